/*
 * Connects an AddMenDianActivity to its layout views. The constructor finds each required view by
 * id under a root view, casts it to the field's type and stores it on the activity. It also
 * attaches debounced click listeners to the back and confirm views, which pass the click to
 * onViewClicked. unbind clears those fields and listeners and can run only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class AddMenDianActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null makes a second unbind call throw.
   */
  private AddMenDianActivity target;

  /**
   * These two views are kept only so unbind can remove their click listeners.
   */
  private View blackView;
  private View btOkView;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole activity window.
   */
  public AddMenDianActivity_ViewBinding(AddMenDianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMenDianActivity_ViewBinding(final AddMenDianActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is missing, so a broken layout
    // fails while binding.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no listener are found and cast in one step and are not kept here.
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", TextView.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", SearchView.class);
  }

  @Override
  public void unbind() {
    AddMenDianActivity target = this.target;
    // Clearing target first means any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tops = null;
    target.recyclerview = null;
    target.tvCheckNum = null;
    target.cbAll = null;
    target.btOk = null;
    target.tvStatus = null;
    target.searchEdit = null;

    // These references are set whenever construction finished, since the constructor throws before
    // returning if either view is missing.
    blackView.setOnClickListener(null);
    blackView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
