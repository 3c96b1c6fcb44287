/*
 * Connects the fragment's three view fields to views found by id in the inflated layout and sends
 * add-button taps to onViewClicked. unbind clears all of it and can run only once.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BaiFangLuXianFragment_ViewBinding implements Unbinder {
  private BaiFangLuXianFragment target;

  private View btAddView;

  public BaiFangLuXianFragment_ViewBinding(final BaiFangLuXianFragment target, View source) {
    this.target = target;

    View view;
    // A missing view throws when binding, and the description text names the field in the error
    // message.
    view = Utils.findRequiredView(source, R.id.bt_add_luxian, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add_luxian, "field 'btAdd'", Button.class);
    btAddView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wsj = Utils.findRequiredViewAsType(source, R.id.wsj, "field 'wsj'", TextView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.mendian_listview, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaiFangLuXianFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAdd = null;
    target.wsj = null;
    target.swipeRecyclerView = null;

    // The listener is removed so the button no longer refers to the fragment.
    btAddView.setOnClickListener(null);
    btAddView = null;
  }
}
