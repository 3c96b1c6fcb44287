/*
 * Shows a scrollable ppq feed with a header for the current user, a draggable add button, a
 * message badge and a bottom bar for forwarding a post with @-mentions. Server replies, downloaded
 * image paths, location fixes and a delayed keyboard request all reach the main thread through one
 * Handler, keyed by message code. That Handler parses the feed, updates the header and badge, and
 * resets state after a forward. Paging relies on the shared list and lastcid: every reset clears
 * both and re-adds the null head entry before calling getdata, while pull-up sends lastcid to
 * continue. A Baidu LocationClient fills the address in zfbean, and that address must be non-empty
 * before adding or forwarding.
 */
package com.weldetra.www.master.myactivity.public_activity.ppq;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.ppq.ppq_index_bean;
import com.weldetra.www.master.bean.ppq.ppq_user;
import com.weldetra.www.master.bean.ppq.ppq_zf_tj_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.ppq_index_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.BadgeView;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header, title and forward-bar views, and its own
 * pull-to-refresh listener for both directions.
 */
public class ppq_index extends Base_activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView refresh_listview;
    /**
     * Created in onCreate on the main thread, so messages sent to it from worker threads, the
     * location callback or the Timer are handled on the UI thread.
     */
    private Handler hand;
    private Button zfbut;
    private EditText zfly;
    private LinearLayout black;
    private ImageView xinxi;
    /**
     * Feed rows backing the adapter. Index 0 always holds null, and fetched items are appended
     * after it.
     */
    private List<ppq_index_bean> list;
    private ppq_index_adapter adapter;
    private ImageView top_tou;
    /**
     * Stays null until the first successful feed reply. The avatar, the cover download and the
     * name label are set only on that first reply.
     */
    private ppq_user user;
    private ImageView topbg;
    private ProgressDialog pros;
    private ImageButton rqph;
    private AlertDialog dia;
    /**
     * Path of the chosen or photographed cover image. It is kept across the camera round trip so
     * that onActivityResult can read the file.
     */
    private String bg_img_path;
    /**
     * Users picked for @-mention. The chips in zfry_line mirror this list: both are added together
     * and removed together.
     */
    private List<UserInfo> users;
    /**
     * Static, so it outlives a single instance; onDestroy stops it and clears it.
     */
    private static LocationClient client;
    /**
     * The forward request body, sent as JSON. Its address comes from location fixes, and its
     * content, ids and chat id are filled when forwarding and cleared after a successful forward.
     */
    private ppq_zf_tj_bean zfbean;
    /**
     * Counts from the last user reply. Their sum drives the badge, and the popup shows each one
     * separately.
     */
    private int atint;
    private int plint;
    private BadgeView badge;
    private PopupWindow p;
    private TextView e_name;
    private LinearLayout input_line;
    private LinearLayout zfry_line;
    private TextView et;
    /**
     * Paging cursor: the cid of the last item appended to list. When it is null, getdata asks for
     * the first page.
     */
    private String lastcid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppq_index_layout);

        //建立转发对象
        zfbean = new ppq_zf_tj_bean();
        zfbean.setType(5);//设置状态数据是朋朋圈转发

        //创建用户集合
        users = new ArrayList<>();
        //创建一个列表数据
        list = new ArrayList<>();
        // Reserves index 0 with a null entry ahead of any fetched rows; every reload path re-adds
        // it after clearing.
        list.add(0, null);
        //设置画面
        setview();
        // Codes 1 to 4 are local events (avatar path, cover path, location fix, keyboard request).
        // Larger codes are server outcomes, so only those stop the refresh spinner and the
        // progress dialog.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //取消刷新状态
                if (msg.what > 4) {
                    if (refresh_listview.isRefreshing()) {
                        refresh_listview.onRefreshComplete();
                    }
                    myUtil.cancelPro(pros);
                }
                //进行数据获取
                switch (msg.what) {
                    // Samples at 4, so the decoded avatar is a quarter of the file's width and
                    // height (1/16 of the pixels), e.g. 800×800 becomes 200×200.
                    case 1://人员头像图片
                        BitmapFactory.Options options_1 = new BitmapFactory.Options();
                        options_1.inSampleSize = 4;
                        Bitmap bm = BitmapFactory.decodeFile(msg.obj.toString(), options_1);
                        top_tou.setImageBitmap(bm);
                        break;
                    case 2://封面图片
                        Bitmap bm_1 = BitmapFactory.decodeFile(msg.obj.toString(), null);
                        topbg.setImageBitmap(bm_1);
                        break;
                    case 3://获取定位信息
                        BDLocation obj = (BDLocation) msg.obj;
                        // Keeps only the latest street address. A fix without an address leaves
                        // zfbean's address empty, and the add and forward buttons then keep
                        // refusing.
                        zfbean.setAddress(obj.getAddrStr());
                        break;
                    // Parses a reply shaped {status, data:{user, pplist}}. A status other than 200
                    // shows the server msg, or a generic error when msg is empty. A JSON error
                    // shows a data-fetch error toast.
                    case 200://获取后台信息成功
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int im = jsonObject.getInt("status");
                            if (im == 200) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    String s1 = jsonObject1.getString("user");
                                    String s2 = jsonObject1.getString("pplist");
                                    // Only the first reply sets the avatar, downloads the images
                                    // and sets the name; later replies just replace user to
                                    // refresh the counts.
                                    if (user == null) {
                                        Type devicelistType = new TypeToken<ppq_user>() {
                                        }.getType();
                                        user = new Gson().fromJson(s1, devicelistType);
                                        //设置头像
                                        settoptou(user);
                                        e_name.setText(TextUtils.isEmpty(user.getCname()) ? "" : user.getCname());
                                    } else {
                                        Type devicelistType = new TypeToken<ppq_user>() {
                                        }.getType();
                                        user = new Gson().fromJson(s1, devicelistType);
                                    }
                                    atint = user.getAtnum();
                                    plint = user.getPltype();
                                    // For example, atint 2 and plint 3 shows "5", dropping the
                                    // badge from −100 to +10 px with a bounce over one second. A
                                    // total of 0 hides the badge only if it is currently shown.
                                    if (atint + plint > 0) {
                                        badge.setText("" + (atint + plint));
                                        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -100f, 10f);
                                        translateAnimation.setInterpolator(new BounceInterpolator());
                                        translateAnimation.setDuration(1000);
                                        translateAnimation.setFillAfter(true);
                                        badge.toggle(translateAnimation, null);
                                        badge.show();
                                    } else {
                                        if (badge.isShown()) {
                                            badge.toggle(true);
                                        }
                                    }
                                    Type pplistType = new TypeToken<List<ppq_index_bean>>() {
                                    }.getType();
                                    List<ppq_index_bean> pplist = new Gson().fromJson(s2, pplistType);
                                    // Appends only items not already in list, as judged by
                                    // contains, and moves lastcid to each one appended. For
                                    // example, a page with cids A, B, C sets lastcid to C. An
                                    // empty or null page means the end was reached and only
                                    // toasts.
                                    if (pplist != null && pplist.size() > 0) {
                                        for (ppq_index_bean ppq :
                                                pplist) {
                                            if (!list.contains(ppq)) {
                                                lastcid=ppq.getCid();
                                                list.add( ppq);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(ppq_index.this, "已加载全部", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                String msg_1 = jsonObject.getString("msg");
                                if (!TextUtils.isEmpty(msg_1)) {
                                    Toast.makeText(ppq_index.this, msg_1, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(ppq_index.this, "服务器错误", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(ppq_index.this, "获取数据异常", Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Arrives about 500 ms after returning from the person picker, then focuses
                    // the reason box and opens the keyboard.
                    case 4://@人后回来的消息
                        InputMethodManager imm = (InputMethodManager) zfly.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        zfly.setFocusable(true);
                        zfly.setFocusableInTouchMode(true);
                        zfly.requestFocus();
                        imm.showSoftInput(zfly, 0);
                        break;
                    case 202://上传图片成功
                        Toast.makeText(ppq_index.this, "封面图片修改成功", Toast.LENGTH_LONG).show();
                        break;
                    // Runs only after the server check passes. It restarts the feed from the first
                    // page and clears the mentions, the chips, the text and the bean fields. The
                    // address is kept, so the next forward needs no new fix.
                    case 203://转发成功了
                        if (myUtil.Http_Return_Check(ppq_index.this, msg.obj.toString(), true)) {
                            lastcid=null;
                            list.clear();
                            list.add(0,null);
                            getdata();
                            users.clear();
                            zfly.setText("");
                            zfry_line.removeAllViews();
                            zfbean.setBtjid("");
                            zfbean.setContent("");
                            zfbean.setChat_id("");
                            //收起键盘
                            InputMethodManager imm11 = (InputMethodManager) zfly.getContext()
                                    .getSystemService(INPUT_METHOD_SERVICE);
                            imm11.hideSoftInputFromWindow(zfly.getWindowToken(), 0);
                        }
                        break;
                    case 401:
                        Toast.makeText(ppq_index.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(ppq_index.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(ppq_index.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // The first page is requested before location starts, so the feed does not wait for a fix.
        getdata();
        //启动百度定位
        //判断GPS是否打开
        myUtil.check_GPS_is_open(ppq_index.this);
        //建立百度定位服务
        client = new LocationClient(getApplicationContext());
        LocationClientOption locationClientOption = new LocationClientOption();
        //设置一些参数
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClientOption.setCoorType("bd09ll");
        // Asks for repeated fixes every 3000 ms with addresses. Each fix overwrites zfbean's
        // address through message 3.
        locationClientOption.setScanSpan(3000);
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setOpenGps(true);
        //设置参数
        client.setLocOption(locationClientOption);
        //注册定位监听
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Every fix re-runs the GPS check and then hands the location to the main thread;
                // null fixes are dropped.
                myUtil.check_GPS_is_open(ppq_index.this);
                if (bdLocation != null) {
                    //定位信息发送给
                    hand.sendMessage(hand.obtainMessage(3, bdLocation));
                }
            }
        });
        // Starts only if not already running. Because client is static, onDestroy's stop is the
        // matching call.
        if (client != null && !client.isStarted()) {
            //开启百度定位
            client.start();
        }
    }

    /**
     * 设置头像
     */
    protected void settoptou(final ppq_user users) {
        // Runs on a worker thread because it may download files. Results go back as message 1
        // (avatar) or 2 (cover), which decode and set the bitmaps on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //查询是否下载人员头像
                if (!TextUtils.isEmpty(users.getPhoto())) {
                    // A non-null path means a local copy exists, so no download is made.
                    String s = myUtil.hasImg(ppq_index.this, users.getPhoto());
                    if (s != null) {//图片已存在无需下载
                        hand.obtainMessage(1, s).sendToTarget();
                    } else {
                        //图片不存在需要下载
                        //先判断有没有sd卡
                        if (!Environment.getExternalStorageState()
                                .equals(Environment.MEDIA_MOUNTED)) {
                            //提示须在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ppq_index.this,
                                            "SD卡不可用，人员头像不能显示！",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                            // Returning here also ends the thread, so the cover-image block below
                            // is not reached in this case.
                            return;
                        }
                        File sdCardDir = Environment
                                .getExternalStorageDirectory();
                        File file = new File(sdCardDir, "kxb_imgs");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File imageFile = new File(file, users.getPhoto());
                        // Downloads only when the photo name resolves to a file inside kxb_imgs. A
                        // non-zero status from load_file, or a file still missing afterwards,
                        // posts nothing and leaves the avatar as it was.
                        if (isInsideDir(file, imageFile)) {
                            Map<String, String> ms = new HashMap<>();
                            ms.put("pname", users.getPhoto());//设置获取图片的名称
                            //下载图片
                            int zt = MyHttpClient.load_file(ppq_index.this, Constansss.load_tou_img, myApplication.getUser(ppq_index.this).getTokenId(), ms, imageFile);
                            if (zt == 0) {//表示成功了
                                //查询一下
                                String s1 = myUtil.hasImg(ppq_index.this, users.getPhoto());
                                if (s1 != null && s1.length() > 0) {
                                    hand.obtainMessage(1, s1).sendToTarget();
                                }
                            }
                        }
                    }
                }
                //封面图片处理
                if (!TextUtils.isEmpty(users.getCamera())) {
                    //查询是否下载封面图片
                    String fm_img = myUtil.hasImg(ppq_index.this, users.getCamera());
                    if (fm_img != null) {//图片已存在无需下载
                        hand.obtainMessage(2, fm_img).sendToTarget();
                    } else {
                        //图片不存在需要下载
                        //先判断有没有sd卡
                        if (!Environment.getExternalStorageState()
                                .equals(Environment.MEDIA_MOUNTED)) {
                            //提示须在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ppq_index.this,
                                            "SD卡不可用，人员头像不能显示！",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                            // As with the avatar, this ends the worker thread, which is harmless
                            // here because cover handling is the last step.
                            return;
                        }
                        File sdCardDir = Environment
                                .getExternalStorageDirectory();
                        File file = new File(sdCardDir, "kxb_imgs");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File imageFile = new File(file, users.getCamera());
                        // Same containment rule as the avatar, using the furl name and the cover
                        // URL. Success is confirmed by looking the file up again before posting
                        // message 2.
                        if (isInsideDir(file, imageFile)) {
                            Map<String, String> ms = new HashMap<>();
                            ms.put("furl", users.getCamera());//设置获取图片的名称
                            //下载图片
                            int zt = MyHttpClient.load_file(ppq_index.this, Constansss.ppq_fm, myApplication.getUser(ppq_index.this).getTokenId(), ms, imageFile);
                            if (zt == 0) {//表示成功了
                                //查询一下
                                String s1 = myUtil.hasImg(ppq_index.this, users.getCamera());
                                if (s1 != null && s1.length() > 0) {
                                    hand.obtainMessage(2, s1).sendToTarget();
                                }
                            }
                        }
                    }
                }
            }
        }).start();


    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. With dir
     * /sdcard/kxb_imgs, "a.jpg" gives /sdcard/kxb_imgs/a.jpg and true, while "../a.jpg" gives
     * /sdcard/a.jpg and false.
     */
    private static boolean isInsideDir(File dir, File f) {
        try {
            // The trailing separator stops a sibling folder that shares the prefix, such as
            // kxb_imgs2, from matching. An IOException during resolution counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取朋朋圈数据
     */
    private void getdata() {
        // Shows the spinner for programmatic loads too, so that the Handler's onRefreshComplete
        // always has a refresh to end.
        if (!refresh_listview.isRefreshing()) {
            refresh_listview.setRefreshing(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // With no cursor only the token is sent, giving the first page. Otherwise the server
        // continues after lastcid.
        if(!TextUtils.isEmpty(lastcid)){
            map.put("lastcid",lastcid);
        }
        // The reply comes back to hand, and the Handler's status-200 branch parses it.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.ppq_index, new Net_Wrong_Type_Bean());
    }

    /**
     * 设置主画面
     */
    private void setview() {
        //设置点击一些消失widget是 模态化显示
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // A transparent layer covering the whole decor view, used only to host the floating add
        // button above the activity layout.
        LinearLayout main_1 = new LinearLayout(this);
        LinearLayout.LayoutParams mainprams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        main_1.setLayoutParams(mainprams);
        main_1.setId(Integer.MAX_VALUE);
        main_1.setBackgroundResource(android.R.color.transparent);
        decor.addView(main_1);
        //设置添加任务图片
        Cicle_Image_View add_rw = new Cicle_Image_View(this);
        add_rw.setBackgroundResource(R.drawable.ppq_add_bg_select);
        add_rw.setImageDrawable(getResources().getDrawable(R.drawable.ppq_add_img));
        add_rw.setScaleType(ImageView.ScaleType.CENTER);
        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(dip2px(this, 70), dip2px(this, 70));
        // The margins W−90dp and H−85dp place the 70dp button 20dp from the right edge and 15dp
        // from the bottom of the W×H area.
        layoutParams_1.leftMargin = W - dip2px(this, 90);
        layoutParams_1.topMargin = H - dip2px(this, 70) - dip2px(this, 15);
        add_rw.setLayoutParams(layoutParams_1);
        main_1.addView(add_rw);
        add_rw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Adding a post needs the located address, which is passed to ppq_add. Request
                    // code 101 makes onActivityResult reload the feed from the first page.
                    if(TextUtils.isEmpty(zfbean.getAddress())){
                        Toast.makeText(ppq_index.this, "正在获取地址，请稍后……", Toast.LENGTH_SHORT).show();
                    }else{
                        startActivityForResult(new Intent(ppq_index.this, ppq_add.class).putExtra("loc", zfbean.getAddress()), 101);
                    }
                }

            }
        });
        // Lets the button be dragged while still receiving clicks. DOWN and short UPs return false
        // so the view's own click handling runs, while MOVE and long drags are consumed.
        add_rw.setOnTouchListener(new View.OnTouchListener() {

            int lastX, lastY; // 记录移动的最后的位置
            int fristX, fristY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:    // 手指按下
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        fristX = lastX;
                        fristY = lastY;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // Moves all four edges by the finger's delta since the last event, then
                        // clamps them so the button stays inside 0..W and 0..H while keeping its
                        // size.
                        int l = v.getLeft() + dx;
                        int t = v.getTop() + dy;
                        int r = v.getRight() + dx;
                        int b = v.getBottom() + dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > W) {
                            r = W;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > H) {
                            b = H;
                            t = b - v.getHeight();
                        }
                        v.layout(l, t, r, b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        //判断是否是点击事件：移动未超过自身一半宽高时按点击处理
                        if (Math.abs(fristX -  event.getRawX())  <= v.getWidth() / 2
                                && Math.abs(fristY - event.getRawY()) <= v.getHeight() / 2) {
                            return false;
                        }
                        return true;
                }
                return false;
            }
        });
        //标题设置
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        //设置新信息提醒
        xinxi = (ImageView) findViewById(R.id.xinxi);
        xinxi.setOnClickListener(this);
        // The badge is attached to the message icon. Its number is set from atint plus plint when
        // a reply arrives.
        badge = new BadgeView(ppq_index.this, xinxi);
        badge.setBadgePosition(2);
        badge.setBadgeBackgroundColor(Color.parseColor("#ff0000"));//设置徽章背景颜色
        //上下拉刷新添加
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // BOTH mode makes pull-down call onPullDownToRefresh (reset and reload) and pull-up call
        // onPullUpToRefresh (next page).
        refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
        refresh_listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        refresh_listview.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA).format(new Date()));
        refresh_listview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        refresh_listview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        refresh_listview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        refresh_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        refresh_listview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");
        zfry_line = (LinearLayout) findViewById(R.id.zfry_line);
        //底部转发功能
        input_line = (LinearLayout) findViewById(R.id.input_line);
        // Runs on every layout pass. When the bar's bottom edge reaches H, for example top 1800
        // plus height 150 giving 1950 with H 1920, the bar is hidden and its animation cleared;
        // otherwise it is shown.
        input_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                //获取在当前窗口内的绝对坐标
                input_line.getLocationInWindow(location);
                int i = location[1] + input_line.getHeight();
                if (i >= H) {
                    input_line.clearAnimation();
                    input_line.setVisibility(View.INVISIBLE);
                } else {
                    input_line.setVisibility(View.VISIBLE);
                }
            }
        });
        et = (TextView) findViewById(R.id.et);
        et.setOnClickListener(this);
        zfly = (EditText) findViewById(R.id.zfly);
        zfbut = (Button) findViewById(R.id.zfbut);
        zfbut.setOnClickListener(this);
        //添加listview内容
        adapter = new ppq_index_adapter(this, list, zfly, 1);
        refresh_listview.setAdapter(adapter);
        refresh_listview.setOnRefreshListener(this);
        View topview = adapter.gettopview();
        top_tou = (ImageView) topview.findViewById(R.id.top_tou);
        top_tou.setOnClickListener(this);
        topbg = (ImageView) topview.findViewById(R.id.back_img);
        topbg.setOnClickListener(this);
        rqph = (ImageButton) topview.findViewById(R.id.rqph);
        rqph.setOnClickListener(this);
        e_name = (TextView) topview.findViewById(R.id.e_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_tou://顶部头像框
                // Opens the user's page only after the first reply has filled user.
                if (user != null) {
                    startActivity(new Intent(ppq_index.this, ppq_my_index.class).putExtra("data", user));
                }
                break;
            case R.id.xinxi://信息
                // Any open popup is closed first, so repeated taps never stack popups.
                if (p != null && p.isShowing()) {
                    p.dismiss();
                    p = null;
                }
                View inflate = getLayoutInflater().inflate(R.layout.ppq_index_pop_view, null);
                //设置监听
                LinearLayout at_line= (LinearLayout) inflate.findViewById(R.id.at_line);
                at_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ppq_index.this,ppq_tdwd.class));
                    }
                });
                LinearLayout pl_line = (LinearLayout) inflate.findViewById(R.id.pl_line);
                pl_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ppq_index.this,ppq_sdpl.class));
                    }
                });
                TextView at_int = (TextView) inflate.findViewById(R.id.at_int);
                TextView pl_int = (TextView) inflate.findViewById(R.id.pl_int);
                // Shows the counts from the latest feed reply, not fresh values.
                at_int.setText("" + atint);
                pl_int.setText("" + plint);
                p=new PopupWindow(this);
                p.setWidth(dip2px(this,160));
                p.setHeight(dip2px(this,60));
                p.setOutsideTouchable(true);
                p.setContentView(inflate);
                p.setFocusable(true);
                // A background drawable is set so the outside-touchable popup can be dismissed by
                // tapping elsewhere.
                p.setBackgroundDrawable(new ColorDrawable());
                p.update();
                p.showAsDropDown(xinxi,0,0);
                break;
            case R.id.black://标题的返回
                finish();
                break;
            case R.id.rqph://查看热度排行榜
                startActivity(new Intent(ppq_index.this, ppq_rqph.class));
                break;
            case R.id.back_img://设置封面图
                dia = myUtil.getdialog(W, H, dia, this,
                        "设置背景图片", new ArrayList(Arrays.asList("打开照相机", "从相册选取", "取消")), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        // Keeps the photo path for the request-1 branch of
                                        // onActivityResult. Each option dismisses the dialog and
                                        // nulls dia so the next tap builds a new one.
                                        bg_img_path = myUtil.tackPhoto(ppq_index.this, "bg.jpg", 1);
                                        dia.dismiss();
                                        dia.cancel();
                                        dia = null;
                                        break;
                                    case 1:
                                        Intent intent_1 = new Intent(
                                                Intent.ACTION_GET_CONTENT);
                                        intent_1.setType("image/*");
                                        // The picked image returns as request 2, and its content
                                        // Uri is resolved to a file path there.
                                        startActivityForResult(intent_1, 2);
                                        dia.dismiss();
                                        dia.cancel();
                                        dia = null;
                                        break;
                                    case 2:
                                        dia.dismiss();
                                        dia.cancel();
                                        dia = null;
                                        break;
                                }
                            }
                        }, null);
                break;
            case R.id.et:
                //选择要@的人员
                startActivityForResult(new Intent(this, zdy_lc_ry_select.class), 123);
                break;
            case R.id.zfbut:
                // Checks run in order: address first, then a non-blank reason, then a tag on zfly.
                // Without that tag nothing is sent and no message is shown.
                if (TextUtils.isEmpty(zfbean.getAddress())) {
                    Toast.makeText(ppq_index.this, "正在获取地址，请稍等……", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(zfly.getText().toString().trim())) {
                        Toast.makeText(ppq_index.this, "请填写转发理由", Toast.LENGTH_SHORT).show();
                    } else {
                        if (zfly.getTag() != null) {
                            //进行转发
                            pros=myUtil.ProgressBar(pros,this,"");
                            zfbean.setChat_id(zfly.getTag().toString());
                            //分析get集合
                            String s = "";
                            String s1 = "";
                            for (UserInfo un :
                                    users) {
                                // Builds comma-joined ids and an @-prefix from the chosen users.
                                // For example, ids 12 and 34 named A and B with reason "hi" give
                                // ids "12,34" and content "@A @B hi". No users gives "" for both.
                                s = s + un.getEmp_id() + ",";
                                s1 += "@" + un.getRealName() + " ";
                            }
                            if (s.length() >= 1) {
                                s = s.substring(0, s.length() - 1);
                            }
                            zfbean.setContent(s1 + zfly.getText().toString().trim());
                            // Btjid holds the selected ids, or "" when nobody is selected; the
                            // successful-forward path resets it to "".
                            if (!TextUtils.isEmpty(s)) {
                                zfbean.setBtjid(s);
                            } else {
                                zfbean.setBtjid("");
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("tokenId", myApplication.getUser(ppq_index.this).getTokenId());
                            map.put("jsons", new Gson().toJson(zfbean));
                            // Outcome codes 401 to 403 map to the error toasts and 203 to the
                            // success branch. All of them exceed 4, so the progress dialog shown
                            // above is closed.
                            MyHttpClient.Post_To_Url(this, map, hand, Constansss.ppq_zf, new Net_Wrong_Type_Bean(401, 402, 403, 203));
                        }

                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception while saving, decoding or uploading a cover is swallowed, so the cover
        // stays as it was and no message appears.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 拍照获取背景图
                    try {
                        if (bg_img_path != null) {
                            // Decodes and uploads only when SaveImg with W and H reports success.
                            // The preview uses 1/4 sampling, like the avatar.
                            if (myUtil.SaveImg(bg_img_path, W, H)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap bm = BitmapFactory
                                        .decodeFile(bg_img_path, options);
                                topbg.setImageBitmap(bm);
                                //上传图片到服务器
                                upsendTopimg(bg_img_path);
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 2:// 从相册获取背景图
                    try {
                        // Requires a non-null data Intent. When it or its Uri is missing, the
                        // branch does nothing.
                        Uri uri = data.getData();
                        if (uri != null) {
                            bg_img_path = myUtil.getRealPathFromURI(
                                    this, uri);
                            if (myUtil.SaveImg(bg_img_path, W, H)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap bm = BitmapFactory
                                        .decodeFile(bg_img_path, options);
                                topbg.setImageBitmap(bm);
                                //上传图片到服务器
                                upsendTopimg(bg_img_path);
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Returning from ppq_add with OK restarts the feed from the first page in the same
                // way as pull-down.
                case 101:
                    //更新界面
                    lastcid=null;
                    list.clear();
                    list.add(0,null);
                    getdata();
                    break;
                // Duplicates, judged by contains, add neither a user nor a chip. The keyboard
                // request below is scheduled even when no user came back.
                case 123://人员选取返回的数据
                    if (data.getSerializableExtra("bean") != null) {
                        UserInfo bo = (UserInfo) data.getSerializableExtra("bean");
                        if (bo != null) {
                            if (!users.contains(bo)) {
                                users.add(bo);
                                //添加view
                                addzfview(bo);
                            }
                        }
                    }
                    // The Timer fires once on its own thread after 500 ms. It posts message 4
                    // through hand, so the focus change runs on the UI thread, and then cancels
                    // itself.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            hand.sendEmptyMessage(4);
                            timer.cancel();
                        }
                    }, 500);
                    break;
            }
        }
    }

    private void addzfview(final UserInfo use) {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.ppq_zf_textview_item, null);
        TextView text = (TextView) inflate.findViewById(R.id.text);
        text.setText(TextUtils.isEmpty(use.getRealName()) ? "" : use.getRealName());
        // Tapping a chip removes that user from the mention list and the chip from the row,
        // keeping the two in step.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移除此人员
                users.remove(use);
                zfry_line.removeView(v);
            }
        });
        zfry_line.addView(inflate);
    }

    private void upsendTopimg(String s) {
        // A null or empty path uploads nothing and shows no dialog.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        pros = myUtil.ProgressBar(pros, this, "正在上传头像……");
        // Success arrives as code 202 (cover toast) and failures as 401 to 403. Each of them ends
        // the progress dialog in the Handler.
        MyHttpClient.upload_void_file(this, s, myApplication
                .getUser(ppq_index.this).getTokenId(), Constansss.ppq_fm_upload,
                hand, new Net_Wrong_Type_Bean(401, 402, 403, 202));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新操作
        lastcid=null;
        list.clear();
        list.add(0,null);
        getdata();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载操作
        getdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialogs so they are not left attached to a finished window.
        if (pros != null && pros.isShowing()) {
            pros.dismiss();
            pros.cancel();
            pros = null;
        }
        if (dia != null && dia.isShowing()) {
            dia.dismiss();
            dia.cancel();
            dia = null;
        }
        // Stops location updates and clears the static client, so no further fixes are delivered
        // to the Handler from this instance.
        if (client != null && client.isStarted()) {
            client.stop();
        }
        client = null;
    }
}
