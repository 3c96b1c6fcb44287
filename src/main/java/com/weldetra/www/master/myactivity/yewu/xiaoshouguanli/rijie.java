/*
 * Screen that only shows the rijie_layout view on top of Base_activity's setup and has no logic of
 * its own.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli;

import android.os.Bundle;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;

public class rijie extends Base_activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rijie_layout);
    }
}
