/*
 * Connects FeiYongZhifuActivity's view fields to its layout and routes taps to onViewClicked. The
 * constructor looks up each ID in the source view, fails if the view is absent or of the wrong
 * type, and stores it in the matching activity field. black, lcname, feiyonglx and tj also get a
 * click listener and are kept here as well. unbind reverses all of this: it clears every field,
 * removes the four listeners and drops the saved views, and a second call throws.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;

public class FeiYongZhifuActivity_ViewBinding implements Unbinder {
  private FeiYongZhifuActivity target;

  private View blackView;
  private View lcnameView;
  private View feiyonglxView;
  private View tjView;

  public FeiYongZhifuActivity_ViewBinding(FeiYongZhifuActivity target) {
    // Without an explicit source, the window's decor view is the search root, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeiYongZhifuActivity_ViewBinding(final FeiYongZhifuActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and kept in blackView so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // Forwards the tap to onViewClicked with the view itself, whose ID then picks the branch.
    // Rapid repeat taps are ignored until the listener re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lcname, "field 'lcname' and method 'onViewClicked'");
    target.lcname = Utils.castView(view, R.id.lcname, "field 'lcname'", TextView.class);
    lcnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in a single step.
    target.lcxx = Utils.findRequiredViewAsType(source, R.id.lcxx, "field 'lcxx'", Button.class);
    target.lx = Utils.findRequiredViewAsType(source, R.id.lx, "field 'lx'", TextView.class);
    target.lx_img = Utils.findRequiredViewAsType(source, R.id.lx_img, "field 'lx_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feiyonglx, "field 'feiyonglx' and method 'onViewClicked'");
    target.feiyonglx = Utils.castView(view, R.id.feiyonglx, "field 'feiyonglx'", LinearLayout.class);
    feiyonglxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.je = Utils.findRequiredViewAsType(source, R.id.je, "field 'je'", EditText.class);
    target.xsXj = Utils.findRequiredViewAsType(source, R.id.xs_xj, "field 'xsXj'", LinearLayout.class);
    target.zy = Utils.findRequiredViewAsType(source, R.id.zy, "field 'zy'", EditText.class);
    target.eName = Utils.findRequiredViewAsType(source, R.id.e_name, "field 'eName'", TextView.class);
    target.rvMentou = Utils.findRequiredViewAsType(source, R.id.rv_mentou, "field 'rvMentou'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tj, "field 'tj' and method 'onViewClicked'");
    target.tj = Utils.castView(view, R.id.tj, "field 'tj'", Button.class);
    tjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeiYongZhifuActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.lcname = null;
    target.lcxx = null;
    target.lx = null;
    target.lx_img = null;
    target.feiyonglx = null;
    target.je = null;
    target.xsXj = null;
    target.zy = null;
    target.eName = null;
    target.rvMentou = null;
    target.tj = null;

    // The listeners are removed so these views no longer hold a reference back to the activity.
    blackView.setOnClickListener(null);
    blackView = null;
    lcnameView.setOnClickListener(null);
    lcnameView = null;
    feiyonglxView.setOnClickListener(null);
    feiyonglxView = null;
    tjView.setOnClickListener(null);
    tjView = null;
  }
}
