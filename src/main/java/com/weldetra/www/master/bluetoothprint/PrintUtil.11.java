package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds plain-text delivery receipts and sends them to a Bluetooth printer. Line breaks and runs
 * of spaces are the only layout.
 */
public class PrintUtil {

    /**
     * 打印配送单(详细)
     */
    public static void print_peisong_d(Activity activity, int num, peisong_FormDetail data) {

        // The print settings are read from shared preferences on every call. Spec and barcode
        // lines print only when their flag is exactly "1".
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx=SharedPreferencesUtil.getInstance(activity).read("dayinjilx");

        String enter = "\n";
        StringBuffer stringBuilder = new StringBuffer("");
        stringBuilder.append("\n\n");
        // A dayinjilx that is empty or "0" selects the narrow layout in the else branch. Any other
        // value selects the wide layout, which has a longer rule, a deeper title indent and fixed
        // two-column amount rows.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//宽幅打印机
            String typeStr = "";
            // "XST" is tested before "XS" because a return id also starts with "XS". Reversing the
            // order would title returns as sales. Ids of three characters or fewer get an empty
            // title.
            if (data.getFormid() != null && data.getFormid().length() > 3) {
                if ("XST".equals(data.getFormid().substring(0, 3))) {
                    typeStr = "销售退货单【配送】";
                } else if ("XS".equals(data.getFormid().substring(0, 2))) {
                    typeStr = "销售单【配送】";
                }
            }
            stringBuilder.append("                    ");
            stringBuilder.append(typeStr);
            stringBuilder.append(enter);
            if (data.getFormid() != null) {
                stringBuilder.append("单号：");
                stringBuilder.append(data.getFormid());
                stringBuilder.append(enter);
            }

            if (data.getCustomer_name() != null) {
                stringBuilder.append("客  户：");
                stringBuilder.append(data.getCustomer_name());
                stringBuilder.append(enter);
            }
            // In the wide layout, staff name and phone share one line. A null value becomes an
            // empty string, so both labels always print.
            String realName = myApplication.getUser(activity).getRealName();
            stringBuilder.append("配送人员：");
            stringBuilder.append(realName == null?"":realName);
            stringBuilder.append("   ");
            String tel = myApplication.getUser(activity).getTel();
            stringBuilder.append("电话：");
            stringBuilder.append(tel == null?"":tel);
            stringBuilder.append(enter);

            stringBuilder.append("打印时间：");
            // The printed time is the moment of printing, not a time taken from the form.
            stringBuilder.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            stringBuilder.append(enter);
            stringBuilder.append("-----------------------------------------------");
            stringBuilder.append(enter);
            double tmp;
            double totoalPay = 0;

            // Items are numbered from 1. The sale type is shown in brackets unless it equals "正常".
            // The detail line reads amount and unit × price = payment, with both money values
            // passed through myUtil.rounds.
            for (int i = 0; i < data.getList().size(); i++) {
                stringBuilder.append(i + 1);
                stringBuilder.append(".名称:");
                stringBuilder.append(data.getList().get(i).getGoods_name());
                if(!"正常".equals(data.getList().get(i).getSaletype())){
                    stringBuilder.append("【");
                    stringBuilder.append(data.getList().get(i).getSaletype());
                    stringBuilder.append("】");
                }
                stringBuilder.append(enter);
                stringBuilder.append("  明细：");
                stringBuilder.append(data.getList().get(i).getAmount());
                stringBuilder.append(data.getList().get(i).getUnit_name());
                stringBuilder.append(" X ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getSprice()));
                stringBuilder.append("元 = ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getPayment()));
                stringBuilder.append("元");
                stringBuilder.append(enter);

                // When both spec and barcode print, they share one line. The break after the spec
                // is added only when no barcode follows, so the barcode branch ends the line.
                if ("1".equals(print_gg) && !TextUtils.isEmpty(data.getList().get(i).getSpec())) {//允许打印规格
                    stringBuilder.append("  商品规格：" + data.getList().get(i).getSpec());
                    stringBuilder.append("  ");
                    if(!"1".equals(print_tm) || TextUtils.isEmpty(data.getList().get(i).getCode())){
                        stringBuilder.append(enter);
                    }

                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(data.getList().get(i).getCode())) {//允许打印条码
                    stringBuilder.append("  商品条码：" + data.getList().get(i).getCode());
                    stringBuilder.append(enter);
                }

                // The form total is the sum of the item payments, not a stored form field. For
                // example, payments of 10.5 and 4.5 print a total of 15.
                tmp = data.getList().get(i).getPayment();
                totoalPay = totoalPay + tmp;

                // The wavy separator goes only between items, never after the last one.
                if (i != data.getList().size() - 1) {
                    stringBuilder.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    stringBuilder.append(enter);
                }

            }
            stringBuilder.append("-----------------------------------------------");
            stringBuilder.append(enter);
            stringBuilder.append("单据总价：");
            stringBuilder.append(myUtil.rounds(totoalPay));
            stringBuilder.append("元");
            stringBuilder.append(enter);

            // Return forms use refund wording and sales use collection wording. The wide layout
            // always prints four amounts in two rows of two, printing "0元" for any that are not
            // positive. Cash paid takes precedence, so the transfer amount appears only when cash
            // paid is zero or less.
            if ("XST".equals(data.getFormid().substring(0, 3))) {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实退金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                } else if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("实退金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                // The write-off amount is printed even when it is zero, to keep the two-column
                // rows aligned.
                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append(enter);
                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("冲抵欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("冲抵欠款：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                if (data.getMoney_yushoukouchu() > 0) {
                    stringBuilder.append("冲抵预收：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("冲抵预收：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append(enter);
            } else {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实收金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                } else if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("实收金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append(enter);
                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("新增欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("新增欠款：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                if (data.getMoney_yushoukouchu() > 0) {
                    // An isource of 5 or more labels the deduction as coming from order payment
                    // rather than from advance receipt. The same rule applies whether the amount
                    // is positive or zero.
                    if(data.getIsource()>=5){
                        stringBuilder.append("订货款扣除：");
                    }else{
                        stringBuilder.append("预收扣除：");
                    }
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                } else {
                    if(data.getIsource()>=5){
                        stringBuilder.append("订货款扣除：");
                    }else{
                        stringBuilder.append("预收扣除：");
                    }
                    stringBuilder.append("0元");
                    stringBuilder.append(enter);
                }
            }
            // The settlement customer line needs a non-empty finalcsid, but it prints
            // getFinalcsName, so the name itself may still be null.
            if (data.getFinalcsid() != null && !data.getFinalcsid().equals("")) {//结算客户
                stringBuilder.append("结算客户：");
                stringBuilder.append(data.getFinalcsName());
                stringBuilder.append(enter);
            }
        } else {
            // The narrow layout uses the same prefix rules for the title, with a shorter indent.
            String typeStr = "";
            if (data.getFormid() != null && data.getFormid().length() > 3) {
                if ("XST".equals(data.getFormid().substring(0, 3))) {
                    typeStr = "销售退货单【配送】";
                } else if ("XS".equals(data.getFormid().substring(0, 2))) {
                    typeStr = "销售单【配送】";
                }
            }
            stringBuilder.append("        ");
            stringBuilder.append(typeStr);
            stringBuilder.append(enter);
            if (data.getFormid() != null) {
                stringBuilder.append("单号：");
                stringBuilder.append(data.getFormid());
                stringBuilder.append(enter);
            }

            if (data.getCustomer_name() != null) {
                stringBuilder.append("客  户：");
                stringBuilder.append(data.getCustomer_name());
                stringBuilder.append(enter);
            }
            // Unlike the wide layout, the narrow one drops the staff name or phone line entirely
            // when that value is null. It also gives the phone its own line.
            String realName = myApplication.getUser(activity).getRealName();
            if (realName != null) {
                stringBuilder.append("配送人员：");
                stringBuilder.append(realName);
                stringBuilder.append(enter);
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                stringBuilder.append("配送人员电话：");
                stringBuilder.append(tel);
                stringBuilder.append(enter);
            }

            stringBuilder.append("打印时间：");
            stringBuilder.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            stringBuilder.append(enter);
            stringBuilder.append("-------------------------------");
            stringBuilder.append(enter);
            double tmp;
            double totoalPay = 0;

            for (int i = 0; i < data.getList().size(); i++) {
                stringBuilder.append(i + 1);
                stringBuilder.append(".名称:");
                stringBuilder.append(data.getList().get(i).getGoods_name());
                if(!"正常".equals(data.getList().get(i).getSaletype())){
                    stringBuilder.append("【");
                    stringBuilder.append(data.getList().get(i).getSaletype());
                    stringBuilder.append("】");
                }
                stringBuilder.append(enter);
                stringBuilder.append("  明细：");
                stringBuilder.append(data.getList().get(i).getAmount());
                stringBuilder.append(data.getList().get(i).getUnit_name());
                stringBuilder.append(" X ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getSprice()));
                stringBuilder.append("元 = ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getPayment()));
                stringBuilder.append("元");
                stringBuilder.append(enter);

                // In the narrow layout, spec and barcode each take their own line.
                if ("1".equals(print_gg) && !TextUtils.isEmpty(data.getList().get(i).getSpec())) {//允许打印规格
                    stringBuilder.append("  商品规格：" + data.getList().get(i).getSpec());
                    stringBuilder.append(enter);
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(data.getList().get(i).getCode())) {//允许打印条码
                    stringBuilder.append("  商品条码：" + data.getList().get(i).getCode());
                    stringBuilder.append(enter);
                }

                tmp = data.getList().get(i).getPayment();
                totoalPay = totoalPay + tmp;

                if (i != data.getList().size() - 1) {
                    stringBuilder.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    stringBuilder.append(enter);
                }

            }
            stringBuilder.append("-------------------------------");
            stringBuilder.append(enter);
            stringBuilder.append("单据总价：");
            stringBuilder.append(myUtil.rounds(totoalPay));
            stringBuilder.append("元");
            stringBuilder.append(enter);

            // In the narrow layout, each amount prints on its own line and only when it is
            // positive. Cash and transfer can therefore both appear. When every amount is zero,
            // nothing prints below the total.
            if ("XST".equals(data.getFormid().substring(0, 3))) {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实退金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("冲抵欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_yushoukouchu() > 0) {
                    stringBuilder.append("冲抵预收：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

            } else {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实收金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("新增欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_yushoukouchu() > 0) {
                    // The isource threshold here matches the wide layout, so both layouts label
                    // the deduction the same way.
                    if(data.getIsource()>=5){
                        stringBuilder.append("订货款扣除：");
                    }else{
                        stringBuilder.append("预收扣除：");
                    }
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

            }
            if (data.getFinalcsid() != null && !data.getFinalcsid().equals("")) {//结算客户
                stringBuilder.append("结算客户：");
                stringBuilder.append(data.getFinalcsName());
                stringBuilder.append(enter);
            }
        }
        // The whole receipt is built first and passed through getPrintByte_MPT_II with num before
        // print_data, so printing starts only after all text is ready.
        print_data(activity, getPrintByte_MPT_II(activity, stringBuilder.toString(), num));
    }

}
