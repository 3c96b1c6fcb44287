/*
 * Shows the details of one delivery expense record and lets the user submit it. onCreate reads the
 * record id and type from the intent and posts them to the detail endpoint. The shared handler
 * turns the reply into a CashExpenses bean, and setview fills the screen from it. setview then
 * requests the record's photo paths, and getPhotoView adds one thumbnail per path, read from a
 * local folder or downloaded by loadimg on a worker thread. The submit button posts the same id
 * and type and, on success, hands the id back to the caller with RESULT_OK.
 */
package com.weldetra.www.master.myactivity.peisong.peisongdanju;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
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

/**
 * 配送单据查看--配送费用明细
 */
public class peisong_feiyong_xiangxi extends Base_activity implements View.OnClickListener {
    /**
     * Receives every network reply on the main thread and picks the branch by msg.what, so all
     * view updates happen there.
     */
    Handler hand;
    /**
     * Record id, read from the "cid" extra; it is sent to the detail and submit calls and returned
     * to the caller after a successful submit.
     */
    String sid ;
    /**
     * Record type from the "itype" extra; it defaults to -1 when absent, and any negative value
     * closes the screen before loading.
     */
    int itype;
    ProgressDialog pro;
    LinearLayout black,lc,lc_img_line,je_line,hw_line,select_goods_list;
    /**
     * Null until the detail reply parses; setview and the lcxx click read it, and both run only
     * after it is set.
     */
    CashExpenses bean;
    TextView zt,dh,cus_name,began_date,end_date,zy,zfxs,e_name,je,lcxx;
    /**
     * Found only in setview, so it stays null while the detail request is pending; the handler
     * checks for that before re-enabling it.
     */
    Button bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peisong_feiying_xiangxi_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply, success or error, clears the progress dialog and re-enables the
                // submit button that onClick disabled. Codes with no case below, such as 301 to
                // 303 from the submit call, do only this.
                if (bt != null)
                    bt.setEnabled(true);
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // Handles the photo path list requested in setview. Path separators are
                        // swapped for "$" before parsing: in debug mode the escaped double
                        // backslash, otherwise "/". loadimg swaps them back before building the
                        // download URL.
                        List<String> pic_urls = null;
                        if (myApplication.isDebug)
                            pic_urls = myUtil.Http_Return_Check(peisong_feiyong_xiangxi.this, msg.obj.toString().replace("\\\\", "$"), new TypeToken<List<String>>() {
                            }, true);
                        else
                            pic_urls = myUtil.Http_Return_Check(peisong_feiyong_xiangxi.this, msg.obj.toString().replace("/", "$"), new TypeToken<List<String>>() {
                            }, true);
                        // A null or empty list adds no thumbnails, and paths rejected by
                        // getPhotoView (null) are skipped.
                        if (pic_urls != null && pic_urls.size() > 0) {
                            for (String s : pic_urls) {
                                View view = getPhotoView(s);
                                if (view != null)
                                    lc_img_line.addView(view);
                            }
                        }
                        break;
                    case 201:
                        // Detail reply from getdata; without a bean there is nothing to show, so
                        // the screen closes.
                        bean = myUtil.Http_Return_Check(peisong_feiyong_xiangxi.this, msg.obj.toString(), new TypeToken<CashExpenses>() {
                        }, true);
                        if (bean != null) {
                            setview();
                        } else {
                            finish();
                        }
                        break;
                    case 202:
                        // Submit reply; only a successful check returns the id, so the caller can
                        // tell which record was submitted.
                        if (myUtil.Http_Return_Check(peisong_feiyong_xiangxi.this, msg.obj.toString(), true)) {
                            Intent intent = new Intent();
                            intent.putExtra("cid", sid);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                        break;
                    // The 40x codes are the failure codes given to getdata; each one shows a
                    // message and closes the screen, because nothing has been loaded yet.
                    case 401:
                        Toast.makeText(peisong_feiyong_xiangxi.this, "网络连接异常,重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(peisong_feiyong_xiangxi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(peisong_feiyong_xiangxi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        sid = getIntent().getStringExtra("cid");
        itype = getIntent().getIntExtra("itype",-1);
        // Both a non-empty id and a non-negative type are needed to request the detail; otherwise
        // the activity ends at once.
        if (sid != null && sid.length() > 0&&itype>=0)
            getdata();
        else
            finish();
    }

    /**
     * Sends token, id and type to the detail endpoint; the reply comes back to hand as what 201,
     * or as 401/402/403 on failure.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, peisong_feiyong_xiangxi.this, "加载中……");
        Map<String,String> params = new HashMap<>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        params.put("sid", sid);
        params.put("itype", itype+"");
        MyHttpClient.Post_To_Url(this,params, hand,Constansss.peisong_detail,new Net_Wrong_Type_Bean(401, 402, 403, 201));
    }
    /**
     * Runs once, after the bean is parsed. It binds all views, so the back button and the process
     * link respond only from this point on. It ends by starting the photo list request.
     */
    private void setview(){
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        lc = findViewById(R.id.lc);
        lcxx = findViewById(R.id.lcxx);
        // With no process id the whole process section is hidden and no click listener is set on
        // lcxx, so onClick never sees that id without one.
        if (bean.getApplyflow_id() == null || bean.getApplyflow_id().length() == 0) {
            lc.setVisibility(View.GONE);
        } else {
            lcxx.setOnClickListener(this);
        }
        zfxs =findViewById(R.id.zfxs);
        je_line =findViewById(R.id.je_line);
        hw_line = findViewById(R.id.hw_line);
        // Pay type "0" shows the cash amount and hides the goods section, and "1" does the
        // opposite. Any other value leaves the label and both sections as the layout defines them.
        if ("0".equals(bean.getPay_type())){
            zfxs.setText("现金支付");
            je_line.setVisibility(View.VISIBLE);
            je = findViewById(R.id.je);
            // A null amount shows a bare "0" without the "元" unit; a value such as 35 shows "35元".
            je.setText(bean.getMoney() == null?"0":bean.getMoney()+"元");
            hw_line.setVisibility(View.GONE);
        }else if ("1".equals(bean.getPay_type())){
            zfxs.setText("货物冲抵");
            je_line.setVisibility(View.GONE);
            hw_line.setVisibility(View.VISIBLE);
            select_goods_list =findViewById(R.id.select_goods_list);
            // Adds one row per offset goods item; the long-click listener returns false, so a long
            // press is not consumed.
            if (bean.getGoodsList() != null){
                List<CustomerExpenseGoods> list = bean.getGoodsList();
                for (CustomerExpenseGoods goods:list)
                select_goods_list.addView(yw_util.getview(peisong_feiyong_xiangxi.this, goods, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                }));
            }
        }
        zt = findViewById(R.id.zt);
        // Status codes "0" and "4" both read as settled; any code outside "0" to "4" leaves the
        // layout's default text.
        if ("0".equals(bean.getIsps())||"4".equals(bean.getIsps()))
            zt.setText("已结清");
        else if ("1".equals(bean.getIsps()))
            zt.setText("等待配货");
        else if ("2".equals(bean.getIsps()))
            zt.setText("已配货");
        else if ("3".equals(bean.getIsps()))
            zt.setText("已装车");
        dh = findViewById(R.id.dh);
        dh.setText(bean.getFormid());
        cus_name = findViewById(R.id.cus_name);
        cus_name.setText(bean.getCsname() == null ? "" : bean.getCsname());
        began_date = findViewById(R.id.began_date);
        // Begin and end times arrive as millisecond strings and are shown as dates; an unparsable
        // value shows an empty field.
        began_date.setText(gettime(bean.getBegintime()));
        end_date = findViewById(R.id.end_date);
        end_date.setText(gettime(bean.getEndtime()));
        zy = findViewById(R.id.zy);
        zy.setText(bean.getMark());
        e_name = findViewById(R.id.e_name);
        e_name.setText(bean.getCreater());

        lc_img_line = findViewById(R.id.lc_img_line);

        // Asks the file list endpoint for this record's photos, keyed by the bean's cid with flag
        // "3"; the reply is parsed as a list of paths in the handler.
        pro = myUtil.ProgressBar(pro, peisong_feiyong_xiangxi.this, "加载费用照片信息……");
        Map<String,String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(peisong_feiyong_xiangxi.this).getTokenId());
        map.put("sid", bean.getCid());
        map.put("flag", "3");
        MyHttpClient.Post_To_Url(this,map, hand, Constansss.fileList, new Net_Wrong_Type_Bean());
        // The button is bound only after the photo request starts; it is disabled on tap and
        // re-enabled by the next reply.
        bt = findViewById(R.id.bt);
        bt.setOnClickListener(this);
    }
    /**
     * Formats an epoch-millisecond string as yyyy-MM-dd. BigDecimal also accepts forms like
     * "1.5E3", and longValue drops any fraction. Null or non-numeric input throws, the exception
     * is swallowed, and "" is returned.
     */
    private String gettime(String time) {
        try {
            BigDecimal bigDecimal = new BigDecimal(time);
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return simpleDateFormat.format(new Date(bigDecimal.longValue()));
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            // The process id is passed on, and the name extra is a single space.
            case R.id.lcxx:
                Intent intent = new Intent(this, my_ty_lc_xiangxi.class);
                intent.putExtra("id", bean.getApplyflow_id());
                intent.putExtra("nm", " ");
                startActivity(intent);
                break;
            case R.id.bt:
                pro = myUtil.ProgressBar(pro, peisong_feiyong_xiangxi.this, "提交中……");
                Map<String,String> params = new HashMap<>();
                params.put("tokenId", myApplication.getUser(peisong_feiyong_xiangxi.this).getTokenId());
                params.put("sid", sid);
                params.put("itype", itype+"");
                // Submit uses its own code set: success arrives as 202, and 301 to 303 fall
                // through the handler's switch.
                MyHttpClient.Post_To_Url(peisong_feiyong_xiangxi.this,params, hand,Constansss.incar, new Net_Wrong_Type_Bean(301, 302, 303, 202));
                // Disabled right after posting so a second tap cannot send a duplicate submit; the
                // handler re-enables it on any reply.
                bt.setEnabled(false);
                break;
        }
    }

    /**
     * Builds one thumbnail row for a stored path, or returns null for a null path or one shorter
     * than 22 characters. The cache file name is the last 21 characters of the path; for example,
     * a 30-character path yields substring(9). The item tag tracks state: "1" means missing or
     * failed, so a tap downloads; "-1" means downloading, so taps are ignored; "0" means ready, so
     * a tap opens the picture at the path stored in img's tag.
     */
    private View getPhotoView(String temp_url) {
        if (temp_url != null && temp_url.length() >= 22) {
            View view= getLayoutInflater().inflate(R.layout.ty_lc_img_item, null);
            final View item = view;
            final ImageView img = (ImageView) item.findViewById(R.id.img);
            final TextView tex = (TextView) item.findViewById(R.id.img_zt);

            // Created on the main thread, so loadimg's messages from the worker thread update this
            // row's views there.
            final Handler handlerload = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case -1:
                            tex.setText("下载失败，请重试");
                            item.setTag("1");
                            img.setImageResource(R.drawable.img_load_error);
                            break;
                        case 1:
                            tex.setText("已下载" + msg.arg1 + "K");
                            break;
                        // Decodes the downloaded file at a quarter of its width and height, a
                        // sixteenth of the pixels. A file that will not decode is treated like a
                        // failed download, so the next tap retries.
                        case 2:
                            tex.setText("已下载");
                            item.setTag("0");
                            img.setTag(msg.obj);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeFile(msg.obj.toString(), options);
                            if (bitmap != null) {
                                img.setImageBitmap(bitmap);
                                tex.setText("");
                                item.setTag("0");
                            } else {
                                item.setTag("1");
                                tex.setText("下载失败，请重试");
                                img.setImageResource(R.drawable.img_load_error);
                            }
                            break;
                    }
                }
            };
            String ROOT = Environment.getExternalStorageDirectory().toString();
            File parent = new File(ROOT);
            // Without mounted external storage there is nowhere to cache images: the row gets no
            // click listener and shows a storage warning.
            if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                final File saveFile = new File(parent,"kxb_imgs"+File.separator+"feiyong");
                if(!saveFile.exists()){
                    saveFile.mkdirs();//不存在则创建文件夹
                }
                final File file =
                        new File(saveFile ,temp_url.substring(temp_url.length()-21));
                // A previously downloaded file is shown without any network call; a cached file
                // that fails to decode is marked "1" so a tap downloads it again.
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    if (bitmap != null) {
                        img.setImageBitmap(bitmap);
                        tex.setText("");
                        img.setTag(file.getAbsolutePath());
                        item.setTag("0");
                    } else {
                        item.setTag("1");
                    }
                } else {
                    item.setTag("1");
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting "-1" before the thread starts blocks repeated taps from starting
                        // parallel downloads of the same file.
                        if ("1".equals(v.getTag())) {
                            v.setTag("-1");
                            tex.setText("下载中");
                            if(!saveFile.exists()){
                                saveFile.mkdirs();
                            }
                            final File file2 =
                                    new File(saveFile ,temp_url.substring(temp_url.length()-21));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    peisong_feiyong_xiangxi.this.loadimg(temp_url, file2, handlerload);
                                }
                            }).start();
                        } else if ("0".equals(v.getTag())) {
                            // img's tag holds the absolute file path, set on a cache hit or by the
                            // download-complete message.
                            myUtil.showPic(peisong_feiyong_xiangxi.this, img.getTag().toString());
                        }
                    }
                });
            }else{
                Toast.makeText(this, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
                tex.setText("SD卡异常");
            }
            return view;
        }else
            return null;
    }
    /**
     * Runs on a worker thread and sends three kinds of messages to the given handler: 1 with a
     * chunk count for progress, 2 with the file path on success, and -1 on any exception.
     */
    private void loadimg(String addr, File file, Handler handler) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Undoes the "$" substitution made before parsing the path list, then URL-encodes the
            // path as the furl query parameter next to the token.
            if (myApplication.isDebug)
                addr = addr.replace("$", "\\");
            else
                addr = addr.replace("$", "/");
            String	resultUrl2= Constansss.downFile + "?tokenId=" + myApplication.getUser(this).getTokenId();
            String e = "&furl=" + URLEncoder.encode(addr, "utf-8");
            String resultUrl = resultUrl2 + e;
            URL url = new URL(resultUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);//设置输入流
            conn.setDoOutput(true);//设置输出流
            conn.setConnectTimeout(10 * 1000);
            conn.connect();
            // 获取输入流
            inputStream = conn.getInputStream();
            // 写入Sdcard
            outputStream = new FileOutputStream(file);
            //也可以边读边写,更加节省内存
            byte[] bs = new byte[1024];
            int len;
            // Counts read calls, each of at most 1024 bytes, so the "K" shown in the row is an
            // upper bound on kilobytes received.
            int i = 0;
            while ((len = inputStream.read(bs)) > 0) {
                outputStream.write(bs, 0, len);
                outputStream.flush();
                i++;
                handler.obtainMessage(1, i, 0).sendToTarget();
            }
            handler.obtainMessage(2, file.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Removes a partly written file, so a later call to getPhotoView does not find it and
            // mistake it for a complete cache entry.
            file.delete();
            handler.sendEmptyMessage(-1);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
