package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DanjuListWeekFragment_ViewBinding implements Unbinder {
  private DanjuListWeekFragment target;

  private View searchButtonView;

  private View tvYewuyuanView;

  private View ivJiaView;

  private View ivJianView;

  public DanjuListWeekFragment_ViewBinding(final DanjuListWeekFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", Button.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yewuyuan, "field 'tvYewuyuan' and method 'onViewClicked'");
    target.tvYewuyuan = Utils.castView(view, R.id.tv_yewuyuan, "field 'tvYewuyuan'", TextView.class);
    tvYewuyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeMonday = Utils.findRequiredViewAsType(source, R.id.tv_time_monday, "field 'tvTimeMonday'", TextView.class);
    target.tvTimeSunday = Utils.findRequiredViewAsType(source, R.id.tv_time_sunday, "field 'tvTimeSunday'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    target.tvKehuname = Utils.findRequiredViewAsType(source, R.id.tv_kehuname, "field 'tvKehuname'", MarqueTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvYishenhe = Utils.findRequiredViewAsType(source, R.id.tv_yishenhe, "field 'tvYishenhe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    ivJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DanjuListWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.searchButton = null;
    target.tvYewuyuan = null;
    target.tvTimeMonday = null;
    target.tvTimeSunday = null;
    target.tvItemTime = null;
    target.tvKehuname = null;
    target.tvMoney = null;
    target.tvYishenhe = null;
    target.ivJia = null;
    target.ivJian = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    tvYewuyuanView.setOnClickListener(null);
    tvYewuyuanView = null;
    ivJiaView.setOnClickListener(null);
    ivJiaView = null;
    ivJianView.setOnClickListener(null);
    ivJianView = null;
  }
}
