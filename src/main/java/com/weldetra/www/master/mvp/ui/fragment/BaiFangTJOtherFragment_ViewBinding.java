/*
 * Connects BaiFangTJOtherFragment's fields to views in the inflated layout and removes those links
 * again. The constructor finds the two date labels, the list and the refresh layout by id. It
 * fails if any id is missing or the view has the wrong type. Clicks on both labels go to
 * onViewClicked through a debouncing listener, so a fast double tap yields one click. unbind
 * clears the fields and listeners.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaiFangTJOtherFragment_ViewBinding implements Unbinder {
  private BaiFangTJOtherFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View timeBeginClickView;

  private View timeEndClickView;

  public BaiFangTJOtherFragment_ViewBinding(BaiFangTJOtherFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    timeBeginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaiFangTJOtherFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBegin = null;
    target.timeEnd = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes that keep a reference to the fragment.
    timeBeginClickView.setOnClickListener(null);
    timeBeginClickView = null;
    timeEndClickView.setOnClickListener(null);
    timeEndClickView = null;
  }
}
