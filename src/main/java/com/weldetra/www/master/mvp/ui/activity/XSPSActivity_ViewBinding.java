package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class XSPSActivity_ViewBinding implements Unbinder {
  private XSPSActivity target;

  private View blackView;

  private View tvBaseTitleView;

  private View tvBaseRightView;

  public XSPSActivity_ViewBinding(XSPSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XSPSActivity_ViewBinding(final XSPSActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_title, "field 'tvBaseTitle' and method 'onViewClicked'");
    target.tvBaseTitle = Utils.castView(view, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    tvBaseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idTlTabs = Utils.findRequiredViewAsType(source, R.id.id_tl_tabs, "field 'idTlTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    XSPSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.idTlTabs = null;
    target.viewpager = null;

    blackView.setOnClickListener(null);
    blackView = null;
    tvBaseTitleView.setOnClickListener(null);
    tvBaseTitleView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
  }
}
