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
 * 打印工具类
 */
public class PrintUtil {

    //打印退货预打印
    public static void print_return_cg(Activity activity, Sales2PDA sales2PDA, CustomerDetail customerDetail) {

        // Builds the return pre-print receipt as one string and prints it. Every setting is read
        // as a string; the layout branches all test the printer type the same way. A printer type
        // that is non-empty and not "0" selects the wide layout. Anything else, including null,
        // selects the narrow layout.
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");//是否打印商品条码
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//是否打印规格
        String print_jl = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印机类型
        String print_pc = SharedPreferencesUtil.getInstance(activity).read("print_pici");//是否打印批次
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");//是否打印保质期
        String print_ph = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");//是否打印商品编码
        String print_kehubh = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");//预收款余额打印开关
        String kehubianhao = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        String printName = SharedPreferencesUtil.getInstance(activity).read("print_biamna");//打印编码
        String encode;
        // Any value other than empty or "0" selects UTF-8. The chosen charset is passed to
        // getStringByEnter when the goods names are wrapped.
        if (!TextUtils.isEmpty(printName) && !"0".equals(printName)) {
            encode = "utf-8";
        } else {
            encode = "gb2312";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("                    ").append("退货预打印").append("\n");
        } else {
            sb.append("           ").append("退货预打印").append("\n");
        }
        sb.append("\n"+ "注：此单据不做退货凭证").append("\n\n");
        sb.append("单号：").append(sales2PDA.getFormid()).append("\n");
        sb.append("客  户：").append(customerDetail.getCname());
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("   ");
        } else {
            sb.append("\n");
        }
        // The customer number appears only when its switch is exactly "1" and the number looked up
        // by scid is non-empty.
        if ((print_kehubh.equals("1")) && (kehubianhao != null && !kehubianhao.equals(""))) {
            sb.append("编  号：").append(kehubianhao).append("\n");
        }
        String name = myApplication.getUser(activity).getRealName();
        if (name != null) {
            sb.append("销售人员：").append(name).append("\n");
        } else if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("销售人员：").append("").append("\n");
        }
        String phone = myApplication.getUser(activity).getTel();
        if (phone != null) {
            sb.append("销售人员电话：").append(phone).append("\n");
        }
        // This switch is inverted compared with the others. The balance prints when the setting is
        // empty or "0", and any other value hides it.
        if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
            sb.append("预收款余额：").append(customerDetail.getAdv_received()).append("元");
            if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
                sb.append("   ");
            } else {
                sb.append("\n");
            }
        }
        sb.append("累计欠款：").append(customerDetail.getReceivables()).append("元");
        sb.append("\n");
        sb.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");
        // Rule widths follow the layout: 47 dashes for wide and 31 for narrow. The wrap width
        // below is 21 for wide and 15 for narrow.
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("-----------------------------------------------").append("\n");
        } else {
            sb.append("-------------------------------").append("\n");
        }
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            for (int i = 0; i < sales2PDA.getList().size(); i++) {
                sale_goods_bean sale_goodsBean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2PDA.getList().get(i).getGpid());
                String hh = null;
                // If the lookup gives no usable bean, the exception is swallowed and hh stays
                // null. The item then prints by name only.
                try {
                    hh = sale_goodsBean.getHuohao();
                } catch (Exception e) {
                }
                //打印商品行
                if (hh != null && !"".equals(hh) && !"0".equals(print_ph) && !"".equals(print_ph)) {
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name() + "(" + hh + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name()));
                }
                sb.append("\n");
                //打印明细行，小计按数量取整计算
                sb.append("  ").append("明细：").append(sales2PDA.getList().get(i).getAmount()).append(sales2PDA.getList().get(i).getUnit_name()).append(" X ").append(sales2PDA.getList().get(i).getPrice()).append("元").append(" = ").append(myUtil.rounds((double) sales2PDA.getList().get(i).getAmount().intValue() * sales2PDA.getList().get(i).getPrice())).append("元");
                sb.append("\n");
                //打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getSpec())) {
                    sb.append("  " + "商品规格：" + sales2PDA.getList().get(i).getSpec());
                    sb.append("\n");
                }
                //打印条码
                if ("1".equals(print_tm) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getTm())) {
                    sb.append("  " + "商品条码：" + sales2PDA.getList().get(i).getTm());
                    sb.append("\n");
                }
                //打印批次
                if ("1".equals(print_pc)) {
                    sb.append("  " + "商品批次：" + (TextUtils.isEmpty(sales2PDA.getList().get(i).getBatch()) ? "无批次" : sales2PDA.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                //打印保质期
                if ("1".equals(print_bzq)) {
                    sb.append("  " + "商品保质期：" + myUtil.getbzq(sales2PDA.getList().get(i).getValid()));
                    sb.append("\n");
                }
                // Codes 1–3 map to specific reasons. Code 4, unknown codes, null and empty all
                // print 其它.
                if (sales2PDA.getList().get(i).getReturnType() != null && !sales2PDA.getList().get(i).getReturnType().equals("")) {
                    String value;
                    if (sales2PDA.getList().get(i).getReturnType().equals("1")) {
                        value = "滞销";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("2")) {
                        value = "过期";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("3")) {
                        value = "破损";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("4")) {
                        value = "其它";
                    } else {
                        value = "其它";
                    }
                    sb.append("  " + "退货原因：" + value);
                    sb.append("\n");
                } else {
                    sb.append("  " + "退货原因：" + "其它");
                    sb.append("\n");
                }
                // The wavy separator goes only between items, so the last item is followed
                // directly by the closing dash rule.
                if (i != sales2PDA.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
                }
            }
            sb.append("-----------------------------------------------");
        } else {
            for (int i = 0; i < sales2PDA.getList().size(); i++) {
                sale_goods_bean sale_goodsBean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2PDA.getList().get(i).getGpid());
                String hh = null;
                try {
                    hh = sale_goodsBean.getHuohao();
                } catch (Exception e) {
                }
                //打印商品行
                if (hh != null && !"".equals(hh) && !"0".equals(print_ph) && !"".equals(print_ph)) {
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name() + "(" + hh + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name()));
                }
                sb.append("\n");//换行
                //打印明细行，小计按数量取整计算
                sb.append("  ").append("明细：").append(sales2PDA.getList().get(i).getAmount()).append(sales2PDA.getList().get(i).getUnit_name())
                        .append(" X ").append(sales2PDA.getList().get(i).getPrice()).append("元").append(" = ").append(myUtil.rounds((double) sales2PDA.getList().get(i).getAmount().intValue() * sales2PDA.getList().get(i).getPrice())).append("元");
                sb.append("\n");
                //打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getSpec())) {
                    sb.append("  " + "商品规格：" + sales2PDA.getList().get(i).getSpec());
                    sb.append("\n");
                }
                //打印条码
                if ("1".equals(print_tm) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getTm())) {
                    sb.append("  " + "商品条码：" + sales2PDA.getList().get(i).getTm());
                    sb.append("\n");
                }
                //打印批次
                if ("1".equals(print_pc)) {
                    sb.append("  " + "商品批次：" + (TextUtils.isEmpty(sales2PDA.getList().get(i).getBatch()) ? "无批次" : sales2PDA.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                //打印保质期
                if ("1".equals(print_bzq)) {
                    sb.append("  " + "商品保质期：" + myUtil.getbzq(sales2PDA.getList().get(i).getValid()));
                    sb.append("\n");
                }
                //打印生产日期：
                if (!TextUtils.isEmpty(sales2PDA.getList().get(i).getSdate())) {
                    sb.append("  " + "生产日期：" + sales2PDA.getList().get(i).getSdate());
                    sb.append("\n");
                }
                String value;
                if (sales2PDA.getList().get(i).getReturnType() != null && !sales2PDA.getList().get(i).getReturnType().equals("")) {
                    if (sales2PDA.getList().get(i).getReturnType().equals("1")) {
                        value = "滞销";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("2")) {
                        value = "过期";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("3")) {
                        value = "破损";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("4")) {
                        value = "其它";
                    } else {
                        value = "其它";
                    }
                    sb.append("  " + "退货原因：" + value);
                    sb.append("\n");
                } else {
                    sb.append("  " + "退货原因：" + "其它");
                    sb.append("\n");
                }
                if (i != sales2PDA.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
                }
            }
            sb.append("-------------------------------");
        }
        sb.append("\n");

        // The total is printed as stored in the document. It is not summed from the truncated line
        // subtotals above, so the two can differ.
        sb.append("单据总价：").append(sales2PDA.getMoney_total()).append("元");
        sb.append("\n");

        // The wide layout always prints all four amounts as two pairs per line, showing "0元" for
        // null or non-positive values. The narrow layout below prints only the amounts that are
        // greater than zero, one per line.
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                sb.append("实退金额：").append(sales2PDA.getMoney_shifu()).append("元");
            } else {
                sb.append("实退金额：").append("0元");
            }
            sb.append("   ");

            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                sb.append("抹零金额：").append(sales2PDA.getMoney_zhekou()).append("元");
            } else {
                sb.append("抹零金额：").append("0元");
            }
            sb.append("\n");

            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：").append(sales2PDA.getMoney_yingshou()).append("元");
            } else {
                sb.append("冲抵欠款：").append("0元");
            }
            sb.append("   ");

            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：").append(sales2PDA.getMoney_yushoukouchu()).append("元");
            } else {
                sb.append("冲抵预收：").append("0元");
            }
            sb.append("\n");
        } else {
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                sb.append("实退金额：").append(sales2PDA.getMoney_shifu()).append("元");
                sb.append("\n");
            }
            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                sb.append("抹零金额：").append(sales2PDA.getMoney_zhekou()).append("元");
                sb.append("\n");
            }
            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：").append(sales2PDA.getMoney_yingshou()).append("元");
                sb.append("\n");
            }
            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：").append(sales2PDA.getMoney_yushoukouchu()).append("元");
                sb.append("\n");
            }
        }


        // The settlement customer prints only when its name is non-empty and differs, ignoring
        // case, from the customer's scid.
        if (sales2PDA.getFinalcsName() != null && !sales2PDA.getFinalcsName().equals("")) {
            if (!sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                sb.append("结算客户：").append(sales2PDA.getFinalcsName()).append("\n");
            }
        }

        // The finished text is converted in one call with mode 1, then sent to the printer.
        print_data(activity, getPrintByte_MPT_II(activity, sb.toString(), 1));
    }


}
