package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.cunhuo_xiangxi_bean;
import com.weldetra.www.master.bean.newshangpinhuizongbean;
import com.weldetra.www.master.bean.peisong_kccx_Goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import java.util.List;

/**
 * Builds receipt text for the Bluetooth printer and sends it. Each print method lays the text out
 * in one of two widths, picked by the "dayinjilx" setting, then converts and sends it only once
 * the whole text is built.
 */
public class PrintUtil {

    //取货单打印
    public static void print_quhuodan(Activity activity, cunhuo_xiangxi_bean xiangxi_bean, int num) {
        // Builds and prints a pickup slip for one order. Only the setting value "1" turns on the
        // barcode and spec lines. Any other value, including empty, leaves them off.
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");//打印商品条码
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//打印商品规格
        // The wide (classic) layout is used when this setting is present and not "0". Missing or
        // "0" gives the narrow layout with shorter rules and indents.
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印经典型
        String sBiaoma = SharedPreferencesUtil.getInstance(activity).read("print_biamna");//加入标码字符集
        // The charset name is passed on for line wrapping. It defaults to gb2312 and switches to
        // utf-8 when the "print_biamna" flag is set to anything but "0".
        String lastword = "gb2312";
        if (!TextUtils.isEmpty(sBiaoma) && !"0".equals(sBiaoma)) {
            lastword = "utf-8";
        }
        StringBuffer strinfos = new StringBuffer();
        // Two blank lines are printed before the header.
        strinfos.append("\n\n");
        // Every rule, indent and wrap width in this branch matches the wide paper layout. Change
        // them together with the other branch, not one alone.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//经典型
            strinfos.append("                    取货单");
            strinfos.append("\n");
            strinfos.append("单号：");
            strinfos.append(xiangxi_bean.getFormid());
            strinfos.append("\n");
            strinfos.append("客  户：");
            strinfos.append(xiangxi_bean.getCsname());
            strinfos.append("   ");
            strinfos.append("单据状态：");
            strinfos.append(xiangxi_bean.getStrZt());
            strinfos.append("\n");
            strinfos.append("开单时间：");
            strinfos.append(xiangxi_bean.getStrtime());
            strinfos.append("\n");
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            for (int i = 0; i < xiangxi_bean.getGoodlist().size(); i++) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(i + 1);
                sBuffer.append(".");
                // An item whose iszp is "3" gets a gift tag. For example, item index 0 with amount
                // 2 becomes "1.【赠品】<name> X 2<unit>" before wrapping.
                if ("3".equals(xiangxi_bean.getGoodlist().get(i).getIszp())) {
                    sBuffer.append("【赠品】");
                }

                //字符串根据字节数按字符串回车
                String string = getStringByEnter(lastword, 21, sBuffer.append(xiangxi_bean.getGoodlist().get(i).getGoodname()).append(" X ").append(xiangxi_bean.getGoodlist().get(i).getAmount()).append(xiangxi_bean.getGoodlist().get(i).getUnitname()).toString());
                strinfos.append(string);
                strinfos.append("\n");
                // When both spec and barcode print, the spec line gets no newline so the barcode
                // follows on the same line. Otherwise the spec line ends itself.
                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getSpec())) {//规格
                    strinfos.append("  商品规格：" + xiangxi_bean.getGoodlist().get(i).getSpec());
                    strinfos.append("  ");
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getBarcode())) {
                            //同一行
                        } else {
                            strinfos.append("\n");
                        }
                    } else {
                        strinfos.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getBarcode())) {
                        strinfos.append("  商品条码：" + xiangxi_bean.getGoodlist().get(i).getBarcode());
                        strinfos.append("\n");
                    }
                }
                // The dotted separator goes only between items, so none follows the last one. An
                // empty goods list prints the header and footer with no item lines.
                if (i != xiangxi_bean.getGoodlist().size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            strinfos.append("开单人：");
            strinfos.append(xiangxi_bean.getCreater());
            strinfos.append("   ");
            //业务电话
            String tel = myApplication.getUser(activity).getTel();
            strinfos.append("业务电话：");
            // In the wide layout the phone label always prints, with an empty value when there is
            // no phone. The narrow layout drops the whole line instead.
            if (tel == null) {
                tel = "";
            }
            strinfos.append(tel);
            strinfos.append("\n");
            strinfos.append("单据总价：");
            strinfos.append(myUtil.rounds(xiangxi_bean.getMoney()));
            strinfos.append("元");
            strinfos.append("\n");

            // The signature line starts with its own newline so it sits one blank line below the
            // total.
            strinfos.append("\n收货人:______________________(签字有效)");

            strinfos.append("\n");
        } else {//普通型
            strinfos.append("          取货单");
            strinfos.append("\n");
            strinfos.append("单号：");
            strinfos.append(xiangxi_bean.getFormid());
            strinfos.append("\n");
            strinfos.append("客  户：");
            strinfos.append(xiangxi_bean.getCsname());
            strinfos.append("\n");
            strinfos.append("单据状态：");
            strinfos.append(xiangxi_bean.getStrZt());
            strinfos.append("\n");
            strinfos.append("开单时间：");
            strinfos.append(xiangxi_bean.getStrtime());
            strinfos.append("\n");
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
            strinfos.append("-------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.getGoodlist().size(); i++) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(i + 1);
                sBuffer.append(".");
                if ("3".equals(xiangxi_bean.getGoodlist().get(i).getIszp())) {
                    sBuffer.append("【赠品】");
                }
                //字符串根据字节数按字符串回车
                String string = getStringByEnter(lastword, 15, sBuffer.append(xiangxi_bean.getGoodlist().get(i).getGoodname()).append(" X ").append(xiangxi_bean.getGoodlist().get(i).getAmount()).append(xiangxi_bean.getGoodlist().get(i).getUnitname()).toString());
                strinfos.append(string);
                strinfos.append("\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getSpec())) {//规格
                    strinfos.append("  商品规格：" + xiangxi_bean.getGoodlist().get(i).getSpec());
                    strinfos.append("\n");
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getBarcode())) {
                        strinfos.append("  商品条码：" + xiangxi_bean.getGoodlist().get(i).getBarcode());
                        strinfos.append("\n");
                    }
                }
                if (i != xiangxi_bean.getGoodlist().size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");
            strinfos.append("开单人：");
            strinfos.append(xiangxi_bean.getCreater());
            strinfos.append("\n");
            //业务电话
            String tel = myApplication.getUser(activity).getTel();
            // The phone line is printed only when a phone value exists.
            if (tel != null) {
                strinfos.append("业务电话：");
                strinfos.append(tel);
                strinfos.append("\n");
            }
            strinfos.append("单据总价：");
            strinfos.append(myUtil.rounds(xiangxi_bean.getMoney()));
            strinfos.append("元");
            strinfos.append("\n");


            strinfos.append("\n收货人:______________(签字有效)");

            strinfos.append("\n");
        }


        // num and the finished text go to the MPT-II converter together. The resulting bytes are
        // sent as one print job.
        byte[] lastype = getPrintByte_MPT_II(activity, strinfos.toString(), num);
        print_data(activity, lastype);
    }

    //业务员库存打印
    public static void print_yw_kc(Activity activity, String sBiaoti, List<peisong_kccx_Goods_bean> xiangxi_bean, int num) {
        // Builds and prints a stock list for a salesperson. Unlike the pickup slip there is no
        // barcode option and no charset-dependent content beyond wrapping.
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//打印商品规格
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印经典型
        String sBiaoma = SharedPreferencesUtil.getInstance(activity).read("print_biamna");//加入标码字符集
        String lastword = "gb2312";
        if (!TextUtils.isEmpty(sBiaoma) && !"0".equals(sBiaoma)) {
            lastword = "utf-8";
        }
        StringBuffer strinfos = new StringBuffer();
        strinfos.append("\n\n");
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//经典型
            // Titles longer than 4 characters get a shorter left indent, so both lengths sit near
            // the middle of the line.
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("          " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("                     " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.size(); i++) {
                //字符串根据字节数按字符串回车
                String string = getStringByEnter(lastword, 21, (i + 1) + "." + xiangxi_bean.get(i).getCname() + " X " + xiangxi_bean.get(i).getNums());
                strinfos.append(string + "\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }
                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            // The printer-name line is skipped when there is no user or the user has no real name.
            // The print time is always printed.
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
        } else {//普通型
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("   " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("          " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.size(); i++) {
                //字符串根据字节数按字符串回车
                String string = getStringByEnter(lastword, 15, (i + 1) + "." + xiangxi_bean.get(i).getCname() + " " + xiangxi_bean.get(i).getReturnType() + " X " + xiangxi_bean.get(i).getNums());
                strinfos.append(string + "\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }
                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
        }


        byte[] lastype = getPrintByte_MPT_II(activity, strinfos.toString(), num);
        print_data(activity, lastype);
    }

    //配送员商品汇总打印
    public static void print_ps_sphz(Activity activity, String sBiaoti, List<newshangpinhuizongbean> xiangxi_bean, int num) {
        // Builds and prints a goods summary for a delivery person. It reads no charset flag, and
        // item lines are appended without wrapping, so long names run on as the printer lays them
        // out.
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//打印商品规格
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印经典型
        StringBuffer strinfos = new StringBuffer();
        strinfos.append("\n\n");

        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//经典型
            // Here the wide layout indents both title lengths almost the same. The narrow one
            // still indents short titles further.
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("                   " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("                     " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            for (int i = 0; i < xiangxi_bean.size(); i++) {
                strinfos.append(i + 1);
                strinfos.append(".");
                // The "" prefix turns the name and count into strings, so a null value prints as
                // the text "null".
                strinfos.append("" + xiangxi_bean.get(i).getGoods_name());
                strinfos.append(" X ");
                strinfos.append("" + xiangxi_bean.get(i).getGoods_num());
                strinfos.append("\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }

                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            // Same footer rule as the stock list: the printer name only when a real name is
            // present, the time always.
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
        } else {//普通型
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("      " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("          " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.size(); i++) {
                strinfos.append(i + 1);
                strinfos.append(".");
                strinfos.append("" + xiangxi_bean.get(i).getGoods_name());
                strinfos.append(" X ");
                strinfos.append("" + xiangxi_bean.get(i).getGoods_num());
                strinfos.append("\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }
                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));

            strinfos.append("\n");
        }


        byte[] lastype = getPrintByte_MPT_II(activity, strinfos.toString(), num);
        print_data(activity, lastype);
    }

}
