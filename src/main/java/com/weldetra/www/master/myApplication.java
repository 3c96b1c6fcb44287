package com.weldetra.www.master;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.dagger2.component.AppComponent;
import com.weldetra.www.master.mvp.dagger2.component.DaggerAppComponent;
import com.weldetra.www.master.mvp.dagger2.module.AppModule;
import com.weldetra.www.master.mvp.presenter.net.apkupdate.OKHttpUpdateHttpService;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.util.ScannerInerface;
import com.weldetra.www.master.util.myUtil;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

/**
 * Most static helpers re-read and re-parse UserInfo from SharedPreferences on every call.
 */
public class myApplication extends Application {
    private static UserInfo mySelfUserinfo;
    private static myApplication instance;
    BluetoothService blueService;

    public static boolean isDebug;
    public static String newCustomerBro = "recover_Customer_bro_action";
    public static String auto_Register_out = "auto_Register_out_bro_action";
    public static String  upload_Customer_ok  = "upload_Customer_ok";
    public static String  messageBro    = "recover_message_bro_action";
    public static String  new_oa_messageBro    = "recover_oa_message_action";
    public static String  new_gg_messageBro    = "recover_gg_message_action";
    private static Context context;

    static {
        // Runs once at class load, before any SmartRefreshLayout is inflated, so every refresh
        // layout gets the classic header and footer by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }

        });


        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Static context. initBaiduMap, setuserinfo and the context getters depend on it, so they
        // need onCreate to have run first.
        this.context = getApplicationContext();
        instance = this;
        Density.setDensity(this);
        updateAPK();
        // Opening the scanner can throw. Catching here lets application start continue.
        try {
            ScannerInerface scannerInerface = new ScannerInerface(this);
            scannerInerface.open();
            scannerInerface.setOutputMode(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public static void initBaiduMap() {
        SDKInitializer.initialize(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    public static Context getContext() {
        return context;
    }


    public static Context getAppContext() {
        return context;
    }

    /**
     * Rebuilds the device profile on each call: model and OS release with spaces removed, app
     * version, and a device id.
     */
    public static void setuserinfo() {
        mySelfUserinfo = new UserInfo();
        mySelfUserinfo.setTeltype("" + android.os.Build.MODEL.replace(" ", ""));
        mySelfUserinfo.setSysno("" + android.os.Build.VERSION.RELEASE.replace(" ", ""));
        mySelfUserinfo.setKxbno(""+ myUtil.getVersion(context));
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        try {
            // The toast only warns. Execution continues, and if getDeviceId then throws, the catch
            // falls back to ANDROID_ID.
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(myApplication.getAppContext(), "没有读取设备权限，请在手机中设置读取设备权限", Toast.LENGTH_SHORT).show();
            }

            // An empty device id falls back to ANDROID_ID. Otherwise spaces are removed from the
            // device id.
            imei = TextUtils.isEmpty(telephonyManager.getDeviceId())?Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID):telephonyManager.getDeviceId().replace(" ", "");

        } catch (Exception e) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }

        mySelfUserinfo.setTelno(imei);
        // A stored "vi" of 0 or below marks first run. The local database and "loaddate" are
        // cleared, and the app version is saved so this branch runs once.
        if (SharedPreferencesUtil.getInstance(context).read_data("vi")<=0){
            dbhelpUtil.delldb(context);
            SharedPreferencesUtil.getInstance(context).remove("loaddate");
            // getKxbno must parse as a double. Otherwise a NumberFormatException leaves
            // setuserinfo.
            SharedPreferencesUtil.getInstance(context).write_data("vi",   Double.parseDouble( mySelfUserinfo .getKxbno()) );
        }



    }
    /**
     * Two defaults apply. A missing user, or a value that is not an integer, gives 1300; an absent
     * sys004 gives 500. For example, "abc" gives 1300, and no key gives 500.
     */
    public static int get_Max_JL(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 1300;
        try {
            String jli = userInfo.getSysSet().get("sys004") == null ? "500" : userInfo.getSysSet().get("sys004");
            jl = Integer.parseInt(jli);
        } catch (Exception e) {
        }
        return jl;
    }
    public static int get_zuofeidanju(Context context) {
        UserInfo userInfo = getUser(context);
        int zuofei = 0;
        try {
            String zuofeistr = userInfo.getSysSet().get("sys044") == null ? "0" : userInfo.getSysSet().get("sys044");
            zuofei = Integer.parseInt(zuofeistr);
        } catch (Exception e) {
        }
        return zuofei;
    }

    /**
     * Returns sys047 only when the power list contains 业务员 (900100). Other users, and parse
     * failures, give 0.
     */
    public static int get_duizhang(Context context) {
        UserInfo userInfo = getUser(context);
        int zuofei = 0;
        try {
            if(userInfo.getPowerList().contains(QuanXian.业务员.value)){
                String zuofeistr = userInfo.getSysSet().get("sys047") == null ? "0" : userInfo.getSysSet().get("sys047");
                zuofei = Integer.parseInt(zuofeistr);
            }
        } catch (Exception e) {
        }
        return zuofei;
    }
    /**
     * Returns sys045 only when the power list contains 业务员 (900100). Otherwise the result is 0.
     */
    public static int get_customer_area(Context context) {
        UserInfo userInfo = getUser(context);
        int zuofei = 0;
        try {
            if(userInfo.getPowerList().contains(QuanXian.业务员.value)){
                String zuofeistr = userInfo.getSysSet().get("sys045") == null ? "0" : userInfo.getSysSet().get("sys045");
                zuofei = Integer.parseInt(zuofeistr);
            }
        } catch (Exception e) {
        }
        return zuofei;
    }


    /**
     * The integer sysNNN getters share one rule: a missing user, an absent key or a non-integer
     * value all yield 0.
     */
    public static int getDZYZ(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 0;
        try {
            String jli = userInfo.getSysSet().get("sys001") == null ? "0" : userInfo.getSysSet().get("sys001");
            jl = Integer.parseInt(jli);
        } catch (Exception e) {
        }
        return jl;
    }

    public static int getJLQT(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 0;
        try {
            String jli = userInfo.getSysSet().get("sys042") == null ? "0" : userInfo.getSysSet().get("sys042");
            jl = Integer.parseInt(jli);
        } catch (Exception e) {
        }
        return jl;
    }

    /**
     * True only when sys043 parses to exactly 1. A value of 2 gives false.
     */
    public static boolean getTHCK(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 0;
        try {
            String jli = userInfo.getSysSet().get("sys043") == null ? "0" : userInfo.getSysSet().get("sys043");
            jl = Integer.parseInt(jli);
        } catch (Exception e) {
        }
        return jl == 1;
    }

    public static int getIsKc(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 0;
        try {
            String jli = userInfo.getSysSet().get("sys014") == null ? "0" : userInfo.getSysSet().get("sys014");
            jl = Integer.parseInt(jli);
        } catch (Exception e) {
        }
        return jl ;
    }

    public static int getIsSh(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 0;
        try {
            String jli = userInfo.getSysSet().get("sys013") == null ? "0" : userInfo.getSysSet().get("sys013");
            jl = Integer.parseInt(jli);
        } catch (Exception e) {

        }
        return jl ;
    }
    /**
     * Any non-zero sign gives true. A missing user gives false.
     */
    public static boolean getIs0kucun(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 0;
        try {
            jl = userInfo.getNegativeVirtualStoreSign() ;
        } catch (Exception e) {
        }
        return jl != 0;
    }


    public static int getYDY(Context context) {
        UserInfo userInfo = getUser(context);
        int jl = 0;
        try {
            String jli = userInfo.getSysSet().get("sys012") == null ? "0" : userInfo.getSysSet().get("sys012");
            jl = Integer.parseInt(jli);
        } catch (Exception e) {
        }
        return jl ;
    }




    /**
     * Builds the profile on first call. Later calls reuse the cached static value.
     */
    public UserInfo getMySelfUserinfo() {
        if (mySelfUserinfo == null) {
        setuserinfo();
        }
        return mySelfUserinfo;
    }


    public BluetoothService getBlueService() {
        return blueService;
    }

    public void setBlueService(BluetoothService blueService) {
        this.blueService = blueService;
    }

    /**
     * Returns null when nothing is stored, the string is empty, or the JSON fails to parse.
     */
    public static UserInfo getUser(Context context) {
        String userinfo = SharedPreferencesUtil.getInstance(context).read("UserInfo");
        if (userinfo != null && userinfo.length() > 0) {
            try {
                return new Gson().fromJson(userinfo, UserInfo.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }

    }
    public static CustomerDetail getCxyCustomer(Context context) {
        String userinfo = SharedPreferencesUtil.getInstance(context).read("cxy_customerDetail");
        if (userinfo != null && userinfo.length() > 0) {
            try {
                return new Gson().fromJson(userinfo, CustomerDetail.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }

    }
    public static CustomerZD getzdUser(Context context) {
        String userinfo = SharedPreferencesUtil.getInstance(context).read("CustomerZD");
        if (userinfo != null && userinfo.length() > 0) {
            try {
                return new Gson().fromJson(userinfo, CustomerZD.class);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }

    }
    /**
     * A null profile is not written and returns false. Otherwise the result of the preference
     * write is returned.
     */
    public static boolean SavezdUser(Context context, CustomerZD userinfo) {
        if (userinfo == null) {
            return false;
        }
        String userJson = new Gson().toJson(userinfo);
        return SharedPreferencesUtil.getInstance(context).write("CustomerZD", userJson);
    }

    public static boolean SaveUser(Context context, UserInfo userinfo) {
        if (userinfo == null) {
            return false;
        }
        String userJson = new Gson().toJson(userinfo);
        return SharedPreferencesUtil.getInstance(context).write("UserInfo", userJson);
    }



    /**
     * Builds a new component graph on every call. Nothing is cached.
     */
    public static AppComponent getAppComponent() {


        return DaggerAppComponent
                .builder()
                .appModule(new AppModule(instance))
                .build();

    }
    /**
     * Update requests use GET on any network, auto mode is off, and silent install is allowed. The
     * failure listener reads the error code and discards it.
     */
    private void updateAPK( ) {
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)
                .isGet(true)
                .isAutoMode(false)
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        error.getCode();

                    }
                })

                .supportSilentInstall(true)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())
                .init(this);
    }


}
