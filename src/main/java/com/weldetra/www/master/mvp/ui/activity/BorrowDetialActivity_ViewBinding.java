/*
 * Connects the activity's view fields to the views in its layout and wires its two click targets.
 * The constructor looks up each id under the source view, casts the view to the field's type, and
 * stores it on the target. It keeps the back view and the right-title view so that unbind can
 * later remove their listeners. unbind clears every field and both listeners, and it works only
 * once.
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
import com.weldetra.www.master.mvp.ui.view.MarqueTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BorrowDetialActivity_ViewBinding implements Unbinder {
  private BorrowDetialActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View blackClickView;

  /**
   * Kept for the same reason as blackClickView, for the right-hand title view.
   */
  private View tvBaseRightClickView;

  public BorrowDetialActivity_ViewBinding(BorrowDetialActivity target) {
    // Searches the whole window, so the activity's content layout must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public BorrowDetialActivity_ViewBinding(final BorrowDetialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names both the
    // field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackClickView = view;
    // Filters out repeated clicks that arrive before the previous one has been handled, then
    // forwards to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Combines the lookup and the cast; it fails with the field name in the message if the view is
    // missing or is of another type.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightClickView = view;
    // Both click targets forward to the same onViewClicked method; the target tells them apart
    // only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvXuhao = Utils.findRequiredViewAsType(source, R.id.tv_xuhao, "field 'tvXuhao'", TextView.class);
    // The views at the tv_common ids must be MarqueTextView instances, or the cast check here
    // fails at binding time.
    target.tvCommon01 = Utils.findRequiredViewAsType(source, R.id.tv_common_01, "field 'tvCommon01'", MarqueTextView.class);
    target.ivCommon01 = Utils.findRequiredViewAsType(source, R.id.iv_common_01, "field 'ivCommon01'", ImageView.class);
    target.llCommon01 = Utils.findRequiredViewAsType(source, R.id.ll_common_01, "field 'llCommon01'", LinearLayout.class);
    target.tvCommon02 = Utils.findRequiredViewAsType(source, R.id.tv_common_02, "field 'tvCommon02'", MarqueTextView.class);
    target.ivCommon02 = Utils.findRequiredViewAsType(source, R.id.iv_common_02, "field 'ivCommon02'", ImageView.class);
    target.llCommon02 = Utils.findRequiredViewAsType(source, R.id.ll_common_02, "field 'llCommon02'", LinearLayout.class);
    target.tvCommon03 = Utils.findRequiredViewAsType(source, R.id.tv_common_03, "field 'tvCommon03'", MarqueTextView.class);
    target.ivCommon03 = Utils.findRequiredViewAsType(source, R.id.iv_common_03, "field 'ivCommon03'", ImageView.class);
    target.llCommon03 = Utils.findRequiredViewAsType(source, R.id.ll_common_03, "field 'llCommon03'", LinearLayout.class);
    target.tvCommon04 = Utils.findRequiredViewAsType(source, R.id.tv_common_04, "field 'tvCommon04'", MarqueTextView.class);
    target.ivCommon04 = Utils.findRequiredViewAsType(source, R.id.iv_common_04, "field 'ivCommon04'", ImageView.class);
    target.llCommon04 = Utils.findRequiredViewAsType(source, R.id.ll_common_04, "field 'llCommon04'", LinearLayout.class);
    target.tvCommon05 = Utils.findRequiredViewAsType(source, R.id.tv_common_05, "field 'tvCommon05'", MarqueTextView.class);
    target.ivCommon05 = Utils.findRequiredViewAsType(source, R.id.iv_common_05, "field 'ivCommon05'", ImageView.class);
    target.llCommon05 = Utils.findRequiredViewAsType(source, R.id.ll_common_05, "field 'llCommon05'", LinearLayout.class);
    target.tvCommon06 = Utils.findRequiredViewAsType(source, R.id.tv_common_06, "field 'tvCommon06'", MarqueTextView.class);
    target.ivCommon06 = Utils.findRequiredViewAsType(source, R.id.iv_common_06, "field 'ivCommon06'", ImageView.class);
    target.llCommon06 = Utils.findRequiredViewAsType(source, R.id.ll_common_06, "field 'llCommon06'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The field name differs from the layout id, and the error description uses the field name.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvHejiNum = Utils.findRequiredViewAsType(source, R.id.tv_heji_num, "field 'tvHejiNum'", TextView.class);
    target.llHeji = Utils.findRequiredViewAsType(source, R.id.ll_heji, "field 'llHeji'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BorrowDetialActivity target = this.target;
    // Nulling this.target first makes a second unbind throw and stops the binding from holding on
    // to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any use of them after unbinding throws a
    // NullPointerException.
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvXuhao = null;
    target.tvCommon01 = null;
    target.ivCommon01 = null;
    target.llCommon01 = null;
    target.tvCommon02 = null;
    target.ivCommon02 = null;
    target.llCommon02 = null;
    target.tvCommon03 = null;
    target.ivCommon03 = null;
    target.llCommon03 = null;
    target.tvCommon04 = null;
    target.ivCommon04 = null;
    target.llCommon04 = null;
    target.tvCommon05 = null;
    target.ivCommon05 = null;
    target.llCommon05 = null;
    target.tvCommon06 = null;
    target.ivCommon06 = null;
    target.llCommon06 = null;
    target.ivRight = null;
    target.swipeRecyclerView = null;
    target.refreshLayout = null;
    target.tvHejiNum = null;
    target.llHeji = null;

    // blackClickView is always set by the constructor, so this call cannot hit null on the first
    // unbind.
    blackClickView.setOnClickListener(null);
    blackClickView = null;
    tvBaseRightClickView.setOnClickListener(null);
    tvBaseRightClickView = null;
  }
}
