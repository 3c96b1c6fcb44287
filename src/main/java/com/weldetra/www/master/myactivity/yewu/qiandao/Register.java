/*
 * Shows a store on a map, follows the device's position and lets the user sign in only when close
 * enough, then caches the sign-in and closes. Each location fix is posted to a Handler, which
 * converts the store's Baidu coordinates to AMap coordinates, measures the distance and sets
 * is_qiandao. Server replies come back to that same Handler, keyed by message code. A good sign-in
 * reply saves the store and document id to preferences and fetches last prices. Message 666 then
 * clears local data and finishes with RESULT_OK. Side actions open a navigation app, dial the
 * contact, edit the store or ask to disable it.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.GoodsLastPricesBean;
import com.weldetra.www.master.mvp.presenter.net.RetrofitHelper;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.xiugai;
import com.weldetra.www.master.util.myUtil;
import com.common.design.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到
 */
public class Register extends Base_activity implements View.OnClickListener {
    /**
     * Taken from mMapView in onCreate; initGaodeLocation uses it, so the map must be created
     * before that call.
     */
    AMap aMap;
    MyLocationStyle myLocationStyle;
    /**
     * MapView 是地图主控件
     */
    MapView mMapView = null;
    private TextView lxr;//联系人
    TextView md_name, lj, md_tel, md_add, md_gb, md_yw;
    LinearLayout black;
    Button qiandao_but;
    /**
     * Store passed in as the "bean" extra. Every handler branch and click action reads it, so the
     * activity closes at once when it is missing.
     */
    CustomerDetail mendian_bean;
    /**
     * Shared progress dialog, shown for the sign-in and disable requests and cancelled by
     * whichever reply message arrives.
     */
    ProgressDialog pro;
    /**
     * Single channel for location fixes (what 1) and for server replies (10, 11, 12, 20, 200) and
     * the final 666. The codes must match the Net_Wrong_Type_Bean values passed to Post_To_Url.
     */
    Handler hand;
    boolean is_qiandao;//标志是否在签到范围内
    /**
     * Confirmation dialog for disabling the store, kept so the item listener can dismiss it and
     * clear the field.
     */
    AlertDialog dia;
    /**
     * Holds the last-price subscription so onDestroy can dispose it. It stays null until a sign-in
     * succeeds.
     */
    private CompositeDisposable cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandao);
        mendian_bean = (CustomerDetail) getIntent().getSerializableExtra("bean");
        if (mendian_bean == null) {
            // Returning here leaves mMapView null. onDestroy checks it for that reason.
            finish();
            return;
        }
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Binds all views. It must run before the setText calls below, which use the fields it
        // fills.
        setview();
        // Sign-in stays blocked until the first location fix sets this flag.
        is_qiandao = false;
        md_name.setText("" + mendian_bean.getCname());
        // A phone number is tappable only when it is non-empty, so the dial intent never gets a
        // blank number.
        if (mendian_bean.getContact_mobile() != null && mendian_bean.getContact_mobile().length() > 0) {
            md_tel.setText(mendian_bean.getContact_mobile());
            md_tel.setOnClickListener(this);
        } else
            md_tel.setText("");
        TextView daohang = (TextView) findViewById(R.id.daohang);
        daohang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.daohang) {
                    // The store's longitude goes in as navigation's first argument and latitude as
                    // its second. The methods below keep that order when they build the URIs.
                    double longitude = mendian_bean.getLongitude();
                    double latitude = mendian_bean.getLatitude();
                    navigation(longitude, latitude, mendian_bean.getCname());
                }
            }
        });
        lxr.setText(TextUtils.isEmpty(mendian_bean.getContact_people()) ? "" : mendian_bean.getContact_people());
        md_add.setText(mendian_bean.getAddress());

        // Created before initGaodeLocation so the location listener always has a target to post
        // to.
        hand = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Every message except the location update re-enables the sign-in button, so the
                // disable in qiandao() lasts until a reply to a request arrives.
                if (qiandao_but != null && msg.what != 1)
                    qiandao_but.setEnabled(true);
                switch (msg.what) {
                    case 1:
                        Location location = (Location) msg.obj;
                        LatLng point0 = new LatLng(location.getLatitude(),
                                location.getLongitude());
                        // The store's coordinates are Baidu coordinates and the device fix is in
                        // AMap coordinates, so they are converted before measuring.
                        LatLng point = new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude());
                        // 门店坐标为百度坐标，转换为高德坐标
                        CoordinateConverter converter = new CoordinateConverter(Register.this);
                        converter.from(CoordinateConverter.CoordType.BAIDU);
                        converter.coord(point);
                        point = converter.convert();
                        // Straight-line distance in metres between the device and the converted
                        // store point.
                        float distance = AMapUtils.calculateLineDistance(point0, point);

                        StringBuffer sb = new StringBuffer();
                        sb.append("距离");
                        // Above 1000 m the value is shown in kilometres. For example, 1500 m gives
                        // rounds(1.5) followed by the kilometre unit. Exactly 1000 m is still
                        // shown in metres.
                        if (distance > 1000) {
                            sb.append(myUtil.rounds(distance / 1000));
                            sb.append("千米");
                        } else {
                            sb.append(myUtil.rounds(distance));
                            sb.append("米");
                        }
                        lj.setText(sb);

                        // A user distance flag of 1 allows sign-in from anywhere. Otherwise the
                        // distance is compared with the user's maximum allowed distance, and the
                        // button style and is_qiandao follow on every fix.
                        if (myApplication.getUser(Register.this).getDistanceFlag() == 1) {
                            qiandao_but.setBackgroundResource(R.drawable.fangjiao_but_select);
                            is_qiandao = true;
                        } else {
                            if (distance <= myApplication.get_Max_JL(Register.this)) {
                                qiandao_but.setBackgroundResource(R.drawable.fangjiao_but_select);
                                is_qiandao = true;
                            } else {
                                qiandao_but.setBackgroundResource(R.drawable.yuanjiao_but_no_shape);
                                is_qiandao = false;
                            }
                        }
                        break;
                    case 10:
                    case 11:
                        // Codes 10 and 11 are the error codes given to Post_To_Url, and 12 is its
                        // failure code. All three close the progress dialog and show a retry
                        // toast.
                        myUtil.cancelPro(pro);
                        Toast.makeText(Register.this, "网络连接出错，请重试", Toast.LENGTH_SHORT).show();

                        break;
                    case 12:
                        myUtil.cancelPro(pro);
                        Toast.makeText(Register.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 20:// 禁用门店返回
                        myUtil.cancelPro(pro);
                        // Reply to the disable-store request. Http_Return_Check handles the server
                        // message, and the screen stays open.
                        myUtil.Http_Return_Check(Register.this, msg.obj + "", true);
                        break;
                    case 200:// 签到返回
                        Map<String, String> returnMap;
                        // Sign-in reply. Http_Return_Check turns the text into a map, and a null
                        // or empty map ends handling with no further action.
                        returnMap = myUtil.Http_Return_Check(Register.this, msg.obj + "", new TypeToken<Map<String, String>>() {
                        }, true);
                        if (returnMap == null || returnMap.size() <= 0) {
                            myUtil.cancelPro(pro);
                            return;
                        } else {
                            String danju_scid = "";
                            try {
                                //获取到预收 和欠账信息
                                mendian_bean.setAdv_received(Double.parseDouble(returnMap.get("adv_received") == null ? "0" : returnMap.get("adv_received")));
                                mendian_bean.setReceivables(Double.parseDouble(returnMap.get("receivables") == null ? "0" : returnMap.get("receivables")));

                                // The final customer id and name are copied only when both are
                                // present and non-empty, so a partial pair never overwrites the
                                // stored values.
                                if (returnMap.get("finalcsid") != null && !returnMap.get("finalcsid").toString().equals("") && returnMap.get("finalcsName") != null && !returnMap.get("finalcsName").toString().equals("")) {
                                    mendian_bean.setFinalcsid(returnMap.get("finalcsid"));
                                    mendian_bean.setFinalcsName(returnMap.get("finalcsName"));
                                }
                                // Id of the document created by the sign-in. It is saved as
                                // Register_key below.
                                danju_scid = returnMap.get("id");
                                // 清除草稿单据信息
                                SharedPreferencesUtil.getInstance(Register.this).remove("xiaoshou_ls_bean", "xiaoshouding_ls_bean", "tuihuoding_ls_bean", "tuihuo_ls_bean");
                            } catch (Exception e) {
                                myUtil.cancelPro(pro);
                                Toast.makeText(Register.this, "返回数据有误，请重试", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The || short-circuits, so Register_key is not written when the
                            // Register_in write fails. Either failure stops the flow before prices
                            // are fetched.
                            if (!SharedPreferencesUtil.getInstance(Register.this).write("Register_in", new Gson().toJson(mendian_bean))// 存储选中的客户信息bean类
                                    || !SharedPreferencesUtil.getInstance(Register.this).write("Register_key", danju_scid))// 存储单据id
                            {
                                myUtil.cancelPro(pro);
                                Toast.makeText(Register.this, "保存出错，请重试", Toast.LENGTH_SHORT).show();
                            } else {
                                // The progress dialog stays up here. It is closed by message 666
                                // once the price fetch ends.
                                getLastPriceAll(mendian_bean.getScid());
                            }
                        }
                        break;
                    case 666:
                        // Reached after the price fetch, whether it succeeded or not. It clears
                        // cached data and the danju_jl table before closing.
                        myUtil.cancelPro(pro);
                        myUtil.clear_Data(Register.this);
                        dbhelpUtil.DellDataBytableName(Register.this, "danju_jl");
                        // Lets the calling screen know that a sign-in was completed.
                        Register.this.setResult(RESULT_OK);
                        Register.this.finish();
                        break;
                    default:
                        break;

                }
            }
        };
        // Runs last, so the handler and views exist before the first fix arrives.
        initGaodeLocation();
    }

    private void initGaodeLocation() {

        myLocationStyle = new MyLocationStyle();
        // Asks the map for a location update about every 2000 ms. Each one feeds the distance
        // check through the handler.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);

        // 门店位置标记
        MarkerOptions options = new MarkerOptions();
        // The marker uses the same Baidu-to-AMap conversion as the handler, so the pin sits where
        // the distance is measured to.
        LatLng latLng = new LatLng(mendian_bean.getLatitude(), mendian_bean.getLongitude());
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(latLng);
        latLng = converter.convert();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_icon2)));
        aMap.addMarker(options);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Hands the fix to the main-thread handler as message 1 with the Location in obj.
                hand.obtainMessage(1, location).sendToTarget();
            }
        });
    }

    /**
     * 签到完成后获取该门店的历史价格，存储到缓存Register_lastPrice
     */
    private void getLastPriceAll(String csid) {
        // The request carries the user's token and the store id that the sign-in reply confirmed.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("csid", csid);
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        // A new container is made for each call. onDestroy disposes whichever one is current.
        cd = new CompositeDisposable();
        cd.add(
                retrofitHelper.getApis().getLastPriceAll(map)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribeWith(new ResourceSubscriber<Object>() {

                            @Override
                            public void onNext(Object object) {
                                try {
                                    // The raw response is re-serialized and parsed into
                                    // GoodsLastPricesBean, and only its data part is cached.
                                    String json = GsonUtil.GsonString(object);
                                    GoodsLastPricesBean bean = GsonUtil.GsonToBean(json, GoodsLastPricesBean.class);
                                    SharedPreferencesUtil.getInstance(Register.this).write("Register_lastPrice", new Gson().toJson(bean.getData()));//最近历史价格
                                    hand.sendEmptyMessage(666);
                                } catch (Exception e) {
                                    // A parse or write error still sends 666, so a failed price
                                    // cache never keeps the user on this screen.
                                    hand.sendEmptyMessage(666);
                                }

                            }

                            @Override
                            public void onError(Throwable t) {
                                // A network failure also finishes the sign-in flow. The last-price
                                // cache is then simply left unwritten.
                                hand.sendEmptyMessage(666);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending price request from posting 666 after the activity is gone.
        if (cd != null)
            cd.dispose();
        // Null when onCreate finished early because the store extra was missing.
        if (mMapView != null)
            mMapView.onDestroy();
    }

    /**
     * Also makes the activity the click listener for the back area, phone, disable, edit and
     * sign-in views, which onClick handles.
     */
    private void setview() {

        lxr = (TextView) findViewById(R.id.lxr);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        md_name = (TextView) findViewById(R.id.md_name);
        lj = (TextView) findViewById(R.id.lj);
        md_tel = (TextView) findViewById(R.id.md_tel);
        md_add = (TextView) findViewById(R.id.md_add);
        md_gb = (TextView) findViewById(R.id.md_gb);
        md_gb.setOnClickListener(this);
        md_yw = (TextView) findViewById(R.id.md_yw);
        md_yw.setOnClickListener(this);
        qiandao_but = (Button) findViewById(R.id.qiandao_but);
        qiandao_but.setOnClickListener(this);
    }

    /**
     * 调用地图导航
     */
    public void navigation(final double lat, final double lon, final String adr) {
        String[] items = new String[]{"百度地图", "高德地图"};
        new MaterialDialog.Builder(this).setTitle("请选择打开方式")
                .setItems(items, new com.common.design.MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int position) {
                        // Item 1 is the AMap app and item 0 is the Baidu app. Each opens only when
                        // its package is found, and otherwise a toast asks the user to install it.
                        if (position == 1) {
                            if (isInstallPackage(Register.this, "com.autonavi.minimap"))
                                openGaoDeMap(lat, lon, adr);
                            else
                                Toast.makeText(Register.this, "请安装高德地图", Toast.LENGTH_SHORT).show();
                        } else {
                            if (isInstallPackage(Register.this, "com.baidu.BaiduMap"))
                                openBaiduMap(lat, lon, adr);
                            else
                                Toast.makeText(Register.this, "请安装百度地图", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed here by hand, whatever choice was made.
                        dialog.dismiss();
                        return false;
                    }
                })
                .setPositiveButton("取消", null)
                .create()
                .show();
    }

    /**
     * 打开百度地图
     */
    private void openBaiduMap(double lat, double lon, String adr) {
        try {
            // The Baidu URI gets the latitude value first and then the longitude, plus the encoded
            // store name, and asks for driving mode.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + lon + "," +      //终点
                    lat + "|name:" + Uri.encode(adr) +          //终点
                    "&mode=driving&" +
                    "referer=Autohome|GasStation" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开高德地图
     */
    private void openGaoDeMap(double lat, double lon, String adr) {
        try {
            // Converts the Baidu point to AMap coordinates. Index 0 of the result is longitude and
            // index 1 is latitude.
            double[] doubles = bdToGaoDe(lon, lat);
            double dlat = doubles[1];
            double dlong = doubles[0];
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            // Route from the user's position to the converted store point, with the encoded store
            // name. The dev and t values are passed as fixed 0.
            intent.setData(Uri.parse("androidamap://route?sourceApplication="
                    + "tszg" + "&sname=我的位置&dlat=" + dlat
                    + "&dlon=" + dlong + "&dname=" + Uri.encode(adr)
                    + "&dev=0&t=0"));

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装了百度、高德地图APP
     *
     * @param context
     * @param packageName
     * @return true 表示已安装
     */
    public boolean isInstallPackage(Context context, String packageName) {
        // A null or empty package name counts as not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        // getApplicationInfo throws NameNotFoundException for an unknown package, so reaching the
        // return means the package exists.
        try {
            context.getPackageManager()
                    .getApplicationInfo(
                            packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 百度地图转高德地图
    private double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Returns {longitude, latitude}, unlike the parameter order.
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // Shifts the input by fixed offsets, then works in polar form: radius z and angle theta,
        // each with a small sine or cosine correction.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // Converts back from polar to Cartesian, with the cosine part as longitude and the sine
        // part as latitude.
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    // 高德地图转百度地图
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Runs the steps of bdToGaoDe in reverse. It returns {longitude, latitude} in Baidu
        // coordinates.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // The fixed offsets are added back after leaving polar form.
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area only closes the screen. It sets no result, unlike a completed sign-in.
            case R.id.black:
                this.finish();
                break;
            case R.id.qiandao_but:
                qiandao();
                break;

            case R.id.md_tel:
                // DIAL only fills the dialer with the number, so the app needs no call permission.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + mendian_bean.getContact_mobile()));
                startActivity(intent);
                break;
            case R.id.md_yw:
                // Opens the store edit screen with the same bean. Changes made there are not read
                // back into mendian_bean here.
                Intent yw = new Intent(this, xiugai.class);
                yw.putExtra("bean", mendian_bean);
                startActivity(yw);
                break;
            case R.id.md_gb:
                dia = myUtil.getdialog(W, H, dia, Register.this, "确定禁用该门店？", new ArrayList<>(Arrays.asList("确定,返回".split(","))), new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Clears the dialog before acting, so a second tap cannot reuse a
                        // dismissed dialog.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                        switch (position) {
                            case 0:
                                // Position 0 is the confirm item. Any other item just closes the
                                // dialog.
                                pro = myUtil.ProgressBar(pro, Register.this, "正在提交纠错数据");
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tokenId", myApplication.getUser(Register.this).getTokenId());
                                // Sends only the store id with mark "0" as the payload, not the
                                // full store record.
                                CustomerDetail cus_detail = new CustomerDetail();
                                cus_detail.setScid(mendian_bean.getScid() + "");
                                cus_detail.setMark("0");
                                map.put("jsons", new Gson().toJson(cus_detail));
                                // The reply comes back as what 20. Errors come back as 10, 11 or
                                // 12, and all of them re-enable the sign-in button in the handler.
                                MyHttpClient.Post_To_Url(Register.this, map, hand,
                                        Constansss.Cus_is_jc, new Net_Wrong_Type_Bean(10, 11, 12, 20));
                                break;
                            default:
                                break;
                        }
                    }
                }, null);
                break;
        }
    }

    private void qiandao() {
        // is_qiandao comes only from the latest location fix, so no request goes out before the
        // first fix.
        if (is_qiandao) {
            double longitude = mendian_bean.getLongitude();
            double latitude = mendian_bean.getLatitude();
            // A store at 0,0 gets a toast, and the request is still sent in that case.
            if (longitude == 0 && latitude == 0) {
                ToastUtil.showToast("门店位置信息异常，请补充门店经纬度信息");
            }
            Map<String, String> map = new HashMap<>();
            map.put("sid", mendian_bean.getScid() + "");
            map.put("tokenId", myApplication.getUser(Register.this).getTokenId());
            pro=myUtil.ProgressBar(pro,Register.this,"正在提交数据");
            // Blocks repeat taps while the request is pending. The handler re-enables the button
            // on the reply.
            qiandao_but.setEnabled(false);
            // A good reply arrives as what 200. Errors and failure use 10, 11 and 12.
            MyHttpClient.Post_To_Url(Register.this, map, hand, Constansss.Register_in, new Net_Wrong_Type_Bean(10, 11, 12, 200));
        } else {
            // Shown when the last fix was out of range, or when no fix has arrived yet.
            Toast.makeText(Register.this, "您还未到该门店，不能签到！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide overlays are shown only while helpjl, keyed by this class name, returns false.
        if (!SharedPreferencesUtil.getInstance(Register.this).helpjl(getClass().getName())) {
            help help = new help(Register.this, 1);
            int[] loc = new int[2];
            // The same loc array is refilled for each target view, so each getLocationInWindow
            // must come before the offsets that use it.
            qiandao_but.getLocationInWindow(loc);
            help.addHelpView(qiandao_but, loc[0], loc[1]);
            help.addJt(R.drawable.youshang, loc[0] + qiandao_but.getWidth() / 4,
                    loc[1] - myUtil.dip2px(Register.this, 76));
            help.addTexts("如不能点击，则表示您还未到达该门店，如您确实已到达该门店，请确定地图中门店位置是否正确，如不正确则点击右下角按钮纠正门店坐标",
                    loc[0], loc[1] - myUtil.dip2px(Register.this, 180));
            // 添加连续帮助
            md_gb.getLocationInWindow(loc);
            // A second step of the guide points at the disable button, with an arrow and text
            // placed above it.
            List<View> list = new ArrayList<View>();
            list.add(help.getHelpListView(md_gb, loc[0], loc[1]));
            list.add(help.getListJt(R.drawable.youshang, loc[0] + md_gb.getWidth() / 2,
                    loc[1] - myUtil.dip2px(Register.this, 66)));
            list.add(help.getListTexts("如该门店已不存在\n请点击此处告诉我们", loc[0],
                    loc[1] - myUtil.dip2px(Register.this, 125)));
            help.addHelpOneByOne(list);
            // A third step points at the edit button. Its text is centred horizontally from half
            // the screen width W.
            md_yw.getLocationInWindow(loc);
            List<View> list1 = new ArrayList<View>();
            list1.add(help.getHelpListView(md_yw, loc[0], loc[1]));
            list1.add(help.getListJt(R.drawable.zuoshang, loc[0], loc[1] - myUtil.dip2px(Register.this, 50)));
            list1.add(help.getListTexts("点此处修改门店信息", W / 2, loc[1] - myUtil.dip2px(Register.this, 90)));
            help.addHelpOneByOne(list1);
        }
    }
}
