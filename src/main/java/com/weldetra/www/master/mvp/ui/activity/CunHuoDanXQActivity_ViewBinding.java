/*
 * Connects CunHuoDanXQActivity's annotated fields to views in its layout and routes the back
 * area's click to onViewClicked; unbind undoes both. The one-argument constructor searches the
 * activity's decor view, while the two-argument one searches any given root. unbind may run only
 * once: it clears every bound field and detaches the click listener.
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
import com.weldetra.www.master.mvp.ui.view.horizontalscrollview.CustomHorizontalScrollView;

public class CunHuoDanXQActivity_ViewBinding implements Unbinder {
  private CunHuoDanXQActivity target;

  private View blackView;

  public CunHuoDanXQActivity_ViewBinding(CunHuoDanXQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CunHuoDanXQActivity_ViewBinding(final CunHuoDanXQActivity target, View source) {
    this.target = target;

    View view;
    // Lookups are required: a missing id fails, with the description string naming the field.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    // Kept so that unbind can remove the click listener from the same view.
    blackView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftTitle02 = Utils.findRequiredViewAsType(source, R.id.tv_left_title_02, "field 'tvLeftTitle02'", TextView.class);
    target.rvTabRight = Utils.findRequiredViewAsType(source, R.id.rv_tab_right, "field 'rvTabRight'", RecyclerView.class);
    target.horScrollview = Utils.findRequiredViewAsType(source, R.id.hor_scrollview, "field 'horScrollview'", CustomHorizontalScrollView.class);
    target.llTopRoot = Utils.findRequiredViewAsType(source, R.id.ll_top_root, "field 'llTopRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CunHuoDanXQActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvLeftTitle = null;
    target.tvLeftTitle02 = null;
    target.rvTabRight = null;
    target.horScrollview = null;
    target.llTopRoot = null;
    target.recyclerView = null;

    // Detaching the listener stops the view from holding the activity through the anonymous class.
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
