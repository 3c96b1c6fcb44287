package com.weldetra.www.master.salesmgmt;

import android.app.AlertDialog;

import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;

/** 提交 of sales/SalesBase, as sales management uses it (test.sh compiles one test folder only). */
public abstract class SalesMgmtBase extends AppTestBase {

    /** Presses 提交 (the first press only opens the amounts drawer) and confirms the summary dialog. */
    protected static void submit(xiaoshou_activity x) {
        click(x, R.id.tj);
        if (!(dialog() instanceof AlertDialog) || dialog().getWindow().findViewById(R.id.b2) == null || !dialog().isShowing()) click(x, R.id.tj);
        click(dialog().getWindow().findViewById(R.id.b2));
    }
}
