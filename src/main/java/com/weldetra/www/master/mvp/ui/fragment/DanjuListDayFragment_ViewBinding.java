/*
 * Connects DanjuListDayFragment's eleven view fields to the inflated layout by id and removes
 * those links again. Six of them also get click listeners: ivJian, tvTime, ivJia, searchButton,
 * tvYishenhe and tvYewuyuan. All six call the same onViewClicked, so that method must tell them
 * apart by view id. Lookup fails if an id is missing or the view has the wrong type. unbind clears
 * everything and may run only once.
 */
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

public class DanjuListDayFragment_ViewBinding implements Unbinder {
  private DanjuListDayFragment target;

  /**
   * One field per clickable view, kept so that unbind can detach the listener from the exact view
   * it was set on.
   */
  private View ivJianClickView;

  private View tvTimeClickView;

  private View ivJiaClickView;

  private View searchButtonClickView;

  private View tvYishenheClickView;

  private View tvYewuyuanClickView;

  public DanjuListDayFragment_ViewBinding(DanjuListDayFragment target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the failure message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianClickView = view;
    // The debouncing listener drops clicks that follow too quickly after another, so a double tap
    // on any of these views runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    ivJiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", Button.class);
    searchButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list must be a SwipeRecyclerView in the layout. A plain RecyclerView under this id fails
    // the type check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // These two fields are looked up without click listeners, so they need no matching field for
    // unbind.
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    // The customer-name view must be a MarqueTextView, not a plain TextView, or the lookup throws.
    target.tvKehuname = Utils.findRequiredViewAsType(source, R.id.tv_kehuname, "field 'tvKehuname'", MarqueTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yishenhe, "field 'tvYishenhe' and method 'onViewClicked'");
    target.tvYishenhe = Utils.castView(view, R.id.tv_yishenhe, "field 'tvYishenhe'", TextView.class);
    tvYishenheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMoney sits between two clickable views but gets no listener.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yewuyuan, "field 'tvYewuyuan' and method 'onViewClicked'");
    target.tvYewuyuan = Utils.castView(view, R.id.tv_yewuyuan, "field 'tvYewuyuan'", TextView.class);
    tvYewuyuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DanjuListDayFragment target = this.target;
    // target is set to null on the first call, so this acts as the once-only guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.searchButton = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvItemTime = null;
    target.tvKehuname = null;
    target.tvYishenhe = null;
    target.tvMoney = null;
    target.tvYewuyuan = null;

    // Each listener is removed before its field is cleared; the anonymous listeners keep a
    // reference to the fragment, and this releases it.
    ivJianClickView.setOnClickListener(null);
    ivJianClickView = null;
    tvTimeClickView.setOnClickListener(null);
    tvTimeClickView = null;
    ivJiaClickView.setOnClickListener(null);
    ivJiaClickView = null;
    searchButtonClickView.setOnClickListener(null);
    searchButtonClickView = null;
    tvYishenheClickView.setOnClickListener(null);
    tvYishenheClickView = null;
    tvYewuyuanClickView.setOnClickListener(null);
    tvYewuyuanClickView = null;
  }
}
