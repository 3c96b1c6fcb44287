/*
 * Wires a PeopleGuiJiActivity's views into its fields and sends clicks on the R.id.black view to
 * the activity's onViewClicked(). The constructor finds each id under a root view, casts it to the
 * declared widget type and stores it on the activity. It also keeps the clickable view here so its
 * listener can be removed later. unbind() reverses all of this and may be called only once per
 * binding.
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

public class PeopleGuiJiActivity_ViewBinding implements Unbinder {
  private PeopleGuiJiActivity target;

  private View blackView;

  public PeopleGuiJiActivity_ViewBinding(PeopleGuiJiActivity target) {
    // Using the decor view as the root lets an id anywhere in the window be found. Each lookup
    // throws if the id is missing or has another type, so a layout mismatch fails here.
    this(target, target.getWindow().getDecorView());
  }

  public PeopleGuiJiActivity_ViewBinding(final PeopleGuiJiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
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
    PeopleGuiJiActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.idTlTabs = null;
    target.layout = null;
    target.tops = null;
    target.viewpager = null;

    blackView.setOnClickListener(null);
    blackView = null;
  }
}
