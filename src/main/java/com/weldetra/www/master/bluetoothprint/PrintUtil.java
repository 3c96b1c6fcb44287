package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.diaobo_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;
import com.weldetra.www.master.mvp.bean.TakeNoteDetail;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import com.weldetra.www.master.mvp.bean.AlsoNoteDetail;
import com.weldetra.www.master.mvp.bean.BorrowReturnActivityBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_bean;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_goods_bean;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.PayMoney2PDA;
import android.util.Log;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.bean.CashIncome;
import com.weldetra.www.master.bean.IncomeForm;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.bean.cunhuo_xiangxi_bean;
import com.weldetra.www.master.bean.newshangpinhuizongbean;
import com.weldetra.www.master.bean.peisong_kccx_Goods_bean;
import com.weldetra.www.master.bean.diaobo_bean;
import com.weldetra.www.master.bean.rijie_bean;
import com.weldetra.www.master.bean.MoneySumDay;
import com.weldetra.www.master.bean.HuanHuo;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import java.lang.reflect.Method;
import java.util.Set;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;

/**
 * 打印工具
 * Builds receipt text for borrow/return forms and sends it to the Bluetooth printer.
 * Builds plain-text receipts for the Bluetooth printer from form data and stored print settings.
 * Formats return receipts as plain text. It reads print options from SharedPreferences and passes
 * the text to the printer helpers.
 * Builds receipt text for the Bluetooth printer from a Form and the saved print settings, then
 * sends the converted bytes.
 * Builds receipt text for the two kinds of collection records and hands it to the printer as
 * bytes.
 * Builds plain-text delivery receipts and sends them to a Bluetooth printer. Line breaks and runs
 * of spaces are the only layout.
 * Builds receipt text for the Bluetooth printer and sends it. Each print method lays the text out
 * in one of two widths, picked by the "dayinjilx" setting, then converts and sends it only once
 * the whole text is built.
 * Builds the plain-text slip for a warehouse transfer (调拨) and sends it to the Bluetooth printer.
 * The normal and compact layouts differ in separator length, name wrap width and which fields
 * share a line.
 * Builds printable slips from sale data; the layout depends on the stored printer settings.
 * Builds receipt text from stored settings and sale data, then sends it to the printer.
 * 打印工具类
 * Builds the text of a pre-printed return or exchange slip from the saved print settings, the
 * order, its goods lists and the customer.
 * Builds the text of pre-printed exchange or return slips and sends it to the printer.
 * Static helpers that build plain-text receipts and hand them to the printer.
 * Assembles receipt text and passes it to getPrintByte_MPT_II and print_data for output.
 * Static helper that turns sales and return forms into plain receipt text for the Bluetooth
 * printer. It keeps no state, so every call re-reads the settings and the database.
 */
public class PrintUtil {
    public static final int width58 = 382;//58mm的宽度
    public static final int width80 = 535;//80mm的宽度

    public static final int len58 = 15;//58mm打印机的行长度
    public static final int len80 = 21;//80mm打印机的行长度

    /**
     * 把需要打印的字节发送给蓝牙打印服务。
     *
     * @param activity 上下文。
     * @param print    需要打印的字节
     */
    public static void print_data(Activity activity, byte[] print) {
        myApplication app = (myApplication) activity.getApplication();
        // Only STATE_CONNECTED sends data. STATE_CONNECTING, STATE_PRINTING, STATE_RECONNECT and
        // STATE_NONE show a message; any other state does nothing, so the bytes are dropped.
        if (null != app.getBlueService() && (app.getBlueService().getState() == BluetoothService.STATE_CONNECTED)) {
            app.getBlueService().write(print);
        } else if (null != app.getBlueService()) {
            if (app.getBlueService().getState() == BluetoothService.STATE_CONNECTING) {
                Toast.makeText(activity, "正在连接中……", Toast.LENGTH_SHORT).show();
            } else if (app.getBlueService().getState() == BluetoothService.STATE_PRINTING) {
                Toast.makeText(activity, "正在打印中……", Toast.LENGTH_SHORT).show();
            } else if (app.getBlueService().getState() == BluetoothService.STATE_RECONNECT) {
                Toast.makeText(activity, "正在重新连载中……", Toast.LENGTH_SHORT).show();
            } else if (app.getBlueService().getState() == BluetoothService.STATE_NONE) {
                Toast.makeText(activity, "还未连接打印机", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "还未连接打印机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取需要打印的字节
     *
     * @param activity   上下文
     * @param print      需要打印的实际文字
     * @param printCount 打印的份数
     * @return 发送给打印机的字节
     */
    private static byte[] getPrintByte_MPT_II(Activity activity, String print, int printCount) {
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");//0=gb2312,1=utf-8
        SharedPreferencesUtil.getInstance(activity).read("print_name");
        // 打印机类型(0:58打印机1:80打印机)
        String printType = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");

        String charsetName;
        // An empty or "0" setting means gb2312, and any other value means utf-8. The same rule is
        // repeated in printBorrow.
        if (TextUtils.isEmpty(print_biamna) || "0".equals(print_biamna)) {//无缓存，或缓存字符集为0，才使用gb2312
            charsetName = "gb2312";
        } else {
            charsetName = "utf-8";
        }

        // The type defaults to "0", so from here on the isEmpty checks on printType are always
        // false and only "0" versus other values matters.
        if (TextUtils.isEmpty(printType)) {
            printType = "0";
        }
        int len;
        int printWidth;
        if ("0".equals(printType)) {//58
            len = len58;
            printWidth = width58;
        } else {//80
            len = len80;
            printWidth = width80;
        }

        int flag = 0;
        //电子签章：不为空；getDZYZ==1；不是UTF-8；打印机类型不为空
        if (null != myUtil.hasImg(activity, myApplication.getUser(activity).getEl_sign()) && (myApplication.getDZYZ(activity) == 1 && "gb2312".equals(charsetName)) && (!TextUtils.isEmpty(printType)))
            flag = 1;//要打印签章

        //页尾打印的文字
        String s = "";
        // Footer text is added only when sys017 is exactly "1" and sys016 is present.
        if (myApplication.getUser(activity).getSysSet() != null && myApplication.getUser(activity).getSysSet().get("sys017") != null && myApplication.getUser(activity).getSysSet().get("sys017").equals("1") && myApplication.getUser(activity).getSysSet().get("sys016") != null) {
            s = myApplication.getUser(activity).getSysSet().get("sys016").toString();
        }
        //设置打印间隔时间
        myApplication app = (myApplication) activity.getApplication();
        // The print interval is set only while the service is in STATE_CONNECTED. It is 300 with a seal
        // and 5000 without.
        if (null != app.getBlueService() && (app.getBlueService().getState() == BluetoothService.STATE_CONNECTED)) {
            if (flag != 0)
                app.getBlueService().times = 300L;
            else
                app.getBlueService().times = 5000L;
        }
        try {

            StringBuffer sb = new StringBuffer(print);
            UserInfo users = myApplication.getUser(activity);
            //是否有企业名称
            String enterprise_name = users.getEnterprise_name();
            if (!TextUtils.isEmpty(enterprise_name)) {
                sb.append("公司名称：").append(enterprise_name).append("\n");
            }
            if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys011"))) {
                sb.append("公司电话：").append(myApplication.getUser(activity).getSysSet().get("sys011")).append("\n");
            }
            if (!TextUtils.isEmpty(printType) && !"0".equals(printType)) {//80
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys007"))) {
                    sb.append("工商营业执照:").append(myApplication.getUser(activity).getSysSet().get("sys007")).append("\n");
                }
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys006"))) {
                    sb.append("食品流通许可证号:").append(myApplication.getUser(activity).getSysSet().get("sys006")).append("\n");
                }
                sb.append("-----------------------------------------------").append("\n");
            } else {//58
                // On the 58 mm layout, each licence number goes on its own line, indented two
                // spaces. In bitmap mode that line is drawn at x = 15.
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys007"))) {
                    sb.append("工商营业执照:").append("\n  ").append(myApplication.getUser(activity).getSysSet().get("sys007")).append("\n");
                }
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys006"))) {
                    sb.append("食品流通许可证号:").append("\n  ").append(myApplication.getUser(activity).getSysSet().get("sys006")).append("\n");
                }
                sb.append("-------------------------------").append("\n");
            }
            if (!s.equals("")) {//是否有页尾打印的文字
                sb.append(getStringByEnter(charsetName, len, s)).append("\n");
                sb.append("-------------------------------").append("\n");
            }

            if (TextUtils.isEmpty(printType) || "0".equals(printType)) {//58
                sb.append("本系统由示例软件工作室\n提供，联系电话：400-000\n-0000").append("\n\n");
            } else {//80
                sb.append("本系统由示例软件工作室提供，\n联系电话：400-000-0000").append("\n\n\n\n\n");
            }
            //有电子印章要打印：字符串转位图
            if (flag != 0) {
                String[] strs = sb.toString().split("\n");
                //电子印章
                Bitmap dainziyinzhangBitmap = BitmapFactory.decodeFile(myUtil.hasImg(activity, myApplication.getUser(activity).getEl_sign()));
                //主内容+印章
                Bitmap bitmap = Bitmap.createBitmap(printWidth, (strs.length + 5) * 30 + 10 > dainziyinzhangBitmap.getHeight() ? (strs.length + 5) * 30 + 10 : dainziyinzhangBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                //画笔
                Paint paint = new Paint();
                canvas.drawColor(Color.WHITE);// 设置背景颜色
                paint.setColor(Color.BLACK);// 设置字体颜色
                paint.setTextSize(23);//设置字体大小
                //签章色值替换MULTIPLY
                if (!(".png").equals(myApplication.getUser(activity).getEl_sign().substring(myApplication.getUser(activity).getEl_sign().lastIndexOf(".")).toLowerCase(Locale.CHINA))) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                }

                //画内容
                int y = 5;
                for (int i = 0; i < strs.length; i++) {
                    String str = strs[i];
                    // The checks run from the longest leading-space prefix to the shortest. If
                    // they were reordered, a four-space line would be caught by the one-space
                    // branch. Only four-space lines are trimmed, and they are drawn at x = 125.
                    if (str.length() > 3 && "    ".equals(str.substring(0, 4))) {//缩进四个字符
                        str = str.trim();//去除空格
                        canvas.drawText(str, 125, y, paint);
                    } else if (str.length() > 2 && "   ".equals(str.substring(0, 3))) {//缩进三个字符
                        canvas.drawText(str, 20, y, paint);
                    } else if (str.length() > 1 && "  ".equals(str.substring(0, 2))) {//缩进两个字符
                        canvas.drawText(str, 15, y, paint);
                    } else if (str.length() > 0 && " ".equals(str.substring(0, 1))) {//缩进一个字符
                        canvas.drawText(str, 10, y, paint);
                    } else if (!"".equals(str)) {
                        // Any unindented line containing "~~~" or "---" is redrawn as a fixed
                        // 40-character rule. A separator that begins with a space is not replaced,
                        // because an indent branch above catches it first.
                        if (str.contains("~~~")) {
                            str = "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~";
                            canvas.drawText(str, 0, y + 5, paint);
                        } else if (str.contains("---")) {
                            str = "----------------------------------------";//40
                            canvas.drawText(str, 0, y + 5, paint);
                        } else
                            canvas.drawText(str, 5, y + 5, paint);
                    }
                    y += 30;
                }
                // The seal's top edge sits five lines above the last text line. With 20 lines that
                // is (20 - 5) * 30 + 5 = 455. With fewer than five lines the value goes negative
                // and is clamped to 0 below.
                y = ((strs.length - 5) * 30) + 5;
                //画印章
                canvas.drawBitmap(dainziyinzhangBitmap, width58 - dainziyinzhangBitmap.getWidth(), y > 0 ? y : 0, paint);

                OutputStream os = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "a.jpg"));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

                canvas.save();
                canvas.save();
                canvas.restore();
                ArrayList<Byte> list = new ArrayList<>();
                int height = bitmap.getHeight();
                // ESC 3 0 is the ESC/POS command that sets line spacing to zero, so the 24-dot
                // image bands print with no gap between them. ESC 2 after the loop restores the
                // default spacing.
                list.add((byte) 0x1B);
                list.add((byte) 0x33);
                list.add((byte) 0x00);
                for (int i = 0; i < printCount; i++) {
                    // The image is sent in 24-row bands, one per copy. A 760-pixel canvas gives
                    // bands at k = 0 to 744, which is 32 bands. A null band ends the current copy
                    // early.
                    for (int k = 0; k < height; k += 24) {
                        Byte[] bmpByte = PRTReadBmpPrintData(bitmap, k);
                        if (bmpByte == null) break;
                        List<Byte> asList = Arrays.asList(bmpByte);
                        list.addAll(asList);
                    }
                }
                list.add((byte) 0x1B);
                list.add((byte) 0x32);

                Byte[] bytes = list.toArray(new Byte[]{});
                byte[] Package = new byte[bytes.length * printCount];
                for (int i = 0; i < bytes.length; i++) {
                    Package[i] = bytes[i];
                }
                return Package;
            } else {
                //无电子印章，直接获取打印字符并返回
                if (printCount > 1) {//打印多份：第一份直接打印
                    String s1 = sb.toString();
                    for (int i = 1; i < printCount; i++) {//多份
                        sb.append(s1);
                    }
                }
                return sb.toString().getBytes(Charset.forName(charsetName));
            }

        } catch (Exception e) {
            return "\n".getBytes(Charset.forName(charsetName));
        }
    }

    /**
     * Totals the ordered amounts by unit size: big, middle and small. Items with a null gpid are
     * skipped. Only the first unit whose name matches is counted. For example, 2 of a level-3 unit
     * plus 5 of a level-1 unit gives "大:2 中:0 小:5 ".
     */
    public static String getAmountByUnit(Activity activity, List<SaleGoods2PDA> goodsList) {
        StringBuffer sb = new StringBuffer();
        if (null != goodsList && goodsList.size() > 0) {
            int big = 0;//大单位数量
            int middle = 0;//中单位数量
            int small = 0;//小单位数量
            for (int i = 0; i < goodsList.size(); i++) {
                String gpid = goodsList.get(i).getGpid();//id
                if (null == gpid) {
                    continue;
                }
                List<GoodsUnits2PDA> ggUnits = dbhelpUtil.getGoodsUnit4GoodsId(activity, gpid);
                for (GoodsUnits2PDA unit : ggUnits) {
                    if (goodsList.get(i).getUnit_name().equals(unit.getUnit_name())) {//商品购买单位名称和商品中的比较：对应的等级，1==小，2==中，3==大
                        if (unit.getIlevel() == 1) {
                            small += goodsList.get(i).getAmount();
                        } else if (unit.getIlevel() == 2) {
                            // Level 2 counts as middle only when the goods have three units, and
                            // as big when they have two. For any other unit count it is not added.
                            if (ggUnits.size() == 3) {//三个：大中小
                                middle += goodsList.get(i).getAmount();
                            } else if (ggUnits.size() == 2) {//两个：大小
                                big += goodsList.get(i).getAmount();
                            }
                        } else if (unit.getIlevel() == 3) {
                            big += goodsList.get(i).getAmount();
                        }
                        break;
                    }
                }
            }
            // If every total is zero, the result is an empty string.
            if (big != 0 || middle != 0 || small != 0) {
                sb.append("大:" + big + " ");
                sb.append("中:" + middle + " ");
                sb.append("小:" + small + " ");
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same unit-level rules as getAmountByUnit, applied to transfer goods.
     */
    public static String getAmountForDiaoboByUnit(Activity activity, List<diaobo_goods_bean> goodsList) {
        StringBuffer sb = new StringBuffer();
        if (null != goodsList && goodsList.size() > 0) {
            int big = 0;//大单位数量
            int middle = 0;//中单位数量
            int small = 0;//小单位数量
            for (int i = 0; i < goodsList.size(); i++) {
                String gpid = goodsList.get(i).getGpid();//id
                if (null == gpid) {
                    continue;
                }
                List<GoodsUnits2PDA> ggUnits = dbhelpUtil.getGoodsUnit4GoodsId(activity, gpid);
                for (GoodsUnits2PDA unit : ggUnits) {
                    if (goodsList.get(i).getUnit_name().equals(unit.getUnit_name())) {//商品购买单位名称和商品中的比较：对应的等级，1==小，2==中，3==大
                        if (unit.getIlevel() == 1) {
                            small += goodsList.get(i).getAmount();
                        } else if (unit.getIlevel() == 2) {
                            if (ggUnits.size() == 3) {//三个：大中小
                                middle += goodsList.get(i).getAmount();
                            } else if (ggUnits.size() == 2) {//两个：大小
                                big += goodsList.get(i).getAmount();
                            }
                        } else if (unit.getIlevel() == 3) {
                            big += goodsList.get(i).getAmount();
                        }
                        break;
                    }
                }
            }
            if (big != 0 || middle != 0 || small != 0) {
                sb.append("大:" + big + " ");
                sb.append("中:" + middle + " ");
                sb.append("小:" + small + " ");
            }
        }
        return sb.toString();
    }

    public static void printBorrow(Activity activity, BorrowAddBean addBean, String title) {
        SharedPreferencesUtil.getInstance(activity).read("print_tm");
        SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        SharedPreferencesUtil.getInstance(activity).read("print_pici");
        SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");

        String charsetName;
        if (TextUtils.isEmpty(print_biamna) || "0".equals(print_biamna)) {//无缓存，或缓存字符集为0，才使用gb2312
            charsetName = "gb2312";
        } else {
            charsetName = "utf-8";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("\n" + "\n");
        int len;
        if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {//58
            // The title is centred by hand: 11 leading spaces on 58 mm and 20 on 80 mm.
            sb.append("           ").append(title).append("\n");
            len = len58;
        } else {//80
            sb.append("                    ").append(title).append("\n");
            len = len80;//21
        }
        sb.append("单号：").append(addBean.getFormid()).append("\n");
        sb.append("客  户：").append(addBean.getContacts_name()).append("\n");
        String realName = myApplication.getUser(activity).getRealName();
        // The handler's name and phone lines are left out when the value is null.
        if (null != realName) sb.append("经手人：").append(realName).append("\n");
        String tel = myApplication.getUser(activity).getTel();
        if (null != tel) sb.append("经手人电话：").append(tel).append("\n");
        sb.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");
        sb.append("-------------------------------").append("\n");
        for (int i = 0; i < addBean.getDetailList().size(); i++) {
            TakeNoteDetail detail = addBean.getDetailList().get(i);
            sb.append(getStringByEnter(charsetName, len, (i + 1) + "." + detail.getGoodsName() + " * " + detail.getAmount() + detail.getUnit_name())).append("\n");
            if (i != addBean.getDetailList().size() - 1) {
                // This separator begins with a space. In bitmap mode it is drawn as written at x =
                // 10, not as a full-width rule.
                sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
            }

        }
        sb.append("-------------------------------").append("\n");
        sb.append("合计数量：").append(addBean.getTotle_num()).append("\n");
        sb.append("\n客户签字:______________(签字有效)").append("\n");

        // Borrow slips always print one copy.
        byte[] bytes = PrintUtil.getPrintByte_MPT_II(activity, sb.toString(), 1);
        PrintUtil.print_data(activity, bytes);
    }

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

	public static void print_sale(Activity act, Sales2PDA saledetail2,
			CustomerDetail customer, int checked, String type) {//打印销售单
		String print_tm=SharedPreferencesUtil.getInstance(act).read("print_tm");
		String print_gg=SharedPreferencesUtil.getInstance(act).read("print_gg");
		String dayinjilx=SharedPreferencesUtil.getInstance(act).read("dayinjilx");
		String print_pici=SharedPreferencesUtil.getInstance(act).read("print_pici");
		String print_bzq=SharedPreferencesUtil.getInstance(act).read("print_bzq");
		String print_shangpin_bianma=SharedPreferencesUtil.getInstance(act).read("print_shangpin_bianma");
		String print_kehu_bianhao=SharedPreferencesUtil.getInstance(act).read("print_kehu_bianhao");
		String print_biamna=SharedPreferencesUtil.getInstance(act).read("print_biamna");
		String customer_number=dbhelpUtil.get_MyCustomer_by_sid(act, customer.getScid()).getNumber();
		String print_yushoukuan=SharedPreferencesUtil.getInstance(act).read("print_yushoukuan");

		// The printer text defaults to gb2312. Any non-empty print_biamna other than "0" switches
		// to UTF-8, which also changes the byte budget used for wrapping.
		String encode="gb2312";
		if (!TextUtils.isEmpty(print_biamna)){
			if (!"0".equals(print_biamna)){
				encode="utf-8";
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("\n\n");
		// An empty or "0" dayinjilx selects the minimal layout in the else branch. That layout
		// wraps at 15 characters instead of 21 and uses shorter rules.
		if (!TextUtils.isEmpty(dayinjilx)&&!"0".equals(dayinjilx)){//如果打印是 非极简
			sb.append("                    ");
			sb.append(type);
			sb.append("\n");
			sb.append("单号：");
			sb.append(saledetail2.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customer.getCname());
			sb.append("   ");
			// The number line ends with its own newline. When it is skipped, the salesperson text
			// continues on the customer line after three spaces.
			if ((print_kehu_bianhao.equals("1"))){//勾选根据编号打印
				if (customer_number!=null&&!customer_number.equals("")) {
					sb.append("编  号：");
					sb.append(customer_number);
					sb.append("\n");
				}
			}
			String realname= myApplication.getUser(act).getRealName();
			sb.append("销售人员：");
			sb.append(realname==null?"":realname);
			sb.append("\n");
			String tel= myApplication.getUser(act).getTel();
			if (tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			// The advance balance is printed only while print_yushoukuan is empty or "0"; any
			// other value hides it.
			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){//勾选后 不打印 开单预收款
				sb.append("预收款余额：");
				sb.append(customer.getAdv_received());
				sb.append("元");
				sb.append("   ");
			}
			sb.append("累计欠款：");
			sb.append(customer.getReceivables());
			sb.append("元");
			sb.append("\n");
			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
			sb.append("\n");
			sb.append("-----------------------------------------------");
			sb.append("\n");
			for (int i = 0; i < saledetail2.getList().size(); i++) {
				String cid = saledetail2.getList().get(i).getGpid();
				sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(act, cid);//获取这个商品
				dbhelpUtil.getGoodsUnit4GoodsId(act,cid);
				String huohao=null;
				// A null bean throws here and the catch leaves huohao null, so the item prints
				// without its code.
				try{
					huohao=bean.getHuohao();
				}catch(Exception e){}
				// The goods code is shown unless print_shangpin_bianma is "0" or empty; a null
				// setting counts as on.
				if(huohao!=null&&!"".equals(huohao)&&!"0".equals(print_shangpin_bianma)&&!"".equals(print_shangpin_bianma)){//有货号且开启打印商品编码
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name()+"("+huohao+")";
					//组合发送数据
					sb.append(getStringByEnter(encode,21,f3));
				}else{
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name();
					sb.append(getStringByEnter(encode,21,f3));
				}
				if ("1".equals(saledetail2.getList().get(i).getIscl())){
					sb.append("【");
					sb.append("处理");
					sb.append("】");
				}
				if("0".equals(saledetail2.getList().get(i).getStype())){//添加促销价标签
					sb.append("【促销价】");
				}else if("1".equals(saledetail2.getList().get(i).getStype())){//添加特殊价
					sb.append("【特殊价】");
				}else if ("3".equals(saledetail2.getList().get(i).getStype())){//添加赠品
					sb.append("【赠品】");
				}
				sb.append("\n");
				sb.append("  明细：");
				sb.append(saledetail2.getList().get(i).getAmount());//显示为数量+单位
				sb.append(saledetail2.getList().get(i).getUnit_name());
				sb.append(" X ");
				sb.append(saledetail2.getList().get(i).getPrice());
				sb.append("元 = ");
				// The line total is recomputed from amount times price, not read from the bean.
				// For example, 3 × 2.5 prints 7.5 after myUtil.rounds.
				sb.append(myUtil.rounds(saledetail2.getList().get(i).getAmount()
						* saledetail2.getList().get(i).getPrice()));
				sb.append("元");
				sb.append("\n");
				if ("1".equals(print_gg)){//打印商品规格
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getSpec())){//如果规格长度不为空才打印
						sb.append("  商品规格："+saledetail2.getList().get(i).getSpec());
						sb.append("\n");
					}
				}
				if ("1".equals(print_tm)){//打印商品条码
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getTm())){//如果条码长度不为空才打印
						sb.append("  商品条码："+saledetail2.getList().get(i).getTm());
						sb.append("\n");
					}
				}
				if ("1".equals(print_pici)){//打印商品批次
					sb.append("  商品批次："+(TextUtils.isEmpty(saledetail2.getList().get(i).getBatch())?"无批次":saledetail2.getList().get(i).getBatch()));
					sb.append("\n");
				}
				if ("1".equals(print_bzq)){//打印商品保质期
					sb.append("  商品保质期："+myUtil.getbzq(saledetail2.getList().get(i).getValid()));
					sb.append("\n");
				}

				String sdate=saledetail2.getList().get(i).getSdate()==null?"":saledetail2.getList().get(i).getSdate();
				if (!sdate.equals("")){
					sb.append("  生产日期："+sdate);
					sb.append("\n");
				}

				// The wavy separator goes between items only, never after the last one.
				if (i!=saledetail2.getList().size()-1){
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}

			}
			sb.append("-----------------------------------------------");
			sb.append("\n");
			sb.append("商品数量：");
			sb.append(getAmountByUnit(act, saledetail2.getList()));//返回数量+单位

			sb.append("\n");
			sb.append("单据总价：");
			sb.append(saledetail2.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// In the full layout, only one of the paid amount and the transfer amount is printed,
			// and a positive paid amount takes precedence. When neither is positive, "0元" is
			// shown.
			if (saledetail2.getMoney_shifu()!=null
					&& saledetail2.getMoney_shifu()>0){
				sb.append("实收金额：");
				sb.append(saledetail2.getMoney_shifu());
				sb.append("元");
			}  else if(saledetail2.getMoney_bankkou()!=null&&saledetail2.getMoney_bankkou()>0){
				sb.append("转账金额：");
				sb.append(saledetail2.getMoney_bankkou());
				sb.append("元");
			}else{
				sb.append("实收金额：");
				sb.append("0元");
			}
			sb.append("   ");
			if (saledetail2.getMoney_zhekou()!=null
					&& saledetail2.getMoney_zhekou()>0){
				sb.append("抹零金额：");
				sb.append(saledetail2.getMoney_zhekou());
				sb.append("元");
			}else{
				sb.append("抹零金额：");
				sb.append("0元");
			}
			sb.append("\n");
			if (saledetail2.getMoney_yingshou()!=null
					&& saledetail2.getMoney_yingshou()>0){
				sb.append("新增欠款：");
				sb.append(saledetail2.getMoney_yingshou());
				sb.append("元");
			}  else{
				sb.append("新增欠款：");
				sb.append("0元");
			}
			sb.append("   ");
			if (saledetail2.getMoney_yushoukouchu()!=null
					&& saledetail2.getMoney_yushoukouchu()>0){
				sb.append("预收扣除：");
				sb.append(saledetail2.getMoney_yushoukouchu());
				sb.append("元");
			}  else{
				sb.append("预收扣除：");
				sb.append("0元");
			}
			sb.append("\n");
			// The settlement name is compared with the customer's scid, ignoring case, and is
			// printed only when it differs and is non-empty.
			if (saledetail2.getFinalcsName()!=null&&
					!saledetail2.getFinalcsName().equals("")&&
					!saledetail2.getFinalcsName().equalsIgnoreCase(customer.getScid())){//结算客户不为空并且不等于当前客户，才会打印上结算客户
				sb.append("结算客户：");
				sb.append(saledetail2.getFinalcsName());
				sb.append("\n");
			}
			if (saledetail2.getMark()!=null&&!saledetail2.getMark().equals("")){//如果备注不为空
				sb.append("备注：");
				// The remark is trimmed before wrapping, so leading spaces do not count against
				// the line width.
				sb.append(getStringByEnter(encode,21,saledetail2.getMark().trim()));
				sb.append("\n");
			}



			// Only a receipt whose type is exactly "销售单" gets the signature line.
			if("销售单".equals(type)){
				sb.append("\n收货人:______________________(签字有效)");
				sb.append("\n");
			}
		}else{
			//极简格式
			//开始打印的内容
			sb.append("           ");
			sb.append(type);
			sb.append("\n");
			sb.append("单号：");
			sb.append(saledetail2.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customer.getCname());
			sb.append("\n");
			if ((print_kehu_bianhao.equals("1"))){//勾选根据编号打印
				if (customer_number!=null&&!customer_number.equals("")) {
					sb.append("编  号：");
					sb.append(customer_number);
					sb.append("\n");
				}
			}
			String realname= myApplication.getUser(act).getRealName();
			if (realname!=null) {
				sb.append("销售人员：");
				sb.append(realname);
				sb.append("\n");
			}
			String tel= myApplication.getUser(act).getTel();
			if (tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){//勾选后 不打印 开单预收款
				sb.append("预收款余额：");
				sb.append(customer.getAdv_received());
				sb.append("元");
				sb.append("\n");
			}
			sb.append("累计欠款：");
			sb.append(customer.getReceivables());
			sb.append("元");
			sb.append("\n");
			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
			sb.append("\n");
			sb.append("-------------------------------");
			sb.append("\n");
			for (int i = 0; i < saledetail2.getList().size(); i++) {
				String cid = saledetail2.getList().get(i).getGpid();
				sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(act, cid);//获取这个商品
				dbhelpUtil.getGoodsUnit4GoodsId(act,cid);
				String huohao=null;
				try{
					huohao=bean.getHuohao();
				}catch(Exception e){}
				if(huohao!=null&&!"".equals(huohao)&&!"0".equals(print_shangpin_bianma)&&!"".equals(print_shangpin_bianma)){//有货号且开启打印商品编码
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name()+"("+huohao+")";
					//组合发送数据
					sb.append(getStringByEnter(encode,15,f3));
				}else{
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name();
					sb.append(getStringByEnter(encode,15,f3));
				}
				if ("1".equals(saledetail2.getList().get(i).getIscl())){
					sb.append("【");
					sb.append("处理");
					sb.append("】");
				}
				if("0".equals(saledetail2.getList().get(i).getStype())){//添加促销价标签
					sb.append("【促销价】");
				}else if("1".equals(saledetail2.getList().get(i).getStype())){//添加特殊价
					sb.append("【特殊价】");
				}else if ("3".equals(saledetail2.getList().get(i).getStype())){//添加赠品
					sb.append("【赠品】");
				}

				sb.append("\n");
				sb.append("  明细：");
				sb.append(saledetail2.getList().get(i).getAmount());//显示为数量+单位
				sb.append(saledetail2.getList().get(i).getUnit_name());
				sb.append(" X ");
				sb.append(saledetail2.getList().get(i).getPrice());
				sb.append("元 = ");
				sb.append(myUtil.rounds(saledetail2.getList().get(i).getAmount()
						* saledetail2.getList().get(i).getPrice()));
				sb.append("元");
				sb.append("\n");

				if ("1".equals(print_gg)){//打印商品规格
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getSpec())){//如果规格长度不为空才打印
						sb.append("  商品规格："+saledetail2.getList().get(i).getSpec());
						sb.append("\n");
					}
				}
				if ("1".equals(print_tm)){//打印商品条码
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getTm())){//如果条码长度不为空才打印
						sb.append("  商品条码："+saledetail2.getList().get(i).getTm());
						sb.append("\n");
					}
				}
				if ("1".equals(print_pici)){//打印商品批次
					sb.append("  商品批次："+(TextUtils.isEmpty(saledetail2.getList().get(i).getBatch())?"无批次":saledetail2.getList().get(i).getBatch()));
					sb.append("\n");
				}
				if ("1".equals(print_bzq)){//打印商品保质期
					sb.append("  商品保质期："+myUtil.getbzq(saledetail2.getList().get(i).getValid()));
					sb.append("\n");
				}

				String sdate=saledetail2.getList().get(i).getSdate()==null?"":saledetail2.getList().get(i).getSdate();
				if (!sdate.equals("")){
					sb.append("  生产日期："+sdate);
					sb.append("\n");
				}

				if (i!=saledetail2.getList().size()-1){
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}
			}
			sb.append("-------------------------------");
			sb.append("\n");
			sb.append("商品数量：");
			sb.append(getAmountByUnit(act, saledetail2.getList()));//返回数量+单位

			sb.append("\n");
			sb.append("单据总价：");
			sb.append(saledetail2.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// Unlike the full layout, each amount here is printed only when positive, and the paid
			// and transfer amounts can both appear.
			if (saledetail2.getMoney_shifu()!=null
					&& saledetail2.getMoney_shifu()>0){
				sb.append("实收金额：");
				sb.append(saledetail2.getMoney_shifu());
				sb.append("元");
				sb.append("\n");
			}
			if(saledetail2.getMoney_bankkou()!=null&&saledetail2.getMoney_bankkou()>0){
				sb.append("转账金额：");
				sb.append(saledetail2.getMoney_bankkou());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getMoney_zhekou()!=null
					&& saledetail2.getMoney_zhekou()>0){
				sb.append("抹零金额：");
				sb.append(saledetail2.getMoney_zhekou());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getMoney_yingshou()!=null
					&& saledetail2.getMoney_yingshou()>0){
				sb.append("新增欠款：");
				sb.append(saledetail2.getMoney_yingshou());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getMoney_yushoukouchu()!=null
					&& saledetail2.getMoney_yushoukouchu()>0){
				sb.append("预收扣除：");
				sb.append(saledetail2.getMoney_yushoukouchu());
				sb.append("元");
				sb.append("\n");
			}
			// The coupon deduction exists only in the minimal layout.
			if (saledetail2.getMoney_coupon()!=null
					&& saledetail2.getMoney_coupon()>0){
				sb.append("优惠券扣除：");
				sb.append(saledetail2.getMoney_coupon());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getFinalcsName()!=null&&
					!saledetail2.getFinalcsName().equals("")&&
					!saledetail2.getFinalcsName().equalsIgnoreCase(customer.getScid())){//结算客户不为空并且不等于当前客户，才会打印上结算客户
				sb.append("结算客户：");
				sb.append(saledetail2.getFinalcsName());
				sb.append("\n");
			}
			if (saledetail2.getMark()!=null&&!saledetail2.getMark().equals("")){//如果备注不为空
				sb.append("备注：");
				sb.append(getStringByEnter(encode,15,saledetail2.getMark().trim()));
				sb.append("\n");
			}
			if("销售单".equals(type)){
				sb.append("\n收货人:______________(签字有效)");
				sb.append("\n");
			}
		}

		// The assembled text is turned into printer bytes together with checked and then sent, so
		// every append above determines what is printed.
		print_data(act, getPrintByte_MPT_II(act,sb.toString(),checked));

	}

	/**
	 * Wraps content so no line exceeds len characters, measured in bytes of the chosen encoding. A
	 * null encode falls back to gb2312, and any exception, including a null content, yields "".
	 * Only the break points get "\n"; the last segment has none.
	 */
	public static String getStringByEnter(String encode,int len,
			String content) {//返回加好换行的字符串
		int l;//换行字节

		if (encode==null){
			encode=new String("");
		}
		// The byte budget assumes wide characters: 3 bytes each in UTF-8 and 2 in gb2312. With len
		// 21, gb2312 allows 42 bytes, which is 21 Chinese characters or 42 ASCII characters; UTF-8
		// allows 63 bytes, also 21 Chinese characters.
		if (encode.equalsIgnoreCase("utf-8")){
			l=len*3;
			encode="UTF-8";
		}else{
			l=len*2;
			encode="gb2312";
		}
		try{
			// Grows the prefix one character at a time. The first prefix over budget is cut before
			// its last character, and the rest is wrapped again recursively. With 25 Chinese
			// characters at gb2312 and len 21, the result is 21 characters, "\n", then 4.
			for(int i=1;i<content.length()+1;i++){
				String x=content.substring(0,i);
				int bl=x.getBytes(encode).length;
				if(bl>l){
					String y=content.substring(0,i-1);
					String z=content.substring(i-1);
					//剩余部分可能还需再次截取
					return y+"\n"+getStringByEnter(encode,len,z);
				}
			}
		}catch(Exception e){
			return "";
		}
		return content;//没有超出的话 返回原来的字符串 并没有换行
	}
	
    /**
     * 打印订货会销售单
     *
     * @param activity 当前界面
     * @param dhbean   订货会单据
     * @param pn       传给打印数据生成的参数
     */
    public static void print_ding_sale(Activity activity, dinghuo_tj_bean dhbean, int pn) {
        // Each setting is read as a string. Flags are enabled only by an exact "1", so an unset
        // value counts as off.
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici= SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq=SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_biamna= SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // The customer lookup runs once, before the layout is chosen. A null or empty number just
        // omits the 编号 line in both layouts.
        String number = dbhelpUtil.get_MyCustomer_by_sid(activity, dhbean.getCsid()).getNumber();
        String charset = "gb2312";
        // An empty print_biamna or "0" keeps gb2312, and any other value switches to utf-8. The
        // chosen charset is passed on to getStringByEnter for wrapping.
        if (!TextUtils.isEmpty(print_biamna)) {
            if ("0".equals(print_biamna)) {
                charset = "gb2312";
            } else {
                charset = "utf-8";
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");
        // An empty or "0" dayinjilx selects the narrow layout in the else branch, and any other
        // value selects the wide one. The wide layout uses 47-dash rules and wraps names at 21;
        // the narrow one uses 31-dash rules and wraps at 15. Keep both branches in step when
        // adding fields.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
            sb.append("                    ");
            sb.append("订货会销售单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(dhbean.getFormid());
            sb.append("\n");
            sb.append("单据状态:");
            // Only isps "0" reads as settled; any other value, null included, prints as awaiting
            // delivery.
            sb.append(("0".equals(dhbean.getIsps()) ? "已结清":"等待配送"));
            sb.append("   ");
            sb.append("订货会：");
            sb.append(dhbean.getD_name());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(dhbean.getCsname());
            sb.append("   ");
            // When the number is skipped, no newline follows the customer name, so the salesperson
            // label continues on the same line.
            if (print_kehu_bianhao.equals("1") && number != null && !"".equals(number)) {
                sb.append("编  号：");
                sb.append(number);
                sb.append("\n");
            }
            // Unlike the narrow layout, a null name still prints the label with an empty value.
            String saler = myApplication.getUser(activity).getRealName();
            sb.append("销售人员：");
            sb.append((saler == null ? "":saler));
            sb.append("\n");
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-----------------------------------------------");
            sb.append("\n");
            for (int j = 0; j < dhbean.getList().size(); j++) {
                StringBuffer product_name = new StringBuffer();
                sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, dhbean.getList().get(j).getGpid());
                String hh = null;
                // A null bean from the lookup throws here and is swallowed, leaving hh null, so
                // the name prints without the item number.
                try {
                    hh = bean.getHuohao();
                } catch (Exception ignored) {
                }
                // A null print_shangpin_bianma passes both string checks, so only an empty or "0"
                // setting suppresses the item number.
                if (hh != null && !"".equals(hh) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                    product_name.append("(" + hh + ")");
                } else {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                }
                if ("3".equals(dhbean.getList().get(j).getStype())) {
                    product_name.append("【赠品】");
                }
                sb.append(getStringByEnter(charset, 21, (j + 1) + "." + product_name.toString()));
                sb.append("\n");
                sb.append("  明细：");
                sb.append(dhbean.getList().get(j).getAmount());
                sb.append(dhbean.getList().get(j).getUni_name());
                sb.append(" X ");
                sb.append(dhbean.getList().get(j).getPrice());
                sb.append("元 = ");
                // Each line total is computed here from amount × price and rounded. The form total
                // below is printed as stored, not summed from these lines.
                sb.append(myUtil.rounds(dhbean.getList().get(j).getAmount() * dhbean.getList().get(j).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getSpec())) {
                        sb.append("  商品规格：" + dhbean.getList().get(j).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getBarcode())) {
                        sb.append("  商品条码：" + dhbean.getList().get(j).getBarcode());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_pici)) {
                    // Unlike spec and barcode, which are skipped when empty, the batch line always
                    // prints when enabled, with a placeholder for an empty batch.
                    sb.append("  商品批次：" + (TextUtils.isEmpty(dhbean.getList().get(j).getBatch()) ? "无批次" : dhbean.getList().get(j).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(dhbean.getList().get(j).getValid()));
                    sb.append("\n");
                }
                // The separator goes only between items. An empty list prints just the two dash
                // rules with nothing between.
                if (j != (dhbean.getList().size() - 1)) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-----------------------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(dhbean.getMoney_total());
            sb.append("元");
            sb.append("   ");
            sb.append("订货款剩余：");
            sb.append(myUtil.rounds(dhbean.getYe().doubleValue()));
            sb.append("元");
            sb.append("\n");
            // The signature line is printed only for settled forms, the same "0" test used for the
            // status.
            if (("0".equals(dhbean.getIsps()))) {
                sb.append("\n收货人:______________________(签字有效)");
                sb.append("\n");
            }
        } else {
            sb.append("       ");
            sb.append("订货会销售单");
            sb.append("\n");
            sb.append("单号：");
            sb.append(dhbean.getFormid());
            sb.append("\n");
            sb.append("单据状态:");
            sb.append(("0".equals(dhbean.getIsps()) ? "已结清":"等待配送"));
            sb.append("\n");
            sb.append("客  户：");
            sb.append(dhbean.getCsname());
            sb.append("\n");
            if (print_kehu_bianhao.equals("1") && number != null && !"".equals(number)) {
                sb.append("编  号：");
                sb.append(number);
                sb.append("\n");
            }
            sb.append("订货会：");
            sb.append(dhbean.getD_name());
            sb.append("\n");
            String saler = myApplication.getUser(activity).getRealName();
            if (saler != null) {
                sb.append("销售人员：");
                sb.append(saler);
                sb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");
            for (int j = 0; j < dhbean.getList().size(); j++) {
                StringBuffer product_name = new StringBuffer();
                sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, dhbean.getList().get(j).getGpid());
                String hh = null;
                try {
                    hh = bean.getHuohao();
                } catch (Exception ignored) {
                }
                if (hh != null && !"".equals(hh) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                    product_name.append("(" + hh + ")");
                } else {
                    product_name.append(j + 1);
                    product_name.append(".名称:");
                    product_name.append(dhbean.getList().get(j).getCname());
                }
                if ("3".equals(dhbean.getList().get(j).getStype())) {
                    product_name.append("【赠品】");
                }
                sb.append(getStringByEnter(charset, 15, (j + 1) + "." + product_name.toString()));
                sb.append("\n");
                sb.append("  明细：");
                sb.append(dhbean.getList().get(j).getAmount());
                sb.append(dhbean.getList().get(j).getUni_name());
                sb.append(" X ");
                sb.append(dhbean.getList().get(j).getPrice());
                sb.append("元 = ");
                sb.append(myUtil.rounds(dhbean.getList().get(j).getAmount() * dhbean.getList().get(j).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getSpec())) {
                        sb.append("  商品规格：" + dhbean.getList().get(j).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(dhbean.getList().get(j).getBarcode())) {
                        sb.append("  商品条码：" + dhbean.getList().get(j).getBarcode());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_pici)) {
                    sb.append("  商品批次：" + (TextUtils.isEmpty(dhbean.getList().get(j).getBatch()) ? "无批次" : dhbean.getList().get(j).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(dhbean.getList().get(j).getValid()));
                    sb.append("\n");
                }
                if (j != (dhbean.getList().size() - 1)) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(dhbean.getMoney_total());
            sb.append("元");
            sb.append("\n");
            sb.append("订货款剩余：");
            sb.append(myUtil.rounds(dhbean.getYe().doubleValue()));
            sb.append("元");
            sb.append("\n");
            if (("0".equals(dhbean.getIsps()))) {
                sb.append("\n收货人:______________(签字有效)");
                sb.append("\n");
            }
        }
        // The built text and pn go together to getPrintByte_MPT_II, and the result is sent through
        // print_data.
        print_data(activity, getPrintByte_MPT_II(activity, sb.toString(), pn));
    }

    /**
     * Builds the text of a return receipt and sends it to the printer.
     */
    public static void print_return(Activity act, Sales2PDA Sales, CustomerDetail customersdetail, int width, String auto68mm) {

        // These toggles (barcode, spec, batch, shelf life) print only when the stored value is
        // exactly "1". A missing value counts as off.
        String print_tm = SharedPreferencesUtil.getInstance(act).read("print_tm");
        String print_spec = SharedPreferencesUtil.getInstance(act).read("print_gg");
        String print_logo_style = SharedPreferencesUtil.getInstance(act).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(act).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(act).read("print_bzq");
        String print_shangpin_biama = SharedPreferencesUtil.getInstance(act).read("print_biamna");
        // 是否打印商品编码
        String print_goods_code = SharedPreferencesUtil.getInstance(act).read("print_shangpin_bianma");
        String print_customer_code = SharedPreferencesUtil.getInstance(act).read("print_kehu_bianhao");
        String customer_code = dbhelpUtil.get_MyCustomer_by_sid(act, Sales.getScid()).getNumber();
        // 预收款是否打印
        String yushoukuan = SharedPreferencesUtil.getInstance(act).read("print_yushoukuan");

        // 打印内容的字符集
        String txtCharsetName;
        // The charset depends on the "print_biamna" setting, not on the goods-code setting read
        // above. It is passed to every getStringByEnter call that wraps goods names and remarks.
        if (!TextUtils.isEmpty(print_shangpin_biama) && !"0".equals(print_shangpin_biama)) {
            txtCharsetName = "utf-8";
        } else {
            txtCharsetName = "gb2312";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");

        // Any non-empty value other than "0" selects the wide layout, which wraps at 21 with
        // 47-character rules. Otherwise the narrow layout wraps at 15 with 31-character rules.
        // Keep each wrap width in step with its rule lengths when editing.
        if (!TextUtils.isEmpty(print_logo_style) && !"0".equals(print_logo_style)) {
            sb.append("                    ");
            sb.append(auto68mm);
            sb.append("\n");
            sb.append("单号：");// 单号
            sb.append(Sales.getFormid());
            sb.append("\n");
            sb.append("客  户：");// 客户
            sb.append(customersdetail.getCname());
            sb.append("   ");
            // 显示客户编号
            if (print_customer_code.equals("1")) {
                if (customer_code != null && !"".equals(customer_code)) {
                    sb.append("编  号：");//编号
                    sb.append(customer_code);
                    sb.append("\n");

                }
            }
            // 销售员
            String consignee = myApplication.getUser(act).getRealName();
            sb.append("销售人员：");// 销售人员
            sb.append(TextUtils.isEmpty(consignee) ? "" : consignee);
            sb.append("\n");

            String tel = myApplication.getUser(act).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");// 销售人员电话
                sb.append(tel);
                sb.append("\n");
            }

            // 预收款
            if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
                sb.append("预收款余额：");
                sb.append(customersdetail.getAdv_received());//预收款余额
                sb.append("元");
                sb.append("   ");
            }
            // 客户应收款
            sb.append("累计欠款：");
            sb.append(customersdetail.getReceivables());//累计欠款
            sb.append("元");
            sb.append("\n");

            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
            sb.append("\n");
            sb.append("-----------------------------------------------");
            sb.append("\n");
            // 商品列表
            for (int i = 0; i < Sales.getList().size(); i++) {
                // The local lookup by gpid may find no row. The try block below covers that case.
                sale_goods_bean goodslist = dbhelpUtil.get_sale_goods_bean4cid(act, Sales.getList().get(i).getGpid());

                // 商品编码判断
                String huohao = null;
                // If the lookup returned null, the exception is swallowed and huohao stays
                // null. The item then prints as name only.
                try {
                    huohao = goodslist.getHuohao();
                } catch (Exception e) {

                }
                if (huohao != null && !"".equals(huohao)) {
                    // The code is left out only for "0" or "". A null setting matches neither, so
                    // the code is appended when the option was never saved.
                    if ("0".equals(print_goods_code) || "".equals(print_goods_code)) {
                        sb.append(getStringByEnter(txtCharsetName, 21, (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                    } else {
                        sb.append(getStringByEnter(txtCharsetName, 21,
                                (i + 1) + "." + Sales.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    }
                } else {
                    sb.append(getStringByEnter(txtCharsetName, 21,
                            (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                }
                sb.append("\n");
                sb.append("  明细：");
                sb.append(Sales.getList().get(i).getAmount());
                sb.append(Sales.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(Sales.getList().get(i).getPrice());
                sb.append("元");
                sb.append(" = ");
                sb.append(myUtil.rounds(Sales.getList().get(i).getAmount().intValue() * Sales.getList().get(i).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_spec)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getSpec())) {
                        sb.append("  商品规格：" + Sales.getList().get(i).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getTm())) {
                        sb.append("  商品条码：" + Sales.getList().get(i).getTm());
                        sb.append("\n");
                    }

                }

                if ("1".equals(print_pici)) {// 是否显示商品批次
                    sb.append("  商品批次：" + (TextUtils.isEmpty(Sales.getList().get(i).getBatch()) ? "无批次"
                            : Sales.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(Sales.getList().get(i).getValid()));
                    sb.append("\n");
                }

                // A null, empty, "4" or unrecognised return type all print as 其它. Only "1" to "3"
                // map to a specific reason.
                if (Sales.getList().get(i).getReturnType() == null
                        || Sales.getList().get(i).getReturnType().equals("")) {
                    sb.append("  退货原因：" + "其它");
                    sb.append("\n");
                } else {
                    String returnType = "其它";
                    if (Sales.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (Sales.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (Sales.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (Sales.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    }
                    sb.append("  退货原因：" + returnType);
                    sb.append("\n");
                }

                // There is no separator after the last item, so the list ends directly on the dash
                // rule.
                if (i != Sales.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");//分割线
                    sb.append("\n");
                }
            }
            sb.append("-----------------------------------------------");
            sb.append("\n");
            sb.append("商品数量：");
            sb.append(getAmountByUnit(act, Sales.getList()));
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(Sales.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // In the wide layout only one payment line is shown. A positive cash refund takes
            // precedence over a bank transfer, and when neither is positive a zero refund is
            // printed.
            if (Sales.getMoney_shifu() != null && Sales.getMoney_shifu() > 0) {
                sb.append("实退金额：");
                sb.append(Sales.getMoney_shifu());
                sb.append("元");
            } else if (Sales.getMoney_bankkou() != null && Sales.getMoney_bankkou() > 0) {
                sb.append("转账金额：");
                sb.append(Sales.getMoney_bankkou());
                sb.append("元");

            } else {
                sb.append("实退金额：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("   ");
            // The wide layout always prints these amounts paired two per line, writing 0 when a
            // value is null or not positive. This keeps the block a fixed height.
            if (Sales.getMoney_zhekou() != null && Sales.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(Sales.getMoney_zhekou());
                sb.append("元");
            } else {
                sb.append("抹零金额：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("\n");
            if (Sales.getMoney_yingshou() != null && Sales.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：");
                sb.append(Sales.getMoney_yingshou());
                sb.append("元");
            } else {
                sb.append("冲抵欠款：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("   ");
            if (Sales.getMoney_yushoukouchu() != null && Sales.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：");
                sb.append(Sales.getMoney_yushoukouchu());
                sb.append("元");
            } else {
                sb.append("冲抵预收：");
                sb.append("0");
                sb.append("元");
            }
            sb.append("\n");
            if ((Sales.getFinalcsName() != null) && (!Sales.getFinalcsName().equals(""))
                    && !Sales.getFinalcsName().equalsIgnoreCase(customersdetail.getScid())) {
                sb.append("结算客户：");
                sb.append(Sales.getFinalcsName());
                sb.append("\n");
            }
            if ((Sales.getMark() != null) && (!Sales.getMark().equals(""))) {
                sb.append("备注：");
                sb.append(getStringByEnter(txtCharsetName, 21, Sales.getMark().trim()));
                sb.append("\n");
            }

            // The signature line is added only when the title is exactly 退货单.
            if ("退货单".equals(auto68mm)) {
                sb.append("\n退货人:______________________(签字有效)");
                sb.append("\n");
            }
        } else {
            // The narrow layout uses a shorter title indent, and each header field gets its own
            // line.
            sb.append("           ");
            sb.append(auto68mm);
            sb.append("\n");
            sb.append("单号：");// 单号
            sb.append(Sales.getFormid());
            sb.append("\n");
            sb.append("客  户：");// 客户
            sb.append(customersdetail.getCname());
            sb.append("\n");
            // 显示客户编号
            if (print_customer_code.equals("1")) {
                if (customer_code != null && !customer_code.equals("")) {
                    sb.append("编  号：");//编号
                    sb.append(customer_code);
                    sb.append("\n");
                }
            }
            // 销售员
            String consignee = myApplication.getUser(act).getRealName();
            // Unlike the wide layout, a null name drops the salesperson line completely instead of
            // printing an empty label.
            if (consignee != null) {// 销售人员
                sb.append("销售人员：");
                sb.append(consignee);
                sb.append("\n");
            }

            String tel = myApplication.getUser(act).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");// 销售人员电话
                sb.append(tel);
                sb.append("\n");
            }
            // 预收款
            if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
                sb.append("预收款余额：");
                sb.append(customersdetail.getAdv_received());//预收款余额
                sb.append("元");
                sb.append("\n");
            }
            // 客户应收款
            sb.append("累计欠款：");
            sb.append(customersdetail.getReceivables());//累计欠款
            sb.append("元");
            sb.append("\n");

            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");
            // 商品列表
            for (int i = 0; i < Sales.getList().size(); i++) {
                sale_goods_bean goodslist = dbhelpUtil.get_sale_goods_bean4cid(act, Sales.getList().get(i).getGpid());
                // 商品编码判断
                String huohao = null;
                try {
                    huohao = goodslist.getHuohao();
                } catch (Exception e) {

                }
                if (huohao != null && !"".equals(huohao)) {
                    if ("0".equals(print_goods_code) || "".equals(print_goods_code)) {
                        sb.append(getStringByEnter(txtCharsetName, 15, (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                    } else {
                        sb.append(getStringByEnter(txtCharsetName, 15, (i + 1) + "." + Sales.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    }
                } else {
                    sb.append(getStringByEnter(txtCharsetName, 15, (i + 1) + "." + Sales.getList().get(i).getGoods_name()));
                }
                sb.append("\n");
                sb.append("  明细：");
                sb.append(Sales.getList().get(i).getAmount());
                sb.append(Sales.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(Sales.getList().get(i).getPrice());
                sb.append("元");
                sb.append(" = ");
                sb.append(myUtil.rounds(Sales.getList().get(i).getAmount().intValue() * Sales.getList().get(i).getPrice()));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_spec)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getSpec())) {
                        sb.append("  商品规格：" + Sales.getList().get(i).getSpec());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(Sales.getList().get(i).getTm())) {
                        sb.append("  商品条码：" + Sales.getList().get(i).getTm());
                        sb.append("\n");
                    }
                }
                if ("1".equals(print_pici)) {// 是否显示商品批次
                    sb.append("  商品批次：" + (TextUtils.isEmpty(Sales.getList().get(i).getBatch()) ? "无批次"
                            : Sales.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    sb.append("  商品保质期：" + myUtil.getbzq(Sales.getList().get(i).getValid()));
                    sb.append("\n");
                }
                // Only the narrow layout prints the production date. It is shown whenever the item
                // has one, with no setting involved.
                if (!TextUtils.isEmpty(Sales.getList().get(i).getSdate())) {
                    sb.append("  生产日期：" + Sales.getList().get(i).getSdate());
                    sb.append("\n");
                }
                if (Sales.getList().get(i).getReturnType() == null
                        || Sales.getList().get(i).getReturnType().equals("")) {
                    sb.append("  退货原因：" + "其它");
                    sb.append("\n");
                } else {
                    String returnType = "其它";
                    if (Sales.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (Sales.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (Sales.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (Sales.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    }

                    sb.append("  退货原因：" + returnType);
                    sb.append("\n");
                }
                if (i != Sales.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    sb.append("\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("商品数量：");
            sb.append(getAmountByUnit(act, Sales.getList()));
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(Sales.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // In the narrow layout each amount prints on its own line and only when positive. Null
            // or zero amounts are omitted, and a refund and a transfer can both appear.
            if (Sales.getMoney_shifu() != null && Sales.getMoney_shifu() > 0) {
                sb.append("实退金额：");
                sb.append(Sales.getMoney_shifu());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_bankkou() != null && Sales.getMoney_bankkou() > 0) {
                sb.append("转账金额：");
                sb.append(Sales.getMoney_bankkou());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_zhekou() != null && Sales.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(Sales.getMoney_zhekou());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_yingshou() != null && Sales.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：");
                sb.append(Sales.getMoney_yingshou());
                sb.append("元");
                sb.append("\n");
            }
            if (Sales.getMoney_yushoukouchu() != null && Sales.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：");
                sb.append(Sales.getMoney_yushoukouchu());
                sb.append("元");
                sb.append("\n");
            }
            if ((Sales.getFinalcsName() != null) && (!Sales.getFinalcsName().equals(""))
                    && !Sales.getFinalcsName().equalsIgnoreCase(customersdetail.getScid())) {
                sb.append("结算客户：");
                sb.append(Sales.getFinalcsName());
                sb.append("\n");
            }
            if ((Sales.getMark() != null) && (!Sales.getMark().equals(""))) {
                sb.append("备注：");
                sb.append(getStringByEnter(txtCharsetName, 15, Sales.getMark().trim()));
                sb.append("\n");
            }
            if ("退货单".equals(auto68mm)) {
                sb.append("\n退货人:______________(签字有效)");
                sb.append("\n");
            }
        }
        // The whole receipt is built before anything is sent, so the printer receives it in a
        // single call.
        print_data(act, getPrintByte_MPT_II(act, sb.toString(), width));
    }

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
        String print_biamna = sUtil.read("print_biamna");
        // Only an empty or "0" print_biamna setting selects gb2312; any other value selects utf-8.
        // The chosen charset is only used for wrapping goods names.
        String charsetName = (!TextUtils.isEmpty(print_biamna)&&!"0".equals(print_biamna)) ? "utf-8" : "gb2312";
        String zhanshizhong = myApplication.getUser(activity).getSysSet().get("sys025");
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

    //打印现金收款单
    public static void print_skd(Activity at, CashIncome cashIncome,int printNum,CustomerDetail customerDetail)
    {

        // The "dayinjilx" preference picks the layout: empty or "0" gives one field per line, any
        // other value pairs two fields on a line separated by three spaces.
        String dayinjilx = SharedPreferencesUtil.getInstance(at).read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");

        if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {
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
            String realName = myApplication.getUser(at).getRealName();
            if (realName != null) {
                sb.append("开单人：");
                sb.append(realName);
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
            String realName = myApplication.getUser(at).getRealName();
            sb.append("开单人：");
            sb.append(realName == null ? "" : realName);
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
        String dayinjilx = SharedPreferencesUtil.getInstance(at).read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");

        if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {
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
            String realName = myApplication.getUser(at).getRealName();
            if (realName != null) {
                sb.append("开单人：");
                sb.append(realName);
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
            String realName = myApplication.getUser(at).getRealName();
            sb.append("开单人：");
            sb.append(realName == null ? "" : realName);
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

	/**
	 * Builds the delivery slip text for one form and prints it. Preference flags are re-read on
	 * every call, so a settings change applies to the next print. Customer balances come from
	 * inUseCustomer, the staff name and phone from the logged-in user, and the rest from
	 * peisong_FormDetail.
	 */
	public static void print_peisong_d(Activity mActivity,int num,peisong_FormDetail peisong_FormDetail, CustomerDetail inUseCustomer) {
		String print_tm=SharedPreferencesUtil.getInstance(mActivity).read("print_tm");
		String print_gg=SharedPreferencesUtil.getInstance(mActivity).read("print_gg");
		String dayinjilx=SharedPreferencesUtil.getInstance(mActivity).read("dayinjilx");
		String print_pici=SharedPreferencesUtil.getInstance(mActivity).read("print_pici");
		String print_yushoukuan=SharedPreferencesUtil.getInstance(mActivity).read("print_yushoukuan");
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\n\n");
		// An unset or "0" printer type selects the narrow layout; any other value selects the wide
		// one.
		if(TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {//窄幅格式，每项单独一行
			String title = "";
			// A title is chosen only when the form id is longer than 4 characters, so "XSD1"
			// prints an empty title line. XSTD is tested before XSD, and XS last, because the
			// shorter prefix "XS" would also match return and order ids.
			if (peisong_FormDetail.getFormid() != null && peisong_FormDetail.getFormid().length() > 4) {
				if ("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
					title = "销售退货订单【配】";
				} else if ("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
					title = "销售订单【配】";
				} else if ("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))) {
					title = "销售单【配】";
				}
			}
			stringBuffer.append("         ").append(title).append("\n");
			if (peisong_FormDetail.getFormid() != null) {
				stringBuffer.append("单号：").append(peisong_FormDetail.getFormid()).append("\n");
			}
			if (peisong_FormDetail.getCustomer_name() != null) {
				stringBuffer.append("客  户：").append(peisong_FormDetail.getCustomer_name()).append("\n");
			}
			// This flag works the other way from the spec, barcode and batch flags: unset or "0"
			// shows the advance balance, while those need an explicit "1".
			if(TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)){
				stringBuffer.append("预收款余额：").append(inUseCustomer.getAdv_received()).append("元").append("\n");
			}
			stringBuffer.append("累计欠款：").append(inUseCustomer.getReceivables()).append("元").append("\n");

			String realName = myApplication.getUser(mActivity).getRealName();
			if (realName != null) {
				stringBuffer.append("配送人员：").append(realName).append("\n");
			}
			String tel = myApplication.getUser(mActivity).getTel();
			if (tel != null) {
				stringBuffer.append("配送人员电话：").append(tel).append("\n");
			}
			stringBuffer.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(mActivity))).append("\n");
			stringBuffer.append("-------------------------------").append("\n");
			// The total is the sum of each line's payment, not the settlement amounts below. For
			// example, lines paying 12.5 and 7.5 give 20.
			double allcost = 0;
			for (int i = 0; i < peisong_FormDetail.getList().size(); i++) {
				stringBuffer.append(i + 1).append(".名称:").append(peisong_FormDetail.getList().get(i).getGoods_name());
				// Any sale type other than exactly "正常" is appended in brackets after the goods
				// name.
				if(!"正常".equals(peisong_FormDetail.getList().get(i).getSaletype())){
					stringBuffer.append("【").append(peisong_FormDetail.getList().get(i).getSaletype()).append("】");
				}
				stringBuffer.append("\n");
				stringBuffer.append("  明细：").append(peisong_FormDetail.getList().get(i).getAmount()).append(peisong_FormDetail.getList().get(i).getUnit_name()).append(" X ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getSprice()))
						.append("元 = ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getPayment()))
						.append("元").append("\n");
				if("1".equals(print_gg) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getSpec())) {
					stringBuffer.append("  商品规格：" + peisong_FormDetail.getList().get(i).getSpec()).append("\n");
				}
				if("1".equals(print_tm) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getCode())) {
					stringBuffer.append("  商品条码：" + peisong_FormDetail.getList().get(i).getCode()).append("\n");
				}
				if("1".equals(print_pici)) {
					stringBuffer.append("  商品批次：" + (TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getBatch())?"无批次":peisong_FormDetail.getList().get(i).getBatch()) ).append("\n");
				}
				allcost += peisong_FormDetail.getList().get(i).getPayment();
				// Separator goes only between items, so the last item runs straight into the
				// closing rule.
				if (i != peisong_FormDetail.getList().size() - 1) {
					stringBuffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
				}
			}
			stringBuffer.append("-------------------------------").append("\n");
			stringBuffer.append("单据总价：").append(myUtil.rounds(allcost)).append("元").append("\n");
			// The XS branch must stay last, since XSD and XSTD ids also start with XS. A CHD id
			// matches none of these, so it prints no settlement lines.
			if("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
				// In the narrow layout each amount gets its own line and is printed only when
				// above zero.
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元").append("\n");
				}
				if(peisong_FormDetail.getMoney_bankkou()>0){
					stringBuffer.append("转账金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_bankkou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}
				stringBuffer.append("\n收货人:______________(签字有效)").append("\n");
			}else if("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实退金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("冲抵欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("冲抵预收：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}
			}else if("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))){
				// When isource is 5 or more, only the order-payment deduction is printed, even
				// when it is zero, and all other settlement lines are left out.
				if (peisong_FormDetail.getIsource()>=5){
					stringBuffer.append("订货款扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}else {
					if (peisong_FormDetail.getMoney_shifu() > 0) {
						stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_zhekou() > 0) {
						stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_yingshou() > 0) {
						stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
						stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_coupon() > 0) {
						stringBuffer.append("优惠券扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_coupon())).append("元").append("\n");
					}
				}
			}
		}else {//宽幅格式，两项并排一行
			String title = "";
			// Same prefix order as the narrow layout, plus CHD. CHD is tested before XS because
			// neither is a prefix of the other, and only this layout titles CHD forms.
			if (peisong_FormDetail.getFormid() != null && peisong_FormDetail.getFormid().length() > 4) {
				if ("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
					title = "销售退货订单【配送】";
				}else if("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
					title = "销售订单【配送】";
				}else if("CHD".equals(peisong_FormDetail.getFormid().substring(0, 3))){
					title = "存货单【配送】";
				}else if ("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))) {
					title = "销售单【配送】";
				}
			}
			// More leading spaces than the narrow layout to centre the title on the wider paper.
			stringBuffer.append("                    ").append(title).append("\n");
			if (peisong_FormDetail.getFormid() != null) {
				stringBuffer.append("单号：").append(peisong_FormDetail.getFormid()).append("\n");
			}
			if (peisong_FormDetail.getCustomer_name() != null) {
				stringBuffer.append("客  户：").append(peisong_FormDetail.getCustomer_name()).append("\n");
			}
			if(TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)){
				// Ends with spaces instead of a newline, so the arrears share this line. When the
				// advance balance is hidden, the arrears start the line alone.
				stringBuffer.append("预收款余额：").append(inUseCustomer.getAdv_received()).append("元").append("   ");
			}
			stringBuffer.append("累计欠款：").append(inUseCustomer.getReceivables()).append("元").append("\n");

			String realName = myApplication.getUser(mActivity).getRealName();
			// Unlike the narrow layout, the staff name and phone are always printed, blank when
			// null, so the pair keeps its one-line layout.
			stringBuffer.append("配送人员：").append(realName==null?"":realName).append("   ");
			String tel = myApplication.getUser(mActivity).getTel();
			stringBuffer.append("电话：").append(tel==null?"":tel).append("\n");
			stringBuffer.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(mActivity))).append("\n");
			stringBuffer.append("-----------------------------------------------").append("\n");
			double allcost = 0;
			for (int i = 0; i < peisong_FormDetail.getList().size(); i++) {
				stringBuffer.append(i + 1).append(".名称:").append(peisong_FormDetail.getList().get(i).getGoods_name());
				if(!"正常".equals(peisong_FormDetail.getList().get(i).getSaletype())){
					stringBuffer.append("【").append(peisong_FormDetail.getList().get(i).getSaletype()).append("】");
				}
				stringBuffer.append("\n");
				stringBuffer.append("  明细：").append(peisong_FormDetail.getList().get(i).getAmount()).append(peisong_FormDetail.getList().get(i).getUnit_name()).append(" X ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getSprice()))
						.append("元 = ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getPayment()))
						.append("元").append("\n");
				if("1".equals(print_gg) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getSpec())) {
					stringBuffer.append("  商品规格：" + peisong_FormDetail.getList().get(i).getSpec()).append("\n");
				}
				if("1".equals(print_tm) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getCode())) {
					stringBuffer.append("  商品条码：" + peisong_FormDetail.getList().get(i).getCode()).append("\n");
				}
				if("1".equals(print_pici)) {
					stringBuffer.append("  商品批次：" + (TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getBatch())?"无批次":peisong_FormDetail.getList().get(i).getBatch()) ).append("\n");
				}
				allcost +=peisong_FormDetail.getList().get(i).getPayment();
				if (i != peisong_FormDetail.getList().size() - 1) {
					stringBuffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
				}
			}
			stringBuffer.append("-----------------------------------------------").append("\n");
			stringBuffer.append("单据总价：").append(myUtil.rounds(allcost)).append("元").append("\n");
			// In the wide layout amounts are printed in pairs separated by three spaces. Zero or
			// negative values print as "0元", so every pair is always present.
			if("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
				// Cash received and transfer share one slot. The transfer shows only when cash
				// received is not above zero, and "0元" shows when neither is.
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元");
				}else if(peisong_FormDetail.getMoney_bankkou()>0){
					stringBuffer.append("转账金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_bankkou())).append("元");
				}else {
					stringBuffer.append("实收金额：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元");
				}else {
					stringBuffer.append("抹零金额：").append("0元");
				}
				stringBuffer.append("\n");
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元");
				}else {
					stringBuffer.append("新增欠款：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元");
				}else {
					stringBuffer.append("预收扣除：").append("0元");
				}
				stringBuffer.append("\n");
				stringBuffer.append("\n收货人:______________________(签字有效)").append("\n");
			}else if("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实退金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元");
				}else {
					stringBuffer.append("实退金额：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元");
				}else {
					stringBuffer.append("抹零金额：").append("0元");
				}
				stringBuffer.append("\n");
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("冲抵欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元");
				}else {
					stringBuffer.append("冲抵欠款：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("冲抵预收：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元");
				}else {
					stringBuffer.append("冲抵预收：").append("0元");
				}
				stringBuffer.append("\n");
			}else if("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))){
				// As in the narrow layout, isource of 5 or more prints only the order-payment
				// deduction on its own line.
				if (peisong_FormDetail.getIsource()>=5){
					stringBuffer.append("订货款扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}else {
					if (peisong_FormDetail.getMoney_shifu() > 0) {
						stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元");
					}else {
						stringBuffer.append("实收金额：").append("0元");
					}
					stringBuffer.append("   ");
					if (peisong_FormDetail.getMoney_zhekou() > 0) {
						stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元");
					}else {
						stringBuffer.append("抹零金额：").append("0元");
					}
					stringBuffer.append("\n");
					if (peisong_FormDetail.getMoney_yingshou() > 0) {
						stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元");
					}else {
						stringBuffer.append("新增欠款：").append("0元");
					}
					stringBuffer.append("   ");
					if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
						stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元");
					}else {
						stringBuffer.append("预收扣除：").append("0元");
					}
					stringBuffer.append("\n");
				}
			}
		}
		print_data(mActivity, getPrintByte_MPT_II(mActivity,stringBuffer.toString(),num));
	}

    /**
     * 打印配送单(详细)
     */
    public static void print_peisong_d(Activity activity, int num, peisong_FormDetail data) {

        // The print settings are read from shared preferences on every call. Spec and barcode
        // lines print only when their flag is exactly "1".
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx=SharedPreferencesUtil.getInstance(activity).read("dayinjilx");

        String enter = "\n";
        StringBuffer stringBuilder = new StringBuffer("");
        stringBuilder.append("\n\n");
        // A dayinjilx that is empty or "0" selects the narrow layout in the else branch. Any other
        // value selects the wide layout, which has a longer rule, a deeper title indent and fixed
        // two-column amount rows.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//宽幅打印机
            String typeStr = "";
            // "XST" is tested before "XS" because a return id also starts with "XS". Reversing the
            // order would title returns as sales. Ids of three characters or fewer get an empty
            // title.
            if (data.getFormid() != null && data.getFormid().length() > 3) {
                if ("XST".equals(data.getFormid().substring(0, 3))) {
                    typeStr = "销售退货单【配送】";
                } else if ("XS".equals(data.getFormid().substring(0, 2))) {
                    typeStr = "销售单【配送】";
                }
            }
            stringBuilder.append("                    ");
            stringBuilder.append(typeStr);
            stringBuilder.append(enter);
            if (data.getFormid() != null) {
                stringBuilder.append("单号：");
                stringBuilder.append(data.getFormid());
                stringBuilder.append(enter);
            }

            if (data.getCustomer_name() != null) {
                stringBuilder.append("客  户：");
                stringBuilder.append(data.getCustomer_name());
                stringBuilder.append(enter);
            }
            // In the wide layout, staff name and phone share one line. A null value becomes an
            // empty string, so both labels always print.
            String realName = myApplication.getUser(activity).getRealName();
            stringBuilder.append("配送人员：");
            stringBuilder.append(realName == null?"":realName);
            stringBuilder.append("   ");
            String tel = myApplication.getUser(activity).getTel();
            stringBuilder.append("电话：");
            stringBuilder.append(tel == null?"":tel);
            stringBuilder.append(enter);

            stringBuilder.append("打印时间：");
            // The printed time is the moment of printing, not a time taken from the form.
            stringBuilder.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            stringBuilder.append(enter);
            stringBuilder.append("-----------------------------------------------");
            stringBuilder.append(enter);
            double totoalPay = 0;

            // Items are numbered from 1. The sale type is shown in brackets unless it equals "正常".
            // The detail line reads amount and unit × price = payment, with both money values
            // passed through myUtil.rounds.
            for (int i = 0; i < data.getList().size(); i++) {
                stringBuilder.append(i + 1);
                stringBuilder.append(".名称:");
                stringBuilder.append(data.getList().get(i).getGoods_name());
                if(!"正常".equals(data.getList().get(i).getSaletype())){
                    stringBuilder.append("【");
                    stringBuilder.append(data.getList().get(i).getSaletype());
                    stringBuilder.append("】");
                }
                stringBuilder.append(enter);
                stringBuilder.append("  明细：");
                stringBuilder.append(data.getList().get(i).getAmount());
                stringBuilder.append(data.getList().get(i).getUnit_name());
                stringBuilder.append(" X ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getSprice()));
                stringBuilder.append("元 = ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getPayment()));
                stringBuilder.append("元");
                stringBuilder.append(enter);

                // When both spec and barcode print, they share one line. The break after the spec
                // is added only when no barcode follows, so the barcode branch ends the line.
                if ("1".equals(print_gg) && !TextUtils.isEmpty(data.getList().get(i).getSpec())) {//允许打印规格
                    stringBuilder.append("  商品规格：" + data.getList().get(i).getSpec());
                    stringBuilder.append("  ");
                    if(!"1".equals(print_tm) || TextUtils.isEmpty(data.getList().get(i).getCode())){
                        stringBuilder.append(enter);
                    }

                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(data.getList().get(i).getCode())) {//允许打印条码
                    stringBuilder.append("  商品条码：" + data.getList().get(i).getCode());
                    stringBuilder.append(enter);
                }

                // The form total is the sum of the item payments, not a stored form field. For
                // example, payments of 10.5 and 4.5 print a total of 15.
                totoalPay = totoalPay + data.getList().get(i).getPayment();

                // The wavy separator goes only between items, never after the last one.
                if (i != data.getList().size() - 1) {
                    stringBuilder.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    stringBuilder.append(enter);
                }

            }
            stringBuilder.append("-----------------------------------------------");
            stringBuilder.append(enter);
            stringBuilder.append("单据总价：");
            stringBuilder.append(myUtil.rounds(totoalPay));
            stringBuilder.append("元");
            stringBuilder.append(enter);

            // Return forms use refund wording and sales use collection wording. The wide layout
            // always prints four amounts in two rows of two, printing "0元" for any that are not
            // positive. Cash paid takes precedence, so the transfer amount appears only when cash
            // paid is zero or less.
            if ("XST".equals(data.getFormid().substring(0, 3))) {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实退金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                } else if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("实退金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                // The write-off amount is printed even when it is zero, to keep the two-column
                // rows aligned.
                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append(enter);
                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("冲抵欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("冲抵欠款：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                if (data.getMoney_yushoukouchu() > 0) {
                    stringBuilder.append("冲抵预收：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("冲抵预收：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append(enter);
            } else {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实收金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                } else if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("实收金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append(enter);
                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("新增欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                } else {
                    stringBuilder.append("新增欠款：");
                    stringBuilder.append("0元");
                }
                stringBuilder.append("   ");
                if (data.getMoney_yushoukouchu() > 0) {
                    // An isource of 5 or more labels the deduction as coming from order payment
                    // rather than from advance receipt. The same rule applies whether the amount
                    // is positive or zero.
                    if(data.getIsource()>=5){
                        stringBuilder.append("订货款扣除：");
                    }else{
                        stringBuilder.append("预收扣除：");
                    }
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                } else {
                    if(data.getIsource()>=5){
                        stringBuilder.append("订货款扣除：");
                    }else{
                        stringBuilder.append("预收扣除：");
                    }
                    stringBuilder.append("0元");
                    stringBuilder.append(enter);
                }
            }
            // The settlement customer line needs a non-empty finalcsid, but it prints
            // getFinalcsName, so the name itself may still be null.
            if (data.getFinalcsid() != null && !data.getFinalcsid().equals("")) {//结算客户
                stringBuilder.append("结算客户：");
                stringBuilder.append(data.getFinalcsName());
                stringBuilder.append(enter);
            }
        } else {
            // The narrow layout uses the same prefix rules for the title, with a shorter indent.
            String typeStr = "";
            if (data.getFormid() != null && data.getFormid().length() > 3) {
                if ("XST".equals(data.getFormid().substring(0, 3))) {
                    typeStr = "销售退货单【配送】";
                } else if ("XS".equals(data.getFormid().substring(0, 2))) {
                    typeStr = "销售单【配送】";
                }
            }
            stringBuilder.append("        ");
            stringBuilder.append(typeStr);
            stringBuilder.append(enter);
            if (data.getFormid() != null) {
                stringBuilder.append("单号：");
                stringBuilder.append(data.getFormid());
                stringBuilder.append(enter);
            }

            if (data.getCustomer_name() != null) {
                stringBuilder.append("客  户：");
                stringBuilder.append(data.getCustomer_name());
                stringBuilder.append(enter);
            }
            // Unlike the wide layout, the narrow one drops the staff name or phone line entirely
            // when that value is null. It also gives the phone its own line.
            String realName = myApplication.getUser(activity).getRealName();
            if (realName != null) {
                stringBuilder.append("配送人员：");
                stringBuilder.append(realName);
                stringBuilder.append(enter);
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                stringBuilder.append("配送人员电话：");
                stringBuilder.append(tel);
                stringBuilder.append(enter);
            }

            stringBuilder.append("打印时间：");
            stringBuilder.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            stringBuilder.append(enter);
            stringBuilder.append("-------------------------------");
            stringBuilder.append(enter);
            double totoalPay = 0;

            for (int i = 0; i < data.getList().size(); i++) {
                stringBuilder.append(i + 1);
                stringBuilder.append(".名称:");
                stringBuilder.append(data.getList().get(i).getGoods_name());
                if(!"正常".equals(data.getList().get(i).getSaletype())){
                    stringBuilder.append("【");
                    stringBuilder.append(data.getList().get(i).getSaletype());
                    stringBuilder.append("】");
                }
                stringBuilder.append(enter);
                stringBuilder.append("  明细：");
                stringBuilder.append(data.getList().get(i).getAmount());
                stringBuilder.append(data.getList().get(i).getUnit_name());
                stringBuilder.append(" X ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getSprice()));
                stringBuilder.append("元 = ");
                stringBuilder.append(myUtil.rounds(data.getList().get(i).getPayment()));
                stringBuilder.append("元");
                stringBuilder.append(enter);

                // In the narrow layout, spec and barcode each take their own line.
                if ("1".equals(print_gg) && !TextUtils.isEmpty(data.getList().get(i).getSpec())) {//允许打印规格
                    stringBuilder.append("  商品规格：" + data.getList().get(i).getSpec());
                    stringBuilder.append(enter);
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(data.getList().get(i).getCode())) {//允许打印条码
                    stringBuilder.append("  商品条码：" + data.getList().get(i).getCode());
                    stringBuilder.append(enter);
                }

                totoalPay = totoalPay + data.getList().get(i).getPayment();

                if (i != data.getList().size() - 1) {
                    stringBuilder.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    stringBuilder.append(enter);
                }

            }
            stringBuilder.append("-------------------------------");
            stringBuilder.append(enter);
            stringBuilder.append("单据总价：");
            stringBuilder.append(myUtil.rounds(totoalPay));
            stringBuilder.append("元");
            stringBuilder.append(enter);

            // In the narrow layout, each amount prints on its own line and only when it is
            // positive. Cash and transfer can therefore both appear. When every amount is zero,
            // nothing prints below the total.
            if ("XST".equals(data.getFormid().substring(0, 3))) {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实退金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("冲抵欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_yushoukouchu() > 0) {
                    stringBuilder.append("冲抵预收：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

            } else {
                if (data.getMoney_shifu() > 0) {
                    stringBuilder.append("实收金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_shifu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_bankkou() > 0) {
                    stringBuilder.append("转账金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_bankkou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_zhekou() > 0) {
                    stringBuilder.append("抹零金额：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_zhekou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_yingshou() > 0) {
                    stringBuilder.append("新增欠款：");
                    stringBuilder.append(myUtil.rounds(data.getMoney_yingshou()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }
                if (data.getMoney_yushoukouchu() > 0) {
                    // The isource threshold here matches the wide layout, so both layouts label
                    // the deduction the same way.
                    if(data.getIsource()>=5){
                        stringBuilder.append("订货款扣除：");
                    }else{
                        stringBuilder.append("预收扣除：");
                    }
                    stringBuilder.append(myUtil.rounds(data.getMoney_yushoukouchu()));
                    stringBuilder.append("元");
                    stringBuilder.append(enter);
                }

            }
            if (data.getFinalcsid() != null && !data.getFinalcsid().equals("")) {//结算客户
                stringBuilder.append("结算客户：");
                stringBuilder.append(data.getFinalcsName());
                stringBuilder.append(enter);
            }
        }
        // The whole receipt is built first and passed through getPrintByte_MPT_II with num before
        // print_data, so printing starts only after all text is ready.
        print_data(activity, getPrintByte_MPT_II(activity, stringBuilder.toString(), num));
    }

    //取货单打印
    public static void print_quhuodan(Activity activity, cunhuo_xiangxi_bean xiangxi_bean, int num) {
        // Builds and prints a pickup slip for one order. Only the setting value "1" turns on the
        // barcode and spec lines. Any other value, including empty, leaves them off.
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");//打印商品条码
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//打印商品规格
        // The wide (classic) layout is used when this setting is present and not "0". Missing or
        // "0" gives the narrow layout with shorter rules and indents.
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印经典型
        String sBiaoma = SharedPreferencesUtil.getInstance(activity).read("print_biamna");//加入标码字符集
        // The charset name is passed on for line wrapping. It defaults to gb2312 and switches to
        // utf-8 when the "print_biamna" flag is set to anything but "0".
        String charsetName = "gb2312";
        if (!TextUtils.isEmpty(sBiaoma) && !"0".equals(sBiaoma)) {
            charsetName = "utf-8";
        }
        StringBuffer strinfos = new StringBuffer();
        // Two blank lines are printed before the header.
        strinfos.append("\n\n");
        // Every rule, indent and wrap width in this branch matches the wide paper layout. Change
        // them together with the other branch, not one alone.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//经典型
            strinfos.append("                    取货单");
            strinfos.append("\n");
            strinfos.append("单号：");
            strinfos.append(xiangxi_bean.getFormid());
            strinfos.append("\n");
            strinfos.append("客  户：");
            strinfos.append(xiangxi_bean.getCsname());
            strinfos.append("   ");
            strinfos.append("单据状态：");
            strinfos.append(xiangxi_bean.getStrZt());
            strinfos.append("\n");
            strinfos.append("开单时间：");
            strinfos.append(xiangxi_bean.getStrtime());
            strinfos.append("\n");
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            for (int i = 0; i < xiangxi_bean.getGoodlist().size(); i++) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(i + 1);
                sBuffer.append(".");
                // An item whose iszp is "3" gets a gift tag. For example, item index 0 with amount
                // 2 becomes "1.【赠品】<name> X 2<unit>" before wrapping.
                if ("3".equals(xiangxi_bean.getGoodlist().get(i).getIszp())) {
                    sBuffer.append("【赠品】");
                }

                //字符串根据字节数按字符串回车
                String string = getStringByEnter(charsetName, 21, sBuffer.append(xiangxi_bean.getGoodlist().get(i).getGoodname()).append(" X ").append(xiangxi_bean.getGoodlist().get(i).getAmount()).append(xiangxi_bean.getGoodlist().get(i).getUnitname()).toString());
                strinfos.append(string);
                strinfos.append("\n");
                // When both spec and barcode print, the spec line gets no newline so the barcode
                // follows on the same line. Otherwise the spec line ends itself.
                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getSpec())) {//规格
                    strinfos.append("  商品规格：" + xiangxi_bean.getGoodlist().get(i).getSpec());
                    strinfos.append("  ");
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getBarcode())) {
                            //同一行
                        } else {
                            strinfos.append("\n");
                        }
                    } else {
                        strinfos.append("\n");
                    }
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getBarcode())) {
                        strinfos.append("  商品条码：" + xiangxi_bean.getGoodlist().get(i).getBarcode());
                        strinfos.append("\n");
                    }
                }
                // The dotted separator goes only between items, so none follows the last one. An
                // empty goods list prints the header and footer with no item lines.
                if (i != xiangxi_bean.getGoodlist().size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            strinfos.append("开单人：");
            strinfos.append(xiangxi_bean.getCreater());
            strinfos.append("   ");
            //业务电话
            String tel = myApplication.getUser(activity).getTel();
            strinfos.append("业务电话：");
            // In the wide layout the phone label always prints, with an empty value when there is
            // no phone. The narrow layout drops the whole line instead.
            if (tel == null) {
                tel = "";
            }
            strinfos.append(tel);
            strinfos.append("\n");
            strinfos.append("单据总价：");
            strinfos.append(myUtil.rounds(xiangxi_bean.getMoney()));
            strinfos.append("元");
            strinfos.append("\n");

            // The signature line starts with its own newline so it sits one blank line below the
            // total.
            strinfos.append("\n收货人:______________________(签字有效)");

            strinfos.append("\n");
        } else {//普通型
            strinfos.append("          取货单");
            strinfos.append("\n");
            strinfos.append("单号：");
            strinfos.append(xiangxi_bean.getFormid());
            strinfos.append("\n");
            strinfos.append("客  户：");
            strinfos.append(xiangxi_bean.getCsname());
            strinfos.append("\n");
            strinfos.append("单据状态：");
            strinfos.append(xiangxi_bean.getStrZt());
            strinfos.append("\n");
            strinfos.append("开单时间：");
            strinfos.append(xiangxi_bean.getStrtime());
            strinfos.append("\n");
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
            strinfos.append("-------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.getGoodlist().size(); i++) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(i + 1);
                sBuffer.append(".");
                if ("3".equals(xiangxi_bean.getGoodlist().get(i).getIszp())) {
                    sBuffer.append("【赠品】");
                }
                //字符串根据字节数按字符串回车
                String string = getStringByEnter(charsetName, 15, sBuffer.append(xiangxi_bean.getGoodlist().get(i).getGoodname()).append(" X ").append(xiangxi_bean.getGoodlist().get(i).getAmount()).append(xiangxi_bean.getGoodlist().get(i).getUnitname()).toString());
                strinfos.append(string);
                strinfos.append("\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getSpec())) {//规格
                    strinfos.append("  商品规格：" + xiangxi_bean.getGoodlist().get(i).getSpec());
                    strinfos.append("\n");
                }
                if ("1".equals(print_tm)) {
                    if (!TextUtils.isEmpty(xiangxi_bean.getGoodlist().get(i).getBarcode())) {
                        strinfos.append("  商品条码：" + xiangxi_bean.getGoodlist().get(i).getBarcode());
                        strinfos.append("\n");
                    }
                }
                if (i != xiangxi_bean.getGoodlist().size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");
            strinfos.append("开单人：");
            strinfos.append(xiangxi_bean.getCreater());
            strinfos.append("\n");
            //业务电话
            String tel = myApplication.getUser(activity).getTel();
            // The phone line is printed only when a phone value exists.
            if (tel != null) {
                strinfos.append("业务电话：");
                strinfos.append(tel);
                strinfos.append("\n");
            }
            strinfos.append("单据总价：");
            strinfos.append(myUtil.rounds(xiangxi_bean.getMoney()));
            strinfos.append("元");
            strinfos.append("\n");


            strinfos.append("\n收货人:______________(签字有效)");

            strinfos.append("\n");
        }


        // num and the finished text go to the MPT-II converter together. The resulting bytes are
        // sent as one print job.
        byte[] data = getPrintByte_MPT_II(activity, strinfos.toString(), num);
        print_data(activity, data);
    }

    //业务员库存打印
    public static void print_yw_kc(Activity activity, String sBiaoti, List<peisong_kccx_Goods_bean> xiangxi_bean, int num) {
        // Builds and prints a stock list for a salesperson. Unlike the pickup slip there is no
        // barcode option and no charset-dependent content beyond wrapping.
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//打印商品规格
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印经典型
        String sBiaoma = SharedPreferencesUtil.getInstance(activity).read("print_biamna");//加入标码字符集
        String charsetName = "gb2312";
        if (!TextUtils.isEmpty(sBiaoma) && !"0".equals(sBiaoma)) {
            charsetName = "utf-8";
        }
        StringBuffer strinfos = new StringBuffer();
        strinfos.append("\n\n");
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//经典型
            // Titles longer than 4 characters get a shorter left indent, so both lengths sit near
            // the middle of the line.
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("          " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("                     " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.size(); i++) {
                //字符串根据字节数按字符串回车
                String string = getStringByEnter(charsetName, 21, (i + 1) + "." + xiangxi_bean.get(i).getCname() + " X " + xiangxi_bean.get(i).getNums());
                strinfos.append(string + "\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }
                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            // The printer-name line is skipped when there is no user or the user has no real name.
            // The print time is always printed.
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
        } else {//普通型
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("   " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("          " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.size(); i++) {
                //字符串根据字节数按字符串回车
                String string = getStringByEnter(charsetName, 15, (i + 1) + "." + xiangxi_bean.get(i).getCname() + " " + xiangxi_bean.get(i).getReturnType() + " X " + xiangxi_bean.get(i).getNums());
                strinfos.append(string + "\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }
                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
        }


        byte[] data = getPrintByte_MPT_II(activity, strinfos.toString(), num);
        print_data(activity, data);
    }

    //配送员商品汇总打印
    public static void print_ps_sphz(Activity activity, String sBiaoti, List<newshangpinhuizongbean> xiangxi_bean, int num) {
        // Builds and prints a goods summary for a delivery person. It reads no charset flag, and
        // item lines are appended without wrapping, so long names run on as the printer lays them
        // out.
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//打印商品规格
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印经典型
        StringBuffer strinfos = new StringBuffer();
        strinfos.append("\n\n");

        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {//经典型
            // Here the wide layout indents both title lengths almost the same. The narrow one
            // still indents short titles further.
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("                   " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("                     " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            for (int i = 0; i < xiangxi_bean.size(); i++) {
                strinfos.append(i + 1);
                strinfos.append(".");
                // The "" prefix turns the name and count into strings, so a null value prints as
                // the text "null".
                strinfos.append("" + xiangxi_bean.get(i).getGoods_name());
                strinfos.append(" X ");
                strinfos.append("" + xiangxi_bean.get(i).getGoods_num());
                strinfos.append("\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }

                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-----------------------------------------------");
            strinfos.append("\n");
            // Same footer rule as the stock list: the printer name only when a real name is
            // present, the time always.
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            strinfos.append("\n");
        } else {//普通型
            if (sBiaoti != null && sBiaoti.length() > 4) {
                strinfos.append("      " + sBiaoti);
                strinfos.append("\n");
            } else {
                strinfos.append("          " + sBiaoti);
                strinfos.append("\n");
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");

            for (int i = 0; i < xiangxi_bean.size(); i++) {
                strinfos.append(i + 1);
                strinfos.append(".");
                strinfos.append("" + xiangxi_bean.get(i).getGoods_name());
                strinfos.append(" X ");
                strinfos.append("" + xiangxi_bean.get(i).getGoods_num());
                strinfos.append("\n");

                if ("1".equals(print_gg) && !TextUtils.isEmpty(xiangxi_bean.get(i).getSpec())) {//规格
                    strinfos.append("商品规格：" + xiangxi_bean.get(i).getSpec());
                    strinfos.append("\n");
                }
                if (i != xiangxi_bean.size() - 1) {
                    strinfos.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            strinfos.append("-------------------------------");
            strinfos.append("\n");
            if (myApplication.getUser(activity) != null && !TextUtils.isEmpty(myApplication.getUser(activity).getRealName())) {
                strinfos.append("打印人：");
                strinfos.append(myApplication.getUser(activity).getRealName());
                strinfos.append("\n");
            }
            strinfos.append("打印时间：");
            strinfos.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));

            strinfos.append("\n");
        }


        byte[] data = getPrintByte_MPT_II(activity, strinfos.toString(), num);
        print_data(activity, data);
    }

    /**
     * 蓝牙打印--仓库调拨
     */
    public static void print_diaobo(Activity activity, diaobo_bean bean,
                                    int printNum) {
        //是否打印商品条码
        String print_tm= SharedPreferencesUtil.getInstance(activity).read("print_tm");
        //是否打印商品规格
        String ptspec= SharedPreferencesUtil.getInstance(activity).read("print_gg");
        //打印模式 0/空 普通模式  其他 紧凑模式
        String dayinjilx= SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        //为1时打印单价和单据金额
        int ischeck= myApplication.getUser(activity).getIsMoveSprice();

        //蓝牙打印时商品名称编辑
        String print_biamna= SharedPreferencesUtil.getInstance(activity).read("print_biamna");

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
        if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {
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
                    printStr.append(getStringByEnter(print_biamna, 15,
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
                    printStr.append(getStringByEnter(print_biamna, 15,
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
                if ("1".equals(print_tm)) {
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
            printStr.append(getAmountForDiaoboByUnit(activity,bean.getList()));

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
                    printStr.append(getStringByEnter(print_biamna, 21,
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
                    printStr.append(getStringByEnter(print_biamna, 21,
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
                if ("1".equals(print_tm)) {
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
            printStr.append(getAmountForDiaoboByUnit(activity,bean.getList()));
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

        // printNum is passed on unchanged. This method does nothing else with it.
        byte[] printBuff = getPrintByte_MPT_II(activity,
                printStr.toString(), printNum);
        print_data(activity, printBuff);
    }

    //配送日结
    public static void print_peisong_rijie(Activity mContext, rijie_bean bean,int cishu) {
        String dayinjilx = SharedPreferencesUtil.getInstance(mContext).read("dayinjilx");

        StringBuffer sb = new StringBuffer();
        sb.append("\n"+"\n");
        // A "dayinjilx" value that is empty, missing or "0" takes the else layout. Any other value
        // takes this one. Both layouts print the same sections in the same order, so a change to
        // one usually needs the same change in the other.
        if(!TextUtils.isEmpty(dayinjilx)&&!"0".equals(dayinjilx)){

            // This layout indents the title by 20 spaces, and the else layout by 9.
            sb.append("                    配送日结");
            sb.append("\n");
            sb.append("今日应上缴现金：");
            sb.append(myUtil.rounds(bean.money_yingjiao));
            sb.append("\n");
            sb.append("今日应上缴欠条：");
            sb.append(myUtil.rounds(bean.qiankuan_yingjiao));
            sb.append("\n");
            sb.append("销售统计:");
            sb.append("\n");
            sb.append("总金额" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_total)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_total)+"元");
            sb.append("\n");
            sb.append("现金" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("新增欠款" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("预收扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("订货款扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_dinghuozhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_dinghuozhekou)+"元");
            sb.append("\n");
//销售统计,退货统计
            sb.append("退货统计");
            sb.append("\n");
            sb.append("总金额" + " 应配");
            // The return total is the sum of five parts, not a money_total field, and it leaves
            // out money_dinghuozhekou. For example, cash 10 + transfer 5 + rounding-off 0 + prepay
            // 2 + debt 3 prints 20. The parts are added before rounds() is applied, so the total
            // can differ from the sum of the rounded lines below.
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu + bean.saleReturnYingPei.money_bankkou + bean.saleReturnYingPei.money_zhekou + bean.saleReturnYingPei.money_yushoukouchu + bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配");
            sb.append( myUtil.rounds(bean.saleReturnShiPei.money_shifu + bean.saleReturnShiPei.money_bankkou + bean.saleReturnShiPei.money_zhekou + bean.saleReturnShiPei.money_yushoukouchu + bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");


            sb.append("现金 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("冲抵欠款 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("冲抵预收 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("门店费用：");
            sb.append(myUtil.rounds(bean.expenseMoney_money)+"元"+"\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(mContext)));
            sb.append("\n");
            // In this layout the maker and phone labels are always printed on one line, with an
            // empty value when the field is null.
            String name= myApplication.getUser(mContext).getRealName();
            sb.append("制单人：");sb.append(name==null?"":name);sb.append("   ");
            String tel= myApplication.getUser(mContext).getTel();
            sb.append("电话：");sb.append(tel==null?"":tel);sb.append("\n");
            }else{
            sb.append("         配送日结");
            sb.append("\n");
            sb.append("今日应上缴现金：");
            sb.append(myUtil.rounds(bean.money_yingjiao));
            sb.append("\n");
            sb.append("今日应上缴欠条：");
            sb.append(myUtil.rounds(bean.qiankuan_yingjiao));
            sb.append("\n");
            sb.append("销售统计:");
            sb.append("\n");
            sb.append("总金额" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_total)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_total)+"元");
            sb.append("\n");

            sb.append("现金" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("新增欠款" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("预收扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("订货款扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_dinghuozhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_dinghuozhekou)+"元");
            sb.append("\n");
//销售统计,退货统计
            sb.append("退货统计");
            sb.append("\n");
            sb.append("总金额" + " 应配");
            // Same five-part sum as the first layout. Keep both in step if a part is added.
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu + bean.saleReturnYingPei.money_bankkou + bean.saleReturnYingPei.money_zhekou + bean.saleReturnYingPei.money_yushoukouchu + bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配");
            sb.append( myUtil.rounds(bean.saleReturnShiPei.money_shifu + bean.saleReturnShiPei.money_bankkou + bean.saleReturnShiPei.money_zhekou + bean.saleReturnShiPei.money_yushoukouchu + bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");


            sb.append("现金 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("冲抵欠款 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("冲抵预收 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("门店费用：");
            sb.append(myUtil.rounds(bean.expenseMoney_money)+"元"+"\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(mContext)));
            sb.append("\n");
            String name= myApplication.getUser(mContext).getRealName();
            // Unlike the first layout, a null name drops the whole line, label included, and the
            // phone goes on its own line.
            if(name!=null){
                sb.append("制单人：");sb.append(name);sb.append("\n");
            }

            String tel= myApplication.getUser(mContext).getTel();
            if(tel!=null){
                sb.append("电话：");sb.append(tel);sb.append("\n");
            }

        }
        // The whole slip is built as one string first and then converted in a single call, so
        // every line must already be in the buffer before this point.
        byte[] data = getPrintByte_MPT_II(mContext,sb.toString(), cishu);
        PrintUtil.print_data(mContext, data);
    }

    /**
     * 配送日结
     */
    public static void print_peisong_rijie(Activity activity,
                                           MoneySumDay moneySumDay, int type) {
        // Builds the whole delivery daily-settlement text first, then converts and sends it once
        // at the end. type is only passed through to getPrintByte_MPT_II.
        String dayinjl = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        StringBuffer sb = new StringBuffer();
        // The two leading newlines add blank feed before the title in both layouts.
        sb.append("\n\n");
        // An empty or "0" value for "dayinjilx" selects the else layout. Any other value,
        // including unexpected text, selects this one. The two branches print the same amounts in
        // the same order and differ only in title indent and the creator footer, so an amount
        // change must be made in both.
        if (!TextUtils.isEmpty(dayinjl) && !"0".equals(dayinjl)) {
            sb.append("                    配送日结");
            sb.append("\n");
            sb.append("销售订单合计金额统计");
            sb.append("\n");
            sb.append("计划销售总金额:");
            // The four planned parts are added before rounds is applied, so the total is rounded
            // once rather than built from the printed per-line values. For example, parts 100,
            // 0.5, 20 and 10 give a total of 130.5.
            sb.append(myUtil.rounds(moneySumDay.getO_shishou() + moneySumDay.getO_zhekou() + moneySumDay.getO_yingshou() + moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");
            sb.append("  计划实收金额：" + myUtil.rounds(moneySumDay.getO_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getO_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getO_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("销售订单实际销售金额统计");
            sb.append("\n");
            sb.append("实际销售总金额：");
            // The order of the addends differs from the planned total, but the sum is the same
            // because all four actual parts are included.
            sb.append(myUtil.rounds(moneySumDay.getN_shishou() + moneySumDay.getN_yingshou() + moneySumDay.getN_yuskouchu() + moneySumDay.getN_zhekou()) + "元\n");
            sb.append("  实收金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_zhekou()) + "元\n");

            sb.append("  新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getN_yingshou()) + "元\n");

            sb.append("  预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getN_yuskouchu()) + "元\n");

            sb.append("退货订单合计金额统计");
            sb.append("\n");
            sb.append("计划退货总金额:");
            sb.append(myUtil.rounds(moneySumDay.getOr_shishou() + moneySumDay.getOr_yingshou() + moneySumDay.getOr_yuskouchu() + moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");
            sb.append("  计划实退金额：" + myUtil.rounds(moneySumDay.getOr_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵预收：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("退货订单实际退货金额统计");
            sb.append("\n");
            sb.append("实际退货总金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou() + moneySumDay.getNr_yingshou() + moneySumDay.getNr_yuskouchu() + moneySumDay.getNr_zhekou()) + "元\n");
            sb.append("  实退金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_zhekou()) + "元\n");

            sb.append("  冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yingshou()) + "元\n");

            sb.append("  冲抵扣除：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yuskouchu()) + "元\n");

            sb.append("销售单代收金额：");
            sb.append(myUtil.rounds(moneySumDay.getSale_shishou()) + "元\n");

            sb.append("费用代付金额：");
            sb.append(myUtil.rounds(moneySumDay.getExpense()) + "元\n");

            sb.append("今日应上缴金额：");
            // Unlike the other amounts, the amount due today is printed without the "元" suffix.
            sb.append(myUtil.rounds(moneySumDay.getSum()));
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            //添加制单信息
            String realName = myApplication.getUser(activity).getRealName();
            sb.append("制单人：");
            sb.append(realName == null ? "" : realName);
            sb.append("   ");
            String tel = myApplication.getUser(activity).getTel();
            sb.append("电话：");
            sb.append(tel == null ? "" : tel);
            sb.append("\n");
        } else {
            // The title indent here is shorter than in the other layout. The two headers are not
            // interchangeable if the spacing matters for centring on the paper.
            sb.append("         配送日结");
            sb.append("\n");
            sb.append("销售订单合计金额统计");
            sb.append("\n");
            sb.append("计划销售总金额:");
            sb.append(myUtil.rounds(moneySumDay.getO_shishou() + moneySumDay.getO_zhekou() + moneySumDay.getO_yingshou() + moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");
            sb.append("  计划实收金额：" + myUtil.rounds(moneySumDay.getO_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getO_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getO_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getO_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("销售订单实际销售金额统计");
            sb.append("\n");
            sb.append("实际销售总金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_shishou() + moneySumDay.getN_yingshou() + moneySumDay.getN_yuskouchu() + moneySumDay.getN_zhekou()) + "元\n");
            sb.append("  实收金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getN_zhekou()) + "元\n");

            sb.append("  新增欠款：");
            sb.append(myUtil.rounds(moneySumDay.getN_yingshou()) + "元\n");

            sb.append("  预收扣除：");
            sb.append(myUtil.rounds(moneySumDay.getN_yuskouchu()) + "元\n");

            sb.append("退货订单合计金额统计");
            sb.append("\n");
            sb.append("计划退货总金额:");
            sb.append(myUtil.rounds(moneySumDay.getOr_shishou() + moneySumDay.getOr_yingshou() + moneySumDay.getOr_yuskouchu() + moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");
            sb.append("  计划实退金额：" + myUtil.rounds(moneySumDay.getOr_shishou()) + "元");
            sb.append("\n");

            sb.append("  计划抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getOr_zhekou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yingshou()) + "元");
            sb.append("\n");

            sb.append("  计划冲抵预收：");
            sb.append(myUtil.rounds(moneySumDay.getOr_yuskouchu()) + "元");
            sb.append("\n");

            sb.append("退货订单实际退货金额统计");
            sb.append("\n");
            sb.append("实际退货总金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou() + moneySumDay.getNr_yingshou() + moneySumDay.getNr_yuskouchu() + moneySumDay.getNr_zhekou()) + "元\n");
            sb.append("  实退金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_shishou()) + "元\n");

            sb.append("  抹零金额：");
            sb.append(myUtil.rounds(moneySumDay.getNr_zhekou()) + "元\n");

            sb.append("  冲抵欠款：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yingshou()) + "元\n");

            sb.append("  冲抵扣除：");
            sb.append(myUtil.rounds(moneySumDay.getNr_yuskouchu()) + "元\n");

            sb.append("销售单代收金额：");
            sb.append(myUtil.rounds(moneySumDay.getSale_shishou()) + "元\n");

            sb.append("费用代付金额：");
            sb.append(myUtil.rounds(moneySumDay.getExpense()) + "元\n");

            sb.append("今日应上缴金额：");
            sb.append(myUtil.rounds(moneySumDay.getSum()));
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            //添加制单信息
            String realName = myApplication.getUser(activity).getRealName();
            // This layout prints the creator and phone on separate lines. Each line, label
            // included, is left out entirely when its value is null.
            if (realName != null) {
                sb.append("制单人：");
                sb.append(realName);
                sb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("电话：");
                sb.append(tel);
                sb.append("\n");
            }
        }
        // The conversion and print call run after either branch, so both layouts go through the
        // same path.
        byte[] printByte = getPrintByte_MPT_II(activity, sb.toString(), type);
        print_data(activity, printByte);
    }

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
                sale_goods_bean goods = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2PDA.getList().get(i).getGpid());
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
                    String goodNameStr = getStringByEnter(encodType, 21, (i+1)+"."+sales2PDA.getList().get(i).getGoods_name()+"("+huohao+")");
                    Str1.append(goodNameStr);
                }else {
                    String goodNameStr = getStringByEnter(encodType, 21, (i+1)+"."+sales2PDA.getList().get(i).getGoods_name());
                    Str1.append(goodNameStr);
                }
                if("1".equals(sales2PDA.getList().get(i).getIscl())){
                    Str1.append("【");
                    Str1.append("处理");
                    Str1.append("】");
                }
                //添加货品类型
                if ("0".equals(sales2PDA.getList().get(i).getStype())) {
                    Str1.append("【促销价】");
                } else if ("1".equals(sales2PDA.getList().get(i).getStype())) {
                    Str1.append("【特殊价】");
                } else if ("3".equals(sales2PDA.getList().get(i).getStype())) {
                    Str1.append("【赠品】");
                }

                Str1.append("\n");
                Str1.append("  明细：");

                Str1.append(sales2PDA.getList().get(i).getAmount());
                Str1.append(sales2PDA.getList().get(i).getUnit_name());

                Str1.append(" X ");
                Str1.append(sales2PDA.getList().get(i).getPrice());
                Str1.append("元 = ");
                // Only the integer part of the amount enters the subtotal, because intValue()
                // drops any fraction. For amount 4 and price 2.5, zj is 10.0, which myUtil.rounds
                // then formats.
                double zj = sales2PDA.getList().get(i).getAmount().intValue() * sales2PDA.getList().get(i).getPrice();
                Str1.append(myUtil.rounds(zj));
                Str1.append("元");

                Str1.append("\n");

                // Spec and barcode lines need both the flag set to exactly "1" and a non-empty
                // value.
                if ("1".equals(is_print_gg)) {
                    if(!TextUtils.isEmpty(sales2PDA.getList().get(i).getSpec())) {
                        Str1.append("  商品规格：" + sales2PDA.getList().get(i).getSpec());
                        Str1.append("\n");
                    }
                }

                if ("1".equals(is_print_tm)) {
                    if(!TextUtils.isEmpty(sales2PDA.getList().get(i).getTm())) {
                        Str1.append("  商品条码：" + sales2PDA.getList().get(i).getTm());
                        Str1.append("\n");
                    }
                }

                // Unlike spec and barcode, the batch line is printed even when the batch is empty,
                // as 无批次.
                if ("1".equals(print_pici)) {
                    String pc = TextUtils.isEmpty(sales2PDA.getList().get(i).getBatch()) ? "无批次" : sales2PDA.getList().get(i).getBatch();
                    Str1.append("  商品批次：" + pc);
                    Str1.append("\n");
                }

                if ("1".equals(print_bzq)) {
                    Str1.append("  商品保质期：" + myUtil.getbzq(sales2PDA.getList().get(i).getValid()));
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
                sale_goods_bean goods = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2PDA.getList().get(i).getGpid());
                String huohao = null;
                try {
                    huohao = goods.getHuohao();
                }catch (Exception e){}
                if(huohao!=null && !"".equals(huohao)&&!"0".equals(print_shangpin_bianma)&&!"".equals(print_shangpin_bianma) ){
                    String goodNameStr = getStringByEnter(encodType, 15, (i+1)+"."+sales2PDA.getList().get(i).getGoods_name()+"("+huohao+")");
                    Str1.append(goodNameStr);
                }else {
                    String goodNameStr = getStringByEnter(encodType, 15, (i+1)+"."+sales2PDA.getList().get(i).getGoods_name());
                    Str1.append(goodNameStr);
                }
                if("1".equals(sales2PDA.getList().get(i).getIscl())){
                    Str1.append("【");
                    Str1.append("处理");
                    Str1.append("】");
                }
                //添加货品类型
                if ("0".equals(sales2PDA.getList().get(i).getStype())) {
                    Str1.append("【促销价】");
                } else if ("1".equals(sales2PDA.getList().get(i).getStype())) {
                    Str1.append("【特殊价】");
                } else if ("3".equals(sales2PDA.getList().get(i).getStype())) {
                    Str1.append("【赠品】");
                }

                Str1.append("\n");
                Str1.append("  明细：");

                Str1.append(sales2PDA.getList().get(i).getAmount());
                Str1.append(sales2PDA.getList().get(i).getUnit_name());

                Str1.append(" X ");
                Str1.append(sales2PDA.getList().get(i).getPrice());
                Str1.append("元 = ");
                // Same subtotal rule as the wide layout: any fractional part of the amount is
                // dropped before multiplying by the price.
                double zj = sales2PDA.getList().get(i).getAmount().intValue() * sales2PDA.getList().get(i).getPrice();
                Str1.append(myUtil.rounds(zj));
                Str1.append("元");

                Str1.append("\n");

                if ("1".equals(is_print_gg)) {

                    if(!TextUtils.isEmpty(sales2PDA.getList().get(i).getSpec())) {
                        Str1.append("  商品规格：" + sales2PDA.getList().get(i).getSpec());
                        Str1.append("\n");
                    }
                }

                if ("1".equals(is_print_tm)) {

                    if(!TextUtils.isEmpty(sales2PDA.getList().get(i).getTm())) {
                        Str1.append("  商品条码：" + sales2PDA.getList().get(i).getTm());
                        Str1.append("\n");
                    }
                }

                if ("1".equals(print_pici)) {

                    String pc = TextUtils.isEmpty(sales2PDA.getList().get(i).getBatch()) ? "无批次" : sales2PDA.getList().get(i).getBatch();
                    Str1.append("  商品批次：" + pc);
                    Str1.append("\n");
                }

                if ("1".equals(print_bzq)) {

                    Str1.append("  商品保质期：" + myUtil.getbzq(sales2PDA.getList().get(i).getValid()));
                    Str1.append("\n");
                }
                // The production date appears only in the narrow layout and has no preference
                // switch. It prints whenever sdate is non-empty.
                if(!TextUtils.isEmpty(sales2PDA.getList().get(i).getSdate())) {

                    Str1.append("  生产日期：" + sales2PDA.getList().get(i).getSdate());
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

    /**
     * Builds the text of a pre-print stock slip from the sale data and sends it to the printer.
     */
    public static void print_cunhuo_cg(Activity activity, Sales2PDA salesPda, CustomerDetail customerDetail) {
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String printer_type = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_shop_code = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_customer_code = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_advance = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        String customer_number = "";
        try {
            // Any failure in the lookup leaves the number empty, which later hides the customer
            // number line instead of stopping the print.
            customer_number = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        String encode;
        // A missing, empty or "0" setting selects gb2312 and any other value selects utf-8. The
        // chosen encoding goes to every getStringByEnter call.
        if ((print_biamna == null || print_biamna.equals("") || print_biamna.equals("0"))) {
            encode = "gb2312";
        } else {
            //打印标准码，打印utf-8编码
            encode = "utf-8";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");
        // A printer type other than empty or "0" uses the wide layout, otherwise the narrow one
        if (!TextUtils.isEmpty(printer_type) && !"0".equals(printer_type)) {

            sb.append("                    ");
            sb.append("存货单预打印");
            sb.append("\n");
            sb.append("\n注：此单据不做存货凭证");
            sb.append("\n\n");
            sb.append("单号：");
            sb.append(salesPda.getFormid());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(customerDetail.getCname());
            sb.append("   ");
            // On the wide layout the name line ends with three spaces and no newline. If the
            // number is not printed, the salesperson label follows on the same line.
            if (print_customer_code.equals("1")) {
                if (customer_number != null && !"".equals(customer_number)) {
                    sb.append("编  号：");
                    sb.append(customer_number);
                    sb.append("\n");
                }
            }
            // The wide layout always prints the salesperson label, blank when the name is null.
            // The narrow layout drops the line instead.
            String realName = myApplication.getUser(activity).getRealName();

            sb.append("销售人员：");
            sb.append(realName == null ? "" : realName);
            sb.append("\n");


            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }

            // The balance is shown when the setting is missing, empty or "0", so it is on by
            // default. Here it shares a line with the accumulated debt.
            if (TextUtils.isEmpty(print_advance) || "0".equals(print_advance)) {
                sb.append("预收款余额：");
                sb.append(customerDetail.getAdv_received());
                sb.append("元");
                sb.append("   ");
            }
            sb.append("累计欠款：");
            sb.append(customerDetail.getReceivables());
            sb.append("元");
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-----------------------------------------------");
            sb.append("\n");

            for (int i = 0; i < salesPda.getList().size(); i++) {

                // The lookup may yield nothing. The empty catch below then leaves huohao null, and
                // the plain name is printed.
                sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, salesPda.getList().get(i).getGpid());
                String huohao = null;
                try {
                    huohao = goods_bean.getHuohao();
                } catch (Exception e) {

                }

                // A null shop-code setting passes both checks, so only an empty or "0" setting
                // hides the item number.
                if (huohao != null && !"".equals(huohao) && !"0".equals(print_shop_code) && !"".equals(print_shop_code)) {
                    // The width passed to getStringByEnter is 21 on this layout and 15 on the
                    // narrow one. A layout change must keep it in step with the rulers.
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." + salesPda.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." + salesPda.getList().get(i).getGoods_name()));
                }


                // Lines whose stype is "3" are tagged as gifts after the name.
                if ("3".equals(salesPda.getList().get(i).getStype())) {
                    sb.append("【赠品】");
                }
                sb.append("\n");

                sb.append("  明细：");
                sb.append(salesPda.getList().get(i).getAmount());
                sb.append(salesPda.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(salesPda.getList().get(i).getPrice());
                sb.append("元 = ");
                sb.append(myUtil.rounds((salesPda.getList().get(i).getAmount().intValue()) * (salesPda.getList().get(i).getPrice())));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(salesPda.getList().get(i).getSpec())) {
                    sb.append("  商品规格：" + salesPda.getList().get(i).getSpec());
                    sb.append("\n");
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(salesPda.getList().get(i).getTm())) {
                    sb.append("  商品条码：" + salesPda.getList().get(i).getTm());
                    sb.append("\n");
                }
                // The separator goes only between lines, so one item gets none and three items get
                // two.
                if (i != salesPda.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-----------------------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(salesPda.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // The wide layout always prints these four amounts, using "0元" for null or
            // non-positive values, and pairs them two per line.
            if (salesPda.getMoney_shifu() != null && salesPda.getMoney_shifu() > 0) {
                sb.append("实收金额：");
                sb.append(salesPda.getMoney_shifu());
                sb.append("元");

            } else {
                sb.append("实收金额：");
                sb.append("0元");
            }
            sb.append("   ");
            if (salesPda.getMoney_zhekou() != null && salesPda.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(salesPda.getMoney_zhekou());
                sb.append("元");
            } else {
                sb.append("抹零金额：");
                sb.append("0元");
            }
            sb.append("\n");
            if (salesPda.getMoney_yingshou() != null && salesPda.getMoney_yingshou() > 0) {
                sb.append("新增欠款：");
                sb.append(salesPda.getMoney_yingshou());
                sb.append("元");
            } else {
                sb.append("新增欠款：");
                sb.append("0元");
            }
            sb.append("   ");
            if (salesPda.getMoney_yushoukouchu() != null && salesPda.getMoney_yushoukouchu() > 0) {
                sb.append("预收扣除：");
                sb.append(salesPda.getMoney_yushoukouchu());
                sb.append("元");
            } else {
                sb.append("预收扣除：");
                sb.append("0元");
            }
            sb.append("\n");
            // The settlement customer appears only when set and when it differs, ignoring case,
            // from the customer's scid.
            if (salesPda.getFinalcsName() != null && !salesPda.getFinalcsName().equals("") && !salesPda.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                sb.append("结算客户：");
                sb.append(salesPda.getFinalcsName());
                sb.append("\n");
            }

        } else {
            sb.append("           ");
            sb.append("存货单预打印");
            sb.append("\n");
            sb.append("\n注：此单据不做存货凭证");
            sb.append("\n\n");
            sb.append("单号：");
            sb.append(salesPda.getFormid());
            sb.append("\n");
            sb.append("客  户：");
            sb.append(customerDetail.getCname());
            sb.append("\n");

            if (print_customer_code.equals("1")) {
                if (customer_number != null && !"".equals(customer_number)) {
                    sb.append("编  号：");
                    sb.append(customer_number);
                    sb.append("\n");
                }
            }
            String realName = myApplication.getUser(activity).getRealName();
            if (realName != null) {
                sb.append("销售人员：");
                sb.append(realName);
                sb.append("\n");
            }


            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                sb.append("销售人员电话：");
                sb.append(tel);
                sb.append("\n");
            }

            if (TextUtils.isEmpty(print_advance) || "0".equals(print_advance)) {
                sb.append("预收款余额：");
                sb.append(customerDetail.getAdv_received());
                sb.append("元");
                sb.append("\n");
            }

            sb.append("累计欠款：");
            sb.append(customerDetail.getReceivables());
            sb.append("元");
            sb.append("\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            sb.append("\n");
            sb.append("-------------------------------");
            sb.append("\n");

            for (int i = 0; i < salesPda.getList().size(); i++) {

                sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, salesPda.getList().get(i).getGpid());
                String huohao = null;
                try {
                    huohao = goods_bean.getHuohao();
                } catch (Exception e) {

                }

                if (huohao != null && !"".equals(huohao) && !"0".equals(print_shop_code) && !"".equals(print_shop_code)) {
                    // The width here is 15 because this layout is narrower. It must stay
                    // consistent with the 31-character rulers.
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." + salesPda.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." + salesPda.getList().get(i).getGoods_name()));
                }

                if ("3".equals(salesPda.getList().get(i).getStype())) {
                    sb.append("【赠品】");
                }
                sb.append("\n");

                sb.append("  明细：");
                sb.append(salesPda.getList().get(i).getAmount());
                sb.append(salesPda.getList().get(i).getUnit_name());
                sb.append(" X ");
                sb.append(salesPda.getList().get(i).getPrice());
                sb.append("元 = ");
                sb.append(myUtil.rounds((salesPda.getList().get(i).getAmount().intValue()) * (salesPda.getList().get(i).getPrice())));
                sb.append("元");
                sb.append("\n");
                if ("1".equals(print_gg) && !TextUtils.isEmpty(salesPda.getList().get(i).getSpec())) {
                    sb.append("  商品规格：" + salesPda.getList().get(i).getSpec());
                    sb.append("\n");
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(salesPda.getList().get(i).getTm())) {
                    sb.append("  商品条码：" + salesPda.getList().get(i).getTm());
                    sb.append("\n");
                }
                if (i != salesPda.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
                }
            }
            sb.append("-------------------------------");
            sb.append("\n");
            sb.append("单据总价：");
            sb.append(salesPda.getMoney_total());
            sb.append("元");
            sb.append("\n");
            // Unlike the wide layout, zero or null amounts print no line at all.
            if (salesPda.getMoney_shifu() != null && salesPda.getMoney_shifu() > 0) {
                sb.append("实收金额：");
                sb.append(salesPda.getMoney_shifu());
                sb.append("元");
                sb.append("\n");
            }
            // The transfer amount is printed only on the narrow layout.
            if (salesPda.getMoney_bankkou() != null && salesPda.getMoney_bankkou() > 0) {
                sb.append("转账金额：");
                sb.append(salesPda.getMoney_bankkou());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getMoney_zhekou() != null && salesPda.getMoney_zhekou() > 0) {
                sb.append("抹零金额：");
                sb.append(salesPda.getMoney_zhekou());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getMoney_yingshou() != null && salesPda.getMoney_yingshou() > 0) {
                sb.append("新增欠款：");
                sb.append(salesPda.getMoney_yingshou());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getMoney_yushoukouchu() != null && salesPda.getMoney_yushoukouchu() > 0) {
                sb.append("预收扣除：");
                sb.append(salesPda.getMoney_yushoukouchu());
                sb.append("元");
                sb.append("\n");
            }
            if (salesPda.getFinalcsName() != null && !salesPda.getFinalcsName().equals("") && !salesPda.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                sb.append("结算客户：");
                sb.append(salesPda.getFinalcsName());
                sb.append("\n");
            }
        }
        // Nothing is sent until the whole text is built, so an exception in any step above means
        // nothing is printed.
        print_data(activity, getPrintByte_MPT_II(activity, sb.toString(), 1));
    }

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
        byte[] data = getPrintByte_MPT_II(activity, buffer.toString(), 1);
        print_data(activity, data);


    }

    /**
     * 打印退货订单
     */
    public static void print_return_cg(final Activity mActivity, Sales2PDA item, CustomerDetail cd,
                                       String salesman, String phones) {
        // Every print option is read again on each call, so a settings change applies to the next
        // receipt without a restart.
        String print_tm = SharedPreferencesUtil.getInstance(mActivity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(mActivity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(mActivity).read("dayinjilx");
        String print_deliverTime = SharedPreferencesUtil.getInstance(mActivity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(mActivity).read("print_bzq");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(mActivity).read("print_shangpin_bianma");
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(mActivity).read("print_kehu_bianhao");
        String number = dbhelpUtil.get_MyCustomer_by_sid(mActivity, cd.getScid()).getNumber();
        String print_yushoukuan = SharedPreferencesUtil.getInstance(mActivity).read("print_yushoukuan");
        String print_biamna = SharedPreferencesUtil.getInstance(mActivity).read("print_biamna");//打印编码
        String string_biamna = "";
        // Any value other than empty or "0" selects "utf-8"; otherwise "gb2312". The result is
        // passed to every getStringByEnter call along with the wrap width.
        if (!TextUtils.isEmpty(print_biamna) && !"0".equals(print_biamna)) {
            string_biamna = "utf-8";
        } else {
            string_biamna = "gb2312";
        }
        StringBuffer bluetoothPrintStringBuffer = new StringBuffer();
        bluetoothPrintStringBuffer.append("\n\n");
        // A preference value that is non-empty and not "0" selects the wide layout: 47-character
        // rules and wrap width 21. Empty or "0" selects the narrow layout with 31-character rules
        // and width 15.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
            bluetoothPrintStringBuffer.append("                    " + "退货预打印" + "\n");
            bluetoothPrintStringBuffer.append("\n注：此单据不做退货凭证" + "\n\n");

            bluetoothPrintStringBuffer.append("单号：" + item.getFormid() + "\n");
            // There is no newline after the customer name, so the customer number, or the salesman
            // line when the number is skipped, continues on the same printed line.
            bluetoothPrintStringBuffer
                    .append("客  户："
                            + cd.getCname() + "   ");

            // The number is shown only when the preference is exactly "1" and the customer record
            // returns a non-empty number.
            if (print_kehu_bianhao.equals("1") && number != null
                    && !"".equals(number)) {
                bluetoothPrintStringBuffer.append("编  号：" + number + "\n");
            }
            // A null salesman still prints the label with an empty value here. The narrow layout
            // skips the line entirely.
            bluetoothPrintStringBuffer.append("销售人员："
                    + (salesman == null ? "" : salesman) + "\n");
            if (phones != null) {
                bluetoothPrintStringBuffer.append("销售人员电话：" + phones + "\n");
            }
            // 根据打印选项决定是否打印预收款余额
            if (TextUtils.isEmpty(print_yushoukuan)
                    || "0".equals(print_yushoukuan)) {
                // It ends with spaces rather than a newline, so the accumulated debt shares this
                // line. In the narrow layout each takes its own line.
                bluetoothPrintStringBuffer.append("预收款余额：" + cd.getAdv_received() + "元"
                        + "   ");
            }
            bluetoothPrintStringBuffer.append("累计欠款："
                    + cd.getReceivables() + "元" + "\n");
            bluetoothPrintStringBuffer.append("打印时间："
                    + myUtil.gettimeStr(myUtil.getnowtimes(mActivity))
                    + "\n");
            bluetoothPrintStringBuffer
                    .append("-----------------------------------------------"
                            + "\n");
            // Each item is looked up again through dbhelpUtil by its gpid, one query per line, to
            // get the item code that the sale line lacks.
            for (int i = 0; i < item.getList().size(); i++) {
                sale_goods_bean goodsBean_ = dbhelpUtil
                        .get_sale_goods_bean4cid(mActivity, item.getList()
                                .get(i).getGpid());

                String huohao = null;
                // A null goodsBean_ throws here and is swallowed, leaving huohao null, so the item
                // prints by name alone instead of aborting the whole receipt.
                try {
                    huohao = goodsBean_.getHuohao();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The item code is appended in parentheses only when huohao is non-empty and
                // print_shangpin_bianma is neither "0" nor ""; a null preference passes both
                // checks.
                if (huohao != null && !"".equals(huohao)
                        && !"0".equals(print_shangpin_bianma)
                        && !"".equals(print_shangpin_bianma)) {
                    bluetoothPrintStringBuffer.append(getStringByEnter(
                            string_biamna, 21,
                            (i + 1) + "."
                                    + item.getList().get(i).getGoods_name()
                                    + "(" + huohao + ")"));
                } else {
                    bluetoothPrintStringBuffer
                            .append(getStringByEnter(
                                    string_biamna,
                                    21,
                                    (i + 1)
                                            + "."
                                            + item.getList().get(i)
                                            .getGoods_name()));
                }
                bluetoothPrintStringBuffer.append("\n");
                bluetoothPrintStringBuffer.append("  " + "明细：");

                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getAmount()
                        + item.getList().get(i).getUnit_name() + " X ");

                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getPrice() + "元" + " = ");
                // Only the integer part of the amount enters the line total, while the detail text
                // above prints the amount as stored; for amount 3 at price 2.5 the total is 7.5,
                // formatted by myUtil.rounds.
                double d = item.getList().get(i).getAmount().intValue()
                        * item.getList().get(i).getPrice();

                bluetoothPrintStringBuffer.append(myUtil.rounds(d) + "元");

                bluetoothPrintStringBuffer.append("\n");

                // 商品规格不为空且print_gg为1时打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(item.getList().get(i).getSpec())) {
                    bluetoothPrintStringBuffer.append("  " + "商品规格：" + (item.getList().get(i).getSpec()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_tm) && !TextUtils.isEmpty(item.getList().get(i).getTm())) {
                    bluetoothPrintStringBuffer.append("  " + "商品条码：" + (item.getList().get(i).getTm()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                // When batch printing is on, every item gets a batch line, and "无批次" stands in for
                // an empty batch.
                if ("1".equals(print_deliverTime)) {
                    bluetoothPrintStringBuffer.append("  " + "商品批次：" + (TextUtils.isEmpty(item.getList().get(i).getBatch()) ? "无批次" : item.getList().get(i).getBatch()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    bluetoothPrintStringBuffer.append("  " + "商品保质期：" + (myUtil.getbzq(item.getList().get(i).getValid())));
                    bluetoothPrintStringBuffer.append("\n");
                }

                // Codes "1" to "3" map to their own labels. "4", any other code, null or an empty
                // string all print "其它", so a reason line is always present.
                if (item.getList().get(i).getReturnType() != null
                        && !item.getList().get(i).getReturnType().equals("")) {
                    String returnType = "";
                    if (item.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (item.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (item.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (item.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    } else {
                        returnType = "其它";
                    }
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + (returnType));
                    bluetoothPrintStringBuffer.append("\n");
                } else {
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + "其它");
                    bluetoothPrintStringBuffer.append("\n");
                }

                // The wavy separator goes only between items, never after the last one, so the
                // closing dashed rule follows the final item directly.
                if (i != item.getList().size() - 1) {
                    bluetoothPrintStringBuffer
                            .append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"
                                    + "\n");
                }
            }
            bluetoothPrintStringBuffer
                    .append("-----------------------------------------------"
                            + "\n");

            // The quantity summary comes from getAmountByUnit over the whole item list and is the
            // same call in both layouts.
            bluetoothPrintStringBuffer.append("商品数量：").append(getAmountByUnit(mActivity, item.getList())).append("\n");
            bluetoothPrintStringBuffer.append(
                    "单据总价：" + item.getMoney_total() + "元" + "\n");
            // In the wide layout every amount line is always printed, showing "0元" when the value
            // is null or not positive. The narrow layout omits those lines instead.
            if (item.getMoney_shifu() != null && item.getMoney_shifu() > 0) {
                bluetoothPrintStringBuffer.append(
                        "实退金额：" + item.getMoney_shifu() + "元");
            } else {
                bluetoothPrintStringBuffer.append(
                        "实退金额：" + "0元");
            }
            bluetoothPrintStringBuffer.append("   ");
            if (item.getMoney_zhekou() != null
                    && item.getMoney_zhekou() > 0) {
                bluetoothPrintStringBuffer.append(
                        "抹零金额：" + item.getMoney_zhekou() + "元"
                );
            } else {
                bluetoothPrintStringBuffer.append(
                        "抹零金额：" + "0元");
            }
            bluetoothPrintStringBuffer.append("\n");
            if (item.getMoney_yingshou() != null
                    && item.getMoney_yingshou() > 0) {
                bluetoothPrintStringBuffer.append(
                        "冲抵欠款：" + item.getMoney_yingshou() + "元"
                );
            } else {
                bluetoothPrintStringBuffer.append(
                        "冲抵欠款：" + "0元");
            }
            bluetoothPrintStringBuffer.append("   ");
            if (item.getMoney_yushoukouchu() != null
                    && item.getMoney_yushoukouchu() > 0) {
                bluetoothPrintStringBuffer.append(
                        "冲抵预收：" + item.getMoney_yushoukouchu() + "元"
                );
            } else {
                bluetoothPrintStringBuffer.append(
                        "冲抵预收：" + "0元");
            }
            bluetoothPrintStringBuffer.append("\n");
            if (item.getFinalcsName() != null
                    && !item.getFinalcsName().equals("")) {
                // The settlement customer is printed only when the name differs from cd.getScid(),
                // compared ignoring case; an empty or null name prints nothing.
                if (!item.getFinalcsName().equalsIgnoreCase(cd.getScid())) {
                    bluetoothPrintStringBuffer.append("结算客户：" + item.getFinalcsName() + "\n");
                }

            }

        } else {
            bluetoothPrintStringBuffer.append("           " + "退货预打印" + "\n");
            bluetoothPrintStringBuffer.append("\n注：此单据不做退货凭证" + "\n\n");

            bluetoothPrintStringBuffer.append("单号：" + item.getFormid() + "\n");
            bluetoothPrintStringBuffer.append("客  户："
                    + cd.getCname() + "\n");
            if (print_kehu_bianhao.equals("1") && number != null
                    && !number.equals("")) {
                bluetoothPrintStringBuffer.append("编  号：" + number
                        + "\n");
            }
            if (salesman != null) {
                bluetoothPrintStringBuffer.append("销售人员："
                        + salesman + "\n");
            }
            if (phones != null) {
                bluetoothPrintStringBuffer.append("销售人员电话：" + phones + "\n");
            }
            // 根据打印选项决定是否打印预收款余额
            if (TextUtils.isEmpty(print_yushoukuan)
                    || "0".equals(print_yushoukuan)) {
                bluetoothPrintStringBuffer.append("预收款余额：" + cd.getAdv_received() + "元"
                        + "\n");
            }
            bluetoothPrintStringBuffer.append("累计欠款："
                    + cd.getReceivables() + "元" + "\n");
            bluetoothPrintStringBuffer.append("打印时间："
                    + myUtil.gettimeStr(myUtil.getnowtimes(mActivity))
                    + "\n");
            bluetoothPrintStringBuffer
                    .append("-------------------------------" + "\n");
            for (int i = 0; i < item.getList().size(); i++) {
                sale_goods_bean goodsBean_ = dbhelpUtil
                        .get_sale_goods_bean4cid(mActivity, item.getList()
                                .get(i).getGpid());
                String huohao = null;
                try {
                    huohao = goodsBean_.getHuohao();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (huohao != null && !"".equals(huohao)
                        && !"0".equals(print_shangpin_bianma)
                        && !"".equals(print_shangpin_bianma)) {
                    bluetoothPrintStringBuffer.append(getStringByEnter(
                            string_biamna, 15,
                            (i + 1) + "."
                                    + item.getList().get(i).getGoods_name()
                                    + "(" + huohao + ")"));
                } else {
                    bluetoothPrintStringBuffer
                            .append(getStringByEnter(
                                    string_biamna,
                                    15,
                                    (i + 1)
                                            + "."
                                            + item.getList().get(i)
                                            .getGoods_name()));
                }
                bluetoothPrintStringBuffer.append("\n");
                bluetoothPrintStringBuffer.append("  " + "明细：");
                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getAmount()
                        + item.getList().get(i).getUnit_name() + " X ");
                bluetoothPrintStringBuffer.append(item.getList().get(i)
                        .getPrice() + "元" + " = ");
                double d = item.getList().get(i).getAmount().intValue()
                        * item.getList().get(i).getPrice();
                bluetoothPrintStringBuffer.append(myUtil.rounds(d) + "元");
                bluetoothPrintStringBuffer.append("\n");

                // 商品规格不为空且print_gg为1时打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(item.getList().get(i).getSpec())) {
                    bluetoothPrintStringBuffer.append("  " + "商品规格：" + (item.getList().get(i).getSpec()));
                    bluetoothPrintStringBuffer.append("\n");
                }

                if ("1".equals(print_tm) && !TextUtils.isEmpty(item.getList().get(i).getTm())) {
                    bluetoothPrintStringBuffer.append("  " + "商品条码：" + (item.getList().get(i).getTm()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_deliverTime)) {
                    bluetoothPrintStringBuffer.append("  " + "商品批次：" + (TextUtils.isEmpty(item.getList().get(i).getBatch()) ? "无批次" : item.getList().get(i).getBatch()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if ("1".equals(print_bzq)) {
                    bluetoothPrintStringBuffer.append("  " + "商品保质期：" + (myUtil.getbzq(item.getList().get(i).getValid())));
                    bluetoothPrintStringBuffer.append("\n");
                }
                // This branch alone prints the production date, without any preference flag,
                // whenever getSdate() is non-empty.
                if (!TextUtils.isEmpty(item.getList().get(i).getSdate())) {
                    bluetoothPrintStringBuffer.append("  " + "生产日期：" + (item.getList().get(i).getSdate()));
                    bluetoothPrintStringBuffer.append("\n");
                }
                if (item.getList().get(i).getReturnType() != null
                        && !item.getList().get(i).getReturnType().equals("")) {
                    String returnType = "";
                    if (item.getList().get(i).getReturnType().equals("1")) {
                        returnType = "滞销";
                    } else if (item.getList().get(i).getReturnType().equals("2")) {
                        returnType = "过期";
                    } else if (item.getList().get(i).getReturnType().equals("3")) {
                        returnType = "破损";
                    } else if (item.getList().get(i).getReturnType().equals("4")) {
                        returnType = "其它";
                    } else {
                        returnType = "其它";
                    }
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + (returnType));
                    bluetoothPrintStringBuffer.append("\n");
                } else {
                    bluetoothPrintStringBuffer.append("  " + "退货原因：" + "其它");
                    bluetoothPrintStringBuffer.append("\n");
                }
                if (i != item.getList().size() - 1) {
                    bluetoothPrintStringBuffer
                            .append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                }
            }
            bluetoothPrintStringBuffer
                    .append("-------------------------------" + "\n");

            bluetoothPrintStringBuffer.append("商品数量：").append(getAmountByUnit(mActivity, item.getList())).append("\n");

            bluetoothPrintStringBuffer.append("单据总价："
                    + item.getMoney_total() + "元" + "\n");
            if (item.getMoney_shifu() != null && item.getMoney_shifu() > 0) {
                bluetoothPrintStringBuffer
                        .append("实退金额：" + item.getMoney_shifu() + "元" + "\n");
            }

            if (item.getMoney_zhekou() != null && item.getMoney_zhekou() > 0) {
                bluetoothPrintStringBuffer
                        .append("抹零金额：" + item.getMoney_zhekou() + "元" + "\n");
            }

            if (item.getMoney_yingshou() != null && item.getMoney_yingshou() > 0) {
                bluetoothPrintStringBuffer
                        .append("冲抵欠款：" + item.getMoney_yingshou() + "元"
                                + "\n");
            }

            if (item.getMoney_yushoukouchu() != null
                    && item.getMoney_yushoukouchu() > 0) {
                bluetoothPrintStringBuffer
                        .append("冲抵预收：" + item.getMoney_yushoukouchu() + "元"
                                + "\n");
            }
            if (item.getFinalcsName() != null
                    && !item.getFinalcsName().equals("")) {
                if (!item.getFinalcsName().equalsIgnoreCase(cd.getScid())) {
                    bluetoothPrintStringBuffer.append("结算客户：" + item.getFinalcsName() + "\n");
                }
            }

        }
        // Printing happens only after both layouts have finished building the full text; nothing
        // is sent while the buffer is being filled.
        print_data(
                mActivity,
                getPrintByte_MPT_II(mActivity, bluetoothPrintStringBuffer
                        .toString(),1));
    }

    //打印退货预打印
    public static void print_return_cg(Activity activity, Sales2PDA sales2PDA, CustomerDetail customerDetail) {

        // Builds the return pre-print receipt as one string and prints it. Every setting is read
        // as a string; the layout branches all test the printer type the same way. A printer type
        // that is non-empty and not "0" selects the wide layout. Anything else, including null,
        // selects the narrow layout.
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");//是否打印商品条码
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");//是否打印规格
        String print_jl = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");//打印机类型
        String print_pc = SharedPreferencesUtil.getInstance(activity).read("print_pici");//是否打印批次
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");//是否打印保质期
        String print_ph = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");//是否打印商品编码
        String print_kehubh = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");//预收款余额打印开关
        String kehubianhao = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        String printName = SharedPreferencesUtil.getInstance(activity).read("print_biamna");//打印编码
        String encode;
        // Any value other than empty or "0" selects UTF-8. The chosen charset is passed to
        // getStringByEnter when the goods names are wrapped.
        if (!TextUtils.isEmpty(printName) && !"0".equals(printName)) {
            encode = "utf-8";
        } else {
            encode = "gb2312";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n\n");
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("                    ").append("退货预打印").append("\n");
        } else {
            sb.append("           ").append("退货预打印").append("\n");
        }
        sb.append("\n"+ "注：此单据不做退货凭证").append("\n\n");
        sb.append("单号：").append(sales2PDA.getFormid()).append("\n");
        sb.append("客  户：").append(customerDetail.getCname());
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("   ");
        } else {
            sb.append("\n");
        }
        // The customer number appears only when its switch is exactly "1" and the number looked up
        // by scid is non-empty.
        if ((print_kehubh.equals("1")) && (kehubianhao != null && !kehubianhao.equals(""))) {
            sb.append("编  号：").append(kehubianhao).append("\n");
        }
        String name = myApplication.getUser(activity).getRealName();
        if (name != null) {
            sb.append("销售人员：").append(name).append("\n");
        } else if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("销售人员：").append("").append("\n");
        }
        String phone = myApplication.getUser(activity).getTel();
        if (phone != null) {
            sb.append("销售人员电话：").append(phone).append("\n");
        }
        // This switch is inverted compared with the others. The balance prints when the setting is
        // empty or "0", and any other value hides it.
        if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
            sb.append("预收款余额：").append(customerDetail.getAdv_received()).append("元");
            if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
                sb.append("   ");
            } else {
                sb.append("\n");
            }
        }
        sb.append("累计欠款：").append(customerDetail.getReceivables()).append("元");
        sb.append("\n");
        sb.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");
        // Rule widths follow the layout: 47 dashes for wide and 31 for narrow. The wrap width
        // below is 21 for wide and 15 for narrow.
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            sb.append("-----------------------------------------------").append("\n");
        } else {
            sb.append("-------------------------------").append("\n");
        }
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            for (int i = 0; i < sales2PDA.getList().size(); i++) {
                sale_goods_bean sale_goodsBean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2PDA.getList().get(i).getGpid());
                String hh = null;
                // If the lookup gives no usable bean, the exception is swallowed and hh stays
                // null. The item then prints by name only.
                try {
                    hh = sale_goodsBean.getHuohao();
                } catch (Exception e) {
                }
                //打印商品行
                if (hh != null && !"".equals(hh) && !"0".equals(print_ph) && !"".equals(print_ph)) {
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name() + "(" + hh + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 21, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name()));
                }
                sb.append("\n");
                //打印明细行，小计按数量取整计算
                sb.append("  ").append("明细：").append(sales2PDA.getList().get(i).getAmount()).append(sales2PDA.getList().get(i).getUnit_name()).append(" X ").append(sales2PDA.getList().get(i).getPrice()).append("元").append(" = ").append(myUtil.rounds((double) sales2PDA.getList().get(i).getAmount().intValue() * sales2PDA.getList().get(i).getPrice())).append("元");
                sb.append("\n");
                //打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getSpec())) {
                    sb.append("  " + "商品规格：" + sales2PDA.getList().get(i).getSpec());
                    sb.append("\n");
                }
                //打印条码
                if ("1".equals(print_tm) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getTm())) {
                    sb.append("  " + "商品条码：" + sales2PDA.getList().get(i).getTm());
                    sb.append("\n");
                }
                //打印批次
                if ("1".equals(print_pc)) {
                    sb.append("  " + "商品批次：" + (TextUtils.isEmpty(sales2PDA.getList().get(i).getBatch()) ? "无批次" : sales2PDA.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                //打印保质期
                if ("1".equals(print_bzq)) {
                    sb.append("  " + "商品保质期：" + myUtil.getbzq(sales2PDA.getList().get(i).getValid()));
                    sb.append("\n");
                }
                // Codes 1–3 map to specific reasons. Code 4, unknown codes, null and empty all
                // print 其它.
                if (sales2PDA.getList().get(i).getReturnType() != null && !sales2PDA.getList().get(i).getReturnType().equals("")) {
                    String value;
                    if (sales2PDA.getList().get(i).getReturnType().equals("1")) {
                        value = "滞销";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("2")) {
                        value = "过期";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("3")) {
                        value = "破损";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("4")) {
                        value = "其它";
                    } else {
                        value = "其它";
                    }
                    sb.append("  " + "退货原因：" + value);
                    sb.append("\n");
                } else {
                    sb.append("  " + "退货原因：" + "其它");
                    sb.append("\n");
                }
                // The wavy separator goes only between items, so the last item is followed
                // directly by the closing dash rule.
                if (i != sales2PDA.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
                }
            }
            sb.append("-----------------------------------------------");
        } else {
            for (int i = 0; i < sales2PDA.getList().size(); i++) {
                sale_goods_bean sale_goodsBean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2PDA.getList().get(i).getGpid());
                String hh = null;
                try {
                    hh = sale_goodsBean.getHuohao();
                } catch (Exception e) {
                }
                //打印商品行
                if (hh != null && !"".equals(hh) && !"0".equals(print_ph) && !"".equals(print_ph)) {
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name() + "(" + hh + ")"));
                } else {
                    sb.append(getStringByEnter(encode, 15, (i + 1) + "." +
                            sales2PDA.getList().get(i).getGoods_name()));
                }
                sb.append("\n");//换行
                //打印明细行，小计按数量取整计算
                sb.append("  ").append("明细：").append(sales2PDA.getList().get(i).getAmount()).append(sales2PDA.getList().get(i).getUnit_name())
                        .append(" X ").append(sales2PDA.getList().get(i).getPrice()).append("元").append(" = ").append(myUtil.rounds((double) sales2PDA.getList().get(i).getAmount().intValue() * sales2PDA.getList().get(i).getPrice())).append("元");
                sb.append("\n");
                //打印规格
                if ("1".equals(print_gg) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getSpec())) {
                    sb.append("  " + "商品规格：" + sales2PDA.getList().get(i).getSpec());
                    sb.append("\n");
                }
                //打印条码
                if ("1".equals(print_tm) && !TextUtils.isEmpty(sales2PDA.getList().get(i).getTm())) {
                    sb.append("  " + "商品条码：" + sales2PDA.getList().get(i).getTm());
                    sb.append("\n");
                }
                //打印批次
                if ("1".equals(print_pc)) {
                    sb.append("  " + "商品批次：" + (TextUtils.isEmpty(sales2PDA.getList().get(i).getBatch()) ? "无批次" : sales2PDA.getList().get(i).getBatch()));
                    sb.append("\n");
                }
                //打印保质期
                if ("1".equals(print_bzq)) {
                    sb.append("  " + "商品保质期：" + myUtil.getbzq(sales2PDA.getList().get(i).getValid()));
                    sb.append("\n");
                }
                //打印生产日期：
                if (!TextUtils.isEmpty(sales2PDA.getList().get(i).getSdate())) {
                    sb.append("  " + "生产日期：" + sales2PDA.getList().get(i).getSdate());
                    sb.append("\n");
                }
                String value;
                if (sales2PDA.getList().get(i).getReturnType() != null && !sales2PDA.getList().get(i).getReturnType().equals("")) {
                    if (sales2PDA.getList().get(i).getReturnType().equals("1")) {
                        value = "滞销";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("2")) {
                        value = "过期";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("3")) {
                        value = "破损";
                    } else if (sales2PDA.getList().get(i).getReturnType().equals("4")) {
                        value = "其它";
                    } else {
                        value = "其它";
                    }
                    sb.append("  " + "退货原因：" + value);
                    sb.append("\n");
                } else {
                    sb.append("  " + "退货原因：" + "其它");
                    sb.append("\n");
                }
                if (i != sales2PDA.getList().size() - 1) {
                    sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
                }
            }
            sb.append("-------------------------------");
        }
        sb.append("\n");

        // The total is printed as stored in the document. It is not summed from the truncated line
        // subtotals above, so the two can differ.
        sb.append("单据总价：").append(sales2PDA.getMoney_total()).append("元");
        sb.append("\n");

        // The wide layout always prints all four amounts as two pairs per line, showing "0元" for
        // null or non-positive values. The narrow layout below prints only the amounts that are
        // greater than zero, one per line.
        if (!TextUtils.isEmpty(print_jl) && !"0".equals(print_jl)) {
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                sb.append("实退金额：").append(sales2PDA.getMoney_shifu()).append("元");
            } else {
                sb.append("实退金额：").append("0元");
            }
            sb.append("   ");

            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                sb.append("抹零金额：").append(sales2PDA.getMoney_zhekou()).append("元");
            } else {
                sb.append("抹零金额：").append("0元");
            }
            sb.append("\n");

            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：").append(sales2PDA.getMoney_yingshou()).append("元");
            } else {
                sb.append("冲抵欠款：").append("0元");
            }
            sb.append("   ");

            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：").append(sales2PDA.getMoney_yushoukouchu()).append("元");
            } else {
                sb.append("冲抵预收：").append("0元");
            }
            sb.append("\n");
        } else {
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                sb.append("实退金额：").append(sales2PDA.getMoney_shifu()).append("元");
                sb.append("\n");
            }
            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                sb.append("抹零金额：").append(sales2PDA.getMoney_zhekou()).append("元");
                sb.append("\n");
            }
            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                sb.append("冲抵欠款：").append(sales2PDA.getMoney_yingshou()).append("元");
                sb.append("\n");
            }
            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                sb.append("冲抵预收：").append(sales2PDA.getMoney_yushoukouchu()).append("元");
                sb.append("\n");
            }
        }


        // The settlement customer prints only when its name is non-empty and differs, ignoring
        // case, from the customer's scid.
        if (sales2PDA.getFinalcsName() != null && !sales2PDA.getFinalcsName().equals("")) {
            if (!sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                sb.append("结算客户：").append(sales2PDA.getFinalcsName()).append("\n");
            }
        }

        // The finished text is converted in one call with mode 1, then sent to the printer.
        print_data(activity, getPrintByte_MPT_II(activity, sb.toString(), 1));
    }

	/* 打印换货订单*/
	public static void print_huanhuo(final Activity aty, final HuanHuo ho,
									 List<SaleGoods2PDA> inners, List<SaleGoods2PDA> outers, CustomerDetail customerDetail) {
		//读取全局的打印参数设置
		String print_tm =  SharedPreferencesUtil.getInstance(aty).read("print_tm");
		// Spec, barcode, batch and shelf-life lines are printed only when their setting is exactly
		// "1". A missing setting turns them off.
		String print_gg =  SharedPreferencesUtil.getInstance(aty).read("print_gg");
		String dayinjilx =  SharedPreferencesUtil.getInstance(aty).read("dayinjilx");
		String print_pici =  SharedPreferencesUtil.getInstance(aty).read("print_pici");
		String print_bzq =  SharedPreferencesUtil.getInstance(aty).read("print_bzq");
		// This flag works the other way round: empty or "0" means the prepaid balance is printed.
		String print_yushoukuan =  SharedPreferencesUtil.getInstance(aty).read("print_yushoukuan");

		StringBuffer sb = new StringBuffer();

		sb.append("\n\n");


		// A non-empty value other than "0" selects the return layout. Empty or "0" falls through
		// to the exchange layout.
		if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
			sb.append("               ");
			sb.append("退货预打印");
			sb.append("\n");
			sb.append("\n"+"注：此单据不做退货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(ho.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customerDetail.getCname()+"");

			sb.append("   ");

			String rel = myApplication.getUser(aty).getRealName();

			sb.append("销售人员：");
			// In this layout a missing real name still prints the label, followed by an empty
			// value.
			sb.append((rel== null)?"":rel);

			sb.append("\n");

			String tel = myApplication.getUser(aty).getTel();
			if(tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}

			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){
				sb.append("预收款余额：");
				sb.append(customerDetail.getAdv_received());
				sb.append("元");
				sb.append("   ");
			}

			sb.append("累计欠款：");
			sb.append(customerDetail.getReceivables());
			sb.append("元");
			sb.append("\n");

			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(aty)));
			sb.append("\n");

			sb.append("------------------------------");
			sb.append("\n");

			// Items are numbered from i + 1, so an inner and an outer entry at the same index
			// share one number.
			for (int i = 0; i < inners.size(); i++) {
				// intValue() truncates the amount, so an amount between 0 and 1 (for example 0.5)
				// counts as 0 and its entry is skipped.
				if (inners.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(inners.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(inners.get(i).getAmount());
					sb.append(inners.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(inners.get(i).getPrice());
					sb.append("元 = ");
					// The line total uses the whole part of the amount, while the detail shows the
					// full amount. For example, 2.5 at 3.0 is totalled as 2 × 3.0 = 6.0.
					sb.append(myUtil.rounds(inners.get(i).getAmount().intValue() * inners.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(inners.get(i).getSpec())){
						sb.append("  商品规格："+ inners.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(inners.get(i).getTm())){
						sb.append("  商品条码："+ inners.get(i).getTm());
						sb.append("\n");
					}
					// Unlike spec and barcode, a batch line is printed even when it is empty,
					// showing "无批次" instead.
					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(inners.get(i).getBatch())?"无批次":inners.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(inners.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (outers.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(outers.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(outers.get(i).getAmount());
					sb.append(outers.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(outers.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(outers.get(i).getAmount().intValue() * outers.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(outers.get(i).getSpec())){
						sb.append("  商品规格："+ outers.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(outers.get(i).getTm())){
						sb.append("  商品条码："+ outers.get(i).getTm());
						sb.append("\n");
					}

					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(outers.get(i).getBatch())?"无批次":outers.get(i).getBatch()));
						sb.append("\n");
					}

					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(outers.get(i).getValid()));
						sb.append("\n");
					}
				}
				// The separator goes only between items, so none follows the last index.
				if (i != inners.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}
			}

			sb.append("-----------------------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(ho.getMoney_total());
			sb.append("元");
			sb.append("\n");

			// In this layout every money line is printed, with a missing or non-positive value
			// shown as 0元.
			if ((ho.getMoney_shifu()!=null)&& (ho.getMoney_shifu()>0)) {
				sb.append("实退金额：");
				sb.append(ho.getMoney_shifu());
				sb.append("元");
			} else {
				sb.append("实退金额：");
				sb.append("0元");
			}
			sb.append("   ");
			if ((ho.getMoney_zhekou()!=null)&& (ho.getMoney_zhekou()>0)) {
				sb.append("抹零金额：");
				sb.append(ho.getMoney_zhekou());
				sb.append("元");
			} else {
				sb.append("抹零金额：");
				sb.append("0元");
			}
			sb.append("\n");

			if ((ho.getMoney_yingshou()!=null)&& (ho.getMoney_yingshou()>0)) {
				sb.append("冲抵欠款：");
				sb.append(ho.getMoney_yingshou());
				sb.append("元");
			} else {
				sb.append("冲抵欠款：");
				sb.append("0元");
			}
			sb.append("   ");

			if ((ho.getMoney_yushoukouchu()!=null)&& (ho.getMoney_yushoukouchu()>0)) {
				sb.append("冲抵预收：");
				sb.append(ho.getMoney_yushoukouchu());
				sb.append("元");
			} else {
				sb.append("冲抵预收：");
				sb.append("0元");
			}

			// The slip ends with a signature line for the receiver.
			sb.append("\n"+"\n收货人:______________(签字有效)");
			sb.append("\n");


		} else {

			sb.append("     ");
			sb.append("换货预打印");
			sb.append("\n");
			sb.append("\n" + "注：此单据不做换货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(ho.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customerDetail.getCname()+"");
			sb.append("\n");

			String rel = myApplication.getUser(aty).getRealName();

			// Here a missing real name or phone number drops the whole line rather than printing
			// an empty label.
			if(rel!=null) {
				sb.append("销售人员：");
				sb.append(rel);
				sb.append("\n");
			}
			String tel = myApplication.getUser(aty).getTel();
			if(tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}

			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){
				sb.append("预收款余额：");
				sb.append(customerDetail.getAdv_received());
				sb.append("元");
				sb.append("\n");
			}

			sb.append("累计欠款：");
			sb.append(customerDetail.getReceivables());
			sb.append("元");
			sb.append("\n");

			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(aty)));
			sb.append("\n");

			sb.append("-------------------------");
			sb.append("\n");

			for (int i = 0; i < inners.size(); i++) {
				// Inner entries are printed as stock going out (出库) and outer entries as stock
				// coming in (入库).
				if (inners.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(inners.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  出库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(inners.get(i).getAmount());
					sb.append(inners.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(inners.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(inners.get(i).getAmount().intValue() * inners.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(inners.get(i).getSpec())){
						sb.append("  商品规格："+ inners.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(inners.get(i).getTm())){
						sb.append("  商品条码："+ inners.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(inners.get(i).getBatch())?"无批次":inners.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(inners.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (outers.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(outers.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(outers.get(i).getAmount());
					sb.append(outers.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(outers.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(outers.get(i).getAmount().intValue() * outers.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(outers.get(i).getSpec())){
						sb.append("  商品规格："+ outers.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(outers.get(i).getTm())){
						sb.append("  商品条码："+ outers.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(outers.get(i).getBatch())?"无批次":outers.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(outers.get(i).getValid()));
						sb.append("\n");
					}
				}


				// Each index ends with a blank line, even when both of its entries were skipped.
				sb.append("\n");
				if (i != inners.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}
			}

			sb.append("-------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(ho.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// Unlike the return layout, a money line is left out entirely when its value is
			// missing or not above 0.
			if ((ho.getMoney_shifu()!=null)&& (ho.getMoney_shifu()>0)) {
				sb.append("实退金额：");
				sb.append(ho.getMoney_shifu());
				sb.append("元");
				sb.append("\n");
			}

			if ((ho.getMoney_zhekou()!=null)&& (ho.getMoney_zhekou()>0)) {
				sb.append("抹零金额：");
				sb.append(ho.getMoney_zhekou());
				sb.append("元");
				sb.append("\n");
			}
			if ((ho.getMoney_yingshou()!=null)&& (ho.getMoney_yingshou()>0)) {
				sb.append("冲抵欠款：");
				sb.append(ho.getMoney_yingshou());
				sb.append("元");
				sb.append("\n");
			}
			if ((ho.getMoney_yushoukouchu()!=null)&& (ho.getMoney_yushoukouchu()>0)) {
				sb.append("冲抵预收：");
				sb.append(ho.getMoney_yushoukouchu());
				sb.append("元");
				sb.append("\n");
			}
		}
		print_data(aty, getPrintByte_MPT_II(aty, sb.toString(), 1));
	}

	//换货预打印单；dayinjilx 非空且不为 "0" 时打印退货预打印单
	public static void print_huanhuo_cg(final Activity activity, HuanHuo p, List<SaleGoods2PDA> Gifts,
										List<SaleGoods2PDA> Goods, CustomerDetail mCustomer) {
		// The print_* settings act only when they equal "1". print_yushoukuan works the other way:
		// the advance-payment balance prints when it is empty or "0".
		String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
		String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
		String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
		String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
		String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
		String yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");

		StringBuffer sb = new StringBuffer();
		sb.append("\n\n");
		// An unset or "0" dayinjilx selects the exchange layout; any other value selects the
		// return layout.
		if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {
			sb.append("     ");
			sb.append("换货预打印");
			sb.append("\n");
			sb.append("\n注：此单据不做换货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(p.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(mCustomer.getCname());
			sb.append("\n");
			String employeeName = myApplication.getUser(activity).getRealName();
			if (employeeName != null) {
				sb.append("销售人员：");
				sb.append(employeeName);
				sb.append("\n");
			}
			String tel = myApplication.getUser(activity).getTel();
			if (tel != null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
				sb.append("预收款余额：");
				sb.append(mCustomer.getAdv_received());
				sb.append("元");
				sb.append("\n");
			}
			sb.append("累计欠款：");
			sb.append(mCustomer.getReceivables());
			sb.append("元");
			sb.append("\n");
			long printtime = myUtil.getnowtimes(activity);
			String time = myUtil.gettimeStr(printtime);
			sb.append("打印时间：");
			sb.append(time);
			sb.append("\n");
			sb.append("-------------------------");
			sb.append("\n");
			// Goods is read at the same index as Gifts, so Goods must hold at least Gifts.size()
			// entries; Goods entries past that index are never printed, and an empty Gifts list
			// prints no item rows.
			for(int i=0; i<Gifts.size(); i++){
				if (Gifts.get(i).getAmount().intValue() > 0) {
					// The row number is the list index plus one, shared by the gift and goods row
					// of that index; rows with an amount of zero or less are skipped, so the
					// printed numbers can have gaps.
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(Gifts.get(i).getGoods_name());
					sb.append("\n");

					sb.append("  出库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Gifts.get(i).getAmount());
					sb.append(Gifts.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Gifts.get(i).getPrice());
					sb.append("元 = ");
					// The subtotal multiplies the whole-number part of the amount by the price: an
					// amount of 3 at 2.5 gives 7.5, and for 1.5 at 2.0 only the 1 counts, giving
					// 2.0, while the line still shows 1.5.
					sb.append(myUtil.rounds(Gifts.get(i).getAmount().intValue() * Gifts.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Gifts.get(i).getSpec())) {
						sb.append("  商品规格：" + Gifts.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Gifts.get(i).getTm())) {
						sb.append("  商品条码：" + Gifts.get(i).getTm());
						sb.append("\n");
					}
					if("1".equals(print_pici)){
						// When batch printing is on, an empty batch prints as "无批次" instead of
						// dropping the line.
						sb.append("  商品批次：" + (TextUtils.isEmpty(Gifts.get(i).getBatch()) ? "无批次" : Gifts.get(i).getBatch()));
						sb.append("\n");
					}
					if("1".equals(print_bzq)){
						sb.append("  商品保质期："+myUtil.getbzq(Gifts.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (Goods.get(i).getAmount().intValue() > 0) {
					sb.append(i+1);
					sb.append(".名称:");
					sb.append(Goods.get(i).getGoods_name());
					sb.append("\n");

					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Goods.get(i).getAmount());
					sb.append(Goods.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Goods.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(Goods.get(i).getAmount().intValue() * Goods.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Goods.get(i).getSpec())) {
						sb.append("  商品规格：" + Goods.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Goods.get(i).getTm())) {
						sb.append("  商品条码：" + Goods.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)) {
						sb.append("  商品批次："+(TextUtils.isEmpty(Goods.get(i).getBatch()) ? "无批次" : Goods.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)) {
						sb.append("  商品保质期：" + myUtil.getbzq(Goods.get(i).getValid()));
						sb.append("\n");
					}
				}
				sb.append("\n");
				// The divider is left out after the last index, so it only separates entries.
				if (i != Gifts.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~\n");
				}
			}
			sb.append("-------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(p.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// In this layout each money line appears only when its value is non-null and above
			// zero.
			if (p.getMoney_shifu() != null && p.getMoney_shifu() > 0) {
				sb.append("实退金额：");
				sb.append(p.getMoney_shifu());
				sb.append("元");
				sb.append("\n");
			}
			if (p.getMoney_zhekou() != null && p.getMoney_zhekou() > 0) {
				sb.append("抹零金额：");
				sb.append(p.getMoney_zhekou());
				sb.append("元");
				sb.append("\n");
			}
			if (p.getMoney_yingshou() != null && p.getMoney_yingshou() > 0) {
				sb.append("冲抵欠款：");
				sb.append(p.getMoney_yingshou());
				sb.append("元");
				sb.append("\n");
			}
			if (p.getMoney_yushoukouchu() != null && p.getMoney_yushoukouchu() > 0) {
				sb.append("冲抵预收：");
				sb.append(p.getMoney_yushoukouchu());
				sb.append("元");
				sb.append("\n");
			}
		}else {
			// The return layout pairs fields on shared lines with three-space gaps and uses longer
			// dividers than the exchange layout.
			sb.append("               ");
			sb.append("退货预打印");
			sb.append("\n");
			sb.append("\n注：此单据不做退货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(p.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(mCustomer.getCname());
			sb.append("   ");
			String employeeName = myApplication.getUser(activity).getRealName();
			sb.append("销售人员：");
			// A null salesperson name prints as an empty value here, so the label always appears,
			// unlike the exchange layout, which omits it.
			sb.append(employeeName == null ? "" : employeeName);
			sb.append("\n");
			String tel = myApplication.getUser(activity).getTel();
			if (tel != null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
				sb.append("预收款余额：");
				sb.append(mCustomer.getAdv_received());
				sb.append("元");
				sb.append("   ");
			}
			sb.append("累计欠款：");
			sb.append(mCustomer.getReceivables());
			sb.append("元");
			sb.append("\n");
			long printtime = myUtil.getnowtimes(activity);
			String time = myUtil.gettimeStr(printtime);
			sb.append("打印时间：");
			sb.append(time);
			sb.append("\n");
			sb.append("------------------------------");
			sb.append("\n");
			for(int i=0; i<Gifts.size(); i++){
				if (Gifts.get(i).getAmount().intValue() > 0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(Gifts.get(i).getGoods_name());
					sb.append("\n");

					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Gifts.get(i).getAmount());
					sb.append(Gifts.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Gifts.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(Gifts.get(i).getAmount().intValue() * Gifts.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Gifts.get(i).getSpec())) {
						sb.append("  商品规格：" + Gifts.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Gifts.get(i).getTm())) {
						sb.append("  商品条码：" + Gifts.get(i).getTm());
						sb.append("\n");
					}
					if("1".equals(print_pici)){
						sb.append("  商品批次：" + (TextUtils.isEmpty(Gifts.get(i).getBatch()) ? "无批次" : Gifts.get(i).getBatch()));
						sb.append("\n");
					}
					if("1".equals(print_bzq)){
						sb.append("  商品保质期："+myUtil.getbzq(Gifts.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (Goods.get(i).getAmount().intValue() > 0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(Goods.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Goods.get(i).getAmount());
					sb.append(Goods.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Goods.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(Goods.get(i).getAmount().intValue() * Goods.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Goods.get(i).getSpec())) {
						sb.append("  商品规格：" + Goods.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Goods.get(i).getTm())) {
						sb.append("  商品条码：" + Goods.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)) {
						sb.append("  商品批次：" + (TextUtils.isEmpty(Goods.get(i).getBatch()) ? "无批次" : Goods.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)) {
						sb.append("  商品保质期：" + myUtil.getbzq(Goods.get(i).getValid()));
						sb.append("\n");
					}
				}
				// Unlike the exchange layout, no blank line is added between entries here.
				if (i != Gifts.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
				}
			}
			sb.append("-----------------------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(p.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// In the return layout all four money fields are always printed, with a null or
			// non-positive value shown as "0元", so the two-per-line grid keeps its shape.
			if (p.getMoney_shifu() != null && p.getMoney_shifu() > 0) {
				sb.append("实退金额：");
				sb.append(p.getMoney_shifu());
				sb.append("元");
			} else {
				sb.append("实退金额：");
				sb.append("0元");
			}
			sb.append("   ");
			if (p.getMoney_zhekou() != null && p.getMoney_zhekou() > 0) {
				sb.append("抹零金额：");
				sb.append(p.getMoney_zhekou());
				sb.append("元");
			} else {
				sb.append("抹零金额：");
				sb.append("0元");
			}
			sb.append("\n");
			if (p.getMoney_yingshou() != null && p.getMoney_yingshou() > 0) {
				sb.append("冲抵欠款：");
				sb.append(p.getMoney_yingshou());
				sb.append("元");
			} else {
				sb.append("冲抵欠款：");
				sb.append("0元");
			}
			sb.append("   ");
			if (p.getMoney_yushoukouchu() != null && p.getMoney_yushoukouchu() > 0) {
				sb.append("冲抵预收：");
				sb.append(p.getMoney_yushoukouchu());
				sb.append("元");
			} else {
				sb.append("冲抵预收：");
				sb.append("0元");
			}
			sb.append("\n");
		}
		// Both layouts share the same settings reads and finish through this one conversion and
		// print call.
		byte[] mybyte = getPrintByte_MPT_II(activity, sb.toString(), 1);
		print_data(activity, mybyte);
	}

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

    // 从 curheight 行开始读取最多24行像素，生成一条 ESC * 位图打印指令
    private static Byte[] PRTReadBmpPrintData(Bitmap curBitmap, int curheight) {
        // 图块的宽度和高度
        int width = curBitmap.getWidth();
        int height = curBitmap.getHeight();
        // A start row at or past the bottom yields null, which marks that the whole bitmap has
        // been consumed.
        if (curheight >= height) {
            return null;
        }
        // 本次读取的高度
        int pHeight = height - curheight;
        // The last strip may be shorter than 24 rows; its unread lower bits stay zero and print
        // blank.
        if (pHeight > 24) {
            pHeight = 24;
        }

        // 每列24点，分3个字节，每字节8点
        int s = 8;
        int b = 3;

        int nCodeData = 0, k = 0;
        // 5字节指令头 + 每列3字节 + 末尾换行
        Byte[] codeData = new Byte[width * b + 6];

        // ESC * 33 指令头及宽度
        codeData[k++] = 0x1B;
        codeData[k++] = 0x2A;
        codeData[k++] = 33;
        codeData[k++] = (byte) (width % 256);
        // Width goes low byte first, then high byte, e.g. 384 columns gives 128 and 1.
        codeData[k++] = (byte) (width / 256);
        // init the memory
        for (int i = 5; i < codeData.length; i++) {
            codeData[i] = 0x00;
        }


        // 该数组存的是像素数值
        int[] pixels = new int[width * pHeight];
        // 该方法用于获取长和宽内的像素的数组
        // pixels 像素数组
        // 0 从什么地方填充数组
        // width 每行的像素个数
        // x 需要读取的x坐标
        // y 需要读取的y坐标
        // width 需要读取的宽度
        // height 需要读取的高度。
        curBitmap.getPixels(pixels, 0, width, 0, curheight, width, pHeight);

        for (int i = 0; i < width; i++) {
            int n2 = 0;
            for (int j = 0; j < pHeight; j++) {
                n2++;
                int k2 = pixels[j * width + i];

                // Each column fills three bytes in turn; the ninth and seventeenth rows move k on
                // to the next byte.
                if (n2 > s) {
                    k++;
                    n2 = 1;
                }
                // Pure opaque white is skipped without computing its gray level.
                if (k2 != 0xFFFFFFFF) {
                    // The first row of each byte lands in the top bit, e.g. n2 = 1 gives 0x80.
                    nCodeData = 1 << (s - n2);
                    int n3 = k2 >> 16 & 0xff;
                    int m3 = k2 >> 8 & 0xff;
                    int l3 = k2 & 0xff;
                    int r2 = (n3 + m3 + l3) / 3;
                    if (r2 < 128) {
                        // 灰度较暗的点打印为黑点
                        codeData[k] = (byte) (codeData[k].byteValue() | nCodeData);
                    }
                }
            }
            // Resets to the first byte of the next column, since a short strip leaves k
            // mid-column.
            k = (i + 1) * b + 5;
        }
        // The trailing line feed prints the strip and advances the paper.
        codeData[codeData.length - 1] = 0x0A;
        return codeData;
    }

    public static void autoConnect(final Context c) {
        final Handler hand = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 65535:
                        switch (msg.arg1) {
                            case BluetoothService.STATE_CONNECTED:
                                Toast.makeText(c, "已连接", Toast.LENGTH_SHORT).show();
                                break;
                            case BluetoothService.STATE_CONNECTING:
                                Toast.makeText(c, "正在连接中……", Toast.LENGTH_SHORT).show();
                                break;
                            case BluetoothService.STATE_NONE:
                                Toast.makeText(c, "等待连接", Toast.LENGTH_SHORT).show();
                                break;
                            case BluetoothService.STATE_WRONG:
                                Toast.makeText(c, "连接出错", Toast.LENGTH_SHORT).show();
                                break;
                            case BluetoothService.STATE_PRINTING:
                                Toast.makeText(c, "正在打印中……", Toast.LENGTH_SHORT).show();
                                break;
                            case BluetoothService.STATE_RECONNECT:
                                Toast.makeText(c, "连接中断，正在重新连接中……", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                }
            }
        };

        myApplication application = (myApplication) c.getApplicationContext();
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(c);
        String printerAddress = sharedPreferencesUtil.read(SharedPreferencesUtil.connectedPrinter);//这个地址是保存的地址
        if (printerAddress == null) { //当保存的打印机为空的时候，则不进行尝试连接
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (!adapter.isEnabled()) {
            if (!adapter.enable()) { //打开蓝牙
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE); //打开蓝牙
                ((Activity) c).startActivityForResult(enableBtIntent,
                        32767);
            }
        }
        // Connects only when there is no service yet or its state is STATE_NONE or STATE_WRONG; any other state
        // returns unchanged.
        if (application.getBlueService() == null || application.getBlueService().getState() == BluetoothService.STATE_NONE || application.getBlueService().getState() == BluetoothService.STATE_WRONG) {

        } else {
            return;
        }
        int state;
        Method method = null;
        //以下是调用隐藏的方法，查看蓝牙连接状态
        try {
            method = adapter.getClass().getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            state = (int) method.invoke(adapter, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        // With no bonded devices, nothing is connected and no service is created.
        if (devices.size() > 0) {
            if (application.getBlueService() == null) {
                // An existing service is kept but reports to this handler, so its status toasts
                // appear in the current context.
                application.setBlueService(new BluetoothService(application, hand));
            } else {
                application.getBlueService().setHand(hand);
            }
            for (BluetoothDevice device : devices) {
                boolean isConnected = false;
                //利用反射调用方法是否已经连接
                try {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    isConnectedMethod.setAccessible(true);
                    isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Only the device matching the saved address is acted on; the loop stops there.
                if (device.getAddress().equals(printerAddress)) {
                    if (!isConnected) { //蓝牙未连接，
                        // The old connection is closed before connecting again.
                        application.getBlueService().closeconnect();
                        application.getBlueService().connect(device);
                    }
                    //已连接着保存的打印机时，不重新连接
                    break;
                }
            }
        }
    }

    /**
     * Builds the full text of a combined sale, return and exchange pre-print receipt, then encodes
     * and prints it in one call at the end. list holds sold goods, returlist returned goods and
     * exchangelist exchange rows. Each section prints only when its list is non-null and
     * non-empty. salemoney, returnmoney and exchangemoney print as given in the section subtotals
     * and are defaulted only for the total formula. isStock picks the label used for a positive
     * money_shifu.
     */
    public static void print_sale_cg_zhkd(Activity activity, Sales2PDA sale, CustomerDetail customDetail,
                                          ArrayList<SaleGoods2PDA> list, ArrayList<SaleGoods2PDA> returlist,
                                          ArrayList<SaleGoods2PDA> exchangelist, List<XiaoshouxingshiBean> list2, boolean isStock, String salemoney, String returnmoney, String exchangemoney, String gongzhongdes, String gongzhongdes1) {
        // Settings are read once here and reused for every product row in all three sections.
        String printer_tiaoma = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String printer_guige = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_shouo_kuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        String print_shangpibianm = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        String print_kanbuiamna = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        StringBuffer allPrint = new StringBuffer();
        String customeno = "";
        // A failed customer lookup is swallowed and leaves customeno empty, which later suppresses
        // the customer number line.
        try {
            customeno = dbhelpUtil.get_MyCustomer_by_sid(activity, customDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // GB2312 is the default encoding; any non-empty setting other than "0" switches to UTF-8.
        // The chosen encoding is passed to every wrapped line.
        String printFormat = "gb2312";
        if (!TextUtils.isEmpty(print_biamna)) {
            if (!"0".equals(print_biamna)) {
                printFormat = "utf-8";
            }
        }

        allPrint.append("\n").append("\n");
        // The printer type selects the line width: 21 in this branch, 15 in the else branch.
        if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
            allPrint.append("                    ").append("综合开单预打印").append("\n");
            allPrint.append("\n").append("注：此单据不做销售凭证");
            allPrint.append("\n").append("\n");
            // In the wide layout the customer name is followed by spaces, not a newline. If the
            // number is not printed, the salesperson label continues on the same printed line.
            allPrint.append("客  户：").append(customDetail.getCname()).append("   ");
            // The number prints only when the setting is exactly "1" and the lookup returned a
            // non-empty value.
            if (print_kanbuiamna.equals("1")) {
                if (customeno != null && !"".equals(customeno)) {

                    allPrint.append("编  号：").append(customeno).append("\n");
                }

            }
            String saleUser = myApplication.getUser(activity).getRealName();
            // In this layout a missing real name still prints the label with an empty value; the
            // narrow layout drops the line instead.
            allPrint.append("销售人员：").append(saleUser == null ? "" : saleUser).append("\n");
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allPrint.append("销售人员电话：").append(tel).append("\n");
            }

            // The prepaid balance is shown by default; only a setting other than empty or "0"
            // hides it. Here it shares a line with the arrears, while the narrow layout gives each
            // its own line.
            if (TextUtils.isEmpty(print_shouo_kuan) || "0".equals(print_shouo_kuan))
                allPrint.append("预收款余额：").append(customDetail.getAdv_received()).append("元").append("   ");
            allPrint.append("累计欠款：").append(customDetail.getReceivables()).append("元").append("\n");
            allPrint.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");
            allPrint.append("-----------------------------------------------").append("\n");
            //销售商品集合---------------------------------------------------------
            if (list != null && list.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-------------销售------------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < list.size(); i++) {
                    SaleGoods2PDA saleGoods = list.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String huohao = null;
                    // Any failure reading the product record leaves huohao null, so the name
                    // prints without the product code.
                    try {
                        huohao = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    // The product code is appended in brackets only when the record has one and
                    // the setting is neither "0" nor empty. An unset (null) setting counts as on
                    // here.
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    // A product can collect several tags. It gets the fixed tags for stype "0",
                    // "1" and "3", then the name of the first list2 entry whose cid equals stype.
                    // Other stype values get only the list2 tag, if one matches.
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            // The loop stops at the first match, so duplicate cids in list2 never
                            // print twice for one product.
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allPrint.append("\n");
                    // The quantity subtotal adds only the whole part of each amount, since
                    // intValue() drops any fraction.
                    slectboxnumber += saleGoods.getAmount().intValue();
                    // The line total multiplies the whole part of the amount by the price and
                    // rounds with myUtil.rounds: amount 3 at price 2.5 gives 7.5. The amount
                    // itself prints unchanged, followed by the unit name.
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice()).append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    // Spec and barcode print only when their setting is "1" and the field is
                    // non-empty. Batch prints "无批次" when empty. Shelf life is formatted by
                    // myUtil.getbzq.
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    // Production date is not tied to any setting and prints whenever it is
                    // non-empty.
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                // Sale and return subtotals end without a newline. The next section's leading
                // newline, or the closing divider, follows directly after them.
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(salemoney);
            }
            //退货商品集合--------------------------------------------------------
            if (returlist != null && returlist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-------------退货------------");
                allPrint.append("\n");
                int returnnumber = 0;
                for (int i = 0; i < returlist.size(); i++) {
                    SaleGoods2PDA saleGoods = returlist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String huohao = null;
                    try {
                        huohao = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 21, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    // Return quantities are summed as positive whole counts, the same way as
                    // sales.
                    returnnumber += saleGoods.getAmount().intValue();
                    allPrint.append("\n");
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice())
                            .append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                allPrint.append("数量小计：").append(returnnumber).append("个").append("  ").append("金额小计：").append(returnmoney);
            }
            //换货商品集合---------------------------------------------------------
            if (exchangelist != null && exchangelist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-------------换货------------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < exchangelist.size(); i++) {
                    SaleGoods2PDA saleGoods = exchangelist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String huohao = null;
                    try {
                        huohao = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    // The outgoing half of an exchange row prints only when its amount is
                    // positive; the returned half below has its own check.
                    if (!(saleGoods.getAmount() == null) && saleGoods.getAmount().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(销)" + saleGoods.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(销)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }

                        if (list2 != null && list2.size() > 0) {
                            for (int j = 0; j < list2.size(); j++) {
                                XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                                if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                    allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        slectboxnumber += saleGoods.getAmount().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }
                    // An exchange row can produce two entries: a (销) entry for getAmount() and a
                    // (退) entry for getAmount_tui(). Each appears only when its own amount is
                    // non-null and above zero. Both use the same index i, so a row with both
                    // amounts shows the same number twice. A row with neither amount uses up its
                    // number without printing anything. Unlike the (销) entry, the (退) entry gets
                    // no tag from list2.
                    if (!(saleGoods.getAmount_tui() == null) && saleGoods.getAmount_tui().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(退)" + saleGoods.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 21, i + 1 + ".(退)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }


                        // Returned quantity is added to the same subtotal as outgoing quantity,
                        // not subtracted: 2 out and 1 back gives a subtotal of 3.
                        slectboxnumber += saleGoods.getAmount_tui().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount_tui())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount_tui().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }
                }
                // In the wide layout only the exchange subtotal ends with a newline, so the
                // divider starts on a fresh line only when this section is printed.
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(exchangemoney).append("\n");
            }

            allPrint.append("-----------------------------------------------");
            allPrint.append("\n");

            // These defaults are applied only after every section subtotal has been appended, so
            // those subtotals still print the raw arguments. Only the total formula below sees
            // "0.0".
            if (TextUtils.isEmpty(salemoney)) {
                salemoney = "0.0";
            }
            double t = 0.0;
            // The return amount prints as an absolute value because the formula already supplies
            // the minus sign: a returnmoney of "-12.5" shows as "-退货:12.5". A non-empty value that
            // is not a number makes parseDouble throw NumberFormatException, and nothing is
            // printed.
            if (!TextUtils.isEmpty(returnmoney)) {
                t = Math.abs(Double.parseDouble(returnmoney));
            }
            if (TextUtils.isEmpty(exchangemoney)) {
                exchangemoney = "0.0";
            }

            // The formula is wrapped the same way as goods names, with the same width and
            // encoding. The total comes from sale and is not recomputed from the three parts.
            allPrint.append(getStringByEnter(printFormat, 21, "总价:" + sale.getMoney_total() +
                    "= 销售:" + salemoney +
                    "-退货:" + t +
                    "+换货:" + exchangemoney
            ));
            allPrint.append("\n");
            allPrint.append("单据总价：").append(sale.getMoney_total()).append("元").append("\n");
            // The wide layout always prints these four money fields, two per line with three
            // spaces between them. It uses "0元" when a value is null or not above zero. isStock
            // chooses the label only for a positive money_shifu; the zero placeholder always uses
            // the received label.
            if (sale.getMoney_shifu() != null && sale.getMoney_shifu() > 0) {
                if (isStock) {
                    allPrint.append("实收金额：").append(sale.getMoney_shifu()).append("元");
                } else {
                    allPrint.append("实退金额：").append(sale.getMoney_shifu()).append("元");
                }
            } else {
                allPrint.append("实收金额：").append("0元");
            }
            allPrint.append("   ");
            if (sale.getMoney_zhekou() != null && sale.getMoney_zhekou() > 0) {
                allPrint.append("抹零金额：").append(sale.getMoney_zhekou()).append("元");
            } else {
                allPrint.append("抹零金额：").append("0元");
            }

            allPrint.append("\n");
            if (sale.getMoney_yingshou() != null && sale.getMoney_yingshou() > 0) {
                allPrint.append("新增欠款：").append(sale.getMoney_yingshou()).append("元");
            } else {
                allPrint.append("新增欠款：").append("0元");
            }
            allPrint.append("   ");
            if (sale.getMoney_yushoukouchu() != null && sale.getMoney_yushoukouchu() > 0) {
                allPrint.append("预收扣除：").append(sale.getMoney_yushoukouchu()).append("元");
            } else {
                allPrint.append("预收扣除：").append("0元");
            }
            allPrint.append("\n");
            // The settlement customer line appears only when the name is non-empty and differs,
            // ignoring case, from the customer's scid.
            if (sale.getFinalcsName() != null && !sale.getFinalcsName().equals("") && !sale.getFinalcsName().equalsIgnoreCase(customDetail.getScid()))
                allPrint.append("结算客户：").append(sale.getFinalcsName()).append("\n");
        } else {
            // Shorter title padding and dividers keep the narrow layout within its line width.
            // Header fields that share a line in the wide layout each get their own line here.
            allPrint.append("       ").append("综合开单预打印").append("\n");
            allPrint.append("\n").append("注：此单据不做销售凭证");
            allPrint.append("\n").append("\n");
            allPrint.append("客  户：").append(customDetail.getCname()).append("\n");
            if (print_kanbuiamna.equals("1")) {
                if (customeno != null && !"".equals(customeno)) {

                    allPrint.append("编  号：").append(customeno).append("\n");
                }

            }
            String saleUser = myApplication.getUser(activity).getRealName();
            if (saleUser != null) {
                allPrint.append("销售人员：").append(saleUser).append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allPrint.append("销售人员电话：").append(tel).append("\n");
            }
            // Same default as the wide layout: the balance is hidden only by a setting other than
            // empty or "0".
            if (TextUtils.isEmpty(print_shouo_kuan) || "0".equals(print_shouo_kuan))
                allPrint.append("预收款余额：").append(customDetail.getAdv_received()).append("元").append("\n");
            allPrint.append("累计欠款：").append(customDetail.getReceivables()).append("元").append("\n");
            allPrint.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(activity))).append("\n");
            //销售商品集合--------------------------------------------------------------------------------------------------
            if (list != null && list.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-----------销售-----------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < list.size(); i++) {
                    SaleGoods2PDA saleGoods = list.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String huohao = null;
                    try {
                        huohao = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            // A null stype skips the list2 lookup for this row.
                            if (saleGoods.getStype() == null) {
                                break;
                            }
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allPrint.append("\n");
                    slectboxnumber += saleGoods.getAmount().intValue();
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice()).append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(salemoney);
            }
            //退货---------------------------------------------------
            if (returlist != null && returlist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-----------退货-----------");
                allPrint.append("\n");
                int returnnumber = 0;
                for (int i = 0; i < returlist.size(); i++) {
                    SaleGoods2PDA saleGoods = returlist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String huohao = null;
                    try {
                        huohao = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allPrint.append(getStringByEnter(printFormat, 15, i + 1 + "." + saleGoods.getGoods_name()));
                    }
                    if ("1".equals(saleGoods.getIscl())) {
                        allPrint.append("【").append("处理").append("】");
                    }
                    if ("0".equals(saleGoods.getStype())) {
                        allPrint.append("【促销价】");
                    } else if ("1".equals(saleGoods.getStype())) {
                        allPrint.append("【特殊价】");
                    } else if ("3".equals(saleGoods.getStype())) {
                        allPrint.append("【赠品】");
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                            if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    returnnumber += saleGoods.getAmount().intValue();
                    allPrint.append("\n");
                    allPrint.append("  明细：")
                            .append(saleGoods.getAmount())
                            .append(saleGoods.getUnit_name())
                            .append(" X ")
                            .append(saleGoods.getPrice())
                            .append("元")
                            .append(" = ")
                            .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                            .append("元")
                            .append("\n");
                    if ("1".equals(printer_guige)) {
                        if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                            allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                        }
                    }
                    if ("1".equals(printer_tiaoma)) {
                        if (!TextUtils.isEmpty(saleGoods.getTm())) {
                            allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                        }
                    }
                    if ("1".equals(print_pici)) {
                        allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                    }
                    if ("1".equals(print_bzq)) {
                        allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                    }
                    if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                        allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                    }
                }
                allPrint.append("数量小计：").append(returnnumber).append("个").append("  ").append("金额小计：").append(returnmoney);
            }
            //换货-----------------------------------------
            if (exchangelist != null && exchangelist.size() > 0) {
                allPrint.append("\n");
                allPrint.append("-----------换货-----------");
                allPrint.append("\n");
                int slectboxnumber = 0;
                for (int i = 0; i < exchangelist.size(); i++) {
                    SaleGoods2PDA saleGoods = exchangelist.get(i);
                    sale_goods_bean goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, saleGoods.getGpid());
                    String huohao = null;
                    try {
                        huohao = goods_bean.getHuohao();
                    } catch (Exception ex) {

                    }
                    if (!(saleGoods.getAmount() == null) && saleGoods.getAmount().intValue() > 0) {

                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(销)" + saleGoods.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(销)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }

                        if (list2 != null && list2.size() > 0) {
                            for (int j = 0; j < list2.size(); j++) {
                                XiaoshouxingshiBean xiaoshouxingshiBean = list2.get(j);
                                if (saleGoods.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                    allPrint.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        slectboxnumber += saleGoods.getAmount().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }
                    if (!(saleGoods.getAmount_tui() == null) && saleGoods.getAmount_tui().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpibianm) && !"".equals(print_shangpibianm)) {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(退)" + saleGoods.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allPrint.append(getStringByEnter(printFormat, 15, i + 1 + ".(退)" + saleGoods.getGoods_name()));
                        }
                        if ("1".equals(saleGoods.getIscl())) {
                            allPrint.append("【").append("处理").append("】");
                        }
                        if ("0".equals(saleGoods.getStype())) {
                            allPrint.append("【促销价】");
                        } else if ("1".equals(saleGoods.getStype())) {
                            allPrint.append("【特殊价】");
                        } else if ("3".equals(saleGoods.getStype())) {
                            allPrint.append("【赠品】");
                        }


                        slectboxnumber += saleGoods.getAmount_tui().intValue();
                        allPrint.append("\n");
                        allPrint.append("  明细：")
                                .append(saleGoods.getAmount_tui())
                                .append(saleGoods.getUnit_name())
                                .append(" X ")
                                .append(saleGoods.getPrice()).append("元")
                                .append(" = ")
                                .append(myUtil.rounds(saleGoods.getAmount_tui().intValue() * saleGoods.getPrice()))
                                .append("元")
                                .append("\n");
                        if ("1".equals(printer_guige)) {
                            if (!TextUtils.isEmpty(saleGoods.getSpec())) {
                                allPrint.append("  商品规格：").append(saleGoods.getSpec()).append("\n");
                            }
                        }
                        if ("1".equals(printer_tiaoma)) {
                            if (!TextUtils.isEmpty(saleGoods.getTm())) {
                                allPrint.append("  商品条码：").append(saleGoods.getTm()).append("\n");
                            }
                        }
                        if ("1".equals(print_pici)) {
                            allPrint.append("  商品批次：").append(TextUtils.isEmpty(saleGoods.getBatch()) ? "无批次" : saleGoods.getBatch()).append("\n");
                        }
                        if ("1".equals(print_bzq)) {
                            allPrint.append("  商品保质期：").append(myUtil.getbzq(saleGoods.getValid())).append("\n");
                        }
                        if (!TextUtils.isEmpty(saleGoods.getSdate())) {
                            allPrint.append("  生产日期：").append(saleGoods.getSdate()).append("\n");
                        }
                    }

                }
                allPrint.append("数量小计：").append(slectboxnumber).append("个").append("  ").append("金额小计：").append(exchangemoney);
                allPrint.append("\n");
            }
            allPrint.append("-------------------------------");
            allPrint.append("\n");

            if (TextUtils.isEmpty(salemoney)) {
                salemoney = "0.0";
            }
            double t = 0.0;
            if (!TextUtils.isEmpty(returnmoney)) {
                t = Math.abs(Double.parseDouble(returnmoney));
            }
            if (TextUtils.isEmpty(exchangemoney)) {
                exchangemoney = "0.0";
            }

            allPrint.append(getStringByEnter(printFormat, 15, "总价:" + sale.getMoney_total() +
                    "= 销售:" + salemoney +
                    "-退货:" + t +
                    "+换货:" + exchangemoney
            ));
            allPrint.append("\n");
            allPrint.append("单据总价：").append(sale.getMoney_total()).append("元").append("\n");
            // The narrow layout omits each money line whose value is null or not above zero, and
            // puts every printed field on its own line.
            if (sale.getMoney_shifu() != null && sale.getMoney_shifu() > 0) {
                if (isStock) {
                    allPrint.append("实收金额：").append(sale.getMoney_shifu()).append("元").append("\n");
                } else {
                    allPrint.append("实退金额：").append(sale.getMoney_shifu()).append("元").append("\n");
                }
            }

            if (sale.getMoney_zhekou() != null && sale.getMoney_zhekou() > 0) {
                allPrint.append("抹零金额：").append(sale.getMoney_zhekou()).append("元").append("\n");
            }
            if (sale.getMoney_yingshou() != null && sale.getMoney_yingshou() > 0) {
                allPrint.append("新增欠款：").append(sale.getMoney_yingshou()).append("元").append("\n");
            }
            if (sale.getMoney_yushoukouchu() != null && sale.getMoney_yushoukouchu() > 0) {
                allPrint.append("预收扣除：").append(sale.getMoney_yushoukouchu()).append("元").append("\n");
            }
            if (sale.getFinalcsName() != null && !sale.getFinalcsName().equals("") && !sale.getFinalcsName().equalsIgnoreCase(customDetail.getScid()))
                allPrint.append("结算客户：").append(sale.getFinalcsName()).append("\n");
        }
        // The whole receipt is built as one string before conversion, so nothing is sent if
        // building it throws.
        byte[] printdata = PrintUtil.getPrintByte_MPT_II(activity, allPrint.toString(), 1);
        print_data(activity, printdata);
    }

    /**
     * Builds one combined receipt for a customer and sends it to the printer. cgBeans, yyBeans and
     * yesChBeans fill the 销售, 退货 and 换货 sections, and s_je, l_je and yiCh_je are their money
     * subtotals as preformatted strings. print_order picks the order title and drops the signature
     * line. Display switches are read through SharedPreferencesUtil, and most of them print only
     * when set to "1". sales2PDA and customerDetail must be non-null.
     */
    public static void print_sale_cg_zhkd_local(Activity activity, Sales2PDA sales2PDA, CustomerDetail customerDetail,
                                                ArrayList<SaleGoods2PDA> cgBeans,
                                                ArrayList<SaleGoods2PDA> yyBeans,
                                                ArrayList<SaleGoods2PDA> yesChBeans,
                                                List<XiaoshouxingshiBean> xiaoshouxingshiBeans,
                                                boolean print_order,
                                                boolean sk, String s_je,
                                                String l_je,
                                                String yiCh_je,
                                                String je_qk,
                                                String je_xj) {
        /**是否允许打印商品条码**/
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        /**是否允许打印商品规格**/
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        /**打印记录列表样式**/
        String print_jllbyangshi = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        /**货品批号是否打印**/
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        /**货品保质期是否打印**/
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        /**预收款是否打印**/
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        /**是否要打印商品编码**/
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        /**是否要打印客户编号**/
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String kehu_bianhao = "";
        try {
            // Any failure in this lookup, including a missing customer record, leaves the number
            // empty, and the number line is then skipped. customerDetail itself must still be
            // non-null, because getCname is read later outside any try.
            kehu_bianhao = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //打印编码设置
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // gb2312 is the default, and any non-empty value other than "0" switches to utf-8. Here
        // the charset is only handed to getStringByEnter when wrapping long text.
        String charsetName = "gb2312";
        if (!TextUtils.isEmpty(print_biamna) && !"0".equals(print_biamna)) {
            charsetName = "utf-8";
        }

        // Two blank lines come before the title.
        StringBuffer allsb = new StringBuffer();
        allsb.append("\n\n");
        // Any non-empty value other than "0" selects this wider layout, which wraps item names at
        // width 21 and uses longer rules. An empty value or "0" falls to the compact layout, which
        // wraps at 15. Both layouts print the same sections in the same order, so a change to one
        // usually belongs in the other as well.
        if (!TextUtils.isEmpty(print_jllbyangshi) && !"0".equals(print_jllbyangshi)) {
            if (print_order) {
                allsb.append("                    ");
                allsb.append("综合订单");
                allsb.append("\n");
            } else {
                allsb.append("                    ");
                allsb.append("综合单");
                allsb.append("\n");
            }
            allsb.append("客  户：");
            allsb.append(customerDetail.getCname());
            // In this layout the name is followed by three spaces and no newline. When the number
            // is not printed, the salesperson label carries on along the customer line.
            allsb.append("   ");
            // print_kehu_bianhao is compared by calling equals on it, so the stored value must be
            // non-null here. The other flags are compared from the literal side, where null simply
            // counts as "not 1".
            if (print_kehu_bianhao.equals("1") &&  kehu_bianhao != null && !"".equals(kehu_bianhao)) {
                allsb.append("编  号：");
                allsb.append(kehu_bianhao);
                allsb.append("\n");
            }

            String real_name = myApplication.getUser(activity).getRealName();
            allsb.append("销售人员：");
            // This layout prints the salesperson label even when there is no name. The compact
            // layout skips the whole line when the name is null.
            allsb.append((real_name == null) ? "" : real_name);
            allsb.append("\n");
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allsb.append("销售人员电话：");
                allsb.append(tel);
                allsb.append("\n");
            }
            // This flag works the other way round from the rest. The advance balance is printed
            // when the setting is empty or "0", and hidden for any other value.
            if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                allsb.append("预收款余额：");
                allsb.append(customerDetail.getAdv_received());
                allsb.append("元");
                // The three spaces keep the accumulated debt on the same line as the advance
                // balance. When the balance is hidden, the debt starts the line alone.
                allsb.append("   ");
            }
            allsb.append("累计欠款：");
            allsb.append(customerDetail.getReceivables());
            allsb.append("元");
            allsb.append("\n");
            allsb.append("打印时间：");
            allsb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            allsb.append("\n");
            // A null or empty list skips the whole section, header and subtotal included.
            if (cgBeans != null && cgBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-------------销售------------");
                allsb.append("\n");
                // Each section keeps its own count, starting again from zero.
                int shulian = 0;
                for (int i = 0; i < cgBeans.size(); i++) {
                    SaleGoods2PDA cgBean = cgBeans.get(i);
                    // The stock record may not be found. The try below turns any failure while
                    // reading huohao, including a null record, into "no code" so the receipt
                    // carries on.
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    // The item code is appended only when the stock record has a non-empty huohao
                    // and print_shangpin_bianma is neither "0" nor empty. A null setting passes
                    // both tests, so an unset flag still prints the code.
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 21, ((i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")")));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 21, ((i + 1) + "." + cgBean.getGoods_name())));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    // Only stype 0, 1 and 3 have fixed labels. Any other value is labelled only
                    // through the sale-form list below.
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    //打印销售形式
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = xiaoshouxingshiBeans.get(j);
                            // This adds the name of the first sale form whose cid equals the
                            // line's stype; later matches are ignored. equals is called on
                            // getStype, so stype must be non-null whenever this list is non-empty.
                            // A stype of 0, 1 or 3 can get both the fixed label above and a name
                            // from this list.
                            if (cgBean.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allsb.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allsb.append("\n");
                    // intValue drops the fractional part, so the quantity subtotal can differ from
                    // the amounts printed. For example, 1.5 and 2.5 add up to 3, not 4.
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    // The line total uses the truncated amount, while the detail shows the full
                    // amount. An amount of 2.5 at price 4.0 displays "2.5 X 4.0" but is computed
                    // from 2 × 4.0 = 8.0.
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        // Spec and barcode lines are skipped when empty, but the batch line always
                        // prints when enabled. It shows 无批次 for an empty batch.
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                // Only the quantity is summed here. The money subtotal is the caller's s_je
                // printed as given, so it has to agree with the lines above already. This subtotal
                // has no trailing newline; the next section starts with its own "\n".
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + s_je);
            }
            if (yyBeans != null && yyBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-------------退货------------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yyBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yyBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 21, (i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 21, (i + 1) + "." + cgBean.getGoods_name()));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = xiaoshouxingshiBeans.get(j);
                            if (cgBean.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allsb.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("\n");
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + l_je);
            }

            if (yesChBeans != null && yesChBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-------------换货------------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yesChBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yesChBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    // One exchange entry can print two blocks: a sale half when getAmount is above
                    // zero, and a return half when getAmount_tui is above zero. Both halves reuse
                    // the same index number. An entry with neither prints nothing but still uses
                    // up its number, so the printed numbering can skip.
                    if (cgBean.getAmount() != null && cgBean.getAmount().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(销)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(销)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                            for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                                XiaoshouxingshiBean xiaoshouxingshiBean = xiaoshouxingshiBeans.get(j);
                                if (cgBean.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                    allsb.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        // Sold and returned units in an exchange are both added as positive
                        // counts, so this subtotal is the total number of units handled. For
                        // example, 3 sold and 2 returned gives 5.
                        shulian += cgBean.getAmount().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                    // The return half shows only the fixed price labels, without a sale-form name.
                    // It takes both its quantity and its line total from getAmount_tui.
                    if (cgBean.getAmount_tui() != null && cgBean.getAmount_tui().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(退)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 21, (i + 1) + ".(退)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        shulian += cgBean.getAmount_tui().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount_tui());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount_tui().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                }
                // The exchange subtotal ends with a newline, unlike the sale and return subtotals,
                // so the separator below starts on its own line.
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + yiCh_je);
                allsb.append("\n");
            }

            allsb.append("-----------------------------------------------");
            allsb.append("\n");
            // This line reads as total = sale − |return| + exchange. Empty subtotal strings print
            // as 0.0. l_je goes through Double.parseDouble and its absolute value is printed, so a
            // non-empty l_je that is not numeric throws NumberFormatException. For example, s_je
            // "100", l_je "-20" and yiCh_je "5" print 销售:100-退货:20.0+换货:5.
            allsb.append(getStringByEnter(charsetName, 21, ("总价:" + sales2PDA.getMoney_total() + "= " + "销售:" + (!TextUtils.isEmpty(s_je) ? s_je : "0.0") + "-" + "退货:" + (!TextUtils.isEmpty(l_je) ? Math.abs(Double.parseDouble((l_je))) : 0.0) + "+" + "换货:" + (!TextUtils.isEmpty(yiCh_je) ? yiCh_je : "0.0"))));
            allsb.append("\n");
            allsb.append("单据总价：");
            allsb.append(sales2PDA.getMoney_total());
            allsb.append("元");
            allsb.append("\n");
            // This layout always prints the paid, rounding, new-debt and advance-deduction
            // amounts, two per line separated by three spaces. It shows "0元" when a value is null
            // or not above zero.
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                allsb.append("实收金额：");
                allsb.append(sales2PDA.getMoney_shifu());
                allsb.append("元");
            } else {
                allsb.append("实收金额：");
                allsb.append("0元");
            }
            allsb.append("   ");

            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                allsb.append("抹零金额：");
                allsb.append(sales2PDA.getMoney_zhekou());
                allsb.append("元");
            } else {
                allsb.append("抹零金额：");
                allsb.append("0元");
            }
            allsb.append("\n");

            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                allsb.append("新增欠款：");
                allsb.append(sales2PDA.getMoney_yingshou());
                allsb.append("元");
            } else {
                allsb.append("新增欠款：");
                allsb.append("0元");
            }
            allsb.append("   ");

            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                allsb.append("预收扣除：");
                allsb.append(sales2PDA.getMoney_yushoukouchu());
                allsb.append("元");
            } else {
                allsb.append("预收扣除：");
                allsb.append("0元");
            }
            allsb.append("\n");

            // The settlement customer is printed only when getFinalcsName is non-empty and
            // differs, ignoring case, from customerDetail.getScid().
            if (sales2PDA.getFinalcsName() != null && !sales2PDA.getFinalcsName().equals("") && !sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                allsb.append("结算客户：");
                allsb.append(sales2PDA.getFinalcsName());
                allsb.append("\n");
            }
            //非订单时打印收货人签字栏
            if (!print_order) {
                allsb.append("\n收货人:______________________(签字有效)");
                allsb.append("\n");
            }


        } else {
            // The title is indented 11 spaces here, against 20 in the wide layout, to suit the
            // narrower width.
            if (print_order) {
                allsb.append("           ");
                allsb.append("综合订单");
                allsb.append("\n");
            } else {
                allsb.append("           ");
                allsb.append("综合单");
                allsb.append("\n");
            }
            allsb.append("客  户：");
            allsb.append(customerDetail.getCname());
            // Unlike the wide layout, the customer name ends its line here, so the number, when
            // printed, sits on a line of its own.
            allsb.append("\n");
            if (print_kehu_bianhao.equals("1") &&  kehu_bianhao != null && !"".equals(kehu_bianhao)) {
                allsb.append("编  号：");
                allsb.append(kehu_bianhao);
                allsb.append("\n");
            }


            String real_name = myApplication.getUser(activity).getRealName();
            // The salesperson line is left out entirely when there is no name.
            if (real_name != null) {
                allsb.append("销售人员：");
                allsb.append(real_name);
                allsb.append("\n");
            }
            String tel = myApplication.getUser(activity).getTel();
            if (tel != null) {
                allsb.append("销售人员电话：");
                allsb.append(tel);
                allsb.append("\n");
            }

            // This is the same inverted flag as in the wide layout: empty or "0" prints the
            // balance.
            if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                allsb.append("预收款余额：");
                allsb.append(customerDetail.getAdv_received());
                allsb.append("元");
                allsb.append("\n");
            }

            allsb.append("累计欠款：");
            allsb.append(customerDetail.getReceivables());
            allsb.append("元");
            allsb.append("\n");
            allsb.append("打印时间：");
            allsb.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
            allsb.append("\n");
            if (cgBeans != null && cgBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-----------销售-----------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < cgBeans.size(); i++) {
                    SaleGoods2PDA cgBean = cgBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }

                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name()));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = xiaoshouxingshiBeans.get(j);
                            if (cgBean.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allsb.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    allsb.append("\n");

                    // The same truncation applies: fractional amounts are counted by their whole
                    // part only.
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    // As in the wide layout, the line total is computed from the truncated amount,
                    // not the amount shown.
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + s_je);
            }
            if (yyBeans != null && yyBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-----------退货-----------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yyBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yyBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name() + "(" + huohao + ")"));
                    } else {
                        allsb.append(getStringByEnter(charsetName, 15, (i + 1) + "." + cgBean.getGoods_name()));
                    }
                    if ("1".equals(cgBean.getIscl())) {
                        allsb.append("【");
                        allsb.append("处理");
                        allsb.append("】");
                    }
                    if ("0".equals(cgBean.getStype())) {
                        allsb.append("【促销价】");
                    } else if ("1".equals(cgBean.getStype())) {
                        allsb.append("【特殊价】");
                    } else if ("3".equals(cgBean.getStype())) {
                        allsb.append("【赠品】");
                    }
                    //打印销售形式
                    if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                        for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                            XiaoshouxingshiBean xiaoshouxingshiBean = xiaoshouxingshiBeans.get(j);
                            if (cgBean.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                allsb.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                break;
                            }
                        }
                    }
                    shulian += cgBean.getAmount().intValue();
                    allsb.append("\n");
                    allsb.append("  明细：");
                    allsb.append(cgBean.getAmount());
                    allsb.append(cgBean.getUnit_name());
                    allsb.append(" X ");
                    allsb.append(cgBean.getPrice());
                    allsb.append("元 = ");
                    allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                    allsb.append("元");
                    allsb.append("\n");
                    //商品规格
                    if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                        allsb.append("  商品规格：" + cgBean.getSpec());
                        allsb.append("\n");
                    }
                    //商品条码
                    if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                        allsb.append("  商品条码：" + cgBean.getTm());
                        allsb.append("\n");
                    }
                    //批号
                    if ("1".equals(print_pici)) {
                        allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                        allsb.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                        allsb.append("\n");
                    }
                    //生产日期
                    if (!TextUtils.isEmpty(cgBean.getSdate())) {
                        allsb.append("  生产日期：" + cgBean.getSdate());
                        allsb.append("\n");
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + l_je);
            }

            if (yesChBeans != null && yesChBeans.size() > 0) {
                allsb.append("\n");
                allsb.append("-----------换货-----------");
                allsb.append("\n");
                int shulian = 0;
                for (int i = 0; i < yesChBeans.size(); i++) {
                    SaleGoods2PDA cgBean = yesChBeans.get(i);
                    sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(activity, cgBean.getGpid());
                    String huohao = null;
                    try {
                        huohao = bean.getHuohao();
                    } catch (Exception e) {

                    }
                    // The same two-half rule applies as in the wide layout. Numbers are shared
                    // between halves and can skip when an entry prints nothing.
                    if (cgBean.getAmount() != null && cgBean.getAmount().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(销)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(销)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        if (xiaoshouxingshiBeans != null && xiaoshouxingshiBeans.size() > 0) {
                            for (int j = 0; j < xiaoshouxingshiBeans.size(); j++) {
                                XiaoshouxingshiBean xiaoshouxingshiBean = xiaoshouxingshiBeans.get(j);
                                if (cgBean.getStype().equals(xiaoshouxingshiBean.getCid())) {
                                    allsb.append("【" + xiaoshouxingshiBean.getCname() + "】");
                                    break;
                                }
                            }
                        }
                        shulian += cgBean.getAmount().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                    // The return half again omits the sale-form name and takes its figures from
                    // getAmount_tui.
                    if (cgBean.getAmount_tui() != null && cgBean.getAmount_tui().intValue() > 0) {
                        if (huohao != null && !"".equals(huohao) && !"0".equals(print_shangpin_bianma) && !"".equals(print_shangpin_bianma)) {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(退)" + cgBean.getGoods_name() + "(" + huohao + ")"));
                        } else {
                            allsb.append(getStringByEnter(charsetName, 15, (i + 1) + ".(退)" + cgBean.getGoods_name()));
                        }
                        if ("1".equals(cgBean.getIscl())) {
                            allsb.append("【");
                            allsb.append("处理");
                            allsb.append("】");
                        }
                        if ("0".equals(cgBean.getStype())) {
                            allsb.append("【促销价】");
                        } else if ("1".equals(cgBean.getStype())) {
                            allsb.append("【特殊价】");
                        } else if ("3".equals(cgBean.getStype())) {
                            allsb.append("【赠品】");
                        }
                        shulian += cgBean.getAmount_tui().intValue();
                        allsb.append("\n");
                        allsb.append("  明细：");
                        allsb.append(cgBean.getAmount_tui());
                        allsb.append(cgBean.getUnit_name());
                        allsb.append(" X ");
                        allsb.append(cgBean.getPrice());
                        allsb.append("元 = ");
                        allsb.append(myUtil.rounds(cgBean.getAmount_tui().intValue() * cgBean.getPrice()));
                        allsb.append("元");
                        allsb.append("\n");
                        //商品规格
                        if ("1".equals(print_gg) && !TextUtils.isEmpty(cgBean.getSpec())) {
                            allsb.append("  商品规格：" + cgBean.getSpec());
                            allsb.append("\n");
                        }
                        //商品条码
                        if ("1".equals(print_tm) && !TextUtils.isEmpty(cgBean.getTm())) {
                            allsb.append("  商品条码：" + cgBean.getTm());
                            allsb.append("\n");
                        }
                        //批号
                        if ("1".equals(print_pici)) {
                            allsb.append("  商品批次：" + (TextUtils.isEmpty(cgBean.getBatch()) ? "无批次" : cgBean.getBatch()));
                            allsb.append("\n");
                        }
                        //保质期
                        if ("1".equals(print_bzq)) {
                            allsb.append("  商品保质期：" + myUtil.getbzq(cgBean.getValid()));
                            allsb.append("\n");
                        }
                        //生产日期
                        if (!TextUtils.isEmpty(cgBean.getSdate())) {
                            allsb.append("  生产日期：" + cgBean.getSdate());
                            allsb.append("\n");
                        }
                    }
                }
                allsb.append("数量小计：" + shulian + "个" + "  金额小计：" + yiCh_je);
                allsb.append("\n");
            }

            allsb.append("-------------------------------");
            allsb.append("\n");
            // This is the same formula line at width 15. A non-numeric, non-empty l_je throws here
            // too.
            allsb.append(getStringByEnter(charsetName, 15, ("总价:" + sales2PDA.getMoney_total() + "= " + "销售:" + (!TextUtils.isEmpty(s_je) ? s_je : "0.0") + "-" + "退货:" + (!TextUtils.isEmpty(l_je) ? Math.abs(Double.parseDouble((l_je))) : 0.0) + "+" + "换货:" + (TextUtils.isEmpty(yiCh_je) ? "0.0" : yiCh_je))));
            allsb.append("\n");
            allsb.append("单据总价：");
            allsb.append(sales2PDA.getMoney_total());
            allsb.append("元");
            allsb.append("\n");
            // The compact layout prints each of these amounts only when it is above zero, one per
            // line. sk is read only here: true labels the amount as received, false as refunded.
            if (sales2PDA.getMoney_shifu() != null && sales2PDA.getMoney_shifu() > 0) {
                if (sk) {
                    allsb.append("实收金额：");
                    allsb.append(sales2PDA.getMoney_shifu());
                    allsb.append("元");
                    allsb.append("\n");
                } else {
                    allsb.append("实退金额：");
                    allsb.append(sales2PDA.getMoney_shifu());
                    allsb.append("元");
                    allsb.append("\n");
                }

            }

            // A rounding amount that is null or not above zero leaves out the whole line rather
            // than printing 0元.
            if (sales2PDA.getMoney_zhekou() != null && sales2PDA.getMoney_zhekou() > 0) {
                allsb.append("抹零金额：");
                allsb.append(sales2PDA.getMoney_zhekou());
                allsb.append("元");
                allsb.append("\n");
            }
            // New debt is likewise printed only when above zero.
            if (sales2PDA.getMoney_yingshou() != null && sales2PDA.getMoney_yingshou() > 0) {
                allsb.append("新增欠款：");
                allsb.append(sales2PDA.getMoney_yingshou());
                allsb.append("元");
                allsb.append("\n");
            }
            // The advance deduction is likewise printed only when above zero.
            if (sales2PDA.getMoney_yushoukouchu() != null && sales2PDA.getMoney_yushoukouchu() > 0) {
                allsb.append("预收扣除：");
                allsb.append(sales2PDA.getMoney_yushoukouchu());
                allsb.append("元");
                allsb.append("\n");
            }
            if (sales2PDA.getFinalcsName() != null && !sales2PDA.getFinalcsName().equals("") && !sales2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid())) {
                allsb.append("结算客户：");
                allsb.append(sales2PDA.getFinalcsName());
                allsb.append("\n");
            }
            //非订单时打印收货人签字栏
            if (!print_order) {
                allsb.append("\n收货人:______________(签字有效)");
                allsb.append("\n");
            }
        }
        // The whole receipt is built as one string before anything reaches the printer. An
        // exception anywhere above therefore sends nothing at all, never a partial slip.
        print_data(activity, getPrintByte_MPT_II(activity, allsb.toString(), 1));
    }

    // Builds the combined receipt text for sales, returns and the running total, then sends it to the printer.
    public static void print_sale_cg_zhkd_heji(Activity activity, Sales2PDA sales2, Sales2PDA return2PDA, CustomerDetail customerDetail, Sales2PDA heji) {
        // Setting values switch lines in different ways. tm, gg, pici, bzq and kehu_bianhao print
        // only on exactly "1". dayinjilx and print_shangpin_bianma turn on for anything except
        // empty or "0". print_yushoukuan works the other way round: the balance shows when it is
        // empty or "0".
        String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
        String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
        String print_jilu = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
        String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
        String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
        String print_yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");
        String print_shangpin_bianma = SharedPreferencesUtil.getInstance(activity).read("print_shangpin_bianma");
        // print_kehu_bianhao is later called with .equals(...) on itself rather than
        // "1".equals(...), so the lines that use it rely on the stored value not being null.
        String print_kehu_bianhao = SharedPreferencesUtil.getInstance(activity).read("print_kehu_bianhao");
        String custom_number = "";
        try {
            // Any failure here, such as no matching customer row, is swallowed and leaves
            // custom_number as "". The number line is then skipped and printing goes on.
            custom_number = dbhelpUtil.get_MyCustomer_by_sid(activity, customerDetail.getScid()).getNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String print_biamna = SharedPreferencesUtil.getInstance(activity).read("print_biamna");
        // bianma is only handed to getStringByEnter together with the column width. Any non-empty
        // value other than "0" switches it from gb2312 to utf-8. The final conversion below does
        // not take it.
        String bianma = "gb2312";
        if (!TextUtils.isEmpty(print_biamna) && !("0".equals(print_biamna))) {
            bianma = "utf-8";
        }
        StringBuffer print = new StringBuffer();
        print.append("\n" + "\n");
        // This is the wrap width for product names in the wide layout. Only the sales compact
        // branch lowers it to 15. The return wide branch can only run when that branch did not,
        // because both test the same print_jilu, so it always sees 21. The return compact branch
        // passes 15 as a literal.
        int shangpin_zifushu = 21;
        // The sales block is skipped when sales2 is null or has no lines. The totals at the end
        // still read sales2, so it must not be null.
        if ((sales2 != null) && (sales2.getList().size() > 0)) {
            // A non-empty dayinjilx other than "0" picks the wide layout, with the longer rules
            // and inline field pairs. Anything else picks the compact layout, with one field per
            // line and the shorter rules.
            if (!(TextUtils.isEmpty(print_jilu)) && !("0".equals(print_jilu))) {
                print.append("                    ");
                print.append("销售预打印");
                print.append("\n");
                print.append("\n注：此单据不做销售凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(sales2.getFormid());
                print.append("\n");
                print.append("客  户：");
                // In the wide layout the customer number shares the customer line. When the number
                // is hidden, no newline follows, so the salesperson label continues on the
                // customer line.
                print.append(customerDetail.getCname() + "   ");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !"".equals(custom_number)) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                // The wide layout always prints the salesperson label, empty when there is no
                // name. The compact layout omits the line entirely.
                String realName = myApplication.getUser(activity).getRealName();
                print.append("销售人员：");
                print.append(realName == null ? "" : realName);
                print.append("\n");
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                // No newline follows, so in the wide layout the prepaid balance and the
                // accumulated debt sit on one line.
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("   ");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");

                print.append("-----------------------------------------------");
                print.append("\n");

                for (int i = 0; i < sales2.getList().size(); i++) {
                    // A missing goods record only means no article code. The exception from the
                    // null bean is swallowed on purpose.
                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    // The code shows when huohao is non-empty and the setting is neither "" nor
                    // "0". A null setting still shows it. Example: item 3 named 牛奶 with code A01
                    // becomes "3.牛奶(A01)", wrapped at shangpin_zifushu.
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name()));
                    }
                    // The tags follow the last wrapped name line before its newline. Any stype
                    // other than "0", "1" or "3" gets no price tag.
                    if ("1".equals(sales2.getList().get(i).getIscl())) {
                        print.append("【");
                        print.append("处理");
                        print.append("】");
                    }
                    if ("0".equals(sales2.getList().get(i).getStype())) {
                        print.append("【促销价】");
                    } else if ("1".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【特殊价】");
                    } else if ("3".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【赠品】");
                    }
                    print.append("\n");
                    print.append("  明细：");
                    print.append(sales2.getList().get(i).getAmount());
                    print.append(sales2.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(sales2.getList().get(i).getPrice());
                    print.append("元 = ");
                    // The line total is recomputed from amount and price, not read from the form.
                    // For example, 3 X 2.5元 gives 7.5元 after myUtil.rounds. The lines need not sum
                    // exactly to 单据总价.
                    print.append(myUtil.rounds(sales2.getList().get(i).getAmount() * sales2.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + sales2.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getTm())) {
                            print.append("  商品条码：" + sales2.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        // Unlike spec and barcode, which are skipped when empty, the batch line is
                        // always printed while enabled. An empty batch reads 无批次.
                        print.append("  商品批次：" + (TextUtils.isEmpty(sales2.getList().get(i).getBatch()) ? "无批次" : sales2.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(sales2.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    // The separator goes only between items, never after the last one, so the
                    // closing rule follows directly.
                    if (i != (sales2.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }
                }
                print.append("-----------------------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(sales2.getMoney_total() + "元");
                print.append("\n");
                // The wide layout always prints all four amounts in pairs. A null, zero or
                // negative amount prints as 0元.
                if ((sales2.getMoney_shifu() != null) && (sales2.getMoney_shifu() > 0)) {
                    print.append("实收金额：");
                    print.append(sales2.getMoney_shifu() + "元");
                } else {
                    print.append("实收金额：");
                    print.append("0元");
                }
                print.append("   ");
                if ((sales2.getMoney_zhekou() != null) && (sales2.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(sales2.getMoney_zhekou() + "元");
                } else {
                    print.append("抹零金额：");
                    print.append("0元");
                }

                print.append("\n");

                if ((sales2.getMoney_yingshou() != null) && (sales2.getMoney_yingshou() > 0)) {
                    print.append("新增欠款：");
                    print.append(sales2.getMoney_yingshou() + "元");
                } else {
                    print.append("新增欠款：");
                    print.append("0元");
                }
                print.append("   ");
                if ((sales2.getMoney_yushoukouchu() != null) && (sales2.getMoney_yushoukouchu() > 0)) {
                    print.append("预收扣除：");
                    print.append(sales2.getMoney_yushoukouchu() + "元");
                } else {
                    print.append("预收扣除：");
                    print.append("0元");
                }
                print.append("\n");

                // The settlement customer is printed only when its name is non-empty and differs,
                // ignoring case, from the customer's scid.
                if ((sales2.getFinalcsName() != null) && !(sales2.getFinalcsName().equals("")) && !(sales2.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(sales2.getFinalcsName());
                    print.append("\n");
                }

            } else {
                // The compact layout narrows product-name wrapping for the rest of this call.
                shangpin_zifushu = 15;
                print.append("           ");
                print.append("销售预打印");
                print.append("\n");
                print.append("\n注：此单据不做销售凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(sales2.getFormid());
                print.append("\n");
                print.append("客  户：");
                print.append(customerDetail.getCname());
                print.append("\n");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !"".equals(custom_number)) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                String realName = myApplication.getUser(activity).getRealName();
                if (realName != null) {
                    print.append("销售人员：");
                    print.append(realName);
                    print.append("\n");
                }
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("\n");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");
                print.append("-------------------------------");
                print.append("\n");
                for (int i = 0; i < sales2.getList().size(); i++) {
                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, sales2.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + sales2.getList().get(i).getGoods_name()));
                    }
                    if ("1".equals(sales2.getList().get(i).getIscl())) {
                        print.append("【");
                        print.append("处理");
                        print.append("】");
                    }
                    if ("0".equals(sales2.getList().get(i).getStype())) {
                        print.append("【促销价】");
                    } else if ("1".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【特殊价】");
                    } else if ("3".equals((sales2.getList().get(i).getStype()))) {
                        print.append("【赠品】");
                    }
                    print.append("\n");
                    print.append("  明细：");
                    print.append(sales2.getList().get(i).getAmount());
                    print.append(sales2.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(sales2.getList().get(i).getPrice());
                    print.append("元 = ");
                    print.append(myUtil.rounds(sales2.getList().get(i).getAmount() * sales2.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + sales2.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(sales2.getList().get(i).getTm())) {
                            print.append("  商品条码：" + sales2.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        print.append("  商品批次：" + (TextUtils.isEmpty(sales2.getList().get(i).getBatch()) ? "无批次" : sales2.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(sales2.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    // The production date is printed only in the compact layouts. The wide ones
                    // never show it.
                    String sdate = sales2.getList().get(i).getSdate();
                    if (!TextUtils.isEmpty(sdate)) {
                        print.append("  生产日期：" + sdate);
                        print.append("\n");
                    }
                    if (i != (sales2.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }
                }
                print.append("-------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(sales2.getMoney_total() + "元");
                print.append("\n");
                // Unlike the wide layout, the compact layout drops each amount line entirely when
                // the value is null or not positive.
                if ((sales2.getMoney_shifu() != null) && (sales2.getMoney_shifu() > 0)) {
                    print.append("实收金额：");
                    print.append(sales2.getMoney_shifu() + "元");
                    print.append("\n");
                }
                if ((sales2.getMoney_zhekou() != null) && (sales2.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(sales2.getMoney_zhekou() + "元");
                    print.append("\n");
                }

                if ((sales2.getMoney_yingshou() != null) && (sales2.getMoney_yingshou() > 0)) {
                    print.append("新增欠款：");
                    print.append(sales2.getMoney_yingshou() + "元");
                    print.append("\n");
                }
                if ((sales2.getMoney_yushoukouchu() != null) && (sales2.getMoney_yushoukouchu() > 0)) {
                    print.append("预收扣除：");
                    print.append(sales2.getMoney_yushoukouchu() + "元");
                    print.append("\n");
                }
                if ((sales2.getFinalcsName() != null) && !(sales2.getFinalcsName().equals("")) && !(sales2.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(sales2.getFinalcsName());
                    print.append("\n");
                }
            }
            // Two blank lines separate the sales block from whatever follows. The return block
            // adds none before the summary.
            print.append("\n" + "\n");
        }
        //退货
        if ((return2PDA != null) && (return2PDA.getList().size() > 0)) {
            if (!TextUtils.isEmpty(print_jilu) && !("0".equals(print_jilu))) {
                print.append("                    ");
                print.append("退货预打印");
                print.append("\n");
                print.append("\n注：此单据不做退货凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(return2PDA.getFormid());
                print.append("\n");
                print.append("客  户：");
                print.append(customerDetail.getCname() + "   ");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !"".equals(custom_number)) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                String realName = myApplication.getUser(activity).getRealName();
                print.append("销售人员：");
                print.append(realName == null ? "" : realName);
                print.append("\n");
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("   ");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");

                print.append("-----------------------------------------------");
                print.append("\n");

                for (int i = 0; i < return2PDA.getList().size(); i++) {

                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, return2PDA.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + return2PDA.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, shangpin_zifushu, i + 1 + "." + return2PDA.getList().get(i).getGoods_name()));
                    }

                    print.append("\n");
                    print.append("  明细：");
                    print.append(return2PDA.getList().get(i).getAmount());
                    print.append(return2PDA.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(return2PDA.getList().get(i).getPrice());
                    print.append("元 = ");
                    print.append(myUtil.rounds(return2PDA.getList().get(i).getAmount() * return2PDA.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + return2PDA.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getTm())) {
                            print.append("  商品条码：" + return2PDA.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        print.append("  商品批次：" + (TextUtils.isEmpty(return2PDA.getList().get(i).getBatch()) ? "无批次" : return2PDA.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(return2PDA.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    // A reason line is always printed. Null, empty, "4" and any unknown code all
                    // read 其它, so only "1" to "3" have their own wording.
                    if (return2PDA.getList().get(i).getReturnType() != null && !return2PDA.getList().get(i).getReturnType().equals("")) {
                        String s;
                        if (return2PDA.getList().get(i).getReturnType().equals("1")) {
                            s = "滞销";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("2")) {
                            s = "过期";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("3")) {
                            s = "破损";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("4")) {
                            s = "其它";
                        } else {
                            s = "其它";
                        }
                        print.append("  退货原因：" + s);
                        print.append("\n");
                    } else {
                        print.append("  退货原因：其它");
                        print.append("\n");
                    }
                    if (i != (return2PDA.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }
                }
                print.append("-----------------------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(return2PDA.getMoney_total() + "元");
                print.append("\n");
                if ((return2PDA.getMoney_shifu() != null) && (return2PDA.getMoney_shifu() > 0)) {
                    print.append("实退金额：");
                    print.append(return2PDA.getMoney_shifu() + "元");
                } else {
                    print.append("实退金额：");
                    print.append("0元");
                }
                print.append("   ");
                if ((return2PDA.getMoney_zhekou() != null) && (return2PDA.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(return2PDA.getMoney_zhekou() + "元");
                } else {
                    print.append("抹零金额：");
                    print.append("0元");
                }

                print.append("\n");

                if ((return2PDA.getMoney_yingshou() != null) && (return2PDA.getMoney_yingshou() > 0)) {
                    print.append("冲抵欠款：");
                    print.append(return2PDA.getMoney_yingshou() + "元");
                } else {
                    print.append("冲抵欠款：");
                    print.append("0元");
                }
                print.append("   ");
                if ((return2PDA.getMoney_yushoukouchu() != null) && (return2PDA.getMoney_yushoukouchu() > 0)) {
                    print.append("冲抵预收：");
                    print.append(return2PDA.getMoney_yushoukouchu() + "元");
                } else {
                    print.append("冲抵预收：");
                    print.append("0元");
                }
                print.append("\n");

                if ((return2PDA.getFinalcsName() != null) && !(return2PDA.getFinalcsName().equals("")) && !(return2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(return2PDA.getFinalcsName());
                    print.append("\n");
                }

            } else {

                print.append("           ");
                print.append("退货预打印");
                print.append("\n");
                print.append("\n注：此单据不做退货凭证");
                print.append("\n");
                print.append("\n");
                print.append("单号：");
                print.append(return2PDA.getFormid());
                print.append("\n");
                print.append("客  户：");
                print.append(customerDetail.getCname());
                print.append("\n");
                if (print_kehu_bianhao.equals("1") && custom_number != null && !custom_number.equals("")) {
                    print.append("编  号：");
                    print.append(custom_number);
                    print.append("\n");
                }
                String realName = myApplication.getUser(activity).getRealName();
                if (realName != null) {
                    print.append("销售人员：");
                    print.append(realName);
                    print.append("\n");
                }
                String tel = myApplication.getUser(activity).getTel();
                if (tel != null) {
                    print.append("销售人员电话：");
                    print.append(tel);
                    print.append("\n");
                }
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print.append("预收款余额：");
                    print.append(customerDetail.getAdv_received() + "元");
                    print.append("\n");
                }
                print.append("累计欠款：");
                print.append(customerDetail.getReceivables() + "元");
                print.append("\n");
                print.append("打印时间：");
                print.append(myUtil.gettimeStr(myUtil.getnowtimes(activity)));
                print.append("\n");
                print.append("-------------------------------");
                print.append("\n");
                for (int i = 0; i < return2PDA.getList().size(); i++) {

                    sale_goods_bean sale_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(activity, return2PDA.getList().get(i).getGpid());
                    String huohao = null;
                    try {
                        huohao = sale_goods_bean.getHuohao();
                    } catch (Exception e) {
                    }
                    if (huohao != null && !"".equals(huohao) && !("0".equals(print_shangpin_bianma)) && !"".equals(print_shangpin_bianma)) {
                        // The width is a literal here, equal to what shangpin_zifushu holds in the
                        // compact layout.
                        print.append(getStringByEnter(bianma, 15, i + 1 + "." + return2PDA.getList().get(i).getGoods_name() + "(" + huohao + ")"));
                    } else {
                        print.append(getStringByEnter(bianma, 15, i + 1 + "." + return2PDA.getList().get(i).getGoods_name()));
                    }

                    print.append("\n");
                    print.append("  明细：");
                    print.append(return2PDA.getList().get(i).getAmount());
                    print.append(return2PDA.getList().get(i).getUnit_name());
                    print.append(" X ");
                    print.append(return2PDA.getList().get(i).getPrice());
                    print.append("元 = ");
                    print.append(myUtil.rounds(return2PDA.getList().get(i).getAmount() * return2PDA.getList().get(i).getPrice()) + "元");
                    print.append("\n");
                    if ("1".equals(print_gg)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getSpec())) {
                            print.append("  商品规格：" + return2PDA.getList().get(i).getSpec());
                            print.append("\n");
                        }
                    }
                    if ("1".equals(print_tm)) {
                        if (!TextUtils.isEmpty(return2PDA.getList().get(i).getTm())) {
                            print.append("  商品条码：" + return2PDA.getList().get(i).getTm());
                            print.append("\n");
                        }
                    }
                    //批次
                    if ("1".equals(print_pici)) {
                        print.append("  商品批次：" + (TextUtils.isEmpty(return2PDA.getList().get(i).getBatch()) ? "无批次" : return2PDA.getList().get(i).getBatch()));
                        print.append("\n");
                    }
                    //保质期
                    if ("1".equals(print_bzq)) {
                        print.append("  商品保质期：" + myUtil.getbzq(return2PDA.getList().get(i).getValid()));
                        print.append("\n");
                    }
                    String sdate = return2PDA.getList().get(i).getSdate();
                    if (!TextUtils.isEmpty(sdate)) {
                        print.append("  生产日期：" + return2PDA.getList().get(i).getSdate());
                        print.append("\n");
                    }
                    // In the compact layout the reason line follows the production date.
                    if (return2PDA.getList().get(i).getReturnType() != null && !return2PDA.getList().get(i).getReturnType().equals("")) {
                        String s;
                        if (return2PDA.getList().get(i).getReturnType().equals("1")) {
                            s = "滞销";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("2")) {
                            s = "过期";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("3")) {
                            s = "破损";
                        } else if (return2PDA.getList().get(i).getReturnType().equals("4")) {
                            s = "其它";
                        } else {
                            s = "其它";
                        }
                        print.append("  退货原因：" + s);
                        print.append("\n");
                    } else {
                        print.append("  退货原因：其它");
                        print.append("\n");
                    }

                    if (i != (return2PDA.getList().size() - 1)) {
                        print.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + "\n");
                    }

                }
                print.append("-------------------------------");
                print.append("\n");
                print.append("单据总价：");
                print.append(return2PDA.getMoney_total() + "元");
                print.append("\n");
                if ((return2PDA.getMoney_shifu() != null) && (return2PDA.getMoney_shifu() > 0)) {
                    print.append("实退金额：");
                    print.append(return2PDA.getMoney_shifu() + "元");
                    print.append("\n");
                }

                if ((return2PDA.getMoney_zhekou() != null) && (return2PDA.getMoney_zhekou() > 0)) {
                    print.append("抹零金额：");
                    print.append(return2PDA.getMoney_zhekou() + "元");
                    print.append("\n");
                }

                if ((return2PDA.getMoney_yingshou() != null) && (return2PDA.getMoney_yingshou() > 0)) {
                    print.append("冲抵欠款：");
                    print.append(return2PDA.getMoney_yingshou() + "元");
                    print.append("\n");
                }
                if ((return2PDA.getMoney_yushoukouchu() != null) && (return2PDA.getMoney_yushoukouchu() > 0)) {
                    print.append("冲抵预收：");
                    print.append(return2PDA.getMoney_yushoukouchu() + "元");
                    print.append("\n");
                }

                if ((return2PDA.getFinalcsName() != null) && !(return2PDA.getFinalcsName().equals("")) && !(return2PDA.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                    print.append("结算客户：");
                    print.append(return2PDA.getFinalcsName());
                    print.append("\n");
                }

            }
        }


        // The summary is always printed, even when both item blocks were skipped. sales2,
        // return2PDA and heji must all be non-null.
        print.append("-----------------------------------------------");
        print.append("\n");
        print.append("合计：");
        print.append("\n");
        // Equal totals count as a sale, so the summary uses the sales labels. Only a strictly
        // larger return total switches to the return labels (实退, 冲抵欠款, 冲抵预收).
        if ((sales2.getMoney_total()) >= (return2PDA.getMoney_total())) {
            // The summary prints one amount per line in both layouts. A null or non-positive
            // amount prints as 0元.
            if ((heji.getMoney_shifu() != null) && (heji.getMoney_shifu() > 0)) {
                print.append("实收金额：");
                print.append(heji.getMoney_shifu() + "元");
            } else {
                print.append("实收金额：");
                print.append("0元");
            }
            print.append("\n");

            if ((heji.getMoney_zhekou() != null) && (heji.getMoney_zhekou() > 0)) {
                print.append("抹零金额：");
                print.append(heji.getMoney_zhekou() + "元");
            } else {
                print.append("抹零金额：");
                print.append("0元");
            }

            print.append("\n");

            if ((heji.getMoney_yingshou() != null) && (heji.getMoney_yingshou() > 0)) {
                print.append("新增欠款：");
                print.append(heji.getMoney_yingshou() + "元");
            } else {
                print.append("新增欠款：");
                print.append("0元");
            }

            print.append("\n");
            if ((heji.getMoney_yushoukouchu() != null) && (heji.getMoney_yushoukouchu() > 0)) {
                print.append("预收扣除：");
                print.append(heji.getMoney_yushoukouchu() + "元");
            } else {
                print.append("预收扣除：");
                print.append("0元");
            }


            print.append("\n");
            // This is the same settlement-customer rule as in the item blocks, applied to heji.
            if ((heji.getFinalcsName() != null) && !(heji.getFinalcsName().equals("")) && !(heji.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                print.append("结算客户：");
                print.append(heji.getFinalcsName());
                print.append("\n");
            }


        } else {
            if ((heji.getMoney_shifu() != null) && (heji.getMoney_shifu() > 0)) {
                print.append("实退金额：");
                print.append(heji.getMoney_shifu() + "元");
            } else {
                print.append("实退金额：");
                print.append("0元");
            }
            print.append("\n");

            if ((heji.getMoney_zhekou() != null) && (heji.getMoney_zhekou() > 0)) {
                print.append("抹零金额：");
                print.append(heji.getMoney_zhekou() + "元");
            } else {
                print.append("抹零金额：");
                print.append("0元");
            }

            print.append("\n");

            if ((heji.getMoney_yingshou() != null) && (heji.getMoney_yingshou() > 0)) {
                print.append("冲抵欠款：");
                print.append(heji.getMoney_yingshou() + "元");
            } else {
                print.append("冲抵欠款：");
                print.append("0元");
            }

            print.append("\n");
            if ((heji.getMoney_yushoukouchu() != null) && (heji.getMoney_yushoukouchu() > 0)) {
                print.append("冲抵预收：");
                print.append(heji.getMoney_yushoukouchu() + "元");
            } else {
                print.append("冲抵预收：");
                print.append("0元");
            }


            print.append("\n");
            if ((heji.getFinalcsName() != null) && !(heji.getFinalcsName().equals("")) && !(heji.getFinalcsName().equalsIgnoreCase(customerDetail.getScid()))) {
                print.append("结算客户：");
                print.append(heji.getFinalcsName());
                print.append("\n");
            }


        }
        // The whole text is built before anything is sent. An exception anywhere above means
        // nothing is printed.
        print_data(activity, getPrintByte_MPT_II(activity, print.toString(), 1));


    }
}
