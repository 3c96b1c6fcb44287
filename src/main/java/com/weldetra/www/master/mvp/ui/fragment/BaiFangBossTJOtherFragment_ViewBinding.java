/*
 * Butter Knife binding that finds the fragment's four views in the inflated layout, assigns them
 * to its fields and routes clicks on both date labels to onViewClicked through debouncing
 * listeners. unbind undoes this once: it nulls the fields, detaches the listeners and throws if
 * called again.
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

public class BaiFangBossTJOtherFragment_ViewBinding implements Unbinder {
  private BaiFangBossTJOtherFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners.
   */
  private View view7f080695;

  private View view7f080696;

  public BaiFangBossTJOtherFragment_ViewBinding(final BaiFangBossTJOtherFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    view7f080695 = view;
    // Debouncing drops rapid repeat taps, so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    view7f080696 = view;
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
    BaiFangBossTJOtherFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching views
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBegin = null;
    target.timeEnd = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    view7f080695.setOnClickListener(null);
    view7f080695 = null;
    view7f080696.setOnClickListener(null);
    view7f080696 = null;
  }
}
