package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DanjuListOtherFragment_ViewBinding implements Unbinder {
  private DanjuListOtherFragment target;

  private View timeBeginView;

  private View timeEndView;

  private View tvYishenheView;

  private View tvYewuyuanView;

  private View searchButtonView;

  public DanjuListOtherFragment_ViewBinding(final DanjuListOtherFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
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
    target.tvKehuname = Utils.findRequiredViewAsType(source, R.id.tv_kehuname, "field 'tvKehuname'", MarqueTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yishenhe, "field 'tvYishenhe' and method 'onViewClicked'");
    target.tvYishenhe = Utils.castView(view, R.id.tv_yishenhe, "field 'tvYishenhe'", TextView.class);
    tvYishenheView = view;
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
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", Button.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DanjuListOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.timeBegin = null;
    target.timeEnd = null;
    target.tvKehuname = null;
    target.tvMoney = null;
    target.tvYishenhe = null;
    target.tvYewuyuan = null;
    target.tvItemTime = null;
    target.searchButton = null;

    timeBeginView.setOnClickListener(null);
    timeBeginView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
    tvYishenheView.setOnClickListener(null);
    tvYishenheView = null;
    tvYewuyuanView.setOnClickListener(null);
    tvYewuyuanView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
