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
 * Static helper that turns sales and return forms into plain receipt text for the Bluetooth
 * printer. It keeps no state, so every call re-reads the settings and the database.
 */
public class PrintUtil {

    // Builds the combined receipt text for sales, returns and the running total, then sends it to the printer.
    public static void print_sale_cg_zhkd_heji(Activity activity, Sales2PDA sales2, Sales2PDA return2PDA, CustomerDetail customerDetail, Sales2PDA heji) {
        // Setting values switch lines in different ways. tm, gg, pici, bzq and kehu_bianhao print
        // only on exactly "1". dayinjilx and print_shangpin_bianma turn on for anything except
        // empty or "0". print_yushoukuan works the other way round: the balance shows when it is
        // empty or "0".
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String print_jilu = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        // print_kehu_bianhao is later called with .equals(...) on itself rather than
        // "1".equals(...), so the lines that use it rely on the stored value not being null.
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String custom_number = "";
        try {
            // Any failure here, such as no matching customer row, is swallowed and leaves
            // custom_number as "". The number line is then skipped and printing goes on.
            custom_number = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // bianma is only handed to getStringByEnter together with the column width. Any non-empty
        // value other than "0" switches it from gb2312 to utf-8. The final conversion below does
        // not take it.
        String bianma = "gb2312";
        if (!TextUtils.isEmpty(print_biamna) && !("0".equals(print_biamna))) {
            bianma = "utf-8";
        }
        StringBuffer print = new StringBuffer();
        print.append("\n" + "\n");
        // This is the wrap width for product names in the wide layout. Only the sales compact
        // branch lowers it to 15. The return wide branch can only run when that branch did not,
        // because both test the same print_jilu, so it always sees 21. The return compact branch
        // passes 15 as a literal.
        int shangpin_zifushu = 21;
        // The sales block is skipped when sales2 is null or has no lines. The totals at the end
        // still read sales2, so it must not be null.
        if ((sales2 != null) && (sales2.getList().size() > 0)) {
            // A non-empty dayinjilx other than "0" picks the wide layout, with the longer rules
            // and inline field pairs. Anything else picks the compact layout, with one field per
            // line and the shorter rules.
            if (!(TextUtils.isEmpty(print_jilu)) && !("0".equals(print_jilu))) {
                print.append("                    ");
                print.append("销售预打印");
                print.append("\n");
                print.append("\n注：此单据不做销售凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(sales2.getFormid());
                print.append("\n");
                print.append("客  户：");
                // In the wide layout the customer number shares the customer line. When the number
                // is hidden, no newline follows, so the salesperson label continues on the
                // customer line.
                print.append(customerDetail.getCname() + "   ");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !"".equals(custom_number)) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                // The wide layout always prints the salesperson label, empty when there is no
                // name. The compact layout omits the line entirely.
                String realName = myApplication.getUser(activity).getRealName();
                print.append("销售人员：");
                print.append(realName == null ? "" : realName);
                print.append("\n");
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                // No newline follows, so in the wide layout the prepaid balance and the
                // accumulated debt sit on one line.
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("   ");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");

                print.append("-----------------------------------------------");
                print.append("\n");

                for (int i = 0; i < sales2.getList().size(); i++) {
                    // A missing goods record only means no article code. The exception from the
                    // null bean is swallowed on purpose.
                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    // The code shows when huohao is non-empty and the setting is neither "" nor
                    // "0". A null setting still shows it. Example: item 3 named 牛奶 with code A01
                    // becomes "3.牛奶(A01)", wrapped at shangpin_zifushu.
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name()));
                    }
                    // The tags follow the last wrapped name line before its newline. Any stype
                    // other than "0", "1" or "3" gets no price tag.
                    if ("1".equals(sales2.getList().get(i).getIscl())) {
                        print.append("【");
                        print.append("处理");
                        print.append("】");
                    }
                    if ("0".equals(sales2.getList().get(i).getStype())) {
                        print.append("【促销价】");
                    } else if ("1".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【特殊价】");
                    } else if ("3".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【赠品】");
                    }
                    print.append("\n");
                    print.append("  明细：");
                    print.append(sales2.getList().get(i).getAmount());
                    print.append(sales2.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(sales2.getList().get(i).getPrice());
                    print.append("元 = ");
                    // The line total is recomputed from amount and price, not read from the form.
                    // For example, 3 X 2.5元 gives 7.5元 after myUtil.rounds. The lines need not sum
                    // exactly to 单据总价.
                    print.append(myUtil.rounds(sales2.getList().get(i).getAmount() * sales2.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + sales2.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getTm())) {
                            print.append("  商品条码：" + sales2.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        // Unlike spec and barcode, which are skipped when empty, the batch line is
                        // always printed while enabled. An empty batch reads 无批次.
                        print.append("  商品批次：" + (TextUtils.isEmpty(sales2.getList().get(i).getBatch()) ? "无批次" : sales2.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(sales2.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    // The separator goes only between items, never after the last one, so the
                    // closing rule follows directly.
                    if (i != (sales2.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }
                }
                print.append("-----------------------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(sales2.getMoney_total() + "元");
                print.append("\n");
                // The wide layout always prints all four amounts in pairs. A null, zero or
                // negative amount prints as 0元.
                if ((sales2.getMoney_shifu() != null) && (sales2.getMoney_shifu() > 0)) {
                    print.append("实收金额：");
                    print.append(sales2.getMoney_shifu() + "元");
                } else {
                    print.append("实收金额：");
                    print.append("0元");
                }
                print.append("   ");
                if ((sales2.getMoney_zhekou() != null) && (sales2.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(sales2.getMoney_zhekou() + "元");
                } else {
                    print.append("抹零金额：");
                    print.append("0元");
                }

                print.append("\n");

                if ((sales2.getMoney_yingshou() != null) && (sales2.getMoney_yingshou() > 0)) {
                    print.append("新增欠款：");
                    print.append(sales2.getMoney_yingshou() + "元");
                } else {
                    print.append("新增欠款：");
                    print.append("0元");
                }
                print.append("   ");
                if ((sales2.getMoney_yushoukouchu() != null) && (sales2.getMoney_yushoukouchu() > 0)) {
                    print.append("预收扣除：");
                    print.append(sales2.getMoney_yushoukouchu() + "元");
                } else {
                    print.append("预收扣除：");
                    print.append("0元");
                }
                print.append("\n");

                // The settlement customer is printed only when its name is non-empty and differs,
                // ignoring case, from the customer's scid.
                if ((sales2.getFinalcsName() != null) && !(sales2.getFinalcsName().equals("")) && !(sales2.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(sales2.getFinalcsName());
                    print.append("\n");
                }

            } else {
                // The compact layout narrows product-name wrapping for the rest of this call.
                shangpin_zifushu = 15;
                print.append("           ");
                print.append("销售预打印");
                print.append("\n");
                print.append("\n注：此单据不做销售凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(sales2.getFormid());
                print.append("\n");
                print.append("客  户：");
                print.append(customerDetail.getCname());
                print.append("\n");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !"".equals(custom_number)) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                String realName = myApplication.getUser(activity).getRealName();
                if (realName != null) {
                    print.append("销售人员：");
                    print.append(realName);
                    print.append("\n");
                }
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("\n");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");
                print.append("-------------------------------");
                print.append("\n");
                for (int i = 0; i < sales2.getList().size(); i++) {
                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name()));
                    }
                    if ("1".equals(sales2.getList().get(i).getIscl())) {
                        print.append("【");
                        print.append("处理");
                        print.append("】");
                    }
                    if ("0".equals(sales2.getList().get(i).getStype())) {
                        print.append("【促销价】");
                    } else if ("1".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【特殊价】");
                    } else if ("3".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【赠品】");
                    }
                    print.append("\n");
                    print.append("  明细：");
                    print.append(sales2.getList().get(i).getAmount());
                    print.append(sales2.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(sales2.getList().get(i).getPrice());
                    print.append("元 = ");
                    print.append(myUtil.rounds(sales2.getList().get(i).getAmount() * sales2.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + sales2.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getTm())) {
                            print.append("  商品条码：" + sales2.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        print.append("  商品批次：" + (TextUtils.isEmpty(sales2.getList().get(i).getBatch()) ? "无批次" : sales2.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(sales2.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    // The production date is printed only in the compact layouts. The wide ones
                    // never show it.
                    String sdate = sales2.getList().get(i).getSdate();
                    if (!TextUtils.isEmpty(sdate)) {
                        print.append("  生产日期：" + sdate);
                        print.append("\n");
                    }
                    if (i != (sales2.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }
                }
                print.append("-------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(sales2.getMoney_total() + "元");
                print.append("\n");
                // Unlike the wide layout, the compact layout drops each amount line entirely when
                // the value is null or not positive.
                if ((sales2.getMoney_shifu() != null) && (sales2.getMoney_shifu() > 0)) {
                    print.append("实收金额：");
                    print.append(sales2.getMoney_shifu() + "元");
                    print.append("\n");
                }
                if ((sales2.getMoney_zhekou() != null) && (sales2.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(sales2.getMoney_zhekou() + "元");
                    print.append("\n");
                }

                if ((sales2.getMoney_yingshou() != null) && (sales2.getMoney_yingshou() > 0)) {
                    print.append("新增欠款：");
                    print.append(sales2.getMoney_yingshou() + "元");
                    print.append("\n");
                }
                if ((sales2.getMoney_yushoukouchu() != null) && (sales2.getMoney_yushoukouchu() > 0)) {
                    print.append("预收扣除：");
                    print.append(sales2.getMoney_yushoukouchu() + "元");
                    print.append("\n");
                }
                if ((sales2.getFinalcsName() != null) && !(sales2.getFinalcsName().equals("")) && !(sales2.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(sales2.getFinalcsName());
                    print.append("\n");
                }
            }
            // Two blank lines separate the sales block from whatever follows. The return block
            // adds none before the summary.
            print.append("\n" + "\n");
        }
        //退货
        if ((return2PDA != null) && (return2PDA.getList().size() > 0)) {
            if (!TextUtils.isEmpty(print_jilu) && !("0".equals(print_jilu))) {
                print.append("                    ");
                print.append("退货预打印");
                print.append("\n");
                print.append("\n注：此单据不做退货凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(return2PDA.getFormid());
                print.append("\n");
                print.append("客  户：");
                print.append(customerDetail.getCname() + "   ");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !"".equals(custom_number)) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                String realName = myApplication.getUser(activity).getRealName();
                print.append("销售人员：");
                print.append(realName == null ? "" : realName);
                print.append("\n");
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("   ");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");

                print.append("-----------------------------------------------");
                print.append("\n");

                for (int i = 0; i < return2PDA.getList().size(); i++) {

                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, return2PDA.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + return2PDA.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + return2PDA.getList().get(i).getGoods_name()));
                    }

                    print.append("\n");
                    print.append("  明细：");
                    print.append(return2PDA.getList().get(i).getAmount());
                    print.append(return2PDA.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(return2PDA.getList().get(i).getPrice());
                    print.append("元 = ");
                    print.append(myUtil.rounds(return2PDA.getList().get(i).getAmount() * return2PDA.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + return2PDA.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getTm())) {
                            print.append("  商品条码：" + return2PDA.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        print.append("  商品批次：" + (TextUtils.isEmpty(return2PDA.getList().get(i).getBatch()) ? "无批次" : return2PDA.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(return2PDA.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    // A reason line is always printed. Null, empty, "4" and any unknown code all
                    // read 其它, so only "1" to "3" have their own wording.
                    if (return2PDA.getList().get(i).getReturnType() != null && !return2PDA.getList().get(i).getReturnType().equals("")) {
                        String s;
                        if (return2PDA.getList().get(i).getReturnType().equals("1")) {
                            s = "滞销";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("2")) {
                            s = "过期";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("3")) {
                            s = "破损";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("4")) {
                            s = "其它";
                        } else {
                            s = "其它";
                        }
                        print.append("  退货原因：" + s);
                        print.append("\n");
                    } else {
                        print.append("  退货原因：其它");
                        print.append("\n");
                    }
                    if (i != (return2PDA.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }
                }
                print.append("-----------------------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(return2PDA.getMoney_total() + "元");
                print.append("\n");
                if ((return2PDA.getMoney_shifu() != null) && (return2PDA.getMoney_shifu() > 0)) {
                    print.append("实退金额：");
                    print.append(return2PDA.getMoney_shifu() + "元");
                } else {
                    print.append("实退金额：");
                    print.append("0元");
                }
                print.append("   ");
                if ((return2PDA.getMoney_zhekou() != null) && (return2PDA.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(return2PDA.getMoney_zhekou() + "元");
                } else {
                    print.append("抹零金额：");
                    print.append("0元");
                }

                print.append("\n");

                if ((return2PDA.getMoney_yingshou() != null) && (return2PDA.getMoney_yingshou() > 0)) {
                    print.append("冲抵欠款：");
                    print.append(return2PDA.getMoney_yingshou() + "元");
                } else {
                    print.append("冲抵欠款：");
                    print.append("0元");
                }
                print.append("   ");
                if ((return2PDA.getMoney_yushoukouchu() != null) && (return2PDA.getMoney_yushoukouchu() > 0)) {
                    print.append("冲抵预收：");
                    print.append(return2PDA.getMoney_yushoukouchu() + "元");
                } else {
                    print.append("冲抵预收：");
                    print.append("0元");
                }
                print.append("\n");

                if ((return2PDA.getFinalcsName() != null) && !(return2PDA.getFinalcsName().equals("")) && !(return2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(return2PDA.getFinalcsName());
                    print.append("\n");
                }

            } else {

                print.append("           ");
                print.append("退货预打印");
                print.append("\n");
                print.append("\n注：此单据不做退货凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(return2PDA.getFormid());
                print.append("\n");
                print.append("客  户：");
                print.append(customerDetail.getCname());
                print.append("\n");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !custom_number.equals("")) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                String realName = myApplication.getUser(activity).getRealName();
                if (realName != null) {
                    print.append("销售人员：");
                    print.append(realName);
                    print.append("\n");
                }
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("\n");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");
                print.append("-------------------------------");
                print.append("\n");
                for (int i = 0; i < return2PDA.getList().size(); i++) {

                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, return2PDA.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        // The width is a literal here, equal to what shangpin_zifushu holds in the
                        // compact layout.
                        print.append(getStringByEnter(bianma, 15, i + 1 + "." + return2PDA.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, 15, i + 1 + "." + return2PDA.getList().get(i).getGoods_name()));
                    }

                    print.append("\n");
                    print.append("  明细：");
                    print.append(return2PDA.getList().get(i).getAmount());
                    print.append(return2PDA.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(return2PDA.getList().get(i).getPrice());
                    print.append("元 = ");
                    print.append(myUtil.rounds(return2PDA.getList().get(i).getAmount() * return2PDA.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + return2PDA.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getTm())) {
                            print.append("  商品条码：" + return2PDA.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        print.append("  商品批次：" + (TextUtils.isEmpty(return2PDA.getList().get(i).getBatch()) ? "无批次" : return2PDA.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(return2PDA.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    String sdate = return2PDA.getList().get(i).getSdate();
                    if (!TextUtils.isEmpty(sdate)) {
                        print.append("  生产日期：" + return2PDA.getList().get(i).getSdate());
                        print.append("\n");
                    }
                    // In the compact layout the reason line follows the production date.
                    if (return2PDA.getList().get(i).getReturnType() != null && !return2PDA.getList().get(i).getReturnType().equals("")) {
                        String s;
                        if (return2PDA.getList().get(i).getReturnType().equals("1")) {
                            s = "滞销";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("2")) {
                            s = "过期";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("3")) {
                            s = "破损";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("4")) {
                            s = "其它";
                        } else {
                            s = "其它";
                        }
                        print.append("  退货原因：" + s);
                        print.append("\n");
                    } else {
                        print.append("  退货原因：其它");
                        print.append("\n");
                    }

                    if (i != (return2PDA.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }

                }
                print.append("-------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(return2PDA.getMoney_total() + "元");
                print.append("\n");
                if ((return2PDA.getMoney_shifu() != null) && (return2PDA.getMoney_shifu() > 0)) {
                    print.append("实退金额：");
                    print.append(return2PDA.getMoney_shifu() + "元");
                    print.append("\n");
                }

                if ((return2PDA.getMoney_zhekou() != null) && (return2PDA.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(return2PDA.getMoney_zhekou() + "元");
                    print.append("\n");
                }

                if ((return2PDA.getMoney_yingshou() != null) && (return2PDA.getMoney_yingshou() > 0)) {
                    print.append("冲抵欠款：");
                    print.append(return2PDA.getMoney_yingshou() + "元");
                    print.append("\n");
                }
                if ((return2PDA.getMoney_yushoukouchu() != null) && (return2PDA.getMoney_yushoukouchu() > 0)) {
                    print.append("冲抵预收：");
                    print.append(return2PDA.getMoney_yushoukouchu() + "元");
                    print.append("\n");
                }

                if ((return2PDA.getFinalcsName() != null) && !(return2PDA.getFinalcsName().equals("")) && !(return2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(return2PDA.getFinalcsName());
                    print.append("\n");
                }

            }
        }


        // The summary is always printed, even when both item blocks were skipped. sales2,
        // return2PDA and heji must all be non-null.
        print.append("-----------------------------------------------");
        print.append("\n");
        print.append("合计：");
        print.append("\n");
        // Equal totals count as a sale, so the summary uses the sales labels. Only a strictly
        // larger return total switches to the return labels (实退, 冲抵欠款, 冲抵预收).
        if ((sales2.getMoney_total()) >= (return2PDA.getMoney_total())) {
            // The summary prints one amount per line in both layouts. A null or non-positive
            // amount prints as 0元.
            if ((heji.getMoney_shifu() != null) && (heji.getMoney_shifu() > 0)) {
                print.append("实收金额：");
                print.append(heji.getMoney_shifu() + "元");
            } else {
                print.append("实收金额：");
                print.append("0元");
            }
            print.append("\n");

            if ((heji.getMoney_zhekou() != null) && (heji.getMoney_zhekou() > 0)) {
                print.append("抹零金额：");
                print.append(heji.getMoney_zhekou() + "元");
            } else {
                print.append("抹零金额：");
                print.append("0元");
            }

            print.append("\n");

            if ((heji.getMoney_yingshou() != null) && (heji.getMoney_yingshou() > 0)) {
                print.append("新增欠款：");
                print.append(heji.getMoney_yingshou() + "元");
            } else {
                print.append("新增欠款：");
                print.append("0元");
            }

            print.append("\n");
            if ((heji.getMoney_yushoukouchu() != null) && (heji.getMoney_yushoukouchu() > 0)) {
                print.append("预收扣除：");
                print.append(heji.getMoney_yushoukouchu() + "元");
            } else {
                print.append("预收扣除：");
                print.append("0元");
            }


            print.append("\n");
            // This is the same settlement-customer rule as in the item blocks, applied to heji.
            if ((heji.getFinalcsName() != null) && !(heji.getFinalcsName().equals("")) && !(heji.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                print.append("结算客户：");
                print.append(heji.getFinalcsName());
                print.append("\n");
            }


        } else {
            if ((heji.getMoney_shifu() != null) && (heji.getMoney_shifu() > 0)) {
                print.append("实退金额：");
                print.append(heji.getMoney_shifu() + "元");
            } else {
                print.append("实退金额：");
                print.append("0元");
            }
            print.append("\n");

            if ((heji.getMoney_zhekou() != null) && (heji.getMoney_zhekou() > 0)) {
                print.append("抹零金额：");
                print.append(heji.getMoney_zhekou() + "元");
            } else {
                print.append("抹零金额：");
                print.append("0元");
            }

            print.append("\n");

            if ((heji.getMoney_yingshou() != null) && (heji.getMoney_yingshou() > 0)) {
                print.append("冲抵欠款：");
                print.append(heji.getMoney_yingshou() + "元");
            } else {
                print.append("冲抵欠款：");
                print.append("0元");
            }

            print.append("\n");
            if ((heji.getMoney_yushoukouchu() != null) && (heji.getMoney_yushoukouchu() > 0)) {
                print.append("冲抵预收：");
                print.append(heji.getMoney_yushoukouchu() + "元");
            } else {
                print.append("冲抵预收：");
                print.append("0元");
            }


            print.append("\n");
            if ((heji.getFinalcsName() != null) && !(heji.getFinalcsName().equals("")) && !(heji.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                print.append("结算客户：");
                print.append(heji.getFinalcsName());
                print.append("\n");
            }


        }
        // The whole text is built before anything is sent. An exception anywhere above means
        // nothing is printed.
        print_data(activity, getPrintByte_MPT_II(activity, print.toString(), 1));


    }

}
