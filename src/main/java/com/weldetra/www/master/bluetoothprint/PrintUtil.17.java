package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds printable slips from sale data; the layout depends on the stored printer settings.
 */
public class PrintUtil {

    /**
     * Builds the text of a pre-print stock slip from the sale data and sends it to the printer.
     */
    public static void print_cunhuo_cg(Activity activity, Sales2PDA salesPda, CustomerDetail customerDetail) {
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String printer_type = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_shop_code = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_customer_code = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_advance = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        String customer_number = "";
        try {
            // Any failure in the lookup leaves the number empty, which later hides the customer
            // number line instead of stopping the print.
            customer_number = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        String encode;
        // A missing, empty or "0" setting selects gb2312 and any other value selects utf-8. The
        // chosen encoding goes to every getStringByEnter call.
        if ((print_biamna == null || print_biamna.equals("") || print_biamna.equals("0"))) {
            encode = "gb2312";
        } else {
            //打印标准码，打印utf-8编码
            encode = "utf-8";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");
        // A printer type other than empty or "0" uses the wide layout, otherwise the narrow one
        if (!TextUtils.isEmpty(printer_type) && !"0".equals(printer_type)) {

            sb.append("                    ");
            sb.append("存货单预打印");
            sb.append("\n");
            sb.append("\n注：此单据不做存货凭证");
            sb.append("\n\n");
            sb.append("单号：");
            sb.append(salesPda.getFormid());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(customerDetail.getCname());
            sb.append("   ");
            // On the wide layout the name line ends with three spaces and no newline. If the
            // number is not printed, the salesperson label follows on the same line.
            if (print_customer_code.equals("1")) {
                if (customer_number != null && !"".equals(customer_number)) {
                    sb.append("编  号：");
                    sb.append(customer_number);
                    sb.append("\n");
                }
            }
            // The wide layout always prints the salesperson label, blank when the name is null.
            // The narrow layout drops the line instead.
            String realName = myApplication.getUser(activity).getRealName();

            sb.append("销售人员：");
            sb.append(realName == null ? "" : realName);
            sb.append("\n");


            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }

            // The balance is shown when the setting is missing, empty or "0", so it is on by
            // default. Here it shares a line with the accumulated debt.
            if (TextUtils.isEmpty(print_advance) || "0".equals(print_advance)) {
                sb.append("预收款余额：");
                sb.append(customerDetail.getAdv_received());
                sb.append("元");
                sb.append("   ");
            }
            sb.append("累计欠款：");
            sb.append(customerDetail.getReceivables());
            sb.append("元");
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-----------------------------------------------");
            sb.append("\n");

            for (int i = 0; i < salesPda.getList().size(); i++) {

                // The lookup may yield nothing. The empty catch below then leaves huohao null, and
                // the plain name is printed.
                sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, salesPda.getList().get(i).getGpid());
                String huohao = null;
                try {
                    huohao = goods_bean.getHuohao();
                } catch (Exception e) {

                }

                // A null shop-code setting passes both checks, so only an empty or "0" setting
                // hides the item number.
                if (huohao != null && !"".equals(huohao) && !"0".equals(print_shop_code) && !"".equals(print_shop_code)) {
                    // The width passed to getStringByEnter is 21 on this layout and 15 on the
                    // narrow one. A layout change must keep it in step with the rulers.
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." + salesPda.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." + salesPda.getList().get(i).getGoods_name()));
                }


                // Lines whose stype is "3" are tagged as gifts after the name.
                if ("3".equals(salesPda.getList().get(i).getStype())) {
                    sb.append("【赠品】");
                }
                sb.append("\n");

                sb.append("  明细：");
                sb.append(salesPda.getList().get(i).getAmount());
                sb.append(salesPda.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(salesPda.getList().get(i).getPrice());
                sb.append("元 = ");
                sb.append(myUtil.rounds((salesPda.getList().get(i).getAmount().intValue()) * (salesPda.getList().get(i).getPrice())));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(salesPda.getList().get(i).getSpec())) {
                    sb.append("  商品规格：" + salesPda.getList().get(i).getSpec());
                    sb.append("\n");
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(salesPda.getList().get(i).getTm())) {
                    sb.append("  商品条码：" + salesPda.getList().get(i).getTm());
                    sb.append("\n");
                }
                // The separator goes only between lines, so one item gets none and three items get
                // two.
                if (i != salesPda.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-----------------------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(salesPda.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // The wide layout always prints these four amounts, using "0元" for null or
            // non-positive values, and pairs them two per line.
            if (salesPda.getMoney_shifu() != null && salesPda.getMoney_shifu() > 0) {
                sb.append("实收金额：");
                sb.append(salesPda.getMoney_shifu());
                sb.append("元");

            } else {
                sb.append("实收金额：");
                sb.append("0元");
            }
            sb.append("   ");
            if (salesPda.getMoney_zhekou() != null && salesPda.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(salesPda.getMoney_zhekou());
                sb.append("元");
            } else {
                sb.append("抹零金额：");
                sb.append("0元");
            }
            sb.append("\n");
            if (salesPda.getMoney_yingshou() != null && salesPda.getMoney_yingshou() > 0) {
                sb.append("新增欠款：");
                sb.append(salesPda.getMoney_yingshou());
                sb.append("元");
            } else {
                sb.append("新增欠款：");
                sb.append("0元");
            }
            sb.append("   ");
            if (salesPda.getMoney_yushoukouchu() != null && salesPda.getMoney_yushoukouchu() > 0) {
                sb.append("预收扣除：");
                sb.append(salesPda.getMoney_yushoukouchu());
                sb.append("元");
            } else {
                sb.append("预收扣除：");
                sb.append("0元");
            }
            sb.append("\n");
            // The settlement customer appears only when set and when it differs, ignoring case,
            // from the customer's scid.
            if (salesPda.getFinalcsName() != null && !salesPda.getFinalcsName().equals("") && !salesPda.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                sb.append("结算客户：");
                sb.append(salesPda.getFinalcsName());
                sb.append("\n");
            }

        } else {
            sb.append("           ");
            sb.append("存货单预打印");
            sb.append("\n");
            sb.append("\n注：此单据不做存货凭证");
            sb.append("\n\n");
            sb.append("单号：");
            sb.append(salesPda.getFormid());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(customerDetail.getCname());
            sb.append("\n");

            if (print_customer_code.equals("1")) {
                if (customer_number != null && !"".equals(customer_number)) {
                    sb.append("编  号：");
                    sb.append(customer_number);
                    sb.append("\n");
                }
            }
            String realName = myApplication.getUser(activity).getRealName();
            if (realName != null) {
                sb.append("销售人员：");
                sb.append(realName);
                sb.append("\n");
            }


            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }

            if (TextUtils.isEmpty(print_advance) || "0".equals(print_advance)) {
                sb.append("预收款余额：");
                sb.append(customerDetail.getAdv_received());
                sb.append("元");
                sb.append("\n");
            }

            sb.append("累计欠款：");
            sb.append(customerDetail.getReceivables());
            sb.append("元");
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");

            for (int i = 0; i < salesPda.getList().size(); i++) {

                sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, salesPda.getList().get(i).getGpid());
                String huohao = null;
                try {
                    huohao = goods_bean.getHuohao();
                } catch (Exception e) {

                }

                if (huohao != null && !"".equals(huohao) && !"0".equals(print_shop_code) && !"".equals(print_shop_code)) {
                    // The width here is 15 because this layout is narrower. It must stay
                    // consistent with the 31-character rulers.
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." + salesPda.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." + salesPda.getList().get(i).getGoods_name()));
                }

                if ("3".equals(salesPda.getList().get(i).getStype())) {
                    sb.append("【赠品】");
                }
                sb.append("\n");

                sb.append("  明细：");
                sb.append(salesPda.getList().get(i).getAmount());
                sb.append(salesPda.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(salesPda.getList().get(i).getPrice());
                sb.append("元 = ");
                sb.append(myUtil.rounds((salesPda.getList().get(i).getAmount().intValue()) * (salesPda.getList().get(i).getPrice())));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(salesPda.getList().get(i).getSpec())) {
                    sb.append("  商品规格：" + salesPda.getList().get(i).getSpec());
                    sb.append("\n");
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(salesPda.getList().get(i).getTm())) {
                    sb.append("  商品条码：" + salesPda.getList().get(i).getTm());
                    sb.append("\n");
                }
                if (i != salesPda.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(salesPda.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // Unlike the wide layout, zero or null amounts print no line at all.
            if (salesPda.getMoney_shifu() != null && salesPda.getMoney_shifu() > 0) {
                sb.append("实收金额：");
                sb.append(salesPda.getMoney_shifu());
                sb.append("元");
                sb.append("\n");
            }
            // The transfer amount is printed only on the narrow layout.
            if (salesPda.getMoney_bankkou() > 0) {
                sb.append("转账金额：");
                sb.append(salesPda.getMoney_bankkou());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getMoney_zhekou() != null && salesPda.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(salesPda.getMoney_zhekou());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getMoney_yingshou() != null && salesPda.getMoney_yingshou() > 0) {
                sb.append("新增欠款：");
                sb.append(salesPda.getMoney_yingshou());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getMoney_yushoukouchu() != null && salesPda.getMoney_yushoukouchu() > 0) {
                sb.append("预收扣除：");
                sb.append(salesPda.getMoney_yushoukouchu());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getFinalcsName() != null && !salesPda.getFinalcsName().equals("") && !salesPda.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                sb.append("结算客户：");
                sb.append(salesPda.getFinalcsName());
                sb.append("\n");
            }
        }
        // Nothing is sent until the whole text is built, so an exception in any step above means
        // nothing is printed.
        print_data(activity, getPrintByte_MPT_II(activity, sb.toString(), 1));
    }

}
