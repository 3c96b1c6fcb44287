/*
 * Wires the views of the MDXZActivityXQ screen into that activity's fields and attaches one click
 * handler, using ButterKnife's lookup helpers. The constructor looks up each view by resource id
 * under a root view, casts it to the field's type and stores it on the target. Only the view with
 * id black gets a listener, and that listener calls the target's no-argument onViewClicked. unbind
 * may run only once; after it the target's fields are null and the listener is detached.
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

public class MDXZActivityXQ_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it first so that a repeated unbind is detected and this object
   * no longer reaches the activity.
   */
  private MDXZActivityXQ target;

  /**
   * Kept apart from target.black so that unbind can still remove the listener after the target's
   * field has been set to null.
   */
  private View blackView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below throw.
   */
  public MDXZActivityXQ_ViewBinding(MDXZActivityXQ target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException if the id is absent under source, and the
   * cast throws if the view has another class. A layout that lacks or retypes any of these ids
   * therefore fails here instead of leaving a null field. source can be any root that contains
   * every id.
   */
  public MDXZActivityXQ_ViewBinding(final MDXZActivityXQ target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the lookup or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // The debouncing base class lets a click through, posts a re-enable, and ignores clicks that
    // arrive before that runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // None of the remaining views gets a listener, so each one is found and cast in a single call
    // and only assigned.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvBaifangTime = Utils.findRequiredViewAsType(source, R.id.tv_baifang_time, "field 'tvBaifangTime'", TextView.class);
    target.tvBaifangName = Utils.findRequiredViewAsType(source, R.id.tv_baifang_name, "field 'tvBaifangName'", TextView.class);
    target.tvChenlie = Utils.findRequiredViewAsType(source, R.id.tv_chenlie, "field 'tvChenlie'", TextView.class);
    target.tvXinxiandu = Utils.findRequiredViewAsType(source, R.id.tv_xinxiandu, "field 'tvXinxiandu'", TextView.class);
    target.tvYingjianTitle = Utils.findRequiredViewAsType(source, R.id.tv_yingjian_title, "field 'tvYingjianTitle'", TextView.class);
    target.rvYingjian = Utils.findRequiredViewAsType(source, R.id.rv_yingjian, "field 'rvYingjian'", RecyclerView.class);
    target.rvMentou = Utils.findRequiredViewAsType(source, R.id.rv_mentou, "field 'rvMentou'", RecyclerView.class);
    target.llMentou = Utils.findRequiredViewAsType(source, R.id.ll_mentou, "field 'llMentou'", LinearLayout.class);
    target.rvXingxiang = Utils.findRequiredViewAsType(source, R.id.rv_xingxiang, "field 'rvXingxiang'", RecyclerView.class);
    target.llXingxiang = Utils.findRequiredViewAsType(source, R.id.ll_xingxiang, "field 'llXingxiang'", LinearLayout.class);
    target.rvPaimian = Utils.findRequiredViewAsType(source, R.id.rv_paimian, "field 'rvPaimian'", RecyclerView.class);
    target.llPaimian = Utils.findRequiredViewAsType(source, R.id.ll_paimian, "field 'llPaimian'", LinearLayout.class);
    target.rvDuitou = Utils.findRequiredViewAsType(source, R.id.rv_duitou, "field 'rvDuitou'", RecyclerView.class);
    target.llDuitou = Utils.findRequiredViewAsType(source, R.id.ll_duitou, "field 'llDuitou'", LinearLayout.class);
    target.llOhter = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOhter'", LinearLayout.class);
    target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
    target.tvCuxiaoHuodong = Utils.findRequiredViewAsType(source, R.id.tv_cuxiao_huodong, "field 'tvCuxiaoHuodong'", TextView.class);
    target.tvJindianPinxiang = Utils.findRequiredViewAsType(source, R.id.tv_jindian_pinxiang, "field 'tvJindianPinxiang'", TextView.class);
    target.tvLinqiNum = Utils.findRequiredViewAsType(source, R.id.tv_linqi_num, "field 'tvLinqiNum'", TextView.class);
    target.tvDuitouNum = Utils.findRequiredViewAsType(source, R.id.tv_duitou_num, "field 'tvDuitouNum'", TextView.class);
    target.rvBefore = Utils.findRequiredViewAsType(source, R.id.rv_before, "field 'rvBefore'", RecyclerView.class);
    target.llBefor = Utils.findRequiredViewAsType(source, R.id.ll_befor, "field 'llBefor'", LinearLayout.class);
    target.rvAfter = Utils.findRequiredViewAsType(source, R.id.rv_after, "field 'rvAfter'", RecyclerView.class);
    target.llAfter = Utils.findRequiredViewAsType(source, R.id.ll_after, "field 'llAfter'", LinearLayout.class);
    target.rvXiang = Utils.findRequiredViewAsType(source, R.id.rv_xiang, "field 'rvXiang'", RecyclerView.class);
    target.llXiang = Utils.findRequiredViewAsType(source, R.id.ll_xiang, "field 'llXiang'", LinearLayout.class);
    target.tvGuanlianfeiyong = Utils.findRequiredViewAsType(source, R.id.tv_guanlianfeiyong, "field 'tvGuanlianfeiyong'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local and then nulling it makes a second unbind throw
    // IllegalStateException instead of clearing the fields again.
    MDXZActivityXQ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view tree be freed even if the activity object lives on;
    // any code that reads these fields after unbind gets null.
    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvBaifangTime = null;
    target.tvBaifangName = null;
    target.tvChenlie = null;
    target.tvXinxiandu = null;
    target.tvYingjianTitle = null;
    target.rvYingjian = null;
    target.rvMentou = null;
    target.llMentou = null;
    target.rvXingxiang = null;
    target.llXingxiang = null;
    target.rvPaimian = null;
    target.llPaimian = null;
    target.rvDuitou = null;
    target.llDuitou = null;
    target.llOhter = null;
    target.rvOther = null;
    target.tvCuxiaoHuodong = null;
    target.tvJindianPinxiang = null;
    target.tvLinqiNum = null;
    target.tvDuitouNum = null;
    target.rvBefore = null;
    target.llBefor = null;
    target.rvAfter = null;
    target.llAfter = null;
    target.rvXiang = null;
    target.llXiang = null;
    target.tvGuanlianfeiyong = null;

    // The listener captures target, so removing it breaks the reference from the view back to the
    // activity. blackView is non-null here because the constructor either assigned it or threw.
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
