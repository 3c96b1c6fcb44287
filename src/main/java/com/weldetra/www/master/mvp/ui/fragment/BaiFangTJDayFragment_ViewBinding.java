/*
 * Butter Knife binding for BaiFangTJDayFragment. The constructor looks up each required view in
 * the inflated layout, assigns it to the fragment's field, and routes clicks on the two arrows and
 * the date label to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once.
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

public class BaiFangTJDayFragment_ViewBinding implements Unbinder {
  private BaiFangTJDayFragment target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * fragment's fields are nulled.
   */
  private View ivJianClick;
  private View tvTimeClick;
  private View ivJiaClick;

  public BaiFangTJDayFragment_ViewBinding(final BaiFangTJDayFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout lacks this id, so a layout
    // change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianClick = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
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
    BaiFangTJDayFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    // Detaching the listeners drops the references that lead from the views back to the fragment.
    ivJianClick.setOnClickListener(null);
    ivJianClick = null;
    tvTimeClick.setOnClickListener(null);
    tvTimeClick = null;
    ivJiaClick.setOnClickListener(null);
    ivJiaClick = null;
  }
}
