/*
 * Finds the views of the add screen inside a root view and stores each one in the matching field
 * of a CunHuoDanAddActivity. It also wires eight of those views to the activity's onViewClicked
 * through debouncing click listeners. The constructor does every lookup in one pass, so the layout
 * must already be in place when it runs. unbind reverses the work by nulling each field on the
 * activity and removing the listeners from the eight views kept in this object's own fields.
 * unbind may be called only once.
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

public class CunHuoDanAddActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind is detected.
     */
    private CunHuoDanAddActivity target;

    /**
     * Each of the eight view fields keeps a clickable view found in the constructor. This lets
     * unbind remove its listener even after the activity's own field for that view has been
     * nulled.
     */
    private View view2131231718;
    private View view2131232250;
    private View view2131232126;
    private View view2131231935;
    private View view2131231747;
    private View view2131231714;
    private View view2131231502;
    private View view2131231317;

    public CunHuoDanAddActivity_ViewBinding(CunHuoDanAddActivity target) {
        // Searches the whole window through its decor view, so the activity must already have its
        // content view set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A required view that is missing from the source throws an exception with the quoted field
     * description, and so does a view that is not of the requested class. Layout ids and field
     * types must therefore match.
     */
    public CunHuoDanAddActivity_ViewBinding(final CunHuoDanAddActivity target, View source) {
        this.target = target;

        target.tv_yushou_shengyu = Utils.findRequiredViewAsType(source, R.id.tv_yushou_shengyu, "field 'tv_yushou_shengyu'", TextView.class);
        // Clickable views are first fetched as a plain View. The same reference is then cast into
        // the field, kept for unbind and given a listener, and the local variable is reused for
        // each such view.
        View view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
        target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
        view2131231718 = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself.
        // Every click target in this binding forwards to the single onViewClicked with the clicked
        // view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
        target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are bound only as fields and get no click handling.
        target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.open_Img = Utils.findRequiredViewAsType(source, R.id.open_Img, "field 'open_Img'", ImageView.class);
        target.totMoney = Utils.findRequiredViewAsType(source, R.id.tot_money, "field 'totMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chouti, "field 'chouti' and method 'onViewClicked'");
        target.chouti = Utils.castView(view, R.id.chouti, "field 'chouti'", LinearLayout.class);
        view2131232126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tj, "field 'tj' and method 'onViewClicked'");
        target.tj = Utils.castView(view, R.id.tj, "field 'tj'", Button.class);
        view2131231935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.jine1 = Utils.findRequiredViewAsType(source, R.id.jine1, "field 'jine1'", EditText.class);
        target.je1 = Utils.findRequiredViewAsType(source, R.id.je1, "field 'je1'", TextView.class);
        target.jine2 = Utils.findRequiredViewAsType(source, R.id.jine2, "field 'jine2'", EditText.class);
        target.je2 = Utils.findRequiredViewAsType(source, R.id.je2, "field 'je2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.skxs, "field 'skxs' and method 'onViewClicked'");
        target.skxs = Utils.castView(view, R.id.skxs, "field 'skxs'", TextView.class);
        view2131231747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jskh, "field 'jskh' and method 'onViewClicked'");
        target.jskh = Utils.castView(view, R.id.jskh, "field 'jskh'", TextView.class);
        view2131231714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearSkxs = Utils.findRequiredViewAsType(source, R.id.linear_skxs, "field 'linearSkxs'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ljdyj, "field 'ljdyj' and method 'onViewClicked'");
        target.ljdyj = Utils.castView(view, R.id.ljdyj, "field 'ljdyj'", Button.class);
        view2131231502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dayin, "field 'dayin' and method 'onViewClicked'");
        target.dayin = Utils.castView(view, R.id.dayin, "field 'dayin'", Button.class);
        view2131231317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dyline = Utils.findRequiredViewAsType(source, R.id.dyline, "field 'dyline'", LinearLayout.class);
        // PullDoorView is a project class; here it is only found and cast into the field.
        target.pullDoor = Utils.findRequiredViewAsType(source, R.id.pullDoor, "field 'pullDoor'", PullDoorView.class);
    }

    /**
     * Call this once when the activity's views go away; afterwards the activity's bound fields are
     * null and must not be used.
     */
    @Override
    public void unbind() {
        CunHuoDanAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before any other cleanup, so a repeated call fails at the check
        // above instead of touching nulled views.
        this.target = null;

        // Nulls every bound field on the activity, including the clickable ones, whose views are
        // still held by this object below.
        target.tv_yushou_shengyu = null;
        target.black = null;
        target.tvBaseTitle = null;
        target.tvBaseRight = null;
        target.tops = null;
        target.recyclerView = null;
        target.scroll = null;
        target.open_Img = null;
        target.totMoney = null;
        target.chouti = null;
        target.tj = null;
        target.jine1 = null;
        target.je1 = null;
        target.jine2 = null;
        target.je2 = null;
        target.skxs = null;
        target.jskh = null;
        target.linearSkxs = null;
        target.ljdyj = null;
        target.dayin = null;
        target.dyline = null;
        target.pullDoor = null;

        // Each listener is detached before the view reference is dropped, so the views stop
        // holding listeners that reference the activity.
        view2131231718.setOnClickListener(null);
        view2131231718 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
        view2131232126.setOnClickListener(null);
        view2131232126 = null;
        view2131231935.setOnClickListener(null);
        view2131231935 = null;
        view2131231747.setOnClickListener(null);
        view2131231747 = null;
        view2131231714.setOnClickListener(null);
        view2131231714 = null;
        view2131231502.setOnClickListener(null);
        view2131231502 = null;
        view2131231317.setOnClickListener(null);
        view2131231317 = null;
    }
}
