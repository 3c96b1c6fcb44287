/*
 * Shows the user's stored seal image, lets them replace it with a cropped camera or gallery
 * picture, and switches two on/off settings on the server. onCreate reads the cached user, shows
 * the current image through settou and sets each switch from myApplication's stored values. The
 * toggles, the upload and the background download all report back through the Handler `hand` by
 * message code. The handler copies server results into `user` and saves it. Picking an image runs
 * the choice dialog, then camera (request 2) or gallery (3), then cropPhoto (102), which stores
 * the crop path in the static img_url for the qd button to upload. The static img_url, photo_url
 * and hz are shared across activity instances, so leaving through `black` or Back clears img_url.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class dzyz_set extends Base_activity implements View.OnClickListener {
    /**
     * Cached user from myApplication. Its tokenId goes with every request, and its el_sign and
     * sysSet are updated and saved again when the server replies.
     */
    private UserInfo user;
    private TextView tet;
    private ImageView img, dyyz_img, ydy_img;
    /**
     * Receives server replies and download results on the main thread. Each message's `what` is
     * one of the codes passed to Net_Wrong_Type_Bean or posted by the download thread in settou.
     */
    private Handler hand;
    /**
     * Progress dialog made by myUtil.ProgressBar before each request and closed at the top of
     * handleMessage.
     */
    private ProgressDialog pro;
    private LinearLayout black;
    /**
     * Choice dialog from getdia. It is set to null after closing, so a later canceldia does
     * nothing.
     */
    private AlertDialog dia;
    private Button qd;
    /**
     * Absolute path of a cropped image waiting for upload; null means nothing is pending. Being
     * static, it outlives this instance, so onCreate checks it to decide whether qd is shown.
     */
    private static String img_url;
    /**
     * Camera output path, kept apart from img_url so that a cancelled camera or crop leaves any
     * pending cropped image untouched.
     */
    private static String photo_url;
    /**
     * Extension, dot included, of the image last sent to cropPhoto. onActivityResult reuses it for
     * request 102 to rebuild the same output file name.
     */
    private static String hz;
    private TextView dyyz_text, ydy_text;
    private FrameLayout img_fr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dzyz_set_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs before the switch, so the progress dialog closes for every reply,
                // successful or not.
                myUtil.cancelPro(pro);
                Bitmap bitmap;
                switch (msg.what) {
                    case 101:
                        Toast.makeText(dzyz_set.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 102:
                        Toast.makeText(dzyz_set.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 500:
                        Toast.makeText(dzyz_set.this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    case 201:
                        // Http_Return_Check gives null when the reply is not accepted, and the
                        // image is then left pending. A non-null value is taken as the stored name
                        // of the uploaded seal.
                        String rs = myUtil.Http_Return_Check(dzyz_set.this, msg.obj.toString(), new TypeToken<String>() {
                        }, true);
                        if (null != rs) {
                            user.setEl_sign(rs);
                            myApplication.SaveUser(dzyz_set.this, user);
                            // Clearing the pending path here means a recreated screen will not
                            // offer the same upload again through qd.
                            img_url = null;
                            Toast.makeText(dzyz_set.this, "印章上传成功", Toast.LENGTH_SHORT).show();
                            qd.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 401:
                        Toast.makeText(dzyz_set.this, "印章下载失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // Message 200 comes from settou's download thread and carries the absolute
                        // path of the saved file. A file too large to decode is caught as
                        // OutOfMemoryError instead of crashing the screen.
                        try {
                            String imgurl = msg.obj.toString();
                            bitmap = BitmapFactory.decodeFile(imgurl);
                            if (bitmap != null) {
                                img.setImageBitmap(bitmap);
                            }
                        } catch (OutOfMemoryError e) {
                            Toast.makeText(dzyz_set.this, "图片过大，不能显示", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 501:
                        Toast.makeText(dzyz_set.this, "印章下载失败", Toast.LENGTH_SHORT).show();
                        // Message 501 is posted when load_file returns anything other than 0.
                        img.setImageResource(R.drawable.img_load_error);
                        break;
                    case 202:
                        String dzyz = myUtil.Http_Return_Check(dzyz_set.this, msg.obj.toString(), new TypeToken<String>() {
                        }, true);
                        // The reply value is stored under sys001 and drives the switch. "0" shows
                        // it off and also hides the image frame; any other value shows it on with
                        // the frame visible.
                        if (dzyz != null) {
                            user.getSysSet().put("sys001", dzyz);
                            myApplication.SaveUser(dzyz_set.this, user);
                            if ("0".equals(dzyz)) {
                                dyyz_text.setText("关");
                                dyyz_img.setImageResource(R.drawable.shezhi_g);
                                img_fr.setVisibility(View.GONE);
                            } else {
                                dyyz_text.setText("开");
                                dyyz_img.setImageResource(R.drawable.shezhi_k);
                                img_fr.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 203:
                        String ydy = myUtil.Http_Return_Check(dzyz_set.this, msg.obj.toString(), new TypeToken<String>() {
                        }, true);
                        // Same as the 202 case but stored under sys012. This switch only changes
                        // its own text and icon.
                        if (ydy != null) {
                            user.getSysSet().put("sys012", ydy);
                            myApplication.SaveUser(dzyz_set.this, user);
                            if ("0".equals(ydy)) {
                                ydy_text.setText("关");
                                ydy_img.setImageResource(R.drawable.shezhi_g);
                            } else {
                                ydy_text.setText("开");
                                ydy_img.setImageResource(R.drawable.shezhi_k);
                            }
                        }
                        break;
                        default:
                            break;
                }
            }
        };
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        img = (ImageView) findViewById(R.id.img);
        img.setOnClickListener(this);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);
        // A pending path left in the static img_url by an earlier instance keeps qd visible.
        if (TextUtils.isEmpty(img_url)) {
            qd.setVisibility(View.INVISIBLE);
        }
        dyyz_text = (TextView) findViewById(R.id.dyyz_text);
        ydy_text = (TextView) findViewById(R.id.ydy_text);
        tet = (TextView) findViewById(R.id.tet);
        img_fr = (FrameLayout) findViewById(R.id.img_fr);
        dyyz_img = (ImageView) findViewById(R.id.dyyz_img);
        dyyz_img.setOnClickListener(this);
        ydy_img = (ImageView) findViewById(R.id.ydy_img);
        ydy_img.setOnClickListener(this);
        user = myApplication.getUser(this);
        settou();
        // Initial switch states come from myApplication and not from a server call. An onClick
        // will later send the opposite of these values.
        if (myApplication.getDZYZ(this) == 0) {
            dyyz_text.setText("关");
            dyyz_img.setImageResource(R.drawable.shezhi_g);
            img_fr.setVisibility(View.GONE);
        } else {
            dyyz_text.setText("开");
            dyyz_img.setImageResource(R.drawable.shezhi_k);
            img_fr.setVisibility(View.VISIBLE);
        }
        if (myApplication.getYDY(this) == 0) {
            ydy_text.setText("关");
            ydy_img.setImageResource(R.drawable.shezhi_g);
        } else {
            ydy_text.setText("开");
            ydy_img.setImageResource(R.drawable.shezhi_k);
        }
    }

    @Override
    public void onClick(View View) {
        switch (View.getId()) {
            case R.id.black:
                // Drops any pending crop before leaving, so the next visit does not show qd for an
                // image that was never uploaded.
                img_url = null;
                finish();
                break;
            case R.id.dyyz_img:
                pro = myUtil.ProgressBar(pro, dzyz_set.this, null);
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("tokenId", user.getTokenId());
                // Requests the opposite of the current state: stored 0 sends kaiqi "1", any other
                // value sends "0". The reply arrives as message 202.
                if (myApplication.getDZYZ(this) == 0) {
                    map1.put("kaiqi", "1");
                } else {
                    map1.put("kaiqi", "0");
                }
                MyHttpClient.Post_To_Url(this, map1, hand
                        , Constansss.setDZYZ, new Net_Wrong_Type_Bean(
                                101, 102
                                , 500, 202));
                break;
            case R.id.ydy_img:
                pro = myUtil.ProgressBar(pro, dzyz_set.this, null);
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("tokenId", user.getTokenId());
                // Same toggle rule for the second setting. Its reply arrives as message 203.
                if (myApplication.getYDY(this) == 0) {
                    map2.put("kaiqi", "1");
                } else {
                    map2.put("kaiqi", "0");
                }
                MyHttpClient.Post_To_Url(this, map2, hand
                        , Constansss.setYDY, new Net_Wrong_Type_Bean(
                                101, 102
                                , 500, 203));
                break;
            case R.id.img:
                getdia();
                break;
            case R.id.qd:
                // The last argument is the text after the last '.'. For "/sd/kxb_imgs/dzyz.jpg" it
                // is "jpg". With no '.', lastIndexOf gives -1 and the whole path is passed. A
                // successful reply arrives as message 201.
                if (null != img_url) {
                    pro = myUtil.ProgressBar(pro, dzyz_set.this, "正在上传照片");
                    MyHttpClient.upload_void_file(this, img_url,
                            user.getTokenId(), null, Constansss.upload_dzyz_img,
                            hand, new Net_Wrong_Type_Bean(
                                    101, 102
                                    , 500, 201), img_url.substring(img_url.lastIndexOf(".") + 1));
                } else {
                    Toast.makeText(dzyz_set.this, "请先更改图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Replaces any open dialog with a new three-item list sized from W and H. The item position
     * picks camera, gallery or cancel.
     */
    private void getdia() {
        canceldia();
        dia = myUtil.getdialog(W, H, dia, this, null
                , Arrays.asList("拍照", "相册", "取消"), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // tackPhoto starts the camera with request code 2 and returns the
                                // file path. That path goes into photo_url, not img_url, so a
                                // cancelled shot leaves a pending crop intact.
                                photo_url = myUtil.tackPhoto(dzyz_set.this, "dzyz.jpg", 2);
                                dia.dismiss();
                                dia.cancel();
                                dia = null;
                                break;
                            case 1:
                                // Opens any image picker with request code 3. onActivityResult
                                // turns the returned Uri into a file path.
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent, 3);
                                canceldia();
                                break;
                            case 2:
                                canceldia();
                                break;
                        }
                    }
                }, null);
    }

    /**
     * Cancels, dismisses and forgets the dialog. A null check makes repeated calls, such as from
     * onDestroy, harmless.
     */
    private void canceldia() {
        if (dia != null) {
            dia.cancel();
            dia.dismiss();
            dia = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        canceldia();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the pending crop like the `black` view does. It still returns the superclass
        // result, so normal Back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            img_url = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the saved seal if the user has one. A local copy found by myUtil.hasImg is decoded
     * directly. Otherwise the file is fetched into kxb_imgs on external storage by a worker thread
     * that reports through `hand`.
     */
    private void settou() {
        if (user != null) {
            if (!TextUtils.isEmpty(user.getEl_sign())) {//设置了,从本地找,找不到,从网络下载
                tet.setVisibility(View.GONE);
                // hasImg returns a local absolute path, or null when no local copy exists.
                String imgurl = myUtil.hasImg(this, user.getEl_sign());
                if (imgurl != null) {//如果地址不为空，获取到图片本地绝对路径，转换为bitmap并显示
                    Bitmap bitmap = BitmapFactory.decodeFile(imgurl);
                    img.setImageBitmap(bitmap);
                } else {//如果没有本地有图片，则从服务器获取
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File sd = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
                        if (!sd.exists()) {
                            sd.mkdirs();
                        }
                        // The download is saved under the el_sign value itself, so this name is
                        // what later lookups by that value will use.
                        final File savefile = new File(sd, user.getEl_sign());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> pare = new HashMap<String, String>();
                                pare.put("pname", user.getEl_sign());
                                // Runs off the main thread because load_file blocks. Views are
                                // touched only in the handler, through message 200 with the saved
                                // path or 501 on a non-zero status.
                                int zt = MyHttpClient.load_file(dzyz_set.this, Constansss.load_dzyz_img,
                                        user.getTokenId(), pare, savefile);
                                if (zt == 0) {
                                    hand.obtainMessage(200, savefile.getAbsolutePath()).sendToTarget();
                                } else {
                                    hand.obtainMessage(501).sendToTarget();
                                }
                            }
                        }).start();
                    } else {
                        Toast.makeText(dzyz_set.this, "设备SD卡状态异常，请检查手机内存卡是否可用！"
                                , Toast.LENGTH_LONG).show();
                    }
                }
            } else {//没有设置,显示
                // With no seal set, the hint text is shown and the user is prompted to pick an
                // image.
                tet.setVisibility(View.VISIBLE);
                Toast.makeText(dzyz_set.this, "请设置电子印章图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result stops here, so photo_url, img_url and the current image
        // stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:// 从相册选取图片
                Uri uri = data.getData();
                if (null == uri) {
                    return;
                }
                // Converts the picker Uri to a file path. An empty result means no crop is
                // started.
                String s = myUtil.getPathByUri4kitkat(this, uri);
                if (!TextUtils.isEmpty(s)) {
                    cropPhoto(Uri.fromFile(new File(s)));
                }
                break;
            case 2:// 拍照后裁剪
                // photo_url was set when the camera was launched from getdia. If it is null the
                // result is ignored.
                if (null != photo_url) {
                    cropPhoto(Uri.fromFile(new File(photo_url)));
                }
                break;
            case 102:// 获取裁剪后的图片
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(dzyz_set.this, "设备SD卡状态异常，请检查手机内存卡是否可用！"
                            , Toast.LENGTH_LONG).show();
                } else {
                    File sd = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
                    if (!sd.exists()) {
                        sd.mkdirs();
                    }
                    // Rebuilds the file name cropPhoto gave as output, "dzyz" plus hz. For a
                    // ".jpg" source that is kxb_imgs/dzyz.jpg.
                    File fi = new File(sd, "dzyz" + hz);
                    img_url = fi.getAbsolutePath();// img_url 为静态变量，用来保存图片绝对路径
                    Toast.makeText(dzyz_set.this, "图片已保存，请点击确定按钮上传", Toast.LENGTH_SHORT).show();
                    try {
                        // img_url is already set before decoding. The image, qd and the hint only
                        // change if decoding returns a bitmap.
                        Bitmap bitmap = BitmapFactory.decodeFile(img_url);
                        if (bitmap != null) {
                            img.setImageBitmap(bitmap);
                            qd.setVisibility(View.VISIBLE);
                            tet.setVisibility(View.GONE);
                        }
                    } catch (OutOfMemoryError e) {
                        Toast.makeText(dzyz_set.this, "图片过大，不能显示", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(this, "保存图片出错", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sends the image to the system crop action with a 1:1 aspect and a 303 by 303 output, with
     * upscaling allowed. The result is written to kxb_imgs and answered with request code 102.
     */
    private void cropPhoto(Uri uri) {
        // 裁剪图片
        Intent i = new Intent("com.android.camera.action.CROP");
        i.setDataAndType(uri, "image/*");
        i.putExtra("crop", "true");
        // 宽高的比例
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        i.putExtra("scale", true);
        i.putExtra("scaleUpIfNeeded", true);
        // 裁剪图片的尺寸
        i.putExtra("outputX", 303);
        i.putExtra("outputY", 303);
        // false 直接返回bitmap可能会很大，采取将图片保存到指定路径返回
        i.putExtra("return-data", false);
        i.putExtra("noFaceDetection", true);
        File sd = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
        if (!sd.exists()) {
            sd.mkdirs();
        }
        // Extension including the dot, taken from the source path. For "/x/a.jpg" hz is ".jpg" and
        // the crop lands in kxb_imgs/dzyz.jpg. A path without a '.' gives an empty extension.
        int dot = uri.getPath().lastIndexOf(".");
        hz = dot >= 0 ? uri.getPath().substring(dot) : "";
        File fi = new File(sd, "dzyz" + hz);
        i.putExtra("output", Uri.fromFile(fi));// 这里是保存路径
        startActivityForResult(i, 102);
    }
}
