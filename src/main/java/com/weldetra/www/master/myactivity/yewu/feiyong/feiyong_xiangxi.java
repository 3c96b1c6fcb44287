/*
 * Shows the details of one customer expense record passed in the Intent, and lets the user view
 * its photos, mark it settled and print it. setview fills the screen from the record and sends a
 * request for the list of photo paths. The reply comes back through the shared Handler hand, which
 * also handles the reply to the settle request. Each photo tile keeps a state tag; tapping the
 * tile either downloads the file on a worker thread, with progress sent through the tile's own
 * Handler, or opens the saved picture. Printing goes through the Bluetooth base class, which calls
 * printData with a copy count limited to between 1 and 3.
 */
package com.weldetra.www.master.myactivity.yewu.feiyong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CustomerExpenseGoods;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * The activity uses the Bluetooth connection from its base class and overrides printData, so the
 * print button sends this record to the connected printer.
 */
public class feiyong_xiangxi extends BaseBluetooth_activity implements View.OnClickListener {

    LinearLayout black ;
    LinearLayout lc ;
    TextView lcxx ;
    /**
     * The record from the "bean" extra. Its status is set to "1" locally after a successful
     * settle, so the screen matches the server without reloading.
     */
    CashExpenses bean ;
    String cus ;
    Button bt_jiesuan ;
    /**
     * Receives the replies to both server requests in this activity and tells them apart by
     * msg.what: 200 is the photo list, 201 is the settle result, and 401 to 403 are errors.
     */
    Handler hand ;
    ProgressDialog pro ;//进度条
    TextView dj ,hj,tot_money,tot_num ;
    LinearLayout totLine,select_goods_list,je_line,hw_line,lc_img_line ;
    TextView zfxs,je ,zt ,dh,cus_name,began_date,end_date,zy ,e_name ,lx;
    /**
     * Holds system setting "sys025". When it is "1", goods offsets show the unit price, line
     * totals and the overall totals; any other value hides them.
     */
    private String feePrice ;
    private PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feiyong_xiangxi_layout);
        // Both extras are required. finish() does not stop onCreate, so the else branch is what
        // keeps setview from reading a null bean or name.
        bean = (CashExpenses) getIntent().getSerializableExtra("bean") ;
        cus =  getIntent().getStringExtra("cus_name") ;

        if(bean==null || cus ==null){
            finish();
        }else{
            // Created on the main thread inside onCreate, so handleMessage runs on the UI thread
            // and can change views directly.
            hand = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    //进度条
                    myUtil.cancelPro(pro) ;
                    // The progress dialog is cancelled before the switch, so every reply,
                    // including an error, clears the loading dialog.
                    switch (msg.what){
                        case 200 :
                            List<String> ss ;
                            if(myApplication.isDebug){
                                // "$" replaces path separators before parsing: each doubled
                                // backslash in debug mode, each forward slash otherwise. loadimg
                                // turns "$" back into the matching separator.
                                ss = myUtil.Http_Return_Check(feiyong_xiangxi.this,""+msg.obj.toString().replace("\\\\","$"),new TypeToken<List<String>>(){},true) ;
                            }else{
                                ss = myUtil.Http_Return_Check(feiyong_xiangxi.this,""+msg.obj.toString().replace("/","$"),new TypeToken<List<String>>(){},true) ;
                            }
                            // Paths shorter than 22 characters make getPhotoView return null, and
                            // those paths get no tile.
                            if(ss!=null && ss.size()>0){
                                for (String s : ss) {
                                    View v = getPhotoView(s) ;
                                    if(v!=null){
                                        lc_img_line.addView(v);
                                    }
                                }
                            }
                            break ;
                        case 201 :
                            // Only a reply that passes the check changes the status. Hiding the
                            // button stops a second settle request for the same record.
                            if(myUtil.Http_Return_Check(feiyong_xiangxi.this, ""+msg.obj.toString(),true)){
                                bean.setStatus("1");
                                zt.setText("已结清");
                                bt_jiesuan.setVisibility(View.GONE);
                            }
                            break ;
                        // Each of the three error codes shows a toast and closes the screen,
                        // because the details cannot be trusted to be complete.
                        case 401 :
                            Toast.makeText(feiyong_xiangxi.this,"网络连接异常,重试",Toast.LENGTH_SHORT).show();
                            finish();
                            break ;
                        case 402 :
                            Toast.makeText(feiyong_xiangxi.this,"请求参数异常,请重试",Toast.LENGTH_SHORT).show();
                            finish();
                            break ;
                        case 403 :
                            Toast.makeText(feiyong_xiangxi.this,"服务器错误,请重试",Toast.LENGTH_SHORT).show();
                            finish();
                            break ;
                    }
                }
            } ;
            setview();
        }
    }

    /**
     * Runs only after hand exists, because the photo-list request at the end of this method sends
     * its reply to hand.
     */
    private void setview() {

        // A missing setting falls back to "0", so the equals("1") check below never runs on null.
        feePrice = myApplication.getUser(this).getSysSet().get("sys025");
        if(feePrice == null){
            // 默认为 0
            feePrice = "0";
        }

        black = this.findViewById(R.id.black);
        black.setOnClickListener(this);
        lc = this.findViewById(R.id.lc);
        lcxx = findViewById(R.id.lcxx);
        bt_jiesuan = (Button) findViewById(R.id.bt_jiesuan);
        dj = findViewById(R.id.dj);
        hj = findViewById(R.id.hj);
        tot_money = findViewById(R.id.tot_money);
        tot_num = findViewById(R.id.tot_num);
        totLine = findViewById(R.id.totLine);
        // The flow section is hidden when there is no flow id. The lcxx click handler is
        // registered only otherwise, so onClick's lcxx case always has an id to pass.
        if(bean.getApplyflow_id()==null||bean.getApplyflow_id().length()==0){
            lc.setVisibility(View.GONE);
        }else{
            //流程详细
            lcxx.setOnClickListener(this);
        }

        zfxs = findViewById(R.id.zfxs);
        je_line = findViewById(R.id.je_line);
        hw_line = findViewById(R.id.hw_line);

        // Pay types "0", "2" and "3" show the money line, and "1" shows the goods list. Any other
        // value leaves both lines as the layout sets them. A null amount shows "0" with no unit.
        if ("0".equals(bean.getPay_type())) {
            zfxs.setText("现金支付");
            je_line.setVisibility(View.VISIBLE);
            je = findViewById(R.id.je);
            je.setText(bean.getMoney() != null ? (bean.getMoney() + "元") : "0");
            hw_line.setVisibility(View.GONE);
        } else if ("2".equals(bean.getPay_type())) {
            zfxs.setText("冲抵欠款");
            je_line.setVisibility(View.VISIBLE);
            je = findViewById(R.id.je);
            je.setText(bean.getMoney() != null ? (bean.getMoney() + "元") : "0");
            hw_line.setVisibility(View.GONE);
        } else if ("3".equals(bean.getPay_type())) {
            zfxs.setText("冲抵预收");
            je_line.setVisibility(View.VISIBLE);
            je = findViewById(R.id.je);
            je.setText(bean.getMoney() != null ? (bean.getMoney() + "元") : "0");
            hw_line.setVisibility(View.GONE);

        } else if ("1".equals(bean.getPay_type())) {
            zfxs.setText("货物冲抵");
            je_line.setVisibility(View.GONE);
            hw_line.setVisibility(View.VISIBLE);
            select_goods_list = findViewById(R.id.select_goods_list);
            // gettotNums returns a double, so the count shows with a decimal; for example, amounts
            // 2 and 3 show as "5.0".
            if (feePrice.equals("1")) {
                dj.setVisibility(View.VISIBLE);
                hj.setVisibility(View.VISIBLE);
                totLine.setVisibility(View.VISIBLE);
                tot_money.setText(bean.getTotal_price0()+"");
                tot_num.setText((bean.getGoodsList() != null ? gettotNums() : 0)+"");
            }
            if (bean.getGoodsList() != null) {
                for (CustomerExpenseGoods g : bean.getGoodsList()) {
                    // Each goods row is built with feePrice, so the row hides or shows prices the
                    // same way as the total line. The long-click listener returns false, so it
                    // does not consume the long press.
                    select_goods_list.addView(yw_util.getview2(feiyong_xiangxi.this, g, feePrice, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    }));
                }
            }
        }

        zt = findViewById(R.id.zt);
        // Status "1" or "3" counts as settled and "2" as voided. Any other status, including null,
        // counts as unsettled and is the only case that shows the settle button. For those
        // records, an isps value of "1" to "3" replaces the text with the delivery stage.
        if("1".equals(bean.getStatus())||"3".equals(bean.getStatus())){
            zt.setText("已结清");
        }else if ("2".equals(bean.getStatus())) {
            zt.setText("已作废");
        } else {
            zt.setText("未结清");
            bt_jiesuan.setVisibility(View.VISIBLE);
            bt_jiesuan.setOnClickListener(this);
            //    商品是否配货 操作字段
            if("1".equals(bean.getIsps()))
                zt.setText("等待配货");
            if("2".equals(bean.getIsps()))
                zt.setText("已配货");
            if("3".equals(bean.getIsps()))
                zt.setText("已装车");
        }

        dh = findViewById(R.id.dh);
        dh.setText(bean.getFormid());

        cus_name = findViewById(R.id.cus_name);
        cus_name.setText(cus);

        began_date = findViewById(R.id.began_date);
        // Both dates are stored as millisecond strings and are formatted by gettime, which gives
        // "" for missing or non-numeric values.
        began_date.setText(gettime(bean.getBegintime()));

        end_date = findViewById(R.id.end_date);
        end_date.setText(gettime(bean.getEndtime()));

        zy = findViewById(R.id.zy);
        zy.setText(bean.getMark());

        e_name = findViewById(R.id.e_name);
        e_name.setText(bean.getCreater());

        lx = findViewById(R.id.lx);
        lx.setText(bean.getStype_name()+"");

        lc_img_line = findViewById(R.id.lc_img_line);
        //--------------------------------------------------加载费用图片
        pro = myUtil.ProgressBar(pro, this, "加载费用照片信息……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("sid", bean.getCid());
        // The photo list is looked up with sid set to this record's cid and flag "3".
        map.put("flag", "3");
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.fileList, new Net_Wrong_Type_Bean());

        //-----------------------------打印使用的按钮
        //打印连接
        Button cn = findViewById(R.id.print_connect);
        // Each print control is null-checked, so a layout without the print bar still works.
        if(cn!=null){
            cn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { show_blue_alert(); }
            });
        }
        final TextView dy_fs = findViewById(R.id.dy_fs);
        //print打印减
        TextView jian = findViewById(R.id.dy_jian);
        if(jian!=null){
            jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Decrementing stops at 1, and unreadable text resets to "1"; for example,
                        // 1 becomes 0 and is clamped back to 1.
                        int s = Integer.parseInt(dy_fs.getText().toString().trim());
                        s--;
                        if(s<1) s = 1 ;
                        dy_fs.setText(s+"");
                    }catch (Exception e){
                        dy_fs.setText("1");
                    }
                }
            });
        }
        //print打印加
        TextView dy_jia = findViewById(R.id.dy_jia);
        if(dy_jia!=null){
            dy_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int s = Integer.parseInt(dy_fs.getText().toString().trim());
                        s++;
                        // Incrementing stops at 3; for example, 3 becomes 4 and is clamped back to
                        // 3.
                        if(s>3) s = 3 ;
                        dy_fs.setText(s+"");
                    }catch (Exception e){
                        dy_fs.setText("1");
                    }
                }
            });
        }
        //打印
        Button print = findViewById(R.id.print);
        if(print!=null){
            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the copy-count text cannot be parsed, fs stays at 1. The plus and minus
                    // handlers keep the text between 1 and 3.
                    int fs = 1 ;
                    try {
                        fs = Integer.parseInt(dy_fs.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    printData(fs);
                }
            });
        }
        //-----------------------------end 打印使用的按钮  打印功能见 printData();
    }

    /**
     * Adds up every goods amount in an int, so the caller must check that the goods list is not
     * null, as setview does.
     */
    public double gettotNums() {
        int tmp = 0 ;
        for (CustomerExpenseGoods g :bean.getGoodsList()) {
            tmp+=g.getAmount();
        }
        return tmp;
    }

    /**
     * Parses an epoch-millisecond string through BigDecimal, so "8.64E7" is also accepted;
     * longValue drops any fraction. The date is formatted as yyyy-MM-dd in the device time zone;
     * for example, "86400000" gives "1970-01-02" in UTC. A null or non-numeric string throws
     * inside the try, and the method returns "".
     */
    private String gettime(String begintime) {
        try{
            BigDecimal bigDecimal = new BigDecimal(begintime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date(bigDecimal.longValue());
            return simpleDateFormat.format(date);
        }catch (Exception e){
            return  "" ;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black :
                finish();
                break ;
            case R.id.lcxx :
                Intent intent = new Intent(this, my_ty_lc_xiangxi.class);
                intent.putExtra("id",bean.getApplyflow_id());
                intent.putExtra("nm"," ");
                startActivity(intent);
                break ;
            case R.id.bt_jiesuan :
                // Cancel does nothing. Only OK posts the settle request with the record's cid. The
                // codes 401, 402, 403 and 201 route the reply into hand, whose 201 case marks the
                // record settled.
                promptDialog = new PromptDialog(this);
                PromptButton okButton = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        Map<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(feiyong_xiangxi.this).getTokenId());
                        map.put("cid", bean.getCid());
                        MyHttpClient.Post_To_Url(feiyong_xiangxi.this, map, hand, Constansss.payCustomerExpenses, new Net_Wrong_Type_Bean(401,402,403,201));
                    }
                });
                PromptButton cancleButton = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                });
                okButton.setTextColor(Color.parseColor("#fb7550"));
                cancleButton.setTextColor(Color.parseColor("#fb7550"));
                okButton.setDelyClick(true);
                promptDialog.showWarnAlert("确定当前费用单已经结清？", cancleButton, okButton);
                break ;
        }
    }

    /**
     * Builds one photo tile whose tag holds its state: "0" means the picture can be shown, "1"
     * means it must be downloaded, and "-1" means a download is running. The local file name is
     * the last 21 characters of the path, which is why shorter paths are rejected.
     */
    private View getPhotoView(final String s) {
        if(s==null||s.length()<22) return null ;
        View vv = getLayoutInflater().inflate(R.layout.ty_lc_img_item, null);
        final ImageView img = vv.findViewById(R.id.img);
        final TextView tex = vv.findViewById(R.id.img_zt);
        //-----------------------------判断SDCard存在 并且 文件存在 且正确 没有则下载 成功之后 更改文字
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(this, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
            tex.setText("SD卡异常");
            return vv;
        }
        final File path = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
        if (!path.exists()) {
            path.mkdirs();
        }
        // A picture that already exists is shown without downloading it again.
        File f = new File(path, s.substring(s.length() - 21));
        if (f.exists()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // 缩小4倍后的图片
            o.inSampleSize = 4;
            Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath(),
                    o);
            // A file that exists but cannot be decoded is treated as not downloaded and can be
            // fetched again.
            if (b != null) {
                img.setImageBitmap(b);
                tex.setText("");
                img.setTag(f.getAbsolutePath());
                vv.setTag("0");;
            } else {
                vv.setTag("1");
            }
        } else {
            vv.setTag("1");
        }
        final View vvv = vv ;
        vv.setOnClickListener(
                new View.OnClickListener() {
                    // Each tile gets its own Handler, created on the main thread. Message -1 means
                    // failure, 1 means progress with arg1 as the number of chunks read, and 2
                    // means done with the file path in obj.
                    Handler handss = new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what){
                                case  -1 :
                                    tex.setText("下载失败，请重试");
                                    vvv.setTag("1");
									img.setImageResource(R.drawable.img_load_error);
                                    break ;
                                case 1 :
                                    tex.setText("已下载" + msg.arg1 + "K");
                                    break ;
                                case 2:
                                    tex.setText("已下载");
                                    vvv.setTag("0");
                                    img.setTag(msg.obj);
                                    BitmapFactory.Options o = new BitmapFactory.Options();
                                    // 缩小4倍后的图片
                                    o.inSampleSize = 4;
                                    // The downloaded file is decoded again here. If it cannot be
                                    // decoded, the tile goes back to "1" so a tap retries.
                                    Bitmap b = BitmapFactory.decodeFile(msg.obj.toString(),
                                            o);
                                    if(b!=null){
                                        img.setImageBitmap(b);
                                        tex.setText("");
                                        vvv.setTag("0");
                                    }else{
                                        vvv.setTag("1");
                                        tex.setText("下载失败，请重试");
                                        img.setImageResource(R.drawable.img_load_error);
                                    }
                                    break ;
                            }
                        }
                    } ;
                    @Override
                    public void onClick(View v) {
                        // The tag is set to "-1" before the thread starts, so further taps match
                        // neither branch while the download runs. This stops two threads from
                        // writing the same file.
                        if ("1".equals(v.getTag())) {
//                          文件 如果没有 选择下载
//                      '  0可查看  1 未下载 -1下载中 '
                            v.setTag("-1");
                            tex.setText("下载中");
                            final File path = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            // Uses the same name rule as above, so the downloaded file is found as
                            // already saved the next time the tile is built.
                            final File f = new File(path, s.substring(s.length() - 21));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    feiyong_xiangxi.this.loadimg(s, f, handss);
                                }
                            }).start();
                        } else if ("0".equals(v.getTag())) {
                                //                       1 图片都不存在 。 0可显示
                            myUtil.showPic(feiyong_xiangxi.this, img.getTag().toString());
                        }
                    }
                });

        return vv;
    }

    // 下载图片
    private void loadimg(String s, File f, Handler hand) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        //替换 一些字符
        if(myApplication.isDebug){
            // Reverses the separator replacement done when the list was parsed, so the server gets
            // the real path back.
            s= s.replace("$","\\") ;
        }else{
            s= s.replace("$","/") ;
        }
        try {
            String url = Constansss.downFile + "?tokenId=" + myApplication.getUser(this).getTokenId();
            // The path is URL-encoded because it is sent as a query value and can contain
            // separators and spaces.
            url = url + "&furl=" + URLEncoder.encode(s, "utf-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.connect();
            is = conn.getInputStream();
            fos = new FileOutputStream(f);
            byte[] b = new byte[1024];
            int len ;
            int count = 0 ;
            // Each read holds at most 1024 bytes, so the progress count is a rough size in K; for
            // example, a 3000-byte file is read in at least 3 chunks.
            while((len=is.read(b))>0){
                fos.write(b,0,len);
                fos.flush();
                count++ ;
                hand.obtainMessage(1,count,0).sendToTarget();
            }
            hand.obtainMessage(2,f.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Any failure, including opening the connection or the file, moves the view back to
            // state "1" through message -1, and a part-written file is deleted.
            f.delete();
            hand.sendEmptyMessage(-1);
        } finally {
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void printData(int printNumTimes) {
        PrintUtil.print_fyd(feiyong_xiangxi.this,bean,printNumTimes);
    }

}
