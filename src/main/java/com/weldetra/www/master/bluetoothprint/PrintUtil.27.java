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

/**
 * Assembles receipt text and passes it to getPrintByte_MPT_II and print_data for output.
 */
public class PrintUtil {

    /**
     * Builds one combined receipt for a customer and sends it to the printer. cgBeans, yyBeans and
     * yesChBeans fill the 销售, 退货 and 换货 sections, and s_je, l_je and yiCh_je are their money
     * subtotals as preformatted strings. print_order picks the order title and drops the signature
     * line. Display switches are read through SharedPreferencesUtil, and most of them print only
     * when set to "1". sales2PDA and customerDetail must be non-null.
     */
    public static void print_sale_cg_zhkd_local(Activity activity, Sales2PDA sales2PDA, CustomerDetail customerDetail,
                                                ArrayList<SaleGoods2PDA> cgBeans,
                                                ArrayList<SaleGoods2PDA> yyBeans,
                                                ArrayList<SaleGoods2PDA> yesChBeans,
                                                List<XiaoshouxingshiBean> xiaoshouxingshiBeans,
                                                boolean print_order,
                                                boolean sk, String s_je,
                                                String l_je,
                                                String yiCh_je,
                                                String je_qk,
                                                String je_xj) {
        /**是否允许打印商品条码**/
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        /**是否允许打印商品规格**/
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        /**打印记录列表样式**/
        String print_jllbyangshi = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        /**货品批号是否打印**/
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        /**货品保质期是否打印**/
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        /**预收款是否打印**/
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        /**是否要打印商品编码**/
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        /**是否要打印客户编号**/
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String kehu_bianhao = "";
        try {
            // Any failure in this lookup, including a missing customer record, leaves the number
            // empty, and the number line is then skipped. customerDetail itself must still be
            // non-null, because getCname is read later outside any try.
            kehu_bianhao = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //打印编码设置
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // gb2312 is the default, and any non-empty value other than "0" switches to utf-8. Here
        // the charset is only handed to getStringByEnter when wrapping long text.
        String charsetName = "gb2312";
        if (!TextUtils.isEmpty(print_biamna) && !"0".equals(print_biamna)) {
            charsetName = "utf-8";
        }

        // Two blank lines come before the title.
        StringBuffer allsb = new StringBuffer();
        allsb.append("\n\n");
        // Any non-empty value other than "0" selects this wider layout, which wraps item names at
        // width 21 and uses longer rules. An empty value or "0" falls to the compact layout, which
        // wraps at 15. Both layouts print the same sections in the same order, so a change to one
        // usually belongs in the other as well.
        if (!TextUtils.isEmpty(print_jllbyangshi) && !"0".equals(print_jllbyangshi)) {
            if (print_order) {
                allsb.append("                    ");
                allsb.append("综合订单");
                allsb.append("\n");
            } else {
                allsb.append("                    ");
                allsb.append("综合单");
                allsb.append("\n");
            }
            allsb.append("客  户：");
            allsb.append(customerDetail.getCname());
            // In this layout the name is followed by three spaces and no newline. When the number
            // is not printed, the salesperson label carries on along the customer line.
            allsb.append("   ");
            // print_kehu_bianhao is compared by calling equals on it, so the stored value must be
            // non-null here. The other flags are compared from the literal side, where null simply
            // counts as "not 1".
            if (print_kehu_bianhao.equals("1") &&  kehu_bianhao != null && !"".equals(kehu_bianhao)) {
                allsb.append("编  号：");
                allsb.append(kehu_bianhao);
                allsb.append("\n");
            }

            String real_name = myApplication.getUser(activity).getRealName();
            allsb.append("销售人员：");
            // This layout prints the salesperson label even when there is no name. The compact
            // layout skips the whole line when the name is null.
            allsb.append((real_name == null) ? "" : real_name);
            allsb.append("\n");
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allsb.append("销售人员电话：");
                allsb.append(tel);
                allsb.append("\n");
            }
            // This flag works the other way round from the rest. The advance balance is printed
            // when the setting is empty or "0", and hidden for any other value.
            if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                allsb.append("预收款余额：");
                allsb.append(customerDetail.getAdv_received());
                allsb.append("元");
                // The three spaces keep the accumulated debt on the same line as the advance
                // balance. When the balance is hidden, the debt starts the line alone.
                allsb.append("   ");
            }
            allsb.append("累计欠款：");
            allsb.append(customerDetail.getReceivables());
            allsb.append("元");
            allsb.append("\n");
            allsb.append("打印时间：");
            allsb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            allsb.append("\n");
            // A null or empty list skips the whole section, header and subtotal included.
            if (cgBeans != null && cgBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-------------销售------------");
                allsb.append("\n");
                // Each section keeps its own count, starting again from zero.
                int shulian = 0;
                for (int i = 0; i < cgBeans.size(); i++) {
                    SaleGoods2PDA cgBean = cgBeans.get(i);
                    // The stock record may not be found. The try below turns any failure while
                    // reading huohao, including a null record, into "no code" so the receipt
                    // carries on.
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    // The item code is appended only when the stock record has a non-empty huohao
                    // and print_shangpin_bianma is neither "0" nor empty. A null setting passes
                    // both tests, so an unset flag still prints the code.
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 21, ((i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")")));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 21, ((i + 1) + "." + cgBean.getGoods_name())));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    // Only stype 0, 1 and 3 have fixed labels. Any other value is labelled only
                    // through the sale-form list below.
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    //打印销售形式
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean bean12 = xiaoshouxingshiBeans.get(j);
                            // This adds the name of the first sale form whose cid equals the
                            // line's stype; later matches are ignored. equals is called on
                            // getStype, so stype must be non-null whenever this list is non-empty.
                            // A stype of 0, 1 or 3 can get both the fixed label above and a name
                            // from this list.
                            if (cgBean.getStype().equals(bean12.getCid())) {
                                allsb.append("【" + bean12.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allsb.append("\n");
                    // intValue drops the fractional part, so the quantity subtotal can differ from
                    // the amounts printed. For example, 1.5 and 2.5 add up to 3, not 4.
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    // The line total uses the truncated amount, while the detail shows the full
                    // amount. An amount of 2.5 at price 4.0 displays "2.5 X 4.0" but is computed
                    // from 2 × 4.0 = 8.0.
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        // Spec and barcode lines are skipped when empty, but the batch line always
                        // prints when enabled. It shows 无批次 for an empty batch.
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                // Only the quantity is summed here. The money subtotal is the caller's s_je
                // printed as given, so it has to agree with the lines above already. This subtotal
                // has no trailing newline; the next section starts with its own "\n".
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + s_je);
            }
            if (yyBeans != null && yyBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-------------退货------------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yyBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yyBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 21, (i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 21, (i + 1) + "." + cgBean.getGoods_name()));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean bean12 = xiaoshouxingshiBeans.get(j);
                            if (cgBean.getStype().equals(bean12.getCid())) {
                                allsb.append("【" + bean12.getCname() + "】");
                                break;
                            }
                        }
                    }
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("\n");
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + l_je);
            }

            if (yesChBeans != null && yesChBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-------------换货------------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yesChBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yesChBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    // One exchange entry can print two blocks: a sale half when getAmount is above
                    // zero, and a return half when getAmount_tui is above zero. Both halves reuse
                    // the same index number. An entry with neither prints nothing but still uses
                    // up its number, so the printed numbering can skip.
                    if (cgBean.getAmount() != null && cgBean.getAmount().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(销)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(销)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                            for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                                XiaoshouxingshiBean bean12 = xiaoshouxingshiBeans.get(j);
                                if (cgBean.getStype().equals(bean12.getCid())) {
                                    allsb.append("【" + bean12.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        // Sold and returned units in an exchange are both added as positive
                        // counts, so this subtotal is the total number of units handled. For
                        // example, 3 sold and 2 returned gives 5.
                        shulian += cgBean.getAmount().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                    // The return half shows only the fixed price labels, without a sale-form name.
                    // It takes both its quantity and its line total from getAmount_tui.
                    if (cgBean.getAmount_tui() != null && cgBean.getAmount_tui().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(退)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(退)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        shulian += cgBean.getAmount_tui().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount_tui());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount_tui().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                }
                // The exchange subtotal ends with a newline, unlike the sale and return subtotals,
                // so the separator below starts on its own line.
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + yiCh_je);
                allsb.append("\n");
            }

            allsb.append("-----------------------------------------------");
            allsb.append("\n");
            // This line reads as total = sale − |return| + exchange. Empty subtotal strings print
            // as 0.0. l_je goes through Double.parseDouble and its absolute value is printed, so a
            // non-empty l_je that is not numeric throws NumberFormatException. For example, s_je
            // "100", l_je "-20" and yiCh_je "5" print 销售:100-退货:20.0+换货:5.
            allsb.append(getStringByEnter(charsetName, 21, ("总价:" + sales2PDA.getMoney_total() + "= " + "销售:" + (!TextUtils.isEmpty(s_je) ? s_je : "0.0") + "-" + "退货:" + (!TextUtils.isEmpty(l_je) ? Math.abs(Double.parseDouble((l_je))) : 0.0) + "+" + "换货:" + (!TextUtils.isEmpty(yiCh_je) ? yiCh_je : "0.0"))));
            allsb.append("\n");
            allsb.append("单据总价：");
            allsb.append(sales2PDA.getMoney_total());
            allsb.append("元");
            allsb.append("\n");
            // This layout always prints the paid, rounding, new-debt and advance-deduction
            // amounts, two per line separated by three spaces. It shows "0元" when a value is null
            // or not above zero.
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                allsb.append("实收金额：");
                allsb.append(sales2PDA.getMoney_shifu());
                allsb.append("元");
            } else {
                allsb.append("实收金额：");
                allsb.append("0元");
            }
            allsb.append("   ");

            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                allsb.append("抹零金额：");
                allsb.append(sales2PDA.getMoney_zhekou());
                allsb.append("元");
            } else {
                allsb.append("抹零金额：");
                allsb.append("0元");
            }
            allsb.append("\n");

            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                allsb.append("新增欠款：");
                allsb.append(sales2PDA.getMoney_yingshou());
                allsb.append("元");
            } else {
                allsb.append("新增欠款：");
                allsb.append("0元");
            }
            allsb.append("   ");

            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                allsb.append("预收扣除：");
                allsb.append(sales2PDA.getMoney_yushoukouchu());
                allsb.append("元");
            } else {
                allsb.append("预收扣除：");
                allsb.append("0元");
            }
            allsb.append("\n");

            // The settlement customer is printed only when getFinalcsName is non-empty and
            // differs, ignoring case, from customerDetail.getScid().
            if (sales2PDA.getFinalcsName() != null && !sales2PDA.getFinalcsName().equals("") && !sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                allsb.append("结算客户：");
                allsb.append(sales2PDA.getFinalcsName());
                allsb.append("\n");
            }
            //非订单时打印收货人签字栏
            if (!print_order) {
                allsb.append("\n收货人:______________________(签字有效)");
                allsb.append("\n");
            }


        } else {
            // The title is indented 11 spaces here, against 20 in the wide layout, to suit the
            // narrower width.
            if (print_order) {
                allsb.append("           ");
                allsb.append("综合订单");
                allsb.append("\n");
            } else {
                allsb.append("           ");
                allsb.append("综合单");
                allsb.append("\n");
            }
            allsb.append("客  户：");
            allsb.append(customerDetail.getCname());
            // Unlike the wide layout, the customer name ends its line here, so the number, when
            // printed, sits on a line of its own.
            allsb.append("\n");
            if (print_kehu_bianhao.equals("1") &&  kehu_bianhao != null && !"".equals(kehu_bianhao)) {
                allsb.append("编  号：");
                allsb.append(kehu_bianhao);
                allsb.append("\n");
            }


            String real_name = myApplication.getUser(activity).getRealName();
            // The salesperson line is left out entirely when there is no name.
            if (real_name != null) {
                allsb.append("销售人员：");
                allsb.append(real_name);
                allsb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allsb.append("销售人员电话：");
                allsb.append(tel);
                allsb.append("\n");
            }

            // This is the same inverted flag as in the wide layout: empty or "0" prints the
            // balance.
            if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                allsb.append("预收款余额：");
                allsb.append(customerDetail.getAdv_received());
                allsb.append("元");
                allsb.append("\n");
            }

            allsb.append("累计欠款：");
            allsb.append(customerDetail.getReceivables());
            allsb.append("元");
            allsb.append("\n");
            allsb.append("打印时间：");
            allsb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            allsb.append("\n");
            if (cgBeans != null && cgBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-----------销售-----------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < cgBeans.size(); i++) {
                    SaleGoods2PDA cgBean = cgBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }

                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name()));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean bean12 = xiaoshouxingshiBeans.get(j);
                            if (cgBean.getStype().equals(bean12.getCid())) {
                                allsb.append("【" + bean12.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allsb.append("\n");

                    // The same truncation applies: fractional amounts are counted by their whole
                    // part only.
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    // As in the wide layout, the line total is computed from the truncated amount,
                    // not the amount shown.
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + s_je);
            }
            if (yyBeans != null && yyBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-----------退货-----------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yyBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yyBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name()));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    //打印销售形式
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean bean12 = xiaoshouxingshiBeans.get(j);
                            if (cgBean.getStype().equals(bean12.getCid())) {
                                allsb.append("【" + bean12.getCname() + "】");
                                break;
                            }
                        }
                    }
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("\n");
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + l_je);
            }

            if (yesChBeans != null && yesChBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-----------换货-----------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yesChBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yesChBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    // The same two-half rule applies as in the wide layout. Numbers are shared
                    // between halves and can skip when an entry prints nothing.
                    if (cgBean.getAmount() != null && cgBean.getAmount().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(销)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(销)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                            for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                                XiaoshouxingshiBean bean12 = xiaoshouxingshiBeans.get(j);
                                if (cgBean.getStype().equals(bean12.getCid())) {
                                    allsb.append("【" + bean12.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        shulian += cgBean.getAmount().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                    // The return half again omits the sale-form name and takes its figures from
                    // getAmount_tui.
                    if (cgBean.getAmount_tui() != null && cgBean.getAmount_tui().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(退)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(退)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        shulian += cgBean.getAmount_tui().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount_tui());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount_tui().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + yiCh_je);
                allsb.append("\n");
            }

            allsb.append("-------------------------------");
            allsb.append("\n");
            // This is the same formula line at width 15. A non-numeric, non-empty l_je throws here
            // too.
            allsb.append(getStringByEnter(charsetName, 15, ("总价:" + sales2PDA.getMoney_total() + "= " + "销售:" + (!TextUtils.isEmpty(s_je) ? s_je : "0.0") + "-" + "退货:" + (!TextUtils.isEmpty(l_je) ? Math.abs(Double.parseDouble((l_je))) : 0.0) + "+" + "换货:" + (TextUtils.isEmpty(yiCh_je) ? "0.0" : yiCh_je))));
            allsb.append("\n");
            allsb.append("单据总价：");
            allsb.append(sales2PDA.getMoney_total());
            allsb.append("元");
            allsb.append("\n");
            // The compact layout prints each of these amounts only when it is above zero, one per
            // line. sk is read only here: true labels the amount as received, false as refunded.
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                if (sk) {
                    allsb.append("实收金额：");
                    allsb.append(sales2PDA.getMoney_shifu());
                    allsb.append("元");
                    allsb.append("\n");
                } else {
                    allsb.append("实退金额：");
                    allsb.append(sales2PDA.getMoney_shifu());
                    allsb.append("元");
                    allsb.append("\n");
                }

            }

            // A rounding amount that is null or not above zero leaves out the whole line rather
            // than printing 0元.
            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                allsb.append("抹零金额：");
                allsb.append(sales2PDA.getMoney_zhekou());
                allsb.append("元");
                allsb.append("\n");
            }
            // New debt is likewise printed only when above zero.
            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                allsb.append("新增欠款：");
                allsb.append(sales2PDA.getMoney_yingshou());
                allsb.append("元");
                allsb.append("\n");
            }
            // The advance deduction is likewise printed only when above zero.
            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                allsb.append("预收扣除：");
                allsb.append(sales2PDA.getMoney_yushoukouchu());
                allsb.append("元");
                allsb.append("\n");
            }
            if (sales2PDA.getFinalcsName() != null && !sales2PDA.getFinalcsName().equals("") && !sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                allsb.append("结算客户：");
                allsb.append(sales2PDA.getFinalcsName());
                allsb.append("\n");
            }
            //非订单时打印收货人签字栏
            if (!print_order) {
                allsb.append("\n收货人:______________(签字有效)");
                allsb.append("\n");
            }
        }
        // The whole receipt is built as one string before anything reaches the printer. An
        // exception anywhere above therefore sends nothing at all, never a partial slip.
        print_data(activity, getPrintByte_MPT_II(activity, allsb.toString(), 1));
    }

}
