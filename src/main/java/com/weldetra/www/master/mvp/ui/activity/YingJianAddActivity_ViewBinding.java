package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class YingJianAddActivity_ViewBinding implements Unbinder {
  private YingJianAddActivity target;

  private View blackClickView;

  private View tvBaseRightClickView;

  private View tvStypeNameClickView;

  public YingJianAddActivity_ViewBinding(YingJianAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YingJianAddActivity_ViewBinding(final YingJianAddActivity target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackClickView = view;
    view.setOnClickListener(click);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightClickView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_stype_name, "field 'tvStypeName' and method 'onViewClicked'");
    target.tvStypeName = Utils.castView(view, R.id.tv_stype_name, "field 'tvStypeName'", TextView.class);
    tvStypeNameClickView = view;
    view.setOnClickListener(click);
    target.etWarenumber = Utils.findRequiredViewAsType(source, R.id.et_warenumber, "field 'etWarenumber'", EditText.class);
    target.etCash = Utils.findRequiredViewAsType(source, R.id.et_cash, "field 'etCash'", EditText.class);
    target.etCashmoney = Utils.findRequiredViewAsType(source, R.id.et_cashmoney, "field 'etCashmoney'", EditText.class);
    target.etCostsubsidyway = Utils.findRequiredViewAsType(source, R.id.et_costsubsidyway, "field 'etCostsubsidyway'", EditText.class);
    target.etCostmoney = Utils.findRequiredViewAsType(source, R.id.et_costmoney, "field 'etCostmoney'", EditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YingJianAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tvStypeName = null;
    target.etWarenumber = null;
    target.etCash = null;
    target.etCashmoney = null;
    target.etCostsubsidyway = null;
    target.etCostmoney = null;
    target.etMark = null;
    target.rvImage = null;

    blackClickView.setOnClickListener(null);
    blackClickView = null;
    tvBaseRightClickView.setOnClickListener(null);
    tvBaseRightClickView = null;
    tvStypeNameClickView.setOnClickListener(null);
    tvStypeNameClickView = null;
  }
}
