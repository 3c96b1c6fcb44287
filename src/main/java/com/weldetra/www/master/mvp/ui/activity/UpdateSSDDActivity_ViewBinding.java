/*
 * Finds the views of an UpdateSSDDActivity layout by resource id and stores each one in the
 * matching field of the activity. It also connects ten of those views to the activity's single
 * onViewClicked handler, and unbind later undoes both steps. The constructor does every lookup at
 * once, so an id that is absent from the layout, or a view of the wrong type, fails binding
 * straight away with an exception that names the field, instead of leaving a null field to surface
 * later. Each clickable view is also kept in a private field here, because unbind still needs it
 * to detach the listener after the activity's own fields are cleared.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myView.PullDoorView;

/**
 * Holds the activity from the constructor until unbind; a null target marks the bindings as
 * already released.
 */
public class UpdateSSDDActivity_ViewBinding implements Unbinder {
  private UpdateSSDDActivity target;

  /**
   * The view behind R.id.black, kept apart from target.black so that unbind can still remove its
   * listener after that field is nulled; the nine fields below do the same for the other clickable
   * views.
   */
  private View blackView;

  private View tmsmView;

  private View spxzView;

  private View choutiView;

  private View tjView;

  private View bcView;

  private View skxsView;

  private View jskhView;

  private View ljdyjView;

  private View dayinView;

  /**
   * Searches the window's decor view, which holds the activity's content only once its layout has
   * been set, so calling this earlier makes the first required lookup throw.
   */
  public UpdateSSDDActivity_ViewBinding(UpdateSSDDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source, so source must be the root of the hierarchy that contains
   * all the bound views.
   */
  public UpdateSSDDActivity_ViewBinding(final UpdateSSDDActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.black is missing under source, putting the description
    // string in its message, and castView throws if the view is not a LinearLayout; a mismatched
    // layout therefore stops binding here.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
    blackView = view;
    // DebouncingOnClickListener ignores further clicks, on this view or on any other debounced
    // view, until the main thread runs the re-enable posted by the first click, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler is given the clicked view itself, so one method serves all ten clickable
        // views and has to tell them apart from that argument.
        target.onViewClicked(clickedView);
      }
    });
    // A plain lookup like this one only fills the field: the view gets no listener and needs no
    // extra reference for unbind.
    target.topName = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'topName'", TextView.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tmsm, "field 'tmsm' and method 'onViewClicked'");
    target.tmsm = Utils.castView(view, R.id.tmsm, "field 'tmsm'", TextView.class);
    tmsmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.spxz, "field 'spxz' and method 'onViewClicked'");
    target.spxz = Utils.castView(view, R.id.spxz, "field 'spxz'", TextView.class);
    spxzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ck_name = Utils.findRequiredViewAsType(source, R.id.ck_name, "field 'ck_name'", TextView.class);
    // ckxz is bound here as a plain field with no click listener, while
    // UpdateTHDDActivity_ViewBinding makes the same id clickable.
    target.ckxz = Utils.findRequiredViewAsType(source, R.id.ckxz, "field 'ckxz'", RelativeLayout.class);
    target.checkGoods = Utils.findRequiredViewAsType(source, R.id.checkGoods, "field 'checkGoods'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.open_Img = Utils.findRequiredViewAsType(source, R.id.open_Img, "field 'open_Img'", ImageView.class);
    target.tot_money = Utils.findRequiredViewAsType(source, R.id.tot_money, "field 'tot_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chouti, "field 'chouti' and method 'onViewClicked'");
    target.chouti = Utils.castView(view, R.id.chouti, "field 'chouti'", LinearLayout.class);
    choutiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tj, "field 'tj' and method 'onViewClicked'");
    target.tj = Utils.castView(view, R.id.tj, "field 'tj'", Button.class);
    tjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bc, "field 'bc' and method 'onViewClicked'");
    target.bc = Utils.castView(view, R.id.bc, "field 'bc'", Button.class);
    bcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The jine/je pairs are looked up in the order 1, 2, 4, 3; the lookups do not depend on each
    // other, so the order only decides which missing id gets reported first.
    target.jine1 = Utils.findRequiredViewAsType(source, R.id.jine1, "field 'jine1'", EditText.class);
    target.je1 = Utils.findRequiredViewAsType(source, R.id.je1, "field 'je1'", TextView.class);
    target.jine2 = Utils.findRequiredViewAsType(source, R.id.jine2, "field 'jine2'", EditText.class);
    target.je2 = Utils.findRequiredViewAsType(source, R.id.je2, "field 'je2'", TextView.class);
    target.jine4 = Utils.findRequiredViewAsType(source, R.id.jine4, "field 'jine4'", EditText.class);
    target.je4 = Utils.findRequiredViewAsType(source, R.id.je4, "field 'je4'", TextView.class);
    target.jine3 = Utils.findRequiredViewAsType(source, R.id.jine3, "field 'jine3'", EditText.class);
    target.je3 = Utils.findRequiredViewAsType(source, R.id.je3, "field 'je3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skxs, "field 'skxs' and method 'onViewClicked'");
    target.skxs = Utils.castView(view, R.id.skxs, "field 'skxs'", TextView.class);
    skxsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jskh, "field 'jskh' and method 'onViewClicked'");
    target.jskh = Utils.castView(view, R.id.jskh, "field 'jskh'", TextView.class);
    jskhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field line_skxs is filled from R.id.linear_skxs, so the field name and the layout id
    // differ, and renaming either one must keep this pairing.
    target.line_skxs = Utils.findRequiredViewAsType(source, R.id.linear_skxs, "field 'line_skxs'", LinearLayout.class);
    target.yhjje = Utils.findRequiredViewAsType(source, R.id.yhjje, "field 'yhjje'", EditText.class);
    target.youHuiJuan = Utils.findRequiredViewAsType(source, R.id.youHuiJuan, "field 'youHuiJuan'", Button.class);
    target.yhj = Utils.findRequiredViewAsType(source, R.id.yhj, "field 'yhj'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ljdyj, "field 'ljdyj' and method 'onViewClicked'");
    target.ljdyj = Utils.castView(view, R.id.ljdyj, "field 'ljdyj'", Button.class);
    ljdyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dayin, "field 'dayin' and method 'onViewClicked'");
    target.dayin = Utils.castView(view, R.id.dayin, "field 'dayin'", Button.class);
    dayinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dyline = Utils.findRequiredViewAsType(source, R.id.dyline, "field 'dyline'", LinearLayout.class);
    // The view at this id must be a PullDoorView or a subclass of it, or castView throws.
    target.pullDoor = Utils.findRequiredViewAsType(source, R.id.pullDoor, "field 'pullDoor'", PullDoorView.class);
  }

  /**
   * Undoes the constructor: first the activity's view fields, then the listeners, since each
   * anonymous listener captures target and would otherwise keep the activity reachable from its
   * view.
   */
  @Override
  public void unbind() {
    UpdateSSDDActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeat call is rejected even if a later step in
    // this method fails.
    this.target = null;

    // Nulling every view field lets the view tree be collected while the activity object itself
    // lives on; code that reads these fields after unbind gets null.
    target.black = null;
    target.topName = null;
    target.topLine = null;
    target.tmsm = null;
    target.spxz = null;
    target.ck_name = null;
    target.ckxz = null;
    target.checkGoods = null;
    target.recyclerView = null;
    target.scroll = null;
    target.open_Img = null;
    target.tot_money = null;
    target.chouti = null;
    target.tj = null;
    target.bc = null;
    target.jine1 = null;
    target.je1 = null;
    target.jine2 = null;
    target.je2 = null;
    target.jine4 = null;
    target.je4 = null;
    target.jine3 = null;
    target.je3 = null;
    target.skxs = null;
    target.jskh = null;
    target.line_skxs = null;
    target.yhjje = null;
    target.youHuiJuan = null;
    target.yhj = null;
    target.ljdyj = null;
    target.dayin = null;
    target.dyline = null;
    target.pullDoor = null;

    // Removing the listener drops the view's reference to the captured target; the private
    // reference is then cleared so this binding no longer holds the view either.
    blackView.setOnClickListener(null);
    blackView = null;
    tmsmView.setOnClickListener(null);
    tmsmView = null;
    spxzView.setOnClickListener(null);
    spxzView = null;
    choutiView.setOnClickListener(null);
    choutiView = null;
    tjView.setOnClickListener(null);
    tjView = null;
    bcView.setOnClickListener(null);
    bcView = null;
    skxsView.setOnClickListener(null);
    skxsView = null;
    jskhView.setOnClickListener(null);
    jskhView = null;
    ljdyjView.setOnClickListener(null);
    ljdyjView = null;
    dayinView.setOnClickListener(null);
    dayinView = null;
  }
}
