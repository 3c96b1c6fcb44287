/*
 * Shows the signed-in user's name and real name, and lets them change their avatar and password or
 * log out. An avatar is taken by camera or picked from the gallery, sent to the system crop
 * screen, saved under a fixed name on external storage and uploaded; the crop step reads and
 * writes through the shared pictureUri field, so the camera or gallery result must set it up
 * before cropping. The password change runs in a dialog and posts the old and new passwords. Both
 * network requests report back through the one Handler `hand`, which tells the replies apart by
 * the codes held in each Net_Wrong_Type_Bean.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.utils.PictureUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.util.myUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class grsz_xgmm extends Base_activity implements View.OnClickListener{
    LinearLayout black;
    /**
     * Result codes for the avatar upload; its first three codes also pick the error toasts for
     * both requests in `hand`.
     */
    Net_Wrong_Type_Bean upimg_typeBean;
    /**
     * Disabled while a photo is being picked, cropped or uploaded, and enabled again on every
     * Handler reply and on each cancel or failure path in onActivityResult.
     */
    Button add_tou_img;
    ImageView my_tou_img;
    TextView grsz_yhm, grsz_zym;
    Button logoutBtn;
    RelativeLayout re;
    ImageView xgmm_img;
    /**
     * The password dialog; it is always dismissed, cancelled and nulled before a new one is built
     * or when the activity is destroyed.
     */
    Dialog ad;

    AlertDialog dia;
    Button pop_qr, pop_qx;
    EditText pop_jmm, pop_xmm, pop_qrxmm;
    Handler hand;
    Net_Wrong_Type_Bean xgmm_typeBean;
    /**
     * Local path of the avatar image; static, so it keeps its value across instances of this
     * activity in the same process.
     */
    private static String img_url;
    /**
     * True once an avatar is known to exist locally; the avatar click only opens the picture when
     * this is set and img_url is non-null.
     */
    boolean hasimg;
    /**
     * Uri that the crop screen writes to and that request 102 reads from; the camera result
     * replaces it with the captured file's Uri.
     */
    Uri pictureUri;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grsz_yhsz);
        hasimg=false;
        // The two beans differ only in their last argument, which gives each request its own
        // success code in the Handler.
        upimg_typeBean=new Net_Wrong_Type_Bean(101,102,500,200);
        xgmm_typeBean=new Net_Wrong_Type_Bean(101,102,500,201);
        setview();
        // Up to API 23 a plain file Uri is used; newer versions get a FileProvider content Uri.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.M){
            pictureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));//拍照
        }else{
            pictureUri = FileProvider.getUriForFile(this,"com.weldetra.www.master.fileProvider",new File(Environment.getExternalStorageDirectory(), "temp.jpg"));//拍照
        }
        // Created on the UI thread in onCreate, so replies from MyHttpClient are handled on the
        // main thread and can touch views.
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Every reply, success or error, closes the progress dialog and re-enables the
                // avatar button first.
                myUtil.cancelPro(pro);
                add_tou_img.setEnabled(true);
                if(msg.what==upimg_typeBean.getClientWrong()){
                    Toast.makeText(grsz_xgmm.this,"请求参数异常",Toast.LENGTH_SHORT).show();
                }else if(msg.what==upimg_typeBean.getNetWrong()){
                    Toast.makeText(grsz_xgmm.this,"网络连接失败，请重试",Toast.LENGTH_SHORT).show();
                }else if(msg.what==upimg_typeBean.getSeleverWrong()){
                    Toast.makeText(grsz_xgmm.this,"服务器错误，请稍后再试",Toast.LENGTH_SHORT).show();
                }else if(msg.what==upimg_typeBean.getNonting()){
                    // On a checked success the stored user's photo name is set to the fixed avatar
                    // file name and saved, so setview finds the image on the next launch.
                    if(myUtil.Http_Return_Check(grsz_xgmm.this,msg.obj.toString(),true)){
                        UserInfo u=myApplication.getUser(grsz_xgmm.this);
                        u.setPhotoName("pz_touxiang.jpg");
                        myApplication.SaveUser(grsz_xgmm.this,u);
                        //把图片显示出来
                        Bitmap bt=BitmapFactory.decodeFile(img_url);
                        my_tou_img.setImageBitmap(bt);
                        hasimg=true;
                        // Tells the calling activity that the avatar changed.
                        setResult(RESULT_OK);
                    }
                }else if(msg.what==xgmm_typeBean.getNonting()){
                    //修改密码的回调
                    if(myUtil.Http_Return_Check(grsz_xgmm.this,msg.obj.toString(),true)){
                        if(ad!=null){
                            if(ad.isShowing()){
                                ad.dismiss();
                            }
                            ad.cancel();
                            ad=null;
                        }
                    }
                }
            }
        };
    }
    /**两个计算图片大小的函数*/
    public static int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels);
        int roundedSize;if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize; }
    /**
     * Needs options filled by a bounds-only decode; -1 for either limit means that limit is not
     * used. Example with setview's call (-1, 16384) on a 1024x768 image: sqrt(786432 / 16384) =
     * sqrt(48) ≈ 6.93, so lowerBound is 7; upperBound is 128, which is not below 7, and since only
     * the side limit is -1 it returns 7.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h/ minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound; }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1; } else if (minSideLength == -1) {
            return lowerBound; } else { return upperBound; }
    }
    private void setview() {
        add_tou_img=(Button)findViewById(R.id.add_tou_img);
        add_tou_img.setOnClickListener(this);
        grsz_yhm=(TextView)findViewById(R.id.grsz_yhm);
        grsz_zym=(TextView)findViewById(R.id.grsz_zym);
        logoutBtn=(Button)findViewById(R.id.logoutBtn);
        logoutBtn.setOnClickListener(this);
        UserInfo u= myApplication.getUser(this);
        if(u!=null){
            grsz_yhm.setText(u.getLogin_name()+"");
            grsz_zym.setText(u.getRealName()+"");
        }
        my_tou_img=(ImageView)findViewById(R.id.my_tou_img);

        // getUser is checked for null before its photo name is read; the image is only loaded when
        // myUtil.hasImg returns a path.
        if(myApplication.getUser(this)!=null&&myApplication.getUser(this).getPhotoName()!=null&&myApplication.getUser(this).getPhotoName().length()>0){
            String img_url_ture=myUtil.hasImg(this, myApplication.getUser(this).getPhotoName());
            if(img_url_ture!=null){
                img_url=img_url_ture;
                //如果存在这个路径，则从这个路径读取出缓存的图片。
                //采样，压缩图片。
                BitmapFactory.Options options=new BitmapFactory.Options();
                // A first pass that reads only the image size, so inSampleSize can be chosen
                // before any pixels are decoded.
                options.inJustDecodeBounds=true;
                BitmapFactory.decodeFile(img_url, options);
                // Limits the decoded avatar to about 128*128 pixels.
                options.inSampleSize=computeSampleSize(options, -1, 128*128);
                options.inJustDecodeBounds=false;
                try{
                    Bitmap bt= BitmapFactory.decodeFile(img_url,options);
                    my_tou_img.setImageBitmap(bt);
                }catch (OutOfMemoryError error){
                    //防止图片异常
                }
                // Set even if decoding ran out of memory, because the file itself exists at
                // img_url.
                hasimg=true;
            }
        }
        my_tou_img.setOnClickListener(this);
        re=(RelativeLayout)findViewById(R.id.xiugai);
        re.setOnClickListener(this);
        xgmm_img=(ImageView)findViewById(R.id.xgmm_img);

        black=(LinearLayout)findViewById(R.id.black);
        black.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.black:finish();break;
            case R.id.add_tou_img:
                final List<String> list=new ArrayList<>();
                list.add("拍照");
                list.add("相册");
                list.add("取消");
                // A three-item chooser; items 0 and 1 disable the avatar button until their result
                // arrives, and every item closes and nulls the chooser.
                dia=myUtil.getdialog(W,H,dia, this, null, list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i){
                            case 0:
                                add_tou_img.setEnabled(false);
                                // Returns the path the camera photo will be saved to;
                                // onActivityResult treats a null path as a failed capture.
                                img_url = myUtil.tackPhoto(grsz_xgmm.this, "pz_touxiang.jpg", 2);//拍照
                                dia.dismiss();
                                dia.cancel();
                                dia=null;
                                break;
                            case 1:
                                add_tou_img.setEnabled(false);
                                Intent intent = new Intent("android.intent.action.PICK",null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                                // Request code 3 routes the picked image to the gallery branch of
                                // onActivityResult.
                                startActivityForResult(intent, 3);
                                dia.dismiss();
                                dia.cancel();
                                dia=null;
                                break;
                            case 2:
                                dia.dismiss();
                                dia.cancel();
                                dia=null;
                                break;
                        }
                    }
                },null);
                break;
            case R.id.my_tou_img:
                if(hasimg){
                    if(img_url!=null) {
                        myUtil.showPic(this, img_url);
                    }else{
                        Toast.makeText(this,"您还未设置头像图片",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"您还未设置头像图片",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.logoutBtn:
                // Opens the login screen with isLogin set to true and closes this screen.
                Intent intent=new Intent(this,login.class);
                intent.putExtra("isLogin",true);
                startActivity(intent);
                finish();
                break;
            case R.id.xiugai:
                //弹出修改密码的弹窗
                if(ad!=null){
                    if(ad.isShowing()){
                        ad.dismiss();
                    }
                    ad.cancel();
                    ad=null;
                }
                ad=new Dialog(this);
                Window window = ad.getWindow();
                // The dialog is shown before its window is sized and given content, so the layout
                // and transparent background apply to the visible window: 70% of W wide and 50% of
                // H high.
                ad.show();
                WindowManager.LayoutParams lp=window.getAttributes();
                lp.width = (int)(W*0.7);
                lp.height=(int)(H*0.5);
                window.setLayout(lp.width,lp.height);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setContentView(R.layout.grsz_xgmm_poplayout);
                pop_jmm=(EditText)window.findViewById(R.id.jmm);
                pop_xmm=(EditText)window.findViewById(R.id.xmm);
                pop_qrxmm=(EditText)window.findViewById(R.id.qrxmm);

                pop_qr=(Button)window.findViewById(R.id.pop_qr);
                pop_qr.setOnClickListener(this);
                pop_qx=(Button)window.findViewById(R.id.pop_qx);
                pop_qx.setOnClickListener(this);

                // The arrow icon switches to its open state while the dialog is up; the dismiss
                // listener switches it back however the dialog closes.
                xgmm_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        xgmm_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                    }
                });
                break;
            case R.id.pop_qr:
                // A LinkedHashMap keeps the three fields in old, new, confirm order, each with the
                // prompt for when it is empty.
                LinkedHashMap<EditText, String> mm=new LinkedHashMap<>();
                mm.put(pop_jmm,"请输入原密码");
                mm.put(pop_xmm,"请输入新密码");
                mm.put(pop_qrxmm,"请输入确认新密码");
                if(CheckStringIsEmpty(mm,this)) {
                    // The trimmed new password must be at least 6 characters; the same trimmed
                    // values are compared and sent.
                    if(pop_xmm.getText().toString().trim().length()<6){
                        Toast.makeText(this, "密码不能少于六位字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (pop_xmm.getText().toString().trim().equals(pop_qrxmm.getText().toString().trim())) {
                        //提交数据
                        Map<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(this).getTokenId());
                        map.put("opasswd",pop_jmm.getText().toString().trim());
                        map.put("passwd", pop_xmm.getText().toString().trim());
                        pro=myUtil.ProgressBar(pro,this,"正在提交数据……");
                        // The reply arrives in `hand` under xgmm_typeBean's success code or one of
                        // the shared error codes.
                        MyHttpClient.Post_To_Url(this, map, hand, Constansss.updata_mima, xgmm_typeBean);
                    } else {
                        Toast.makeText(this, "两次输入的新密码不一致,请重新输入！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.pop_qx:
                if(ad!=null){
                    if(ad.isShowing()){
                        ad.dismiss();
                    }
                    ad.cancel();
                    ad=null;
                }
                break;
        }
    }
    /**拍照之后处理返回的照片*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed result clears hasimg and re-enables the avatar button.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 2://拍照之后返回的结果
                    if(img_url!=null) {
                        File image = new File(img_url);
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                            // Points pictureUri at the captured file so cropPhoto crops it and
                            // writes the crop back over it.
                            pictureUri=FileProvider.getUriForFile(this,"com.weldetra.www.master.fileProvider",image);
                        }else{
                            pictureUri = Uri.fromFile(image);//拍照
                        }
                        cropPhoto(pictureUri);
                    }else{
                        hasimg=false;
                        add_tou_img.setEnabled(true);
                    }
                    break;
                case 3:
                    // The gallery image is cropped into whatever pictureUri holds at this point.
                    Uri imageUri = PictureUtil.getImageUri(this,data);
                    cropPhoto(imageUri);
                    break;
                case 102://剪裁完成后返回的结果
                    BufferedOutputStream bos=null;
                    try{
                        //获取裁剪后的图片，并保存至SD卡
                        InputStream in = getContentResolver().openInputStream(pictureUri);
                        Bitmap bit;
                        try{
                            bit = BitmapFactory.decodeStream(in);
                        }finally{
                            if(in != null) { in.close(); }
                        }
                        String status = Environment.getExternalStorageState();
                        if(status.equals(Environment.MEDIA_MOUNTED)){ //检查设备SD卡是否存在
                            File tempDir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs"); //在SD卡上创建存放图片的目录
                            if(!tempDir.exists()) { tempDir.mkdirs(); }
                            // The avatar is always saved as kxb_imgs/pz_touxiang.jpg on external
                            // storage, replacing any earlier one.
                            File mCurrentPhotoFile = new File(tempDir, "pz_touxiang.jpg");
                            img_url=mCurrentPhotoFile.getAbsolutePath();
                            bos = new BufferedOutputStream(new FileOutputStream(mCurrentPhotoFile));
                            boolean isSuccess = bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            if(isSuccess) {
                                // The stream is closed and nulled before the upload starts, so the
                                // finally block does nothing on this path.
                                bos.close();
                                bos = null;
                                //进行图片的上传操作。
                                pro=myUtil.ProgressBar(pro,this,"正在上传照片");
                                // The upload reply is handled in `hand`, which re-enables the
                                // button and saves the photo name on success.
                                MyHttpClient.upload_void_file(this, img_url, myApplication.getUser(this).getTokenId(), Constansss.upload_tou_img, hand,upimg_typeBean);
                            } else{
                                Toast.makeText(this,"保存图片出错，请重试",Toast.LENGTH_SHORT).show();
                                hasimg=false;
                                add_tou_img.setEnabled(true);
                            }
                        }else{
                            Toast.makeText(this,"设备SD卡状态异常，请检查手机内存卡是否可用！",Toast.LENGTH_LONG).show();
                            add_tou_img.setEnabled(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(this,"保存图片出错，请重试",Toast.LENGTH_SHORT).show();
                        hasimg=false;
                        add_tou_img.setEnabled(true);
                    }finally{
                        try{
                            if(bos != null) { bos.flush();}
                        }catch(IOException e){ e.printStackTrace();}
                        try{
                            if(bos != null){ bos.close();}
                        }catch(IOException e){ e.printStackTrace();}
                    }
                    break;
            }
        }else{
            hasimg=false;
            add_tou_img.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open password dialog so it does not outlive the activity.
        if(ad!=null){
            if(ad.isShowing()){
                ad.dismiss();
            }
            ad.cancel();
            ad=null;
        }
    }
    /*** 剪裁图片*/
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", pictureUri);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        // Each activity that can handle the crop Intent is granted read and write access to
        // pictureUri, since the crop screen writes its output there.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, pictureUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 102);
    }
}
