/*
 * Finds the activity's widgets by id under a root view, assigns them to its fields, and forwards
 * clicks on R.id.black to the activity's no-argument onViewClicked(). The clickable view is also
 * held here so unbind() can remove its listener. unbind() clears every reference and works only
 * once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class PeopleLocationActivity01_ViewBinding implements Unbinder {
  private PeopleLocationActivity01 target;

  private View blackView;

  public PeopleLocationActivity01_ViewBinding(PeopleLocationActivity01 target) {
    // The default root is the window's decor view, which covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PeopleLocationActivity01_ViewBinding(final PeopleLocationActivity01 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so quick repeated taps reach onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.idTlTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'idTlTabs'", TabLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    PeopleLocationActivity01 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.idTlTabs = null;
    target.layout = null;
    target.tops = null;
    target.viewpager = null;

    // Removing the listener also drops the anonymous listener, which holds a reference to the
    // activity.
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
