// Stand-in for the UnionPay SDK (com.unionpay, not served by any registry): no payment is made. startPay opens the
// SDK's PayActivity for a result, and that answers pay_result "cancel", so the order stays unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class), 10);
        return PLUGIN_VALID;
    }
}
