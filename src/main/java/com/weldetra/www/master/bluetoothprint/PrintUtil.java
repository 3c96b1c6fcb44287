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

/**
 * 打印工具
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
        // Only state 3 sends data. States 2, 4, 6 and 0 show a message, and any other state does
        // nothing, so the bytes are dropped.
        if (null != app.getBlueService() && (app.getBlueService().getState() == 3)) {
            app.getBlueService().write(print);
        } else if (null != app.getBlueService()) {
            if (app.getBlueService().getState() == 2) {
                Toast.makeText(activity, "正在连接中……", Toast.LENGTH_SHORT).show();
            } else if (app.getBlueService().getState() == 4) {
                Toast.makeText(activity, "正在打印中……", Toast.LENGTH_SHORT).show();
            } else if (app.getBlueService().getState() == 6) {
                Toast.makeText(activity, "正在重新连载中……", Toast.LENGTH_SHORT).show();
            } else if (app.getBlueService().getState() == 0) {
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
        if (myApplication.getUser(activity).getSysSet() != null && myApplication.getUser(activity).getSysSet().get("sys017") != null && ((String) myApplication.getUser(activity).getSysSet().get("sys017")).equals("1") && myApplication.getUser(activity).getSysSet().get("sys016") != null) {
            s = ((String) myApplication.getUser(activity).getSysSet().get("sys016")).toString();
        }
        //设置打印间隔时间
        myApplication app = (myApplication) activity.getApplication();
        // The print interval is set only while the service is in state 3. It is 300 with a seal
        // and 5000 without.
        if (null != app.getBlueService() && (app.getBlueService().getState() == 3)) {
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
                sb.append("公司电话：").append((String) myApplication.getUser(activity).getSysSet().get("sys011")).append("\n");
            }
            if (!TextUtils.isEmpty(printType) && !"0".equals(printType)) {//80
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys007"))) {
                    sb.append("工商营业执照:").append((String) myApplication.getUser(activity).getSysSet().get("sys007")).append("\n");
                }
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys006"))) {
                    sb.append("食品流通许可证号:").append((String) myApplication.getUser(activity).getSysSet().get("sys006")).append("\n");
                }
                sb.append("-----------------------------------------------").append("\n");
            } else {//58
                // On the 58 mm layout, each licence number goes on its own line, indented two
                // spaces. In bitmap mode that line is drawn at x = 15.
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys007"))) {
                    sb.append("工商营业执照:").append("\n  ").append((String) myApplication.getUser(activity).getSysSet().get("sys007")).append("\n");
                }
                if (!TextUtils.isEmpty((CharSequence) myApplication.getUser(activity).getSysSet().get("sys006"))) {
                    sb.append("食品流通许可证号:").append("\n  ").append((String) myApplication.getUser(activity).getSysSet().get("sys006")).append("\n");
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
                byte[] bytes = sb.toString().getBytes(Charset.forName(charsetName));
                return bytes;
            }

        } catch (Exception e) {
            byte[] bytes = "\n".getBytes(Charset.forName(charsetName));
            return bytes;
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
            TakeNoteDetail detail = (TakeNoteDetail) addBean.getDetailList().get(i);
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
}
