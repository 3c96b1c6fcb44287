package com.weldetra.www.master.fukuan.zhifubao;

import android.text.TextUtils;

/**
 * 解析支付结果 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={")) {
                resultStatus = getValue(item);
            } else if (item.startsWith("memo={")) {
                memo = getValue(item);
            }
        }
    }

    private String getValue(String item) {
        return item.substring(item.indexOf("={") + 2, item.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
