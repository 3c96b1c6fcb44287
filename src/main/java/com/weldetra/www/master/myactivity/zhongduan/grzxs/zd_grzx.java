/*
 * Personal-centre screen that shows the app version, the user's name and a round avatar, and opens
 * other screens from its rows. The avatar is looked up by a short file name taken from the user's
 * image URL. A cached copy is decoded at once. Otherwise it is downloaded on a background thread
 * into a folder on external storage, and hand gets 200 with the file path or 401. The back key is
 * held at this screen. A RESULT_OK from the account screen reloads the avatar. The version row
 * runs an XUpdate check whose JSON is turned into an UpdateEntity by the inner CustomUpdateParser.
 */
package com.weldetra.www.master.myactivity.zhongduan.grzxs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.APKUpdate;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.gywm;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_index;
import com.weldetra.www.master.util.myUtil;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.HashMap;

public class zd_grzx extends Base_activity implements View.OnClickListener{
    LinearLayout zhxx,fx,gg,bbsj,gywm,xptj;
    TextView bbh,e_name;
    Cicle_Image_View ry_tou;
    Handler hand;
    /**
     * Screen width and height in pixels, read from the default display in onCreate.
     */
    int W,H;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zd_grzx_layout);
        setview();
        DisplayMetrics m=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
         W=m.widthPixels;
         H=m.heightPixels;
        // Built after setview so ry_tou exists, and before settou because the download thread
        // posts its result here.
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 401:
                        Toast.makeText(zd_grzx.this,"门头照下载失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 4 keeps every fourth pixel in each direction, so a
                        // 2000x1600 photo decodes as 500x400, about one sixteenth of the memory.
                        options.inSampleSize = 4;
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(msg.obj.toString(), options);
                            if (bitmap!=null){
                                Toast.makeText(zd_grzx.this,"门头照下载完成",Toast.LENGTH_SHORT).show();
                                ry_tou.setImageBitmap(bitmap);
                            }else {
                                // A file that will not decode is deleted, so the next settou call
                                // will not find it as a cached copy, and then the same failure
                                // toast as 401 is shown.
                                new File(msg.obj.toString()).delete();
                                hand.sendEmptyMessage(401);
                            }
                        } catch (OutOfMemoryError e) {
                            // Only the toast is shown here; the downloaded file is kept on disk.
                            Toast.makeText(zd_grzx.this,"图片过大，不能显示",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        settou();
    }

    private void setview() {
        zhxx=(LinearLayout)findViewById(R.id.zhxx);
        zhxx.setOnClickListener(this);
        fx=(LinearLayout)findViewById(R.id.fx);
        fx.setOnClickListener(this);
        gg=(LinearLayout)findViewById(R.id.gg);
        gg.setOnClickListener(this);
        bbh=(TextView)findViewById(R.id.bbh);
        bbh.setText("V"+ myUtil.getVersion(this));
        bbsj=(LinearLayout)findViewById(R.id.bbsj);
        bbsj.setOnClickListener(this);

        gywm=(LinearLayout)findViewById(R.id.gywm);
        gywm.setOnClickListener(this);
        xptj=(LinearLayout)findViewById(R.id.xptj);
        xptj.setOnClickListener(this);

        e_name=(TextView)findViewById(R.id.e_name);
        e_name.setText(""+ myApplication.getzdUser(this).getCname());

        ry_tou=(Cicle_Image_View)findViewById(R.id.ry_tou);
    }

    private void settou(){
        // With no image URL the avatar stays at its layout default and nothing is downloaded.
        if (myApplication.getzdUser(this).getImgurl()!=null&& myApplication.getzdUser(this).getImgurl().length()>0) {
            String url=myApplication.getzdUser(this).getImgurl();
            // Only the last 21 characters are used, both as the cache key and as the download file
            // name. For example, a 40-character URL keeps characters 19 to 39, and a URL of 21
            // characters or fewer is used whole.
            if (url.length() >21){
                url=url.substring(url.length()-21);
            }
            // A non-null result is used as a file path and decoded at once at the same quarter
            // scale as a downloaded image.
            String src=myUtil.hasImg(this,url);
            if (src!=null){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(src, options);
            ry_tou.setImageBitmap(bitmap);
            }else {
                // The download target is on external storage, so without mounted storage the user
                // is warned and no request is made.
                if (!Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(this, "设备SD卡状态异常，请检查手机内存卡是否可用！",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                final File filePath = new File(Environment
                        .getExternalStorageDirectory(), "kxb_imgs");// 下载路径
                // Creates the folder on the first download so the file below can be written.
                if (!filePath.exists()) {// 目录不存在创建
                    filePath.mkdirs();
                }
                final File file = new File(filePath, url);
                // The network call runs off the main thread, and its result only reaches the UI
                // through hand.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> mapps = new HashMap<String, String>();
                        int zt = MyHttpClient.load_file(zd_grzx.this,Constansss.zdtou_img,
                                myApplication.getzdUser(zd_grzx.this).getTokenId(),mapps, file);
                        // A zero return from load_file is treated as success, and any other value
                        // is reported as a failed download.
                        if (zt == 0) {
                            hand.obtainMessage(200,file.getAbsolutePath()).sendToTarget();
                        }else {
                            hand.obtainMessage(401).sendToTarget();
                        }
                    }
                }).start();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the activity does not take its default
        // back action from this screen.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 100 is the request code used when opening zd_grzx_xgmm. Only a RESULT_OK reply
            // re-reads the user and reloads the avatar.
            case 100:
                if (resultCode==RESULT_OK){
                    settou();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhxx:
                startActivityForResult(new Intent(this, zd_grzx_xgmm.class),100);
                break;
            case R.id.gg:
                startActivity(new Intent(this, gg.class));
                break;
            case R.id.xptj:
                startActivity(new Intent(this, xinpin_index.class).putExtra("tag",false));
                break;
            case R.id.fx:
                // Sends a plain-text share through the system chooser, so the user picks the
                // target app.
                Intent ins=new Intent();
                ins.setAction(Intent.ACTION_SEND);
                ins.putExtra(Intent.EXTRA_TEXT,"最强大的快销管理软件，据说这个不要钱，你也赶紧试试吧，点击链接http://m.download.example下载吧");
                ins.setType("text/plain");
                startActivity(Intent.createChooser(ins, "分享给好友"));
                break;
            case R.id.gywm:
                startActivity(new Intent(this, gywm.class));
                break;
            case R.id.bbsj:
                // Sends the current version name as vno with the fixed flag and type params. The
                // reply is parsed by CustomUpdateParser.
                XUpdate.newBuild(this)
                        .updateUrl(Constansss.shengji)
                        .param("flag", "1")
                        .param("vno",myUtil.getVersion(this))
                        .param("type","2")
                        .updateParser(new CustomUpdateParser())
                        .update();

                break;
        }
    }
    /**
     * Maps the update server's JSON to an UpdateEntity. Any reply that is not status "200" with a
     * data object gives null. An update is offered only when the server's v_number is above the
     * installed version code: server 12 against installed 11 offers it, and 11 against 11 does
     * not. The data status "1" makes it forced, and it can never be ignored.
     */
    public class CustomUpdateParser implements IUpdateParser  {
        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            Log.e("UpdateParser", "parseJson: " + json);
            APKUpdate apk = GsonUtil.GsonToBean(json, APKUpdate.class);
            if (apk!=null&&apk.getStatus().equals("200")&&apk.getData()!=null) {
                return new UpdateEntity()
                        .setHasUpdate(apk.getData().getV_number()> UpdateUtils.getVersionCode(zd_grzx.this))
                        .setForce(apk.getData().getStatus().equals("1"))//0：不需要强制 1：强制
                        .setIsIgnorable(false)
                        .setVersionCode((int)apk.getData().getV_number())
                        .setVersionName(apk.getData().getV_name())
                        .setUpdateContent(apk.getData().getContents())
                        .setDownloadUrl(apk.getData().getFile_path())
                        .setIsAutoInstall(true).setSize(40000);
            }else {
                return null;
            }

        }
    }
}
