package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds receipt text from stored settings and sale data, then sends it to the printer.
 */
public class PrintUtil {

    /**
     * Builds a sale pre-print receipt from the stored print settings, the sale and the
     * customer, and sends it to the printer.
     */
    public static void print_sale_cg(Activity activity, Sales2PDA mSales2PDA, CustomerDetail mCustomer) {

        //打印条码
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        //打印规格
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String print_jilu = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        //打印批次
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        //打印保质期
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        //打印代码
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");

        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");

        String gz = "";
        try {
            // Any failure in this lookup leaves gz empty, so the customer number line is skipped
            // rather than aborting the print.
            gz = dbhelpUtil.get_MyCustomer_by_sid(activity, mCustomer.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
            gz = "";
        }


        String print_kehu_bianma = SharedPreferencesUtil.getInstance(activity).read("print_biamna");

        String print_bianma = "";

        // Any non-empty setting other than "0" selects utf-8. Unset or "0" falls back to gb2312.
        // The encoding is used only when wrapping goods names.
        if (!TextUtils.isEmpty(print_kehu_bianma) && !"0".equals(print_kehu_bianma)) {

            print_bianma = "utf-8";
        } else {
            print_bianma = "gb2312";
        }


        StringBuffer buffer = new StringBuffer();
        buffer.append("\n\n");

        // This setting picks between two layouts. The first has a 47-dash rule and wraps goods
        // names at 21. The else branch has a 31-dash rule, wraps at 15 and puts every header field
        // on its own line.
        if (!TextUtils.isEmpty(print_jilu) && !"0".equals(print_jilu)) {

            buffer.append("                    ");
            buffer.append("销售预打印");
            buffer.append("\n");
            buffer.append("\n注：此单据不做销售凭证");
            buffer.append("\n\n");
            buffer.append("单号：");

            buffer.append(mSales2PDA.getFormid());
            buffer.append("\n");

            buffer.append("客  户：");
            buffer.append(mCustomer.getCname());
            // There is no newline here, so when no number is printed the salesperson label
            // continues on the customer's line.
            buffer.append("   ");

            // The number prints only when the setting is exactly "1" and the lookup produced a
            // non-empty value.
            if (print_kehu_bianhao.equals("1") && gz != null && !"".equals(gz)) {
                buffer.append("编  号：");
                buffer.append(gz);
                buffer.append("\n");
            }

            String salname = myApplication.getUser(activity).getRealName();
            buffer.append("销售人员：");
            // In this layout the salesperson label always appears, even when the name is null. The
            // other layout drops the whole line.
            if (salname == null) {
                buffer.append("");
            } else {
                buffer.append(salname);
            }
            buffer.append("\n");

            String tel = myApplication.getUser(activity).getTel();
            // Only null suppresses the phone line. An empty string still prints the label.
            if (tel != null) {
                buffer.append("销售人员电话：");
                buffer.append(tel);
                buffer.append("\n");
            }


            // This check is inverted compared with the other flags: the balance shows when the
            // setting is unset or "0".
            if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                buffer.append("预收款余额：");
                buffer.append(mCustomer.getAdv_received());
                buffer.append("元");
                buffer.append("   ");
            }
            buffer.append("累计欠款：");
            buffer.append(mCustomer.getReceivables());
            buffer.append("元");
            buffer.append("\n");

            buffer.append("打印时间：");
            long nowLong = myUtil.getnowtimes(activity);
            String time = myUtil.gettimeStr(nowLong);
            buffer.append(time);
            buffer.append("\n");
            buffer.append("-----------------------------------------------");
            buffer.append("\n");

            for (int i = 0; i < mSales2PDA.getList().size(); i++) {

                sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, mSales2PDA.getList().get(i).getGpid());
                String huohao = null;

                // If the goods row cannot be read, the call throws here, and the item prints
                // without a code.
                try {

                    huohao = sale_goods_bean.getHuohao();
                } catch (Exception e) {
                    huohao = null;
                }

                // The code is appended only when huohao is non-empty and the code setting is
                // neither "0" nor empty.
                if (huohao == null || "".equals(huohao) || "0".equals(print_shangpin_bianma) || "".equals(print_shangpin_bianma)) {
                    buffer.append(getStringByEnter(print_bianma, 21, (i + 1) + "." + mSales2PDA.getList().get(i).getGoods_name()));
                } else {
                    buffer.append(getStringByEnter(print_bianma, 21, (i + 1) + "." + mSales2PDA.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                }


                // Iscl "1" adds a tag. Stype "0", "1" and "3" each add their own tag, and any
                // other value adds none.
                if (("1").equals(mSales2PDA.getList().get(i).getIscl())) {
                    buffer.append("【");
                    buffer.append("处理");
                    buffer.append("】");
                }

                if ("0".equals(mSales2PDA.getList().get(i).getStype())) {
                    buffer.append("【促销价】");
                } else if ("1".equals(mSales2PDA.getList().get(i).getStype())) {
                    buffer.append("【特殊价】");
                } else if ("3".equals(mSales2PDA.getList().get(i).getStype())) {
                    buffer.append("【赠品】");
                }

                buffer.append("\n");

                buffer.append("  明细：");
                buffer.append(mSales2PDA.getList().get(i).getAmount());
                buffer.append(mSales2PDA.getList().get(i).getUnit_name());
                buffer.append(" X ");
                buffer.append(mSales2PDA.getList().get(i).getPrice());
                buffer.append("元");
                buffer.append(" = ");
                // The fractional part of the amount is dropped before multiplying. For example, an
                // amount of 2.5 at a price of 3.0 gives 2 × 3.0 = 6.0, while the detail line still
                // shows 2.5.
                buffer.append(myUtil.rounds(mSales2PDA.getList().get(i).getAmount().intValue() * mSales2PDA.getList().get(i).getPrice()));

                buffer.append("元");
                buffer.append("\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(mSales2PDA.getList().get(i).getSpec())) {

                    buffer.append("  商品规格：" + mSales2PDA.getList().get(i).getSpec());
                    buffer.append("\n");

                }

                if ("1".equals(print_tm) && !TextUtils.isEmpty(mSales2PDA.getList().get(i).getTm())) {

                    buffer.append("  商品条码：" + mSales2PDA.getList().get(i).getTm());
                    buffer.append("\n");
                }

                // When enabled, the batch line is always printed, with a placeholder if the batch
                // is empty.
                if ("1".equals(print_pici)) {

                    buffer.append("  商品批次：" + (TextUtils.isEmpty(mSales2PDA.getList().get(i).getBatch()) ? "无批次" : mSales2PDA.getList().get(i).getBatch()));
                    buffer.append("\n");
                }

                if ("1".equals(print_bzq)) {

                    buffer.append("  商品保质期：" + myUtil.getbzq(mSales2PDA.getList().get(i).getValid()));
                    buffer.append("\n");
                }
                // Separators go only between items, never after the last one.
                if (i != mSales2PDA.getList().size() - 1) {
                    buffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }

            buffer.append("-----------------------------------------------");
            buffer.append("\n");
            buffer.append("商品数量：");
            buffer.append(getAmountByUnit(activity, mSales2PDA.getList()));
            buffer.append("\n");
            buffer.append("单据总价：");
            buffer.append(mSales2PDA.getMoney_total());
            buffer.append("元");
            buffer.append("\n");
            // In this layout all four money fields always print, with null or non-positive values
            // shown as 0元. Pairs share a line, separated by three spaces.
            if (mSales2PDA.getMoney_shifu() == null || !(mSales2PDA.getMoney_shifu() > 0)) {
                buffer.append("实收金额：");
                buffer.append("0元");
            } else {
                buffer.append("实收金额：");
                buffer.append(mSales2PDA.getMoney_shifu());
                buffer.append("元");
            }
            buffer.append("   ");
            if (mSales2PDA.getMoney_zhekou() == null || !(mSales2PDA.getMoney_zhekou() > 0)) {
                buffer.append("抹零金额：");
                buffer.append("0元");
            } else {
                buffer.append("抹零金额：");
                buffer.append(mSales2PDA.getMoney_zhekou());
                buffer.append("元");
            }
            buffer.append("\n");

            if (mSales2PDA.getMoney_yingshou() == null || !(mSales2PDA.getMoney_yingshou() > 0)) {
                buffer.append("新增欠款：");
                buffer.append("0元");
            } else {
                buffer.append("新增欠款：");
                buffer.append(mSales2PDA.getMoney_yingshou());
                buffer.append("元");
            }

            buffer.append("   ");

            if (mSales2PDA.getMoney_yushoukouchu() == null || !(mSales2PDA.getMoney_yushoukouchu() > 0)) {
                buffer.append("预收扣除：");
                buffer.append("0元");
            } else {
                buffer.append("预收扣除：");
                buffer.append(mSales2PDA.getMoney_yushoukouchu());
                buffer.append("元");
            }

            buffer.append("\n");

            // The settlement customer prints only when it is non-empty and differs, ignoring case,
            // from the customer's scid.
            if (mSales2PDA.getFinalcsName() != null && !mSales2PDA.getFinalcsName().equals("")
                    && !mSales2PDA.getFinalcsName().equalsIgnoreCase(mCustomer.getScid())) {
                buffer.append("结算客户：");
                buffer.append(mSales2PDA.getFinalcsName());
                buffer.append("\n");
            }

        } else {


            // Narrow layout. Same fields as above, but shorter rules and no shared lines.
            buffer.append("           ");
            buffer.append("销售预打印");
            buffer.append("\n");
            buffer.append("\n注：此单据不做销售凭证");
            buffer.append("\n\n");
            buffer.append("单号：");

            buffer.append(mSales2PDA.getFormid());
            buffer.append("\n");

            buffer.append("客  户：");
            buffer.append(mCustomer.getCname());
            buffer.append("\n");

            if (print_kehu_bianhao.equals("1") && gz != null && !"".equals(gz)) {
                buffer.append("编  号：");
                buffer.append(gz);
                buffer.append("\n");
            }

            String salname = myApplication.getUser(activity).getRealName();
            // A null name omits the salesperson line entirely here.
            if (salname != null) {
                buffer.append("销售人员：");
                buffer.append(salname);
                buffer.append("\n");
            }

            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                buffer.append("销售人员电话：");
                buffer.append(tel);
                buffer.append("\n");
            }
            if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                buffer.append("预收款余额：");
                buffer.append(mCustomer.getAdv_received());
                buffer.append("元");
                buffer.append("\n");
            }
            buffer.append("累计欠款：");
            buffer.append(mCustomer.getReceivables());
            buffer.append("元");
            buffer.append("\n");

            buffer.append("打印时间：");
            long nowLong = myUtil.getnowtimes(activity);
            String time = myUtil.gettimeStr(nowLong);
            buffer.append(time);
            buffer.append("\n");
            buffer.append("-------------------------------");
            buffer.append("\n");

            for (int i = 0; i < mSales2PDA.getList().size(); i++) {

                String gpid = mSales2PDA.getList().get(i).getGpid();

                sale_goods_bean sale_goods_beanS = dbhelpUtil.get_sale_goods_bean4cid(activity, gpid);

                dbhelpUtil.getGoodsUnit4GoodsId(activity, gpid);

                String huohao = null;

                try {

                    huohao = sale_goods_beanS.getHuohao();
                } catch (Exception e) {
                    huohao = null;
                }

                if (huohao == null || "".equals(huohao) || "0".equals(print_shangpin_bianma) || "".equals(print_shangpin_bianma)) {
                    // The narrower wrap width of 15 matches this layout's shorter rule.
                    buffer.append(getStringByEnter(print_bianma, 15, (i + 1) + "." + mSales2PDA.getList().get(i).getGoods_name()));
                } else {
                    buffer.append(getStringByEnter(print_bianma, 15, (i + 1) + "." + mSales2PDA.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                }

                if (("1").equals(mSales2PDA.getList().get(i).getIscl())) {
                    buffer.append("【");
                    buffer.append("处理");
                    buffer.append("】");
                }

                if ("0".equals(mSales2PDA.getList().get(i).getStype())) {
                    buffer.append("【促销价】");
                } else if ("1".equals(mSales2PDA.getList().get(i).getStype())) {
                    buffer.append("【特殊价】");
                } else if ("3".equals(mSales2PDA.getList().get(i).getStype())) {
                    buffer.append("【赠品】");
                }
                buffer.append("\n");

                buffer.append("  明细：");
                buffer.append(mSales2PDA.getList().get(i).getAmount());
                buffer.append(mSales2PDA.getList().get(i).getUnit_name());
                buffer.append(" X ");
                buffer.append(mSales2PDA.getList().get(i).getPrice());
                buffer.append("元");
                buffer.append(" = ");
                buffer.append(myUtil.rounds(mSales2PDA.getList().get(i).getAmount().intValue() * mSales2PDA.getList().get(i).getPrice()));

                buffer.append("元");
                buffer.append("\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(mSales2PDA.getList().get(i).getSpec())) {

                    buffer.append("  商品规格：" + mSales2PDA.getList().get(i).getSpec());
                    buffer.append("\n");
                }


                if ("1".equals(print_tm) && !TextUtils.isEmpty(mSales2PDA.getList().get(i).getTm())) {

                    buffer.append("  商品条码：" + mSales2PDA.getList().get(i).getTm());
                    buffer.append("\n");
                }


                if ("1".equals(print_pici)) {

                    buffer.append("  商品批次：" + (TextUtils.isEmpty(mSales2PDA.getList().get(i).getBatch()) ? "无批次" : mSales2PDA.getList().get(i).getBatch()));
                    buffer.append("\n");
                }


                if ("1".equals(print_bzq)) {

                    buffer.append("  商品保质期：" + myUtil.getbzq(mSales2PDA.getList().get(i).getValid()));
                    buffer.append("\n");
                }


                // The production date appears only in this layout, whenever the item has one,
                // regardless of any setting.
                if (!TextUtils.isEmpty(mSales2PDA.getList().get(i).getSdate())) {

                    //商品生产日期
                    buffer.append("  生产日期：" + mSales2PDA.getList().get(i).getSdate());
                    buffer.append("\n");
                }


                if (i != mSales2PDA.getList().size() - 1) {


                    buffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }

            buffer.append("-------------------------------");
            buffer.append("\n");
            buffer.append("商品数量：");
            buffer.append(getAmountByUnit(activity, mSales2PDA.getList()));
            buffer.append("\n");
            buffer.append("单据总价：");
            buffer.append(mSales2PDA.getMoney_total());
            buffer.append("元");
            buffer.append("\n");
            // Unlike the wide layout, each money field is omitted unless it is non-null and
            // positive.
            if (mSales2PDA.getMoney_shifu() != null && mSales2PDA.getMoney_shifu() > 0) {
                buffer.append("实收金额：");
                buffer.append(mSales2PDA.getMoney_shifu());
                buffer.append("元");
                buffer.append("\n");
            }


            if (mSales2PDA.getMoney_zhekou() != null && mSales2PDA.getMoney_zhekou() > 0) {
                buffer.append("抹零金额：");
                buffer.append(mSales2PDA.getMoney_zhekou());
                buffer.append("元");
                buffer.append("\n");
            }

            if (mSales2PDA.getMoney_yingshou() != null && mSales2PDA.getMoney_yingshou() > 0) {
                buffer.append("新增欠款：");
                buffer.append(mSales2PDA.getMoney_yingshou());
                buffer.append("元");
                buffer.append("\n");
            }

            if (mSales2PDA.getMoney_yushoukouchu() != null && mSales2PDA.getMoney_yushoukouchu() > 0) {
                buffer.append("预收扣除：");
                buffer.append(mSales2PDA.getMoney_yushoukouchu());
                buffer.append("元");
                buffer.append("\n");
            }
            //结算客户
            if (mSales2PDA.getFinalcsName() != null && !mSales2PDA.getFinalcsName().equals("")
                    && !mSales2PDA.getFinalcsName().equalsIgnoreCase(mCustomer.getScid())) {
                buffer.append("结算客户：");
                buffer.append(mSales2PDA.getFinalcsName());
                buffer.append("\n");
            }

        }


        // The whole text is converted to printer bytes in one pass and sent as a single job.
        byte[] data11 = getPrintByte_MPT_II(activity, buffer.toString(), 1);
        print_data(activity, data11);


    }

}
