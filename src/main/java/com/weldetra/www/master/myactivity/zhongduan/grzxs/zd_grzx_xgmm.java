/*
 * An activity for viewing and editing the terminal user's profile. It covers username and password
 * through a popup dialog, an avatar photo upload, and the store's coordinates, address and phone.
 * setview loads the stored user and fills the views, and onClick dispatches each tap. Every server
 * call posts through MyHttpClient with the shared handler, whose codes 201, 200 and 202 match the
 * password, avatar and address requests. Coordinates come back from zd_hqzb under request code 3
 * and the photo under code 2, both in onActivityResult. The dialog, img_url/old_img_url and
 * latitude/longitude are shared between these paths.
 */
package com.weldetra.www.master.myactivity.zhongduan.grzxs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class zd_grzx_xgmm extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    Handler handler;
    /**
     * 门店坐标；用户名；修改密码；设置地址；设置头像；
     */
    RelativeLayout xiugai;
    /**
     * Loaded from local storage in setview; the activity finishes when it is null, so the other
     * view fields stay unset in that case.
     */
    CustomerZD user;
    /**
     * The single change-password dialog, or null when closed; each path that closes it also clears
     * it, so the 201 reply can tell whether it is still open.
     */
    Dialog dialog;
    TextView mendian_zb, grsz_yhm;
    EditText pop_jmm, pop_xmm, pop_qrxmm, pop_yhm, mendian_add, zd_gh;
    Button pop_qr, pop_qx, tj, hqzb_but, add_tou_img;
    Cicle_Image_View my_tou_img;
    /**
     * Screen size in pixels, used to size the dialog and passed to SaveImg when storing a new
     * photo.
     */
    int screenWidth, screenHeight;
    ImageView xgmm_img;
    ProgressDialog progressDialog;
    /**
     * True once an avatar file has been decoded into my_tou_img; tapping the avatar only previews
     * it when this and img_url are both set.
     */
    boolean hasimg;
    /**
     * Path of the current avatar file; old_img_url keeps the previous path so a cancelled or
     * failed capture can restore it.
     */
    String img_url;
    String old_img_url;
    //保存经纬度
    double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zd_grsz_yhsz);
        //获取屏幕宽高
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        //判断是否有头像
        hasimg = false;
        setview();
        // Every reply, error or success, first dismisses the progress dialog and re-enables the
        // avatar button, which the capture path had disabled.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(progressDialog);
                add_tou_img.setEnabled(true);
                switch (msg.what) {
                    case 101://访问失败
                        Toast.makeText(zd_grzx_xgmm.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 102://请求参数异常
                        Toast.makeText(zd_grzx_xgmm.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 500://服务器错误
                        Toast.makeText(zd_grzx_xgmm.this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    case 200://上传头像成功
                        // The stored image name is set to the same fixed name given to tackPhoto.
                        // The bitmap is decoded at a quarter of each side, for example a 4000x3000
                        // photo becomes 1000x750.
                        if (myUtil.Http_Return_Check(zd_grzx_xgmm.this, msg.obj.toString(), true)) {
                            user.setImgurl("pz_touxiang.jpg");
                            myApplication.SavezdUser(zd_grzx_xgmm.this, user);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeFile(img_url, options);
                            my_tou_img.setImageBitmap(bitmap);
                            hasimg = true;
                            //返回结果到上一页面
                            setResult(RESULT_OK);

                        }
                        break;
                    case 201://修改密码
                        // The dialog closes only when the reply passes the check. On failure it
                        // stays open so the user can retry. It may already be null if the user
                        // cancelled while the request was running. The username sent is kept in
                        // the stored user and shown.
                        if (myUtil.Http_Return_Check(zd_grzx_xgmm.this, msg.obj.toString(), true) && dialog != null) {
                            user.setUsername(pop_yhm.getText().toString().trim());
                            myApplication.SavezdUser(zd_grzx_xgmm.this, user);
                            grsz_yhm.setText("" + user.getUsername());
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog.cancel();
                            dialog = null;
                        }
                        break;
                    case 202:
                        // Hides the save button once address, phone and coordinates are accepted;
                        // a later edit or a new map pick shows it again.
                        if (myUtil.Http_Return_Check(zd_grzx_xgmm.this, msg.obj.toString(), true)) {
                            tj.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            ;
        };
    }

    private void setview() {
        user = myApplication.getzdUser(this);
        if (user != null) {
            latitude = user.getLatitude();
            longitude = user.getLongitude();
            // 头像
            add_tou_img = (Button) findViewById(R.id.add_tou_img);
            add_tou_img.setOnClickListener(this);
            my_tou_img = (Cicle_Image_View) findViewById(R.id.my_tou_img);
            grsz_yhm = (TextView) findViewById(R.id.grsz_yhm);
            grsz_yhm.setText("" + user.getUsername());
            String str = user.getImgurl();
            if (str != null && str.length() > 0) {
                // Only the last 21 characters of the stored name are kept, for example a
                // 30-character value keeps characters 9 to 29, and that tail is what hasImg looks
                // up.
                if (str.length() > 21) {
                    str = str.substring(str.length() - 21);
                }
                //返回 file路径，如果存在则显示不存在则返回null
                str = myUtil.hasImg(this, str);
                if (str != null) {
                    img_url = str;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(img_url, options);
                    my_tou_img.setImageBitmap(bitmap);
                    hasimg = true;
                }
            }
            my_tou_img.setOnClickListener(this);
            // 修改
            xiugai = (RelativeLayout) findViewById(R.id.xiugai);
            xiugai.setOnClickListener(this);
            xgmm_img = (ImageView) findViewById(R.id.xgmm_img);
            black = (LinearLayout) findViewById(R.id.black);
            black.setOnClickListener(this);
            //门店地址坐标
            zd_gh = (EditText) findViewById(R.id.zd_gh);
            zd_gh.setText(TextUtils.isEmpty(user.getPhone()) ? "" : user.getPhone());
            mendian_zb = (TextView) findViewById(R.id.mendian_zb);
            // Shows the stored coordinates until a map pick replaces them in onActivityResult.
            mendian_zb.setText("经度：" + user.getLongitude() + "\n" + "纬度：" + user.getLatitude());
            mendian_add = (EditText) findViewById(R.id.mendian_add);
            mendian_add.setText(!TextUtils.isEmpty(user.getAddress()) ? user.getAddress() : "");
            //保存
            tj = (Button) findViewById(R.id.tj);
            tj.setOnClickListener(this);
            // One watcher is shared by the phone and address fields, so any edit to either reveals
            // the save button.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    tj.setVisibility(View.VISIBLE);
                }
            };
            zd_gh.addTextChangedListener(textWatcher);
            mendian_add.addTextChangedListener(textWatcher);
            //获取坐标
            hqzb_but = (Button) findViewById(R.id.hqzb_but);
            hqzb_but.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.hqzb_but:
                //获取坐标
                Intent intent = new Intent(this, zd_hqzb.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.add_tou_img:
                //拍照
                add_tou_img.setEnabled(false);
                old_img_url = img_url;
                img_url = myUtil.tackPhoto(this, "pz_touxiang.jpg", 2);
                break;
            case R.id.my_tou_img:
                //显示图片
                if (hasimg && img_url != null) {
                    myUtil.showPic(this, img_url);
                } else {
                    Toast.makeText(this, "您还未设置头像图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xiugai:
                //修改用户名，密码
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.cancel();
                    dialog = null;
                }
                dialog = new Dialog(this);
                Window window = dialog.getWindow();
                // The dialog is shown before its window is sized and filled. On a 1080x1920 screen
                // the size is 756x960.
                dialog.show();
                window.setLayout((int) (0.7 * screenWidth), (int) (screenHeight * 0.5));
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setContentView(R.layout.zd_grzx_xgmm_layout);
                pop_jmm = (EditText) window.findViewById(R.id.jmm);
                pop_jmm.requestFocus();
                pop_xmm = (EditText) window.findViewById(R.id.xmm);
                pop_qrxmm = (EditText) window.findViewById(R.id.qrxmm);
                pop_yhm = (EditText) window.findViewById(R.id.yhm);
                pop_yhm.setText("" + user.getUsername());
                pop_qr = (Button) window.findViewById(R.id.pop_qr);
                pop_qr.setOnClickListener(this);
                pop_qx = (Button) window.findViewById(R.id.pop_qx);
                pop_qx.setOnClickListener(this);
                // The arrow image is swapped while the dialog is open; the dismiss listener swaps
                // it back however the dialog closes.
                xgmm_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        xgmm_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                    }
                });
                break;
            case R.id.pop_qr:
                //修改密码
                LinkedHashMap<TextView, String> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put(pop_jmm, "请输入原密码");
                linkedHashMap.put(pop_yhm, "用户名不能为空");
                linkedHashMap.put(pop_xmm, "请输入新密码");
                linkedHashMap.put(pop_qrxmm, "请输入确认新密码");
                if (CheckStringIsEmpty(linkedHashMap, this)) {
                    String xmm = pop_xmm.getText().toString().trim();
                    // The length counts after trimming, so "12345" is rejected and "123456"
                    // passes; the trimmed confirmation must then match exactly.
                    if (xmm.length() < 6) {
                        Toast.makeText(this, "密码不能少于六位字符", Toast.LENGTH_SHORT).show();
                    } else {
                        if (xmm.equals(pop_qrxmm.getText().toString().trim())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tokenId", user.getTokenId());
                            map.put("logname", pop_yhm.getText().toString().trim());
                            map.put("oldpas", pop_jmm.getText().toString().trim());
                            map.put("pas", pop_xmm.getText().toString().trim());
                            progressDialog = myUtil.ProgressBar(progressDialog, this, "正在提交数据……");
                            // The reply arrives in the handler as 201, which updates the stored
                            // username and closes the dialog.
                            MyHttpClient.Post_To_Url(this, map, handler, Constansss.zd_updata_mima, new Net_Wrong_Type_Bean(101, 102, 500, 201));
                        } else {
                            Toast.makeText(this, "两次输入的新密码不一致,请重新输入！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.pop_qx:
                // Clearing the dialog here means a later 201 reply still saves the username but
                // finds no dialog to close.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.cancel();
                    dialog = null;
                }
                break;
            case R.id.tj:
                //使用暂存地址，修改坐标
                senddata();
                break;
        }
    }

    /**
     * Submits the current latitude and longitude fields together with the trimmed address and
     * phone. The token is read again from storage rather than from user, and the reply comes back
     * as 202.
     */
    private void senddata() {
        //保存
        progressDialog = myUtil.ProgressBar(progressDialog, this, "提交中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getzdUser(this).getTokenId());
        map.put("x_latitude", latitude + "");
        map.put("y_longitude", longitude + "");
        map.put("address", mendian_add.getText().toString().trim());
        map.put("phone", zd_gh.getText().toString().trim());
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.zd_xiugai, new Net_Wrong_Type_Bean(101, 102, 500, 202));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing path restores the previous avatar path and re-enables
        // the button.
        if (requestCode == 2) {
            //上传头像
            if (resultCode != RESULT_OK || img_url == null) {
                img_url = old_img_url;
                add_tou_img.setEnabled(true);
            } else {
                //保存图片
                if (myUtil.SaveImg(img_url, screenWidth, screenHeight)) {
                    progressDialog = myUtil.ProgressBar(progressDialog, this, "正在上传照片");
                    Map<String, String> map = new HashMap<>();
                    // Only the first key of the suppliers map is sent as entname; an empty map
                    // sends no entname at all.
                    for (String key : user.getSuppliers().keySet())
                    {
                        map.put("entname", key);
                        break;
                    }
                    MyHttpClient.upload_void_file(this, img_url, user.getTokenId(), map, Constansss.zd_upload_img, handler, new Net_Wrong_Type_Bean(101, 102, 500, 200));
                } else {
                    Toast.makeText(this, "保存图片出错，请重试", Toast.LENGTH_SHORT).show();
                    img_url = old_img_url;
                    add_tou_img.setEnabled(true);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                //经纬度
                latitude = data.getDoubleExtra("xx", -1);
                longitude = data.getDoubleExtra("yy", -1);
                mendian_zb.setText("经度：" + longitude + "\n" + "纬度：" + latitude);
                // The new coordinates are only kept locally until the save button sends them
                // through senddata.
                tj.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not outlive the activity's window.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.cancel();
            dialog = null;
        }
    }

    //逐个检查输入框，为空或为"null"时提示对应信息
    public static boolean CheckStringIsEmpty(LinkedHashMap<? extends TextView, String> map, Context context) {
        // Returns true for an empty map. The "null" comparison uses the untrimmed text, so " null
        // " with spaces passes while exactly "null" is rejected.
        for (TextView view : map.keySet()) {
            if (view.getText().toString().trim().length() != 0 && !view.getText().toString().equals("null")) {
                continue;
            }
            Toast.makeText(context, map.get(view), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
