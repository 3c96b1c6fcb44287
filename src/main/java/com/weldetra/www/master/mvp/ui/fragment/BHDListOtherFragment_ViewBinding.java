/*
 * Binds BHDListOtherFragment's views to its layout: the constructor finds the two date labels, the
 * list and the refresh layout in the inflated source view and assigns them to the fragment's
 * fields. It also routes clicks on both labels to onViewClicked. unbind reverses this, clearing
 * the fragment's fields and click listeners, and may be called only once per binding.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BHDListOtherFragment_ViewBinding implements Unbinder {
  private BHDListOtherFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields have been nulled.
   */
  private View timeBeginClickView;

  private View timeEndClickView;

  public BHDListOtherFragment_ViewBinding(final BHDListOtherFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message text names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    timeBeginClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BHDListOtherFragment target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBegin = null;
    target.timeEnd = null;
    target.swipeRecyclerView = null;
    target.refreshLayout = null;

    timeBeginClickView.setOnClickListener(null);
    timeBeginClickView = null;
    timeEndClickView.setOnClickListener(null);
    timeEndClickView = null;
  }
}
