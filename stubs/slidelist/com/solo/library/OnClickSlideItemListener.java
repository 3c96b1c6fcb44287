// Replacement for the com.solo.library slide list (not served by any registry): told of clicks on a row's buttons (onClick) and on the row itself (onItemClick).
package com.solo.library;

import android.view.View;

public interface OnClickSlideItemListener {
    void onClick(ISlide iSlide, View view, int postion);

    void onItemClick(ISlide iSlide, View view, int postion);
}
