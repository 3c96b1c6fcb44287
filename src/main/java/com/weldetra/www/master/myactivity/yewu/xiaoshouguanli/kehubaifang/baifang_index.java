/*
 * Entry screen for the customer visit module, chosen by a "name" extra. A missing or empty name,
 * or a failed permission check, finishes the activity with nothing shown. Otherwise it sets the
 * layout, binds the back row, and places one of two list fragments into the fline container.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.kehubaifang;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

public class baifang_index extends Base_activity implements View.OnClickListener {
    LinearLayout black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(name)) {
            finish();
        } else {
            // Without the QuanXian.客户拜访 permission a toast is shown and the activity closes.
            if (!myUtil.checkQX(this, QuanXian.客户拜访)) {
                Toast.makeText(baifang_index.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
                finish();
                // Returning here stops the fragment transaction below from running against an
                // activity that has no layout set.
                return;
            } else {
                setContentView(R.layout.baifang_layouit);
                setview();
            }
            // Framework fragments are used, matching the android.app.Fragment subclasses added
            // here.
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            // Only the exact value "f2" selects khbf_f3; any other non-empty name, for example
            // "f1", falls through to khbf_f1.
            if ("f2".equals(name)) {
                transaction.add(R.id.fline, new khbf_f3());
            } else {
                transaction.add(R.id.fline, new khbf_f1());
            }
            transaction.commit();
        }


    }


    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.black:
                finish();
                break;
        }
    }
}
