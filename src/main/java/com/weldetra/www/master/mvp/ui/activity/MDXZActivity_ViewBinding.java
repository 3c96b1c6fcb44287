/*
 * Binds the MDXZActivity layout's views to the activity's fields through ButterKnife and routes
 * fifteen of them to a single onViewClicked(View) handler. The constructor walks the ids in a
 * fixed order, looks each one up under a root view, casts it to the field's type and stores it.
 * For clickable views it also keeps the view in a private field and attaches a debouncing
 * listener. unbind undoes this once: it nulls every target field, then detaches each listener
 * through the private copies, and a second call throws.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class MDXZActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check on this field is what rejects a
   * second call.
   */
  private MDXZActivity target;

  /**
   * This field and each View field after it mirror one clickable target field, so that unbind can
   * reach the view to detach its listener after the target's own field is nulled.
   */
  private View blackView;

  private View baseRightView;

  private View pinzhongJianView;

  private View pinzhongJiaView;

  private View huojiaJianView;

  private View huojiaJiaView;

  private View linqiJianView;

  private View linqiJiaView;

  private View duitouJianView;

  private View duitouJiaView;

  private View xinzengView;

  private View zhanshiView;

  private View xuanzeView;

  private View timeBeginView;

  private View timeEndView;

  /**
   * Searches the window's decor view, so it must run after the activity's content view is set, or
   * the required lookups throw.
   */
  public MDXZActivity_ViewBinding(MDXZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id raises IllegalStateException and a view of the wrong class fails the cast. Any
   * layout change that drops or retypes one of these ids therefore shows up here on construction,
   * not later as a null field. Lookups do not depend on one another; their order only decides
   * which missing id is reported first.
   */
  public MDXZActivity_ViewBinding(final MDXZActivity target, View source) {
    this.target = target;

    View view;
    // llList is bound from ll_yingjian_list and recyclerView from recyclerview; the id, not the
    // field name, decides which view is found.
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_yingjian_list, "field 'llList'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Clickable views use the two-step form: findRequiredView returns the plain View, which is
    // both cast into the field and kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // Every handler here passes the clicked view to the same onViewClicked(View), so the activity
    // tells the fifteen sources apart by that argument. The debouncing base class lets one click
    // through and ignores further clicks until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    baseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    // rbGrop and the other RadioGroups are only stored; this class attaches no checked-change
    // listener to any of them.
    target.rbGrop = Utils.findRequiredViewAsType(source, R.id.rb_grop, "field 'rbGrop'", RadioGroup.class);
    target.rvMentou = Utils.findRequiredViewAsType(source, R.id.rv_mentou, "field 'rvMentou'", RecyclerView.class);
    target.rvXingxiang = Utils.findRequiredViewAsType(source, R.id.rv_xingxiang, "field 'rvXingxiang'", RecyclerView.class);
    target.rvPaimian = Utils.findRequiredViewAsType(source, R.id.rv_paimian, "field 'rvPaimian'", RecyclerView.class);
    target.rvDuitou = Utils.findRequiredViewAsType(source, R.id.rv_duitou, "field 'rvDuitou'", RecyclerView.class);
    target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
    // The pinzhong, huojia, linqi and duitou groups each bind a clickable TextView, then an
    // EditText, then a second clickable TextView. Only the two TextViews get listeners, so the
    // EditText's input never passes through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_pinzhong_jian, "field 'tvPinzhongJian' and method 'onViewClicked'");
    target.tvPinzhongJian = Utils.castView(view, R.id.tv_pinzhong_jian, "field 'tvPinzhongJian'", TextView.class);
    pinzhongJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPinzhongNum = Utils.findRequiredViewAsType(source, R.id.et_pinzhong_num, "field 'etPinzhongNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pinzhong_jia, "field 'tvPinzhongJia' and method 'onViewClicked'");
    target.tvPinzhongJia = Utils.castView(view, R.id.tv_pinzhong_jia, "field 'tvPinzhongJia'", TextView.class);
    pinzhongJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huojia_jian, "field 'tvHuojiaJian' and method 'onViewClicked'");
    target.tvHuojiaJian = Utils.castView(view, R.id.tv_huojia_jian, "field 'tvHuojiaJian'", TextView.class);
    huojiaJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etHuojiaNum = Utils.findRequiredViewAsType(source, R.id.et_huojia_num, "field 'etHuojiaNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_huojia_jia, "field 'tvHuojiaJia' and method 'onViewClicked'");
    target.tvHuojiaJia = Utils.castView(view, R.id.tv_huojia_jia, "field 'tvHuojiaJia'", TextView.class);
    huojiaJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_linqi_jian, "field 'tvLinqiJian' and method 'onViewClicked'");
    target.tvLinqiJian = Utils.castView(view, R.id.tv_linqi_jian, "field 'tvLinqiJian'", TextView.class);
    linqiJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etLinqiNum = Utils.findRequiredViewAsType(source, R.id.et_linqi_num, "field 'etLinqiNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_linqi_jia, "field 'tvLinqiJia' and method 'onViewClicked'");
    target.tvLinqiJia = Utils.castView(view, R.id.tv_linqi_jia, "field 'tvLinqiJia'", TextView.class);
    linqiJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duitou_jian, "field 'tvDuitouJian' and method 'onViewClicked'");
    target.tvDuitouJian = Utils.castView(view, R.id.tv_duitou_jian, "field 'tvDuitouJian'", TextView.class);
    duitouJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDuitouNum = Utils.findRequiredViewAsType(source, R.id.et_duitou_num, "field 'etDuitouNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_duitou_jia, "field 'tvDuitouJia' and method 'onViewClicked'");
    target.tvDuitouJia = Utils.castView(view, R.id.tv_duitou_jia, "field 'tvDuitouJia'", TextView.class);
    duitouJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xinzeng, "field 'tvXinzeng' and method 'onViewClicked'");
    target.tvXinzeng = Utils.castView(view, R.id.tv_xinzeng, "field 'tvXinzeng'", TextView.class);
    xinzengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etMark, like the other EditTexts, gets no text listener here, so nothing in this class
    // reacts to typing in it.
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.rbGropXinxiandu = Utils.findRequiredViewAsType(source, R.id.rb_grop_xinxiandu, "field 'rbGropXinxiandu'", RadioGroup.class);
    target.rbGropFeiyong = Utils.findRequiredViewAsType(source, R.id.rb_grop_feiyong, "field 'rbGropFeiyong'", RadioGroup.class);
    target.imageUp = Utils.findRequiredViewAsType(source, R.id.image_up, "field 'imageUp'", ImageView.class);
    // llZhanshi is a LinearLayout but takes clicks like the TextViews; the listener sits on the
    // whole layout, so a tap anywhere inside it that no child consumes reaches the handler.
    view = Utils.findRequiredView(source, R.id.ll_zhanshi, "field 'llZhanshi' and method 'onViewClicked'");
    target.llZhanshi = Utils.castView(view, R.id.ll_zhanshi, "field 'llZhanshi'", LinearLayout.class);
    zhanshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvBefor = Utils.findRequiredViewAsType(source, R.id.rv_befor, "field 'rvBefor'", RecyclerView.class);
    target.rvAfter = Utils.findRequiredViewAsType(source, R.id.rv_after, "field 'rvAfter'", RecyclerView.class);
    target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
    target.llYincang = Utils.findRequiredViewAsType(source, R.id.ll_yincang, "field 'llYincang'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_xuanze, "field 'tvXuanze' and method 'onViewClicked'");
    target.tvXuanze = Utils.castView(view, R.id.tv_xuanze, "field 'tvXuanze'", TextView.class);
    xuanzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tb01 = Utils.findRequiredViewAsType(source, R.id.tb_01, "field 'tb01'", RadioButton.class);
    target.tb01Xinxian = Utils.findRequiredViewAsType(source, R.id.tb_01_xinxian, "field 'tb01Xinxian'", RadioButton.class);
    target.tb01Feiyong = Utils.findRequiredViewAsType(source, R.id.tb_01_feiyong, "field 'tb01Feiyong'", RadioButton.class);
    target.etYajinNum = Utils.findRequiredViewAsType(source, R.id.et_yajin_num, "field 'etYajinNum'", EditText.class);
    target.llYajin = Utils.findRequiredViewAsType(source, R.id.ll_yajin, "field 'llYajin'", LinearLayout.class);
    target.tb01M = Utils.findRequiredViewAsType(source, R.id.tb_01_m, "field 'tb01M'", RadioButton.class);
    target.rbGropM = Utils.findRequiredViewAsType(source, R.id.rb_grop_m, "field 'rbGropM'", RadioGroup.class);
    // timeBegin and timeEnd are TextViews that take clicks; like the others they call
    // onViewClicked with the clicked view, not with any time value.
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    timeBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShijian = Utils.findRequiredViewAsType(source, R.id.ll_shijian, "field 'llShijian'", LinearLayout.class);
    target.llMendianleixing = Utils.findRequiredViewAsType(source, R.id.ll_mendianleixing, "field 'llMendianleixing'", LinearLayout.class);
    target.tb01Z = Utils.findRequiredViewAsType(source, R.id.tb_01_z, "field 'tb01Z'", RadioButton.class);
    target.rbGropZhifuxingshi = Utils.findRequiredViewAsType(source, R.id.rb_grop_zhifuxingshi, "field 'rbGropZhifuxingshi'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // Reading and then clearing target first means a repeated unbind finds null and throws
    // IllegalStateException before it touches any field.
    MDXZActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including the fifteen clickable ones, so the
    // activity stops holding the view tree; any access to these fields after unbind gets null.
    target.llList = null;
    target.recyclerView = null;
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.rbGrop = null;
    target.rvMentou = null;
    target.rvXingxiang = null;
    target.rvPaimian = null;
    target.rvDuitou = null;
    target.rvOther = null;
    target.tvPinzhongJian = null;
    target.etPinzhongNum = null;
    target.tvPinzhongJia = null;
    target.tvHuojiaJian = null;
    target.etHuojiaNum = null;
    target.tvHuojiaJia = null;
    target.tvLinqiJian = null;
    target.etLinqiNum = null;
    target.tvLinqiJia = null;
    target.tvDuitouJian = null;
    target.etDuitouNum = null;
    target.tvDuitouJia = null;
    target.tvXinzeng = null;
    target.etMark = null;
    target.rbGropXinxiandu = null;
    target.rbGropFeiyong = null;
    target.imageUp = null;
    target.llZhanshi = null;
    target.rvBefor = null;
    target.rvAfter = null;
    target.rvAll = null;
    target.llYincang = null;
    target.tvXuanze = null;
    target.tb01 = null;
    target.tb01Xinxian = null;
    target.tb01Feiyong = null;
    target.etYajinNum = null;
    target.llYajin = null;
    target.tb01M = null;
    target.rbGropM = null;
    target.timeBegin = null;
    target.timeEnd = null;
    target.llShijian = null;
    target.llMendianleixing = null;
    target.tb01Z = null;
    target.rbGropZhifuxingshi = null;

    // Listeners are removed through the private copies because the target fields are already null.
    // Each listener captures target, so detaching it drops the view's reference to the activity.
    // None of these copies is null here, since the constructor assigned every one or threw.
    blackView.setOnClickListener(null);
    blackView = null;
    baseRightView.setOnClickListener(null);
    baseRightView = null;
    pinzhongJianView.setOnClickListener(null);
    pinzhongJianView = null;
    pinzhongJiaView.setOnClickListener(null);
    pinzhongJiaView = null;
    huojiaJianView.setOnClickListener(null);
    huojiaJianView = null;
    huojiaJiaView.setOnClickListener(null);
    huojiaJiaView = null;
    linqiJianView.setOnClickListener(null);
    linqiJianView = null;
    linqiJiaView.setOnClickListener(null);
    linqiJiaView = null;
    duitouJianView.setOnClickListener(null);
    duitouJianView = null;
    duitouJiaView.setOnClickListener(null);
    duitouJiaView = null;
    xinzengView.setOnClickListener(null);
    xinzengView = null;
    zhanshiView.setOnClickListener(null);
    zhanshiView = null;
    xuanzeView.setOnClickListener(null);
    xuanzeView = null;
    // A new clickable binding needs its own private field, assignment and detach pair like these,
    // or its listener stays attached after unbind.
    timeBeginView.setOnClickListener(null);
    timeBeginView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
  }
}
