/*
 * Connects DingweiGuijiActivity's view fields to its layout and sends clicks from five of those
 * views to the activity's onViewClicked. The constructor finds each view by resource id under the
 * given root, casts it and stores it in the activity. For clickable views it also keeps the view
 * here with a debouncing listener attached. unbind clears the activity's fields, then removes each
 * listener, and it may run only once.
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

import com.amap.api.maps.TextureMapView;
import com.weldetra.www.master.R;

public class DingweiGuijiActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private DingweiGuijiActivity target;

  /**
   * Kept only so unbind can detach listeners after the activity's fields are nulled.
   */
  private View distanceClickView;
  private View logClickView;
  private View blackClickView;
  private View tvBaseRightClickView;
  private View refreshClickView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set or the
   * required lookups throw.
   */
  public DingweiGuijiActivity_ViewBinding(DingweiGuijiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DingweiGuijiActivity_ViewBinding(final DingweiGuijiActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or not a
    // TextView.
    target.activityOtherSearchLocation = Utils.findRequiredViewAsType(source, R.id.activity_other_search_location, "field 'activityOtherSearchLocation'", TextView.class);
    // The same found view serves as both the typed field and the listener holder, which is why it
    // passes through the local variable first.
    view = Utils.findRequiredView(source, R.id.activity_other_search_distance, "field 'activityOtherSearchDistance' and method 'onViewClicked'");
    target.activityOtherSearchDistance = Utils.castView(view, R.id.activity_other_search_distance, "field 'activityOtherSearchDistance'", TextView.class);
    distanceClickView = view;
    // Repeated clicks before the listener re-enables itself are dropped, so one tap gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call one method with the clicked view, so onViewClicked must
        // distinguish the sources itself.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_other_search_log, "field 'logText' and method 'onViewClicked'");
    target.logText = Utils.castView(view, R.id.activity_other_search_log, "field 'logText'", TextView.class);
    logClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The map view is bound as a field only; its clicks are not routed through onViewClicked.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_other_search_map, "field 'mapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only; no listener is attached.
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.bt_refresh, "field 'refresh'", Button.class);
    refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a second unbind fails at the check instead of
    // clearing again.
    DingweiGuijiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that touches these fields after unbind sees null.
    target.activityOtherSearchLocation = null;
    target.activityOtherSearchDistance = null;
    target.logText = null;
    target.mapView = null;
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.refresh = null;

    // Removing the listeners drops the views' references to the activity, so the views cannot call
    // onViewClicked after unbind.
    distanceClickView.setOnClickListener(null);
    distanceClickView = null;
    logClickView.setOnClickListener(null);
    logClickView = null;
    blackClickView.setOnClickListener(null);
    blackClickView = null;
    tvBaseRightClickView.setOnClickListener(null);
    tvBaseRightClickView = null;
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
  }
}
