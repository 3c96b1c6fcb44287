package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Formats return receipts as plain text. It reads print options from SharedPreferences and passes
 * the text to the printer helpers.
 */
public class PrintUtil {

    /**
     * Builds the text of a return receipt and sends it to the printer.
     */
    public static void print_return(Activity act, Sales2PDA Sales, CustomerDetail customersdetail, int width, String auto68mm) {

        // These toggles (barcode, spec, batch, shelf life) print only when the stored value is
        // exactly "1". A missing value counts as off.
        String print_tm = SharedPreferencesUtil.getInstance(act).read("print_tm");
        String print_spec = SharedPreferencesUtil.getInstance(act).read("print_gg");
        String print_logo_style = SharedPreferencesUtil.getInstance(act).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(act).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(act).read("print_bzq");
        String print_shangpin_biama = SharedPreferencesUtil.getInstance(act).read("print_biamna");
        // 是否打印商品编码
        String print_goods_code = SharedPreferencesUtil.getInstance(act).read("print_shangpin_bianma");
        String print_customer_code = SharedPreferencesUtil.getInstance(act).read("print_kehu_bianhao");
        String customer_code = dbhelpUtil.get_MyCustomer_by_sid(act, Sales.getScid()).getNumber();
        // 预收款是否打印
        String yushoukuan = SharedPreferencesUtil.getInstance(act).read("print_yushoukuan");

        // 打印内容的字符集
        String txtCharsetName;
        // The charset depends on the "print_biamna" setting, not on the goods-code setting read
        // above. It is passed to every getStringByEnter call that wraps goods names and remarks.
        if (!TextUtils.isEmpty(print_shangpin_biama) && !"0".equals(print_shangpin_biama)) {
            txtCharsetName = "utf-8";
        } else {
            txtCharsetName = "gb2312";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");

        // Any non-empty value other than "0" selects the wide layout, which wraps at 21 with
        // 47-character rules. Otherwise the narrow layout wraps at 15 with 31-character rules.
        // Keep each wrap width in step with its rule lengths when editing.
        if (!TextUtils.isEmpty(print_logo_style) && !"0".equals(print_logo_style)) {
            sb.append("                    ");
            sb.append(auto68mm);
            sb.append("\n");
            sb.append("单号：");// 单号
            sb.append(Sales.getFormid());
            sb.append("\n");
            sb.append("客  户：");// 客户
            sb.append(customersdetail.getCname());
            sb.append("   ");
            // 显示客户编号
            if (print_customer_code.equals("1")) {
                if (customer_code != null && !"".equals(customer_code)) {
                    sb.append("编  号：");//编号
                    sb.append(customer_code);
                    sb.append("\n");

                }
            }
            // 销售员
            String consignee = myApplication.getUser(act).getRealName();
            sb.append("销售人员：");// 销售人员
            sb.append(TextUtils.isEmpty(consignee) ? "" : consignee);
            sb.append("\n");

            String tel = myApplication.getUser(act).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");// 销售人员电话
                sb.append(tel);
                sb.append("\n");
            }

            // 预收款
            if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
                sb.append("预收款余额：");
                sb.append(customersdetail.getAdv_received());//预收款余额
                sb.append("元");
                sb.append("   ");
            }
            // 客户应收款
            sb.append("累计欠款：");
            sb.append(customersdetail.getReceivables());//累计欠款
            sb.append("元");
            sb.append("\n");

            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
            sb.append("\n");
            sb.append("-----------------------------------------------");
            sb.append("\n");
            // 商品列表
            for (int i = 0; i < Sales.getList().size(); i++) {
                // The local lookup by gpid may find no row. The try block below covers that case.
                sale_goods_bean goodslist = dbhelpUtil.get_sale_goods_bean4cid(act, Sales.getList().get(i).getGpid());

                // 商品编码判断
                String goock_gouorce = null;
                // If the lookup returned null, the exception is swallowed and goock_gouorce stays
                // null. The item then prints as name only.
                try {
                    goock_gouorce = goodslist.getHuohao();
                } catch (Exception e) {

                }
                if (goock_gouorce != null && !"".equals(goock_gouorce)) {
                    // The code is left out only for "0" or "". A null setting matches neither, so
                    // the code is appended when the option was never saved.
                    if ("0".equals(print_goods_code) || "".equals(print_goods_code)) {
                        sb.append(getStringByEnter(txtCharsetName, 21, (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                    } else {
                        sb.append(getStringByEnter(txtCharsetName, 21,
                                (i + 1) + "." + Sales.getList().get(i).getGoods_name() + "(" + goock_gouorce + ")"));
                    }
                } else {
                    sb.append(getStringByEnter(txtCharsetName, 21,
                            (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                }
                sb.append("\n");
                sb.append("  明细：");
                sb.append(Sales.getList().get(i).getAmount());
                sb.append(Sales.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(Sales.getList().get(i).getPrice());
                sb.append("元");
                sb.append(" = ");
                sb.append(myUtil.rounds(Sales.getList().get(i).getAmount().intValue() * Sales.getList().get(i).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_spec)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getSpec())) {
                        sb.append("  商品规格：" + Sales.getList().get(i).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getTm())) {
                        sb.append("  商品条码：" + Sales.getList().get(i).getTm());
                        sb.append("\n");
                    }

                }

                if ("1".equals(print_pici)) {// 是否显示商品批次
                    sb.append("  商品批次：" + (TextUtils.isEmpty(Sales.getList().get(i).getBatch()) ? "无批次"
                            : Sales.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(Sales.getList().get(i).getValid()));
                    sb.append("\n");
                }

                // A null, empty, "4" or unrecognised return type all print as 其它. Only "1" to "3"
                // map to a specific reason.
                if (Sales.getList().get(i).getReturnType() == null
                        || Sales.getList().get(i).getReturnType().equals("")) {
                    sb.append("  退货原因：" + "其它");
                    sb.append("\n");
                } else {
                    String returnType = "其它";
                    if (Sales.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (Sales.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (Sales.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (Sales.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    }
                    sb.append("  退货原因：" + returnType);
                    sb.append("\n");
                }

                // There is no separator after the last item, so the list ends directly on the dash
                // rule.
                if (i != Sales.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");//分割线
                    sb.append("\n");
                }
            }
            sb.append("-----------------------------------------------");
            sb.append("\n");
            sb.append("商品数量：");
            sb.append(getAmountByUnit(act, Sales.getList()));
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(Sales.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // In the wide layout only one payment line is shown. A positive cash refund takes
            // precedence over a bank transfer, and when neither is positive a zero refund is
            // printed.
            if (Sales.getMoney_shifu() != null && Sales.getMoney_shifu() > 0) {
                sb.append("实退金额：");
                sb.append(Sales.getMoney_shifu());
                sb.append("元");
            } else if (Sales.getMoney_bankkou() != null && Sales.getMoney_bankkou() > 0) {
                sb.append("转账金额：");
                sb.append(Sales.getMoney_bankkou());
                sb.append("元");

            } else {
                sb.append("实退金额：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("   ");
            // The wide layout always prints these amounts paired two per line, writing 0 when a
            // value is null or not positive. This keeps the block a fixed height.
            if (Sales.getMoney_zhekou() != null && Sales.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(Sales.getMoney_zhekou());
                sb.append("元");
            } else {
                sb.append("抹零金额：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("\n");
            if (Sales.getMoney_yingshou() != null && Sales.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：");
                sb.append(Sales.getMoney_yingshou());
                sb.append("元");
            } else {
                sb.append("冲抵欠款：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("   ");
            if (Sales.getMoney_yushoukouchu() != null && Sales.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：");
                sb.append(Sales.getMoney_yushoukouchu());
                sb.append("元");
            } else {
                sb.append("冲抵预收：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("\n");
            if ((Sales.getFinalcsName() != null) && (!Sales.getFinalcsName().equals(""))
                    && !Sales.getFinalcsName().equalsIgnoreCase(customersdetail.getScid())) {
                sb.append("结算客户：");
                sb.append(Sales.getFinalcsName());
                sb.append("\n");
            }
            if ((Sales.getMark() != null) && (!Sales.getMark().equals(""))) {
                sb.append("备注：");
                sb.append(getStringByEnter(txtCharsetName, 21, Sales.getMark().trim()));
                sb.append("\n");
            }

            // The signature line is added only when the title is exactly 退货单.
            if ("退货单".equals(auto68mm)) {
                sb.append("\n退货人:______________________(签字有效)");
                sb.append("\n");
            }
        } else {
            // The narrow layout uses a shorter title indent, and each header field gets its own
            // line.
            sb.append("           ");
            sb.append(auto68mm);
            sb.append("\n");
            sb.append("单号：");// 单号
            sb.append(Sales.getFormid());
            sb.append("\n");
            sb.append("客  户：");// 客户
            sb.append(customersdetail.getCname());
            sb.append("\n");
            // 显示客户编号
            if (print_customer_code.equals("1")) {
                if (customer_code != null && !customer_code.equals("")) {
                    sb.append("编  号：");//编号
                    sb.append(customer_code);
                    sb.append("\n");
                }
            }
            // 销售员
            String consignee = myApplication.getUser(act).getRealName();
            // Unlike the wide layout, a null name drops the salesperson line completely instead of
            // printing an empty label.
            if (consignee != null) {// 销售人员
                sb.append("销售人员：");
                sb.append(consignee);
                sb.append("\n");
            }

            String tel = myApplication.getUser(act).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");// 销售人员电话
                sb.append(tel);
                sb.append("\n");
            }
            // 预收款
            if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
                sb.append("预收款余额：");
                sb.append(customersdetail.getAdv_received());//预收款余额
                sb.append("元");
                sb.append("\n");
            }
            // 客户应收款
            sb.append("累计欠款：");
            sb.append(customersdetail.getReceivables());//累计欠款
            sb.append("元");
            sb.append("\n");

            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");
            // 商品列表
            for (int i = 0; i < Sales.getList().size(); i++) {
                sale_goods_bean goodslist = dbhelpUtil.get_sale_goods_bean4cid(act, Sales.getList().get(i).getGpid());
                // 商品编码判断
                String goock_gouorce = null;
                try {
                    goock_gouorce = goodslist.getHuohao();
                } catch (Exception e) {

                }
                if (goock_gouorce != null && !"".equals(goock_gouorce)) {
                    if ("0".equals(print_goods_code) || "".equals(print_goods_code)) {
                        sb.append(getStringByEnter(txtCharsetName, 15, (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                    } else {
                        sb.append(getStringByEnter(txtCharsetName, 15, (i + 1) + "." + Sales.getList().get(i).getGoods_name() + "(" + goock_gouorce + ")"));
                    }
                } else {
                    sb.append(getStringByEnter(txtCharsetName, 15, (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                }
                sb.append("\n");
                sb.append("  明细：");
                sb.append(Sales.getList().get(i).getAmount());
                sb.append(Sales.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(Sales.getList().get(i).getPrice());
                sb.append("元");
                sb.append(" = ");
                sb.append(myUtil.rounds(Sales.getList().get(i).getAmount().intValue() * Sales.getList().get(i).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_spec)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getSpec())) {
                        sb.append("  商品规格：" + Sales.getList().get(i).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getTm())) {
                        sb.append("  商品条码：" + Sales.getList().get(i).getTm());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_pici)) {// 是否显示商品批次
                    sb.append("  商品批次：" + (TextUtils.isEmpty(Sales.getList().get(i).getBatch()) ? "无批次"
                            : Sales.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(Sales.getList().get(i).getValid()));
                    sb.append("\n");
                }
                // Only the narrow layout prints the production date. It is shown whenever the item
                // has one, with no setting involved.
                if (!TextUtils.isEmpty(Sales.getList().get(i).getSdate())) {
                    sb.append("  生产日期：" + Sales.getList().get(i).getSdate());
                    sb.append("\n");
                }
                if (Sales.getList().get(i).getReturnType() == null
                        || Sales.getList().get(i).getReturnType().equals("")) {
                    sb.append("  退货原因：" + "其它");
                    sb.append("\n");
                } else {
                    String returnType = "其它";
                    if (Sales.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (Sales.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (Sales.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (Sales.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    }

                    sb.append("  退货原因：" + returnType);
                    sb.append("\n");
                }
                if (i != Sales.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    sb.append("\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("商品数量：");
            sb.append(getAmountByUnit(act, Sales.getList()));
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(Sales.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // In the narrow layout each amount prints on its own line and only when positive. Null
            // or zero amounts are omitted, and a refund and a transfer can both appear.
            if (Sales.getMoney_shifu() != null && Sales.getMoney_shifu() > 0) {
                sb.append("实退金额：");
                sb.append(Sales.getMoney_shifu());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_bankkou() != null && Sales.getMoney_bankkou() > 0) {
                sb.append("转账金额：");
                sb.append(Sales.getMoney_bankkou());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_zhekou() != null && Sales.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(Sales.getMoney_zhekou());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_yingshou() != null && Sales.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：");
                sb.append(Sales.getMoney_yingshou());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_yushoukouchu() != null && Sales.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：");
                sb.append(Sales.getMoney_yushoukouchu());
                sb.append("元");
                sb.append("\n");
            }
            if ((Sales.getFinalcsName() != null) && (!Sales.getFinalcsName().equals(""))
                    && !Sales.getFinalcsName().equalsIgnoreCase(customersdetail.getScid())) {
                sb.append("结算客户：");
                sb.append(Sales.getFinalcsName());
                sb.append("\n");
            }
            if ((Sales.getMark() != null) && (!Sales.getMark().equals(""))) {
                sb.append("备注：");
                sb.append(getStringByEnter(txtCharsetName, 15, Sales.getMark().trim()));
                sb.append("\n");
            }
            if ("退货单".equals(auto68mm)) {
                sb.append("\n退货人:______________(签字有效)");
                sb.append("\n");
            }
        }
        // The whole receipt is built before anything is sent, so the printer receives it in a
        // single call.
        print_data(act, getPrintByte_MPT_II(act, sb.toString(), width));
    }

}
