/*
 * Binds SearchPeopleActivity's views to its fields and sends clicks on the black view and the
 * right title text to onViewClicked, the same two ids its @OnClick lists. The constructor must run
 * once the layout is set, because every lookup is required and throws if an id is absent or has
 * the wrong type. Only the two clickable views keep reference fields, and unbind uses them to
 * remove their listeners after nulling the activity's eight bound fields.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.weldetra.www.master.mvp.ui.view.indexbar.WaveSideBarView;

public class SearchPeopleActivity_ViewBinding implements Unbinder {
  private SearchPeopleActivity target;

  private View blackViewRef;
  private View tvBaseRightViewRef;

  public SearchPeopleActivity_ViewBinding(SearchPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPeopleActivity_ViewBinding(final SearchPeopleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackViewRef = view;
    // Debounced, so a quick double tap cannot run finish or setResult twice from one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    // The views at these ids must be SearchEditText and WaveSideBarView, or a subclass of them, or
    // the cast check throws.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.main_search, "field 'mSearchEditText'", SearchEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mWaveSideBarView = Utils.findRequiredViewAsType(source, R.id.main_side_bar, "field 'mWaveSideBarView'", WaveSideBarView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchPeopleActivity target = this.target;
    // A second unbind throws here instead of running on references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.mSearchEditText = null;
    target.mRecyclerView = null;
    target.mWaveSideBarView = null;
    target.activityMain = null;

    blackViewRef.setOnClickListener(null);
    blackViewRef = null;
    tvBaseRightViewRef.setOnClickListener(null);
    tvBaseRightViewRef = null;
  }
}
