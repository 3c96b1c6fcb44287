/*
 * Binds a PeopleLocationActivity's views from ids under a root view. It connects both R.id.ll_back
 * and R.id.tv_base_right to the activity's onViewClicked(View), which tells them apart by the
 * clicked view's id. Each clickable view is kept in its own field so unbind() can detach its
 * listener. The binding must be created after the activity's content view is set, because every
 * lookup is required and throws if its id is missing or has the wrong type.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class PeopleLocationActivity_ViewBinding implements Unbinder {
  private PeopleLocationActivity target;

  private View llBackView;

  private View tvBaseRightView;

  public PeopleLocationActivity_ViewBinding(PeopleLocationActivity target) {
    // Uses the decor view as the root so ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PeopleLocationActivity_ViewBinding(final PeopleLocationActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.idTlTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'idTlTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PeopleLocationActivity target = this.target;
    // A cleared target means unbind() already ran, and failing here avoids dereferencing null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.idTlTabs = null;

    // Both listeners hold the activity, so removing them drops those references along with the
    // views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
  }
}
