/*
 * Binds the statistics activity's back area, header, tab strip and pager to its fields, and routes
 * the back area's clicks to onViewClicked. unbind clears those fields and the listener, and
 * rejects a second call.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.google.android.material.tabs.TabLayout;

public class BaiFangBossTJActivity_ViewBinding implements Unbinder {
  private BaiFangBossTJActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener.
   */
  private View blackView;

  public BaiFangBossTJActivity_ViewBinding(BaiFangBossTJActivity target) {
    // Uses the decor view as the lookup root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public BaiFangBossTJActivity_ViewBinding(final BaiFangBossTJActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.idTlTabs = Utils.findRequiredViewAsType(source, R.id.id_tl_tabs, "field 'idTlTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaiFangBossTJActivity target = this.target;
    // Fails on a second unbind because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tops = null;
    target.idTlTabs = null;
    target.viewpager = null;

    // Removes the listener so the back view no longer refers to the activity.
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
