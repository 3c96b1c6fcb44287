/*
 * Lets the user compose a post for the location passed in the "loc" extra, with text, photos from
 * the camera or gallery, and picked users to mention, then submits it. When photos are pending,
 * submitting first uploads each one on a background thread, tagged with the post's random cid.
 * Then hand's case 209 either reshows the photos that failed or sends the JSON bean. pic_names is
 * the shared list of pending paths: the pickers add to it, delete buttons and confirmed uploads
 * remove from it, and case 209 reads it to pick the next step. Every message hand handles first
 * clears the progress dialog and re-enables the submit button.
 */
package com.weldetra.www.master.myactivity.public_activity.ppq;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.ppq.ppq_add_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ppq_add extends Base_activity implements View.OnClickListener {

    private LinearLayout black,add,et_line,img_line;
    private EditText cont;
    private TextView et,location;
    private Handler hand;
    private ProgressDialog pro;
    private android.app.AlertDialog dia;
    /**
     * The required location text from the starting intent; it fills both tjbean's address and the
     * location label.
     */
    private String loc;
    /**
     * Static, so this camera target path is shared by all instances and is still there when
     * onActivityResult reads it after the camera returns.
     */
    private static String now_pz_img_url;
    private ppq_add_bean tjbean;
    /**
     * Pending photo paths still to upload; static, but replaced by a new empty list in each
     * onCreate.
     */
    private static ArrayList<String> pic_names;
    /**
     * Users picked for mention, in pick order, which also sets the order of ids and @ names in the
     * post.
     */
    private List<UserInfo> users;
    /**
     * Paths of photos this screen took with the camera. Only these files are deleted locally.
     */
    private ArrayList<String> pz_imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppq_add_layout);
        // The screen closes at once when the "loc" extra is missing or empty, before hand, tjbean
        // or the views exist.
        loc = getIntent().getStringExtra("loc");
        if (TextUtils.isEmpty(loc)){
            finish();
            return;
        }
        // A Handler built with no Looper binds to the thread running onCreate, the main thread.
        // Both the post reply and the upload thread's 209 are handled here.
        hand = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                add.setEnabled(true);
                switch (msg.what){
                    case 200:
                        if (myUtil.Http_Return_Check(ppq_add.this, msg.obj.toString(), true)) {
                            // RESULT_OK tells the caller the post succeeded.
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 401:
                        Toast.makeText(ppq_add.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(ppq_add.this,"请求参数异常",Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(ppq_add.this,"服务器错误",Toast.LENGTH_SHORT).show();
                        break;
                    // 209 comes from upload_imgs once every snapshot path has been tried, and
                    // paths still in pic_names were not confirmed. Their tiles are rebuilt after a
                    // fresh add tile, each inserted at index 0, so pending [a, b] lays out as b,
                    // a, add tile. With nothing left, the post body is sent.
                    case 209:
                        if (pic_names.size()>0){
                            Toast.makeText(ppq_add.this,"您有"+pic_names.size()+"张图片未上传成功，请重新提交",Toast.LENGTH_SHORT).show();
                            img_line.removeAllViews();
                            img_line.addView(getimgView(null));
                            for (String aa:pic_names){
                                View v=getimgView(aa);
                                img_line.addView(v,0);
                            }
                        }else {
                            img_line.removeAllViews();
                            upload_data();
                        }
                        break;
                }
            }
        };
        // The bean is built once per screen, so a retry after a failed image batch reuses the same
        // cid.
        tjbean = new ppq_add_bean();
        tjbean.setAddress(loc);
        tjbean.setType(1);
        // A random UUID with its dashes removed, 32 hex characters, sent with every image upload
        // and inside the posted JSON.
        tjbean.setCid(UUID.randomUUID().toString().replace("-",""));
        pic_names = new ArrayList<>();
        users = new ArrayList<>();
        setview();
    }

    private void setview() {
        black =findViewById(R.id.black);
        black.setOnClickListener(this);
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
        cont = findViewById(R.id.cont);
        img_line = findViewById(R.id.img_line);
        View v=getimgView(null);
        img_line.addView(v);
        et = findViewById(R.id.et);
        et.setOnClickListener(this);
        et_line = findViewById(R.id.et_line);
        location = findViewById(R.id.location);
        location.setText(loc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.add:
                // Submitting needs text or at least one pending photo; whitespace-only text passes
                // this check, though upload_data trims it.
                if (TextUtils.isEmpty(cont.getText()) && pic_names.size()==0){
                    Toast.makeText(ppq_add.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    if (pic_names.size()>0){
                        upload_imgs();
                    }else {
                        upload_data();
                    }
                    // The button stays disabled until hand handles a message, which blocks a
                    // second submit while one is running.
                    add.setEnabled(false);
                }
                break;
            case R.id.et:
                // Request code 123 returns a picked UserInfo in the "bean" extra, which becomes a
                // mention chip.
                startActivityForResult(new Intent(ppq_add.this, zdy_lc_ry_select.class), 123);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the progress and picker dialogs here keeps them from outliving the activity's
        // window.
        super.onDestroy();
        myUtil.cancelPro(pro);
        if (dia!=null&&dia.isShowing()){
            dia.dismiss();
            dia.cancel();
        }
    }

    /**
     * Builds one photo tile. A null or empty path gives the add tile that opens the source picker;
     * any other path is shown as a thumbnail with a delete button. Returns null when the file
     * cannot be decoded.
     */
    private View getimgView(final String img_src) {
        final View v=getLayoutInflater().inflate(R.layout.jingpin_img_item,null);
        final ImageButton iv= v.findViewById(R.id.img);
        final ImageButton dell=v.findViewById(R.id.dell);
        if (img_src==null||img_src.length()==0){
            iv.setBackgroundResource(R.drawable.pz_img_select);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dia= myUtil.getdialog(W,H,dia,ppq_add.this,
                            "添加照片",
                            new ArrayList<>(Arrays.asList("打开照相机","从相册选取","取消")),
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    switch (i){
                                        case 0:
                                            // Option 0 launches the camera and keeps the target
                                            // path in now_pz_img_url, which onActivityResult reads
                                            // under request code 1.
                                            now_pz_img_url= myUtil.tackPhoto(ppq_add.this,UUID.randomUUID().toString(),1);
                                            dia.dismiss();
                                            dia.cancel();
                                            dia=null;
                                            break;
                                        case 1:
                                            // Option 1 opens an image picker; the chosen Uri comes
                                            // back under request code 2.
                                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                            startActivityForResult(intent,2);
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
                }
            });
            dell.setVisibility(View.GONE);
            return v;
        }else {
            BitmapFactory.Options opt=new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000 photo
            // becomes a 1000x750 thumbnail.
            opt.inSampleSize=4;
            Bitmap bm=BitmapFactory.decodeFile(img_src,opt);
            if (bm!=null){
                iv.setImageBitmap(bm);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myUtil.showPic(ppq_add.this,img_src);
                    }
                });
                dell.setVisibility(View.VISIBLE);
                dell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting a photo removes its tile, drops its path from the pending list,
                        // and deletes the local file when the camera created it.
                        img_line.removeView(v);
                        ppq_add.pic_names.remove(img_src);
                        try {
                            File f=new File(img_src);
                            if (f!=null&&f.exists()&&pz_imgs.contains(img_src)){
                                f.delete();
                            }
                        }catch (Exception e){}
                    }
                });
                return v;
            }
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, gallery or user pick leaves the screen
        // unchanged.
        switch (resultCode){
            case RESULT_OK:
                // A camera photo is kept only if myUtil.SaveImg returns true for it at W by H. It
                // then goes into both pic_names and pz_imgs, which lets upload or delete remove
                // the file.
                if (requestCode==1){
                    if (now_pz_img_url!=null){
                        if (myUtil.SaveImg(now_pz_img_url,W,H)){
                            View v=getimgView(now_pz_img_url);
                            img_line.addView(v,0);
                            pic_names.add(now_pz_img_url);
                            pz_imgs.add(now_pz_img_url);
                        }
                        // Returning keeps a camera result from reaching the later checks; with a
                        // null now_pz_img_url, request 1 reaches them and matches neither.
                        return;
                    }
                }
                if (requestCode==2){
                    try {
                        Uri imageFileUri = data.getData();
                        if (imageFileUri!=null){
                            // Gallery picks go into pic_names only, not pz_imgs, so deleting or
                            // uploading their tile leaves the picked file in place.
                            now_pz_img_url=myUtil.getRealPathFromURI(this,imageFileUri);
                            if (myUtil.SaveImg(now_pz_img_url,W,H)){
                                View v=getimgView(now_pz_img_url);
                                img_line.addView(v,0);
                                pic_names.add(now_pz_img_url);
                            }
                        }
                    } catch (Exception e) {}
                }else if (requestCode==123){
                    Serializable extra = data.getSerializableExtra("bean");
                    if (extra != null) {
                        UserInfo use = (UserInfo) data.getSerializableExtra("bean");
                        if (use != null) {
                            addzfview(use);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds a mention chip for a picked user. users.contains uses UserInfo's equals, so a repeat
     * pick that compares equal adds nothing. Tapping the chip removes both the user and the chip.
     */
    private void addzfview(final UserInfo use) {
        if (!users.contains(use)){
            users.add(use);
            final LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ppq_zf_textview_item, null);
            TextView textView = view.findViewById(R.id.text);
            textView.setText(TextUtils.isEmpty(use.getRealName()) ? "" : use.getRealName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    users.remove(use);
                    et_line.removeView(view);
                }
            });
            et_line.addView(view);
        }
    }

    private void upload_data() {
        pro=myUtil.ProgressBar(pro,this,"");
        String ids="";
        String texts="";
        for (UserInfo a : users) {
            ids += a.getEmp_id() + ",";
            texts+="@"+a.getRealName()+" ";
        }
        // Drops the trailing comma; with no users, ids stays empty and texts adds nothing to the
        // content.
        if (ids.length() >= 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (!TextUtils.isEmpty(ids)&& TextUtils.isEmpty(tjbean.getBtjid())){
            tjbean.setBtjid(ids);
        }
        // Content is set only on the first call, so a retry keeps the earlier text even if the
        // field was edited.
        if (TextUtils.isEmpty(tjbean.getContent())){
            tjbean.setContent(texts+cont.getText().toString().trim());
        }
        // This last assignment decides btjid, so it matches the current chips and is empty when
        // none remain.
        tjbean.setBtjid(ids);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("jsons", new Gson().toJson(tjbean));
        // The reply goes to hand, whose case 200 ends the screen with RESULT_OK when
        // Http_Return_Check accepts it.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.ppq_zf, new Net_Wrong_Type_Bean());
    }

    /**
     * Uploads every pending photo one after another on a new thread, then reports back through
     * hand's case 209.
     */
    private void upload_imgs() {
        // Working from a copy lets handss remove paths from pic_names on the main thread while the
        // upload loop walks the snapshot.
        final ArrayList<String> imgs=new ArrayList<>();
        imgs.addAll(pic_names);
        myUtil.cancelPro(pro);
        pro=new ProgressDialog(this);
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro.setTitle("提交图片");
        pro.setIndeterminate(false);
        pro.setCancelable(false);
        pro.setMessage("正在上传图片信息……");
        pro.show();
        // The maximum is the number of photos, and each message 80 moves the bar on by one.
        pro.setMax(imgs.size());
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // Every file is sent with the same cid as tjbean.
                map.put("cid", tjbean.getCid());
                for (String tem:imgs){
                    String return_message= MyHttpClient.upload_file(ppq_add.this,tem,
                            myApplication.getUser(ppq_add.this).getTokenId(),
                            map, Constansss.ppq_up_file,handss,
                            new Net_Wrong_Type_Bean(70,71,72,80),"jpg",false);
                    // Only a non-empty reply that Http_Return_Check accepts makes this loop post
                    // message 80 with the path.
                    if (!TextUtils.isEmpty(return_message)){
                        if (myUtil.Http_Return_Check(ppq_add.this, return_message, false)) {
                            handss.obtainMessage(80,tem).sendToTarget();
                        }
                    }
                }
                // The half-second pause delays message 9 after the last upload; handss then
                // forwards it to hand as 209.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handss.sendEmptyMessage(9);
            }

            // Counts uploads shown on the bar; only handss changes it, on the main thread.
            int progress=0;
            // Bound to the main looper, so the upload thread can post to it while list, file and
            // dialog changes stay on the main thread.
            Handler handss=new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {
                    switch (msgs.what){
                        case 80:
                            if (msgs.obj!=null){
                                try {
                                    // Removes the uploaded path and deletes its local file when the
                                    // camera created it. The progress bar moves only on a success.
                                    boolean remove = ppq_add.pic_names.remove("" + msgs.obj.toString());
                                    if (remove&&pz_imgs.contains(msgs.obj.toString())){
                                        File f=new File(""+msgs.obj.toString());
                                        f.delete();
                                    }
                                }catch (Exception e){}
                                // The bar moves for every message 80 that carries a path, even if
                                // the removal above threw.
                                pro.setProgress(++progress);
                            }
                            break;
                        case 9:
                            hand.sendEmptyMessage(209);
                            break;
                    }
                }
            };
        });
        t.start();
    }
}
