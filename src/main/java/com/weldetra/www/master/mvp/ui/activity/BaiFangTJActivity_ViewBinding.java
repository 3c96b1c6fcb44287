/*
 * Butter Knife binding for BaiFangTJActivity: the constructor finds each required view by id in
 * the source view, stores it in the matching activity field, and wires the "black" view's clicks
 * to onViewClicked. unbind clears those fields and the click listener, and a second unbind throws
 * IllegalStateException because the target is already null.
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

public class BaiFangTJActivity_ViewBinding implements Unbinder {
  private BaiFangTJActivity target;

  private View blackView;

  public BaiFangTJActivity_ViewBinding(BaiFangTJActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BaiFangTJActivity_ViewBinding(final BaiFangTJActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.black is missing, and the description names both the field
    // and the click method so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    // Keeps the clicked view so unbind can detach its listener after the activity's field has been
    // cleared.
    blackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // handling finishes, so a quick double tap calls finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.idTlTabs = Utils.findRequiredViewAsType(source, R.id.id_tl_tabs, "field 'idTlTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaiFangTJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call reaches the
    // IllegalStateException check above.
    this.target = null;

    target.black = null;
    target.tops = null;
    target.idTlTabs = null;
    target.viewpager = null;

    blackView.setOnClickListener(null);
    blackView = null;
  }
}
