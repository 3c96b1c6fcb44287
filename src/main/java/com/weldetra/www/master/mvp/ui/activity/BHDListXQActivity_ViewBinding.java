/*
 * Binds the detail activity's order summary texts, item list, header views and two action buttons
 * to its fields. Clicks on the back area and on both buttons are sent to the activity's single
 * onViewClicked handler. unbind clears every bound field and removes those three listeners, and
 * throws if it is called a second time.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class BHDListXQActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. That null is how a repeated unbind is detected and rejected.
   */
  private BHDListXQActivity target;

  /**
   * Saved so unbind can remove the back view's click listener.
   */
  private View blackView;

  /**
   * Saved so unbind can remove the receive button's listener.
   */
  private View btShouhuoView;

  /**
   * Saved so unbind can remove the submit button's listener.
   */
  private View btTijiaoShouhuoView;

  public BHDListXQActivity_ViewBinding(BHDListXQActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BHDListXQActivity_ViewBinding(final BHDListXQActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, so layout
    // mismatches show up when binding.
    target.tvGongyingshangName = Utils.findRequiredViewAsType(source, R.id.tv_gongyingshang_name, "field 'tvGongyingshangName'", TextView.class);
    target.tvDingdanMoney = Utils.findRequiredViewAsType(source, R.id.tv_dingdan_money, "field 'tvDingdanMoney'", TextView.class);
    target.tvGoodsNums = Utils.findRequiredViewAsType(source, R.id.tv_goods_nums, "field 'tvGoodsNums'", TextView.class);
    target.tvDingdanBianhao = Utils.findRequiredViewAsType(source, R.id.tv_dingdan_bianhao, "field 'tvDingdanBianhao'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // Clicks are debounced before reaching the handler, and the handler receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    // The receive button calls the same handler as the back area, and the activity's switch tells
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.bt_shouhuo, "field 'btShouhuo' and method 'onViewClicked'");
    target.btShouhuo = Utils.castView(view, R.id.bt_shouhuo, "field 'btShouhuo'", Button.class);
    btShouhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is wired the same way and is also told apart by its view id.
    view = Utils.findRequiredView(source, R.id.bt_tijiao_shouhuo, "field 'btTijiaoShouhuo' and method 'onViewClicked'");
    target.btTijiaoShouhuo = Utils.castView(view, R.id.bt_tijiao_shouhuo, "field 'btTijiaoShouhuo'", Button.class);
    btTijiaoShouhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BHDListXQActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set by the constructor, including the views that have no listener.
    target.tvGongyingshangName = null;
    target.tvDingdanMoney = null;
    target.tvGoodsNums = null;
    target.tvDingdanBianhao = null;
    target.recyclerView = null;
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.btShouhuo = null;
    target.btTijiaoShouhuo = null;

    // Detaches the three listeners so the views stop referring to the activity through them.
    blackView.setOnClickListener(null);
    blackView = null;
    btShouhuoView.setOnClickListener(null);
    btShouhuoView = null;
    btTijiaoShouhuoView.setOnClickListener(null);
    btTijiaoShouhuoView = null;
  }
}
