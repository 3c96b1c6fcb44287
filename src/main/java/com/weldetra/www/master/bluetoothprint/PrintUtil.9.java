package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CashIncome;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.IncomeForm;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds receipt text for the two kinds of collection records and hands it to the printer as
 * bytes.
 */
public class PrintUtil
{
    //打印现金收款单
    public static void print_skd(Activity at, CashIncome cashIncome,int printNum,CustomerDetail customerDetail)
    {

        // The "dayinjilx" preference picks the layout: empty or "0" gives one field per line, any
        // other value pairs two fields on a line separated by three spaces.
        String pp = SharedPreferencesUtil.getInstance(at).read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");

        if (TextUtils.isEmpty(pp) || "0".equals(pp)) {
            sb.append("           收款单");
            sb.append("\n");
            sb.append("客  户：");
            sb.append(customerDetail.getCname());
            sb.append("\n");
            sb.append("预收款余额：");
            sb.append(customerDetail.getAdv_received());
            sb.append("元");
            sb.append("\n");
            sb.append("累计欠款：");
            sb.append(customerDetail.getReceivables());
            sb.append("元");
            sb.append("\n");
            String typeName = "";

            // Stype 1, 2 and 3 are the only named types; any other value prints the type label
            // with nothing after it.
            switch (cashIncome.getStype())
            {
                case 2: {
                    typeName = "门店应收";
                }break;
                case 1: {
                    typeName = "门店预收";
                }break;
                case 3: {
                    typeName = "预收冲应收";
                }break;

            }
            sb.append("收款类型:");
            sb.append(typeName);
            sb.append("\n");
            // Type 3 offsets an advance payment against receivables, so the amount is labelled as
            // an offset rather than as money received.
            if (cashIncome.getStype() == 3) {
                sb.append("冲抵金额:");
            }else
                sb.append("收款金额：");

            sb.append(""+myUtil.rounds(cashIncome.getMoney().doubleValue()));
            sb.append("元\n");
            sb.append("摘要：");
            sb.append(cashIncome.getSmark());
            sb.append("\n");
            sb.append("打印时间：");
            // The printed time is the moment of printing, not when the record was made.
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(at)));
            sb.append("\n");
            // In this layout a null name or phone drops that whole line.
            String gologName = myApplication.getUser(at).getRealName();
            if (gologName != null) {
                sb.append("开单人：");
                sb.append(gologName);
                sb.append("\n");
            }
            String tel = myApplication.getUser(at).getTel();
            if (tel != null) {
                sb.append("电话：");
                sb.append(tel);
                sb.append("\n");
            }
        } else {
            sb.append("                    收款单");
            sb.append("\n");
            sb.append("客  户：");
            sb.append(customerDetail.getCname());
            sb.append("\n");
            sb.append("预收款余额：");
            sb.append(customerDetail.getAdv_received());
            sb.append("元");
            sb.append("   ");
            sb.append("累计欠款：");
            sb.append(customerDetail.getReceivables());
            sb.append("元");
            sb.append("\n");

            String typeName = "";

            switch (cashIncome.getStype())
            {
                case 2: {
                    typeName = "门店应收";
                }break;
                case 1: {
                    typeName = "门店预收";
                }break;
                case 3: {
                    typeName = "预收冲应收";
                }break;
            }
            sb.append("收款类型:");
            sb.append(typeName);
            sb.append("   ");

            if (cashIncome.getStype() == 3) {
                sb.append("冲抵金额:");
            }else
                sb.append("收款金额：");

            sb.append(""+myUtil.rounds(cashIncome.getMoney().doubleValue()));
            sb.append("元\n");
            // Unlike the one-per-line layout, these labels always print; a null name or phone
            // leaves only the value blank.
            String gologName = myApplication.getUser(at).getRealName();
            sb.append("开单人：");
            sb.append(gologName == null ? "" : gologName);
            sb.append("   ");
            String tel = myApplication.getUser(at).getTel();
            sb.append("电话：");
            sb.append(tel == null ? "" : tel);
            sb.append("\n");
            sb.append("摘要：");
            sb.append(cashIncome.getSmark());
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(at)));
            sb.append("\n");

        }
        // printNum goes to the byte conversion along with the text, and the result is sent in a
        // single call.
        byte[] data = getPrintByte_MPT_II(at, sb.toString(), printNum);
        print_data(at, data);
    }
    //打印收款单
    public static void print_skd(Activity at, IncomeForm form, int printNum)
    {
        // Same two layouts as the cash-income overload, chosen by the same preference.
        String pp = SharedPreferencesUtil.getInstance(at).read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");

        if (TextUtils.isEmpty(pp) || "0".equals(pp)) {
            sb.append("           收款单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(form.getFormid());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(form.getCustomer_name());
            sb.append("\n");
            sb.append("收款类型:");
            // Type and status are printed as the form holds them, with no mapping to names.
            sb.append(form.getStype());
            sb.append("\n");
            sb.append("单据金额：" + myUtil.rounds(form.getMoney()));
            sb.append("元\n");
            sb.append("单据状态:");
            sb.append(form.getStatus());
            sb.append("\n");

            // A null remark omits the remark line in both layouts.
            if (form.getSmark() != null) {
                sb.append("摘要：");
                sb.append(form.getSmark());
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(at)));
            sb.append("\n");
            String gologName = myApplication.getUser(at).getRealName();
            if (gologName != null) {
                sb.append("开单人：");
                sb.append(gologName);
                sb.append("\n");
            }
            String tel = myApplication.getUser(at).getTel();
            if (tel != null) {
                sb.append("电话：");
                sb.append(tel);
                sb.append("\n");
            }
        } else {
            sb.append("                    收款单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(form.getFormid());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(form.getCustomer_name());
            sb.append("   ");
            sb.append("收款类型:");
            sb.append(form.getStype());
            sb.append("\n");
            sb.append("单据金额：" + myUtil.rounds(form.getMoney()));
            sb.append("元");
            sb.append("   ");
            sb.append("单据状态:");
            sb.append(form.getStatus());
            sb.append("\n");
            String gologName = myApplication.getUser(at).getRealName();
            sb.append("开单人：");
            sb.append(gologName == null ? "" : gologName);
            sb.append("   ");
            String tel = myApplication.getUser(at).getTel();
            sb.append("电话：");
            sb.append(tel == null ? "" : tel);
            sb.append("\n");
            if (form.getSmark() != null) {
                sb.append("摘要：");
                sb.append(form.getSmark());
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(at)));
            sb.append("\n");

        }
        byte[] data = getPrintByte_MPT_II(at, sb.toString(), printNum);
        print_data(at, data);
    }

}
