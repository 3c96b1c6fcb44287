/*
 * Wires a BHDActivity to its layout. The constructor looks up nine views by resource id, stores
 * each in the activity's fields after a type check, and gives four of them (black, tv_base_right,
 * ck_name, btn_commit) debounced click listeners that forward to the activity's onViewClicked.
 * unbind reverses this: it nulls the activity's view fields and detaches the four listeners.
 * unbind may run only once after construction, because a second call throws.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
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

public class BHDActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private BHDActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View blackClickView;
  private View tvBaseRightClickView;
  private View ckNameClickView;
  private View btnCommitClickView;

  @UiThread
  public BHDActivity_ViewBinding(BHDActivity target) {
    // Searching the whole window means the activity's layout must already be set when this runs;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BHDActivity_ViewBinding(final BHDActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string only feeds that
    // error message. castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackClickView = view;
    // The debouncing listener ignores repeat taps in quick succession. The clicked view itself is
    // forwarded so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ck_name, "field 'ckName' and method 'onViewClicked'");
    target.ckName = Utils.castView(view, R.id.ck_name, "field 'ckName'", TextView.class);
    ckNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ckxz = Utils.findRequiredViewAsType(source, R.id.ckxz, "field 'ckxz'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BHDActivity target = this.target;
    // A repeated call fails here, before it can reach the click views that were already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.ckName = null;
    target.ckxz = null;
    target.recyclerView = null;
    target.tvMoney = null;
    target.btnCommit = null;

    // Removing each listener matters as well as dropping the reference, because the anonymous
    // listener holds the activity and the view would otherwise keep it reachable.
    blackClickView.setOnClickListener(null);
    blackClickView = null;
    tvBaseRightClickView.setOnClickListener(null);
    tvBaseRightClickView = null;
    ckNameClickView.setOnClickListener(null);
    ckNameClickView = null;
    btnCommitClickView.setOnClickListener(null);
    btnCommitClickView = null;
  }
}
