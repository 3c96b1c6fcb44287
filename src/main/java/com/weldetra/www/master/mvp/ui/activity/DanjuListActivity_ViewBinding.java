/*
 * Binds the views of DanjuListActivity's layout to the activity's fields and routes taps on two of
 * them to its onViewClicked method. The constructor looks up each view by id, casts it and stores
 * it on the target, keeping the two clickable views in its own fields. unbind reverses this by
 * nulling the target's fields and detaching both click listeners, and it may be called only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.NoScrollViewPager;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.google.android.material.tabs.TabLayout;

public class DanjuListActivity_ViewBinding implements Unbinder {
  private DanjuListActivity target;

  /**
   * Keeps the view bound to R.id.black so unbind can remove its click listener later; view7f0806c0
   * does the same for R.id.top_name.
   */
  private View view7f0800b0;

  private View view7f0806c0;

  public DanjuListActivity_ViewBinding(DanjuListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DanjuListActivity_ViewBinding(final DanjuListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    view7f0800b0 = view;
    // Taps go through a DebouncingOnClickListener, which drops further clicks that arrive while
    // one is still being handled, then reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_name, "field 'topName' and method 'onViewClicked'");
    target.topName = Utils.castView(view, R.id.top_name, "field 'topName'", TextView.class);
    view7f0806c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned and get no listener, so no extra references are kept for them.
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", LinearLayout.class);
    target.topbarRl = Utils.findRequiredViewAsType(source, R.id.topbar_rl, "field 'topbarRl'", RelativeLayout.class);
    target.mendianSearch = Utils.findRequiredViewAsType(source, R.id.mendian_search, "field 'mendianSearch'", SearchEditText.class);
    target.iv_xiala = Utils.findRequiredViewAsType(source, R.id.iv_xiala, "field 'iv_xiala'", ImageView.class);
    target.idTlTabs = Utils.findRequiredViewAsType(source, R.id.id_tl_tabs, "field 'idTlTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DanjuListActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.topName = null;
    target.topLine = null;
    target.topbarRl = null;
    target.mendianSearch = null;
    target.iv_xiala = null;
    target.idTlTabs = null;
    target.viewpager = null;

    // Clearing the listeners drops the anonymous listeners that still point at the activity.
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
    view7f0806c0.setOnClickListener(null);
    view7f0806c0 = null;
  }
}
