/*
 * Connects a fragment's layout to its fields and click handling, and undoes that when unbind runs.
 * Construction resolves ivJian, tvTime and ivJia, casts each one, keeps a private reference and
 * attaches a debouncing listener that calls onViewClicked. It then assigns the recycler view and
 * refresh layout without listeners. unbind must come after construction and only once: it clears
 * the five target fields and removes the three listeners through the kept references.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class XSPXListMonthFragment_ViewBinding implements Unbinder {
  /**
   * Acts as a one-shot flag: unbind sets it to null, and any later unbind throws.
   */
  private XSPXListMonthFragment target;

  private View view7f0802f0;

  private View view7f080795;

  private View view7f0802ec;

  public XSPXListMonthFragment_ViewBinding(final XSPXListMonthFragment target, View source) {
    this.target = target;

    View view;
    // castView on the next line throws if this id resolves to something that isn't an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    view7f0802f0 = view;
    // ButterKnife's debouncing listener ignores further clicks until a runnable it posts after an
    // accepted click has run, then passes the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view7f080795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    view7f0802ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two views take no clicks here, so this class keeps no reference to them beyond the
    // target's fields.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    XSPXListMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.swipeRecyclerView = null;
    target.refreshLayout = null;

    // Each listener's anonymous class captures target, so leaving it attached would let the view
    // keep the fragment reachable.
    view7f0802f0.setOnClickListener(null);
    view7f0802f0 = null;
    view7f080795.setOnClickListener(null);
    view7f080795 = null;
    view7f0802ec.setOnClickListener(null);
    view7f0802ec = null;
  }
}
