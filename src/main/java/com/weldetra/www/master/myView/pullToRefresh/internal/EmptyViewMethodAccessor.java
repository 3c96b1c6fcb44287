package com.weldetra.www.master.myView.pullToRefresh.internal;

import android.view.View;

/**
 * Interface that allows PullToRefreshBase to hook into
 * setEmptyView() to facilitate automatic empty-view handling,
 * when you have an EmptyView.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Calls PullToRefreshBase to facilitate automatic empty view handling.
     * Called from setEmptyView().
     */
    void setEmptyViewInternal(View emptyView);

    /**
     * Calls the real 'setEmptyView' method on the Internal Empty View.
     */
    void setEmptyView(View emptyView);

}
