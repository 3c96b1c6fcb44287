/*
 * Connects DingweiGuijiActivity02's view fields to its layout and sends clicks from six of those
 * views to the activity's onViewClicked. The constructor looks up each view by resource id under
 * the given root, casts it and stores it in the activity. For clickable views it also keeps the
 * view here and attaches a debouncing listener. unbind undoes this only once: it clears the
 * activity's fields, then removes and forgets each listener, and a second call throws.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.weldetra.www.master.R;

public class DingweiGuijiActivity02_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it records whether the bindings are still
   * live.
   */
  private DingweiGuijiActivity02 target;

  /**
   * These references exist only so unbind can remove the listeners. By then the activity's own
   * fields are already null, so these are the only handles left.
   */
  private View blackClickView;
  private View tvBaseRightClickView;
  private View ivJianClickView;
  private View tvTimeClickView;
  private View ivJiaClickView;
  private View btStartClickView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be in place. Any
   * required id missing from that tree makes the lookups below throw.
   */
  public DingweiGuijiActivity02_ViewBinding(DingweiGuijiActivity02 target) {
    this(target, target.getWindow().getDecorView());
  }

  public DingweiGuijiActivity02_ViewBinding(final DingweiGuijiActivity02 target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step. The quoted text names the field in the error raised when the
    // view is absent or of the wrong type.
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.activity_track_search_map, "field 'textureMapView'", TextureMapView.class);
    target.bindRoadCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_track_search_bindroad, "field 'bindRoadCheckBox'", CheckBox.class);
    // A clickable view is held in view so that the same object becomes the typed field and also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackClickView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same method with the clicked view, so onViewClicked must tell
        // the sources apart, for example by id.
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
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    ivJiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tart, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.bt_tart, "field 'btStart'", Button.class);
    btStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a repeated call sees null
    // at the check and throws instead of clearing twice.
    DingweiGuijiActivity02 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that reads these fields after unbind gets null.
    target.textureMapView = null;
    target.bindRoadCheckBox = null;
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.btStart = null;

    // Each listener refers to the activity, so removing it stops the view from calling into the
    // activity after unbind.
    blackClickView.setOnClickListener(null);
    blackClickView = null;
    tvBaseRightClickView.setOnClickListener(null);
    tvBaseRightClickView = null;
    ivJianClickView.setOnClickListener(null);
    ivJianClickView = null;
    tvTimeClickView.setOnClickListener(null);
    tvTimeClickView = null;
    ivJiaClickView.setOnClickListener(null);
    ivJiaClickView = null;
    btStartClickView.setOnClickListener(null);
    btStartClickView = null;
  }
}
