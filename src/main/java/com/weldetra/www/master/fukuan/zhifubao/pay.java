package com.weldetra.www.master.fukuan.zhifubao;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.weldetra.www.master.bean.goumai.goumai_dd;

import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果字符串以what=1发给handler，用PayResult解析
 */
public class pay {

    public pay(final Activity activity, goumai_dd data, final Handler handler) {
        final String orderInfo = "out_trade_no=" + data.getCid()
                + "&total_amount=" + String.format(Locale.CHINA, "%.2f", data.getMoney())
                + "&subject=版本购买";
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String str = "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                        + "};result={" + result.get("result") + "}";
                handler.obtainMessage(1, str).sendToTarget();
            }
        }).start();
    }
}
