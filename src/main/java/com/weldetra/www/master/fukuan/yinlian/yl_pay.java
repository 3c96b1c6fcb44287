package com.weldetra.www.master.fukuan.yinlian;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：用服务器给的流水号tn调起支付控件，结果在onActivityResult的pay_result里返回
 */
public class yl_pay {
    // "00" 正式环境
    private static final String mode = "00";

    public static void pay(Activity activity, String tn) {
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }
}
