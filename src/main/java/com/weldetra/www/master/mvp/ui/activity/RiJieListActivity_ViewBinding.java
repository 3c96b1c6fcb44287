/*
 * Binds the views of RiJieListActivity's layout to its fields and sends clicks on five of them to
 * its one onViewClicked handler. unbind undoes all of this. The constructor must run after the
 * activity's content view is set, because each lookup searches the given root view and throws if
 * an id is missing. Each clickable view is also kept in its own reference field here, so unbind
 * can still remove its listener after the activity's fields are nulled.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class RiJieListActivity_ViewBinding implements Unbinder {
  private RiJieListActivity target;

  private View blackViewRef;
  private View xiangxiViewRef;
  private View timeBeginViewRef;
  private View timeEndViewRef;
  private View searchButtonViewRef;

  public RiJieListActivity_ViewBinding(RiJieListActivity target) {
    // Uses the window's decor view as the search root, so any id under the activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RiJieListActivity_ViewBinding(final RiJieListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, and castView throws
    // if the view is not a LinearLayout. The untyped view is kept in blackViewRef for unbind.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackViewRef = view;
    // The debouncing listener drops repeat clicks until the first click's handling has been posted
    // back, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiangxi, "field 'xiangxi' and method 'onViewClicked'");
    target.xiangxi = Utils.castView(view, R.id.xiangxi, "field 'xiangxi'", Button.class);
    xiangxiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_begin, "field 'timeBegin' and method 'onViewClicked'");
    target.timeBegin = Utils.castView(view, R.id.time_begin, "field 'timeBegin'", TextView.class);
    timeBeginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'timeEnd' and method 'onViewClicked'");
    target.timeEnd = Utils.castView(view, R.id.time_end, "field 'timeEnd'", TextView.class);
    timeEndViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", Button.class);
    searchButtonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView has no click handler, so it needs no reference field and is found and cast in
    // one step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RiJieListActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than work on references
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.xiangxi = null;
    target.timeBegin = null;
    target.timeEnd = null;
    target.searchButton = null;
    target.recyclerView = null;

    // Listeners are detached through this binding's own references, which are still set even
    // though the activity's fields were just nulled.
    blackViewRef.setOnClickListener(null);
    blackViewRef = null;
    xiangxiViewRef.setOnClickListener(null);
    xiangxiViewRef = null;
    timeBeginViewRef.setOnClickListener(null);
    timeBeginViewRef = null;
    timeEndViewRef.setOnClickListener(null);
    timeEndViewRef = null;
    searchButtonViewRef.setOnClickListener(null);
    searchButtonViewRef = null;
  }
}
