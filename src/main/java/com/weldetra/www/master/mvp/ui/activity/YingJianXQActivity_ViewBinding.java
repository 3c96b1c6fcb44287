/*
 * Connects the activity's view fields to views found under a root view and routes clicks on the
 * back view to onViewClicked; unbind undoes both. The one-argument constructor searches the
 * window's decor view. Each required lookup fails with an exception if its id is missing from the
 * layout or the view has the wrong type.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class YingJianXQActivity_ViewBinding implements Unbinder {
  private YingJianXQActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is cleared.
   */
  private View blackView;

  @UiThread
  public YingJianXQActivity_ViewBinding(YingJianXQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YingJianXQActivity_ViewBinding(final YingJianXQActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YingJianXQActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds the
    // activity after unbind.
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
