/*
 * Looks up the R.id.text TextView in a supplier row view and assigns it to the
 * MyStringAdapter.ViewHolder's text field, failing if the view is missing. unbind releases that
 * reference.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class BHDActivity$MyStringAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BHDActivity.MyStringAdapter.ViewHolder target;

  public BHDActivity$MyStringAdapter$ViewHolder_ViewBinding(BHDActivity.MyStringAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    BHDActivity.MyStringAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw, instead of silently nulling a stale
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
