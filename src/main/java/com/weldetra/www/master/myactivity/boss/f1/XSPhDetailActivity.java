/*
 * Opens the sales ranking detail screen. It reads the "xsph" map from the launching intent's
 * extras, then sets the layout and injects the views.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.os.Bundle;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.ViewUtils;

import java.util.Map;

/**
 * 销售排行详情
 */
public class XSPhDetailActivity extends Base_activity {
    private String csid = "";
    private String gsid = "";
    private String empid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //通过intent取得数据
        super.onCreate(savedInstanceState);
        // The launching intent must carry a string map under "xsph"; the cast is unchecked.
        Map<String, String> map = (Map<String, String>) this.getIntent().getExtras().get("xsph");
        map.get("csid");
        map.get("empid");
        map.get("gsid");
        setContentView(R.layout.activity_xs_phdetail);
        ViewUtils.inject(this);
    }
}
