/*
 * Fills the ViewHolder's text field with the TextView found under R.id.text in the row view, and
 * fails if that view is missing or has another type. unbind clears the field, and a second call
 * throws.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class FeiYongZhifuActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeiYongZhifuActivity.MyAdapter.ViewHolder target;

  public FeiYongZhifuActivity$MyAdapter$ViewHolder_ViewBinding(FeiYongZhifuActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    FeiYongZhifuActivity.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the check above instead of
    // clearing the field again.
    this.target = null;

    target.text = null;
  }
}
