package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.bean.AlsoNoteDetail;
import com.weldetra.www.master.mvp.bean.BorrowReturnActivityBean;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds receipt text for borrow/return forms and sends it to the Bluetooth printer.
 */
public class PrintUtil {
    /**
     * 借还打印
     *
     * @param activity
     * @param data       数据
     * @param formString 标题
     */
    public static void printBorrowReturn(Activity activity, BorrowReturnActivityBean data, String formString) {
        //打印条码
        String tmString = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        // 打印规格
        String ggStr = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        // 打印明细列表样式
        String printJiLuStyleJXC = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        // 打印批次
        String printPiciStr = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        // 打印保质期
        String bzqStr = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        //商品编码
        String print_shangpin_bianmaStr = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        //客户编号
        String print_kehu_bianhaoStr = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        //打印编码
        String printBiamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        String gbkType;
        // Any stored value other than empty or "0" selects utf-8, otherwise gb2312. The encoding
        // name is passed to getStringByEnter with each item line.
        if (!TextUtils.isEmpty(printBiamna) && !printBiamna.equals("0")) {
            gbkType = "utf-8";
        } else {
            gbkType = "gb2312";
        }


        StringBuffer sb = new StringBuffer();
        //开头空两行
        sb.append("\n\n");
        // Sums getGoods_wh over all items. An empty detail list prints no item lines and a total
        // of 0.
        Integer count = 0;
        // A non-empty style other than "0" selects the wide layout: title indented 20 spaces and
        // items wrapped at 21. Otherwise the title is indented 11 and items wrapped at 15. Keep
        // both branches in step, because only these two numbers differ.
        if (!TextUtils.isEmpty(printJiLuStyleJXC) && !printJiLuStyleJXC.equals("0")) {
            sb.append("                    ");
            sb.append(formString);
            sb.append("\n");
            //单号
            sb.append("单号：");
            sb.append(data.getFormid());
            sb.append("\n");
            //客户
            sb.append("客  户：");
            sb.append(data.getContacts_name());
            sb.append("\n");

            String operator = myApplication.getUser(activity).getRealName();
            // The handler name and phone lines are skipped only when null. An empty string still
            // prints the label.
            if (operator != null) {
                sb.append("经手人：");
                sb.append(operator);
                sb.append("\n");
            }
            String phoneNum = myApplication.getUser(activity).getTel();
            if (phoneNum != null) {
                sb.append("经手人电话：");
                sb.append(phoneNum);
                sb.append("\n");
            }

            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");
            for (int i = 0; i < data.getDetailList().size(); i++) {
                AlsoNoteDetail detailEntity = data.getDetailList().get(i);
                // Each item reads "index.name * quantity+unit". For example, "2.Rice * 5bag" is
                // wrapped at width 21.
                sb.append(getStringByEnter(gbkType, 21, (i + 1) + "." + detailEntity.getGoodsName() + " * " + detailEntity.getGoods_wh() + detailEntity.getUnit_name()));
                sb.append("\n");
                //合计数量
                count += detailEntity.getGoods_wh();
                // The wavy separator goes only between items, never after the last. Three items
                // give two separators.
                if (i != data.getDetailList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    sb.append("\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("合计数量：");
            sb.append(count);
            sb.append("\n");
            sb.append("\n客户签字:______________(签字有效)");
            sb.append("\n");
        } else {
            sb.append("           ");
            sb.append(formString);
            sb.append("\n");
            //单号
            sb.append("单号：");
            sb.append(data.getFormid());
            sb.append("\n");
            //客户
            sb.append("客  户：");
            sb.append(data.getContacts_name());
            sb.append("\n");

            String operator = myApplication.getUser(activity).getRealName();
            if (operator != null) {
                sb.append("经手人：");
                sb.append(operator);
                sb.append("\n");
            }

            String phoneNum = myApplication.getUser(activity).getTel();
            if (phoneNum != null) {
                sb.append("经手人电话：");
                sb.append(phoneNum);
                sb.append("\n");
            }

            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");
            for (int i = 0; i < data.getDetailList().size(); i++) {
                AlsoNoteDetail detailEntity = data.getDetailList().get(i);
                // Same item format as the wide layout, but wrapped at width 15.
                sb.append(getStringByEnter(gbkType, 15, (i + 1) + "." + detailEntity.getGoodsName() + " * " + detailEntity.getGoods_wh() + detailEntity.getUnit_name()));
                sb.append("\n");
                //合计数量
                count += detailEntity.getGoods_wh();
                if (i != data.getDetailList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    sb.append("\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("合计数量：");
            sb.append(count);
            sb.append("\n");
            sb.append("\n客户签字:______________(签字有效)");
            sb.append("\n");

        }
        print_data(activity, getPrintByte_MPT_II(activity, sb.toString(), 1));
    }

}
