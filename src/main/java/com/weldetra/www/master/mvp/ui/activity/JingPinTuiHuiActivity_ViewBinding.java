/*
 * Links JingPinTuiHuiActivity's annotated fields to views in its layout. It also routes clicks on
 * the back container and the submit button to onViewClicked. The constructor resolves every
 * required id under source and fails at once on any missing or wrongly typed view. unbind clears
 * the fields, detaches both listeners and may be called only once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class JingPinTuiHuiActivity_ViewBinding implements Unbinder {
  private JingPinTuiHuiActivity target;

  private View blackClickView;

  private View btnCommitClickView;

  public JingPinTuiHuiActivity_ViewBinding(JingPinTuiHuiActivity target) {
    // Searches the window's decor view, which holds the form's views only after the activity has
    // set its content layout.
    this(target, target.getWindow().getDecorView());
  }

  public JingPinTuiHuiActivity_ViewBinding(final JingPinTuiHuiActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up with findRequiredView and cast in a separate step, so the
    // plain View can be kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // The description string names the field in that error.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvStypeName = Utils.findRequiredViewAsType(source, R.id.tv_stype_name, "field 'tvStypeName'", TextView.class);
    target.tb01 = Utils.findRequiredViewAsType(source, R.id.tb_01, "field 'tb01'", RadioButton.class);
    target.rbGrop = Utils.findRequiredViewAsType(source, R.id.rb_grop, "field 'rbGrop'", RadioGroup.class);
    target.etYajinNum = Utils.findRequiredViewAsType(source, R.id.et_yajin_num, "field 'etYajinNum'", EditText.class);
    target.llYajin = Utils.findRequiredViewAsType(source, R.id.ll_yajin, "field 'llYajin'", LinearLayout.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitClickView = view;
    // Debouncing matters here: a quick double tap on submit would otherwise call backHardware
    // twice with the same map.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two radio groups are bound last. initEventAndData attaches listeners to these fields, so
    // they are usable only after this constructor has run.
    target.rbGropYajin = Utils.findRequiredViewAsType(source, R.id.rb_grop_yajin, "field 'rbGropYajin'", RadioGroup.class);
    target.rbGropButie = Utils.findRequiredViewAsType(source, R.id.rb_grop_butie, "field 'rbGropButie'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    JingPinTuiHuiActivity target = this.target;
    // A cleared target marks the binding as spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvStypeName = null;
    target.tb01 = null;
    target.rbGrop = null;
    target.etYajinNum = null;
    target.llYajin = null;
    target.etMark = null;
    target.btnCommit = null;
    target.rbGropYajin = null;
    target.rbGropButie = null;

    // Listeners are detached through the saved views, because the matching activity fields are
    // already null at this point.
    blackClickView.setOnClickListener(null);
    blackClickView = null;
    btnCommitClickView.setOnClickListener(null);
    btnCommitClickView = null;
  }
}
