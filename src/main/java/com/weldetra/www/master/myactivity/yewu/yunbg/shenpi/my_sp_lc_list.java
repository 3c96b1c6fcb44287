/*
 * Opens the approval menu screen only for a user who holds at least one of four OA permissions,
 * and gives it a back control that closes it.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.shenpi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

public class my_sp_lc_list extends Base_activity implements View.OnClickListener{

    LinearLayout black;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holding any one of the four permissions is enough; the checks stop at the first one that
        // passes.
        boolean isAuth = myUtil.checkQX(this,QuanXian.业务OA)
                || myUtil.checkQX(this,QuanXian.促销OA)
                || myUtil.checkQX(this,QuanXian.配送OA)
                || myUtil.checkQX(this,QuanXian.库管OA);
        if(isAuth){
            setContentView(R.layout.my_sp_lc_list_layout);
            black = (LinearLayout) findViewById(R.id.black);
            black.setOnClickListener(this);
        }else{
            // Without permission the layout is never set, so the screen closes after the toast
            // without showing anything.
            Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back control only finishes; no result is set for the caller.
            case R.id.black:
                finish();
                break;
            default:
                break;
        }
    }
}
