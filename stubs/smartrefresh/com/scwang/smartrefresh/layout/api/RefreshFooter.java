// Replacement for SmartRefreshLayout 1.x (not served by any registry): the view shown below the content while it loads more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    boolean setNoMoreData(boolean noMoreData);
}
