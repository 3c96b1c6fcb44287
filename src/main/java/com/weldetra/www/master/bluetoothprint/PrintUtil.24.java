package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Static helpers that build plain-text receipts and hand them to the printer.
 */
public class PrintUtil {

    // 配送单预打印
    public static void print_peisong_cg(final Activity activity, int size, peisong_FormDetail form, CustomerDetail customer) {


            // Options are read once per call. print_mx comes from the dayinjilx key and decides
            // the layout.
            String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
            String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
            String print_mx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
            String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
            String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
            StringBuffer content = new StringBuffer();
            content.append("\n");
            content.append("\n");


            String pd = "";
            // A non-empty value other than "0" selects the wide layout, which uses 47-character
            // rules, puts two amounts per line and prints zero amounts as 0. Otherwise the narrow
            // branch below uses 31-character rules, puts one amount per line and leaves out
            // amounts that are not positive.
            if (!TextUtils.isEmpty(print_mx) && !"0".equals(print_mx)){
            if (form.getFormid() != null  && form.getFormid().length() > 4) {
                // XS must stay the last prefix tested, since XSTD and XSD ids also begin with XS.
                // A form id of four characters or fewer, or one with no matching prefix, leaves pd
                // empty, so the title line holds only spaces.
                if ("XSTD".equals(form.getFormid().substring(0, 4))) {
                    pd = "销售退货订单预打印【配送】";
                } else if ("XSD".equals(form.getFormid().substring(0, 3))) {
                    pd = "销售订单预打印【配送】";
                } else if ("XS".equals(form.getFormid().substring(0, 2))){
                    pd = "销售预打印【配送】";
                }
            }
            content.append("                 " + pd);
            content.append("\n");
            content.append("\n注：此单据不做销售/退货凭证");
            content.append("\n");
            content.append("\n");

            // 单号
            if (form.getFormid() != null) {
                content.append("单号：" + form.getFormid());
                content.append("\n");
            }
            // 客户
            if (form.getCustomer_name() != null) {
                content.append("客  户：" + form.getCustomer_name());
                content.append("\n");
            }
            // The spec, barcode and batch switches must equal "1". This balance line works the
            // other way: it is shown when print_yushoukuan is unset, empty or "0". customer must
            // be non-null in any case, because the debt line below always reads it.
            if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)) {
                content.append("预收款余额：" + customer.getAdv_received()+"元");
                content.append("   ");
            }
            content.append("累计欠款：" + customer.getReceivables()+"元");
            content.append("\n");
            String realName = myApplication.getUser(activity).getRealName();
            // A null name or phone prints as an empty field, so this layout always has the
            // staff-and-phone line. The narrow layout instead drops each line when its value is
            // null.
            realName = realName == null ? "" : realName;
            content.append("配送人员：" + realName);
            content.append("   ");
            String tel = myApplication.getUser(activity).getTel();
            tel = tel == null ? "" : tel;
            content.append("电话：" + tel);
            content.append("\n");
            // 打印时间
            long nowtimes = myUtil.getnowtimes(activity);
            content.append("打印时间：" + myUtil.gettimeStr(nowtimes));
            content.append("\n");
            content.append("-----------------------------------------------");
            content.append("\n");
            // 商品列表
            double DingJinMoney = 0;
            for (int i = 0; i < form.getList().size(); i++) {

                content.append((i + 1) + ".名称:" + form.getList().get(i).getGoods_name());
                // 销售类型
                if (!"正常".equals(form.getList().get(i).getSaletype())) {
                    content.append("【" + form.getList().get(i).getSaletype() + "】");
                }
                content.append("\n");
                content.append("  明细：" + form.getList().get(i).getAmount() + form.getList().get(i).getUnit_name() + " X " + myUtil.rounds(form.getList().get(i).getSprice()) + "元" + " = "
                        + myUtil.rounds(form.getList().get(i).getPayment()) + "元");
                content.append("\n");
                // 规格
                if ("1".equals(print_gg)) {
                    if (!TextUtils.isEmpty(form.getList().get(i).getSpec())) {
                        content.append("  商品规格：" +
                                form.getList().get(i).getSpec());
                        content.append("\n");
                    }
                }
                // 条码
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(form.getList().get(i).getCode())
                            ) {
                        content.append("  商品条码：" + form.getList().get(i).getCode());
                        content.append("\n");
                    }
                }
                // 批次
                if ("1".equals(print_pici)) {
                    // When batch printing is on, an empty or null batch still yields a line
                    // reading 无批次, so every item shows the field.
                    content.append("  商品批次：" + (TextUtils.isEmpty(form.getList().get(i).getBatch())?"无批次":form.getList().get(i).getBatch()));
                    content.append("\n");
                }
                // The separator goes only between items and never after the last one, which is
                // followed by the solid rule instead.
                if(i!=form.getList().size()-1) {
                    // This separator is kept within the 47-character width of the solid rules in
                    // this layout.
                    content.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    content.append("\n");
                }
                // The total is the sum of the line payments rather than a stored form total, and
                // it is rounded once at the end. For example, two lines paying 12.5 and 7.5 print
                // myUtil.rounds(20.0). An empty list prints the header, both rules and a total of
                // zero.
                DingJinMoney += form.getList().get(i).getPayment();
            }
            content.append("-----------------------------------------------");
            content.append("\n");
            // 总计
            content.append("单据总价：" + myUtil.rounds(DingJinMoney) + "元");
            content.append("\n");
            // 收款明细
            if ("XSD".equals(form.getFormid().substring(0, 3))) {
                // The paid amount takes precedence. The transfer line appears only when
                // money_shifu is zero or negative, so when both are positive only the paid amount
                // is shown.
                if (form.getMoney_shifu() > 0) {
                    content.append("实收金额：" + (myUtil.rounds(form.getMoney_shifu()) + "元"));
                } else if (form.getMoney_bankkou() > 0) {
                    content.append("转账金额：" + (form.getMoney_bankkou() + "元"));
                } else {// 实收为0
                    content.append("实收金额：" + ("0" + "元"));
                }
                content.append("   ");
                if (form.getMoney_zhekou() > 0) {
                    content.append("抹零金额：" + myUtil.rounds(form.getMoney_zhekou()) + "元");
                } else {
                    content.append("抹零金额：" + ("0" + "元"));
                }
                content.append("\n");
                if (form.getMoney_yingshou() > 0) {
                    content.append("新增欠款：" + myUtil.rounds(form.getMoney_yingshou()) + "元");
                } else {
                    content.append("新增欠款：" + ("0" + "元"));
                }
                content.append("   ");
                if (form.getMoney_yushoukouchu() > 0) {
                    content.append("预收扣除：" + myUtil.rounds(form.getMoney_yushoukouchu()) + "元");
                } else {
                    content.append("预收扣除：" + ("0" + "元"));
                }
                content.append("\n");
            } else if ("XSTD".equals(form.getFormid().substring(0, 4))) {
                if (form.getMoney_shifu() > 0) {
                    content.append("实退金额：" + (myUtil.rounds(form.getMoney_shifu()) + "元"));
                } else if (form.getMoney_bankkou() > 0) {
                    content.append("转账金额：" + (form.getMoney_bankkou() + "元"));
                } else {// 实退为0
                    content.append("实退金额：" + ("0" + "元"));
                }
                content.append("   ");
                if (form.getMoney_zhekou() > 0) {
                    content.append("抹零金额：" + myUtil.rounds(form.getMoney_zhekou()) + "元");
                } else {
                    content.append("抹零金额：" + ("0" + "元"));
                }
                content.append("\n");
                if (form.getMoney_yingshou() > 0) {
                    content.append("冲抵欠款：" + myUtil.rounds(form.getMoney_yingshou()) + "元");
                } else {
                    content.append("冲抵欠款：" + ("0" + "元"));
                }
                content.append("   ");
                if (form.getMoney_yushoukouchu() > 0) {
                    content.append("冲抵预收：" + myUtil.rounds(form.getMoney_yushoukouchu()) + "元");
                } else {
                    content.append("冲抵预收：" + ("0" + "元"));
                }
                content.append("\n");
            } else if ("XS".equals(form.getFormid().substring(0, 2))){
                // With isource of 5 or more, only the 订货款扣除 line prints, even when that amount is
                // zero. The paid, transfer, 抹零, debt and deduction lines are skipped.
                if (form.getIsource() >=5 ){
                    content.append("订货款扣除：" + (myUtil.rounds(form.getMoney_yushoukouchu()) + "元"));
                    content.append("\n");
                }else {
                    if (form.getMoney_shifu() > 0) {
                        content.append("实收金额：" + (myUtil.rounds(form.getMoney_shifu()) + "元"));
                    } else if (form.getMoney_bankkou() > 0) {
                        content.append("转账金额：" + (form.getMoney_bankkou() + "元"));
                    } else {// 实收为0
                        content.append("实收金额：" + ("0" + "元"));
                    }
                    content.append("   ");
                    if (form.getMoney_zhekou() > 0) {
                        content.append("抹零金额：" + myUtil.rounds(form.getMoney_zhekou()) + "元");
                    } else {
                        content.append("抹零金额：" + ("0" + "元"));
                    }
                    content.append("\n");
                    if (form.getMoney_yingshou() > 0) {
                        content.append("新增欠款：" + myUtil.rounds(form.getMoney_yingshou()) + "元");
                    } else {
                        content.append("新增欠款：" + ("0" + "元"));
                    }
                    content.append("   ");
                    if (form.getMoney_yushoukouchu() > 0) {
                        content.append("预收扣除：" + myUtil.rounds(form.getMoney_yushoukouchu()) + "元");
                    } else {
                        content.append("预收扣除：" + ("0" + "元"));
                    }
                    content.append("\n");
                }
            }
            // The settlement customer is printed only when it is non-empty and differs, ignoring
            // case, from customer.getScid().
            if(form.getFinalcsName()!=null && !form.getFinalcsName().equals("") && !form.getFinalcsName().equalsIgnoreCase(customer.getScid())) {
                content.append("结算客户：" + form.getFinalcsName());
                content.append("\n");
            }
        }
        else{
            pd = "";
            if (form.getFormid() != null && form.getFormid().length() > 4) {
                if ("XSTD".equals(form.getFormid().substring(0, 4))) {
                    pd = "销售退货订单预打印【配】";
                } else if ("XSD".equals(form.getFormid().substring
                        (0, 3))) {
                    pd = "销售订单预打印【配】";
                } else if ("XS".equals(form.getFormid().substring(0, 2))){
                    pd = "销售单预打印【配】";
                }
            }
            // The title is indented six spaces here, against seventeen in the wide layout, to suit
            // the shorter rule.
            content.append("      " + pd);
            content.append("\n");
            content.append("\n注：此单据不做销售/退货凭证");
            content.append("\n");
            content.append("\n");

            // 单号
            if (form.getFormid() != null) {
                content.append("单号：" + form.getFormid());
                content.append("\n");
            }
            // 客户
            if (form.getCustomer_name() != null) {
                content.append("客  户：" + form.getCustomer_name());
                content.append("\n");
            }
            if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)) {
                content.append("预收款余额：" + customer.getAdv_received()+"元");
                content.append("\n");
            }
            content.append("累计欠款：" + customer.getReceivables()+"元");
            content.append("\n");
            // 配送人员
            String name = myApplication.getUser(activity).getRealName();
            // Name and phone each get their own line here and are skipped when null.
            if (name != null) {
                content.append("配送人员：" + name);
                content.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                content.append("配送人员电话：" + tel);
                content.append("\n");
            }
            // 打印时间
            long nowtimes = myUtil.getnowtimes(activity);
            content.append("打印时间：" + myUtil.gettimeStr(nowtimes));
            content.append("\n");
            content.append("-------------------------------");
            content.append("\n");
            // 商品列表
            double DingJinMoney = 0;
            for (int i = 0; i < form.getList().size(); i++) {

                content.append((i + 1) + ".名称:" + form.getList().get(i).getGoods_name());
                // 销售类型
                if (!"正常".equals(form.getList().get(i).getSaletype())) {
                    content.append("【" + form.getList().get(i).getSaletype() + "】");
                }
                content.append("\n");
                content.append("  明细：" + form.getList().get(i).getAmount() + form.getList().get(i)
                        .getUnit_name() + " X " + myUtil.rounds(form.getList().get(i).getSprice()) + "元" + " = "
                        + myUtil.rounds(form.getList().get(i).getPayment()) + "元");
                content.append("\n");
                // 规格
                if ("1".equals(print_gg)) {
                    if (!TextUtils.isEmpty(form.getList().get(i).getSpec())) {
                        content.append("  商品规格：" + form.getList().get(i).getSpec());
                        content.append("\n");
                    }
                }
                // 条码
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(form.getList().get(i).getCode())) {
                        content.append("  商品条码：" + form.getList().get(i).getCode());
                        content.append("\n");
                    }
                }
                // 批次
                if ("1".equals(print_pici)) {
                    content.append("  商品批次：" + (TextUtils.isEmpty(form.getList().get(i).getBatch
                            ())?"无批次":form.getList().get(i).getBatch()));
                    content.append("\n");
                }
                if(i!=form.getList().size()-1) {
                    // This separator is kept within the 31-character width of the solid rules in
                    // this layout.
                    content.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    content.append("\n");
                }
                DingJinMoney += form.getList().get(i).getPayment();
            }
            content.append("-------------------------------");
            content.append("\n");
            // 总计
            content.append("单据总价：" + myUtil.rounds(DingJinMoney) + "元");
            content.append("\n");
            // 收款明细
            if ("XSD".equals(form.getFormid().substring(0, 3))) {
                if (form.getMoney_shifu() > 0) {
                    content.append("实收金额：" + (myUtil.rounds(form.getMoney_shifu()) + "元"));
                    content.append("\n");
                } else if (form.getMoney_bankkou() > 0) {
                    content.append("转账金额：" + (form.getMoney_bankkou() + "元"));
                    content.append("\n");
                }
                if (form.getMoney_zhekou() > 0) {
                    content.append("抹零金额：" + myUtil.rounds(form.getMoney_zhekou()) + "元");
                    content.append("\n");
                }
                if (form.getMoney_yingshou() > 0) {
                    content.append("新增欠款：" + myUtil.rounds(form.getMoney_yingshou()) + "元");
                    content.append("\n");
                }
                // 预收款扣除
                if (form.getMoney_yushoukouchu() > 0) {
                    content.append("预收扣除：" + myUtil.rounds(form.getMoney_yushoukouchu()) +
                            "元");
                    content.append("\n");
                }
            } else if ("XSTD".equals(form.getFormid().substring(0, 4))){
                if (form.getMoney_shifu() > 0) {
                    content.append("实退金额：" + (myUtil.rounds(form.getMoney_shifu()) + "元"));
                    content.append("\n");
                } else if (form.getMoney_bankkou() > 0) {
                    content.append("转账金额：" + (form.getMoney_bankkou() + "元"));
                    content.append("\n");
                }
                if (form.getMoney_zhekou() > 0) {
                    content.append("抹零金额：" + myUtil.rounds(form.getMoney_zhekou()) + "元");
                    content.append("\n");
                }
                if (form.getMoney_yingshou() > 0) {
                    content.append("冲抵欠款：" + myUtil.rounds(form.getMoney_yingshou()) + "元");
                    content.append("\n");
                }
                // 冲抵预收
                if (form.getMoney_yushoukouchu() > 0) {
                    content.append("冲抵预收：" + myUtil.rounds(form.getMoney_yushoukouchu()) +
                            "元");
                    content.append("\n");
                }
            } else if("XS".equals(form.getFormid().substring(0, 2))){
                if (form.getIsource() >= 5){
                    content.append("订货款扣除：" + myUtil.rounds(form.getMoney_yushoukouchu()) + "元");
                    content.append("\n");
                }else {
                    if (form.getMoney_shifu() > 0) {
                        content.append("实收金额：" + (myUtil.rounds(form.getMoney_shifu()) + "元"));
                        content.append("\n");
                    } else if (form.getMoney_bankkou() > 0) {
                        content.append("转账金额：" + (form.getMoney_bankkou() + "元"));
                        content.append("\n");
                    }
                    if (form.getMoney_zhekou() > 0) {
                        content.append("抹零金额：" + myUtil.rounds(form.getMoney_zhekou()) + "元");
                        content.append("\n");
                    }
                    if (form.getMoney_yingshou() > 0) {
                        content.append("新增欠款：" + myUtil.rounds(form.getMoney_yingshou()) + "元");
                        content.append("\n");
                    }
                    // 预收款扣除
                    if (form.getMoney_yushoukouchu() > 0) {
                        content.append("预收扣除：" + myUtil.rounds(form.getMoney_yushoukouchu()) + "元");
                        content.append("\n");
                    }
                }
            }
            if(form.getFinalcsName()!=null && !form.getFinalcsName().equals("") && !form.getFinalcsName().equalsIgnoreCase(customer.getScid())) {
                content.append("结算客户：" + form.getFinalcsName());
                content.append("\n");
            }
        }
        // The whole text is built before it is encoded and sent, so an exception while building
        // sends nothing to the printer.
        print_data(activity, getPrintByte_MPT_II(activity, content.toString(), size));
        }

}
