package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

    // Builds the sales pre-print text for a customer order, choosing the wide or narrow
    // layout by the "dayinjilx" preference, and sends it to the printer.
    public static void print_sale_cg(Activity activity, Sales2PDA sales2PDA, CustomerDetail customerDetail, String salesStr, String salesPhoneStr){


        StringBuffer Str1 = new StringBuffer();
        // Each setting is read fresh on every call. Most are compared against "1", so a missing
        // value turns that option off.
        String is_print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String is_print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");

        String customerNumberStr = "";
        try {
            // Any failure of the lookup, for example no matching customer, leaves the number
            // empty. The 编号 line is then skipped and the print goes on.
            customerNumberStr = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        }catch (Exception e){
            e.printStackTrace();
        }
        String is_print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // gb2312 is the default, and any print_biamna other than empty or "0" switches to utf-8.
        // The same encoding is passed to getStringByEnter for every item name.
        String encodType = "gb2312";
        if(!TextUtils.isEmpty(is_print_biamna)&&!"0".equals(is_print_biamna)) {
            encodType = "utf-8";
        }

        Str1.append("\n\n");
        // An empty or missing dayinjilx preference selects the narrow layout.
        if(!TextUtils.isEmpty(dayinjilx)&&!"0".equals(dayinjilx)) {
            Str1.append("                    ");
            Str1.append("销售预打印");
            Str1.append("\n");
            Str1.append("\n" + "注：此单据不做销售凭证");
            Str1.append("\n");
            Str1.append("\n"+"单号：");
            Str1.append(sales2PDA.getFormid());
            Str1.append("\n");
            Str1.append("客  户：");
            Str1.append(customerDetail.getCname());
            // When the number is shown, it follows the name on the same line. When it is not, no
            // newline is written, so 销售人员 continues on the customer line.
            Str1.append("   ");
            if(print_kehu_bianhao.equals("1")){
                if(customerNumberStr!=null && !"".equals(customerNumberStr)) {
                    Str1.append("编  号：");
                    Str1.append(customerNumberStr);
                    Str1.append("\n");
                }
            }
            // The wide layout always prints the salesperson label, empty when salesStr is null.
            // The narrow layout omits the line instead.
            if (salesStr == null) {
                Str1.append("销售人员：");
                Str1.append("");
                Str1.append("\n");
            } else {
                Str1.append("销售人员：");
                Str1.append(salesStr);
                Str1.append("\n");
            }
            if (salesPhoneStr!=null) {
                Str1.append("销售人员电话：");
                Str1.append(salesPhoneStr);
                Str1.append("\n");
            }
            // This flag works the other way round from the others. The prepayment balance is
            // printed when print_yushoukuan is empty or "0", and hidden for any other value.
            if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)) {
                Str1.append("预收款余额：");
                Str1.append(customerDetail.getAdv_received());
                Str1.append("元");
                Str1.append("   ");
            }
            Str1.append("累计欠款：");
            Str1.append(customerDetail.getReceivables());
            Str1.append("元");
            Str1.append("\n");
            Str1.append("打印时间：");
            Str1.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            Str1.append("\n");
            Str1.append("-----------------------------------------------");
            Str1.append("\n");
            // Every element of getList() must be a SaleGoods2PDA, or the casts below throw
            // ClassCastException. An empty list prints the header and totals with nothing between
            // the rules.
            for (int i = 0; i < sales2PDA.getList().size(); i++) {
                sale_goods_bean goods = dbhelpUtil.get_sale_goods_bean4cid(activity, ((SaleGoods2PDA) sales2PDA.getList().get(i)).getGpid());
                String huohao = null;
                // A missing goods record makes getHuohao throw. Swallowing it leaves huohao null,
                // and the name prints without a code.
                try {
                    huohao = goods.getHuohao();
                }catch (Exception e){}
                // The item code is added when huohao is non-empty and print_shangpin_bianma is
                // neither "0" nor "". An unset (null) preference therefore also prints it.
                if(huohao!=null && !"".equals(huohao)&&!"0".equals(print_shangpin_bianma)&&!"".equals(print_shangpin_bianma) ){
                    // Items are numbered from 1, so the third becomes "3.<name>(<huohao>)". The
                    // wide layout passes 21 to getStringByEnter, and the narrow one passes 15.
                    String goodNameStr = getStringByEnter(encodType, 21, (i+1)+"."+((SaleGoods2PDA) sales2PDA.getList().get(i)).getGoods_name()+"("+huohao+")");
                    Str1.append(goodNameStr);
                }else {
                    String goodNameStr = getStringByEnter(encodType, 21, (i+1)+"."+((SaleGoods2PDA) sales2PDA.getList().get(i)).getGoods_name());
                    Str1.append(goodNameStr);
                }
                if("1".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getIscl())){
                    Str1.append("【");
                    Str1.append("处理");
                    Str1.append("】");
                }
                //添加货品类型
                if ("0".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getStype())) {
                    Str1.append("【促销价】");
                } else if ("1".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getStype())) {
                    Str1.append("【特殊价】");
                } else if ("3".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getStype())) {
                    Str1.append("【赠品】");
                }

                Str1.append("\n");
                Str1.append("  明细：");

                Str1.append(((SaleGoods2PDA) sales2PDA.getList().get(i)).getAmount());
                Str1.append(((SaleGoods2PDA) sales2PDA.getList().get(i)).getUnit_name());

                Str1.append(" X ");
                Str1.append(((SaleGoods2PDA) sales2PDA.getList().get(i)).getPrice());
                Str1.append("元 = ");
                // Only the integer part of the amount enters the subtotal, because intValue()
                // drops any fraction. For amount 4 and price 2.5, zj is 10.0, which myUtil.rounds
                // then formats.
                double zj = ((SaleGoods2PDA) sales2PDA.getList().get(i)).getAmount().intValue() * ((SaleGoods2PDA) sales2PDA.getList().get(i)).getPrice();
                Str1.append(myUtil.rounds(zj));
                Str1.append("元");

                Str1.append("\n");

                // Spec and barcode lines need both the flag set to exactly "1" and a non-empty
                // value.
                if ("1".equals(is_print_gg)) {
                    if(!TextUtils.isEmpty(((SaleGoods2PDA) sales2PDA.getList().get(i)).getSpec())) {
                        Str1.append("  商品规格：" + ((SaleGoods2PDA) sales2PDA.getList().get(i)).getSpec());
                        Str1.append("\n");
                    }
                }

                if ("1".equals(is_print_tm)) {
                    if(!TextUtils.isEmpty(((SaleGoods2PDA) sales2PDA.getList().get(i)).getTm())) {
                        Str1.append("  商品条码：" + ((SaleGoods2PDA) sales2PDA.getList().get(i)).getTm());
                        Str1.append("\n");
                    }
                }

                // Unlike spec and barcode, the batch line is printed even when the batch is empty,
                // as 无批次.
                if ("1".equals(print_pici)) {
                    String pc = TextUtils.isEmpty(((SaleGoods2PDA) sales2PDA.getList().get(i)).getBatch()) ? "无批次" : ((SaleGoods2PDA) sales2PDA.getList().get(i)).getBatch();
                    Str1.append("  商品批次：" + pc);
                    Str1.append("\n");
                }

                if ("1".equals(print_bzq)) {
                    Str1.append("  商品保质期：" + myUtil.getbzq(((SaleGoods2PDA) sales2PDA.getList().get(i)).getValid()));
                    Str1.append("\n");
                }
                // The wavy separator goes only between items, never after the last one.
                if (i != sales2PDA.getList().size() - 1) {
                    Str1.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                }
            }
            Str1.append("-----------------------------------------------");
            Str1.append("\n");
            Str1.append("单据总价：");
            Str1.append(sales2PDA.getMoney_total());
            Str1.append("元");
            Str1.append("\n");

            // In the wide layout every amount line is printed, and null or non-positive values
            // show as "0元". Pairs of amounts share a line, separated by three spaces.
            if(sales2PDA.getMoney_shifu()!=null&&sales2PDA.getMoney_shifu()>0){
                Str1.append("实收金额：");
                Str1.append(sales2PDA.getMoney_shifu());
                Str1.append("元");
            }else {
                Str1.append("实收金额：");
                Str1.append("0元");
            }
            Str1.append("   ");
            if(sales2PDA.getMoney_zhekou()!=null&& sales2PDA.getMoney_zhekou()>0){
                Str1.append("抹零金额：");
                Str1.append(sales2PDA.getMoney_zhekou());
                Str1.append("元");
            }else {
                Str1.append("抹零金额：");
                Str1.append("0元");
            }
            Str1.append("\n");
            if(sales2PDA.getMoney_yingshou()!=null&& sales2PDA.getMoney_yingshou()>0){
                Str1.append("新增欠款：");
                Str1.append(sales2PDA.getMoney_yingshou());
                Str1.append("元");
            }else {
                Str1.append("新增欠款：");
                Str1.append("0元");
            }
            Str1.append("   ");
            if(sales2PDA.getMoney_yushoukouchu()!=null&& sales2PDA.getMoney_yushoukouchu()>0){
                Str1.append("预收扣除：");
                Str1.append(sales2PDA.getMoney_yushoukouchu());
                Str1.append("元");
            }else {
                Str1.append("预收扣除：");
                Str1.append("0元");
            }
            Str1.append("\n");
            // The settlement customer is shown only when it is set and differs, ignoring case,
            // from the customer's scid.
            if(sales2PDA.getFinalcsName()!=null && !sales2PDA.getFinalcsName().equals("")
                && !sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())){
                Str1.append("结算客户：");
                Str1.append(sales2PDA.getFinalcsName());
                Str1.append("\n");
            }
        }else {
            // The narrow layout uses a shorter title indent and 31-character rules instead of 47.
            Str1.append("           ");
            Str1.append("销售预打印");
            Str1.append("\n");
            Str1.append("\n" + "注：此单据不做销售凭证");
            Str1.append("\n");
            Str1.append("\n"+"单号：");
            Str1.append(sales2PDA.getFormid());
            Str1.append("\n");
            Str1.append("客  户：");
            Str1.append(customerDetail.getCname());
            Str1.append("\n");
            if(print_kehu_bianhao.equals("1")){
                if(customerNumberStr!=null && !"".equals(customerNumberStr)) {
                    Str1.append("编  号：");
                    Str1.append(customerNumberStr);
                    Str1.append("\n");
                }
            }
            if (salesStr != null) {
                Str1.append("销售人员：");
                Str1.append(salesStr);
                Str1.append("\n");
            }
            if (salesPhoneStr!=null) {
                Str1.append("销售人员电话：");
                Str1.append(salesPhoneStr);
                Str1.append("\n");
            }
            if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)) {
                Str1.append("预收款余额：");
                Str1.append(customerDetail.getAdv_received());
                Str1.append("元");
                Str1.append("\n");
            }
            Str1.append("累计欠款：");
            Str1.append(customerDetail.getReceivables());
            Str1.append("元");
            Str1.append("\n");
            Str1.append("打印时间：");
            Str1.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            Str1.append("\n");
            Str1.append("-------------------------------");
            Str1.append("\n");
            for (int i = 0; i < sales2PDA.getList().size(); i++) {
                sale_goods_bean goods = dbhelpUtil.get_sale_goods_bean4cid(activity, ((SaleGoods2PDA) sales2PDA.getList().get(i)).getGpid());
                String huohao = null;
                try {
                    huohao = goods.getHuohao();
                }catch (Exception e){}
                if(huohao!=null && !"".equals(huohao)&&!"0".equals(print_shangpin_bianma)&&!"".equals(print_shangpin_bianma) ){
                    String goodNameStr = getStringByEnter(encodType, 15, (i+1)+"."+((SaleGoods2PDA) sales2PDA.getList().get(i)).getGoods_name()+"("+huohao+")");
                    Str1.append(goodNameStr);
                }else {
                    String goodNameStr = getStringByEnter(encodType, 15, (i+1)+"."+((SaleGoods2PDA) sales2PDA.getList().get(i)).getGoods_name());
                    Str1.append(goodNameStr);
                }
                if("1".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getIscl())){
                    Str1.append("【");
                    Str1.append("处理");
                    Str1.append("】");
                }
                //添加货品类型
                if ("0".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getStype())) {
                    Str1.append("【促销价】");
                } else if ("1".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getStype())) {
                    Str1.append("【特殊价】");
                } else if ("3".equals(((SaleGoods2PDA) sales2PDA.getList().get(i)).getStype())) {
                    Str1.append("【赠品】");
                }

                Str1.append("\n");
                Str1.append("  明细：");

                Str1.append(((SaleGoods2PDA) sales2PDA.getList().get(i)).getAmount());
                Str1.append(((SaleGoods2PDA) sales2PDA.getList().get(i)).getUnit_name());

                Str1.append(" X ");
                Str1.append(((SaleGoods2PDA) sales2PDA.getList().get(i)).getPrice());
                Str1.append("元 = ");
                // Same subtotal rule as the wide layout: any fractional part of the amount is
                // dropped before multiplying by the price.
                double zj = ((SaleGoods2PDA) sales2PDA.getList().get(i)).getAmount().intValue() * ((SaleGoods2PDA) sales2PDA.getList().get(i)).getPrice();
                Str1.append(myUtil.rounds(zj));
                Str1.append("元");

                Str1.append("\n");

                if ("1".equals(is_print_gg)) {

                    if(!TextUtils.isEmpty(((SaleGoods2PDA) sales2PDA.getList().get(i)).getSpec())) {
                        Str1.append("  商品规格：" + ((SaleGoods2PDA) sales2PDA.getList().get(i)).getSpec());
                        Str1.append("\n");
                    }
                }

                if ("1".equals(is_print_tm)) {

                    if(!TextUtils.isEmpty(((SaleGoods2PDA) sales2PDA.getList().get(i)).getTm())) {
                        Str1.append("  商品条码：" + ((SaleGoods2PDA) sales2PDA.getList().get(i)).getTm());
                        Str1.append("\n");
                    }
                }

                if ("1".equals(print_pici)) {

                    String pc = TextUtils.isEmpty(((SaleGoods2PDA) sales2PDA.getList().get(i)).getBatch()) ? "无批次" : ((SaleGoods2PDA) sales2PDA.getList().get(i)).getBatch();
                    Str1.append("  商品批次：" + pc);
                    Str1.append("\n");
                }

                if ("1".equals(print_bzq)) {

                    Str1.append("  商品保质期：" + myUtil.getbzq(((SaleGoods2PDA) sales2PDA.getList().get(i)).getValid()));
                    Str1.append("\n");
                }
                // The production date appears only in the narrow layout and has no preference
                // switch. It prints whenever sdate is non-empty.
                if(!TextUtils.isEmpty(((SaleGoods2PDA) sales2PDA.getList().get(i)).getSdate())) {

                    Str1.append("  生产日期：" + ((SaleGoods2PDA) sales2PDA.getList().get(i)).getSdate());
                    Str1.append("\n");
                }
                if (i != sales2PDA.getList().size() - 1) {
                    Str1.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                }
            }
            Str1.append("-------------------------------");
            Str1.append("\n");
            Str1.append("单据总价：");
            Str1.append(sales2PDA.getMoney_total());
            Str1.append("元");
            Str1.append("\n");

            // The narrow layout drops each amount line entirely when its value is null or not
            // positive, and puts each remaining amount on its own line.
            if(sales2PDA.getMoney_shifu()!=null&&sales2PDA.getMoney_shifu()>0){
                Str1.append("实收金额：");
                Str1.append(sales2PDA.getMoney_shifu());
                Str1.append("元");
                Str1.append("\n");
            }
            if(sales2PDA.getMoney_zhekou()!=null&& sales2PDA.getMoney_zhekou()>0){
                Str1.append("抹零金额：");
                Str1.append(sales2PDA.getMoney_zhekou());
                Str1.append("元");
                Str1.append("\n");
            }
            if(sales2PDA.getMoney_yingshou()!=null&& sales2PDA.getMoney_yingshou()>0){
                Str1.append("新增欠款：");
                Str1.append(sales2PDA.getMoney_yingshou());
                Str1.append("元");
                Str1.append("\n");
            }
            if(sales2PDA.getMoney_yushoukouchu()!=null&& sales2PDA.getMoney_yushoukouchu()>0){
                Str1.append("预收扣除：");
                Str1.append(sales2PDA.getMoney_yushoukouchu());
                Str1.append("元");
                Str1.append("\n");
            }
            if(sales2PDA.getFinalcsName()!=null && !sales2PDA.getFinalcsName().equals("")
                && !sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())){
                Str1.append("结算客户：");
                Str1.append(sales2PDA.getFinalcsName());
                Str1.append("\n");
            }
        }
        // The whole text is built before anything is sent, so an exception in any step above means
        // nothing is printed.
        print_data(activity, getPrintByte_MPT_II(activity, Str1.toString(), 1));
    }
}
