package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.MoneySumDay;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

    /**
     * 配送日结
     */
    public static void print_peisong_rijie(Activity activity,
                                           MoneySumDay moneySumDay, int type) {
        // Builds the whole delivery daily-settlement text first, then converts and sends it once
        // at the end. type is only passed through to getPrintByte_MPT_II.
        String dayinjl = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        // The two leading newlines add blank feed before the title in both layouts.
        sb.append("\n\n");
        // An empty or "0" value for "dayinjilx" selects the else layout. Any other value,
        // including unexpected text, selects this one. The two branches print the same amounts in
        // the same order and differ only in title indent and the creator footer, so an amount
        // change must be made in both.
        if (!TextUtils.isEmpty(dayinjl) && !"0".equals(dayinjl)) {
            sb.append("                    配送日结");
            sb.append("\n");
            sb.append("销售订单合计金额统计");
            sb.append("\n");
            sb.append("计划销售总金额:");
            // The four planned parts are added before rounds is applied, so the total is rounded
            // once rather than built from the printed per-line values. For example, parts 100,
            // 0.5, 20 and 10 give a total of 130.5.
            sb.append(myUtil.rounds(moneySumDay.getO_shishou() + moneySumDay.getO_zhekou() + moneySumDay.getO_yingshou() + moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");
            sb.append("  计划实收金额：" + myUtil.rounds(moneySumDay.getO_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getO_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getO_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("销售订单实际销售金额统计");
            sb.append("\n");
            sb.append("实际销售总金额：");
            // The order of the addends differs from the planned total, but the sum is the same
            // because all four actual parts are included.
            sb.append(myUtil.rounds(moneySumDay.getN_shishou() + moneySumDay.getN_yingshou() + moneySumDay.getN_yuskouchu() + moneySumDay.getN_zhekou()) + "元\n");
            sb.append("  实收金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_zhekou()) + "元\n");

            sb.append("  新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getN_yingshou()) + "元\n");

            sb.append("  预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getN_yuskouchu()) + "元\n");

            sb.append("退货订单合计金额统计");
            sb.append("\n");
            sb.append("计划退货总金额:");
            sb.append(myUtil.rounds(moneySumDay.getOr_shishou() + moneySumDay.getOr_yingshou() + moneySumDay.getOr_yuskouchu() + moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");
            sb.append("  计划实退金额：" + myUtil.rounds(moneySumDay.getOr_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵预收：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("退货订单实际退货金额统计");
            sb.append("\n");
            sb.append("实际退货总金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou() + moneySumDay.getNr_yingshou() + moneySumDay.getNr_yuskouchu() + moneySumDay.getNr_zhekou()) + "元\n");
            sb.append("  实退金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_zhekou()) + "元\n");

            sb.append("  冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yingshou()) + "元\n");

            sb.append("  冲抵扣除：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yuskouchu()) + "元\n");

            sb.append("销售单代收金额：");
            sb.append(myUtil.rounds(moneySumDay.getSale_shishou()) + "元\n");

            sb.append("费用代付金额：");
            sb.append(myUtil.rounds(moneySumDay.getExpense()) + "元\n");

            sb.append("今日应上缴金额：");
            // Unlike the other amounts, the amount due today is printed without the "元" suffix.
            sb.append(myUtil.rounds(moneySumDay.getSum()));
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            //添加制单信息
            String realName = myApplication.getUser(activity).getRealName();
            sb.append("制单人：");
            sb.append(realName == null ? "" : realName);
            sb.append("   ");
            String tel = myApplication.getUser(activity).getTel();
            sb.append("电话：");
            sb.append(tel == null ? "" : tel);
            sb.append("\n");
        } else {
            // The title indent here is shorter than in the other layout. The two headers are not
            // interchangeable if the spacing matters for centring on the paper.
            sb.append("         配送日结");
            sb.append("\n");
            sb.append("销售订单合计金额统计");
            sb.append("\n");
            sb.append("计划销售总金额:");
            sb.append(myUtil.rounds(moneySumDay.getO_shishou() + moneySumDay.getO_zhekou() + moneySumDay.getO_yingshou() + moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");
            sb.append("  计划实收金额：" + myUtil.rounds(moneySumDay.getO_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getO_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getO_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("销售订单实际销售金额统计");
            sb.append("\n");
            sb.append("实际销售总金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_shishou() + moneySumDay.getN_yingshou() + moneySumDay.getN_yuskouchu() + moneySumDay.getN_zhekou()) + "元\n");
            sb.append("  实收金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_zhekou()) + "元\n");

            sb.append("  新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getN_yingshou()) + "元\n");

            sb.append("  预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getN_yuskouchu()) + "元\n");

            sb.append("退货订单合计金额统计");
            sb.append("\n");
            sb.append("计划退货总金额:");
            sb.append(myUtil.rounds(moneySumDay.getOr_shishou() + moneySumDay.getOr_yingshou() + moneySumDay.getOr_yuskouchu() + moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");
            sb.append("  计划实退金额：" + myUtil.rounds(moneySumDay.getOr_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵预收：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("退货订单实际退货金额统计");
            sb.append("\n");
            sb.append("实际退货总金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou() + moneySumDay.getNr_yingshou() + moneySumDay.getNr_yuskouchu() + moneySumDay.getNr_zhekou()) + "元\n");
            sb.append("  实退金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_zhekou()) + "元\n");

            sb.append("  冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yingshou()) + "元\n");

            sb.append("  冲抵扣除：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yuskouchu()) + "元\n");

            sb.append("销售单代收金额：");
            sb.append(myUtil.rounds(moneySumDay.getSale_shishou()) + "元\n");

            sb.append("费用代付金额：");
            sb.append(myUtil.rounds(moneySumDay.getExpense()) + "元\n");

            sb.append("今日应上缴金额：");
            sb.append(myUtil.rounds(moneySumDay.getSum()));
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            //添加制单信息
            String realName = myApplication.getUser(activity).getRealName();
            // This layout prints the creator and phone on separate lines. Each line, label
            // included, is left out entirely when its value is null.
            if (realName != null) {
                sb.append("制单人：");
                sb.append(realName);
                sb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("电话：");
                sb.append(tel);
                sb.append("\n");
            }
        }
        // The conversion and print call run after either branch, so both layouts go through the
        // same path.
        byte[] printByte = getPrintByte_MPT_II(activity, sb.toString(), type);
        print_data(activity, printByte);
    }


}
