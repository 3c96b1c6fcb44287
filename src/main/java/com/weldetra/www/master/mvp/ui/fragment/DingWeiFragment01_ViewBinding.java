/*
 * Connects a DingWeiFragment01 to its inflated layout. The constructor finds the refresh button
 * and map view in the source view, stores them in the fragment's fields and routes button taps to
 * onViewClicked(). unbind undoes all of this, and it can be called only once.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.weldetra.www.master.R;

public class DingWeiFragment01_ViewBinding implements Unbinder {
  private DingWeiFragment01 target;

  private View btRefreshView;

  public DingWeiFragment01_ViewBinding(final DingWeiFragment01 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh' and method 'onViewClicked'");
    target.btRefresh = Utils.castView(view, R.id.bt_refresh, "field 'btRefresh'", Button.class);
    // Kept separately so unbind can still detach the listener after the fragment's own field has
    // been cleared.
    btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_other_search_map, "field 'mapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    DingWeiFragment01 target = this.target;
    // target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRefresh = null;
    target.mapView = null;

    btRefreshView.setOnClickListener(null);
    btRefreshView = null;
  }
}
