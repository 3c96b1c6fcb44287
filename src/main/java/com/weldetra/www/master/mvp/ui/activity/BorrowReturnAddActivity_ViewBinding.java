package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class BorrowReturnAddActivity_ViewBinding implements Unbinder {
  private BorrowReturnAddActivity target;

  private View btOkView;

  private View llBackView;

  public BorrowReturnAddActivity_ViewBinding(BorrowReturnAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BorrowReturnAddActivity_ViewBinding(final BorrowReturnAddActivity target, View source) {
    this.target = target;

    View view;
    target.ckxz = Utils.findRequiredViewAsType(source, R.id.ckxz, "field 'ckxz'", RelativeLayout.class);
    target.checkGoods = Utils.findRequiredViewAsType(source, R.id.checkGoods, "field 'checkGoods'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.ckName = Utils.findRequiredViewAsType(source, R.id.ck_name, "field 'ckName'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    BorrowReturnAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ckxz = null;
    target.checkGoods = null;
    target.btOk = null;
    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.ckName = null;
    target.scroll = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
