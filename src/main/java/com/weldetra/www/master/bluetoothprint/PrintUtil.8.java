package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds receipt text for the Bluetooth printer from a Form and the saved print settings, then
 * sends the converted bytes.
 */
public class PrintUtil {

    /**
     * 打印销售/退货单据
     *
     * @param activity Activity
     * @param form     单据
     * @param type     传给 getPrintByte_MPT_II 的参数
     */
    public static void print_djcx_sale_or_return(final Activity activity, final Form form, final int type) {


        // All print settings are read once before the text is built, and every flag is compared as
        // a string such as "1".
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String customer_bianhao = form.getCustomer_number();

        //打印编码：未设置或为0时用gb2312，否则用utf-8
        String biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        String code_pattern;
        // The charset chosen here is also passed to getStringByEnter for every wrapped name and
        // remark, so wrapping and output use the same setting. Unset or "0" means gb2312.
        if (TextUtils.isEmpty(biamna) || "0".equals(biamna)) {
            code_pattern = "gb2312";
        } else {
            code_pattern = "utf-8";
        }
        StringBuffer sb = new StringBuffer();
        // Two blank lines start every slip, ahead of the title.
        sb.append("\n\n");
        //宽幅格式
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
            String saletype = "";
            //按单号前缀确定单据类型
            if (form.getFormid() != null && form.getFormid().length() > 2) {
                // The longer prefixes must be tested first, because every "XSTD" number also
                // starts with "XST" and "XS". For example, "XSTD001" would be labelled 销售单 if the
                // "XS" test came first. "CHD" shares no prefix with the others, so its place in
                // the chain does not matter.
                if ("XSTD".equals(form.getFormid().substring(0, 4))) {
                    saletype = "销售退货订单";
                } else if ("XST".equals(form.getFormid().substring(0, 3))) {
                    saletype = "退货单";
                } else if ("XSD".equals(form.getFormid().substring(0, 3))) {
                    saletype = "销售订单";
                } else if ("XS".equals(form.getFormid().substring(0, 2))) {
                    saletype = "销售单";
                } else if ("CHD".equals(form.getFormid().substring(0, 3))) {
                    saletype = "存货单";
                }
            }
            // When no prefix matches, saletype stays empty and the title row holds only the
            // indent.
            sb.append("                    ").append(saletype).append("\n");
            if (form.getFormid() != null) {
                sb.append("单号：").append(form.getFormid()).append("\n");
            }
            sb.append("单据状态：").append(form.getStatus() == null ? "" : form.getStatus()).append("   ");
            sb.append("客  户：").append(form.getCustomer_name() == null ? "" : form.getCustomer_name()).append("\n");

            // The customer number is printed only when the setting is exactly "1" and the number
            // is non-empty.
            if (print_kehu_bianhao.equals("1") && customer_bianhao != null && !"".equals(customer_bianhao)) {
                sb.append("编  号：").append(customer_bianhao).append("\n");
            }

            String xiaoshourenyuan = myApplication.getUser(activity).getRealName();
            sb.append("销售人员：").append(xiaoshourenyuan == null ? "" : xiaoshourenyuan).append("   ");
            String renyuandianhua = myApplication.getUser(activity).getTel();
            sb.append("电话：").append(renyuandianhua == null ? "" : renyuandianhua).append("\n");

            sb.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");

            sb.append("-----------------------------------------------").append("\n");

            double money_zong = 0.00;
            for (int i = 0; i < form.getList().size(); i++) {

                //商品货号是否为空
                String huohao = null;
                // Any exception from getHuohao leaves huohao null, so the item prints with its
                // name only.
                try {
                    huohao = form.getList().get(i).getHuohao();
                } catch (Exception e) {
                }
                // The item code is shown only when huohao is non-empty and the setting is neither
                // "0" nor "". A setting that was never saved (null) passes both tests, so the code
                // is shown.
                if (huohao == null || "".equals(huohao) || "0".equals(print_shangpin_bianma) || "".equals(print_shangpin_bianma)) {
                    // Items are numbered from 1, and the number is part of the wrapped text, for
                    // example "1.name".
                    sb.append(getStringByEnter(code_pattern, 21, (i + 1) + "." + form.getList().get(i).getGoods_name()));
                } else {
                    sb.append(getStringByEnter(code_pattern, 21, (i + 1) + "." + form.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                }

                if (form.getList().get(i).getIscl() == 1) {
                    sb.append("【处理】");
                }
                // Any sale type other than exactly "正常" is shown as a bracketed tag after the item
                // name.
                if (!"正常".equals(form.getList().get(i).getSaletype())) {
                    sb.append("【").append(form.getList().get(i).getSaletype()).append("】");
                }
                sb.append("\n");
                sb.append("  明细：");
                sb.append(form.getList().get(i).getAmount()).append(form.getList().get(i).getUnit_name()).append(" X ");
                sb.append(myUtil.rounds(form.getList().get(i).getSprice())).append("元 = ")
                        .append(myUtil.rounds(form.getList().get(i).getPayment()))
                        .append("元");
                sb.append("\n");
                //打印商品规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(form.getList().get(i).getSpec())) {
                    sb.append("  商品规格：" + form.getList().get(i).getSpec());
                    sb.append("  ");
                    // The wide layout puts spec and barcode on one row. The spec ends the row
                    // itself only when no barcode line will follow, because the barcode line
                    // supplies the newline.
                    if (!"1".equals(print_tm) || TextUtils.isEmpty(form.getList().get(i).getBarcode())) {
                        sb.append("\n");
                    }
                }

                //打印商品条码
                if ("1".equals(print_tm) && !TextUtils.isEmpty(form.getList().get(i).getBarcode())) {
                    sb.append("  商品条码：" + form.getList().get(i).getBarcode());
                    sb.append("\n");
                }

                //退货原因
                if ((form.getList().get(i).getReturnType() != null) && !form.getList().get(i).getReturnType().equals("")) {
                    // Codes "1" to "4" map to a reason. Any other non-empty code still prints the
                    // label, with no text after it.
                    sb.append("  退货原因：" + ((form.getList().get(i).getReturnType().equals("1")) ? "滞销"
                            : (form.getList().get(i).getReturnType().equals("2")) ? "过期"
                            : (form.getList().get(i).getReturnType().equals("3")) ? "破损"
                            : (form.getList().get(i).getReturnType().equals("4")) ? "其它" : ""));
                    sb.append("\n");
                }

                // The total is the sum of the item payments, not a stored form total, and it is
                // rounded once when printed. For example, payments of 12.5 and 7.25 give
                // 单据总价：19.75元.
                money_zong += form.getList().get(i).getPayment();

                // The separator goes between items only, so nothing follows the last item before
                // the closing rule.
                if (i != form.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
                }

            }
            sb.append("-----------------------------------------------").append("\n");
            sb.append("单据总价：").append(myUtil.rounds(money_zong)).append("元").append("\n");

            // Return slips are recognised only through the label derived from the number prefix. A
            // number with no known prefix gets the sales wording.
            if ("销售退货订单".equals(saletype) || "退货单".equals(saletype)) {
                // In the wide layout, the cash and transfer amounts appear only when positive. The
                // rounding, debt and prepayment amounts always appear, with "0元" when not
                // positive. Fields on the same row are joined by three spaces, and each row ends
                // after the rounding amount or the prepayment amount.
                if (form.getMoney_shifu() > 0.00) {
                    sb.append("实退金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元").append("   ");
                }
                if (form.getMoney_bankkou() > 0.00) {
                    sb.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元").append("   ");
                }
                if (form.getMoney_zhekou() > 0.00) {
                    sb.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元").append("\n");
                } else {
                    sb.append("抹零金额：").append("0元").append("\n");
                }

                if (form.getMoney_yingshou() > 0.00) {
                    sb.append("冲抵欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元").append("   ");
                } else {
                    sb.append("冲抵欠款：").append("0元").append("   ");
                }
                if (form.getMoney_yushoukouchu() > 0.00) {
                    sb.append("冲抵预收：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append("\n");
                } else {
                    sb.append("冲抵预收：").append("0元").append("\n");
                }
            } else {
                //如果是实收金额
                if (form.getMoney_shifu() > 0) {
                    sb.append("实收金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元").append("   ");
                }
                //如果是转账付款
                if (form.getMoney_bankkou() > 0) {
                    sb.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元").append("   ");
                }
                //如果是抹零
                if (form.getMoney_zhekou() > 0.00) {
                    sb.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元").append("\n");
                } else {
                    sb.append("抹零金额：").append("0元").append("\n");
                }

                //如果是新增欠款
                if (form.getMoney_yingshou() > 0) {
                    sb.append("新增欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元").append("   ");
                } else {
                    sb.append("新增欠款：").append("0元").append("   ");
                }

                //如果是预收款抵扣
                if (form.getMoney_yushoukouchu() > 0) {
                    // The same prepayment amount is labelled as an order-payment deduction when
                    // isource is 5 or more, and as a prepayment deduction otherwise.
                    if (form.getIsource() >= 5) {
                        sb.append("订货款扣除：");
                    } else {
                        sb.append("预收扣除：");
                    }
                    sb.append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append("\n");
                } else {
                    if (form.getIsource() >= 5) {
                        sb.append("订货款扣除：");
                    } else {
                        sb.append("预收扣除：");
                    }
                    sb.append("0元").append("\n");
                }
            }
            //结算客户
            if (form.getFinalcsName() != null && !form.getFinalcsName().equals("")) {
                sb.append("结算客户：").append(form.getFinalcsName()).append("\n");
            }

            if (form.getMark() != null && !form.getMark().equals("")) {
                // The remark is trimmed before wrapping, so leading or trailing blanks do not
                // create empty printed lines.
                sb.append("备注：").append(getStringByEnter(code_pattern, 21, form.getMark().trim())).append("\n");
            }
        } else {//窄幅格式
            String saletype = "";
            //按单号前缀确定单据类型
            if (form.getFormid() != null && form.getFormid().length() > 2) {
                // Same prefix order as the wide layout: "XSTD" before "XST" and "XSD", and all
                // three before "XS".
                if ("XSTD".equals(form.getFormid().substring(0, 4))) {
                    saletype = "销售退货订单";
                } else if ("XST".equals(form.getFormid().substring(0, 3))) {
                    saletype = "退货单";
                } else if ("XSD".equals(form.getFormid().substring(0, 3))) {
                    saletype = "销售订单";
                } else if ("XS".equals(form.getFormid().substring(0, 2))) {
                    saletype = "销售单";
                } else if ("CHD".equals(form.getFormid().substring(0, 3))) {
                    saletype = "存货单";
                }
            }
            sb.append("           ").append(saletype).append("\n");

            if (form.getFormid() != null) {
                sb.append("单号：").append(form.getFormid()).append("\n");
            }

            // The narrow layout omits a header line whose value is null, whereas the wide layout
            // prints the label with an empty value.
            if (form.getStatus() != null) {
                sb.append("单据状态：").append(form.getStatus()).append("\n");
            }

            if (form.getCustomer_name() != null) {
                sb.append("客  户：").append(form.getCustomer_name()).append("\n");
            }

            if (print_kehu_bianhao.equals("1") && customer_bianhao != null && !"".equals(customer_bianhao)) {
                sb.append("编  号：").append(customer_bianhao).append("\n");
            }

            String xiaoshourenyuan = myApplication.getUser(activity).getRealName();
            if (xiaoshourenyuan != null) {
                sb.append("销售人员：").append(xiaoshourenyuan).append("\n");
            }
            String renyuandianhua = myApplication.getUser(activity).getTel();
            if (renyuandianhua != null) {
                sb.append("销售人员电话：").append(renyuandianhua).append("\n");
            }

            sb.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");

            sb.append("-------------------------------").append("\n");

            double money_zong = 0.00;
            for (int i = 0; i < form.getList().size(); i++) {
                //商品货号是否为空
                String huohao = null;
                try {
                    huohao = form.getList().get(i).getHuohao();
                } catch (Exception e) {
                }
                if (huohao == null || "".equals(huohao) || "0".equals(print_shangpin_bianma) || "".equals(print_shangpin_bianma)) {
                    sb.append(getStringByEnter(code_pattern, 15, (i + 1) + "." + form.getList().get(i).getGoods_name()));
                } else {
                    sb.append(getStringByEnter(code_pattern, 15, (i + 1) + "." + form.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                }
                if (form.getList().get(i).getIscl() == 1) {
                    sb.append("【处理】");
                }
                if (!"正常".equals(form.getList().get(i).getSaletype())) {
                    sb.append("【").append(form.getList().get(i).getSaletype()).append("】");
                }
                sb.append("\n");
                sb.append("明细：");
                sb.append(form.getList().get(i).getAmount()).append(form.getList().get(i).getUnit_name()).append(" X ");
                sb.append(myUtil.rounds(form.getList().get(i).getSprice())).append("元 = ")
                        .append(myUtil.rounds(form.getList().get(i).getPayment())).append("元");
                sb.append("\n");
                //打印商品规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(form.getList().get(i).getSpec())) {
                    sb.append("商品规格：" + form.getList().get(i).getSpec());//打印商品规格
                    sb.append("\n");
                }
                // Logs each item's barcode at error level before the barcode check, including
                // empty or null values.
                Log.e("商品条码11", "" + form.getList().get(i).getBarcode());
                //打印商品条码
                if ("1".equals(print_tm) && !TextUtils.isEmpty(form.getList().get(i).getBarcode())) {
                    sb.append("商品条码：" + form.getList().get(i).getBarcode());//打印商品条码
                    sb.append("\n");
                }
                //商品批次
                if ("1".equals(print_pici)) {
                    // When enabled, a batch line is always printed, with 无批次 when the item has no
                    // batch. Batch and shelf-life lines exist only in the narrow layout.
                    sb.append("商品批次：" + (TextUtils.isEmpty(form.getList().get(i).getBatch()) ? "无批次" : form.getList().get(i).getBatch()));//打印商品批次
                    sb.append("\n");
                }
                //商品保质期
                if ("1".equals(print_bzq)) {
                    sb.append("商品保质期：" + myUtil.getbzq(Integer.valueOf(form.getList().get(i).getValid())));//打印商品保质期
                    sb.append("\n");
                }

                //退货原因
                if ((form.getList().get(i).getReturnType() != null) && !form.getList().get(i).getReturnType().equals("")) {
                    sb.append("  退货原因：" + ((form.getList().get(i).getReturnType().equals("1")) ? "滞销"
                            : (form.getList().get(i).getReturnType().equals("2")) ? "过期"
                            : (form.getList().get(i).getReturnType().equals("3")) ? "破损"
                            : (form.getList().get(i).getReturnType().equals("4")) ? "其它" : ""));
                    sb.append("\n");
                }

                money_zong += form.getList().get(i).getPayment();

                if (i != form.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
                }

            }
            sb.append("-------------------------------").append("\n");
            sb.append("单据总价：").append(myUtil.rounds(money_zong)).append("元").append("\n");
            if ("销售退货订单".equals(saletype) || "退货单".equals(saletype)) {

                //如果是实退金额
                if (form.getMoney_shifu() > 0) {
                    sb.append("实退金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元").append("\n");
                }
                //如果是转账付款
                if (form.getMoney_bankkou() > 0) {
                    sb.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元").append("\n");
                }
                //如果是抹零
                if (form.getMoney_zhekou() > 0.00) {
                    sb.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元").append("\n");
                }

                //如果是冲抵欠款
                if (form.getMoney_yingshou() > 0) {
                    sb.append("冲抵欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元").append("\n");
                }
                //如果是冲抵预收
                if (form.getMoney_yushoukouchu() > 0) {
                    sb.append("冲抵预收：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append("\n");
                }


            } else {

                //如果是实收金额
                if (form.getMoney_shifu() > 0) {
                    sb.append("实收金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元").append("\n");
                }
                //如果是转账付款
                if (form.getMoney_bankkou() > 0) {
                    sb.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元").append("\n");
                }
                //如果是抹零
                if (form.getMoney_zhekou() > 0.00) {
                    sb.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元").append("\n");
                }

                //如果是新增欠款
                if (form.getMoney_yingshou() > 0) {
                    sb.append("新增欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元").append("\n");
                }
                //如果是预收款抵扣
                if (form.getMoney_yushoukouchu() > 0) {
                    if (form.getIsource() >= 5) {
                        sb.append("订货款扣除：");
                    } else {
                        sb.append("预收扣除：");
                    }
                    sb.append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append("\n");
                }
            }
            //结算客户
            if (form.getFinalcsName() != null && !form.getFinalcsName().equals("")) {
                sb.append("结算客户：").append(form.getFinalcsName()).append("\n");
            }

            if (form.getMark() != null && !form.getMark().equals("")) {
                sb.append("备注：").append(getStringByEnter(code_pattern, 15, form.getMark().trim())).append("\n");
            }
        }
        // The whole slip is converted in one call, and type is passed through unchanged; only the
        // resulting bytes go to print_data.
        byte[] bytes = getPrintByte_MPT_II(activity, sb.toString(), type);
        print_data(activity, bytes);

    }
}
