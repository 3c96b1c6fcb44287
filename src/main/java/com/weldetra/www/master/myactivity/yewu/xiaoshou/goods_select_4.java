package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 选商品 of the sale screens: goods_select_2 ("dat" in, "checklist_ding" out), whose storage
 * some callers send as "Storage_id" instead of "sto_id".
 */
public class goods_select_4 extends goods_select_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra("sto_id")))
            intent.putExtra("sto_id", intent.getStringExtra("Storage_id"));
        super.onCreate(savedInstanceState);
    }
}
