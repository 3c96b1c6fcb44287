package com.weldetra.www.master.sales;

import android.app.AlertDialog;

import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;

/** Area B slips: made at a store the salesman is signed in at, from 离店汇总. */
public abstract class SalesBase extends AppTestBase {

    /** Presses 提交 (the first press only opens the amounts drawer) and confirms the summary dialog. */
    public static void submit(xiaoshou_activity x) {
        click(x, R.id.tj);
        if (!(openDialog() instanceof AlertDialog) || openDialog().getWindow().findViewById(R.id.b2) == null) click(x, R.id.tj);
        click(dialog().getWindow().findViewById(R.id.b2));
    }
}
