/*
 * Records a signed-in store's current state: display rating, four counts, a remark and typed
 * photos. It then sends the record first and the photos after it. The activity needs one of two
 * permissions and an existing sign-in record, otherwise it closes. A tap on submit posts the
 * record as JSON, and the success message from that post starts a background thread that uploads
 * each photo. Photos live in a shared map from file path to type code, which the camera result,
 * the delete buttons and the upload results all change. Each later retry sends only what is still
 * left in that map.
 */
package com.weldetra.www.master.myactivity.yewu.mendianxianzhuang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.CustomerPresent;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Mdxz extends Base_activity implements View.OnClickListener {

    LinearLayout black,clqk_line,tplx_line,tp_img_line;
    TextView clqk,pzlx,employee;
    /**
     * Registered in onCreate and unregistered in onDestroy; it closes the screen when the app
     * broadcasts an automatic sign-out.
     */
    BroadcastReceiver bro;
    ImageView clqk_img,pzlx_img;
    EditText pzsl,hjsl,lqsl,dtsl,bz;

    Button sctp;
    /**
     * Set to the record's cid once the record post succeeds; the upload thread sends it as "cid"
     * so each photo is tied to that record.
     */
    String key;
    ProgressDialog pro;
    Handler hand;
    AlertDialog dia;
    /**
     * Path of the photo currently being taken, written by the type dialog and read in
     * onActivityResult; it is static and is reset to null on every path that finishes the screen
     * here.
     */
    private static String img_url;
    /**
     * Type code of the pending photo: list index plus 51, so index 0 gives 51 and index 4 gives
     * 55, the same values getimgView labels.
     */
    int postion;
    /**
     * Pending photos keyed by file path with their type code; entries are added only after a photo
     * is saved and removed by the delete button or a successful upload, so what remains at message
     * 209 are the failures.
     */
    Map<String,Integer> map;
    CustomerDetail bean;
    CustomerPresent cus_bean;
    int js;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bro=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context,"您已离开签到门店，系统已帮您自动签退",Toast.LENGTH_LONG).show();
                img_url=null;
                Mdxz.this.finish();
            }
        };
        // Registration comes before the permission check, so every path through onCreate leaves a
        // receiver for onDestroy to unregister.
        registerReceiver(bro,new IntentFilter(myApplication.auto_Register_out));
        if(myUtil.checkQX(this, QuanXian.门店现状)||myUtil.checkQX(this, QuanXian.促销门店现状)){
            setContentView(R.layout.mdxz);
            // A null result means the user has not signed in to a store, and the screen is closed.
            bean = myUtil.checkRegister(this);
            if(bean!=null){
                cus_bean = new CustomerPresent();
                // The record id is a UUID with its hyphens removed (32 hex characters); it stays
                // the same for this screen, so a retry posts the record again under the same id.
                cus_bean.setCid(UUID.randomUUID().toString().replace("-", ""));
                cus_bean.setCustomer_id(bean.getScid());
            }else{
                Toast.makeText(this,"请先签到",Toast.LENGTH_SHORT).show();
                this.finish();
            }
            setview();
            map = new HashMap<>();
            // Created without a Looper on the main thread, so it runs there; every message
            // re-enables submit and closes the progress dialog before the switch.
            hand = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(sctp!=null)sctp.setEnabled(true);
                    myUtil.cancelPro(pro);
                    switch (msg.what){
                        case 10://网络错误
                            Toast.makeText(Mdxz.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 11://客户端错误
                            Toast.makeText(Mdxz.this, "客户端异常，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 12://服务器错误
                            Toast.makeText(Mdxz.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 209://图片全部提交完毕
                            // Example: if 3 photos were queued and 2 uploads succeeded, the map
                            // holds 1 entry and the toast reports 1 unsent picture.
                            js =  map.size();
                            if(js>0){
                                Toast.makeText(Mdxz.this,"有"+ js +"张图片未提交成功，请重新提交",
                                        Toast.LENGTH_SHORT).show();
                                // Rebuilding the thumbnail strip from the map leaves only the
                                // failed photos visible, and pressing submit again resends those.
                                updataimg();
                            }else{
                                Toast.makeText(Mdxz.this,"已提交",Toast.LENGTH_SHORT).show();
                                img_url=null;
                                Mdxz.this.finish();
                            }
                            break;
                        case 20://提交成功后上传图片
                            // String concatenation turns a null response object into the text
                            // "null" instead of throwing.
                            String s = "" + msg.obj;
                            if(myUtil.Http_Return_Check(Mdxz.this,s,true)){
                                // The key is taken from the record just accepted, so the photos
                                // are linked to it.
                                key = cus_bean.getCid();
                                upload_imgs();
                            }
                            break;
                    }
                }
            };
        }else{
            Toast.makeText(this,"您无权限使用该模块，请联系管理员",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Clears the strip and re-adds one thumbnail per map entry at index 0; HashMap iteration order
     * is unspecified, so the displayed order can differ from the shooting order.
     */
    private void updataimg() {
        tp_img_line.removeAllViews();
        for(String s : map.keySet()){
            int t = map.get(s);
            tp_img_line.addView(getimgView(s,t),0);
        }
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);black.setOnClickListener(this);
        clqk = (TextView) findViewById(R.id.clqk);
        clqk_img = (ImageView) findViewById(R.id.clqk_img);
        pzsl = (EditText) findViewById(R.id.pzsl);
        hjsl = (EditText) findViewById(R.id.hjsl);
        lqsl = (EditText) findViewById(R.id.lqsl);
        dtsl = (EditText) findViewById(R.id.dtsl);
        bz = (EditText) findViewById(R.id.bz);
        employee = (TextView) findViewById(R.id.employee);
        // A missing real name shows as empty text rather than "null".
        employee.setText(myApplication.getUser(this).getRealName()==null?"":myApplication.getUser(this).getRealName());
        clqk_line = (LinearLayout) findViewById(R.id.clqk_line);clqk_line.setOnClickListener(this);
        tplx_line = (LinearLayout) findViewById(R.id.tplx_line);tplx_line.setOnClickListener(this);
        pzlx = (TextView) findViewById(R.id.pzlx);
        pzlx_img = (ImageView) findViewById(R.id.pzlx_img);
        sctp = (Button) findViewById(R.id.sctp);sctp.setOnClickListener(this);
        tp_img_line = (LinearLayout) findViewById(R.id.tp_img_line);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                img_url=null;
                this.finish();
                break;
            case R.id.clqk_line:
                ArrayList<String> list = new ArrayList<>(Arrays.asList("非常好,较好,比较差,很差".split(",")));
                // While the picker is open the arrow uses img2, and the dismiss listener restores
                // img1.
                dia = myUtil.getdialog(W, H, dia, this, "陈列情况", list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object o = parent.getItemAtPosition(position);
                        clqk.setText(o.toString());
                        // Clearing dia after closing it keeps onDestroy from dismissing a dialog
                        // that is already gone.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        clqk_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                    }
                });
                // Swapped after the dialog is built; the dismiss listener above swaps it back.
                clqk_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
            case R.id.tplx_line:
                ArrayList<String> ll = new ArrayList<>(Arrays.asList("门头照片,形象陈列,排面陈列,堆头情况,其它".split(",")));
                dia = myUtil.getdialog(W, H, dia, this, "图片类型", ll, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object o = parent.getItemAtPosition(position);
                        pzlx.setText(o.toString());
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                        // Picking a type starts the camera at once with request code 1000, which
                        // onActivityResult matches; the returned path is where the photo will be
                        // written.
                        img_url = myUtil.tackPhoto(Mdxz.this, UUID.randomUUID().toString(), 1000);
                        // Example: choosing "堆头情况" at index 3 stores 54.
                        postion = position+51;
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pzlx_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                    }
                });
                pzlx_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
                break;
            case R.id.sctp:
                // The record is sent first; its success (message 20) starts the photo upload.
                cus_bean.setExhibit(clqk.getText().toString());
                cus_bean.setBreed_num(pzsl.getText().toString());
                cus_bean.setShelf_num(hjsl.getText().toString());
                cus_bean.setAdvent_num(lqsl.getText().toString());
                cus_bean.setHead_num(dtsl.getText().toString());
                cus_bean.setSmark(bz.getText().toString());
                // The body holds the login token and the record as JSON; the bean maps network,
                // client and server errors and success to handler codes 10, 11, 12 and 20.
                Map<String, String> mp = new HashMap<>();
                mp.put("tokenId", myApplication.getUser(this).getTokenId());
                mp.put("jsons", new Gson().toJson(cus_bean));
                // Submit stays disabled until the handler's next message, which blocks a second
                // post while one is in flight.
                sctp.setEnabled(false);
                pro = myUtil.ProgressBar(pro, this, "提交中……");
                MyHttpClient.Post_To_Url(this, mp, hand, Constansss.mdxz_from, new Net_Wrong_Type_Bean(10, 11, 12, 20));
                break;
        }
    }

    private void upload_imgs() {
        // With no photos only a hint is shown, although the record itself has already been posted.
        if(map.size()==0){
            Toast.makeText(this,"请先选择照片类型拍照",Toast.LENGTH_SHORT).show();
        }else{
            // The thread iterates this copy because uploadHandler removes entries from map on the
            // main thread during the loop.
            final Map<String,Integer> img_map = new HashMap<>();
            img_map.putAll(map);
            myUtil.cancelPro(pro);
            pro = new ProgressDialog(this);
            pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pro.setTitle("提交图片");
            pro.setIndeterminate(false);
            pro.setCancelable(false);
            pro.setMessage("正在上传图片信息……");
            pro.show();
            // The bar counts successful uploads; with 3 photos it runs from 0 to 3, and failures
            // leave it short of the maximum.
            pro.setMax(map.size());
            // Upload results use their own codes: 70 to 72 for errors and 80 for success;
            // uploadHandler acts only on 80.
            final Net_Wrong_Type_Bean img_type_bean = new Net_Wrong_Type_Bean(70, 71, 72, 80);
            new Thread(new Runnable() {
                int progress = 0;
                // Bound to the main looper so that deleting files, editing map and advancing the
                // bar all happen on the UI thread.
                Handler uploadHandler = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        if(msg.what==80){
                            // On success the local file is deleted and its path is dropped from
                            // map, so a retry does not send it again.
                            HashMap<String ,String > map0 = (HashMap<String, String>) msg.obj;
                            String s = "" + map0.get("s");
                            if(myUtil.Http_Return_Check(Mdxz.this,s,false)){//如果提交成功
                                try {
                                    File file = new File(map0.get("pn"));
                                    file.delete();
                                    map.remove(map0.get("pn"));
                                }catch (Exception e){
                                }
                                progress++;
                                pro.setProgress(progress);
                            }
                        }
                    }
                };

                @Override
                public void run() {
                    // One parameter map is reused for every photo: sid and cid stay fixed while
                    // flag is overwritten with each photo's type code.
                    Map<String,String> param = new HashMap<>();
                    String key = Mdxz.this.key;
                    param.put("sid", bean.getCid() + "");
                    param.put("cid", key);
                    for (String s : img_map.keySet()){
                        param.put("flag",img_map.get(s)+"");
                        String s2 = MyHttpClient.upload_file(Mdxz.this, s, myApplication.getUser(Mdxz.this).getTokenId(), param, Constansss.mdxz_img_upload, uploadHandler, img_type_bean, "jpg",false);
                        // Only a non-empty response is forwarded as message 80; an empty or null
                        // one leaves the photo in map as a failure.
                        if(s2!=null&&s2.length()>0){//将返回结果用消息方式交给handler处理，以免在子线程进行UI操作
                            HashMap<String,String > map0 = new HashMap<>();
                            map0.put("s",s2);map0.put("pn",s);
                            uploadHandler.obtainMessage(img_type_bean.getNonting(),map0).sendToTarget();
                        }
                    }
                 // The success messages this loop posted were queued on the same main looper
                 // earlier, so they are handled before 209 counts what is left in map.
                 hand.sendEmptyMessage(209);
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one passed to tackPhoto; a cancelled capture adds nothing.
        if(requestCode==1000&&resultCode==RESULT_OK){
            String s = SharedPreferencesUtil.getInstance(this).read("UserInfo");
            UserInfo bean1 = new Gson().fromJson(s, new TypeToken<UserInfo>() {
            }.getType());
            // A non-null sys023 setting other than "0" turns on the watermark; otherwise the photo
            // is only saved scaled to W and H.
            String sys023 = bean1.getSysSet().get("sys023");
            if(sys023!=null&&(!sys023.equals("0"))){
                // Watermark text joins store name, address, shot time and photographer with '#',
                // e.g. "StoreA#Road 1#拍照时间：…#拍照人：…".
                StringBuffer sb = new StringBuffer();
                sb.append(bean.getCname() + "#");
                sb.append(bean.getAddress() + "#");
                sb.append("拍照时间：" + myUtil.gettimeStr(new Date().getTime()) + "#");
                if(bean1!=null)sb.append("拍照人：" + (bean1.getRealName()==null?"":bean1.getRealName()));
                // A photo enters map and gets a thumbnail only if saving succeeded; inserting at
                // index 0 shows the newest first.
                if(myUtil.SaveImgWithWater(img_url,W,H,sb.toString())){
                    map.put(img_url,postion);
                    View v = getimgView(img_url, postion);
                    tp_img_line.addView(v,0);
                }
            }else{
                if(myUtil.SaveImg(img_url,W,H)){
                    map.put(img_url,postion);
                    View v = getimgView(img_url, postion);
                    tp_img_line.addView(v,0);
                }
            }
        }
    }

    /**
     * Builds one thumbnail row: a tap opens the full picture, delete removes the row, the map
     * entry and the file, and the label comes from the type code.
     */
    private View getimgView(final String path, final int type) {
        final View view = getLayoutInflater().inflate(R.layout.mdxz_img_item, null);
        ImageButton img = (ImageButton) view.findViewById(R.id.img);
        ImageButton dell = (ImageButton) view.findViewById(R.id.dell);
        TextView img_type = (TextView) view.findViewById(R.id.img_type);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, so a 4000x3000 photo
        // becomes 1000x750, one sixteenth of the pixels.
        options.inSampleSize = 4;//原来的1/4，节约内存
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        img.setImageBitmap(bmp);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUtil.showPic(Mdxz.this,path);
            }
        });
        dell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tp_img_line.removeView(view);
                // Removing the path from map keeps a deleted photo out of the next upload and out
                // of the failure count.
                map.remove(path);
                try {
                    File file = new File(path);
                    if(file.exists())file.delete();
                } catch (Exception e) {
                }
            }
        });
        // Codes 51 to 55 match the order of the type list; any other value leaves the label at its
        // layout default.
        switch (type){
            case 51:
                img_type.setText("门头照片");
                break;
            case 52:
                img_type.setText("形象陈列");
                break;
            case 53:
                img_type.setText("排面陈列");
                break;
            case 54:
                img_type.setText("堆头情况");
                break;
            case 55:
                img_type.setText("其它");
                break;
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A picker still open when the screen is destroyed is closed here before the receiver is
        // released.
        if(dia!=null){
            dia.dismiss();
            dia.cancel();
            dia = null;
        }
        unregisterReceiver(bro);
    }
}
