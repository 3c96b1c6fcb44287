/*
 * Binds the day fragment's views by id and sends taps on the two arrow images and the date label
 * to onViewClicked. It keeps those three views so that unbind can detach their listeners. The
 * constructor runs on the UI thread against the inflated layout, and unbind nulls the fragment's
 * view fields so they no longer point into the layout.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaiFangBossTJDayFragment_ViewBinding implements Unbinder {
  private BaiFangBossTJDayFragment target;

  /**
   * These three clickable views are kept only so that unbind can remove their listeners.
   */
  private View ivJianView;

  private View tvTimeView;

  private View ivJiaView;

  @UiThread
  public BaiFangBossTJDayFragment_ViewBinding(final BaiFangBossTJDayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    ivJianView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled, so
    // one press starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.iv_jia, "field 'ivJia'", ImageView.class);
    ivJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiFangBossTJDayFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJian = null;
    target.tvTime = null;
    target.ivJia = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    // The listeners are cleared too, because each one captures the fragment.
    ivJianView.setOnClickListener(null);
    ivJianView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivJiaView.setOnClickListener(null);
    ivJiaView = null;
  }
}
