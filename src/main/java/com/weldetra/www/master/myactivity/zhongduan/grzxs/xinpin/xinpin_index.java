/*
 * Shows a list of new-product entries and opens a detail screen for the one tapped. The "tag"
 * extra picks which endpoint and which logged-in user's token the list request uses. Every network
 * reply arrives on one Handler and is sorted by message code: 200 fills the list and 401–403 show
 * toasts. Codes 300–303 belong to an image carousel request, whose results feed a paging view and
 * a row of dots. A single-thread scheduler then posts code 0 every 3 seconds to advance the page.
 * The carousel path uses the imgs and dot_line fields, which must be assigned before any of those
 * codes arrive.
 */
package com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.gg_img_bean;
import com.weldetra.www.master.bean.xinpin_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.login_imgs_adapter2;
import com.weldetra.www.master.myAdapter.xinpin_index_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class xinpin_index extends Base_activity {

    ListView mylist;
    xinpin_index_adapter adapter;
    ProgressDialog pro;
    /**
     * True when the extra is absent; true selects the business-side user and list URL, false the
     * terminal-side ones, and the value is forwarded unchanged to the detail screen.
     */
    boolean tag;//默认业务区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinpin_index_list_layout);
        tag = getIntent().getBooleanExtra("tag", true);
        // The Handler must exist before getdata runs at the end of onCreate, because the request
        // is given this Handler to post its reply to.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, including the carousel tick code 0, and dismisses the
                // dialog shown by getdata.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        List<xinpin_bean> lis = myUtil.Http_Return_Check
                                (xinpin_index.this, "" + msg.obj.toString(), new TypeToken<List<xinpin_bean>>() {
                                }, true);

                        // The adapter starts with null data, and each successful reply replaces
                        // its whole list before the view is told to redraw.
                        adapter.change(lis);
                        adapter.notifyDataSetChanged();
                        break;
                    case 401:
                        Toast.makeText(xinpin_index.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(xinpin_index.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(xinpin_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 300:
                        List<gg_img_bean> lis2 = myUtil.Http_Return_Check
                                (xinpin_index.this, "" + msg.obj.toString(), new TypeToken<List<gg_img_bean>>() {
                                }, true);
                        // When external storage is not mounted, the carousel reply is dropped and
                        // no pager adapter or timer is set up.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//SD卡可用
                            //创建适配器 ,把底部的点也传进去
                            dot_line.removeAllViews();
                            imgs.setAdapter(new login_imgs_adapter2(xinpin_index.this, dot_line, lis2));
                            if (dot_line.getChildCount() > 0) {
                                // Any earlier timer is stopped first, so only one scheduler
                                // advances the pages.
                                if (scheduledExecutorService != null) {
                                    scheduledExecutorService.shutdown();
                                    scheduledExecutorService = null;
                                }
                                //每3秒改变viewpager的当前页
                                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                                    @Override
                                    public void run() {
                                        //任务的逻辑，每3秒执行一次刷新
                                        synchronized (imgs) {
                                            // Runs on the scheduler thread and only computes the
                                            // index; for example, with 4 dots, nowID 3 becomes
                                            // (3+1)%4 = 0, wrapping to the first page, and the
                                            // page change itself happens on the main thread
                                            // through message 0.
                                            nowID = (nowID + 1) % (dot_line.getChildCount());
                                            hand.sendEmptyMessage(0);
                                        }
                                    }
                                    //从第三秒开始，每3秒执行一次任务
                                }, 3, 3, TimeUnit.SECONDS);
                            }
                        }
                        break;
                    // Failed carousel requests show a toast and then fall back to setimg, which
                    // builds the pager without a server list.
                    case 301:
                        Toast.makeText(xinpin_index.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        setimg();
                        break;
                    case 302:
                        Toast.makeText(xinpin_index.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        setimg();
                        break;
                    case 303:
                        Toast.makeText(xinpin_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        setimg();
                        break;
                    // Posted by the scheduler; it moves the pager to the index last computed on
                    // the timer thread.
                    case 0:
                        imgs.setCurrentItem(nowID);
                        break;
                }
            }
        };
        mylist = findViewById(R.id.mylist);
        adapter = new xinpin_index_adapter(this, null);
        mylist.setAdapter(adapter);

        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list adapter, and a null item opens nothing.
                xinpin_bean value = (xinpin_bean) parent.getItemAtPosition(position);
                if (value != null) {
                    startActivity(new Intent(xinpin_index.this, xinpin_xiangxi.class).putExtra("data", value).
                            putExtra("tag", tag));
                }

            }
        });
        LinearLayout black = findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getdata();
    }

    /**
     * Requests carousel images with stype "3"; the codes passed here are the 300–303 the handler
     * treats as carousel replies, so they never collide with the list's 200 and 401–403.
     */
    private void getimg() {
        Map<String, String> map = new HashMap<>();
        map.put("stype", "3");
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.log_imgs,
                new Net_Wrong_Type_Bean(301, 302,
                        303, 300));
    }

    /**
     * Index of the page the timer moves to next; it is written on the scheduler thread inside
     * synchronized(imgs) and read on the main thread.
     */
    int nowID;//图片的当前ID
    private ScheduledExecutorService scheduledExecutorService;
    LinearLayout dot_line;
    myViewPager imgs;
    Handler hand;

    /**
     * Builds the carousel from an adapter given no image list, then highlights the dot at the
     * pager's current item and starts the same 3-second timer as the success path.
     */
    private void setimg() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//SD卡可用
            //创建适配器 ,把底部的点也传进去
            imgs.setAdapter(new login_imgs_adapter2(this, dot_line));
            if (dot_line.getChildCount() > 0) {
                // getChildAt needs the current item index to be below the dot count, so there must
                // be at least one dot per page.
                dot_line.getChildAt(imgs.getCurrentItem()).setBackgroundResource(R.drawable.dot_focused);//这个背景改了
                //每3秒改变viewpager的当前页
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        //任务的逻辑，每3秒执行一次刷新
                        synchronized (imgs) {
                            nowID = (nowID + 1) % (dot_line.getChildCount());
                            hand.sendEmptyMessage(0);
                        }
                    }
                    //从第三秒开始，每3秒执行一次任务
                }, 3, 3, TimeUnit.SECONDS);
            }
        }
    }

    private void getdata() {
        // The dialog stays up until the handler's first message dismisses it.
        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> map = new HashMap<>();
        // The no-argument Net_Wrong_Type_Bean is used for the list, and the handler reads its
        // replies as 200 and 401–403.
        if (tag) {
            //业务
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            MyHttpClient.Post_To_Url(this, map, hand, Constansss.yewu_xinpin_list, new Net_Wrong_Type_Bean());
        } else {
            //终端
            map.put("tokenId", myApplication.getzdUser(this).getTokenId());
            MyHttpClient.Post_To_Url(this, map, hand, Constansss.zz_xinpin_list, new Net_Wrong_Type_Bean());
        }
    }
}
