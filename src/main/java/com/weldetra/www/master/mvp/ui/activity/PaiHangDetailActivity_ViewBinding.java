/*
 * Binds the views of PaiHangDetailActivity's layout to the activity's fields and sends clicks on
 * black, timeBegin and timeEnd to onViewClicked. The constructor looks up each view by id under
 * the source view and casts it to the field's type. The three clickable views are also kept here,
 * so unbind can remove their listeners. unbind clears the activity's eleven bound fields and then
 * the listeners, and it may run only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class PaiHangDetailActivity_ViewBinding implements Unbinder {
  private PaiHangDetailActivity target;

  private View blackView;

  private View timeBeginView;

  private View timeEndView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set.
   */
  public PaiHangDetailActivity_ViewBinding(PaiHangDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaiHangDetailActivity_ViewBinding(final PaiHangDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string is only used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // onViewClicked switches on the view id, so the three listeners can share it; the debouncing
    // base suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and are not kept by the binding.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    timeBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchButtonOther = Utils.findRequiredViewAsType(source, R.id.search_button_other, "field 'searchButtonOther'", Button.class);
    target.commontTimeOther = Utils.findRequiredViewAsType(source, R.id.commont_time_other, "field 'commontTimeOther'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    PaiHangDetailActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.timeBegin = null;
    target.timeEnd = null;
    target.searchButtonOther = null;
    target.commontTimeOther = null;
    target.recyclerView = null;
    target.tvOne = null;
    target.tvTwo = null;

    // The kept references are needed because the activity's fields are already null at this point.
    blackView.setOnClickListener(null);
    blackView = null;
    timeBeginView.setOnClickListener(null);
    timeBeginView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
  }
}
