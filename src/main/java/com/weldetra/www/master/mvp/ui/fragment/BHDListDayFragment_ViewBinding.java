/*
 * Connects the day fragment to its layout. The constructor finds each required view in source,
 * casts it and stores it in the target's field. The two arrow images and the time label also get a
 * debouncing click listener that forwards to target.onViewClicked, and those three views are kept
 * here so unbind can detach their listeners. unbind is meant to run once: it nulls the target's
 * view fields and the kept views, and a second call throws.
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

public class BHDListDayFragment_ViewBinding implements Unbinder {
  private BHDListDayFragment target;

  private View view7f0802f0;

  private View view7f080795;

  private View view7f0802ec;

  public BHDListDayFragment_ViewBinding(final BHDListDayFragment target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when source has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    view7f0802f0 = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so
    // one quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view7f080795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    view7f0802ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BHDListDayFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.swipeRecyclerView = null;
    target.refreshLayout = null;

    // Each anonymous listener holds target, so removing them stops the views from referencing the
    // fragment after unbind.
    view7f0802f0.setOnClickListener(null);
    view7f0802f0 = null;
    view7f080795.setOnClickListener(null);
    view7f080795 = null;
    view7f0802ec.setOnClickListener(null);
    view7f0802ec = null;
  }
}
