/*
 * Runs the sign-in screen with two login pages in a ViewPager: page 0 posts a staff account login
 * and page 1 posts a store-terminal login. onCreate starts an update check, builds the views
 * through setview, may log in straight away with the stored name, clears old dictionary data once,
 * and requests carousel images. Every network reply comes back to the Handler hand under the what
 * code given in its Net_Wrong_Type_Bean. my_Url_Return and zd_Url_Return save the result to
 * SharedPreferences, store the remembered password and last page ("item"), and open shouye_tab. A
 * single scheduled thread advances the image carousel until onDestroy stops it.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.APKUpdate;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.CustomerDetailCxy;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.gg_img_bean;
import com.weldetra.www.master.bean.mylogs;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.myAdapter.login_imgs_adapter2;
import com.weldetra.www.master.myAdapter.qiandao_viewPager;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.public_activity.grzx.yszc;
import com.weldetra.www.master.myactivity.public_activity.tyzh.zhty;
import com.weldetra.www.master.myactivity.public_activity.zhuce.zc1;
import com.weldetra.www.master.util.NotificationsUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class login extends Activity implements View.OnClickListener {

    /**
     * Set as both mask and value on the window in onCreate; it works alongside onKeyDown, which
     * swallows HOME and other keys.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    /**
     * Image carousel; each adapter gets dot_line, and dot_line's child count after setAdapter is
     * used as the page count for auto-advance.
     */
    private myViewPager imgs;
    LinearLayout dot_line;
    Button tyzh;
    TextView title;
    Button tyzh2;
    /**
     * Taken from the starting intent; when true, onCreate skips the automatic staff login.
     */
    boolean isLogin;
    /**
     * Holds the two input pages; index 0 is the staff login and index 1 the terminal login, and
     * setview picks the start page from the stored "item" value.
     */
    private myViewPager pager;
    Button b1, b2, zc;
    ImageView iv_yinsi;
    /**
     * Starts true and is only flipped by iv_yinsi, with the icon changed to match.
     */
    boolean yszcFlag = true;
    ImageView Check_box1, Check_box2;
    LinearLayout jzmm1, jzmm2;
    /**
     * Remember-password choices; after a successful login they decide whether dlmm1 or dlmm2 is
     * written or removed.
     */
    boolean isjzmm1, isjzmm2;
    Button login_button1, login_button2;
    EditText yhm1, yhm2, mm1, mm2;
    ProgressDialog pro;
    Handler hand;
    /**
     * Screen size in pixels, read once in onCreate from DisplayMetrics.
     */
    int H, W;
    TextView t1, t2;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Carousel page the timer shows next; it wraps modulo the dot count, so with 4 dots it cycles
     * 0,1,2,3,0.
     */
    int nowID;
    /**
     * Login names read from the stored users in setview; my_Url_Return compares lsyhm with the new
     * login name to detect an account switch.
     */
    String lsyhm = null, lsyhm2 = null;
    TextView tv_yinsi;
    private PowerManager powerManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏蔽Home键
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        setContentView(R.layout.logins);
        // Starts the asynchronous version check first; its reply is turned into an UpdateEntity by
        // CustomUpdateParser.
        updataApk();
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        W = dm.widthPixels;
        H = dm.heightPixels;
        // Created in onCreate on the main thread, so every reply and timer tick is handled on the
        // UI thread. Codes: 200, 201 and 202 are the staff login, terminal login and
        // promoter-detail replies; 300 is the image list; 0 is a carousel tick; 301-303 are image
        // failures; 401-403 are login failures.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, timer ticks included, so any progress dialog is closed
                // before a case runs.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        my_Url_Return(msg.obj.toString());
                        break;
                    case 201:
                        zd_Url_Return(msg.obj.toString());
                        break;
                    case 202:
                        // Reply to the cxyMd request that my_Url_Return sends for promoter
                        // accounts; both branches open shouye_tab, and only a parsed reply is
                        // saved.
                        CustomerDetailCxy cust = myUtil.Http_Return_Check(login.this, msg.obj + "", new TypeToken<CustomerDetailCxy>() {
                        }, false);
                        login_button1.setEnabled(true);
                        if (cust != null) {
                            CustomerDetail customer = cust.getCustomer();
                            // The bank id arrives on the wrapper, not on the customer, so it is
                            // copied across before the customer is saved as JSON under
                            // cxy_customerDetail.
                            customer.setBank_id(cust.getBank_id());
                            SharedPreferencesUtil.getInstance(login.this).write("cxy_customerDetail", new Gson().toJson(customer));
                            //促销员登陆
                            startActivity(new Intent(login.this, shouye_tab.class));
                            finish();
                        } else {
                            //促销员登陆
                            startActivity(new Intent(login.this, shouye_tab.class));
                            finish();
                        }
                        break;
                    case 300:
                        // Parsed with the last argument true, unlike the 202 case; the carousel is
                        // only rebuilt while external storage reports MEDIA_MOUNTED.
                        List<gg_img_bean> url_All = myUtil.Http_Return_Check(login.this, msg.obj + "", new TypeToken<List<gg_img_bean>>() {
                        }, true);
                        //判断SD卡是否可用
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            // Old dots are cleared before the new adapter is set, so the child
                            // count matches the new image list.
                            dot_line.removeAllViews();
                            imgs.setAdapter(new login_imgs_adapter2(login.this, dot_line, url_All));
                            if (dot_line.getChildCount() > 0) {
                                // Any earlier timer is shut down first so only one thread advances
                                // nowID.
                                if (scheduledExecutorService != null) {
                                    scheduledExecutorService.shutdown();
                                    scheduledExecutorService = null;
                                }
                                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                                // After a 3 second delay and then every 3 seconds, the worker
                                // steps nowID and posts what 0; the page change itself happens on
                                // the main thread in case 0.
                                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (imgs) {
                                            nowID = (nowID + 1) % dot_line.getChildCount();
                                            hand.sendEmptyMessage(0);
                                        }
                                    }
                                }, 3, 3, TimeUnit.SECONDS);
                            }
                        }
                        break;

                    case 0:
                        // Changing the page fires onPageSelected in setview, which moves the
                        // focused dot.
                        imgs.setCurrentItem(nowID);
                        break;
                    // Image request failed: a toast is shown and setimg falls back to an adapter
                    // built without the server list.
                    case 301:
                        Toast.makeText(login.this, "网络连接异常",
                                Toast.LENGTH_SHORT).show();
                        setimg();
                        break;

                    case 302:
                        Toast.makeText(login.this, "请求参数异常",
                                Toast.LENGTH_SHORT).show();
                        setimg();
                        break;
                    case 303:
                        Toast.makeText(login.this, "服务器错误",
                                Toast.LENGTH_SHORT).show();
                        setimg();
                        break;
                    // Failure codes given explicitly by the terminal login and the promoter
                    // lookup; both login buttons are enabled again so the user can retry.
                    case 401:
                        Toast.makeText(login.this, "网络连接异常",
                                Toast.LENGTH_SHORT).show();
                        login_button1.setEnabled(true);
                        login_button2.setEnabled(true);
                        break;

                    case 402:
                        Toast.makeText(login.this, "请求参数异常",
                                Toast.LENGTH_SHORT).show();
                        login_button1.setEnabled(true);
                        login_button2.setEnabled(true);
                        break;
                    case 403:
                        Toast.makeText(login.this, "服务器错误",
                                Toast.LENGTH_SHORT).show();
                        login_button1.setEnabled(true);
                        login_button2.setEnabled(true);
                        break;
                }
            }

        };
        // Must run before the auto-login check below, because that check reads yhm1, which setview
        // fills from the stored user.
        setview();
        // On Android M and above, an app not exempt from battery optimization opens the system
        // request screen and skips auto-login on this start; otherwise, and on older versions, it
        // logs in when not opened with isLogin and a stored name is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasIgnored = false;
            String packageName = getPackageName();
            hasIgnored = powerManager.isIgnoringBatteryOptimizations(packageName);
            Log.e("devuser", "onCreate: " + hasIgnored);
            //判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                // startActivity can throw if no activity handles the settings action; the
                // exception is only printed.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!isLogin && !TextUtils.isEmpty(yhm1.getText().toString().trim())) {
                    // Passing true enables the GPS warning in denglu.
                    denglu(true);
                }
            }
        } else {
            if (!isLogin && !TextUtils.isEmpty(yhm1.getText().toString().trim())) {
                denglu(true);
            }
        }
        //判断数据库版本是否最新，从新建库，应该清空所有数据字典
        double db_version = SharedPreferencesUtil.getInstance(login.this).read_data(dbhelpUtil.updatadatabases);
        // Runs once per install: an old stored value of 2 or less clears the local dictionary and
        // writes 3.0, so the next start skips this block.
        if (db_version <= 2) {
            //清空本地所有数据字典
            dbhelpUtil.delldb(this);
            SharedPreferencesUtil.getInstance(this).write_data(dbhelpUtil.updatadatabases, 3.0);
            SharedPreferencesUtil.getInstance(this).remove("loaddate", "my_custimer_list", "goodsList", "realGoodsNum", "storageList", "unitsList", "allprice", "Register_in");
        }
        // Reply comes back as 300 on success or 301-303 on failure.
        getimgsdata();
        ActivityCompat.checkSelfPermission(this, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        int result1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result3 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result4 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);
        // Asks only when write storage or phone state is missing, but then adds every one of the
        // four that is missing; if only write storage is missing, the list is just
        // WRITE_EXTERNAL_STORAGE. The result returns with request code 124.
        if (result2 != PackageManager.PERMISSION_GRANTED || result3 != PackageManager.PERMISSION_GRANTED) {
            List<String> list = new ArrayList<>();
            if (result1 != PackageManager.PERMISSION_GRANTED) {
                // 申请获取读磁盘的权限
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                //申请写磁盘的权限
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (result3 != PackageManager.PERMISSION_GRANTED) {
                //申请读取手机信息状态的权限
                list.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (result4 != PackageManager.PERMISSION_GRANTED) {
                //申请获取更改系统设置权限
                list.add(Manifest.permission.WRITE_SETTINGS);

            }
            ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), 124);
        }
        //判断通知权限是否打开
        NotificationsUtils.isNotificationEnabled(this);
    }

    //升级
    private void updataApk() {

        // Sends flag=1, type=2 and the installed version code to Constansss.shengji.
        XUpdate.newBuild(this)
                .updateUrl(Constansss.shengji)
                .param("flag", "1")
                .param("vno", UpdateUtils.getVersionCode(this))
                .param("type", "2")
                .updateParser(new CustomUpdateParser())
                .update();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back, call, star, sym and both volume keys do
        // nothing here and the user cannot back out of the login screen; other keys go to the
        // default handling.
        switch (keyCode) {
            //屏蔽Home等按键
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_CALL:
                return true;
            case KeyEvent.KEYCODE_STAR:
                return true;
            case KeyEvent.KEYCODE_SYM:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fallback carousel used when the image request fails; the adapter is built without a URL
     * list.
     */
    private void setimg() {
        //判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imgs.setAdapter(new login_imgs_adapter2(this, dot_line));
            if (dot_line.getChildCount() > 0) {
                // The first dot is highlighted by hand because onPageSelected fires only when the
                // page changes.
                dot_line.getChildAt(imgs.getCurrentItem()).setBackgroundResource(R.drawable.dot_focused);
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (imgs) {
                            nowID = (nowID + 1) % dot_line.getChildCount();
                            hand.sendEmptyMessage(0);
                        }
                    }
                }, 3, 3, TimeUnit.SECONDS);
            }
        }
    }

    private void setview() {
        imgs = (myViewPager) findViewById(R.id.imgs);
        imgs.setCanScroll(true);
        dot_line = (LinearLayout) findViewById(R.id.dot_line);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(this);
        // Resets every dot to normal, then focuses the one at the selected index, which is
        // expected to be below dot_line's child count.
        imgs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                for (int i = 0; i < dot_line.getChildCount(); i++) {
                    dot_line.getChildAt(i).setBackgroundResource(R.drawable.dot_normal);
                }
                dot_line.getChildAt(arg0).setBackgroundResource(R.drawable.dot_focused);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        zc = (Button) findViewById(R.id.zc);
        zc.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        pager = (myViewPager) findViewById(R.id.pager);
        // Both pages inflate the same layout, so ids such as R.id.yhm repeat; each view is found
        // through vl.get(0) or vl.get(1), not through the activity.
        List<View> vl = new ArrayList<View>();
        View vv1 = LayoutInflater.from(this).inflate(
                R.layout.login_input_layout, null);
        vl.add(vv1);
        View vv2 = LayoutInflater.from(this).inflate(
                R.layout.login_input_layout, null);
        vl.add(vv2);
        pager.setAdapter(new qiandao_viewPager(vl));
        // Recolours the two tab buttons, swaps the t1/t2 underline, sets the title and focuses the
        // name field when it is empty, else the password field. b1, b2, t1 and t2 are assigned
        // below, which works because this listener only runs on a later page change.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        b1.setTextColor(getResources().getColor(R.color.app_assistcolor));
                        t1.setVisibility(View.VISIBLE);
                        b2.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                        t2.setVisibility(View.INVISIBLE);
                        title.setText("天生掌柜");
                        if (TextUtils.isEmpty(yhm1.getText())) {
                            yhm1.requestFocus();
                        } else {
                            mm1.requestFocus();
                        }
                        break;
                    case 1:
                        b2.setTextColor(getResources().getColor(R.color.app_assistcolor));
                        t2.setVisibility(View.VISIBLE);
                        b1.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                        t1.setVisibility(View.INVISIBLE);
                        title.setText("终端门店登录");
                        if (TextUtils.isEmpty(yhm2.getText())) {
                            yhm2.requestFocus();
                        } else {
                            mm2.requestFocus();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        b1 = (Button) findViewById(R.id.b1);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        b1.setOnClickListener(this);
        b2 = (Button) findViewById(R.id.b2);
        b2.setOnClickListener(this);

        // The unified-account buttons are hidden on both pages, though clicks on R.id.tyzh are
        // still handled in onClick.
        tyzh = (Button) vl.get(0).findViewById(R.id.tyzh);
        tyzh2 = (Button) vl.get(1).findViewById(R.id.tyzh);
        tyzh.setOnClickListener(this);
        tyzh2.setOnClickListener(this);
        tyzh.setVisibility(View.GONE);
        tyzh2.setVisibility(View.GONE);

        Check_box1 = (ImageView) vl.get(0).findViewById(R.id.check_box);
        jzmm1 = (LinearLayout) vl.get(0).findViewById(R.id.jzmm);
        // Toggles the remember-password flag and its checkbox image together, so both always
        // match.
        jzmm1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isjzmm1) {
                    isjzmm1 = false;
                    Check_box1.setBackgroundResource(R.drawable.login_jzmm_no);
                } else {
                    isjzmm1 = true;
                    Check_box1.setBackgroundResource(R.drawable.login_jzmm_yes);
                }
            }
        });

        Check_box2 = (ImageView) vl.get(1).findViewById(R.id.check_box);
        jzmm2 = (LinearLayout) vl.get(1).findViewById(R.id.jzmm);
        jzmm2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isjzmm2) {
                    isjzmm2 = false;
                    Check_box2.setBackgroundResource(R.drawable.login_jzmm_no);
                } else {
                    isjzmm2 = true;
                    Check_box2.setBackgroundResource(R.drawable.login_jzmm_yes);
                }
            }
        });
        iv_yinsi = (ImageView) findViewById(R.id.iv_yinsi);
        iv_yinsi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yszcFlag) {
                    yszcFlag = false;
                    iv_yinsi.setBackgroundResource(R.drawable.login_jzmm_no);
                } else {
                    yszcFlag = true;
                    iv_yinsi.setBackgroundResource(R.drawable.login_jzmm_yes);
                }
            }
        });

        login_button1 = (Button) vl.get(0).findViewById(R.id.login_button);
        login_button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // true turns on the GPS reminder; see denglu.
                denglu(true);
            }
        });

        login_button2 = (Button) vl.get(1).findViewById(R.id.login_button);
        // Terminal login: checks both fields, then posts a CustomerZD built from the typed name
        // and password plus values from the application's UserInfo.
        login_button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LinkedHashMap<TextView, String> lhm_cw = new LinkedHashMap<>();

                lhm_cw.put(yhm2, "用户名不能为空！");
                lhm_cw.put(mm2, "密码不能为空");
                if (CheckStringIsEmpty(lhm_cw, login.this)) {
                    pro = myUtil.ProgressBar(pro, login.this, null);
                    Map<String, String> m2 = new HashMap<String, String>();
                    UserInfo userinfo = ((myApplication) getApplication()).getMySelfUserinfo();
                    CustomerZD czd = new CustomerZD();
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = null;
                    // getDeviceId can throw SecurityException without phone-state permission;
                    // deviceId then stays null and a UUID from CommonUtils is used.
                    try {
                        deviceId = tm.getDeviceId();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        userinfo.setTelno(CommonUtils.getUUID());
                    } else {
                        // Spaces are removed from the device id before it is stored as telno on
                        // the shared UserInfo and copied into czd.
                        userinfo.setTelno(deviceId.replace(" ", ""));
                    }
                    czd.setUsername(yhm2.getText().toString());
                    czd.setPassword(mm2.getText().toString());
                    czd.setSysno(userinfo.getSysno());
                    czd.setTelno(userinfo.getTelno());
                    czd.setKxbno(userinfo.getKxbno());
                    // The request body is a single form field "jsons" holding the JSON; success
                    // comes back as 201 and failures as 401-403.
                    m2.put("jsons", new Gson().toJson(czd));
                    MyHttpClient.Post_To_Url(login.this, m2, hand,
                            Constansss.zdlogin, new Net_Wrong_Type_Bean(401, 402,
                            403, 201));
                    // Disabled to stop double submits; the 401-403 cases and zd_Url_Return enable
                    // it again when login fails.
                    login_button2.setEnabled(false);
                }


            }
        });

        yhm1 = (EditText) vl.get(0).findViewById(R.id.yhm);
        yhm2 = (EditText) vl.get(1).findViewById(R.id.yhm);
        mm1 = (EditText) vl.get(0).findViewById(R.id.mm);
        mm2 = (EditText) vl.get(1).findViewById(R.id.mm);
        //登陆用户名
        try {
            lsyhm = myApplication.getUser(login.this).getLogin_name();
            if (lsyhm != null) {
                yhm1.setText(lsyhm);
                mm1.requestFocus();
            } else {
                yhm1.requestFocus();
            }
        } catch (Exception e) {
        }
        try {
            lsyhm2 = myApplication.getzdUser(login.this).getUsername();
            if (lsyhm2 != null) {
                yhm2.setText(lsyhm2);
                mm2.requestFocus();
            } else {
                yhm2.requestFocus();
            }
        } catch (Exception e) {
        }

        // Editing a name clears that page's password. The watchers are added after the names are
        // prefilled, so prefilling does not clear the saved passwords restored below.
        yhm1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mm1.setText("");
            }
        });
        yhm2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mm2.setText("");
            }
        });
        //记忆密码
        String dlmm1 = SharedPreferencesUtil.getInstance(this).read("dlmm1");
        if (dlmm1 != null && dlmm1.length() > 0) {
            isjzmm1 = true;
            Check_box1.setBackgroundResource(R.drawable.login_jzmm_yes);
            mm1.setText(dlmm1);
            login_button1.requestFocus();
        } else {
            isjzmm1 = false;
            Check_box1.setBackgroundResource(R.drawable.login_jzmm_no);
        }
        String dlmm2 = SharedPreferencesUtil.getInstance(this).read("dlmm2");
        if (dlmm2 != null && dlmm2.length() > 0) {
            isjzmm2 = true;
            Check_box2.setBackgroundResource(R.drawable.login_jzmm_yes);
            mm2.setText(dlmm2);
            login_button2.requestFocus();
        } else {
            isjzmm2 = false;
            Check_box2.setBackgroundResource(R.drawable.login_jzmm_no);
        }

        //切换到此项
        String item = SharedPreferencesUtil.getInstance(login.this).read("item");
        if (item != null && !item.equals("") && !"0".equals(item)) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);
        }
    }

    /**
     * falg only controls the GPS reminder toast; the login goes ahead whether or not GPS is on.
     */
    protected void denglu(boolean falg) {
        if (falg && !myUtil.isOPen(login.this)) {
            Toast.makeText(login.this, "请打开gps权限，否则会影响正常拜访和开单",
                    Toast.LENGTH_SHORT).show();
        }
        // check(true) requests any missing permission and returns false; the login then continues
        // in onRequestPermissionsResult under request code 123.
        if (check(true)) {
            LinkedHashMap<TextView, String> lhm_cw = new LinkedHashMap<>();
            lhm_cw.put(yhm1, "用户名不能为空！");
            lhm_cw.put(mm1, "密码不能为空");
            if (CheckStringIsEmpty(lhm_cw, login.this)) {
                pro = myUtil.ProgressBar(pro, login.this, null);
                Map<String, String> m2 = new HashMap<String, String>();
                ((myApplication) getApplication()).setuserinfo();
                UserInfo userinfo = ((myApplication) getApplication()).getMySelfUserinfo();
                userinfo.setTelno(((myApplication) getApplication()).getMySelfUserinfo().getTelno());
                userinfo.setLogin_name(yhm1.getText().toString());
                userinfo.setLogin_password(mm1.getText().toString());
                m2.put("jsons", new Gson().toJson(userinfo));
                // Uses the default Net_Wrong_Type_Bean; case 200 in hand is the one that passes
                // replies to my_Url_Return.
                MyHttpClient.Post_To_Url(login.this, m2, hand,
                        Constansss.login, new Net_Wrong_Type_Bean());
                login_button1.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs switch pages; the unified-account and registration screens are started for results
        // 100 and 101, handled in onActivityResult.
        switch (v.getId()) {
            case R.id.b1:
                pager.setCurrentItem(0);
                break;
            case R.id.b2:
                pager.setCurrentItem(1);
                break;

            case R.id.tv_yinsi:
                startActivity(new Intent(login.this, yszc.class));
                break;
            case R.id.tyzh://统一账户登陆
                startActivityForResult(new Intent(login.this, zhty.class), 100);
                break;
            case R.id.zc://注册
                startActivityForResult(new Intent(login.this, zc1.class), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful unified login (100) only closes this screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Registration (101) returns yhm and mm; when both are present they fill page 0,
            // remember-password is forced on, and denglu(false) logs in without the GPS toast.
            String yh = data.getStringExtra("yhm");
            String mm = data.getStringExtra("mm");
            if (!TextUtils.isEmpty(yh) && !TextUtils.isEmpty(mm)) {
                yhm1.setText(yh);
                mm1.setText(mm);
                isjzmm1 = true;
                denglu(false);
            }
        }
    }

    /**
     * Checks fields in insertion order and stops at the first one that is blank after trimming or
     * reads exactly "null", showing that field's message and returning false. Returns true only
     * when every field has text; with a name of "  ", the name message is shown and the password
     * is never checked.
     */
    public static boolean CheckStringIsEmpty(LinkedHashMap<? extends TextView, String> lhm, Context c) {
        //判断是否为空，使用linkedhashmap，由键存放数值，值存放错误提示信息
        for (TextView t : lhm.keySet()) {
            if (t.getText().toString().trim().length() == 0 || t.getText().toString().equals("null")) {
                Toast.makeText(c, lhm.get(t), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    protected void my_Url_Return(String txt) {
        // A null result means the reply failed the check, and the else branch enables the login
        // button again.
        UserInfo u2 = myUtil.Http_Return_Check(login.this, txt, new TypeToken<UserInfo>() {
        }, true);
        if (u2 != null) {
            // currtime is replaced by local time minus the server's value; a gap over 30 minutes
            // (1,800,000 ms) either way stops the login. Local 10:00:00 against server 09:20:00
            // gives 2,400,000 ms, so it is rejected and nothing is saved.
            u2.setCurrtime(System.currentTimeMillis() - u2.getCurrtime());
            if (Math.abs(u2.getCurrtime()) > 30 * 60 * 1000) {
                Toast.makeText(this, "终端系统时间误差过大，请设置正确的时间", Toast.LENGTH_SHORT).show();
                login_button1.setEnabled(true);
                return;
            }
            // Saves UserInfo and removes CustomerZD, so only one account type stays stored;
            // zd_Url_Return does the reverse.
            SharedPreferencesUtil.getInstance(this).write("UserInfo", new Gson().toJson(u2));
            SharedPreferencesUtil.getInstance(this).remove("CustomerZD");
            if (isjzmm1) {
                SharedPreferencesUtil.getInstance(this).write("dlmm1", mm1.getText().toString().trim());
            } else {
                SharedPreferencesUtil.getInstance(this).remove("dlmm1");
            }
            // Only when a previous name existed and differs from the new one are the database file
            // and cached list keys deleted; a first login with no stored name keeps them.
            if (!TextUtils.isEmpty(lsyhm) && !lsyhm.equals(u2.getLogin_name())) {
                //清空数据字典
                //删除数据库
                File file = getDatabasePath("kxb_master.db");
                if (file.exists()) {
                    file.delete();
                }
                SharedPreferencesUtil.getInstance(this).remove("loaddate", "my_custimer_list", "goodsList", "realGoodsNum", "storageList", "unitsList", "area_code", "allprice", "Register_in");
            }
            SharedPreferencesUtil.getInstance(this).write("item", "0");
            // Accounts whose power list holds the promoter value first fetch store detail with
            // their tokenId, and that reply arrives as 202; all others go straight to shouye_tab.
            if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value)) {
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.cxyMd, new Net_Wrong_Type_Bean(401, 402, 403, 202));
            } else {
                startActivity(new Intent(this, shouye_tab.class));
                finish();
            }

        } else {
            login_button1.setEnabled(true);
        }

    }

    protected void zd_Url_Return(String txt) {
        // Parses the terminal reply; null re-enables the terminal login button.
        CustomerZD c2 = myUtil.Http_Return_Check(login.this, txt, new TypeToken<CustomerZD>() {
        }, true);
        if (c2 != null) {
            SharedPreferencesUtil.getInstance(login.this).write("CustomerZD", new Gson().toJson(c2));
            SharedPreferencesUtil.getInstance(this).remove("UserInfo");
            if (isjzmm2) {
                SharedPreferencesUtil.getInstance(this).write("dlmm2", mm2.getText().toString().trim());
            } else {
                SharedPreferencesUtil.getInstance(this).remove("dlmm2");
            }
            SharedPreferencesUtil.getInstance(this).write("item", "1");
            // Passes bz=true, which the staff path does not set.
            startActivity(new Intent(this, shouye_tab.class).putExtra("bz", true));
            finish();
        } else {
            login_button2.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow stops the carousel thread, and removing queued messages drops pending ticks
        // and replies so they do not touch the finished activity.
        myUtil.cancelPro(pro);
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        hand.removeCallbacksAndMessages(null);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void getimgsdata() {
        Map<String, String> m2 = new HashMap<String, String>();
        // stype=3 is the only parameter; replies return as 300 or 301-303.
        m2.put("stype", "3");
        MyHttpClient.Post_To_Url(this, m2, hand,
                Constansss.log_imgs, new Net_Wrong_Type_Bean(301, 302, 303, 300));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change while helpjl returns false for this class name.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(this.getClass().getName())) {
            final help h = new help(this, 0);
            int[] location = new int[2];

            b1.getLocationInWindow(location);

            h.addHelpView(b1, location[0], location[1]);
            // Offsets are converted from dp; at density 2 with b1 at y=400 px, the arrow sits at
            // 400 - 140 = 260 px.
            h.addJt(R.drawable.youshang, location[0] + b1.getWidth() / 2, location[1] - myUtil.dip2px(this, 70));
            h.addTexts("业务员、配送员、老板\n促销员点此处登陆", myUtil.dip2px(this, 25), location[1] - myUtil.dip2px(this, 70 + 6) - myUtil.dip2px(this, 24) * 2);

            b2.getLocationInWindow(location);
            h.addHelpView(b2, location[0], location[1]);
            h.addJt(R.drawable.zuoxia, location[0] + b2.getWidth() / 2, location[1] + b2.getHeight() + myUtil.dip2px(this, 10));
            h.addTexts("门店经营者点此处登陆", location[0], location[1] + myUtil.dip2px(this, 95));
            h.addTexts("用户名密码在电脑端设置分配,默认密码为：“123456”", myUtil.dip2px(this, 5), location[1] + myUtil.dip2px(this, 95 + 65));
        }

    }


    /**
     * Checks five runtime permissions. With flag true, any missing one is requested under code
     * 123, a log row is added when location is missing, and false is returned. With flag false it
     * only shows a toast and returns true, and it also returns true when all are granted.
     */
    private boolean check(boolean flag) {
        int result1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int result3 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int result4 = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result5 = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (result1 != PackageManager.PERMISSION_GRANTED || result2 != PackageManager.PERMISSION_GRANTED || result3 != PackageManager.PERMISSION_GRANTED || result4 != PackageManager.PERMISSION_GRANTED || result5 != PackageManager.PERMISSION_GRANTED) {
            if (flag) {
                List<String> list = new ArrayList<>();
                if (result1 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (result2 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (result3 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (result4 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA);
                }
                if (result5 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.RECORD_AUDIO);
                }
                if (result2 != PackageManager.PERMISSION_GRANTED || result3 != PackageManager.PERMISSION_GRANTED) {
                    dbhelpUtil.insert_Bean(this, new mylogs(myUtil.getnowtimes(this), "用户拒绝开启定位权限，无法获取位置信息"));
                }
                // The list never ends up empty here, because this branch is entered only when at
                // least one result is not granted.
                ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), 123);
                return false;
            } else {
                Toast.makeText(this, "权限被禁用，影响正常开单，请到系统设置，应用设置开启权限", Toast.LENGTH_LONG).show();
            }
            return true;

        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // check(false) returns true whether or not the permissions were granted, so this always
        // goes on to the field check, after a toast if something is still denied.
        if (requestCode == 123) {
            if (check(false)) {
                LinkedHashMap<TextView, String> lhm_cw = new LinkedHashMap<TextView, String>();
                lhm_cw.put(yhm1, "用户名不能为空！");
                lhm_cw.put(mm1, "密码不能为空");
                if (CheckStringIsEmpty(lhm_cw, login.this)) {
                    pro = myUtil.ProgressBar(pro, login.this, null);
                    Map<String, String> m2 = new HashMap<String, String>();
                    UserInfo userinfo = ((myApplication) getApplication()).getMySelfUserinfo();
                    userinfo.setLogin_name(yhm1.getText().toString());
                    userinfo.setLogin_password(mm1.getText().toString());
                    m2.put("jsons", new Gson().toJson(userinfo));
                    MyHttpClient.Post_To_Url(login.this, m2, hand,
                            Constansss.login, new Net_Wrong_Type_Bean());
                    login_button1.setEnabled(false);
                }
            }

        }
        if (requestCode == 124) {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        }

    }

    /**
     * Returns false when the power service is unavailable.
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Turns the update server's JSON into an UpdateEntity for XUpdate, or returns null when the
     * reply status is not "200" or the data is missing.
     */
    public class CustomUpdateParser implements IUpdateParser {

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            APKUpdate data = GsonUtil.GsonToBean(json, APKUpdate.class);
            if (data != null && data.getStatus().equals("200") && data.getData() != null) {
                // A missing inner status is treated as "0", which makes the update optional rather
                // than forced.
                if (data.getData().getStatus() == null) {
                    data.getData().setStatus("0");
                }
                // An update is offered only when v_number is above the installed version code, and
                // it is forced only for status "1"; installed 15 with server 16 and status "1"
                // forces version 16. The version is cast to int, and the size is a fixed constant,
                // not a value from the reply.
                return new UpdateEntity()
                        .setHasUpdate(data.getData().getV_number() > UpdateUtils.getVersionCode(login.this))  //根据自定义逻辑控制是否需要更新
                        .setForce(data.getData().getStatus().equals("1"))    //根据自定义逻辑控制是否强制更新
                        .setIsIgnorable(false)    //根据自定义逻辑控制是否提示忽略版本
                        .setVersionCode((int) data.getData().getV_number())
                        .setVersionName(data.getData().getV_name())
                        .setUpdateContent(data.getData().getContents())
                        .setDownloadUrl(data.getData().getFile_path())
                        .setIsAutoInstall(true)
                        .setSize(40000);
            }
            return null;
        }
    }
}
