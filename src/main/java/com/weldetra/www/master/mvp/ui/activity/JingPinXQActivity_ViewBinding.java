/*
 * Links JingPinXQActivity's fields to the views in its layout and wires the back row to
 * onViewClicked. The constructor looks up each id under the source view, checks its type and
 * assigns it; the single click listener's view is kept so that unbind can detach it. unbind clears
 * every field and that listener, and it may run only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class JingPinXQActivity_ViewBinding implements Unbinder {
  private JingPinXQActivity target;

  /**
   * Keeps the clickable back view so unbind can remove its listener and drop the reference.
   */
  private View view7f0800b0;

  public JingPinXQActivity_ViewBinding(JingPinXQActivity target) {
    // With no source given, the activity's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public JingPinXQActivity_ViewBinding(final JingPinXQActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message; castView then fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    view7f0800b0 = view;
    // The debouncing listener ignores repeat taps that come while one is still being handled, so a
    // fast double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Every other field is looked up and type-checked in one step; none of them gets a listener.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvBaifangTime = Utils.findRequiredViewAsType(source, R.id.tv_baifang_time, "field 'tvBaifangTime'", TextView.class);
    target.tvBaifangName = Utils.findRequiredViewAsType(source, R.id.tv_baifang_name, "field 'tvBaifangName'", TextView.class);
    target.tvJingpinMingcheng = Utils.findRequiredViewAsType(source, R.id.tv_jingpin_mingcheng, "field 'tvJingpinMingcheng'", TextView.class);
    target.tvJingpinPinpai = Utils.findRequiredViewAsType(source, R.id.tv_jingpin_pinpai, "field 'tvJingpinPinpai'", TextView.class);
    target.tvChenlie = Utils.findRequiredViewAsType(source, R.id.tv_chenlie, "field 'tvChenlie'", TextView.class);
    target.tvXinxiandu = Utils.findRequiredViewAsType(source, R.id.tv_xinxiandu, "field 'tvXinxiandu'", TextView.class);
    target.rvPaimian = Utils.findRequiredViewAsType(source, R.id.rv_paimian, "field 'rvPaimian'", RecyclerView.class);
    target.rvDuitou = Utils.findRequiredViewAsType(source, R.id.rv_duitou, "field 'rvDuitou'", RecyclerView.class);
    target.rvXianchang = Utils.findRequiredViewAsType(source, R.id.rv_xianchang, "field 'rvXianchang'", RecyclerView.class);
    target.tvCuxiaoHuodong = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_huodong, "field 'tvCuxiaoHuodong'", TextView.class);
    target.llPaimian = Utils.findRequiredViewAsType(source, R.id.ll_paimian, "field 'llPaimian'", LinearLayout.class);
    target.llDuitou = Utils.findRequiredViewAsType(source, R.id.ll_duitou, "field 'llDuitou'", LinearLayout.class);
    target.llXianchang = Utils.findRequiredViewAsType(source, R.id.ll_xianchang, "field 'llXianchang'", LinearLayout.class);
    target.timeBegin = Utils.findRequiredViewAsType(source, R.id.time_begin, "field 'timeBegin'", TextView.class);
    target.timeEnd = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'timeEnd'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", TextView.class);
  }

  @Override
  public void unbind() {
    JingPinXQActivity target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvBaifangTime = null;
    target.tvBaifangName = null;
    target.tvJingpinMingcheng = null;
    target.tvJingpinPinpai = null;
    target.tvChenlie = null;
    target.tvXinxiandu = null;
    target.rvPaimian = null;
    target.rvDuitou = null;
    target.rvXianchang = null;
    target.tvCuxiaoHuodong = null;
    target.llPaimian = null;
    target.llDuitou = null;
    target.llXianchang = null;
    target.timeBegin = null;
    target.timeEnd = null;
    target.etMark = null;

    // Detaching the listener stops the view from keeping a reference to the cleared activity.
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
  }
}
