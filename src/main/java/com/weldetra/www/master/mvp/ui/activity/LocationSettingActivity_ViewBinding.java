/*
 * Links LocationSettingActivity's back row and two buttons to its fields and sends each of their
 * clicks to one onViewClicked(View) method. The three clickable views are kept in fields so unbind
 * can remove their listeners after clearing the activity's fields.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class LocationSettingActivity_ViewBinding implements Unbinder {
  private LocationSettingActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View view7f080390;

  private View view7f0800df;

  private View view7f0800dd;

  public LocationSettingActivity_ViewBinding(LocationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationSettingActivity_ViewBinding(final LocationSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view7f080390 = view;
    // All three listeners pass the clicked view on, so onViewClicked has to tell the sources apart
    // by the view it gets, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dianchi, "field 'btDianchi' and method 'onViewClicked'");
    target.btDianchi = Utils.castView(view, R.id.bt_dianchi, "field 'btDianchi'", Button.class);
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back_, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back_, "field 'btBack'", Button.class);
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Only one unbind is allowed; a second call finds target already null and throws.
    LocationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.btDianchi = null;
    target.btBack = null;

    view7f080390.setOnClickListener(null);
    view7f080390 = null;
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
  }
}
