/*
 * Connects a BHDGoodsActivity to its views. The constructor finds thirteen views by id under a
 * root view, assigns them to the activity's fields after type checks, and gives the black and
 * tv_base_right views debounced click listeners that call onViewClicked. unbind clears those
 * fields and listeners, and it may run only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BHDGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses the null value to detect a repeated
   * call.
   */
  private BHDGoodsActivity target;

  /**
   * Held separately because unbind nulls the activity's fields before it detaches these listeners.
   */
  private View blackClickView;
  private View tvBaseRightClickView;

  @UiThread
  public BHDGoodsActivity_ViewBinding(BHDGoodsActivity target) {
    // The decor view spans the whole window, so the lookups see everything from the activity's
    // layout. That layout must be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BHDGoodsActivity_ViewBinding(final BHDGoodsActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method because this one view serves both. It
    // is used only if the id is missing.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackClickView = view;
    // Quick repeat taps are collapsed into one call. The clicked view is forwarded so
    // onViewClicked can branch on its id.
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
    target.searchTopviewIcon = Utils.findRequiredViewAsType(source, R.id.search_topview_icon, "field 'searchTopviewIcon'", ImageView.class);
    // Only ids listed in the activity's @OnClick get listeners, so this field and the input-delete
    // and voice buttons are bound without click handling.
    target.eGoodsSs = Utils.findRequiredViewAsType(source, R.id.goods_ss, "field 'eGoodsSs'", EditText.class);
    target.searchTopviewInputdel = Utils.findRequiredViewAsType(source, R.id.search_topview_inputdel, "field 'searchTopviewInputdel'", ImageButton.class);
    target.searchTopviewVoice = Utils.findRequiredViewAsType(source, R.id.search_topview_voice, "field 'searchTopviewVoice'", ImageButton.class);
    target.searchTopviewContent = Utils.findRequiredViewAsType(source, R.id.search_topview_content, "field 'searchTopviewContent'", RelativeLayout.class);
    target.searchTopviewRl = Utils.findRequiredViewAsType(source, R.id.search_topview_rl, "field 'searchTopviewRl'", RelativeLayout.class);
    target.searchTopview = Utils.findRequiredViewAsType(source, R.id.search_topview, "field 'searchTopview'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BHDGoodsActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.searchTopviewIcon = null;
    target.eGoodsSs = null;
    target.searchTopviewInputdel = null;
    target.searchTopviewVoice = null;
    target.searchTopviewContent = null;
    target.searchTopviewRl = null;
    target.searchTopview = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners stops these views from holding the activity through them.
    blackClickView.setOnClickListener(null);
    blackClickView = null;
    tvBaseRightClickView.setOnClickListener(null);
    tvBaseRightClickView = null;
  }
}
