/*
 * Connects the views of NewVisitActivity's layout to the activity's fields and routes clicks on
 * eight of them to its single onClick method. The constructor finds each view by id under the
 * source view and casts it to the field's type. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. unbind later uses those references to detach the
 * listeners, and it nulls every field it set on the activity. The binding holds the activity until
 * unbind, which may run only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class NewVisitActivity_ViewBinding implements Unbinder {
  private NewVisitActivity target;

  /**
   * These eight fields keep only the clickable views, so unbind can still reach them to remove
   * their listeners after the activity's own fields are cleared; views that are only read are not
   * kept here.
   */
  private View qiantuiView;

  private View nextView;

  private View ivSelectView;

  private View settingView;

  private View xiaoshouCangkuView;

  private View tuihuoCangkuView;

  private View yushoukuanView;

  private View btOkView;

  /**
   * Searches the whole window through its decor view, so it must run after the activity's content
   * view is set or the required lookups fail.
   */
  public NewVisitActivity_ViewBinding(NewVisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVisitActivity_ViewBinding(final NewVisitActivity target, View source) {
    this.target = target;

    // view is reused for every clickable lookup: findRequiredView throws when the id is absent,
    // and the string names the field and method for that error message; castView then checks the
    // view's type before it is assigned.
    View view;
    view = Utils.findRequiredView(source, R.id.qiantui, "field 'qiantui' and method 'onClick'");
    target.qiantui = Utils.castView(view, R.id.qiantui, "field 'qiantui'", TextView.class);
    qiantuiView = view;
    // Every listener forwards to the same target.onClick, so that method has to tell the views
    // apart from the view it receives; the debouncing base suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view with no click handler is found and cast in one step and is not remembered by the
    // binding.
    target.cusName = Utils.findRequiredViewAsType(source, R.id.cus_name, "field 'cusName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'idName'", TextView.class);
    target.tvYushou = Utils.findRequiredViewAsType(source, R.id.tv_yushou, "field 'tvYushou'", TextView.class);
    target.tvQiankuan = Utils.findRequiredViewAsType(source, R.id.tv_qiankuan, "field 'tvQiankuan'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiaoshoucangku, "field 'xiaoshou_cangku' and method 'onClick'");
    target.xiaoshou_cangku = Utils.castView(view, R.id.xiaoshoucangku, "field 'xiaoshou_cangku'", TextView.class);
    xiaoshouCangkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuihuocangku, "field 'tuihuo_cangku' and method 'onClick'");
    target.tuihuo_cangku = Utils.castView(view, R.id.tuihuocangku, "field 'tuihuo_cangku'", TextView.class);
    tuihuoCangkuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yushoukuan, "field 'yushoukuan' and method 'onClick'");
    target.yushoukuan = Utils.castView(view, R.id.yushoukuan, "field 'yushoukuan'", TextView.class);
    yushoukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws IllegalStateException instead of
   * touching fields that are already null.
   */
  @Override
  public void unbind() {
    NewVisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields read as null, so any code in the activity that uses them
    // after unbind would see null.
    target.qiantui = null;
    target.cusName = null;
    target.next = null;
    target.ivSelect = null;
    target.top = null;
    target.setting = null;
    target.idName = null;
    target.tvYushou = null;
    target.tvQiankuan = null;
    target.goodsName = null;
    target.xiaoshou_cangku = null;
    target.tuihuo_cangku = null;
    target.yushoukuan = null;
    target.btOk = null;

    // Listeners are removed through the kept references, because the activity's fields were just
    // cleared; each reference is then dropped as well.
    qiantuiView.setOnClickListener(null);
    qiantuiView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    xiaoshouCangkuView.setOnClickListener(null);
    xiaoshouCangkuView = null;
    tuihuoCangkuView.setOnClickListener(null);
    tuihuoCangkuView = null;
    yushoukuanView.setOnClickListener(null);
    yushoukuanView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
