package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myView.PullDoorView;

/**
 * Binds 33 views from one layout into the fragment's fields and attaches debouncing click
 * listeners to six of them: chouti, tj, skxs, jskh, ljdyj and dayin. Each of the six listeners
 * forwards to the same onViewClicked. The other views are assigned with a type check and nothing
 * more. Lookups run in the order written, and each one throws IllegalStateException when an id is
 * missing or its view has the wrong type. unbind must follow construction exactly once. It nulls
 * every target field, then uses the six private view references to detach their listeners and drop
 * them.
 */
public class ZHKDzongheFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so calling unbind again throws instead of clearing fields twice.
   */
  private ZHKDzongheFragment target;

  /**
   * This and the five view fields below are kept only so unbind can remove the click listener on
   * each.
   */
  private View view7f080139;

  private View view7f0806a3;

  private View view7f0805cc;

  private View view7f08033f;

  private View view7f080389;

  private View view7f080191;

  public ZHKDzongheFragment_ViewBinding(final ZHKDzongheFragment target, View source) {
    this.target = target;

    View view;
    // Lookups stop at the first missing or mistyped view; fields and listeners bound before it
    // stay set, and those after it stay unset.
    target.xiaoshoucangku = Utils.findRequiredViewAsType(source, R.id.xiaoshoucangku, "field 'xiaoshoucangku'", TextView.class);
    target.tuihuocangku = Utils.findRequiredViewAsType(source, R.id.tuihuocangku, "field 'tuihuocangku'", TextView.class);
    target.tvNumXiaoshou = Utils.findRequiredViewAsType(source, R.id.tv_num_xiaoshou, "field 'tvNumXiaoshou'", TextView.class);
    target.llXiaoshou = Utils.findRequiredViewAsType(source, R.id.ll_xiaoshou, "field 'llXiaoshou'", LinearLayout.class);
    target.checkGoodsDing = Utils.findRequiredViewAsType(source, R.id.checkGoods_ding, "field 'checkGoodsDing'", LinearLayout.class);
    target.tvNumTuihuo = Utils.findRequiredViewAsType(source, R.id.tv_num_tuihuo, "field 'tvNumTuihuo'", TextView.class);
    target.llTuihuo = Utils.findRequiredViewAsType(source, R.id.ll_tuihuo, "field 'llTuihuo'", LinearLayout.class);
    target.checkGoodsTui = Utils.findRequiredViewAsType(source, R.id.checkGoods_tui, "field 'checkGoodsTui'", LinearLayout.class);
    target.tvNumHuanhuo = Utils.findRequiredViewAsType(source, R.id.tv_num_huanhuo, "field 'tvNumHuanhuo'", TextView.class);
    target.llHuanhuo = Utils.findRequiredViewAsType(source, R.id.ll_huanhuo, "field 'llHuanhuo'", LinearLayout.class);
    target.checkGoodsHuanhuo = Utils.findRequiredViewAsType(source, R.id.checkGoods_huanhuo, "field 'checkGoodsHuanhuo'", LinearLayout.class);
    target.open_Img = Utils.findRequiredViewAsType(source, R.id.open_Img, "field 'open_Img'", ImageView.class);
    target.tot_money = Utils.findRequiredViewAsType(source, R.id.tot_money, "field 'tot_money'", TextView.class);
    // chouti is the first clickable view; findRequiredView plus castView does the same check as
    // findRequiredViewAsType but keeps the raw view for the listener.
    view = Utils.findRequiredView(source, R.id.chouti, "field 'chouti' and method 'onViewClicked'");
    target.chouti = Utils.castView(view, R.id.chouti, "field 'chouti'", LinearLayout.class);
    view7f080139 = view;
    // The listener's anonymous class captures the final target, which is why unbind must detach
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tj is bound as a Button, so castView throws if the layout declares this id with another view
    // type.
    view = Utils.findRequiredView(source, R.id.tj, "field 'tj' and method 'onViewClicked'");
    target.tj = Utils.castView(view, R.id.tj, "field 'tj'", Button.class);
    view7f0806a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each EditText jineN is bound next to its TextView jeN; the order, with 4 before 3, only
    // decides which missing view is reported first, since the fields don't depend on each other.
    target.jine1 = Utils.findRequiredViewAsType(source, R.id.jine1, "field 'jine1'", EditText.class);
    target.je1 = Utils.findRequiredViewAsType(source, R.id.je1, "field 'je1'", TextView.class);
    target.jine2 = Utils.findRequiredViewAsType(source, R.id.jine2, "field 'jine2'", EditText.class);
    target.je2 = Utils.findRequiredViewAsType(source, R.id.je2, "field 'je2'", TextView.class);
    target.jine4 = Utils.findRequiredViewAsType(source, R.id.jine4, "field 'jine4'", EditText.class);
    target.je4 = Utils.findRequiredViewAsType(source, R.id.je4, "field 'je4'", TextView.class);
    target.jine3 = Utils.findRequiredViewAsType(source, R.id.jine3, "field 'jine3'", EditText.class);
    target.je3 = Utils.findRequiredViewAsType(source, R.id.je3, "field 'je3'", TextView.class);
    // skxs and jskh are TextViews that take clicks; their listeners share onViewClicked with the
    // buttons.
    view = Utils.findRequiredView(source, R.id.skxs, "field 'skxs' and method 'onViewClicked'");
    target.skxs = Utils.castView(view, R.id.skxs, "field 'skxs'", TextView.class);
    view7f0805cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jskh, "field 'jskh' and method 'onViewClicked'");
    target.jskh = Utils.castView(view, R.id.jskh, "field 'jskh'", TextView.class);
    view7f08033f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linearSkxs = Utils.findRequiredViewAsType(source, R.id.linear_skxs, "field 'linearSkxs'", LinearLayout.class);
    target.yhjje = Utils.findRequiredViewAsType(source, R.id.yhjje, "field 'yhjje'", EditText.class);
    // youHuiJuan is bound as a Button but gets no listener in this class.
    target.youHuiJuan = Utils.findRequiredViewAsType(source, R.id.youHuiJuan, "field 'youHuiJuan'", Button.class);
    target.yhj = Utils.findRequiredViewAsType(source, R.id.yhj, "field 'yhj'", LinearLayout.class);
    // ljdyj and dayin are Buttons whose clicks, like the others here, reach onViewClicked only
    // through the debouncing wrapper.
    view = Utils.findRequiredView(source, R.id.ljdyj, "field 'ljdyj' and method 'onViewClicked'");
    target.ljdyj = Utils.castView(view, R.id.ljdyj, "field 'ljdyj'", Button.class);
    view7f080389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dayin, "field 'dayin' and method 'onViewClicked'");
    target.dayin = Utils.castView(view, R.id.dayin, "field 'dayin'", Button.class);
    view7f080191 = view;
    // ButterKnife's debouncing listener ignores further clicks until a runnable it posts after an
    // accepted click has run, so fast repeated taps on dayin run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dyline = Utils.findRequiredViewAsType(source, R.id.dyline, "field 'dyline'", LinearLayout.class);
    // The cast is checked against PullDoorView, so the layout must use that exact class, or a
    // subclass, for this id.
    target.pullDoor = Utils.findRequiredViewAsType(source, R.id.pullDoor, "field 'pullDoor'", PullDoorView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is nulled, so the fields below can still be
    // cleared through it.
    ZHKDzongheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 33 fields keeps the fragment from holding views after their hierarchy is gone;
    // code that runs after unbind will find them null.
    target.xiaoshoucangku = null;
    target.tuihuocangku = null;
    target.tvNumXiaoshou = null;
    target.llXiaoshou = null;
    target.checkGoodsDing = null;
    target.tvNumTuihuo = null;
    target.llTuihuo = null;
    target.checkGoodsTui = null;
    target.tvNumHuanhuo = null;
    target.llHuanhuo = null;
    target.checkGoodsHuanhuo = null;
    target.open_Img = null;
    target.tot_money = null;
    target.chouti = null;
    target.tj = null;
    target.jine1 = null;
    target.je1 = null;
    target.jine2 = null;
    target.je2 = null;
    target.jine4 = null;
    target.je4 = null;
    target.jine3 = null;
    target.je3 = null;
    target.skxs = null;
    target.jskh = null;
    target.linearSkxs = null;
    target.yhjje = null;
    target.youHuiJuan = null;
    target.yhj = null;
    target.ljdyj = null;
    target.dayin = null;
    target.dyline = null;
    target.pullDoor = null;

    // Detaching each listener removes the view's reference to the anonymous class that captures
    // target; the six fields are then nulled so this binding holds no views.
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f0806a3.setOnClickListener(null);
    view7f0806a3 = null;
    view7f0805cc.setOnClickListener(null);
    view7f0805cc = null;
    view7f08033f.setOnClickListener(null);
    view7f08033f = null;
    view7f080389.setOnClickListener(null);
    view7f080389 = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
  }
}
