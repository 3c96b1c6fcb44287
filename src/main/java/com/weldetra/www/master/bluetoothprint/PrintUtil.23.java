package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_bean;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

    /**
     * Builds the order-fair pre-sale receipt as plain text from the bean and the saved print
     * settings, then sends it to the printer in one call.
     */
    public static void print_ding_cg(final Activity context, final dinghuo_tj_bean bean) {

        // 是否打印条码
        String CustomAddBarRadio_barcode = SharedPreferencesUtil.getInstance(context).read("print_tm");
        // 是否打印商品规格
        String CustomAddBarRadio_spec = SharedPreferencesUtil.getInstance(context).read("print_gg");
        // 打印机类型：非空且不为 0 时使用宽幅格式，否则使用窄幅格式
        String CustomAddBarRadio_jilx = SharedPreferencesUtil.getInstance(context).read("dayinjilx");
        // pici = 1，打印批次号
        String CustomAddBarRadio_pici = SharedPreferencesUtil.getInstance(context).read("print_pici");
        // bzq = 1，打印保质期
        String CustomAddBarRadio_yxq = SharedPreferencesUtil.getInstance(context).read("print_bzq");

        StringBuffer textPrint = new StringBuffer();
        textPrint.append("\n\n");


        // Wide layout is used only when "dayinjilx" is non-empty and not "0"; the same test is
        // repeated below for the header, rules, item separators and totals, so all of them must
        // change together.
        if (!TextUtils.isEmpty(CustomAddBarRadio_jilx) && !"0".equals(CustomAddBarRadio_jilx)) {
            String pl = "                   ";
            textPrint.append(pl);
            textPrint.append("订货会销售预打印");
            textPrint.append("\n");
        } else {
            String pl = "      ";
            textPrint.append(pl);
            textPrint.append("订货会销售预打印");
            textPrint.append("\n");
        }

        textPrint.append("\n");
        textPrint.append("注：此单据不做销售凭证");
        textPrint.append("\n");
        textPrint.append("\n");

        textPrint.append("单号：");
        textPrint.append(bean.getFormid());
        textPrint.append("\n");


        textPrint.append("单据状态:");
        // Only "0" counts as settled; any other value, including null, prints as waiting for
        // delivery.
        textPrint.append("0".equals(bean.getIsps()) ? "已结清" : "等待配送");
        if (!TextUtils.isEmpty(CustomAddBarRadio_jilx) && !"0".equals(CustomAddBarRadio_jilx)) {
            textPrint.append("   ");
            textPrint.append("订货会：");
            textPrint.append(bean.getD_name());
            textPrint.append("\n");

            textPrint.append("客  户：");
            textPrint.append(bean.getCsname());
            textPrint.append("   ");

            // Wide layout always prints the salesperson label, with an empty name when it is null;
            // narrow layout leaves the whole line out.
            String man = myApplication.getUser(context).getRealName();
            textPrint.append("销售人员：");
            textPrint.append(man == null ? "" : man);
            textPrint.append("\n");
        } else {
            textPrint.append("\n");

            textPrint.append("客  户：");
            textPrint.append(bean.getCsname());
            textPrint.append("\n");

            textPrint.append("订货会：");
            textPrint.append(bean.getD_name());
            textPrint.append("\n");

            String man = myApplication.getUser(context).getRealName();
            if (man != null) {
                textPrint.append("销售人员：");
                textPrint.append(man);
                textPrint.append("\n");
            }
        }
        String sales_phone = myApplication.getUser(context).getTel();
        // Only null hides this line; an empty phone still prints the label.
        if (sales_phone != null) {
            textPrint.append("销售人员电话：");
            textPrint.append(sales_phone);
            textPrint.append("\n");
        }
        textPrint.append("打印时间：");
        textPrint.append(myUtil.gettimeStr(myUtil.getnowtimes(context)));
        textPrint.append("\n");
        if (!TextUtils.isEmpty(CustomAddBarRadio_jilx) && !"0".equals(CustomAddBarRadio_jilx)) {

            textPrint.append("-----------------------------------------------");
        } else
            textPrint.append("-------------------------------");
        textPrint.append("\n");
        // With an empty list the two rules print back to back with no items between them.
        for (int i = 0; i < bean.getList().size(); i++) {
            textPrint.append(i + 1);
            textPrint.append(".名称:");
            textPrint.append(bean.getList().get(i).getCname());
            // 赠品处理
            if ("3".equals(bean.getList().get(i).getStype())) {
                textPrint.append("【赠品】");
            }
            textPrint.append("\n");

            textPrint.append("  明细：");
            textPrint.append(bean.getList().get(i).getAmount());
            textPrint.append(bean.getList().get(i).getUni_name());
            textPrint.append(" X ");
            textPrint.append(bean.getList().get(i).getPrice());
            textPrint.append("元 = ");
            textPrint.append(myUtil.rounds((double) bean.getList().get(i).getAmount().intValue() * bean.getList().get(i).getPrice()));
            textPrint.append("元");
            textPrint.append("\n");
            // 商品规格
            if ("1".equals(CustomAddBarRadio_spec) && !TextUtils.isEmpty(bean.getList().get(i).getSpec())) {
                textPrint.append("  商品规格：" + bean.getList().get(i).getSpec());
                textPrint.append("\n");
            }
            // 条码打印
            if ("1".equals(CustomAddBarRadio_barcode) && !TextUtils.isEmpty(bean.getList().get(i).getBarcode())) {
                textPrint.append("  商品条码：" + bean.getList().get(i).getBarcode());
                textPrint.append("\n");
            }
            // 批次
            if ("1".equals(CustomAddBarRadio_pici)) {
                textPrint.append("  商品批次：" + (TextUtils.isEmpty(bean.getList().get(i).getBatch()) ? "无批次" : bean.getList().get(i).getBatch()));
                textPrint.append("\n");
            }
            // 保质期
            if ("1".equals(CustomAddBarRadio_yxq)) {
                textPrint.append("  商品保质期：" + myUtil.getbzq(bean.getList().get(i).getValid()));
                textPrint.append("\n");
            }
            // Separators go only between items, so the closing rule follows the last item
            // directly.
            if (i != bean.getList().size() - 1) {

                if (!TextUtils.isEmpty(CustomAddBarRadio_jilx) && !"0".equals(CustomAddBarRadio_jilx)) {
                    textPrint.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                } else
                    textPrint.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                textPrint.append("\n");
            }
        }
        if (!TextUtils.isEmpty(CustomAddBarRadio_jilx) && !"0".equals(CustomAddBarRadio_jilx)) {

            textPrint.append("-----------------------------------------------");
        } else
            textPrint.append("-------------------------------");
        textPrint.append("\n");
        textPrint.append("单据总价：");

        if (!TextUtils.isEmpty(CustomAddBarRadio_jilx) && !"0".equals(CustomAddBarRadio_jilx)) {

            textPrint.append(bean.getMoney_total());
            textPrint.append("元");
            textPrint.append("   ");
            textPrint.append("订货款剩余：");
            // A missing balance prints as 0.0 instead of failing or being left out.
            textPrint.append(bean.getYe() == null ? 0.0 : myUtil.rounds(bean.getYe().doubleValue()));
            textPrint.append("元");
            textPrint.append("\n");
        }else{
            textPrint.append(bean.getMoney_total());
            textPrint.append("元");
            textPrint.append("\n");

            textPrint.append("订货款剩余：");
            textPrint.append(bean.getYe() == null ? 0.0 : myUtil.rounds(bean.getYe().doubleValue()));
            textPrint.append("元");
            textPrint.append("\n");
        }

        print_data(context, getPrintByte_MPT_II(context, textPrint.toString(), 1));
    }


}
