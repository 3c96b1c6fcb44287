// Replacement for SmartRefreshLayout 1.x (not served by any registry): the view shown above the content while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
