/*
 * Binds a GuiJiBFListFragment to its layout. The constructor looks up nine views and assigns each
 * to the matching fragment field. It also attaches debounced click listeners to the previous-day,
 * date and next-day views, which all call onViewClicked(View), where a switch on the view id picks
 * the action. unbind nulls the fields and removes those three listeners.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuiJiBFListFragment_ViewBinding implements Unbinder {
  private GuiJiBFListFragment target;

  private View ivJianView;

  private View tvTimeView;

  private View ivJiaView;

  public GuiJiBFListFragment_ViewBinding(final GuiJiBFListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, so the bound layout must
    // contain each of these ids.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", LinearLayout.class);
    // The clickable views are also kept in their own fields so unbind can detach their listeners
    // after the fragment's fields are cleared.
    ivJianView = view;
    // The debouncing listener ignores further taps until the re-enable step it posts after the
    // first tap has run, so a quick double tap does not shift the date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", LinearLayout.class);
    ivJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views only receive field assignments and get no listeners, so unbind just nulls
    // them.
    target.tvMendianName = Utils.findRequiredViewAsType(source, R.id.tv_mendian_name, "field 'tvMendianName'", TextView.class);
    target.tvBaifangTime = Utils.findRequiredViewAsType(source, R.id.tv_baifang_time, "field 'tvBaifangTime'", TextView.class);
    target.tvTingliuTime = Utils.findRequiredViewAsType(source, R.id.tv_tingliu_time, "field 'tvTingliuTime'", TextView.class);
    target.tvJiaoyiNum = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi_num, "field 'tvJiaoyiNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GuiJiBFListFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.tvMendianName = null;
    target.tvBaifangTime = null;
    target.tvTingliuTime = null;
    target.tvJiaoyiNum = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    ivJianView.setOnClickListener(null);
    ivJianView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivJiaView.setOnClickListener(null);
    ivJiaView = null;
  }
}
