package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

    /**
     * Builds the whole ticket text for a sale or return form in one of two layouts, then sends it
     * once. Settings come from SharedPreferences, and any flag that is not set falls to the
     * default branch of its test.
     */
    public static void print_djcx_sale_or_return(Activity activity, Form form, int copies, String salesPhone, String salesman) {
        String printBarcodeFlag = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String printSpecFlag = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String printRecordFlag = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String printBatchFlag = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String printShelfLifeFlag = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String printGoodsCodeFlag = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String printCustomerNoFlag = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String customer_number = form.getCustomer_number();
        String printEncodingFlag = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        String encoding;
        // Any stored value other than empty or "0" selects utf-8, and a missing setting falls back
        // to gb2312. The encoding is passed to getStringByEnter with each layout's line width.
        if (!TextUtils.isEmpty(printEncodingFlag) && !"0".equals(printEncodingFlag)) {
            encoding = "utf-8";
        } else {
            encoding = "gb2312";
        }
        String kEnter;
        StringBuffer stringBuffer = new StringBuffer();
        // 加两个回车
        String kProtocolHead = "\n\n";
        stringBuffer.append(kProtocolHead);
        // The record flag picks the layout: non-empty and not "0" gives the wide one, and a
        // missing setting gives the narrow one.
        if (!TextUtils.isEmpty(printRecordFlag) && !"0".equals(printRecordFlag)) {
            // 宽版式：每行 21 个中文
            String kTitle = "";// 见判断
            // A null id, or one of 2 characters or fewer, leaves the title empty. An unmatched
            // prefix does the same, so the title line is only indentation.
            if (form.getFormid() != null && form.getFormid().length() > 2) { // 判断 FormID
                // 是 2 位以上才有意义
                // 判断单据类型
                if ("XSTD".equals(form.getFormid().substring(0, 4))) {
                    kTitle = "销售退货订单";
                } else if ("XST".equals(form.getFormid().substring(0, 3))) {
                    kTitle = "退货单";
                } else if ("XSD".equals(form.getFormid().substring(0, 3))) {
                    kTitle = "销售订单";
                } else if ("XS".equals(form.getFormid().substring(0, 2))) {
                    kTitle = "销售单";
                } else if ("CHD".equals(form.getFormid().substring(0, 3))) {
                    kTitle = "存货单";
                }
            }
            kEnter = "\n";
            // The indent (20 spaces here, 11 in the narrow layout) and the kLine length belong to
            // each layout's width. Change them together.
            stringBuffer = stringBuffer.append("                    " + kTitle + "" + kEnter);
            if (form.getFormid() != null) {
                stringBuffer = stringBuffer.append(
                        "单号：" + form.getFormid() + "" + kEnter);
            }
            // The wide layout always prints status and customer, showing null as empty. The narrow
            // layout drops those lines when the value is null.
            stringBuffer = stringBuffer.append(
                    "单据状态：" + ((form.getStatus() == null) ? ""
                            : form.getStatus())
                            + "   "
                            + "客  户：" + ((form.getCustomer_name() == null) ? ""
                            : form.getCustomer_name()) + "" + kEnter);
            // The customer number prints only when the flag is exactly "1" and the number is
            // non-empty, in both layouts.
            if (printCustomerNoFlag.equals("1") && customer_number != null && !"".equals(customer_number)) {
                stringBuffer = stringBuffer.append("编  号：" + customer_number + "" + kEnter);
            }
            stringBuffer = stringBuffer.append(
                    "销售人员：" + ((salesman == null) ? ""
                            : salesman)
                            + "   "
                            + "电话：" + ((salesPhone == null) ? ""
                            : salesPhone) + "" + kEnter +
                            "打印时间：" + myUtil.gettimeStr(myUtil.getnowtimes(activity)) + "" + kEnter);
            String kLine = "-----------------------------------------------";// 47
            stringBuffer = stringBuffer.append(kLine + kEnter);// 47 个-
            double amountPrices = 0;
            for (int i = 0; i < form.getList().size(); i++) {
                String goods_num = null;
                // Any exception from getHuohao leaves goods_num null, so the line falls back to
                // the name without a code.
                try {
                    goods_num = form.getList().get(i).getHuohao();
                } catch (Exception e) {
                }
                // Unlike the spec, barcode, batch and shelf-life flags, which need exactly "1",
                // the goods-code flag is on unless it is "0" or "". A null flag therefore counts
                // as on.
                if (goods_num != null && !"".equals(goods_num) && !"0".equals(printGoodsCodeFlag) && !"".equals(printGoodsCodeFlag)) {//商品货号
                    String str = (i + 1) + "." + form.getList().get(i).getGoods_name() + "(" + goods_num + ")";
                    stringBuffer = stringBuffer.append(getStringByEnter(encoding, 21, str));// 21
                } else {
                    stringBuffer = stringBuffer.append(
                            getStringByEnter(encoding, 21,
                                    ((i + 1) + "." + form.getList()
                                            .get(i).getGoods_name())));// 21 个字换行
                }
                // The tags go on the same line as the name, before the newline that follows.
                if (form.getList().get(i).getIscl() == 1) {
                    stringBuffer = stringBuffer.append("【处理】");
                }
                if (!"正常".equals(form.getList().get(i).getSaletype())) {
                    stringBuffer = stringBuffer.append("【")
                            .append(form.getList().get(i).getSaletype())
                            .append("】");
                }
                stringBuffer = stringBuffer.append(kEnter);

                stringBuffer = stringBuffer.append(
                        "  明细：" + form.getList().get(i).getAmount()
                                + form.getList().get(i).getUnit_name()
                                + " X "
                                + myUtil.rounds(form.getList().get(i).getSprice())
                                + "元 = "
                                + myUtil.rounds(form.getList().get(i).getPayment())
                                + "元" + "" + kEnter);
                // 21个中文 =  一行
                // 判断是否打印商品规格
                if ("1".equals(printSpecFlag) && !TextUtils.isEmpty(form.getList().get(i).getSpec())) {
                    String specStr = "  商品规格：" + form.getList().get(i).getSpec();
                    stringBuffer = stringBuffer.append(specStr);
                    stringBuffer = stringBuffer.append("  ");
                    //如果没有商品条码则换行
                    if (!"1".equals(printBarcodeFlag) || TextUtils.isEmpty(form.getList().get(i).getBarcode())) {
                        stringBuffer = stringBuffer.append(kEnter);
                    }
                }

                if ("1".equals(printBarcodeFlag) && !TextUtils.isEmpty(form.getList().get(i).getBarcode())) {
                    String barcodeStr = "  商品条码：" + form.getList().get(i).getBarcode();
                    stringBuffer = stringBuffer.append(barcodeStr);
                    stringBuffer = stringBuffer.append(kEnter);
                }

                // 判断退货原因
                if (form.getList().get(i).getReturnType() != null && !form.getList().get(i).getReturnType().equals("")) {
                    String returnReason = "";
                    // Codes 1 to 4 have names. Any other non-empty code still prints the 退货原因
                    // label, with an empty reason.
                    if (form.getList().get(i).getReturnType().equals("1")) {
                        returnReason = "滞销";
                    } else if (form.getList().get(i).getReturnType().equals("2")) {
                        returnReason = "过期";
                    } else if (form.getList().get(i).getReturnType().equals("3")) {
                        returnReason = "破损";
                    } else if (form.getList().get(i).getReturnType().equals("4")) {
                        returnReason = "其它";
                    }
                    stringBuffer = stringBuffer.append("  退货原因：" + returnReason);
                    stringBuffer = stringBuffer.append(kEnter);
                }

                // The printed 单据总价 is the sum of item payments, not a stored form total. For
                // example, items paid 12.5 and 7.5 print 20.
                amountPrices = amountPrices + form.getList().get(i).getPayment();
                // The separator goes only between items, never after the last one, so the closing
                // kLine follows the last item directly.
                if (i != form.getList().size() - 1) {
                    stringBuffer = stringBuffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + kEnter);
                }
            }

            stringBuffer = stringBuffer.append(kLine + kEnter);

            stringBuffer.append("单据总价：" + myUtil.rounds(amountPrices) + "元").append(kEnter);
            // Return vs. sale wording is chosen by comparing the title text, not the form id.
            // Renaming either return title above changes which money labels print.
            if ("销售退货订单".equals(kTitle) || "退货单".equals(kTitle)) {
                if (form.getMoney_shifu() > 0) {
                    stringBuffer.append("实退金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元")
                            .append("   ");
                }
                if (form.getMoney_bankkou() > 0) {
                    stringBuffer.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元")
                            .append("   ");
                }
                // In the wide layout, 实收/实退 and 转账 end with spaces rather than a newline, so they
                // share one line with 抹零, which ends it. 欠款 and 预收 likewise share the next line.
                // 抹零, 欠款 and 预收 always print, as 0元 when not positive, so both lines always end.
                if (form.getMoney_zhekou() > 0) {
                    stringBuffer.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元")
                            .append(kEnter);
                } else {
                    stringBuffer.append("抹零金额：").append("0元").append(kEnter);

                }

                if (form.getMoney_yingshou() > 0) {
                    stringBuffer.append("冲抵欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元")
                            .append("   ");
                } else {
                    stringBuffer.append("冲抵欠款：").append("0元").append("   ");

                }

                if (form.getMoney_yushoukouchu() > 0) {
                    stringBuffer.append("冲抵预收：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元")
                            .append(kEnter);
                } else {
                    stringBuffer.append("冲抵预收：").append("0元").append(kEnter);
                }
            } else {
                if (form.getMoney_shifu() > 0) {
                    stringBuffer.append("实收金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元")
                            .append("   ");
                }
                if (form.getMoney_bankkou() > 0) {
                    stringBuffer.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元")
                            .append("   ");
                }
                if (form.getMoney_zhekou() > 0) {
                    stringBuffer.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元")
                            .append(kEnter);
                } else {
                    stringBuffer.append("抹零金额：").append("0元").append(kEnter);
                }

                if (form.getMoney_yingshou() > 0) {
                    stringBuffer.append("新增欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元")
                            .append("   ");
                } else {
                    stringBuffer.append("新增欠款：").append("0元").append("   ");
                }

                if (form.getMoney_yushoukouchu() > 0) {
                    // The same 预收扣除 amount is labelled 订货款扣除 when getIsource() is 5 or more. The
                    // zero case below uses the same split.
                    if (form.getIsource() >= 5) {
                        stringBuffer.append("订货款扣除：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append(kEnter);
                    } else {
                        stringBuffer.append("预收扣除：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append(kEnter);
                    }
                } else {
                    if (form.getIsource() >= 5) {
                        stringBuffer.append("订货款扣除：").append("0元").append(kEnter);
                    } else {
                        stringBuffer.append("预收扣除：").append("0元").append(kEnter);
                    }
                }
            }

            if (form.getFinalcsName() != null && !form.getFinalcsName().equals("")) {
                stringBuffer.append("结算客户：").append(form.getFinalcsName()).append(kEnter);
            }

            if (form.getMark() != null && !form.getMark().equals("")) {
                // The remark is trimmed and wrapped at the same width as the goods names.
                stringBuffer.append("备注：").append(getStringByEnter(encoding, 21, form.getMark().trim())).append(kEnter);
            }
        } else {
            // 窄版式：每行 15 个中文
            String kTitle = "";
            if (form.getFormid() != null && form.getFormid().length() > 2) { // 判断 FormID
                // 是 2 位以上才有意义
                // 判断单据类型
                if ("XSTD".equals(form.getFormid().substring(0, 4))) {
                    kTitle = "销售退货订单";
                } else if ("XST".equals(form.getFormid().substring(0, 3))) {
                    kTitle = "退货单";
                } else if ("XSD".equals(form.getFormid().substring(0, 3))) {
                    kTitle = "销售订单";
                } else if ("XS".equals(form.getFormid().substring(0, 2))) {
                    kTitle = "销售单";
                } else if ("CHD".equals(form.getFormid().substring(0, 3))) {
                    kTitle = "存货单";
                }
            }

            kEnter = "\n";
            stringBuffer.append("           " + kTitle + "" + kEnter);
            if (form.getFormid() != null) {
                stringBuffer.append("单号：" + form.getFormid() + "" + kEnter);
            }
            if (form.getStatus() != null) {
                stringBuffer.append("单据状态：" + form.getStatus() + "" + kEnter);
            }
            if (form.getCustomer_name() != null) {
                stringBuffer.append("客  户：" + form.getCustomer_name() + "" + kEnter);
            }
            if (printCustomerNoFlag.equals("1") && customer_number != null && !"".equals(customer_number)) {
                stringBuffer.append("编  号：" + customer_number + "" + kEnter);
            }
            if (salesman != null) {
                stringBuffer.append("销售人员：" + salesman + kEnter);
            }
            if (salesPhone != null) {
                stringBuffer.append("销售人员电话：" + salesPhone + "" + kEnter);
            }
            stringBuffer.append("打印时间：" + myUtil.gettimeStr(myUtil.getnowtimes(activity)) + "" + kEnter);
            String kLine = "-------------------------------";// 31
            stringBuffer = stringBuffer.append(kLine + kEnter);
            double amountPrices = 0;
            for (int i = 0; i < form.getList().size(); i++) {
                String goods_num = null;
                try {
                    goods_num = form.getList().get(i).getHuohao();
                } catch (Exception e) {
                }
                if (goods_num != null && !"".equals(goods_num) && !"0".equals(printGoodsCodeFlag) && !"".equals(printGoodsCodeFlag)) {//商品货号
                    String str = (i + 1) + "." + form.getList().get(i).getGoods_name() + "(" + goods_num + ")";
                    stringBuffer = stringBuffer.append(getStringByEnter(encoding, 15, str));
                } else {
                    stringBuffer = stringBuffer.append(
                            getStringByEnter(encoding, 15,
                                    ((i + 1) + "." + form.getList()
                                            .get(i).getGoods_name())));
                }
                if (form.getList().get(i).getIscl() == 1) {
                    stringBuffer = stringBuffer.append("【处理】");
                }
                if (!"正常".equals(form.getList().get(i).getSaletype())) {
                    stringBuffer = stringBuffer.append("【")
                            .append(form.getList().get(i).getSaletype())
                            .append("】");
                }
                stringBuffer = stringBuffer.append(kEnter);
                stringBuffer.append("明细：" + form.getList().get(i).getAmount()
                        + form.getList().get(i).getUnit_name()
                        + " X "
                        + myUtil.rounds(form.getList().get(i).getSprice())
                        + "元 = "
                        + myUtil.rounds(form.getList().get(i).getPayment())
                        + "元" + "" + kEnter);
                // 判断是否打印规格
                if ("1".equals(printSpecFlag) && !TextUtils.isEmpty(form.getList().get(i).getSpec())) {
                    String specStr = "商品规格：" + form.getList().get(i).getSpec();
                    stringBuffer.append(specStr);
                    stringBuffer.append(kEnter);
                }
                Log.e("商品条码11", "" + form.getList().get(i).getBarcode());
                if ("1".equals(printBarcodeFlag) && !TextUtils.isEmpty(form.getList().get(i).getBarcode())) {
                    String specStr = "商品条码：" + form.getList().get(i).getBarcode();
                    stringBuffer.append(specStr);
                    stringBuffer.append(kEnter);
                }

                //商品批次
                if ("1".equals(printBatchFlag)) {
                    // When enabled, this line prints for every item, with 无批次 standing in for an
                    // empty batch.
                    String batch = "商品批次：" + (TextUtils.isEmpty(form.getList().get(i).getBatch()) ? "无批次" : form.getList().get(i).getBatch());
                    stringBuffer.append(batch);
                    stringBuffer.append(kEnter);
                }
                //商品保质期
                if ("1".equals(printShelfLifeFlag)) {
                    String bzq = "商品保质期：" + myUtil.getbzq(Integer.valueOf(form.getList().get(i).getValid()));
                    stringBuffer.append(bzq);
                    stringBuffer.append(kEnter);
                }
                // 判断退货原因
                if (form.getList().get(i).getReturnType() != null && !form.getList().get(i).getReturnType().equals("")) {
                    String returnReason = "";
                    if (form.getList().get(i).getReturnType().equals("1")) {
                        returnReason = "滞销";
                    } else if (form.getList().get(i).getReturnType().equals("2")) {
                        returnReason = "过期";
                    } else if (form.getList().get(i).getReturnType().equals("3")) {
                        returnReason = "破损";
                    } else if (form.getList().get(i).getReturnType().equals("4")) {
                        returnReason = "其它";
                    }
                    stringBuffer.append("  退货原因：" + returnReason);
                    stringBuffer.append(kEnter);
                }
                amountPrices = amountPrices + form.getList().get(i).getPayment();
                if (i != form.getList().size() - 1) {
                    stringBuffer = stringBuffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + kEnter);
                }

            }

            stringBuffer = stringBuffer.append(kLine + kEnter);

            stringBuffer = stringBuffer.append("单据总价：" + myUtil.rounds(amountPrices) + "元").append(kEnter);
            if ("销售退货订单".equals(kTitle) || "退货单".equals(kTitle)) {
                if (form.getMoney_shifu() > 0) {
                    stringBuffer.append("实退金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元").append(kEnter);
                }
                if (form.getMoney_bankkou() > 0) {
                    stringBuffer.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元").append(kEnter);
                }
                if (form.getMoney_zhekou() > 0) {
                    stringBuffer.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元").append(kEnter);
                }
                if (form.getMoney_yingshou() > 0) {
                    stringBuffer.append("冲抵欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元").append(kEnter);
                }
                if (form.getMoney_yushoukouchu() > 0) {
                    stringBuffer.append("冲抵预收：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append(kEnter);
                }
            } else {
                // The narrow layout puts each amount on its own line and omits amounts that are
                // not positive.
                if (form.getMoney_shifu() > 0) {
                    stringBuffer.append("实收金额：").append(myUtil.rounds(form.getMoney_shifu())).append("元").append(kEnter);
                }
                if (form.getMoney_bankkou() > 0) {
                    stringBuffer.append("转账金额：").append(myUtil.rounds(form.getMoney_bankkou())).append("元").append(kEnter);
                }
                if (form.getMoney_zhekou() > 0) {
                    stringBuffer.append("抹零金额：").append(myUtil.rounds(form.getMoney_zhekou())).append("元").append(kEnter);
                }
                if (form.getMoney_yingshou() > 0) {
                    stringBuffer.append("新增欠款：").append(myUtil.rounds(form.getMoney_yingshou())).append("元").append(kEnter);
                }
                if (form.getMoney_yushoukouchu() > 0) {
                    if (form.getIsource() >= 5) {
                        stringBuffer.append("订货款扣除：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append(kEnter);
                    } else {
                        stringBuffer.append("预收扣除：").append(myUtil.rounds(form.getMoney_yushoukouchu())).append("元").append(kEnter);
                    }
                }
            }

            if (form.getFinalcsName() != null && !form.getFinalcsName().equals("")) {
                stringBuffer.append("结算客户：").append(form.getFinalcsName()).append(kEnter);
            }
            if (form.getMark() != null && !form.getMark().equals("")) {
                stringBuffer.append("备注：").append(getStringByEnter(encoding, 15, form.getMark().trim())).append(kEnter);
            }
        }
        // The full text is built before conversion, so every copy carries the same print time. The
        // copy count goes to getPrintByte_MPT_II along with the text.
        print_data(activity, getPrintByte_MPT_II(activity, stringBuffer.toString(), copies));
    }
}
