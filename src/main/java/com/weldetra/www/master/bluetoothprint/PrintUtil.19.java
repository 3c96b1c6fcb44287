package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

    /**
     * 打印退货订单
     */
    public static void print_return_cg(final Activity mActivity, Sales2PDA item, CustomerDetail cd,
                                       String salesman, String phones) {
        // Every print option is read again on each call, so a settings change applies to the next
        // receipt without a restart.
        String print_tm = SharedPreferencesUtil.getInstance(mActivity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(mActivity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(mActivity).read("dayinjilx");
        String print_deliverTime = SharedPreferencesUtil.getInstance(mActivity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(mActivity).read("print_bzq");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(mActivity).read("print_shangpin_bianma");
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(mActivity).read("print_kehu_bianhao");
        String number = dbhelpUtil.get_MyCustomer_by_sid(mActivity, cd.getScid()).getNumber();
        String print_yushoukuan = SharedPreferencesUtil.getInstance(mActivity).read("print_yushoukuan");
        String print_biamna = SharedPreferencesUtil.getInstance(mActivity).read("print_biamna");//打印编码
        String string_biamna = "";
        // Any value other than empty or "0" selects "utf-8"; otherwise "gb2312". The result is
        // passed to every getStringByEnter call along with the wrap width.
        if (!TextUtils.isEmpty(print_biamna) && !"0".equals(print_biamna)) {
            string_biamna = "utf-8";
        } else {
            string_biamna = "gb2312";
        }
        StringBuffer bluetoothPrintStringBuffer = new StringBuffer();
        bluetoothPrintStringBuffer.append("\n\n");
        // A preference value that is non-empty and not "0" selects the wide layout: 47-character
        // rules and wrap width 21. Empty or "0" selects the narrow layout with 31-character rules
        // and width 15.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
            bluetoothPrintStringBuffer.append("                    " + "退货预打印" + "\n");
            bluetoothPrintStringBuffer.append("\n注：此单据不做退货凭证" + "\n\n");

            bluetoothPrintStringBuffer.append("单号：" + item.getFormid() + "\n");
            // There is no newline after the customer name, so the customer number, or the salesman
            // line when the number is skipped, continues on the same printed line.
            bluetoothPrintStringBuffer
                    .append("客  户："
                            + cd.getCname() + "   ");

            // The number is shown only when the preference is exactly "1" and the customer record
            // returns a non-empty number.
            if (print_kehu_bianhao.equals("1") && number != null
                    && !"".equals(number)) {
                bluetoothPrintStringBuffer.append("编  号：" + number + "\n");
            }
            // A null salesman still prints the label with an empty value here. The narrow layout
            // skips the line entirely.
            bluetoothPrintStringBuffer.append("销售人员："
                    + (salesman == null ? "" : salesman) + "\n");
            if (phones != null) {
                bluetoothPrintStringBuffer.append("销售人员电话：" + phones + "\n");
            }
            // 根据打印选项决定是否打印预收款余额
            if (TextUtils.isEmpty(print_yushoukuan)
                    || "0".equals(print_yushoukuan)) {
                // It ends with spaces rather than a newline, so the accumulated debt shares this
                // line. In the narrow layout each takes its own line.
                bluetoothPrintStringBuffer.append("预收款余额：" + cd.getAdv_received() + "元"
                        + "   ");
            }
            bluetoothPrintStringBuffer.append("累计欠款："
                    + cd.getReceivables() + "元" + "\n");
            bluetoothPrintStringBuffer.append("打印时间："
                    + myUtil.gettimeStr(myUtil.getnowtimes(mActivity))
                    + "\n");
            bluetoothPrintStringBuffer
                    .append("-----------------------------------------------"
                            + "\n");
            // Each item is looked up again through dbhelpUtil by its gpid, one query per line, to
            // get the item code that the sale line lacks.
            for (int i = 0; i < item.getList().size(); i++) {
                sale_goods_bean goodsBean_ = dbhelpUtil
                        .get_sale_goods_bean4cid(mActivity, item.getList()
                                .get(i).getGpid());

                String huohao = null;
                // A null goodsBean_ throws here and is swallowed, leaving huohao null, so the item
                // prints by name alone instead of aborting the whole receipt.
                try {
                    huohao = goodsBean_.getHuohao();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The item code is appended in parentheses only when huohao is non-empty and
                // print_shangpin_bianma is neither "0" nor ""; a null preference passes both
                // checks.
                if (huohao != null && !"".equals(huohao)
                        && !"0".equals(print_shangpin_bianma)
                        && !"".equals(print_shangpin_bianma)) {
                    bluetoothPrintStringBuffer.append(getStringByEnter(
                            string_biamna, 21,
                            (i + 1) + "."
                                    + item.getList().get(i).getGoods_name()
                                    + "(" + huohao + ")"));
                } else {
                    bluetoothPrintStringBuffer
                            .append(getStringByEnter(
                                    string_biamna,
                                    21,
                                    (i + 1)
                                            + "."
                                            + item.getList().get(i)
                                            .getGoods_name()));
                }
                bluetoothPrintStringBuffer.append("\n");
                bluetoothPrintStringBuffer.append("  " + "明细：");

                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getAmount()
                        + item.getList().get(i).getUnit_name() + " X ");

                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getPrice() + "元" + " = ");
                // Only the integer part of the amount enters the line total, while the detail text
                // above prints the amount as stored; for amount 3 at price 2.5 the total is 7.5,
                // formatted by myUtil.rounds.
                double d = item.getList().get(i).getAmount().intValue()
                        * item.getList().get(i).getPrice();

                bluetoothPrintStringBuffer.append(myUtil.rounds(d) + "元");

                bluetoothPrintStringBuffer.append("\n");

                // 商品规格不为空且print_gg为1时打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(item.getList().get(i).getSpec())) {
                    bluetoothPrintStringBuffer.append("  " + "商品规格：" + (item.getList().get(i).getSpec()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(item.getList().get(i).getTm())) {
                    bluetoothPrintStringBuffer.append("  " + "商品条码：" + (item.getList().get(i).getTm()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                // When batch printing is on, every item gets a batch line, and "无批次" stands in for
                // an empty batch.
                if ("1".equals(print_deliverTime)) {
                    bluetoothPrintStringBuffer.append("  " + "商品批次：" + (TextUtils.isEmpty(item.getList().get(i).getBatch()) ? "无批次" : item.getList().get(i).getBatch()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    bluetoothPrintStringBuffer.append("  " + "商品保质期：" + (myUtil.getbzq(item.getList().get(i).getValid())));
                    bluetoothPrintStringBuffer.append("\n");
                }

                // Codes "1" to "3" map to their own labels. "4", any other code, null or an empty
                // string all print "其它", so a reason line is always present.
                if (item.getList().get(i).getReturnType() != null
                        && !item.getList().get(i).getReturnType().equals("")) {
                    String returnType = "";
                    if (item.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (item.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (item.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (item.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    } else {
                        returnType = "其它";
                    }
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + (returnType));
                    bluetoothPrintStringBuffer.append("\n");
                } else {
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + "其它");
                    bluetoothPrintStringBuffer.append("\n");
                }

                // The wavy separator goes only between items, never after the last one, so the
                // closing dashed rule follows the final item directly.
                if (i != item.getList().size() - 1) {
                    bluetoothPrintStringBuffer
                            .append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
                                    + "\n");
                }
            }
            bluetoothPrintStringBuffer
                    .append("-----------------------------------------------"
                            + "\n");

            // The quantity summary comes from getAmountByUnit over the whole item list and is the
            // same call in both layouts.
            bluetoothPrintStringBuffer.append("商品数量：").append(getAmountByUnit(mActivity, item.getList())).append("\n");
            bluetoothPrintStringBuffer.append(
                    "单据总价：" + item.getMoney_total() + "元" + "\n");
            // In the wide layout every amount line is always printed, showing "0元" when the value
            // is null or not positive. The narrow layout omits those lines instead.
            if (item.getMoney_shifu() != null && item.getMoney_shifu() > 0) {
                bluetoothPrintStringBuffer.append(
                        "实退金额：" + item.getMoney_shifu() + "元");
            } else {
                bluetoothPrintStringBuffer.append(
                        "实退金额：" + "0元");
            }
            bluetoothPrintStringBuffer.append("   ");
            if (item.getMoney_zhekou() != null
                    && item.getMoney_zhekou() > 0) {
                bluetoothPrintStringBuffer.append(
                        "抹零金额：" + item.getMoney_zhekou() + "元"
                );
            } else {
                bluetoothPrintStringBuffer.append(
                        "抹零金额：" + "0元");
            }
            bluetoothPrintStringBuffer.append("\n");
            if (item.getMoney_yingshou() != null
                    && item.getMoney_yingshou() > 0) {
                bluetoothPrintStringBuffer.append(
                        "冲抵欠款：" + item.getMoney_yingshou() + "元"
                );
            } else {
                bluetoothPrintStringBuffer.append(
                        "冲抵欠款：" + "0元");
            }
            bluetoothPrintStringBuffer.append("   ");
            if (item.getMoney_yushoukouchu() != null
                    && item.getMoney_yushoukouchu() > 0) {
                bluetoothPrintStringBuffer.append(
                        "冲抵预收：" + item.getMoney_yushoukouchu() + "元"
                );
            } else {
                bluetoothPrintStringBuffer.append(
                        "冲抵预收：" + "0元");
            }
            bluetoothPrintStringBuffer.append("\n");
            if (item.getFinalcsName() != null
                    && !item.getFinalcsName().equals("")) {
                // The settlement customer is printed only when the name differs from cd.getScid(),
                // compared ignoring case; an empty or null name prints nothing.
                if (!item.getFinalcsName().equalsIgnoreCase(cd.getScid())) {
                    bluetoothPrintStringBuffer.append("结算客户：" + item.getFinalcsName() + "\n");
                }

            }

        } else {
            bluetoothPrintStringBuffer.append("           " + "退货预打印" + "\n");
            bluetoothPrintStringBuffer.append("\n注：此单据不做退货凭证" + "\n\n");

            bluetoothPrintStringBuffer.append("单号：" + item.getFormid() + "\n");
            bluetoothPrintStringBuffer.append("客  户："
                    + cd.getCname() + "\n");
            if (print_kehu_bianhao.equals("1") && number != null
                    && !number.equals("")) {
                bluetoothPrintStringBuffer.append("编  号：" + number
                        + "\n");
            }
            if (salesman != null) {
                bluetoothPrintStringBuffer.append("销售人员："
                        + salesman + "\n");
            }
            if (phones != null) {
                bluetoothPrintStringBuffer.append("销售人员电话：" + phones + "\n");
            }
            // 根据打印选项决定是否打印预收款余额
            if (TextUtils.isEmpty(print_yushoukuan)
                    || "0".equals(print_yushoukuan)) {
                bluetoothPrintStringBuffer.append("预收款余额：" + cd.getAdv_received() + "元"
                        + "\n");
            }
            bluetoothPrintStringBuffer.append("累计欠款："
                    + cd.getReceivables() + "元" + "\n");
            bluetoothPrintStringBuffer.append("打印时间："
                    + myUtil.gettimeStr(myUtil.getnowtimes(mActivity))
                    + "\n");
            bluetoothPrintStringBuffer
                    .append("-------------------------------" + "\n");
            for (int i = 0; i < item.getList().size(); i++) {
                sale_goods_bean goodsBean_ = dbhelpUtil
                        .get_sale_goods_bean4cid(mActivity, item.getList()
                                .get(i).getGpid());
                String huohao = null;
                try {
                    huohao = goodsBean_.getHuohao();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (huohao != null && !"".equals(huohao)
                        && !"0".equals(print_shangpin_bianma)
                        && !"".equals(print_shangpin_bianma)) {
                    bluetoothPrintStringBuffer.append(getStringByEnter(
                            string_biamna, 15,
                            (i + 1) + "."
                                    + item.getList().get(i).getGoods_name()
                                    + "(" + huohao + ")"));
                } else {
                    bluetoothPrintStringBuffer
                            .append(getStringByEnter(
                                    string_biamna,
                                    15,
                                    (i + 1)
                                            + "."
                                            + item.getList().get(i)
                                            .getGoods_name()));
                }
                bluetoothPrintStringBuffer.append("\n");
                bluetoothPrintStringBuffer.append("  " + "明细：");
                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getAmount()
                        + item.getList().get(i).getUnit_name() + " X ");
                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getPrice() + "元" + " = ");
                double d = item.getList().get(i).getAmount().intValue()
                        * item.getList().get(i).getPrice();
                bluetoothPrintStringBuffer.append(myUtil.rounds(d) + "元");
                bluetoothPrintStringBuffer.append("\n");

                // 商品规格不为空且print_gg为1时打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(item.getList().get(i).getSpec())) {
                    bluetoothPrintStringBuffer.append("  " + "商品规格：" + (item.getList().get(i).getSpec()));
                    bluetoothPrintStringBuffer.append("\n");
                }

                if ("1".equals(print_tm) && !TextUtils.isEmpty(item.getList().get(i).getTm())) {
                    bluetoothPrintStringBuffer.append("  " + "商品条码：" + (item.getList().get(i).getTm()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_deliverTime)) {
                    bluetoothPrintStringBuffer.append("  " + "商品批次：" + (TextUtils.isEmpty(item.getList().get(i).getBatch()) ? "无批次" : item.getList().get(i).getBatch()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    bluetoothPrintStringBuffer.append("  " + "商品保质期：" + (myUtil.getbzq(item.getList().get(i).getValid())));
                    bluetoothPrintStringBuffer.append("\n");
                }
                // This branch alone prints the production date, without any preference flag,
                // whenever getSdate() is non-empty.
                if (!TextUtils.isEmpty(item.getList().get(i).getSdate())) {
                    bluetoothPrintStringBuffer.append("  " + "生产日期：" + (item.getList().get(i).getSdate()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if (item.getList().get(i).getReturnType() != null
                        && !item.getList().get(i).getReturnType().equals("")) {
                    String returnType = "";
                    if (item.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (item.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (item.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (item.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    } else {
                        returnType = "其它";
                    }
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + (returnType));
                    bluetoothPrintStringBuffer.append("\n");
                } else {
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + "其它");
                    bluetoothPrintStringBuffer.append("\n");
                }
                if (i != item.getList().size() - 1) {
                    bluetoothPrintStringBuffer
                            .append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                }
            }
            bluetoothPrintStringBuffer
                    .append("-------------------------------" + "\n");

            bluetoothPrintStringBuffer.append("商品数量：").append(getAmountByUnit(mActivity, item.getList())).append("\n");

            bluetoothPrintStringBuffer.append("单据总价："
                    + item.getMoney_total() + "元" + "\n");
            if (item.getMoney_shifu() != null && item.getMoney_shifu() > 0) {
                bluetoothPrintStringBuffer
                        .append("实退金额：" + item.getMoney_shifu() + "元" + "\n");
            }

            if (item.getMoney_zhekou() != null && item.getMoney_zhekou() > 0) {
                bluetoothPrintStringBuffer
                        .append("抹零金额：" + item.getMoney_zhekou() + "元" + "\n");
            }

            if (item.getMoney_yingshou() != null && item.getMoney_yingshou() > 0) {
                bluetoothPrintStringBuffer
                        .append("冲抵欠款：" + item.getMoney_yingshou() + "元"
                                + "\n");
            }

            if (item.getMoney_yushoukouchu() != null
                    && item.getMoney_yushoukouchu() > 0) {
                bluetoothPrintStringBuffer
                        .append("冲抵预收：" + item.getMoney_yushoukouchu() + "元"
                                + "\n");
            }
            if (item.getFinalcsName() != null
                    && !item.getFinalcsName().equals("")) {
                if (!item.getFinalcsName().equalsIgnoreCase(cd.getScid())) {
                    bluetoothPrintStringBuffer.append("结算客户：" + item.getFinalcsName() + "\n");
                }
            }

        }
        // Printing happens only after both layouts have finished building the full text; nothing
        // is sent while the buffer is being filled.
        print_data(
                mActivity,
                getPrintByte_MPT_II(mActivity, bluetoothPrintStringBuffer
                        .toString(),1));
    }
}
