/*
 * Binds and releases the single text view of MDXZActivity.MyAdapter.ViewHolder: the constructor
 * looks up R.id.text in the row view as a TextView, and unbind clears it.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class MDXZActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MDXZActivity.MyAdapter.ViewHolder target;

  public MDXZActivity$MyAdapter$ViewHolder_ViewBinding(MDXZActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    MDXZActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
