/*
 * Butter Knife binding for BaiFangTJMXActivity that finds the back view, the top bar, the
 * RecyclerView and the time TextView by id in the source view, stores them in the activity's
 * fields, and routes back-view clicks to onViewClicked. unbind nulls each field and removes the
 * click listener; it may run only once, and a repeat call throws IllegalStateException.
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

public class BaiFangTJMXActivity_ViewBinding implements Unbinder {
  private BaiFangTJMXActivity target;

  private View blackView;

  public BaiFangTJMXActivity_ViewBinding(BaiFangTJMXActivity target) {
    // Resolves views from the window's decor view, which only contains them once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BaiFangTJMXActivity_ViewBinding(final BaiFangTJMXActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.black is absent, and the description names the field and the click method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    // Retained only so unbind can remove the listener from this view.
    blackView = view;
    // Rapid repeat taps are dropped while one click is still being handled, so finish() runs once
    // per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_show, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BaiFangTJMXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the null check instead of running
    // twice.
    this.target = null;

    target.black = null;
    target.tops = null;
    target.recyclerview = null;
    target.tvTime = null;

    blackView.setOnClickListener(null);
    blackView = null;
  }
}
