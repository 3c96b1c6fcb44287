package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.diaobo_bean;
import com.weldetra.www.master.bean.diaobo_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

/**
 * Builds the plain-text slip for a warehouse transfer (调拨) and sends it to the Bluetooth printer.
 * The normal and compact layouts differ in separator length, name wrap width and which fields
 * share a line.
 */
public class PrintUtil {
    /**
     * 蓝牙打印--仓库调拨
     */
    public static void print_diaobo(Activity printank, diaobo_bean bean,
                                    int numstr) {
        //是否打印商品条码
        String ptregx= SharedPreferencesUtil.getInstance(printank).read("print_tm");
        //是否打印商品规格
        String ptspec= SharedPreferencesUtil.getInstance(printank).read("print_gg");
        //打印模式 0/空 普通模式  其他 紧凑模式
        String daayin= SharedPreferencesUtil.getInstance(printank).read("dayinjilx");
        //为1时打印单价和单据金额
        int ischeck= myApplication.getUser(printank).getIsMoveSprice();

        //蓝牙打印时商品名称编辑
        String namemoss= SharedPreferencesUtil.getInstance(printank).read("print_biamna");

        StringBuffer printStr = new StringBuffer();
        String printtopstr = "";
        // Two blank lines are printed before the title.
        printtopstr += "\n";
        printtopstr += "\n";
        /**
         * 顶部的设置
         */
        String weiserrq = "";//未审核认证
        // getStatus() must not be null here. Status "0" marks the slip as unaudited and adds the
        // 【未审核】 tag to the title.
        if (bean.getStatus().equals("0")) {
            weiserrq = "【未审核】";
        }
        // Only an empty setting or "0" selects the normal layout. Any other stored value, not just
        // "1", selects the compact layout.
        if (TextUtils.isEmpty(daayin) || "0".equals(daayin)) {
            //标题一般
            printtopstr += "          调拨单" + weiserrq;
            printtopstr += "\n";
            printtopstr += "单号：";
            printtopstr += bean.getFormid();
            printtopstr += "\n";
            printtopstr += "出货仓库：";
            printtopstr += bean.getStorageout();
            printtopstr += "\n";
            printtopstr += "入货仓库：";
            printtopstr += bean.getStoragein();
            printtopstr += "\n";
            printtopstr += "开单时间：";
            printtopstr += bean.getCreatetime();
            printtopstr += "\n";
            // In the normal layout the audit time is printed only for audited slips. The compact
            // layout always prints the label.
            if (!bean.getStatus().equals("0")) {
                printtopstr += "审核时间：";
                printtopstr += bean.getAuditetime();
                printtopstr += "\n";
            }
            printtopstr += "-------------------------------";
            printtopstr += "\n";
            printStr.append(printtopstr);

            // The total adds up every line's payment whatever ischeck is, but it is printed only
            // when ischeck is 1.
            double numzong = 0;
            for (int i = 0; i < bean.getList().size(); i++) {
                numzong += bean.getList().get(i).getPayment();
                String itmeStr = (i + 1) + ".";

                itmeStr += bean.getList().get(i).getGoods_name();

                // The 【处理】 tag is added before wrapping, so it counts toward the wrap width.
                if ("1".equals(bean.getList().get(i).getIscl())) {
                    itmeStr += "【处理】";
                }
                /**
                 * 开启时打印单价和金额
                 */
                if (ischeck == 1) {
                    // With prices on, the name is wrapped alone at width 15 and the quantity ×
                    // price = payment line follows, indented by two spaces.
                    printStr.append(getStringByEnter(namemoss, 15,
                            itmeStr));
                    printStr.append("\n");

                    printStr.append("  ");
                    printStr.append(bean.getList().get(i)
                            .getAmount() + "");
                    printStr.append(bean.getList().get(i)
                            .getUnit_name() + "");

                    printStr.append(" X ");

                    printStr.append(bean.getList().get(i).getSprice()
                            + "");
                    printStr.append("元 = ");

                    printStr.append(bean.getList().get(i)
                            .getPayment()
                            + "");
                    printStr.append(" 元 ");
                    printStr.append("\n");
                } else {
                    // 这里错开一点排版好看点
                    itmeStr += " X ";
                    // With prices off, quantity and unit are joined to the name before wrapping,
                    // so they can wrap together.
                    itmeStr += bean.getList().get(i).getAmount();
                    itmeStr += bean.getList().get(i).getUnit_name();
                    printStr.append(getStringByEnter(namemoss, 15,
                            itmeStr));
                    printStr.append("\n");
                }


                // Only the stored value "1" enables this line. Goods with an empty spec are
                // skipped even when it is enabled.
                if ("1".equals(ptspec)) {
                    //没有规格的商品不打印规格
                    if (!TextUtils.isEmpty(bean.getList().get(i).getSpec())) {
                        String guige = "商品规格：";
                        String ggcon = bean.getList().get(i).getSpec();
                        guige += ggcon;
                        printStr.append(guige);
                        printStr.append("\n");
                    }

                }
                if ("1".equals(ptregx)) {
                    //没有条形码的商品不打印条码
                    if (!TextUtils.isEmpty(bean.getList().get(i).getBarcode())) {
                        String barcode = "商品条码：";
                        String barcodecon = bean.getList().get(i).getBarcode();
                        barcode += barcodecon;
                        printStr.append(barcode);
                        printStr.append("\n");
                    }

                }


                // The batch line has no setting. It appears for any item whose batch is non-empty.
                if (!TextUtils.isEmpty(bean.getList().get(i).getBatch())) {
                    String batch = "商品批次：";
                    String batchcon = bean.getList().get(i).getBatch();
                    batch += batchcon;
                    printStr.append(batch);
                    printStr.append("\n");
                }

                // The separator goes between items only, never after the last one. An empty list
                // prints the header, the rule and the footer with no item rows.
                if (i != bean.getList().size() - 1) {
                    printStr
                            .append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    printStr.append("\n");
                }
            }
            printStr.append("-------------------------------");
            printStr.append("\n");
            /**
             * 下部的设置
             */
            printStr.append("商品数量：");
            // The quantity total comes from the item list by unit, not from the payment sum.
            printStr.append(getAmountForDiaoboByUnit(printank,bean.getList()));

            printStr.append("\n");

            // The amount line follows the same ischeck switch as the per-item prices. The sum is
            // rounded with myUtil.rounds, so it can differ from the raw per-line payments.
            if (ischeck == 1) {
                printStr.append("单据金额："
                        + myUtil.rounds(numzong));
                printStr.append("元");
                printStr.append("\n");
            }
            printStr.append("开单人：");
            printStr.append(bean.getCreater());
            printStr.append("\n");
            // An empty auditer omits the whole line in the normal layout.
            if (!TextUtils.isEmpty(bean.getAuditer())) {
                printStr.append("审核人：");
                printStr.append(bean.getAuditer());
                printStr.append("\n");
            }
        } else {
            //紧凑模式
            printtopstr += "                    调拨单" + weiserrq;
            printtopstr += "\n";
            printtopstr += "单号：";
            printtopstr += bean.getFormid();
            printtopstr += "\n";
            printtopstr += "出货仓库：";
            printtopstr += bean.getStorageout();
            // In the compact layout both warehouses share one line, separated by three spaces.
            printtopstr += "   ";
            printtopstr += "入货仓库：";
            printtopstr += bean.getStoragein();
            printtopstr += "\n";
            printtopstr += "开单时间：";
            printtopstr += bean.getCreatetime();
            printtopstr += "\n";
            printtopstr += "审核时间：";
            printtopstr += bean.getAuditetime();
            printtopstr += "\n";
            printtopstr += "-----------------------------------------------";
            printtopstr += "\n";
            printStr.append(printtopstr);

            double numzong = 0;
            for (int i = 0; i < bean.getList().size(); i++) {
                numzong += bean.getList().get(i).getPayment();
                String itmeStr = (i + 1) + ".";

                itmeStr += bean.getList().get(i).getGoods_name();

                if ("1".equals(bean.getList().get(i).getIscl())) {
                    itmeStr += "【处理】";
                }
                if (ischeck == 1) {
                    // The compact layout wraps names at 21 instead of 15, to match its longer
                    // 47-character rule.
                    printStr.append(getStringByEnter(namemoss, 21,
                            itmeStr));
                    printStr.append("\n");

                    printStr.append("  ");
                    printStr.append(bean.getList().get(i)
                            .getAmount() + "");
                    printStr.append(bean.getList().get(i)
                            .getUnit_name() + "");

                    printStr.append(" X ");

                    printStr.append(bean.getList().get(i).getSprice()
                            + "");
                    printStr.append("元 = ");

                    printStr.append(bean.getList().get(i)
                            .getPayment()
                            + "");
                    printStr.append(" 元 ");
                    printStr.append("\n");
                } else {
                    // 这里错开一点排版好看点
                    itmeStr += " X ";
                    itmeStr += bean.getList().get(i).getAmount();
                    itmeStr += bean.getList().get(i).getUnit_name();
                    printStr.append(getStringByEnter(namemoss, 21,
                            itmeStr));
                    printStr.append("\n");
                }


                if ("1".equals(ptspec)) {
                    //没有规格的商品不打印规格
                    if (!TextUtils.isEmpty(bean.getList().get(i).getSpec())) {
                        String guige = "商品规格：";
                        String ggcon = bean.getList().get(i).getSpec();
                        guige += ggcon;
                        printStr.append(guige);
                        printStr.append("\n");
                    }

                }
                if ("1".equals(ptregx)) {
                    //没有条形码的商品不打印条码
                    if (!TextUtils.isEmpty(bean.getList().get(i).getBarcode())) {
                        String barcode = "商品条码：";
                        String barcodecon = bean.getList().get(i).getBarcode();
                        barcode += barcodecon;
                        printStr.append(barcode);
                        printStr.append("\n");
                    }

                }


                if (!TextUtils.isEmpty(bean.getList().get(i).getBatch())) {
                    String batch = "商品批次：";
                    String batchcon = bean.getList().get(i).getBatch();
                    batch += batchcon;
                    printStr.append(batch);
                    printStr.append("\n");
                }

                if (i != bean.getList().size() - 1) {
                    printStr
                            .append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    printStr.append("\n");
                }

            }
            printStr.append("-----------------------------------------------");
            printStr.append("\n");
            printStr.append("商品数量：");
            printStr.append(getAmountForDiaoboByUnit(printank,bean.getList()));
            printStr.append("\n");

            if (ischeck == 1) {
                printStr.append("单据金额："
                        + myUtil.rounds(numzong));
                printStr.append("元");
                printStr.append("\n");
            }
            // Creator and auditer share one line. The 审核人 label always prints, but the name only
            // when it is non-empty.
            printStr.append("开单人：");
            printStr.append(bean.getCreater());
            printStr.append("   ");
            printStr.append("审核人：");
            if (!TextUtils.isEmpty(bean.getAuditer())) {
                printStr.append(bean.getAuditer());
            }
            printStr.append("\n");
        }

        // numstr is passed on unchanged. This method does nothing else with it.
        byte[] printBuff = getPrintByte_MPT_II(printank,
                printStr.toString(), numstr);
        print_data(printank, printBuff);
    }

}
