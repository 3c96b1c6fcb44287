/*
 * Links LuXianMXActivity's fields to the views in its layout, including a map view and a swipe
 * list, and routes taps on four views to onViewClicked(View). Each clickable view is kept in its
 * own field so unbind can detach its listener. unbind clears every activity field before removing
 * the listeners, and it may run only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.baidu.mapapi.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LuXianMXActivity_ViewBinding implements Unbinder {
  private LuXianMXActivity target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners.
   */
  private View view7f0800b0;

  private View view7f0800e0;

  private View view7f0800ed;

  private View view7f0800e1;

  public LuXianMXActivity_ViewBinding(LuXianMXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuXianMXActivity_ViewBinding(final LuXianMXActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    view7f0800b0 = view;
    // All four listeners forward the clicked view, so onViewClicked must tell the sources apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ditu, "field 'btDitu' and method 'onViewClicked'");
    target.btDitu = Utils.castView(view, R.id.bt_ditu, "field 'btDitu'", TextView.class);
    view7f0800e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_xinzeng, "field 'btXinzeng' and method 'onViewClicked'");
    target.btXinzeng = Utils.castView(view, R.id.bt_xinzeng, "field 'btXinzeng'", TextView.class);
    view7f0800ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    // The field name differs from the layout id here, so any rename must keep R.id.recyclerView in
    // the layout.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.tvXianluName = Utils.findRequiredViewAsType(source, R.id.tv_xianlu_name, "field 'tvXianluName'", TextView.class);
    // The map view is only bound here; its lifecycle is left to the activity.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    // The fourth clickable view is bound after the plain lookups, but it is wired the same way as
    // the first three.
    view = Utils.findRequiredView(source, R.id.bt_end_baifang, "field 'btEndBaifang' and method 'onViewClicked'");
    target.btEndBaifang = Utils.castView(view, R.id.bt_end_baifang, "field 'btEndBaifang'", Button.class);
    view7f0800e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuXianMXActivity target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.btDitu = null;
    target.btXinzeng = null;
    target.tops = null;
    target.swipeRecyclerView = null;
    target.tvXianluName = null;
    target.mMapView = null;
    target.btEndBaifang = null;

    // Removing the listeners stops the views from keeping references to the cleared activity.
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
    view7f0800e1.setOnClickListener(null);
    view7f0800e1 = null;
  }
}
