package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_bean;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_goods_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds plain-text receipts for the Bluetooth printer from form data and stored print settings.
 */
public class PrintUtil {
	
	
    /**
     * 打印订货会销售单
     *
     * @param activity 当前界面
     * @param dhbean   订货会单据
     * @param pn       传给打印数据生成的参数
     */
    public static void print_ding_sale(Activity activity, dinghuo_tj_bean dhbean, int pn) {
        // Each setting is read as a string. Flags are enabled only by an exact "1", so an unset
        // value counts as off.
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici= SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq=SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_biamna= SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // The customer lookup runs once, before the layout is chosen. A null or empty number just
        // omits the 编号 line in both layouts.
        String number = dbhelpUtil.get_MyCustomer_by_sid(activity, dhbean.getCsid()).getNumber();
        String charset = "gb2312";
        // An empty print_biamna or "0" keeps gb2312, and any other value switches to utf-8. The
        // chosen charset is passed on to getStringByEnter for wrapping.
        if (!TextUtils.isEmpty(print_biamna)) {
            if ("0".equals(print_biamna)) {
                charset = "gb2312";
            } else {
                charset = "utf-8";
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");
        // An empty or "0" dayinjilx selects the narrow layout in the else branch, and any other
        // value selects the wide one. The wide layout uses 47-dash rules and wraps names at 21;
        // the narrow one uses 31-dash rules and wraps at 15. Keep both branches in step when
        // adding fields.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
            sb.append("                    ");
            sb.append("订货会销售单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(dhbean.getFormid());
            sb.append("\n");
            sb.append("单据状态:");
            // Only isps "0" reads as settled; any other value, null included, prints as awaiting
            // delivery.
            sb.append(("0".equals(dhbean.getIsps()) ? "已结清":"等待配送"));
            sb.append("   ");
            sb.append("订货会：");
            sb.append(dhbean.getD_name());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(dhbean.getCsname());
            sb.append("   ");
            // When the number is skipped, no newline follows the customer name, so the salesperson
            // label continues on the same line.
            if (print_kehu_bianhao.equals("1") && number != null && !"".equals(number)) {
                sb.append("编  号：");
                sb.append(number);
                sb.append("\n");
            }
            // Unlike the narrow layout, a null name still prints the label with an empty value.
            String saler = myApplication.getUser(activity).getRealName();
            sb.append("销售人员：");
            sb.append((saler == null ? "":saler));
            sb.append("\n");
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-----------------------------------------------");
            sb.append("\n");
            for (int j = 0; j < dhbean.getList().size(); j++) {
                StringBuffer product_name = new StringBuffer();
                sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, dhbean.getList().get(j).getGpid());
                String hh = null;
                // A null bean from the lookup throws here and is swallowed, leaving hh null, so
                // the name prints without the item number.
                try {
                    hh = bean.getHuohao();
                } catch (Exception ignored) {
                }
                // A null print_shangpin_bianma passes both string checks, so only an empty or "0"
                // setting suppresses the item number.
                if (hh != null && !"".equals(hh) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                    product_name.append("(" + hh + ")");
                } else {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                }
                if ("3".equals(dhbean.getList().get(j).getStype())) {
                    product_name.append("【赠品】");
                }
                sb.append(getStringByEnter(charset, 21, (j + 1) + "." + product_name.toString()));
                sb.append("\n");
                sb.append("  明细：");
                sb.append(dhbean.getList().get(j).getAmount());
                sb.append(dhbean.getList().get(j).getUni_name());
                sb.append(" X ");
                sb.append(dhbean.getList().get(j).getPrice());
                sb.append("元 = ");
                // Each line total is computed here from amount × price and rounded. The form total
                // below is printed as stored, not summed from these lines.
                sb.append(myUtil.rounds(dhbean.getList().get(j).getAmount() * dhbean.getList().get(j).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getSpec())) {
                        sb.append("  商品规格：" + dhbean.getList().get(j).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getBarcode())) {
                        sb.append("  商品条码：" + dhbean.getList().get(j).getBarcode());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_pici)) {
                    // Unlike spec and barcode, which are skipped when empty, the batch line always
                    // prints when enabled, with a placeholder for an empty batch.
                    sb.append("  商品批次：" + (TextUtils.isEmpty(dhbean.getList().get(j).getBatch()) ? "无批次" : dhbean.getList().get(j).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(dhbean.getList().get(j).getValid()));
                    sb.append("\n");
                }
                // The separator goes only between items. An empty list prints just the two dash
                // rules with nothing between.
                if (j != (dhbean.getList().size() - 1)) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-----------------------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(dhbean.getMoney_total());
            sb.append("元");
            sb.append("   ");
            sb.append("订货款剩余：");
            sb.append(myUtil.rounds(dhbean.getYe().doubleValue()));
            sb.append("元");
            sb.append("\n");
            // The signature line is printed only for settled forms, the same "0" test used for the
            // status.
            if (("0".equals(dhbean.getIsps()))) {
                sb.append("\n收货人:______________________(签字有效)");
                sb.append("\n");
            }
        } else {
            sb.append("       ");
            sb.append("订货会销售单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(dhbean.getFormid());
            sb.append("\n");
            sb.append("单据状态:");
            sb.append(("0".equals(dhbean.getIsps()) ? "已结清":"等待配送"));
            sb.append("\n");
            sb.append("客  户：");
            sb.append(dhbean.getCsname());
            sb.append("\n");
            if (print_kehu_bianhao.equals("1") && number != null && !"".equals(number)) {
                sb.append("编  号：");
                sb.append(number);
                sb.append("\n");
            }
            sb.append("订货会：");
            sb.append(dhbean.getD_name());
            sb.append("\n");
            String saler = myApplication.getUser(activity).getRealName();
            if (saler != null) {
                sb.append("销售人员：");
                sb.append(saler);
                sb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");
            for (int j = 0; j < dhbean.getList().size(); j++) {
                StringBuffer product_name = new StringBuffer();
                sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, dhbean.getList().get(j).getGpid());
                String hh = null;
                try {
                    hh = bean.getHuohao();
                } catch (Exception ignored) {
                }
                if (hh != null && !"".equals(hh) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                    product_name.append("(" + hh + ")");
                } else {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                }
                if ("3".equals(dhbean.getList().get(j).getStype())) {
                    product_name.append("【赠品】");
                }
                sb.append(getStringByEnter(charset, 15, (j + 1) + "." + product_name.toString()));
                sb.append("\n");
                sb.append("  明细：");
                sb.append(dhbean.getList().get(j).getAmount());
                sb.append(dhbean.getList().get(j).getUni_name());
                sb.append(" X ");
                sb.append(dhbean.getList().get(j).getPrice());
                sb.append("元 = ");
                sb.append(myUtil.rounds(dhbean.getList().get(j).getAmount() * dhbean.getList().get(j).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getSpec())) {
                        sb.append("  商品规格：" + dhbean.getList().get(j).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getBarcode())) {
                        sb.append("  商品条码：" + dhbean.getList().get(j).getBarcode());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_pici)) {
                    sb.append("  商品批次：" + (TextUtils.isEmpty(dhbean.getList().get(j).getBatch()) ? "无批次" : dhbean.getList().get(j).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(dhbean.getList().get(j).getValid()));
                    sb.append("\n");
                }
                if (j != (dhbean.getList().size() - 1)) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(dhbean.getMoney_total());
            sb.append("元");
            sb.append("\n");
            sb.append("订货款剩余：");
            sb.append(myUtil.rounds(dhbean.getYe().doubleValue()));
            sb.append("元");
            sb.append("\n");
            if (("0".equals(dhbean.getIsps()))) {
                sb.append("\n收货人:______________(签字有效)");
                sb.append("\n");
            }
        }
        // The built text and pn go together to getPrintByte_MPT_II, and the result is sent through
        // print_data.
        print_data(activity, getPrintByte_MPT_II(activity, sb.toString(), pn));
    }
}
