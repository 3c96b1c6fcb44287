/*
 * Binds a DingWeiFragment to its layout. The constructor looks up the refresh button, the map view
 * and the select-person view, assigns them to the fragment's fields, and sends taps on both
 * clickable views to the single onViewClicked(View) handler with the tapped view as its argument.
 * unbind later clears the fields and detaches the listeners so the views stop referencing the
 * fragment.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.ImageTextView;

public class DingWeiFragment_ViewBinding implements Unbinder {
  private DingWeiFragment target;

  private View btRefreshView;

  private View tvSelectPepoleView;

  public DingWeiFragment_ViewBinding(final DingWeiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source view has no view with this id, so the bound layout
    // must contain every id used here.
    view = Utils.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh' and method 'onViewClicked'");
    target.btRefresh = Utils.castView(view, R.id.bt_refresh, "field 'btRefresh'", Button.class);
    btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_other_search_map, "field 'mapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_pepole, "field 'tvSelectPepole' and method 'onViewClicked'");
    target.tvSelectPepole = Utils.castView(view, R.id.tv_select_pepole, "field 'tvSelectPepole'", ImageTextView.class);
    // Both clickable views are kept here because unbind needs them after the fragment's fields
    // have been nulled.
    tvSelectPepoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DingWeiFragment target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRefresh = null;
    target.mapView = null;
    target.tvSelectPepole = null;

    btRefreshView.setOnClickListener(null);
    btRefreshView = null;
    tvSelectPepoleView.setOnClickListener(null);
    tvSelectPepoleView = null;
  }
}
