/*
 * Binds a BorrowAddActivity to the views under a given root, and later releases them. Each
 * required view is looked up by id, cast to its field type and stored in the activity. The back
 * container and the right-hand title text also forward debounced clicks to target.onClick. unbind
 * clears every field it set and detaches those two listeners, and may run only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class BorrowAddActivity_ViewBinding implements Unbinder {
  private BorrowAddActivity target;

  /**
   * Kept separately from the activity's fields so unbind can still reach the views to detach their
   * listeners after those fields are nulled.
   */
  private View llBackView;

  private View tvBaseRightView;

  public BorrowAddActivity_ViewBinding(BorrowAddActivity target) {
    // The decor view is only a usable root once the activity's content view is set; before that,
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public BorrowAddActivity_ViewBinding(final BorrowAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Both listeners call the same target.onClick with the clicked view, so that method must
    // branch on which view it received.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onClick'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.ckName = Utils.findRequiredViewAsType(source, R.id.ck_name, "field 'ckName'", TextView.class);
    target.ckxz = Utils.findRequiredViewAsType(source, R.id.ckxz, "field 'ckxz'", RelativeLayout.class);
    target.checkGoods = Utils.findRequiredViewAsType(source, R.id.checkGoods, "field 'checkGoods'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // btOk is bound without a click listener here, so its clicks are not routed through onClick by
    // this class.
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    BorrowAddActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.ckName = null;
    target.ckxz = null;
    target.checkGoods = null;
    target.scroll = null;
    target.btOk = null;

    // Detaching matters because each anonymous listener captures the activity; otherwise the views
    // would keep it reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
  }
}
