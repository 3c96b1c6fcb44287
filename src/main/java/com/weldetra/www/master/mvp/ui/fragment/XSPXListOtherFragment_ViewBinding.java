/*
 * Binds a fragment's two clickable text views, timeBegin and timeEnd, along with a
 * SwipeRecyclerView and a SmartRefreshLayout. Both text views forward clicks through debouncing
 * listeners to onViewClicked. Only those two get private references, because unbind needs them
 * just to remove their listeners. The list and refresh layout are assigned on the target and later
 * set to null.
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

public class XSPXListOtherFragment_ViewBinding implements Unbinder {
  private XSPXListOtherFragment target;

  private View view7f080695;

  private View view7f080696;

  public XSPXListOtherFragment_ViewBinding(final XSPXListOtherFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; if this happens, no field or listener has been set
    // yet.
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    view7f080695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // If this lookup throws, timeBegin's listener from above is already attached.
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    view7f080696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType looks up the view and checks its type in one step, and it keeps no
    // reference in this class.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    XSPXListOtherFragment target = this.target;
    // A second unbind reaches this throw because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBegin = null;
    target.timeEnd = null;
    target.swipeRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listener breaks the link from the view to the captured target.
    view7f080695.setOnClickListener(null);
    view7f080695 = null;
    view7f080696.setOnClickListener(null);
    view7f080696 = null;
  }
}
