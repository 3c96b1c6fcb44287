/*
 * Connects an AddJPActivity to the views in its layout. The constructor looks up each required
 * view by id under a root view, casts it to the field's widget type and stores it on the activity.
 * For the four clickable views it also attaches a debounced click listener that passes the click
 * to the activity's single onViewClicked handler. Those four views are also kept here so that
 * unbind can later remove their listeners. unbind may run only once after construction: it clears
 * the activity's view fields and the listeners, and a second call throws.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class AddJPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how unbind detects a second call.
   */
  private AddJPActivity target;

  /**
   * Kept only so unbind can remove the click listeners. Views that have no listener are not kept
   * here.
   */
  private View blackView;
  private View tvBaseRightView;
  private View timeBeginView;
  private View timeEndView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * window.
   */
  public AddJPActivity_ViewBinding(AddJPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddJPActivity_ViewBinding(final AddJPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, if the
    // id is not under the root. A missing view therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is assigned, so a
    // layout/field type mismatch also fails here.
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // All four clickable views share the same onViewClicked handler, which has to tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // need no listener, so no reference is kept for unbind.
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
    target.tvMendianName = Utils.findRequiredViewAsType(source, R.id.tv_mendian_name, "field 'tvMendianName'", TextView.class);
    target.tvMendianAddress = Utils.findRequiredViewAsType(source, R.id.tv_mendian_address, "field 'tvMendianAddress'", TextView.class);
    target.rvPaimian = Utils.findRequiredViewAsType(source, R.id.rv_paimian, "field 'rvPaimian'", RecyclerView.class);
    target.rvDuitou = Utils.findRequiredViewAsType(source, R.id.rv_duitou, "field 'rvDuitou'", RecyclerView.class);
    target.rvXianchang = Utils.findRequiredViewAsType(source, R.id.rv_xianchang, "field 'rvXianchang'", RecyclerView.class);
    target.etJingpinName = Utils.findRequiredViewAsType(source, R.id.et_jingpin_name, "field 'etJingpinName'", EditText.class);
    target.etJingpinPinpai = Utils.findRequiredViewAsType(source, R.id.et_jingpin_pinpai, "field 'etJingpinPinpai'", EditText.class);
    target.tb01 = Utils.findRequiredViewAsType(source, R.id.tb_01, "field 'tb01'", RadioButton.class);
    target.rbGrop = Utils.findRequiredViewAsType(source, R.id.rb_grop, "field 'rbGrop'", RadioGroup.class);
    target.etHuodongName = Utils.findRequiredViewAsType(source, R.id.et_huodong_name, "field 'etHuodongName'", EditText.class);
    // The start and end time fields are clickable text views, bound like black and tvBaseRight.
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    timeBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.rbGropChenlie = Utils.findRequiredViewAsType(source, R.id.rb_grop_chenlie, "field 'rbGropChenlie'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AddJPActivity target = this.target;
    // Clearing target before touching anything else makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views after
    // unbinding.
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvMendianName = null;
    target.tvMendianAddress = null;
    target.rvPaimian = null;
    target.rvDuitou = null;
    target.rvXianchang = null;
    target.etJingpinName = null;
    target.etJingpinPinpai = null;
    target.tb01 = null;
    target.rbGrop = null;
    target.etHuodongName = null;
    target.timeBegin = null;
    target.timeEnd = null;
    target.etMark = null;
    target.rbGropChenlie = null;

    // These references are never null here, because the constructor would have thrown before
    // finishing if any clickable view were missing.
    blackView.setOnClickListener(null);
    blackView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
    timeBeginView.setOnClickListener(null);
    timeBeginView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
  }
}
