/*
 * Activity screen that builds a CustomerDetail record from a form, a photo and map coordinates,
 * then sends it to the server. It is filled either from a record passed in the "bean" extra or
 * started empty with a fresh random cid. Picking coordinates starts nearby Baidu POI searches, one
 * per keyword of the chosen channel, and compares the results with the typed name so a matching
 * shared entry can fill the form. Submitting posts the record as JSON first and then uploads the
 * photo with the returned sid. All network and search results come back through the Handler hand,
 * keyed by message code, and the static img_url and the field from_return carry state between
 * these steps.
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
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.ui.camera.OrdinaryCameraPreviewActivity;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register;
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
import java.util.UUID;

/**
 * W, H and CheckStringIsEmpty are not declared here and come from Base_activity.
 */
public class add_men_dian_3 extends Base_activity implements View.OnClickListener {
    /**
     * Static, so the photo path outlives this instance; onCreate restores the preview from it, and
     * the back button, the black row and both buttons of the success dialog reset it to null so a
     * later screen starts without a photo.
     */
    private static String img_url;
    LinearLayout black;
    EditText mendian_name, mendian_lxr, mendian_add, mendian_gh, mendian_dh;
    TextView mendian_zb, dengji, shiyongjia, quyu, qudao;
    Button hqzb_but, tj;
    /**
     * True when the screen was opened with an existing record; it then skips the channel checks
     * and locks the channel row.
     */
    boolean hasbean;
    ImageButton pz;
    TextView pz_z;
    ImageView dengji_img, shiyongjia_img, quyu_img, qudao_img;
    LinearLayout dengji_line, shiyongjia_line, quyu_line, qudao_line;
    AlertDialog dia;
    LinkedHashMap<String, String> my_quyu;
    ProgressDialog pro;
    Handler hand;
    /**
     * sid returned by the form submit; once it is non-empty, tj only retries the photo upload and
     * does not post the form again.
     */
    String from_return;
    /**
     * Channel picked through request code 3; its comma-separated search keys drive the POI search,
     * and a null value blocks coordinate picking for new records.
     */
    CustomerChannel qd;
    String city, province;
    /**
     * POI matches from every keyword of one search, gathered without duplicates; it is replaced by
     * a new list before each search.
     */
    List<CustomerDetail> baidu_mendian_list;
    CustomerDetail cus;
    /**
     * xx holds latitude and yy longitude, as the LatLng(xx, yy) call and the labels written in
     * initData show.
     */
    double xx, yy;
    PoiSearch[] poise;
    /**
     * Number of keyword searches not yet finished; message 300 is sent when it reaches zero.
     */
    int pendingSearches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mendian);
        setview();
        /**
         * 判断是否有bean传回
         */
        cus = (CustomerDetail) getIntent().getSerializableExtra("bean");
        // An incoming record without a cid gets a 32-character id, a random UUID with its four
        // dashes removed.
        if (cus != null) {
            if (cus.getCid() == null || cus.getCid().length() == 0) {
                cus.setCid(UUID.randomUUID().toString().replace("-", ""));
            }
            hasbean = true;
            // Runs before hand exists but after setview, because initData writes to the bound
            // views.
            initData(cus);
        } else {
            cus = new CustomerDetail();
            cus.setCid(UUID.randomUUID().toString().replace("-", ""));
            hasbean = false;
        }

        // For each request the Net_Wrong_Type_Bean passed to MyHttpClient supplies the codes; in
        // each one the fourth code is the case that parses msg.obj. The startup area fetch uses 99
        // for its first three codes, and 99 falls into default, so a failed background fetch is
        // silent.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    /**
                     * 获取区域失败，使用本地缓存的区域
                     * */
                    case 97:
                        myUtil.cancelPro(pro);
                        String cached = SharedPreferencesUtil.getInstance(add_men_dian_3.this).read("all_quyu");
                        if (cached != null) {
                            try {
                                if (cached.length() > 0) {
                                    my_quyu = new Gson().fromJson(cached, new TypeToken<LinkedHashMap<String, String>>() {
                                    }.getType());
                                }
                            } catch (Exception e) {
                            }
                        }
                        show_quyu_dia();
                        break;
                    /**
                     * 获取区域
                     * */
                    case 101:
                        LinkedHashMap<String, String> abc = myUtil.Http_Return_Check(add_men_dian_3.this, msg.obj + "", new TypeToken<LinkedHashMap<String, String>>() {
                        }, false);
                        if (abc != null && abc.size() > 0) {
                            my_quyu = abc;
                            SharedPreferencesUtil.getInstance(add_men_dian_3.this).write("all_quyu", new Gson().toJson(abc));
                        }
                        break;
                    /***
                     * 获取区域
                     * */
                    case 103:
                        myUtil.cancelPro(pro);
                        LinkedHashMap<String, String> abc1 = myUtil.Http_Return_Check(add_men_dian_3.this, msg.obj + "", new TypeToken<LinkedHashMap<String, String>>() {
                        }, true);
                        if (abc1 != null && abc1.size() > 0) {
                            my_quyu = abc1;
                            SharedPreferencesUtil.getInstance(add_men_dian_3.this).write("all_quyu", new Gson().toJson(abc1));
                        }
                        show_quyu_dia();
                        break;
                    /**
                     * 门店信息提交返回，成功后上传图片
                     * */
                    case 200:
                        from_return = myUtil.Http_Return_Check(add_men_dian_3.this, msg.obj + "", new TypeToken<String>() {
                        }, true);
                        if (from_return != null && from_return.length() > 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("sid", from_return);
                            MyHttpClient.upload_void_file(add_men_dian_3.this, img_url, myApplication.getUser(add_men_dian_3.this).getTokenId(), map, Constansss.upload_Customer_img, hand, new Net_Wrong_Type_Bean(401, 402, 403, 500), "jpg");
                        } else {
                            myUtil.cancelPro(pro);
                        }
                        break;
                    // Upload failures close the progress and show a toast; from_return is kept so
                    // the next tap on tj retries only the upload.
                    case 401:
                    case 402:
                        myUtil.cancelPro(pro);
                        Toast.makeText(add_men_dian_3.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        myUtil.cancelPro(pro);
                        Toast.makeText(add_men_dian_3.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        break;
                    // Photo upload finished. When the response passes the check, the record is
                    // marked type 3 with scid set to the server sid, stored locally, and the user
                    // is asked whether to sign in.
                    case 500:
                        myUtil.cancelPro(pro);
                        if (myUtil.Http_Return_Check(add_men_dian_3.this, msg.obj + "", false)) {
                            Toast.makeText(add_men_dian_3.this, "门店添加成功", Toast.LENGTH_LONG).show();
                            try {
                                cus.setType(3);
                                cus.setScid(from_return);
                                Map<String, String> map = myApplication.getUser(add_men_dian_3.this).getGoods();
                                // Reverses the goods map from code to label into label to code,
                                // with "零售价" mapped to price0. Example: goods {price1: "批发价"}
                                // gives map1 {"零售价": "price0", "批发价": "price1"}, so the label
                                // "批发价" chosen earlier becomes price1. A label missing from map1,
                                // such as an empty one, becomes null.
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("零售价", "price0");
                                for (String key : map.keySet()) {
                                    map1.put(map.get(key), key);
                                }

                                cus.setPricecode(map1.get(cus.getPricecode()));
                                // Inserts the record only when the list of local type 3 records
                                // does not already contain it.
                                List<CustomerDetail> es = dbhelpUtil.get_Customer_By_type(add_men_dian_3.this, 3, null);
                                if (!es.contains(cus)) {
                                    dbhelpUtil.insert_Bean(add_men_dian_3.this, cus);
                                }
                                // Both buttons reset img_url, return RESULT_OK and finish; "是"
                                // first opens Register with the same record.
                                AlertDialog.Builder builder = new AlertDialog.Builder(add_men_dian_3.this);
                                builder.setTitle("是否签到该门店？");
                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(add_men_dian_3.this, Register.class);
                                        intent.putExtra("bean", cus);
                                        startActivity(intent);
                                        dialog.dismiss();
                                        img_url = null;
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        img_url = null;
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                                builder.show();
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Sent once all keyword searches have ended, or at once when no channel is
                    // set; closes the verifying progress and compares the results with the typed
                    // name.
                    case 300:
                        myUtil.cancelPro(pro);
                        gettotlist();
                        break;
                    default:
                        break;
                }
            }
        };
        // Restores the preview when a photo path is still held; inSampleSize 4 decodes at a
        // quarter of the width and height, which is one sixteenth of the pixels.
        if (!TextUtils.isEmpty(img_url)) {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 4;
            Bitmap bm = BitmapFactory.decodeFile(img_url, op);
            pz.setImageBitmap(bm);
            pz_z.setText("重新拍照");
        }
        // Loads the area list in the background so the area row can open at once; the result is
        // handled in case 101.
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.myquyu,
                new Net_Wrong_Type_Bean(99, 99, 99, 101));
    }


    /**
     * Used both for the incoming record and for a POI match chosen in gettotlist. The name field
     * is always locked, while the address is locked only when one is given.
     */
    private void initData(CustomerDetail cus) {
        mendian_name.setText(cus.getCname() == null ? "" : cus.getCname());
        mendian_name.setEnabled(false);
        if (cus.getContact_people() != null && cus.getContact_people().length() > 0) {
            mendian_lxr.setText(cus.getContact_people());
        }
        if (cus.getPhone() != null && cus.getPhone().trim().length() > 0) {
            mendian_gh.setText(cus.getPhone());
        }
        if (cus.getAddress() != null && cus.getAddress().length() > 0) {
            mendian_add.setText(cus.getAddress());
            mendian_add.setEnabled(false);
        }
        /**
         * 判断坐标是否存在，用于是否手动填写坐标来判断是否需要验证坐标
         * */
        StringBuilder sb = new StringBuilder();
        // A positive product means both values are non-zero with the same sign; for example 116.4
        // × 39.9 > 0 passes, while 0 or mixed signs skip. When it passes, the values go into yy
        // and xx, city and province are taken over, and the coordinate button is disabled.
        if (cus.getLongitude() * cus.getLatitude() > 0) {
            sb.append("经度：" + (yy = cus.getLongitude()) + "\n纬度：" + (xx = cus.getLatitude()));
            mendian_zb.setText(sb.toString());
            city = cus.getCity();
            province = cus.getProvince();
            hqzb_but.setEnabled(false);
        }
        // The parameter may be a POI record with no channel name, so the channel name already on
        // this.cus comes next, and the fixed text "超市" comes last.
        if (cus.getChannelName() != null && cus.getChannelName().length() != 0) {
            qudao.setText(cus.getChannelName());
        } else if (this.cus.getChannelName() != null && this.cus.getChannelName().length() != 0) {
            qudao.setText(this.cus.getChannelName());
        } else {
            qudao.setText("超市");
        }
        if (hasbean) {
            qudao_line.setEnabled(false);
        }
    }

    /**
     * Binds every view and click listener; it must run before initData and before any handler case
     * touches the views. The field mendian_dh is never filled by initData.
     */
    private void setview() {
        black = this.findViewById(R.id.black);
        black.setOnClickListener(this);
        hqzb_but = this.findViewById(R.id.hqzb_but);
        hqzb_but.setOnClickListener(this);
        tj = this.findViewById(R.id.tj);
        tj.setOnClickListener(this);
        pz = this.findViewById(R.id.pz);
        pz.setOnClickListener(this);
        pz_z = this.findViewById(R.id.pz_z);
        pz_z.setOnClickListener(this);
        mendian_name = this.findViewById(R.id.mendian_name);
        mendian_lxr = this.findViewById(R.id.mendian_lxr);
        mendian_dh = this.findViewById(R.id.mendian_dh);
        mendian_add = this.findViewById(R.id.mendian_add);
        mendian_zb = this.findViewById(R.id.mendian_zb);
        dengji = this.findViewById(R.id.dengji);
        shiyongjia = this.findViewById(R.id.shiyongjia);
        quyu = this.findViewById(R.id.quyu);
        dengji_img = this.findViewById(R.id.dengji_img);
        shiyongjia_img = this.findViewById(R.id.shiyongjia_img);
        quyu_img = this.findViewById(R.id.quyu_img);
        dengji_line = this.findViewById(R.id.dengji_line);
        dengji_line.setOnClickListener(this);
        shiyongjia_line = this.findViewById(R.id.shiyongjia_line);
        shiyongjia_line.setOnClickListener(this);
        quyu_line = this.findViewById(R.id.quyu_line);
        quyu_line.setOnClickListener(this);
        qudao_line = this.findViewById(R.id.qudao_line);
        qudao_line.setOnClickListener(this);
        qudao = this.findViewById(R.id.qudao);
        qudao_img = this.findViewById(R.id.qudao_img);
        mendian_gh = this.findViewById(R.id.mendian_gh);
    }

    /**
     * Request 1 returns the photo path from the camera screen, 2 the coordinates and address from
     * the picker, and 3 the chosen channel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            img_url = data.getStringExtra("path");
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 4;
            Bitmap bm = BitmapFactory.decodeFile(img_url, op);
            pz.setImageBitmap(bm);
            pz_z.setText("重新拍照");
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            try {
                xx = data.getDoubleExtra("xx", -1);
                yy = data.getDoubleExtra("yy", -1);
                // City and province are taken from the picker only when still empty, so values
                // from an incoming record win.
                if (city == null || city.length() == 0) {
                    city = data.getStringExtra("city");
                }
                if (province == null || province.length() == 0) {
                    province = data.getStringExtra("province");
                }
                String address = data.getStringExtra("address");
                if (xx > 0 && yy > 0) {
                    mendian_zb.setText("经度：" + (myUtil.rounds6(yy)) + "\n纬度：" + myUtil.rounds6(xx));
                    LatLng ll = new LatLng(xx, yy);
                    baidu_mendian_list = new ArrayList<>();
                    get_men_dian(ll, province);
                    pro = myUtil.ProgressBar(pro, this, "正在验证门店坐标，请等待……");
                }
                if (address != null && address.length() > 0) {
                    mendian_add.setText(address);
                }
            } catch (Exception e) {

            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The channel id and name go straight onto cus; upload_from later requires the channel
            // id for new records.
            qd = (CustomerChannel) data.getSerializableExtra("cus");
            cus.setChannelId(qd.getCid());
            cus.setChannelName(qd.getCname());
            qudao.setText("" + qd.getCname());
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Resets the static photo path so the next screen does not show this photo.
            case R.id.black:
                img_url = null;
                finish();
                break;
            case R.id.tj:

                /**
                 * 提交时，先提交门店数据，提交完成后再上传图片
                 * */
                if (TextUtils.isEmpty(img_url)) {
                    Toast.makeText(this, "请先拍照", Toast.LENGTH_SHORT).show();
                } else if (from_return == null || from_return.length() == 0) {
                    upload_from();

                } else {
                    pro = myUtil.ProgressBar(pro, this, "正在提交中……");
                    /**
                     * 提交图片
                     * */
                    Map<String, String> map = new HashMap<>();
                    map.put("sid", from_return);

                    MyHttpClient.upload_void_file(this, img_url, myApplication.getUser(this).getTokenId(), map, Constansss.upload_Customer_img, hand, new Net_Wrong_Type_Bean(401, 402, 403, 500), "jpg");
                }
                break;
            case R.id.dengji_line:
                // The arrow image turns to img2 while the dialog is open and back to img1 on
                // dismiss; tapping an entry writes its label and closes the dialog.
                dia = myUtil.getdialog(W, H, dia, this, "门店等级", new ArrayList<>(Arrays.asList("A类,B类,C类,D类,E类".split(","))), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object cu = parent.getItemAtPosition(position);
                        dengji.setText(cu.toString());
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
                // Entries are "零售价" followed by the goods labels in the map's key order; the label
                // is stored as text and only turned back into a code in case 500.
                Map<String, String> map = myApplication.getUser(this).getGoods();
                List<String> list = new ArrayList<>();
                list.add("零售价");
                for (String ss : map.keySet()) {
                    list.add(map.get(ss));
                }
                dia = myUtil.getdialog(W, H, dia, this,
                        "适用价格选择", list, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Object cu = parent.getItemAtPosition(position);
                                shiyongjia.setText(cu.toString());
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
            case R.id.pz:
                // Request code 1; the path comes back in onActivityResult under "path".
                Intent intent = new Intent(this, OrdinaryCameraPreviewActivity.class);
                intent.putExtra("CameraModel", 0);
                startActivityForResult(intent, 1);
                break;
            case R.id.hqzb_but:
                if (!hasbean && qd == null) {//新增门店需先选择门店渠道才能获取坐标
                    Toast.makeText(this, "请先选择门店渠道", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A name is required because gettotlist compares the POI names with it once the
                // coordinates come back.
                if (mendian_name.getText().toString().trim().length() > 0) {
                    startActivityForResult(new Intent(this, mendian_zuobiao.class), 2);
                } else {
                    Toast.makeText(this, "请先填写门店名称", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.quyu_line:
                // Uses the loaded areas when present, otherwise fetches them with codes 97 and
                // 103, so both success and failure end in the choice dialog.
                if (my_quyu != null) {
                    show_quyu_dia();
                } else {
                    pro = myUtil.ProgressBar(pro, this, "正在获取区域信息");
                    Map<String, String> maps = new HashMap<>();
                    maps.put("tokenId", myApplication.getUser(this).getTokenId());
                    MyHttpClient.Post_To_Url(this, maps, hand, Constansss.myquyu,
                            new Net_Wrong_Type_Bean(97, 97, 97, 103));
                }
                break;
            case R.id.qudao_line:
                // Request code 3; the chosen channel comes back under "cus".
                Intent intent2 = new Intent(this, qudaoxuanze.class);
                startActivityForResult(intent2, 3);
                break;
        }
    }

    /**
     * Shows the area names, the keys of my_quyu, in its iteration order; upload_from turns the
     * chosen name back into an area id through the same map.
     */
    private void show_quyu_dia() {
        if (my_quyu == null || my_quyu.size() == 0) {
            Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> list = new ArrayList<>();
        for (String name : my_quyu.keySet()) {
            list.add(name);
        }
        dia = myUtil.getdialog(W, H, dia, this,
                "所属区域", list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object cu = parent.getItemAtPosition(position);
                        quyu.setText(cu.toString());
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
        quyu_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
    }

    /**
     * The LinkedHashMap keeps the checked fields in form order, each with its own message.
     */
    private void upload_from() {
        try {
            LinkedHashMap<TextView, String> checkis = new LinkedHashMap<>();
            checkis.put(mendian_name, "请输入门店名称");
            checkis.put(mendian_add, "请输入门店地址");
            checkis.put(mendian_zb, "请设置门店坐标");
            checkis.put(mendian_lxr, "请输入联系人姓名");
            checkis.put(dengji, "请选择门店等级");
            checkis.put(quyu, "请选择门所属区域");
            checkis.put(mendian_dh, "手机号不能为空");
            if (CheckStringIsEmpty(checkis, this)) {//如果检测通过
                // Records passed in skip the channel check; new ones need a channel id, which is
                // set only through request 3.
                if (hasbean) {
                    ;
                } else if (TextUtils.isEmpty(cus.getChannelId())) {
                    Toast.makeText(this, "请选择门店渠道", Toast.LENGTH_SHORT).show();
                    return;
                }
                cus.setAddress(mendian_add.getText().toString().trim());
                cus.setCname(mendian_name.getText().toString().trim());
                cus.setContact_people(mendian_lxr.getText().toString().trim());
                cus.setContact_mobile(mendian_dh.getText().toString().trim());
                // xx and yy are 0 unless coordinates were loaded or picked, though the check on
                // mendian_zb above requires its text to be set.
                cus.setLongitude((yy));
                cus.setLatitude(xx);
                cus.setCity(city == null ? "" : city);
                cus.setProvince(province == null ? "" : province);
                cus.setPhone(mendian_gh.getText().toString().trim());
                cus.setSlevel(TextUtils.isEmpty(dengji.getText()) ? "" : dengji.getText().toString().trim());
                // The price is sent as the label shown on screen; the conversion to a code happens
                // only after a successful upload.
                cus.setPricecode(TextUtils.isEmpty(shiyongjia.getText()) ? "" : shiyongjia.getText().toString().trim());
                String qu_name;
                // areaId changes only when the selected name maps to a non-empty id, so an
                // incoming record keeps its old area otherwise.
                if (my_quyu != null && !TextUtils.isEmpty(qu_name = my_quyu.get("" + quyu.getText().toString().trim()))) {
                    cus.setAreaId(qu_name);
                }
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("jsons", new Gson().toJson(cus));
                pro = myUtil.ProgressBar(pro, this, "正在提交中……");
                // Default codes; the reply is handled in case 200, which then starts the photo
                // upload.
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.addCustomer2, new Net_Wrong_Type_Bean());
            }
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
        if (poise != null) {
            for (PoiSearch nowPS : poise) {
                if (nowPS != null) {
                    nowPS.destroy();
                }
            }
        }

        if (pro != null && pro.isShowing()) {
            pro.dismiss();
            pro.cancel();
            pro = null;
        }
    }


    /**
     * Searches within 80 meters of the picked point, 10 results per page from page 0, one
     * PoiSearch per search key. For example, keys "a,b" start two searches and set pendingSearches
     * to 2. Without a channel it posts message 300 at once, and gettotlist then returns early on
     * the empty list.
     */
    private void get_men_dian(final LatLng ll, final String province) {
        if (qd == null) {
            hand.sendEmptyMessage(300);
            return;
        }
        String[] change = qd.getSearchkey().split(",");
        if (change == null || change.length == 0) {
            return;
        }
        // Earlier search instances are destroyed before poise is replaced so their listeners stop.
        if (poise != null) {
            for (PoiSearch nowPS : poise) {
                if (nowPS != null) {
                    nowPS.destroy();
                }
            }
        }
        poise = new PoiSearch[change.length];
        pendingSearches = change.length;
        for (int i = 0; i < change.length; i++) {
            poise[i] = PoiSearch.newInstance();
            final PoiSearch nowPS = poise[i];
            final PoiNearbySearchOption nep = new PoiNearbySearchOption();
            nep.keyword(change[i]);
            nep.location(ll);
            nep.pageCapacity(10);
            nep.radius(80);
            nep.pageNum(0);
            nowPS.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                // Total page count for this keyword, read from its first successful page.
                int totpage = 0;

                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<PoiInfo> pl = poiResult.getAllPoi();
                        for (PoiInfo pi : pl) {
                            // Each POI becomes a type 1 record; the province comes from the
                            // coordinate picker, and a record already in the list is not added
                            // again.
                            CustomerDetail cu = new CustomerDetail();
                            cu.setAddress(pi.address);
                            cu.setCname(pi.name);
                            cu.setLatitude(pi.location.latitude);
                            cu.setLongitude(pi.location.longitude);
                            cu.setPhone(pi.phoneNum);
                            cu.setType(1);
                            cu.setCity(pi.city);
                            cu.setProvince((province == null ? "" : province));
                            if (!baidu_mendian_list.contains(cu)) {
                                baidu_mendian_list.add(cu);
                            }
                        }
                        if (totpage == 0) {
                            totpage = poiResult.getTotalPageNum();
                        }
                        // Walks the pages one at a time. For example, totpage 3 requests pages 0,
                        // 1 and 2, and only page 2 ends this keyword. Message 300 is posted once,
                        // when the last keyword ends, so gettotlist runs once.
                        if (poiResult.getCurrentPageNum() + 1 < totpage) {
                            // The same option object is reused with the next page number for this
                            // keyword's search instance.
                            nep.pageNum(poiResult.getCurrentPageNum() + 1);
                            nowPS.searchNearby(nep);
                        } else if (--pendingSearches == 0) {
                            hand.sendEmptyMessage(300);
                        }
                    } else {
                        // Any search error, including no results, still ends this keyword so the
                        // progress dialog started after the search is closed.
                        if (--pendingSearches == 0) {
                            hand.sendEmptyMessage(300);
                        }
                    }

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }
            });
            nowPS.searchNearby(nep);
        }

    }

    /**
     * An exact name match fills the form and stops. Otherwise the first name that contains, or is
     * contained in, the typed name opens a confirm dialog, where entry 0 fills the form. For
     * example, with typed "ABC" and the list ["ABC Mart", "ABC"], the dialog shows for "ABC Mart"
     * and the loop ends before reaching "ABC".
     */
    private void gettotlist() {
        String name = mendian_name.getText().toString().trim();
        if (name.length() <= 0) {
            return;
        }
        if (baidu_mendian_list == null || baidu_mendian_list.size() <= 0) {
            return;
        }
        for (final CustomerDetail bean : baidu_mendian_list) {
            if (name.equals(bean.getCname())) {
                initData(bean);
                Toast.makeText(this, "检测到您添加的门店已在共享库中，已帮您填充了部分内容。", Toast.LENGTH_SHORT).show();
                return;
            } else if (bean.getCname() != null && bean.getCname().length() > 0) {
                if (bean.getCname().contains(name) || name.contains(bean.getCname())) {
                    // The entry text is split on commas into two entries: add this record, or go
                    // back and keep editing.
                    dia = myUtil.getdialog(W, H, dia, this, "您是否要添加门店:" + bean.getCname() + "?", new ArrayList<>(Arrays.asList(("添加门店" + bean.getCname() + ",返回继续添加").split(","))), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (dia != null) {
                                dia.dismiss();
                                dia.cancel();
                                dia = null;
                            }
                            if (position == 0) {
                                initData(bean);
                            }
                        }
                    }, null);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key resets the static photo path, like the black row does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            img_url = null;
        }
        return super.onKeyDown(keyCode, event);
    }
}
