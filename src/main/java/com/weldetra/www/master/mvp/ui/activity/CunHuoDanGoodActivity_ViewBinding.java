/*
 * Finds the views of the goods-picking screen inside a root view and assigns them to the matching
 * CunHuoDanGoodActivity fields. Clicks on the back and confirm views are routed to the activity's
 * onViewClicked. These are the fields that initEventAndData and the list callbacks use, so they
 * stay null until this binding is built. unbind reverses the work once by nulling the fields and
 * removing the two listeners.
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
import com.weldetra.www.master.mvp.ui.view.indexbar.SearchEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CunHuoDanGoodActivity_ViewBinding implements Unbinder {
    private CunHuoDanGoodActivity target;

    /**
     * Both fields keep the clickable views so unbind can remove their listeners after the
     * activity's own fields are cleared.
     */
    private View view2131231718;
    private View view2131232250;

    public CunHuoDanGoodActivity_ViewBinding(CunHuoDanGoodActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CunHuoDanGoodActivity_ViewBinding(final CunHuoDanGoodActivity target, View source) {
        this.target = target;

        // Both click targets call onViewClicked, whose switch on the view id tells back from
        // confirm. The debouncing listener drops repeat taps that arrive before it re-enables
        // itself.
        View view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onViewClicked'");
        target.black = Utils.castView(view, R.id.black, "field 'black'", LinearLayout.class);
        view2131231718 = view;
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
        target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
        // editSearch is cast to the project type SearchEditText; a view of another class in the
        // layout fails with the quoted description.
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", SearchEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CunHuoDanGoodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws at the check above.
        this.target = null;

        target.black = null;
        target.tvBaseTitle = null;
        target.tvBaseRight = null;
        target.tops = null;
        target.editSearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // The listeners are removed so the views no longer reference the activity through them.
        view2131231718.setOnClickListener(null);
        view2131231718 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
