/*
 * Shows a payment QR code for a document and polls the server until the payment is reported.
 * onCreate reads the extras, fills the amount and document number, builds the Handler hand, then
 * calls getdata to request the code. On code 200 the handler reads scanUrl, draws it with
 * createQRcodeImage and starts a Timer that calls getResultdata every 2 seconds. The status
 * replies come back as code 201. A status of "1" switches the view to the paid state and cancels
 * the timer. The fields timer and destroyed are shared between the handler and onDestroy, so
 * polling stops once the screen is gone.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

public class PayActivity extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    private TextView dh,money;
    private ImageView im1;
    private  int w;
    private  int h;
    String url;
    private double moneyNum;
    private String csid;
    private String formid;
    private String cid;
    private String type;
    Handler hand;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url="";
        cid=getIntent().getStringExtra("cid");
        csid=getIntent().getStringExtra("csid");
        formid=getIntent().getStringExtra("formid");
        moneyNum=getIntent().getDoubleExtra("money",0);
        type=getIntent().getStringExtra("type");
        setContentView(R.layout.pay_activity_layout);
         setview();
        // Assigned before getdata below, because getdata hands this Handler to Post_To_Url as its
        // reply target.
        hand=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 200:
                        myUtil.cancelPro(pro);
                        Map returnmap = myUtil.Http_Return_Check(PayActivity.this,
                                msg.obj.toString(), new TypeToken<Map>() {
                                },
                                true);
                        // If the screen was destroyed while the request was in flight, no QR code
                        // is drawn and no timer is started.
                        if (returnmap != null && !destroyed) {
                            // A missing scanUrl becomes "", and createQRcodeImage then leaves the
                            // image unchanged.
                            url = (returnmap.get("scanUrl") == null ? "" : returnmap.get("scanUrl").toString());
                            dh.setText("单据编号：" + (returnmap.get("formid") != null ? returnmap.get("formid").toString() : ""));
                            createQRcodeImage(url);
                            //开启定时器，每隔两秒刷新一次
                            timer = new Timer();
                            // TimerTask runs on the Timer's own thread, so getResultdata is called
                            // off the main thread. Its reply comes back through hand.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    getResultdata();
                                }
                            }, 2000, 2000);
                        }
                        break;
                    case 201:
                        String returnmap2 = myUtil.Http_Return_Check2(PayActivity.this,msg.obj.toString() ,true);
                        if (returnmap2!= null) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Log.e("pay",formatter.format(new Date()));
                            // Any status other than "1" leaves the QR code showing, and polling
                            // continues.
                            if(returnmap2.equalsIgnoreCase("1")) {
                                //已支付
                                im1.setImageResource(R.drawable.success);
                                // Size is set in raw pixels, 200 by 200.
                                ViewGroup.LayoutParams lp = im1.getLayoutParams();
                                lp.width = 200;
                                lp.height = 200;
                                im1.setLayoutParams(lp);
                                money.setTextColor(getResources().getColor(R.color.giftcolor));
                                money.setText("已付金额：" + moneyNum + "（元）");
                                // Stops the polling, so no further status requests are sent after
                                // payment.
                                timer.cancel();
                            }
                        }
                        break;
                }
            }
        };
        getdata();
    }
    private void setview() {
        money= (TextView) findViewById(R.id.money);
        dh= (TextView) findViewById(R.id.dh);
        money.setText("应付金额："+moneyNum+"（元）");
        dh.setText("单据编号："+formid);
        black= (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
    }
    public void createQRcodeImage(String url) {
        im1=(ImageView)findViewById(R.id.imageView);
        // Width and height both come from imgh, so the code is always square.
        w=(int)this.getResources().getDimension(R.dimen.imgh);
        h=(int)this.getResources().getDimension(R.dimen.imgh);
        if(url!=null&&!"".equals(url)&&url.length()>=1){
            try {
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 图像数据转换，使用了矩阵转换
                BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, w, h, hints);
                // Pixels are stored row by row at index y*w+x. With w=300, the module at x=5, y=2
                // lands at index 605. Set modules become opaque black and all others opaque white.
                int[] pixels = new int[w * h];
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (bitMatrix.get(x, y))
                            pixels[y * w + x] = 0xff000000;
                        else
                            pixels[y * w + x] = 0xffffffff;
                    }
                }
                // 生成二维码图片的格式，使用ARGB_8888
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // The stride is w, matching the row-major layout of the pixel array.
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                im1.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("pay keydown","111="+event.getKeyCode());
        System.out.println("onKeyDown");
        // Only logs the key. Back and other keys then get the default behaviour.
        return super.onKeyDown(keyCode, event);
    }
    private  void getdata(){
        // Closed only in the handler's 200 branch.
        pro= myUtil.ProgressBar(pro,this,null);
        Map<String,String > mm=new HashMap<>();
        mm.put("tokenId", myApplication.getUser(this).getTokenId());
        mm.put("csid",csid);
        mm.put("formid",formid);
        // The amount is sent in Double's string form. A missing "money" extra defaults to 0 and is
        // sent as "0.0".
        mm.put("money",moneyNum+"");
        mm.put("type",type);
        mm.put("cid",cid);
        MyHttpClient.Post_To_Url(this,mm,hand, Constansss.jdGetCode,new Net_Wrong_Type_Bean());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set so that a code reply arriving after destruction does not start a new timer.
        destroyed = true;
        // timer is null if no code reply was ever handled.
        if (timer != null) timer.cancel();
    }
    private Timer timer;
    private boolean destroyed;
    private ScheduledExecutorService scheduledExecutorService;
    /*
    * 查询状态
     */
    private  void getResultdata(){
        Map<String,String> mm=new HashMap<>();
        mm.put("tokenId",myApplication.getUser(this).getTokenId());
        mm.put("formid",formid);
        mm.put("cid",cid);
        mm.put("type",type);
        // The last value, 201, matches the handler's status case. That keeps status replies apart
        // from the code reply handled under 200. The handler has no cases for 401, 402 or 403, so
        // those messages are ignored.
        MyHttpClient.Post_To_Url(this,mm, hand, Constansss.jdQueryStatus, new Net_Wrong_Type_Bean(401,402,403,201));
    }
}
