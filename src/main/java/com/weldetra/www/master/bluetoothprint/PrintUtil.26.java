package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import java.util.ArrayList;
import java.util.List;

public class PrintUtil {

    /**
     * Builds the full text of a combined sale, return and exchange pre-print receipt, then encodes
     * and prints it in one call at the end. list holds sold goods, returlist returned goods and
     * exchangelist exchange rows. Each section prints only when its list is non-null and
     * non-empty. salemoney, returnmoney and exchangemoney print as given in the section subtotals
     * and are defaulted only for the total formula. isStock picks the label used for a positive
     * money_shifu.
     */
    public static void print_sale_cg_zhkd(Activity activity, Sales2PDA sale, CustomerDetail customDetail,
                                          ArrayList<SaleGoods2PDA> list, ArrayList<SaleGoods2PDA> returlist,
                                          ArrayList<SaleGoods2PDA> exchangelist, List<XiaoshouxingshiBean> list2, boolean isStock, String salemoney, String returnmoney, String exchangemoney, String gongzhongdes, String gongzhongdes1) {
        // Settings are read once here and reused for every product row in all three sections.
        String printer_tiaoma = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String printer_guige = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String printer_del = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_shouo_kuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        String print_shangpibianm = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_kanbuiamna = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        StringBuffer allPrint = new StringBuffer();
        String customeno = "";
        // A failed customer lookup is swallowed and leaves customeno empty, which later suppresses
        // the customer number line.
        try {
            customeno = dbhelpUtil.get_MyCustomer_by_sid(activity, customDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ss = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // GB2312 is the default encoding; any non-empty setting other than "0" switches to UTF-8.
        // The chosen encoding is passed to every wrapped line.
        String printFormat = "gb2312";
        if (!TextUtils.isEmpty(ss)) {
            if (!"0".equals(ss)) {
                printFormat = "utf-8";
            }
        }

        allPrint.append("\n").append("\n");
        // The printer type selects the line width: 21 in this branch, 15 in the else branch.
        if (!TextUtils.isEmpty(printer_del) && !"0".equals(printer_del)) {
            allPrint.append("                    ").append("综合开单预打印").append("\n");
            allPrint.append("\n").append("注：此单据不做销售凭证");
            allPrint.append("\n").append("\n");
            // In the wide layout the customer name is followed by spaces, not a newline. If the
            // number is not printed, the salesperson label continues on the same printed line.
            allPrint.append("客  户：").append(customDetail.getCname()).append("   ");
            // The number prints only when the setting is exactly "1" and the lookup returned a
            // non-empty value.
            if (print_kanbuiamna.equals("1")) {
                if (customeno != null && !"".equals(customeno)) {

                    allPrint.append("编  号：").append(customeno).append("\n");
                }

            }
            String saleUser = myApplication.getUser(activity).getRealName();
            // In this layout a missing real name still prints the label with an empty value; the
            // narrow layout drops the line instead.
            allPrint.append("销售人员：").append(saleUser == null ? "" : saleUser).append("\n");
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allPrint.append("销售人员电话：").append(tel).append("\n");
            }

            // The prepaid balance is shown by default; only a setting other than empty or "0"
            // hides it. Here it shares a line with the arrears, while the narrow layout gives each
            // its own line.
            if (TextUtils.isEmpty(print_shouo_kuan) || "0".equals(print_shouo_kuan))
                allPrint.append("预收款余额：").append(customDetail.getAdv_received()).append("元").append("   ");
            allPrint.append("累计欠款：").append(customDetail.getReceivables()).append("元").append("\n");
            allPrint.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");
            allPrint.append("-----------------------------------------------").append("\n");
            //销售商品集合---------------------------------------------------------
            if (list != null && list.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-------------销售------------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < list.size(); i++) {
                    SaleGoods2PDA saleGoods = list.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String codho2 = null;
                    // Any failure reading the product record leaves codho2 null, so the name
                    // prints without the product code.
                    try {
                        codho2 = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    // The product code is appended in brackets only when the record has one and
                    // the setting is neither "0" nor empty. An unset (null) setting counts as on
                    // here.
                    if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    // A product can collect several tags. It gets the fixed tags for stype "0",
                    // "1" and "3", then the name of the first list2 entry whose cid equals stype.
                    // Other stype values get only the list2 tag, if one matches.
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            // The loop stops at the first match, so duplicate cids in list2 never
                            // print twice for one product.
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allPrint.append("\n");
                    // The quantity subtotal adds only the whole part of each amount, since
                    // intValue() drops any fraction.
                    slectboxnumber += saleGoods.getAmount().intValue();
                    // The line total multiplies the whole part of the amount by the price and
                    // rounds with myUtil.rounds: amount 3 at price 2.5 gives 7.5. The amount
                    // itself prints unchanged, followed by the unit name.
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice()).append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    // Spec and barcode print only when their setting is "1" and the field is
                    // non-empty. Batch prints "无批次" when empty. Shelf life is formatted by
                    // myUtil.getbzq.
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    // Production date is not tied to any setting and prints whenever it is
                    // non-empty.
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                // Sale and return subtotals end without a newline. The next section's leading
                // newline, or the closing divider, follows directly after them.
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(salemoney);
            }
            //退货商品集合--------------------------------------------------------
            if (returlist != null && returlist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-------------退货------------");
                allPrint.append("\n");
                int returnnumber = 0;
                for (int i = 0; i < returlist.size(); i++) {
                    SaleGoods2PDA saleGoods = returlist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String codho2 = null;
                    try {
                        codho2 = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    // Return quantities are summed as positive whole counts, the same way as
                    // sales.
                    returnnumber += saleGoods.getAmount().intValue();
                    allPrint.append("\n");
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice())
                            .append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                allPrint.append("数量小计：").append(returnnumber).append("个").append("  ").append("金额小计：").append(returnmoney);
            }
            //换货商品集合---------------------------------------------------------
            if (exchangelist != null && exchangelist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-------------换货------------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < exchangelist.size(); i++) {
                    SaleGoods2PDA saleGoods = exchangelist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String codho2 = null;
                    try {
                        codho2 = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    // The outgoing half of an exchange row prints only when its amount is
                    // positive; the returned half below has its own check.
                    if (!(saleGoods.getAmount() == null) && saleGoods.getAmount().intValue() > 0) {
                        if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(销)" + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(销)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }

                        if (list2 != null && list2.size() > 0) {
                            for (int j = 0; j < list2.size(); j++) {
                                XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                                if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                    allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        slectboxnumber += saleGoods.getAmount().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }
                    // An exchange row can produce two entries: a (销) entry for getAmount() and a
                    // (退) entry for getAmount_tui(). Each appears only when its own amount is
                    // non-null and above zero. Both use the same index i, so a row with both
                    // amounts shows the same number twice. A row with neither amount uses up its
                    // number without printing anything. Unlike the (销) entry, the (退) entry gets
                    // no tag from list2.
                    if (!(saleGoods.getAmount_tui() == null) && saleGoods.getAmount_tui().intValue() > 0) {
                        if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(退)" + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(退)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }


                        // Returned quantity is added to the same subtotal as outgoing quantity,
                        // not subtracted: 2 out and 1 back gives a subtotal of 3.
                        slectboxnumber += saleGoods.getAmount_tui().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount_tui())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount_tui().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }
                }
                // In the wide layout only the exchange subtotal ends with a newline, so the
                // divider starts on a fresh line only when this section is printed.
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(exchangemoney).append("\n");
            }

            allPrint.append("-----------------------------------------------");
            allPrint.append("\n");

            // These defaults are applied only after every section subtotal has been appended, so
            // those subtotals still print the raw arguments. Only the total formula below sees
            // "0.0".
            if (TextUtils.isEmpty(salemoney)) {
                salemoney = "0.0";
            }
            double t = 0.0;
            // The return amount prints as an absolute value because the formula already supplies
            // the minus sign: a returnmoney of "-12.5" shows as "-退货:12.5". A non-empty value that
            // is not a number makes parseDouble throw NumberFormatException, and nothing is
            // printed.
            if (!TextUtils.isEmpty(returnmoney)) {
                t = Math.abs(Double.parseDouble(returnmoney));
            }
            if (TextUtils.isEmpty(exchangemoney)) {
                exchangemoney = "0.0";
            }

            // The formula is wrapped the same way as goods names, with the same width and
            // encoding. The total comes from sale and is not recomputed from the three parts.
            allPrint.append(getStringByEnter(printFormat, 21, "总价:" + sale.getMoney_total() +
                    "= 销售:" + salemoney +
                    "-退货:" + t +
                    "+换货:" + exchangemoney
            ));
            allPrint.append("\n");
            allPrint.append("单据总价：").append(sale.getMoney_total()).append("元").append("\n");
            // The wide layout always prints these four money fields, two per line with three
            // spaces between them. It uses "0元" when a value is null or not above zero. isStock
            // chooses the label only for a positive money_shifu; the zero placeholder always uses
            // the received label.
            if (sale.getMoney_shifu() != null && sale.getMoney_shifu() > 0) {
                if (isStock) {
                    allPrint.append("实收金额：").append(sale.getMoney_shifu()).append("元");
                } else {
                    allPrint.append("实退金额：").append(sale.getMoney_shifu()).append("元");
                }
            } else {
                allPrint.append("实收金额：").append("0元");
            }
            allPrint.append("   ");
            if (sale.getMoney_zhekou() != null && sale.getMoney_zhekou() > 0) {
                allPrint.append("抹零金额：").append(sale.getMoney_zhekou()).append("元");
            } else {
                allPrint.append("抹零金额：").append("0元");
            }

            allPrint.append("\n");
            if (sale.getMoney_yingshou() != null && sale.getMoney_yingshou() > 0) {
                allPrint.append("新增欠款：").append(sale.getMoney_yingshou()).append("元");
            } else {
                allPrint.append("新增欠款：").append("0元");
            }
            allPrint.append("   ");
            if (sale.getMoney_yushoukouchu() != null && sale.getMoney_yushoukouchu() > 0) {
                allPrint.append("预收扣除：").append(sale.getMoney_yushoukouchu()).append("元");
            } else {
                allPrint.append("预收扣除：").append("0元");
            }
            allPrint.append("\n");
            // The settlement customer line appears only when the name is non-empty and differs,
            // ignoring case, from the customer's scid.
            if (sale.getFinalcsName() != null && !sale.getFinalcsName().equals("") && !sale.getFinalcsName().equalsIgnoreCase(customDetail.getScid()))
                allPrint.append("结算客户：").append(sale.getFinalcsName()).append("\n");
        } else {
            // Shorter title padding and dividers keep the narrow layout within its line width.
            // Header fields that share a line in the wide layout each get their own line here.
            allPrint.append("       ").append("综合开单预打印").append("\n");
            allPrint.append("\n").append("注：此单据不做销售凭证");
            allPrint.append("\n").append("\n");
            allPrint.append("客  户：").append(customDetail.getCname()).append("\n");
            if (print_kanbuiamna.equals("1")) {
                if (customeno != null && !"".equals(customeno)) {

                    allPrint.append("编  号：").append(customeno).append("\n");
                }

            }
            String saleUser = myApplication.getUser(activity).getRealName();
            if (saleUser != null) {
                allPrint.append("销售人员：").append(saleUser).append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allPrint.append("销售人员电话：").append(tel).append("\n");
            }
            // Same default as the wide layout: the balance is hidden only by a setting other than
            // empty or "0".
            if (TextUtils.isEmpty(print_shouo_kuan) || "0".equals(print_shouo_kuan))
                allPrint.append("预收款余额：").append(customDetail.getAdv_received()).append("元").append("\n");
            allPrint.append("累计欠款：").append(customDetail.getReceivables()).append("元").append("\n");
            allPrint.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");
            //销售商品集合--------------------------------------------------------------------------------------------------
            if (list != null && list.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-----------销售-----------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < list.size(); i++) {
                    SaleGoods2PDA saleGoods = list.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String codho2 = null;
                    try {
                        codho2 = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            // A null stype skips the list2 lookup for this row.
                            if (saleGoods.getStype() == null) {
                                break;
                            }
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allPrint.append("\n");
                    slectboxnumber += saleGoods.getAmount().intValue();
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice()).append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(salemoney);
            }
            //退货---------------------------------------------------
            if (returlist != null && returlist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-----------退货-----------");
                allPrint.append("\n");
                int returnnumber = 0;
                for (int i = 0; i < returlist.size(); i++) {
                    SaleGoods2PDA saleGoods = returlist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String codho2 = null;
                    try {
                        codho2 = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    returnnumber += saleGoods.getAmount().intValue();
                    allPrint.append("\n");
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice())
                            .append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                allPrint.append("数量小计：").append(returnnumber).append("个").append("  ").append("金额小计：").append(returnmoney);
            }
            //换货-----------------------------------------
            if (exchangelist != null && exchangelist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-----------换货-----------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < exchangelist.size(); i++) {
                    SaleGoods2PDA saleGoods = exchangelist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String codho2 = null;
                    try {
                        codho2 = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (!(saleGoods.getAmount() == null) && saleGoods.getAmount().intValue() > 0) {

                        if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(销)" + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(销)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }

                        if (list2 != null && list2.size() > 0) {
                            for (int j = 0; j < list2.size(); j++) {
                                XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                                if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                    allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        slectboxnumber += saleGoods.getAmount().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }
                    if (!(saleGoods.getAmount_tui() == null) && saleGoods.getAmount_tui().intValue() > 0) {
                        if (codho2 != null && !"".equals(codho2) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(退)" + saleGoods.getGoods_name() + "(" + codho2 + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(退)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }


                        slectboxnumber += saleGoods.getAmount_tui().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount_tui())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount_tui().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }

                }
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(exchangemoney);
                allPrint.append("\n");
            }
            allPrint.append("-------------------------------");
            allPrint.append("\n");

            if (TextUtils.isEmpty(salemoney)) {
                salemoney = "0.0";
            }
            double t = 0.0;
            if (!TextUtils.isEmpty(returnmoney)) {
                t = Math.abs(Double.parseDouble(returnmoney));
            }
            if (TextUtils.isEmpty(exchangemoney)) {
                exchangemoney = "0.0";
            }

            allPrint.append(getStringByEnter(printFormat, 15, "总价:" + sale.getMoney_total() +
                    "= 销售:" + salemoney +
                    "-退货:" + t +
                    "+换货:" + exchangemoney
            ));
            allPrint.append("\n");
            allPrint.append("单据总价：").append(sale.getMoney_total()).append("元").append("\n");
            // The narrow layout omits each money line whose value is null or not above zero, and
            // puts every printed field on its own line.
            if (sale.getMoney_shifu() != null && sale.getMoney_shifu() > 0) {
                if (isStock) {
                    allPrint.append("实收金额：").append(sale.getMoney_shifu()).append("元").append("\n");
                } else {
                    allPrint.append("实退金额：").append(sale.getMoney_shifu()).append("元").append("\n");
                }
            }

            if (sale.getMoney_zhekou() != null && sale.getMoney_zhekou() > 0) {
                allPrint.append("抹零金额：").append(sale.getMoney_zhekou()).append("元").append("\n");
            }
            if (sale.getMoney_yingshou() != null && sale.getMoney_yingshou() > 0) {
                allPrint.append("新增欠款：").append(sale.getMoney_yingshou()).append("元").append("\n");
            }
            if (sale.getMoney_yushoukouchu() != null && sale.getMoney_yushoukouchu() > 0) {
                allPrint.append("预收扣除：").append(sale.getMoney_yushoukouchu()).append("元").append("\n");
            }
            if (sale.getFinalcsName() != null && !sale.getFinalcsName().equals("") && !sale.getFinalcsName().equalsIgnoreCase(customDetail.getScid()))
                allPrint.append("结算客户：").append(sale.getFinalcsName()).append("\n");
        }
        // The whole receipt is built as one string before conversion, so nothing is sent if
        // building it throws.
        byte[] printdata = PrintUtil.getPrintByte_MPT_II(activity, allPrint.toString(), 1);
        print_data(activity, printdata);
    }

}
