package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;

import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.PayMoney2PDA;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

    /**
     * Builds the store fee slip for cashExpenses in the narrow or wide layout and sends it to the
     * printer. printnum is passed on with the text.
     */
    public static void print_fyd(Activity activity, CashExpenses cashExpenses, int printnum) {
        SharedPreferencesUtil sUtil = SharedPreferencesUtil.getInstance(activity);
        String isopen = sUtil.read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        // Two leading blank lines come before the title on every slip.
        sb.append("\n\n");
        String biaonan = sUtil.read("print_biamna");
        // Only an empty or "0" print_biamna setting selects gb2312; any other value selects utf-8.
        // The chosen charset is only used for wrapping goods names.
        String charsetName = (!TextUtils.isEmpty(biaonan)&&!"0".equals(biaonan)) ? "utf-8" : "gb2312";
        String zhanshizhong = (String) myApplication.getUser(activity).getSysSet().get("sys025");
        // A missing sys025 counts as "0". Only "1" prints each goods line with price and subtotal;
        // any other value prints name, amount and unit on one line.
        zhanshizhong = zhanshizhong == null ? "0" : zhanshizhong;
        // An empty or "0" dayinjilx setting selects the narrow layout and anything else the wide
        // one. print_jrxs tests the inverse condition but gives the same mapping.
        if (TextUtils.isEmpty(isopen)||"0".equals(isopen)) {//窄幅排版
            sb.append("           门店费用单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(cashExpenses.getFormid());
            sb.append("\n");
            // The store line is skipped when no registered customer is returned or the customer
            // has no name.
            CustomerDetail user = myUtil.checkRegister(activity);
            if (user != null) {
                if (user.getCname() != null) {
                    sb.append("收款门店：");
                    sb.append(user.getCname());
                    sb.append("\n");
                }
            }
            sb.append("开始时间:");
            sb.append(myUtil.gettime(cashExpenses.getBegintime()));
            sb.append("\n");
            sb.append("结束时间:");
            sb.append(myUtil.gettime(cashExpenses.getEndtime()));
            sb.append("\n");
            if (!TextUtils.isEmpty(cashExpenses.getStype_name())) {
                sb.append("费用类型:");
                sb.append(cashExpenses.getStype_name());
                sb.append("\n");
            }
            // Only pay_type "0" and "2" print a money amount. "1" prints the goods list instead,
            // and any other value prints no payment section at all.
            if ("0".equals(cashExpenses.getPay_type())) {
                sb.append("支付方式:");
                sb.append("现金");
                sb.append("\n");
                sb.append("费用金额：");
                sb.append(myUtil.rounds(cashExpenses.getMoney()));
                sb.append("元\n");
            } else if ("2".equals(cashExpenses.getPay_type())) {
                sb.append("支付方式:");
                sb.append("冲抵欠款");
                sb.append("\n");
                sb.append("费用金额：");
                sb.append(myUtil.rounds(cashExpenses.getMoney()));
                sb.append("元\n");
            } else if ("1".equals(cashExpenses.getPay_type())) {
                sb.append("支付方式:");
                sb.append("货物冲抵");
                sb.append("\n\n");
                sb.append("   -商品列表-           ");
                sb.append("\n");
                for (int i = 0; i < cashExpenses.getGoodsList().size(); i++) {
                    if (zhanshizhong.equals("1")) {
                        String nametemp = (i + 1) + "." + cashExpenses.getGoodsList().get(i).getGoods_name();
                        // The narrow layout passes 15 to getStringByEnter, while the wide layout
                        // passes 21.
                        sb.append(getStringByEnter(charsetName, 15, nametemp));
                        sb.append("\n");
                        sb.append("  " + cashExpenses.getGoodsList().get(i).getAmount());
                        sb.append(cashExpenses.getGoodsList().get(i).getUnit_name());
                        sb.append(" X ");
                        sb.append(cashExpenses.getGoodsList().get(i).getPrice0());
                        sb.append(" = ");
                        // The subtotal is price0 times amount, rounded by myUtil.rounds. For
                        // example, price0 2.5 and amount 4 print as "4<unit> X 2.5 = " followed by
                        // the rounded 10.0.
                        sb.append(myUtil.rounds(cashExpenses.getGoodsList().get(i).getPrice0() * ((double) cashExpenses.getGoodsList().get(i).getAmount())));
                        sb.append("\n");
                    } else {
                        sb.append(i + 1);
                        sb.append(".");
                        sb.append(cashExpenses.getGoodsList().get(i).getGoods_name());
                        sb.append(" X ");
                        sb.append(cashExpenses.getGoodsList().get(i).getAmount());
                        sb.append(cashExpenses.getGoodsList().get(i).getUnit_name());
                        sb.append("\n");
                    }
                    // The tilde rule goes only between items, never after the last one. An empty
                    // goods list prints just the list header and the closing dashed rule.
                    if (i != cashExpenses.getGoodsList().size() - 1) {
                        sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                    }
                }
                sb.append("-------------------------------");
                sb.append("\n");
            }
            // In the narrow layout the remark comes before the issuer and phone. In the wide
            // layout it comes after them.
            if (cashExpenses.getMark() != null && !cashExpenses.getMark().equals("")) {
                sb.append("摘要：");
                sb.append(cashExpenses.getMark());
                sb.append("\n");
            }
            String realName = myApplication.getUser(activity).getRealName();
            if (realName != null) {
                sb.append("开单人：");
                sb.append(realName);
                sb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("联系电话：");
                sb.append(tel);
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            // The settled line appears only for status "1". A signature line follows only for cash
            // (payee) or goods offset (receiver). Debt offset ("2") gets no signature line.
            if ("1".equals(cashExpenses.getStatus())) {
                sb.append("单据状态：");
                sb.append("单据已结清");
                sb.append("\n");
                if ("0".equals(cashExpenses.getPay_type())) {
                    sb.append("\n收款人:______________(签字有效)");
                    sb.append("\n");
                } else if ("1".equals(cashExpenses.getPay_type())) {
                    sb.append("\n收货人:______________(签字有效)");
                    sb.append("\n");
                }
            }
        } else {//宽幅排版
            sb.append("                   门店费用单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(cashExpenses.getFormid());
            sb.append("\n");
            CustomerDetail user = myUtil.checkRegister(activity);
            if (user != null) {
                if (user.getCname() != null) {
                    sb.append("收款门店：");
                    sb.append(user.getCname());
                    sb.append("\n");
                }
            }
            // Unlike the narrow layout, the fee type line here is printed even when the name is
            // empty.
            sb.append("费用类型:");
            sb.append(cashExpenses.getStype_name());
            sb.append("\n");
            // The wide layout joins begin and end time on one line with "---". The narrow layout
            // gives each its own line.
            sb.append("起止时间:");
            sb.append(myUtil.gettime(cashExpenses.getBegintime()));
            sb.append("---");
            sb.append(myUtil.gettime(cashExpenses.getEndtime()));
            sb.append("\n");
            if ("0".equals(cashExpenses.getPay_type())) {
                sb.append("支付方式:");
                sb.append("现金");
                sb.append("   ");
                sb.append("费用金额：");
                sb.append(myUtil.rounds(cashExpenses.getMoney()));
                sb.append("元\n");
            } else if ("2".equals(cashExpenses.getPay_type())) {
                sb.append("支付方式:");
                sb.append("冲抵欠款");
                sb.append("   ");
                sb.append("费用金额：");
                sb.append(myUtil.rounds(cashExpenses.getMoney()));
                sb.append("元\n");
            } else if ("1".equals(cashExpenses.getPay_type())) {
                sb.append("支付方式:");
                sb.append("货物冲抵");
                sb.append("\n\n");
                sb.append("      --商品列表--           ");
                sb.append("\n");
                for (int i = 0; i < cashExpenses.getGoodsList().size(); i++) {
                    if (zhanshizhong.equals("1")) {
                        String nametemp = (i + 1) + "." + cashExpenses.getGoodsList().get(i).getGoods_name();
                        sb.append(getStringByEnter(charsetName, 21, nametemp));
                        sb.append("\n");
                        sb.append("  " + cashExpenses.getGoodsList().get(i).getAmount());
                        sb.append(cashExpenses.getGoodsList().get(i).getUnit_name());
                        sb.append(" X ");
                        sb.append(cashExpenses.getGoodsList().get(i).getPrice0());
                        sb.append(" = ");
                        sb.append(myUtil.rounds(cashExpenses.getGoodsList().get(i).getPrice0() * ((double) cashExpenses.getGoodsList().get(i).getAmount())));
                        sb.append("\n");
                    } else {
                        sb.append(i + 1);
                        sb.append(".");
                        sb.append(cashExpenses.getGoodsList().get(i).getGoods_name());
                        sb.append(" X ");
                        sb.append(cashExpenses.getGoodsList().get(i).getAmount());
                        sb.append(cashExpenses.getGoodsList().get(i).getUnit_name());
                        sb.append("\n");
                    }
                    if (i != cashExpenses.getGoodsList().size() - 1) {
                        sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                    }
                }
                sb.append("-----------------------------------------------");
                sb.append("\n");
            }
            // In the wide layout issuer and phone share one line and are always printed, with null
            // values shown as blank. The narrow layout drops any line whose value is null.
            String realName = myApplication.getUser(activity).getRealName();
            sb.append("开单人：");
            if (realName == null) {
                realName = "";
            }
            sb.append(realName);
            sb.append("   ");
            String tel = myApplication.getUser(activity).getTel();
            sb.append("联系电话：");
            if (tel == null) {
                tel = "";
            }
            sb.append(tel);
            sb.append("\n");
            if (cashExpenses.getMark() != null && !cashExpenses.getMark().equals("")) {
                sb.append("摘要：");
                sb.append(cashExpenses.getMark());
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            if ("1".equals(cashExpenses.getStatus())) {
                sb.append("单据状态：");
                sb.append("单据已结清");
                sb.append("\n");
                if ("0".equals(cashExpenses.getPay_type())) {
                    sb.append("\n收款人:______________________(签字有效)");
                    sb.append("\n");
                } else if ("1".equals(cashExpenses.getPay_type())) {
                    sb.append("\n收货人:______________________(签字有效)");
                    sb.append("\n");
                }
            }
        }

        // The whole slip is assembled as one string first, so the byte conversion and the send
        // each happen once per print.
        byte[] send = getPrintByte_MPT_II(activity, sb.toString(), printnum);
        print_data(activity, send);
    }

    /**
     * Builds the daily sales summary in the narrow or wide layout and sends it to the printer. A
     * null payMoney prints nothing.
     */
    public static void print_jrxs(Activity activity, PayMoney2PDA payMoney, int printnum) {
        if (payMoney == null) {
            return;
        }
        SharedPreferencesUtil sUtil = SharedPreferencesUtil.getInstance(activity);
        String isopen = sUtil.read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");
        if (!TextUtils.isEmpty(isopen)&&!"0".equals(isopen)) {//宽幅排版
            sb.append("                    今日销售");
            sb.append("\n");
            sb.append("销售合计：");
            // The sales total is the sum of six parts: received, transfer, new debt, prepayment
            // deducted, discount and order deposit deducted. For example, 100 + 50 + 20 + 0 + 5 +
            // 25 gives 200.
            double xiaoshouheji = payMoney.getSale_shishou() + payMoney.getSale_bankkou() + payMoney.getSale_yingshou() + payMoney.getSale_yushoukouchu() + payMoney.getSale_zhekou() + payMoney.getSale_order();
            sb.append(myUtil.rounds(xiaoshouheji));
            sb.append("元");
            sb.append("\n");
            sb.append("  实收金额：");
            sb.append(myUtil.rounds(payMoney.getSale_shishou()));
            sb.append("元\n");
            sb.append("  转账金额：");
            sb.append(myUtil.rounds(payMoney.getSale_bankkou()));
            sb.append("元\n");
            sb.append("  优惠金额：");
            sb.append(myUtil.rounds(payMoney.getSale_zhekou()));
            sb.append("元\n");
            sb.append("  新增欠款：");
            sb.append(myUtil.rounds(payMoney.getSale_yingshou()));
            sb.append("元\n");
            sb.append("  预收扣除：");
            sb.append(myUtil.rounds(payMoney.getSale_yushoukouchu()));
            sb.append("元\n");
            sb.append("  订货款扣除：");
            sb.append(myUtil.rounds(payMoney.getSale_order()));
            sb.append("元\n");
            sb.append("退款合计：");
            // The refund total sums cash, transfer, debt offset, prepayment offset and
            // rounding-off. The "back to this vehicle" and "back to returns store" amounts are
            // printed as sub-lines but are not part of it. For example, 30 + 10 + 5 + 0 + 0.5
            // gives 45.5.
            double tuikuanheji = payMoney.getReturn_shifu() + payMoney.getReturn_bankkou() + payMoney.getReturn_yingshou() + payMoney.getReturn_yushou() + payMoney.getReturn_zhekou();
            sb.append(myUtil.rounds(tuikuanheji));
            sb.append("元\n");
            sb.append("  退到本车：");
            sb.append(myUtil.rounds(payMoney.getReturn_self()));
            sb.append("元\n");
            sb.append("  退到退货库：");
            sb.append(myUtil.rounds(payMoney.getReturn_storage()));
            sb.append("元\n");
            sb.append("  现金退款：");
            sb.append(myUtil.rounds(payMoney.getReturn_shifu()));
            sb.append("元\n");
            sb.append("  转账退款：");
            sb.append(myUtil.rounds(payMoney.getReturn_bankkou()));
            sb.append("元\n");
            sb.append("  冲抵欠款：");
            sb.append(myUtil.rounds(payMoney.getReturn_yingshou()));
            sb.append("元\n");
            sb.append("  冲抵预付款：");
            sb.append(myUtil.rounds(payMoney.getReturn_yushou()));
            sb.append("元\n");
            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(payMoney.getReturn_zhekou()));
            sb.append("元\n");
            sb.append("收款单金额：");
            sb.append(myUtil.rounds(payMoney.getIncome_money()));
            sb.append("元\n");
            sb.append("门店费用");
            sb.append(myUtil.rounds(payMoney.getFee_money()));
            sb.append("元\n");
            sb.append("应上缴金额：");
            sb.append(myUtil.rounds(payMoney.getPay_money()));
            sb.append("元\n");
            // In the wide layout the visited and dealt store counts share one line.
            sb.append("今日拜访门店：");
            sb.append(payMoney.getSign_cnt());
            sb.append("家");
            sb.append("    ");
            sb.append("成交门店：");
            sb.append(payMoney.getCustomer_cnt());
            sb.append("家\n");
            String realName = myApplication.getUser(activity).getRealName();
            sb.append("业务员：");
            if (realName == null) {
                realName = "";
            }
            sb.append(realName);
            sb.append("    ");
            String tel = myApplication.getUser(activity).getTel();
            sb.append("联系电话：");
            if (tel == null) {
                tel = "";
            }
            sb.append(tel);
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
        } else {//窄幅排版
            sb.append("           今日销售");
            sb.append("\n");
            sb.append("销售合计：");
            double xiaoshouheji = payMoney.getSale_shishou() + payMoney.getSale_bankkou() + payMoney.getSale_yingshou() + payMoney.getSale_yushoukouchu() + payMoney.getSale_zhekou() + payMoney.getSale_order();
            sb.append(myUtil.rounds(xiaoshouheji));
            sb.append("元");
            sb.append("\n");
            sb.append("  实收金额：");
            sb.append(myUtil.rounds(payMoney.getSale_shishou()));
            sb.append("元\n");
            sb.append("  转账金额：");
            sb.append(myUtil.rounds(payMoney.getSale_bankkou()));
            sb.append("元\n");
            sb.append("  优惠金额：");
            sb.append(myUtil.rounds(payMoney.getSale_zhekou()));
            sb.append("元\n");
            sb.append("  新增欠款：");
            sb.append(myUtil.rounds(payMoney.getSale_yingshou()));
            sb.append("元\n");
            sb.append("  预收扣除：");
            sb.append(myUtil.rounds(payMoney.getSale_yushoukouchu()));
            sb.append("元\n");
            sb.append("  订货款扣除：");
            sb.append(myUtil.rounds(payMoney.getSale_order()));
            sb.append("元\n");
            sb.append("退款合计：");
            double tuikuanheji = payMoney.getReturn_shifu() + payMoney.getReturn_bankkou() + payMoney.getReturn_yingshou() + payMoney.getReturn_yushou() + payMoney.getReturn_zhekou();
            sb.append(myUtil.rounds(tuikuanheji));
            sb.append("元\n");
            sb.append("  退到本车：");
            sb.append(myUtil.rounds(payMoney.getReturn_self()));
            sb.append("元\n");
            sb.append("  退到退货库：");
            sb.append(myUtil.rounds(payMoney.getReturn_storage()));
            sb.append("元\n");
            sb.append("  现金退款：");
            sb.append(myUtil.rounds(payMoney.getReturn_shifu()));
            sb.append("元\n");
            sb.append("  转账退款：");
            sb.append(myUtil.rounds(payMoney.getReturn_bankkou()));
            sb.append("元\n");
            sb.append("  冲抵欠款：");
            sb.append(myUtil.rounds(payMoney.getReturn_yingshou()));
            sb.append("元\n");
            sb.append("  冲抵预付款：");
            sb.append(myUtil.rounds(payMoney.getReturn_yushou()));
            sb.append("元\n");
            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(payMoney.getReturn_zhekou()));
            sb.append("元\n");
            sb.append("收款单金额：");
            sb.append(myUtil.rounds(payMoney.getIncome_money()));
            sb.append("元\n");
            sb.append("门店费用:");
            sb.append(myUtil.rounds(payMoney.getFee_money()));
            sb.append("元\n");
            // Only the narrow layout prints general expenses, with cash and transfer on a single
            // line.
            sb.append("普通费用:");
            sb.append(" 现金：" + myUtil.rounds(payMoney.getGeneralExpenses_cash()));
            sb.append(" 转账：" + myUtil.rounds(payMoney.getGeneralExpenses_bank()));
            sb.append("元\n");
            sb.append("应上缴金额：");
            sb.append(myUtil.rounds(payMoney.getPay_money()));
            sb.append("元\n");
            sb.append("今日拜访门店：");
            sb.append(payMoney.getSign_cnt());
            sb.append("家\n");
            sb.append("成交门店：");
            sb.append(payMoney.getCustomer_cnt());
            sb.append("家\n");
            String realName = myApplication.getUser(activity).getRealName();
            if (realName != null) {
                sb.append("业务员：");
                sb.append(realName);
                sb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("联系电话：");
                sb.append(tel);
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
        }

        byte[] send = getPrintByte_MPT_II(activity, sb.toString(), printnum);
        print_data(activity, send);
    }
}
