package com.weldetra.www.master.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.ShowPic;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers of the screens: the server reply check, dialogs, number and time formatting,
 * the signed-in store, permissions, photos and device state.
 */
public class myUtil {

    /** Body that MyHttpClient hands back instead of a reply when a trial account is refused. */
    private static final String TY_MARK = "【#】";

    // ---------------------------------------------------------------- server reply {"status","msg","data"}

    /**
     * Returns the envelope when status is 200, otherwise shows msg (when toast is set) and
     * returns null. The trial marker counts as a failure; MyHttpClient has already told the user.
     */
    private static JsonObject check(Context con, String json, boolean toast) {
        if (json == null || json.contains(TY_MARK)) {
            return null;
        }
        try {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            JsonElement status = obj.get("status");
            if (status != null && !status.isJsonNull() && "200".equals(status.getAsString())) {
                return obj;
            }
            if (toast) {
                JsonElement msg = obj.get("msg");
                String m = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
                toast(con, TextUtils.isEmpty(m) ? "服务器错误" : m);
            }
        } catch (Exception e) {
            if (toast) {
                toast(con, "返回数据有误");
            }
        }
        return null;
    }

    public static boolean Http_Return_Check(Context con, String json, boolean toast) {
        return check(con, json, toast) != null;
    }

    /** data of a good reply parsed as T, or null. */
    public static <T> T Http_Return_Check(Context con, String json, TypeToken<T> type, boolean toast) {
        JsonObject obj = check(con, json, toast);
        return obj == null ? null : parse(con, obj.get("data"), type, toast);
    }

    /** For paged replies: the data's resultList parsed as T. */
    public static <T> T Http_Return_Check_page(Context con, String json, TypeToken<T> type, boolean toast) {
        JsonObject obj = check(con, json, toast);
        if (obj == null || obj.get("data") == null || !obj.get("data").isJsonObject()) {
            return null;
        }
        return parse(con, obj.getAsJsonObject("data").get("resultList"), type, toast);
    }

    /** data of a good reply as plain text, or null. */
    public static String Http_Return_Check2(Context con, String json, boolean toast) {
        return Http_Return_Check(con, json, new TypeToken<String>() {
        }, toast);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(Context con, JsonElement data, TypeToken<T> type, boolean toast) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        try {
            if (type.getType() == String.class) {
                return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
            return new Gson().fromJson(data, type.getType());
        } catch (Exception e) {
            if (toast) {
                toast(con, "返回数据有误");
            }
            return null;
        }
    }

    private static void toast(final Context con, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // ---------------------------------------------------------------- progress

    public static ProgressDialog ProgressBar(ProgressDialog pro, Context con, String msg) {
        if (pro == null) {
            pro = new ProgressDialog(con);
            pro.setCanceledOnTouchOutside(false);
        }
        pro.setMessage(TextUtils.isEmpty(msg) ? "加载中……" : msg);
        if (!pro.isShowing()) {
            pro.show();
        }
        return pro;
    }

    public static void cancelPro(ProgressDialog pro) {
        if (pro != null && pro.isShowing()) {
            pro.dismiss();
        }
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * A titled list. A String row shows in te1; a Map row shows its first key in te1 and its value
     * in te2. getItemAtPosition gives the row object back.
     */
    public static AlertDialog getdialog(int W, int H, AlertDialog old, Context con, String title, List<?> list,
                                        AdapterView.OnItemClickListener l, DialogInterface.OnDismissListener dl) {
        return listDialog(W, H, old, con, title, list, l, dl, true);
    }

    public static AlertDialog getdialog_my(int W, int H, AlertDialog old, Context con, String title, List<?> list,
                                           AdapterView.OnItemClickListener l, DialogInterface.OnDismissListener dl) {
        return listDialog(W, H, old, con, title, list, l, dl, true);
    }

    /** Map rows {id→name}: the id stays hidden in te1, the name shows in te2. */
    public static AlertDialog getdialog4Map(int W, int H, AlertDialog old, Context con, String title, List<?> list,
                                            AdapterView.OnItemClickListener l, DialogInterface.OnDismissListener dl) {
        return listDialog(W, H, old, con, title, list, l, dl, false);
    }

    public static AlertDialog getdialog4Map_my(int W, int H, AlertDialog old, Context con, String title, List<?> list,
                                               AdapterView.OnItemClickListener l, DialogInterface.OnDismissListener dl) {
        return listDialog(W, H, old, con, title, list, l, dl, false);
    }

    private static AlertDialog listDialog(int W, int H, AlertDialog old, final Context con, String title, final List<?> list,
                                          AdapterView.OnItemClickListener l, DialogInterface.OnDismissListener dl, final boolean showKey) {
        LinearLayout root = box(con);
        if (!TextUtils.isEmpty(title)) {
            TextView t = text(con, title, 18);
            t.setGravity(Gravity.CENTER);
            root.addView(t);
        }
        ListView lv = new ListView(con);
        lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                list.size() > 6 ? (int) (H * 0.5) : ViewGroup.LayoutParams.WRAP_CONTENT));
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View v, ViewGroup parent) {
                if (v == null) {
                    LinearLayout row = new LinearLayout(con);
                    TextView te1 = text(con, "", 16);
                    te1.setId(R.id.te1);
                    TextView te2 = text(con, "", 16);
                    te2.setId(R.id.te2);
                    te2.setGravity(Gravity.END);
                    row.addView(te1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    row.addView(te2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    v = row;
                }
                TextView te1 = (TextView) v.findViewById(R.id.te1);
                TextView te2 = (TextView) v.findViewById(R.id.te2);
                Object o = list.get(position);
                if (o instanceof Map && !((Map<?, ?>) o).isEmpty()) {
                    Map.Entry<?, ?> e = ((Map<?, ?>) o).entrySet().iterator().next();
                    te1.setText(String.valueOf(e.getKey()));
                    te2.setText(String.valueOf(e.getValue()));
                    te1.setVisibility(showKey ? View.VISIBLE : View.GONE);
                    te2.setVisibility(View.VISIBLE);
                } else {
                    te1.setText(String.valueOf(o));
                    te2.setText("");
                    te1.setVisibility(View.VISIBLE);
                    te2.setVisibility(View.GONE);
                }
                return v;
            }
        });
        lv.setOnItemClickListener(l);
        root.addView(lv);
        AlertDialog dia = show(W, old, con, root);
        if (dl != null) {
            dia.setOnDismissListener(dl);
        }
        return dia;
    }

    /** Summary of a sale (kind 1) or return (kind 2) with the remark field edt1 and submit button b2. */
    public static AlertDialog getdialog(int W, int H, AlertDialog old, Context con, Sales2PDA bean, int kind) {
        boolean sale = kind == 1;
        StringBuilder sb = new StringBuilder();
        sb.append("客户：").append(bean.getScname() == null ? "" : bean.getScname()).append("\n");
        line(sb, sale ? "单据合计：" : "退货合计：", bean.getMoney_total(), true);
        line(sb, sale ? "实收金额：" : "实退金额：", bean.getMoney_shifu(), false);
        line(sb, sale ? "转账金额：" : "转账退款：", bean.getMoney_bankkou(), false);
        line(sb, "优惠金额：", bean.getMoney_zhekou(), false);
        line(sb, sale ? "本单欠款：" : "冲减欠款：", bean.getMoney_yingshou(), false);
        line(sb, sale ? "预收款抵扣：" : "退入预收款：", bean.getMoney_yushoukouchu(), false);
        line(sb, "优惠券：", bean.getMoney_coupon(), false);
        return submitDialog(W, old, con, sale ? "确认提交销售单" : "确认提交退货单", sb.toString().trim());
    }

    public static AlertDialog getdialog_me(int W, int H, AlertDialog old, Context con, Sales2PDA bean, int kind) {
        return getdialog(W, H, old, con, bean, kind);
    }

    /** Summary of a deposit slip: total, paid in cash or by transfer, and advance deducted. */
    public static AlertDialog getdialog_cunhuodan(int W, int H, AlertDialog old, Context con, double total, double paid,
                                                  double deduct, boolean bank) {
        StringBuilder sb = new StringBuilder();
        line(sb, "存货合计：", total, true);
        line(sb, bank ? "转账金额：" : "实付金额：", paid, true);
        line(sb, "预收可冲：", deduct, true);
        return submitDialog(W, old, con, "确认提交存货单", sb.toString().trim());
    }

    private static void line(StringBuilder sb, String name, Double v, boolean always) {
        if (always || (v != null && v != 0)) {
            sb.append(name).append(rounds(v == null ? 0 : v)).append("元\n");
        }
    }

    private static AlertDialog submitDialog(int W, AlertDialog old, Context con, String title, String summary) {
        LinearLayout root = box(con);
        TextView t = text(con, title, 18);
        t.setGravity(Gravity.CENTER);
        root.addView(t);
        root.addView(text(con, summary, 16));
        EditText edt = new EditText(con);
        edt.setId(R.id.edt1);
        edt.setHint("备注");
        root.addView(edt);
        LinearLayout bs = new LinearLayout(con);
        Button b1 = new Button(con);
        b1.setText("取消");
        Button b2 = new Button(con);
        b2.setId(R.id.b2);
        b2.setText("提交");
        bs.addView(b1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bs.addView(b2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bs);
        final AlertDialog dia = show(W, old, con, root);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        return dia;
    }

    private static AlertDialog show(int W, AlertDialog old, Context con, View v) {
        if (old != null && old.isShowing()) {
            old.dismiss();
        }
        AlertDialog dia = new AlertDialog.Builder(con).setView(v).create();
        dia.show();
        dia.getWindow().setLayout((int) (W * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        return dia;
    }

    private static LinearLayout box(Context con) {
        LinearLayout l = new LinearLayout(con);
        l.setOrientation(LinearLayout.VERTICAL);
        int p = dip2px(con, 12);
        l.setPadding(p, p, p, p);
        return l;
    }

    private static TextView text(Context con, String s, int sp) {
        TextView t = new TextView(con);
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int p = dip2px(con, 6);
        t.setPadding(p, p, p, p);
        return t;
    }

    // ---------------------------------------------------------------- numbers

    private static double round(double d, int n) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return d;
        }
        return BigDecimal.valueOf(d).setScale(n, RoundingMode.HALF_UP).doubleValue();
    }

    /** Two decimals, half up: 1.534 gives 1.53. */
    public static double rounds(double d) {
        return round(d, 2);
    }

    public static double rounds1(double d) {
        return round(d, 1);
    }

    public static double rounds2(double d) {
        return round(d, 2);
    }

    public static double rounds6(double d) {
        return round(d, 6);
    }

    public static double rounds8(double d) {
        return round(d, 8);
    }

    /** Two fixed decimals; with sign a positive amount gets a leading "+". */
    public static String roundsString(double d, boolean sign) {
        String s = new DecimalFormat("0.00").format(rounds(d));
        return sign && d > 0 ? "+" + s : s;
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }

    public static double printMax(double a, double b, double c) {
        return Math.max(a, Math.max(b, c));
    }

    /** Base units described in the goods' units from the largest down, e.g. 27 with 1箱=12瓶 gives "2箱3瓶". */
    public static String get_amountDesc(List<GoodsUnits2PDA> units, int num) {
        List<GoodsUnits2PDA> us = new ArrayList<>();
        if (units != null) {
            for (GoodsUnits2PDA u : units) {
                Number r = u.getRatio();
                if (r != null && r.intValue() > 0) {
                    us.add(u);
                }
            }
        }
        Collections.sort(us, new Comparator<GoodsUnits2PDA>() {
            @Override
            public int compare(GoodsUnits2PDA a, GoodsUnits2PDA b) {
                Number ra = a.getRatio();
                Number rb = b.getRatio();
                return rb.intValue() - ra.intValue();
            }
        });
        StringBuilder sb = new StringBuilder(num < 0 ? "-" : "");
        int left = Math.abs(num);
        for (GoodsUnits2PDA u : us) {
            Number r = u.getRatio();
            int n = left / r.intValue();
            if (n > 0) {
                sb.append(n).append(u.getUnit_name() == null ? "" : u.getUnit_name());
                left = left % r.intValue();
            }
        }
        if (sb.length() <= 1) {
            return num + (us.isEmpty() || us.get(us.size() - 1).getUnit_name() == null ? "" : us.get(us.size() - 1).getUnit_name());
        }
        return sb.toString();
    }

    /** Shelf life in days. */
    public static String getbzq(Integer valid) {
        return valid == null || valid <= 0 ? "" : valid + "天";
    }

    /** The scanned text with everything but letters and digits removed (scanners add line ends). */
    public static String getNum(String code) {
        return code == null ? "" : code.replaceAll("[^0-9A-Za-z]", "");
    }

    /** Adds delta to a running visit total (sx_tot, sx_ss, skd …). */
    public static void writeData(Context con, String key, double delta) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(con);
        sp.write_data(key, sp.read_data(key) + delta);
    }

    /** Resets the running visit totals; called on every sign-in and sign-out. */
    public static void clear_Data(Context con) {
        SharedPreferencesUtil.getInstance(con).remove("sx_tot", "st_tot", "sx_ss", "sx_yh", "sx_qk", "sx_kcysk", "skd", "skd_xj", "fyd");
    }

    public static void cleardata(TextView... views) {
        for (TextView t : views) {
            if (t != null) {
                t.setText("");
            }
        }
    }

    // ---------------------------------------------------------------- time

    /** Device time corrected by the offset to the server clock stored at login. */
    public static long getnowtimes(Context con) {
        UserInfo user = myApplication.getUser(con);
        return System.currentTimeMillis() - (user == null ? 0 : user.getCurrtime());
    }

    public static String gettimeStr(long time) {
        return gettimeStr(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** "" for no time (0 or less). */
    public static String gettimeStr(long time, String pattern) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** A time in milliseconds given as text shown as a date; other text is shown as it is. */
    public static String gettime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return gettimeStr(Long.parseLong(time.trim()), "yyyy-MM-dd");
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** A form number: the prefix and the server-corrected time to the millisecond. */
    public static String getFid(Context con, String prefix) {
        return prefix + gettimeStr(getnowtimes(con), "yyyyMMddHHmmssSSS");
    }

    // ---------------------------------------------------------------- user, sign-in, permission

    /** The store the user is signed in at (pref Register_in), or null. */
    public static CustomerDetail checkRegister(Context con) {
        String s = SharedPreferencesUtil.getInstance(con).read("Register_in");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return new Gson().fromJson(s, CustomerDetail.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkQX(Context con, QuanXian qx) {
        UserInfo user = myApplication.getUser(con);
        return user != null && user.getPowerList() != null && user.getPowerList().contains(qx.value);
    }

    /** Whether nearby map search hits (new stores) join the store list: salesmen develop new stores. */
    public static boolean isxs(Context con) {
        return checkQX(con, QuanXian.业务员);
    }

    // ---------------------------------------------------------------- device

    public static int dip2px(Context con, float dp) {
        return (int) (dp * con.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVersion(Context con) {
        try {
            return con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Counts the starts (add) and returns the count; 1 is the first start. */
    public static int get_tot_accress(Context con, boolean add) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(con);
        int n = 0;
        try {
            n = Integer.parseInt(sp.read("tot_accress"));
        } catch (NumberFormatException e) {
        }
        if (add) {
            n++;
            sp.write("tot_accress", "" + n);
        }
        return n;
    }

    public static boolean isServiceRunning(Context con, String className) {
        ActivityManager am = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether location is on (GPS or network). */
    public static boolean isOPen(Context con) {
        LocationManager lm = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void check_GPS_is_open(final Context con) {
        if (isOPen(con)) {
            return;
        }
        if (!(con instanceof Activity)) {
            toast(con, "请打开GPS定位，否则会影响正常拜访和开单");
            return;
        }
        new AlertDialog.Builder(con).setTitle("提示").setMessage("GPS定位未开启，请打开GPS定位，否则会影响正常拜访和开单")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        con.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Tells the user msg when a fix arrives while the GPS provider is off. */
    public static void checklocs(Context con, BDLocation loc, String msg) {
        LocationManager lm = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        if (loc.getLocType() != BDLocation.TypeGpsLocation && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            toast(con, msg);
        }
    }

    public static void closeSoftInput(Activity ac) {
        View v = ac.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static boolean isSoftShowing(Activity ac) {
        return InputMethodUtil.isSoftShowing(ac);
    }

    /** Opens a map app at the point (geo: intent). */
    public static void navigation(double lng, double lat, String name, Activity ac) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + (name == null ? "" : name) + ")"));
        try {
            ac.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ac, "未找到地图应用，无法导航", Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------- photos (external storage kxb_imgs)

    private static File imgDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Path of the downloaded or taken picture name in kxb_imgs, or null. */
    public static String hasImg(Context con, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File f = new File(imgDir(), name);
        return f.exists() && isimg(f.getAbsolutePath()) ? f.getAbsolutePath() : null;
    }

    public static boolean isimg(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth > 0 && o.outHeight > 0;
    }

    /** Starts the camera writing to kxb_imgs/name; the result comes back with code. Returns the path. */
    public static String tackPhoto(Activity ac, String name, int code) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(ac, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
            return null;
        }
        File f = new File(imgDir(), name);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(ac, "com.weldetra.www.master.fileProvider", f) : Uri.fromFile(f);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ac.startActivityForResult(i, code);
        return f.getAbsolutePath();
    }

    /** Shrinks the picture to about the screen size and writes it back as JPEG. */
    public static boolean SaveImg(String path, int W, int H) {
        return save(path, scaled(path, W, H));
    }

    /** As SaveImg, with the '#'-separated lines of text stamped at the bottom left. */
    public static boolean SaveImgWithWater(String path, int W, int H, String text) {
        Bitmap b = scaled(path, W, H);
        if (b == null) {
            return false;
        }
        Bitmap m = b.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(m);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.RED);
        p.setTextSize(Math.max(12, m.getWidth() / 28));
        String[] lines = text == null ? new String[0] : text.split("#");
        float y = m.getHeight() - p.getTextSize() * (lines.length - 1) - 10;
        for (String s : lines) {
            c.drawText(s, 10, y, p);
            y += p.getTextSize();
        }
        return save(path, m);
    }

    private static Bitmap scaled(String path, int W, int H) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        int s = 1;
        while (o.outWidth / (s * 2) >= W && o.outHeight / (s * 2) >= H) {
            s *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = s;
        return BitmapFactory.decodeFile(path, o);
    }

    private static boolean save(String path, Bitmap b) {
        if (b == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            boolean ok = b.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    /** Shows the picture full screen. */
    public static void showPic(Context con, String path) {
        Intent i = new Intent(con, ShowPic.class).putExtra("pic", path);
        if (!(con instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        con.startActivity(i);
    }

    /** File path of a picked picture. */
    public static String getRealPathFromURI(Context con, Uri uri) {
        String s = dataColumn(con, uri, null, null);
        return s != null ? s : uri.getPath();
    }

    /** File path of a picked picture, also for document URIs (Android 4.4 and later). */
    public static String getPathByUri4kitkat(Context con, Uri uri) {
        if (DocumentsContract.isDocumentUri(con, uri)) {
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + id[id.length - 1];
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if ("raw".equals(id[0])) {
                    return DocumentsContract.getDocumentId(uri).substring(4);
                }
                return dataColumn(con, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(id[id.length - 1])), null, null);
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                return dataColumn(con, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id[1]});
            }
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return dataColumn(con, uri, null, null);
    }

    private static String dataColumn(Context con, Uri uri, String sel, String[] args) {
        Cursor c = null;
        try {
            c = con.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, sel, args, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
}
