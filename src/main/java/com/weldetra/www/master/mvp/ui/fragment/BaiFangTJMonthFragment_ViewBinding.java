/*
 * Butter Knife binding for BaiFangTJMonthFragment. Its constructor finds each required view by id,
 * stores it in the fragment's field, and wires clicks on both arrows and the label to
 * onViewClicked. unbind nulls those fields and removes the click listeners, and calling it a
 * second time throws.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaiFangTJMonthFragment_ViewBinding implements Unbinder {
  private BaiFangTJMonthFragment target;

  /**
   * The clicked views are held so that unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View ivJianClick;
  private View tvTimeClick;
  private View ivJiaClick;

  public BaiFangTJMonthFragment_ViewBinding(final BaiFangTJMonthFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method when the id is missing from the layout, so
    // a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianClick = view;
    // The debouncing listener filters rapid repeat clicks and then passes the view on to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    ivJiaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaiFangTJMonthFragment target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    ivJianClick.setOnClickListener(null);
    ivJianClick = null;
    tvTimeClick.setOnClickListener(null);
    tvTimeClick = null;
    ivJiaClick.setOnClickListener(null);
    ivJiaClick = null;
  }
}
