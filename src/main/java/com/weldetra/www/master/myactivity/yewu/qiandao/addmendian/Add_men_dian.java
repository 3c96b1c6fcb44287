/*
 * Collects the fields of a new CustomerDetail record, or completes one passed in the "bean" extra,
 * and submits it in two steps. First the record is posted as JSON to Constansss.addCustomer; the
 * id in the reply becomes "sid" for uploading the photo at img_url. Every network reply comes back
 * through the Handler hand as a message code, so all UI updates run on the main thread. When
 * coordinates are picked, one Baidu nearby POI search is run per channel search keyword, and a
 * result whose name matches the entered name is offered as a prefill. A channel (or a passed-in
 * bean) and a name are required before coordinates can be picked, and a photo is required before
 * submitting.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.addmendian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerChannel;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.ui.camera.OrdinaryCameraPreviewActivity;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings("unchecked")
public class Add_men_dian extends Base_activity implements View.OnClickListener {
    /**
     * Back control; its click clears img_url and finishes without a result.
     */
    LinearLayout black;

    Handler hand;
    ProgressDialog pro;
    ImageButton pz;
    Button hqzb_but, tj;
    EditText mendian_name, mendian_lxr, mendian_dh, mendian_add;
    TextView dengji, shiyongjia, quyu, mendian_zb, pz_z;
    EditText mendian_gh;
    ImageView dengji_img, shiyongjia_img, quyu_img;
    /**
     * Static, so the photo path outlives a recreated activity and onCreate can restore the
     * preview. The back control, the back key and a successful upload each reset it to null so the
     * next visit starts without a photo.
     */
    private static String img_url;
    AlertDialog dia;
    LinearLayout dengji_line, shiyongjia_line, quyu_line, qudao_line;
    /**
     * Area name to area id, kept in insertion order. The keys are listed in the area dialog, and
     * the value for the chosen name becomes the record's AreaId.
     */
    LinkedHashMap<String, String> my_quyu;

    TextView qudao;//厅店渠道CustomerChannel
    CustomerChannel qd;

    CustomerDetail cus;//如果是从共享库选过来的门店，那么不为空
    boolean hasbean;//共享库带过来的门店bean没有id，需要再去提交，并且不可编辑渠道名称。
    /**
     * Once set, a later submit click only retries the photo upload and does not post the record
     * again.
     */
    String from_return;//提交门店信息返回的结果
    String city;
    PoiSearch[] poise;
    /**
     * Decremented as each keyword search finishes; message 300 is sent when it reaches zero.
     */
    int poi_left;//尚未完成的附近搜索数量
    List<CustomerDetail> baidu_mendian_list;//针对百度地图接口获取的门店列表
    ImageView qudao_img;
    /**
     * xx holds the latitude and yy the longitude, matching how initData and the coordinate picker
     * result fill them.
     */
    double xx, yy;
    String province;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mendian);
        setview();

        // A passed-in record without a cid gets a 32-character hex id, a UUID with its dashes
        // removed, so every submitted record carries one.
        cus = (CustomerDetail) getIntent().getSerializableExtra("bean");
        if (cus != null) {
            if (cus.getCid() == null || cus.getCid().length() == 0)
                cus.setCid(UUID.randomUUID().toString().replace("-", ""));
            hasbean = true;
            initData(cus);
            Toast.makeText(this, "请完善资料并提交，待后台审批后方可使用该门店！", Toast.LENGTH_LONG).show();
        } else {
            cus = new CustomerDetail();
            cus.setCid(UUID.randomUUID().toString().replace("-", ""));
            hasbean = false;
        }

        // Message codes are set by the Net_Wrong_Type_Bean passed with each request. 101 is the
        // startup area fetch (its failures, 99, fall to default and are ignored), and 97/103 are
        // the on-demand area fetch. 200 and 500 are record submission and photo upload, 401–403
        // are failures, and 300 means the nearby search is done.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LinkedHashMap<String, String> mymap;
                switch (msg.what) {
                    // Failure of the on-demand area request: falls back to the last area map
                    // cached under "all_quyu", so the dialog can still open offline. Unparsable
                    // cached JSON is ignored.
                    case 97:
                        myUtil.cancelPro(pro);
                        String x = SharedPreferencesUtil.getInstance(Add_men_dian.this).read("all_quyu");
                        if (x != null) {
                            try {
                                if (x.length() > 0)
                                    my_quyu = new Gson().fromJson(x, new TypeToken<LinkedHashMap<String, String>>() {
                                    }.getType());
                            } catch (Exception e) {
                            }
                        }
                        show_quyu_dia();
                        break;
                    case 401:
                    case 402:
                        myUtil.cancelPro(pro);
                        Toast.makeText(Add_men_dian.this, "网络连接失败", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 403:
                        myUtil.cancelPro(pro);
                        Toast.makeText(Add_men_dian.this, "服务器异常", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    // Silent startup refresh. It only replaces and caches the area map when the
                    // reply holds at least one entry, and it opens no dialog.
                    case 101:
                        mymap = myUtil.Http_Return_Check(Add_men_dian.this, msg.obj + "", new TypeToken<LinkedHashMap<String, String>>() {
                        }, false);
                        if (mymap != null && mymap.size() > 0) {
                            my_quyu = mymap;
                            SharedPreferencesUtil.getInstance(Add_men_dian.this)
                                    .write("all_quyu", new Gson().toJson(mymap));
                        }
                        break;
                    // The user asked for the area list, so the dialog opens after the reply even
                    // when it is empty. show_quyu_dia then shows a "no data" toast.
                    case 103:
                        myUtil.cancelPro(pro);
                        mymap = myUtil.Http_Return_Check(Add_men_dian.this, msg.obj + "", new TypeToken<LinkedHashMap<String, String>>() {
                        }, true);
                        if (mymap != null && mymap.size() > 0) {
                            my_quyu = mymap;
                            SharedPreferencesUtil.getInstance(Add_men_dian.this)
                                    .write("all_quyu", new Gson().toJson(mymap));
                        }
                        show_quyu_dia();
                        break;
                    case 300:
                        myUtil.cancelPro(pro);
                        gettotlist();
                        break;
                    //提交门店信息返回来的结果
                    case 200:
                        // An empty or missing id ends the flow here and leaves from_return unset,
                        // so the next submit click posts the record again.
                        from_return = myUtil.Http_Return_Check(Add_men_dian.this, msg.obj + "", new TypeToken<String>() {
                        }, true);

                        if (from_return == null || from_return.length() <= 0) {
                            myUtil.cancelPro(pro);
                            return;
                        }
                        Map<String, String> map_2 = new HashMap<String, String>();
                        map_2.put("sid", from_return);
                        // The progress dialog stays open across both requests and closes in case
                        // 500 or on a network failure code.
                        MyHttpClient.upload_void_file(Add_men_dian.this, img_url,
                                myApplication.getUser(Add_men_dian.this).getTokenId(), map_2, Constansss.upload_Customer_img, hand,
                                new Net_Wrong_Type_Bean(401, 402, 403, 500), "jpg");
                        break;
                    //上传门店图片返回结果
                    case 500:
                        myUtil.cancelPro(pro);
                        // Only a successful upload clears the photo and finishes with RESULT_OK;
                        // on failure the activity stays open and from_return keeps the id for a
                        // retry.
                        if (myUtil.Http_Return_Check(Add_men_dian.this, msg.obj + "", true)) {
                            img_url = null;
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        if (!TextUtils.isEmpty(img_url)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height. For example, a 4000×3000 photo becomes
            // a 1000×750 preview, a sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(img_url, options);
            pz.setImageBitmap(bitmap);
            pz_z.setText("重新拍照");
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Area list fetched in the background at startup so the area dialog usually opens without
        // a network wait.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.myquyu,
                new Net_Wrong_Type_Bean(99, 99, 99, 101));
    }

    private void initData(CustomerDetail bean) {
        mendian_name.setText((bean.getCname() == null ? "" : bean.getCname()));
        // The name is locked because it identifies the record that came from the shared list or
        // from the nearby search.
        mendian_name.setEnabled(false);
        if (bean.getContact_people() != null && bean.getContact_people().length() > 0)
            mendian_lxr.setText(bean.getContact_people());
        if (bean.getPhone() != null && bean.getPhone().trim().length() > 0)
            mendian_gh.setText(bean.getPhone());
        if (bean.getAddress() != null && bean.getAddress().length() > 0) {
            mendian_add.setText(bean.getAddress());
            mendian_add.setEnabled(false);
        }
        StringBuilder str = new StringBuilder();
        // The product is positive only when both coordinates are nonzero and have the same sign.
        // For example, 116.4 × 39.9 is about 4644, so they are shown. A zero in either skips the
        // block and keeps the coordinate button enabled.
        if ((bean.getLongitude() * bean.getLatitude()) > 0) {
            str.append("经度：").append(yy = bean.getLongitude()).append("\n");
            str.append("纬度：").append(xx = bean.getLatitude());
            mendian_zb.setText(str.toString());
            city = bean.getCity();
            province = bean.getProvince();
            // Coordinates that came with the record cannot be picked again.
            hqzb_but.setEnabled(false);
        }
        if (bean.getChannelName() != null && bean.getChannelName().length() != 0) {
            qudao.setText(bean.getChannelName());
        } else if (TextUtils.isEmpty(cus.getChannelName())) qudao.setText("超市");
        // The channel cannot be changed for a passed-in record. A record filled from the nearby
        // search keeps the channel selectable.
        if (hasbean) qudao_line.setEnabled(false);
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        hqzb_but = (Button) findViewById(R.id.hqzb_but);
        hqzb_but.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        pz = (ImageButton) findViewById(R.id.pz);
        pz.setOnClickListener(this);
        pz_z = (TextView) findViewById(R.id.pz_z);
        pz_z.setOnClickListener(this);
        mendian_name = (EditText) findViewById(R.id.mendian_name);
        mendian_lxr = (EditText) findViewById(R.id.mendian_lxr);
        mendian_dh = (EditText) findViewById(R.id.mendian_dh);
        mendian_add = (EditText) findViewById(R.id.mendian_add);
        mendian_zb = (TextView) findViewById(R.id.mendian_zb);
        dengji = (TextView) findViewById(R.id.dengji);
        shiyongjia = (TextView) findViewById(R.id.shiyongjia);
        quyu = (TextView) findViewById(R.id.quyu);

        dengji_img = (ImageView) findViewById(R.id.dengji_img);
        shiyongjia_img = (ImageView) findViewById(R.id.shiyongjia_img);
        quyu_img = (ImageView) findViewById(R.id.quyu_img);
        dengji_line = (LinearLayout) findViewById(R.id.dengji_line);
        dengji_line.setOnClickListener(this);
        shiyongjia_line = (LinearLayout) findViewById(R.id.shiyongjia_line);
        shiyongjia_line.setOnClickListener(this);
        quyu_line = (LinearLayout) findViewById(R.id.quyu_line);
        quyu_line.setOnClickListener(this);
        qudao_line = (LinearLayout) findViewById(R.id.qudao_line);
        qudao_line.setOnClickListener(this);
        qudao = (TextView) findViewById(R.id.qudao);//TextView控件上显示渠道
        qudao_img = (ImageView) findViewById(R.id.qudao_img);
        mendian_gh = (EditText) findViewById(R.id.mendian_gh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the camera, 2 the coordinate picker, 3 the channel picker.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            img_url = data.getStringExtra("path");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(img_url, options);
            pz.setImageBitmap(bitmap);
            pz_z.setText("重新拍照");
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                try {

                    // Missing extras default to -1 so they fail the positive-coordinate check
                    // below.
                    xx = data.getDoubleExtra("xx", -1);
                    yy = data.getDoubleExtra("yy", -1);
                    // City and province already known from a passed-in record take priority over
                    // the picker's values.
                    if (city == null || city.length() == 0)
                        city = data.getStringExtra("city");
                    if (province == null || province.length() == 0)
                        province = data.getStringExtra("province");
                    String addr = data.getStringExtra("address");


                    // Only positive coordinates are accepted. The nearby search is started before
                    // the progress dialog is shown, but its completion message 300 is queued, so
                    // the dialog is cancelled after it appears.
                    if ((xx > 0 && yy > 0)) {
                        mendian_zb.setText("经度：" + myUtil.rounds6(yy) + "\n" + "纬度：" + myUtil.rounds6(xx));
                        LatLng des = new LatLng(xx, yy);
                        //搜索附近门店，结果中没有的门店加入 baidu_mendian_list
                        baidu_mendian_list = new ArrayList<>();
                        get_men_dian(des, province);
                        pro = myUtil.ProgressBar(pro, Add_men_dian.this, "正在验证门店坐标，请等待……");

                    }


                    if (addr != null && addr.length() > 0) {
                        mendian_add.setText(addr);
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The picked channel's id and name go straight into cus; its search keywords drive
            // get_men_dian.
            qd = (CustomerChannel) data.getSerializableExtra("cus");
            cus.setChannelId(qd.getCid());
            cus.setChannelName(qd.getCname());
            qudao.setText("" + qd.getCname());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qudao_line:
                startActivityForResult(new Intent(this, qudaoxuanze.class), 3);
                break;
            case R.id.hqzb_but:
                // Coordinates need a channel because get_men_dian searches by the channel's
                // keywords, and need a name because gettotlist matches results by it. A passed-in
                // record skips the channel check.
                if (hasbean || qd != null) {
                    if (mendian_name.getText().toString().trim().length() > 0) {
                        Intent aaa = new Intent(Add_men_dian.this,
                                mendian_zuobiao.class);
                        startActivityForResult(aaa, 2);
                    } else Toast.makeText(this, "请先填写门店名称", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(this, "请先选择门店渠道", Toast.LENGTH_SHORT).show();
                break;

            case R.id.dengji_line:
                // The grade options come from splitting the literal list on commas, giving A to E.
                dia = myUtil.getdialog(W, H, dia,
                        Add_men_dian.this, "门店等级", new ArrayList(Arrays.asList("A类,B类,C类,D类,E类".split(","))),
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Object bb = parent.getItemAtPosition(position);
                                dengji.setText(bb.toString());
                                if (dia != null) {
                                    dia.dismiss();
                                    dia.cancel();
                                    dia = null;
                                }
                            }

                        }, new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dengji_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                            }
                        });
                dengji_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
            case R.id.shiyongjia_line:
                // The first option is retail price, followed by the values of the user's goods map
                // in that map's iteration order.
                Map<String, String> map = myApplication.getUser(this).getGoods();
                List<String> prices = new ArrayList<>();
                prices.add("零售价");
                for (String aa : map.keySet())
                    prices.add(map.get(aa));
                dia = myUtil.getdialog(W, H, dia,
                        Add_men_dian.this, "适用价格选择", prices,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Object bb = parent.getItemAtPosition(position);
                                shiyongjia.setText(bb.toString());
                                if (dia != null) {
                                    dia.dismiss();
                                    dia.cancel();
                                    dia = null;
                                }
                            }

                        }, new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                shiyongjia_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                            }
                        });
                shiyongjia_img.setBackgroundResource(R.drawable.add_mendian_right_img2);

                break;
            case R.id.quyu_line:
                // The area list is fetched on demand only when neither the startup fetch nor the
                // cache has supplied it. Replies arrive as 103 for success or 97 for failure.
                if (my_quyu == null) {
                    pro = myUtil.ProgressBar(pro, Add_men_dian.this, "正在获取区域信息");
                    Map<String, String> map_1 = new HashMap<String, String>();
                    map_1.put("tokenId", myApplication.getUser(this).getTokenId());
                    MyHttpClient.Post_To_Url(this, map_1, hand, Constansss.myquyu,
                            new Net_Wrong_Type_Bean(97, 97, 97, 103));
                } else show_quyu_dia();
                break;
            case R.id.pz:
                Intent camera = new Intent(this, OrdinaryCameraPreviewActivity.class);
                camera.putExtra("CameraModel", 0);
                startActivityForResult(camera, 1);
                break;
            case R.id.tj:
                // Submission has two stages. If a previous attempt already got a record id but the
                // photo upload failed, only the upload is repeated.
                if (!TextUtils.isEmpty(img_url)) {

                    if (from_return == null || from_return.length() <= 0)
                        upload_from();
                    else {
                        pro = myUtil.ProgressBar(pro, this, "正在提交中……");
                        Map<String, String> map_2 = new HashMap<String, String>();
                        map_2.put("sid", from_return);
                        MyHttpClient.upload_void_file(Add_men_dian.this, img_url,
                                myApplication.getUser(Add_men_dian.this).getTokenId(), map_2, Constansss.upload_Customer_img, hand,
                                new Net_Wrong_Type_Bean(401, 402, 403, 500), "jpg");
                    }
                } else Toast.makeText(Add_men_dian.this, "请先拍照", Toast.LENGTH_SHORT).show();


                break;
            case R.id.black:
                img_url = null;
                finish();
                break;
            default:
                break;
        }
    }

    private void show_quyu_dia() {
        // Options follow the map's insertion order, which is the server's order in the parsed
        // reply or the cached copy.
        if (my_quyu != null && my_quyu.size() != 0) {
            List<String> lsss = new ArrayList<String>();
            Set<String> sett = my_quyu.keySet();
            for (String aa : sett)
                lsss.add(aa);
            dia = myUtil.getdialog(W, H, dia,
                    Add_men_dian.this, "所属区域", lsss,
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            Object bb = parent.getItemAtPosition(position);
                            quyu.setText(bb.toString());
                            if (dia != null) {
                                dia.dismiss();
                                dia.cancel();
                                dia = null;
                            }
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            quyu_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                        }
                    });
            // Shows the expanded arrow while the dialog is open; the dismiss listener restores the
            // collapsed one.
            quyu_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
        } else Toast.makeText(this, "所属区域没有数据", Toast.LENGTH_SHORT).show();
    }


    private void upload_from() {
        try {
            // LinkedHashMap keeps the fields in on-screen order for the emptiness check. A false
            // result stops submission.
            LinkedHashMap<TextView, String> map_check = new LinkedHashMap<TextView, String>();
            map_check.put(mendian_name, "请输入门店名称");
            map_check.put(mendian_add, "请输入门店地址");
            map_check.put(mendian_zb, "请设置门店坐标");
            map_check.put(dengji, "请选择门店等级");
            map_check.put(mendian_lxr, "请输入联系人姓名");
            map_check.put(quyu, "请选择门所属区域");
            map_check.put(mendian_dh, "手机号不能为空");
            if (!CheckStringIsEmpty(map_check, Add_men_dian.this)) {
                return;
            }
            // A channel id is required unless the record was passed in. The default channel label
            // from initData alone does not satisfy this check.
            if (hasbean || !TextUtils.isEmpty(cus.getChannelId())) {
                cus.setAddress(mendian_add.getText().toString().trim());
                cus.setCname(mendian_name.getText().toString().trim());
                cus.setContact_people(mendian_lxr.getText().toString().trim());
                cus.setContact_mobile(mendian_dh.getText().toString().trim());
                // Longitude comes from yy and latitude from xx, matching the display order.
                cus.setLongitude(yy);
                cus.setLatitude(xx);
                cus.setCity(city == null ? "" : city);
                cus.setProvince(province == null ? "" : province);
                cus.setPhone(mendian_gh.getText().toString().trim());
                cus.setSlevel(TextUtils.isEmpty(dengji.getText()) ? "" : dengji.getText().toString().trim());
                cus.setPricecode(TextUtils.isEmpty(shiyongjia.getText()) ? "" : shiyongjia.getText().toString().trim());
                if (my_quyu != null) {
                    // The area id is looked up by the displayed area name. An unknown name leaves
                    // any existing AreaId untouched.
                    String f = my_quyu.get("" + quyu.getText().toString().trim());
                    if (!TextUtils.isEmpty(f))
                        cus.setAreaId(f);
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("tokenId", myApplication.getUser(Add_men_dian.this)
                        .getTokenId());
                // The whole record, including cid and channel fields, is sent as one JSON string
                // under "jsons".
                map.put("jsons", new Gson().toJson(cus));
                pro = myUtil.ProgressBar(pro, this, "正在提交中……");
                MyHttpClient.Post_To_Url(Add_men_dian.this,
                        map, hand, Constansss.addCustomer,
                        new Net_Wrong_Type_Bean());
            } else Toast.makeText(this, "请选择门店渠道", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dia != null && dia.isShowing()) {
            dia.dismiss();
            dia.cancel();
            dia = null;
        }
        // Each PoiSearch is destroyed so no search callbacks arrive after the activity is gone.
        if (poise != null) {
            for (PoiSearch aa : poise) {
                if (aa != null)
                    aa.destroy();
            }
        }
        if (pro != null && pro.isShowing()) {
            pro.dismiss();
            pro.cancel();
            pro = null;
        }
    }

    private void get_men_dian(LatLng des, String province) {
        // Without a picked channel there are no keywords, so the completion message is sent at
        // once. gettotlist then runs on an empty list and the progress dialog is closed.
        if (qd == null) {
            hand.sendEmptyMessage(300);
            return;
        }
        // Each comma-separated keyword gets its own search, and poi_left counts them. For example,
        // two keywords give poi_left 2, and message 300 goes out only after both finish.
        String[] facai_search = qd.getSearchkey().split(",");
        if (facai_search == null || facai_search.length == 0) return;
        // Searches from an earlier coordinate pick are destroyed before the array is replaced.
        if (poise != null) {
            for (PoiSearch aa : poise) {
                if (aa != null)
                    aa.destroy();
            }
        }
        poise = new PoiSearch[facai_search.length];
        poi_left = facai_search.length;
        for (int i = 0; i < facai_search.length; i++) {
            poise[i] = PoiSearch.newInstance();
            final PoiSearch nowPS = poise[i];
            final PoiNearbySearchOption nep = new PoiNearbySearchOption();
            nep.keyword(facai_search[i]);
            nep.location(des);
            // Ten results per page within 80 metres of the chosen point, starting at the first
            // page.
            nep.pageCapacity(10);
            nep.radius(80);
            nep.pageNum(0);
            nowPS.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                // Per-keyword page total, taken from the first successful reply.
                int totpage = 0;

                @Override
                public void onGetPoiResult(PoiResult result) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<PoiInfo> infos = result.getAllPoi();
                        for (PoiInfo info : infos) {
                            CustomerDetail md = new CustomerDetail();
                            md.setAddress(info.address);
                            md.setCname(info.name);
                            md.setLatitude(info.location.latitude);
                            md.setLongitude(info.location.longitude);
                            md.setPhone(info.phoneNum);
                            md.setType(1);
                            md.setCity(info.city);
                            md.setProvince(province == null ? "" : province);
                            // Duplicates found by several keywords or pages are skipped according
                            // to CustomerDetail.equals.
                            if (!baidu_mendian_list.contains(md)) baidu_mendian_list.add(md);
                        }

                        if (totpage == 0) totpage = result.getTotalPageNum();

                        // Pages are fetched one after another. With three pages, pages 0 and 1
                        // request the next, and page 2 counts the keyword as finished. An error
                        // reply also counts it as finished, so the counter still reaches zero.
                        if (result.getCurrentPageNum() + 1 < totpage) {
                            nep.pageNum(result.getCurrentPageNum() + 1);
                            nowPS.searchNearby(nep);
                        } else if (--poi_left == 0) hand.sendEmptyMessage(300);
                    } else if (--poi_left == 0)
                        hand.sendEmptyMessage(300);
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult result) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult result) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult arg0) {
                }
            });
            nowPS.searchNearby(nep);
        }
    }

    private void gettotlist() {
        String name = mendian_name.getText().toString().trim();
        // Only the first matching entry, in list order, is used. An exact name match prefills the
        // form directly. A partial match, where either name contains the other, asks first.
        if (name.length() > 0 && baidu_mendian_list != null && baidu_mendian_list.size() > 0) {
            for (CustomerDetail md : baidu_mendian_list) {
                if (name.equals(md.getCname())) {
                    initData(md);
                    Toast.makeText(this, "检测到您添加的门店已在共享库中，已帮您填充了部分内容。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (md.getCname() != null && md.getCname().length() > 0 && (md.getCname().contains(name) || name.contains(md.getCname()))) {
                    // The two dialog options come from splitting the text on its comma. Position 0
                    // adds the suggested record and position 1 just closes the dialog.
                    dia = myUtil.getdialog(W, H, dia,
                            this, "您是否要添加门店:" + md.getCname() + "?",
                            new ArrayList(Arrays.asList(("添加门店" + md.getCname() + ",返回继续添加").split(","))), new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (dia != null) {
                                        dia.dismiss();
                                        dia.cancel();
                                        dia = null;
                                    }
                                    if (position == 0) {
                                        initData(md);
                                    }
                                }
                            }, null);
                    return;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key clears the static photo path, like the back control, so a later visit
            // starts without this photo.
            img_url = null;
        }
        return super.onKeyDown(keyCode, event);
    }


}
