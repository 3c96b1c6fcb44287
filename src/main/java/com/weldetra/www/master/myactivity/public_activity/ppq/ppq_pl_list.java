/*
 * Shows one post passed in through the intent, fills a header view with its author, text, images,
 * forward block and counts, and lists its comments below it from the server. Type 1 lets the user
 * pick people and post a forward comment. Any other non-zero type posts a reply to the comment
 * whose id sits in the input field's tag. A type of 0 closes the screen at once. One Handler
 * receives the list result, both kinds of post result and the avatar download result. It reloads
 * the list after a successful post, and a failed request closes the activity.
 */
package com.weldetra.www.master.myactivity.public_activity.ppq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.ppq.ppq_index_bean;
import com.weldetra.www.master.bean.ppq.ppq_pl_list_item_bean;
import com.weldetra.www.master.bean.ppq.ppq_zf_tj_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.my_baseAdapter;
import com.weldetra.www.master.myAdapter.ppq_pl_list_adapter;
import com.weldetra.www.master.myAdapter.ppq_pl_list_adapter2;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.zdy_lc_ry_select;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.ppq_img_show;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ppq_pl_list extends Base_activity implements View.OnClickListener {
    /**
     * The post being viewed, read from the intent; without it the activity finishes before any
     * view is set up.
     */
    private ppq_index_bean data;
    private ListView mylistview;
    private my_baseAdapter adapter;
    private Handler hand;
    private List<UserInfo> users;
    private LinearLayout zz_line;
    private TextView zz_name, zz_num, zz_nr;
    private TextView name, time, dz_num;
    private TextView address, nr;
    private LinearLayout img_line;
    private Cicle_Image_View ry_tou;
    private ProgressDialog pros;
    private LinearLayout black;
    private EditText zfly;
    private Button zfbut;
    private LinearLayout zfry_line;
    private TextView et;
    /**
     * Selects the mode: 1 means forward comment with person picking and ppq_pl_list_adapter; any
     * other non-zero value means reply mode with ppq_pl_list_adapter2; 0 finishes.
     */
    private int type;
    private LinearLayout input_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppq_pl_list_layout);

        data = (ppq_index_bean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        if (data == null || type == 0) {
            this.finish();
        } else {
            users = new ArrayList<>();
            // Request bean reused by every post from this screen, seeded as type 3 for this post's
            // chat id; reply mode overwrites type and chat_id on each send, and those values
            // remain for later sends.
            zfbean = new ppq_zf_tj_bean();
            zfbean.setType(3);
            zfbean.setChat_id(data.getCid());
            // Created before setview and getdata because both the avatar thread and the HTTP calls
            // deliver their results to this handler.
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 200:
                            myUtil.cancelPro(pros);
                            // List result: the parsed comments replace the adapter data; a null
                            // result, after Http_Return_Check has handled it, leaves the current
                            // rows untouched.
                            List<ppq_pl_list_item_bean> res = myUtil.Http_Return_Check(ppq_pl_list.this, msg.obj.toString(), new TypeToken<List<ppq_pl_list_item_bean>>() {
                            }, true);
                            if (res != null) {
                                //保证适配器里的 topview管用！ 数据源里必须要有一条数据！
                                res.add(0, null);
                                adapter.change(res);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        // These codes end the activity whether they came from the list load or
                        // from a post, because both requests pass this handler and report failures
                        // as 401 to 403.
                        case 401:
                            myUtil.cancelPro(pros);
                            Toast.makeText(ppq_pl_list.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            myUtil.cancelPro(pros);
                            Toast.makeText(ppq_pl_list.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 403:
                            myUtil.cancelPro(pros);
                            Toast.makeText(ppq_pl_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 1:
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // A sample size of 4 decodes the avatar at a quarter of its width and
                            // height, so a 400x400 file becomes a 100x100 bitmap with one
                            // sixteenth of the pixels.
                            opts.inSampleSize = 4;
                            Bitmap bmp = BitmapFactory.decodeFile(msg.obj.toString(), opts);
                            ry_tou.setImageBitmap(bmp);
                            break;
                        case 2:
                            Toast.makeText(ppq_pl_list.this, "头像下载失败", Toast.LENGTH_SHORT).show();
                            break;
                        // Success code of both post requests: after the server accepts the
                        // comment, the list is fetched again, the picked people, input text and
                        // name chips are cleared, and the keyboard is toggled away.
                        case 203:
                            myUtil.cancelPro(pros);
                            if (myUtil.Http_Return_Check(ppq_pl_list.this, msg.obj.toString(), true)) {
                                getdata();
                                users.clear();
                                zfly.setText("");
                                zfry_line.removeAllViews();
                                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            break;
                    }
                }
            };
            setview();
            getdata();
        }
    }

    /**
     * Loads the comments of this post by its chat id and shows the progress dialog; the result
     * arrives as message 200 or a 40x error.
     */
    private void getdata() {
        pros = myUtil.ProgressBar(pros, this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("chat_id", data.getCid());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.ppq_pl_list, new Net_Wrong_Type_Bean());
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        zfly = (EditText) findViewById(R.id.zfly);
        //edittext 的 tag 中保存回复的id
        zfbut = (Button) findViewById(R.id.zfbut);
        zfbut.setOnClickListener(this);
        zfry_line = (LinearLayout) findViewById(R.id.zfry_line);
        et = (TextView) findViewById(R.id.et);
        et.setOnClickListener(this);
        List<ppq_pl_list_item_bean> itembeans = new ArrayList<>();
        // Seed row so the adapter has one item and its header view exists before gettopView is
        // called below; a server result gets the same null inserted at index 0.
        itembeans.add(null);

        input_line = (LinearLayout) findViewById(R.id.input_line);
        mylistview = (ListView) findViewById(R.id.mylistview);
        if (type == 1) {
            adapter = new ppq_pl_list_adapter(ppq_pl_list.this, itembeans);
        } else {
            //这里监听软键盘的收缩放下事件
            adapter = new ppq_pl_list_adapter2(ppq_pl_list.this, itembeans, zfly);
            // Reply mode hides the person picker and relabels the input; the layout listener below
            // shows the input bar only while it is lifted above H.
            ViewTreeObserver treeObserver = input_line.getViewTreeObserver();
            et.setVisibility(View.GONE);
            zfly.setHint("回复内容");
            zfbut.setText("回复");
            if (treeObserver.isAlive()) {
                treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] a = new int[2];
                        input_line.getLocationInWindow(a);
                        // When the bar's bottom edge (window y plus height) equals H, the keyboard
                        // is treated as closed and the bar is hidden; any other position shows it.
                        if ((a[1] + input_line.getHeight()) == H) {
                            input_line.clearAnimation();
                            input_line.setVisibility(View.INVISIBLE);
                        } else {
                            input_line.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
        mylistview.setAdapter(adapter);
        // All header widgets come from the adapter's top view, so this has to run after the
        // adapter has been built with its seed row.
        img_line = (LinearLayout) adapter.gettopView().findViewById(R.id.img_line);
        ry_tou = (Cicle_Image_View) adapter.gettopView().findViewById(R.id.ry_tou);
        name = (TextView) adapter.gettopView().findViewById(R.id.name);
        time = (TextView) adapter.gettopView().findViewById(R.id.time);
        address = (TextView) adapter.gettopView().findViewById(R.id.address);
        nr = (TextView) adapter.gettopView().findViewById(R.id.nr);
        zz_line = (LinearLayout) adapter.gettopView().findViewById(R.id.zz_line);
        zz_name = (TextView) adapter.gettopView().findViewById(R.id.zz_name);
        zz_nr = (TextView) adapter.gettopView().findViewById(R.id.zz_nr);

        zz_num = (TextView) adapter.gettopView().findViewById(R.id.zz_num);
        dz_num = (TextView) adapter.gettopView().findViewById(R.id.dz_num);

        name.setText(TextUtils.isEmpty(data.getCname()) ? "" : data.getCname());
        address.setText(TextUtils.isEmpty(data.getAddress()) ? "" : data.getAddress());
        //解析字符串，找出 @ 内容
        if (!TextUtils.isEmpty(data.getContent())) {
            SpannableStringBuilder span = new SpannableStringBuilder(data.getContent());
            String ss = data.getContent();
            int pos = 0;
            // Colours each "@name" run up to the next space. For "hi @Ann go", stat is 3 and x is
            // 7, so span 3 to 7 covers "@Ann". With no later space, the span runs to the end of
            // the text.
            while (true) {
                int stat = ss.indexOf("@", pos);
                if (stat < 0) {
                    break;
                }
                int x = ss.indexOf(" ", stat);
                if (x < 0) {
                    x = ss.length();
                }
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ppq_green)), stat, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching again from just past the space keeps the loop moving; a run that ends
                // the text puts pos beyond the length, and indexOf then returns -1.
                pos = x + 1;
            }
            nr.setText(span);
        } else {
            nr.setText("");
        }
        time.setText(myUtil.gettimeStr(data.getCreatetime()));
        //先判断是否包含图片内容
        if (data.getType() == 5 && data.getChat() != null && data.getChat().getFileList() != null) {
            //说明是转发数据  那可以直接显示图片数据
            ppq_img_show.Add_Img(ppq_pl_list.this, img_line, data.getChat().getFileList());
        } else if (data.getType() == 1 && data.getFileList() != null) {
            ppq_img_show.Add_Img(ppq_pl_list.this, img_line, data.getFileList());
        }

        if (data.getType() == 5 && data.getChat() != null) {
            //有转发数据
            zz_line.setVisibility(View.VISIBLE);
            zz_name.setText(TextUtils.isEmpty(data.getChat().getCreater()) ? "" : data.getChat().getCreater());
            zz_nr.setText(TextUtils.isEmpty(data.getChat().getContent()) ? "" : data.getChat().getContent());
        } else {
            zz_line.setVisibility(View.GONE);
        }

        // Appending "" turns the numeric counts into text, so setText does not read them as
        // resource ids.
        zz_num.setText(data.getZfnum() + "");
        dz_num.setText(data.getAgree() + "");
        if (!TextUtils.isEmpty(data.getPhoto())) {
            //设置头像
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String path = myUtil.hasImg(ppq_pl_list.this, data.getPhoto());
                    if (path != null) {
                        hand.obtainMessage(1, path).sendToTarget();
                    } else {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File path1 = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
                            if (!path1.exists()) {
                                path1.mkdirs();
                            }
                            File file = new File(path1, data.getPhoto());
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("pname", data.getPhoto());
                            // The avatar is saved as kxb_imgs/<photo name> on external storage; a
                            // return value of 0 means saved, and the path is then looked up again
                            // through hasImg before display.
                            int zt = MyHttpClient.load_file(ppq_pl_list.this, Constansss.load_tou_img, myApplication.getUser(ppq_pl_list.this).getTokenId(), map, file);
                            if (zt == 0) {
                                //说明文件保存成功
                                String path2 = myUtil.hasImg(ppq_pl_list.this, data.getPhoto());
                                if (path2 != null && path2.length() > 0) {
                                    //成功
                                    hand.obtainMessage(1, path2).sendToTarget();
                                }
                            } else {
                                //失败
                                hand.sendEmptyMessage(2);
                            }
                        } else {
                            // Toast 只能在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ppq_pl_list.this, "SD卡不可用，人员头像不能显示！", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et:
                // Opens the person picker; request code 123 is what onActivityResult matches to
                // add the chosen person.
                startActivityForResult(new Intent(this, zdy_lc_ry_select.class), 123);
                break;
            case R.id.black:
                ppq_pl_list.this.finish();
                break;
            case R.id.zfbut:
                if (TextUtils.isEmpty(zfly.getText().toString().trim())) {
                    Toast.makeText(ppq_pl_list.this, "请填写回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Forward mode: the picked people become both the @-prefix of the text and the
                // comma-separated btjid list.
                if (type == 1) {
                    //转发评论 只能 类型3
                    pros = myUtil.ProgressBar(pros, ppq_pl_list.this, "");
                    String s = "";
                    String r = "";
                    // For picks (7, Ann) and (9, Bob), s becomes "7,9," and is trimmed to "7,9", r
                    // becomes "@Ann @Bob ", and the content sent is "@Ann @Bob hello".
                    for (UserInfo f : users) {
                        s += f.getEmp_id() + ",";
                        r += "@" + f.getRealName() + " ";
                    }
                    if (s.length() >= 1) {
                        s = s.substring(0, s.length() - 1);
                    }
                    zfbean.setContent(r + zfly.getText().toString().trim());
                    // btjid is only written when at least one person was picked, and cleared otherwise.
                    if (!TextUtils.isEmpty(s)) {
                        zfbean.setBtjid(s);
                    } else {
                        zfbean.setBtjid(null);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(ppq_pl_list.this).getTokenId());
                    map.put("jsons", new Gson().toJson(zfbean));
                    // Passing 203 as the success code sends this result to case 203, which
                    // refreshes the list, instead of case 200, which would replace the list with
                    // the post reply.
                    MyHttpClient.Post_To_Url(ppq_pl_list.this, map, hand, Constansss.ppq_add_pl, new Net_Wrong_Type_Bean(401, 402, 403, 203));
                } else {
                    //类型为6 回复
                    pros = myUtil.ProgressBar(pros, ppq_pl_list.this, "");
                    // Reply mode: the target comment id is taken from the input field's tag, which
                    // has to be set before sending, since toString is called on it directly.
                    zfbean.setType(6);
                    zfbean.setContent(zfly.getText().toString().trim());
                    zfbean.setChat_id(zfly.getTag().toString());
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(ppq_pl_list.this).getTokenId());
                    map.put("jsons", new Gson().toJson(zfbean));
                    MyHttpClient.Post_To_Url(ppq_pl_list.this, map, hand, Constansss.ppq_zf, new Net_Wrong_Type_Bean(401, 402, 403, 203));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result from the picker request 123 that carries a "bean" extra.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data.getSerializableExtra("bean") != null) {
            UserInfo use = (UserInfo) data.getSerializableExtra("bean");
            if (use != null) {
                //不要重复选择人员！！
                addzfview(use);
            }

        }
    }

    /**
     * Adds the picked person and a removable name chip; a person already in users, judged by
     * List.contains and so by UserInfo.equals, adds nothing.
     */
    private void addzfview(final UserInfo use) {
        if (!users.contains(use)) {
            users.add(use);
            LinearLayout line = (LinearLayout) LayoutInflater.from(ppq_pl_list.this).inflate(R.layout.ppq_zf_textview_item, null);
            TextView tv = (TextView) line.findViewById(R.id.text);
            tv.setText(TextUtils.isEmpty(use.getRealName()) ? "" : use.getRealName());
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip removes both the person and that chip, so the next send
                    // leaves them out of the @-prefix and btjid.
                    users.remove(use);
                    zfry_line.removeView(v);
                }
            });
            zfry_line.addView(line);
        }
    }

    /**
     * Initialized in onCreate only when the activity does not finish, and shared by both send
     * paths in onClick.
     */
    private ppq_zf_tj_bean zfbean;

}
