/*
 * Lists either the stock held in the user's vehicle storage or the goods going back to the return
 * storage, with search, letter jump and Bluetooth printing. onCreate closes the screen unless the
 * user has the module permission and a locally stored storage of type 4 exists. Otherwise it binds
 * the views, creates the handler and loads the vehicle stock. The two loads differ only in URL and
 * in the last code they pass. The handler's two success branches each replace sl_list, then
 * relabel the quantity column and title and show or hide the money total. A popup switches between
 * the two lists, and printData prints sl_list under the current title.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.chexiaokucun;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.peisong_kccx_Goods_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.peisong_kccx_adapter;
import com.weldetra.www.master.myAdapter.xiaoshou_top_name_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 库存查询
 */
public class kucunchaxun extends BaseBluetooth_activity implements View.OnClickListener {

    /**
     * Shared by both loads: each call to ProgressBar reassigns it, the handler dismisses it, and
     * onDestroy cancels it if it is still showing.
     */
    ProgressDialog pro;
    Handler hand;

    /**
     * The first type-4 storage found in the local database; its name is used only in the
     * vehicle-stock printout header.
     */
    private Stroage2PDA storage;

    //控件
    LinearLayout black;
    LinearLayout totline;
    TextView totmoney;
    //listview显示针对的
    TextView xs;
    TextView title;
    ListView mlistview;
    SideBar bar;
    TextView returnReason;
    EditText goods_ss;// 搜索框
    TextView wsj;

    LinearLayout top_line;//头部
    peisong_kccx_adapter adapter;
    /**
     * The full list from the last successful response. The adapter may hold only a filtered subset
     * of it. The search restarts from this list, and printing uses it whatever the filter shows.
     */
    List<peisong_kccx_Goods_bean> sl_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission is checked before any layout or request, so an unauthorized user never
        // triggers a network call.
        if (!myUtil.checkQX(kucunchaxun.this, QuanXian.车销库存查询)) {
            Toast.makeText(kucunchaxun.this, "您无权限使用该模块", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //得到仓库的id,判断是否录入了车库
        List<Stroage2PDA> list = dbhelpUtil.getStroage2PDA(kucunchaxun.this, 4);
        // With no such storage stored locally the screen closes before list.get(0) is reached, and
        // it asks the user to refresh the storage data.
        if (list.size() == 0) {
            Toast.makeText(this, "未检测到车库，请更新仓库信息", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        storage = list.get(0);

        setContentView(R.layout.yw_kccx);
        setview();

        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message code dismisses the progress dialog, whichever load sent the
                // request.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200: //车库存
                        // Vehicle stock branch: the return-reason view is hidden even if parsing
                        // fails, and settot(1) hides the total bar. A null list keeps the previous
                        // rows and labels, and an empty list shows the wsj placeholder.
                        sl_list = myUtil.Http_Return_Check(kucunchaxun.this, "" + msg.obj, new TypeToken<List<peisong_kccx_Goods_bean>>() {
                        }, true);

                        returnReason.setVisibility(View.GONE);
                        if (sl_list != null) {
                            adapter.change(sl_list);
                            adapter.notifyDataSetChanged();

                            xs.setText("剩余数量");
                            title.setText("本车库存");
                            settot(1);

                            if (sl_list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 201:
                        // Return branch: the same steps, except the return-reason view is shown
                        // and settot(2) shows the summed money.
                        sl_list = myUtil.Http_Return_Check(kucunchaxun.this, "" + msg.obj, new TypeToken<List<peisong_kccx_Goods_bean>>() {
                        }, true);

                        returnReason.setVisibility(View.VISIBLE);
                        if (sl_list != null) {
                            adapter.change(sl_list);
                            adapter.notifyDataSetChanged();

                            xs.setText("退货数量");
                            title.setText("退货商品（退到退货库）");
                            settot(2);

                            if (sl_list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Failures only show a message; the screen stays open with whatever list it
                    // already had.
                    case 401:
                        Toast.makeText(kucunchaxun.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(kucunchaxun.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(kucunchaxun.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // The first load is always vehicle stock, matching the first popup entry.
        getkcdata();
    }

    // 设置控件
    private void setview() {
        wsj = (TextView) findViewById(R.id.wsj);
        //标题栏
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        //汇总
        totline = (LinearLayout) findViewById(R.id.totline);
        totmoney = (TextView) findViewById(R.id.totmoney);
        //listview显示针对的
        goods_ss = (EditText) findViewById(R.id.goods_ss);
        xs = (TextView) findViewById(R.id.xs);
        title = (TextView) findViewById(R.id.title);
        mlistview = (ListView) findViewById(R.id.mlistview);
        returnReason = (TextView) findViewById(R.id.returnReason);
        bar = (SideBar) findViewById(R.id.bar);
        TextView zm_dialog = (TextView) findViewById(R.id.zm_dialog);
        bar.setTextView(zm_dialog);

        //头部
        top_line = (LinearLayout) findViewById(R.id.top_line);
        top_line.setOnClickListener(this);

        // Starts with a null list; the first successful response fills it through change().
        adapter = new peisong_kccx_adapter(kucunchaxun.this, null);
        mlistview.setAdapter(adapter);

        // 按侧边栏字母定位列表位置
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no row belongs to the touched letter, so the list position is left
                // unchanged.
                int po = adapter.getPositionForSection(s);
                if (po != -1) {
                    mlistview.setSelection(po);
                }
            }
        });

        //键盘搜索
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sa = goods_ss.getText().toString().trim();
                if (sa != null && sa.length() > 0) {
                    if (adapter != null) {
                        List<peisong_kccx_Goods_bean> madapter = new ArrayList<>();

                        // Filters the full sl_list, put back first. Matching is a case-sensitive
                        // substring match on code or name, and a null field never matches.
                        adapter.change(sl_list);
                        for (int i = 0; i < adapter.getlist().size(); i++) {
                            peisong_kccx_Goods_bean item = adapter.getlist().get(i);
                            boolean bt = item.getCcode() != null && item.getCcode().contains(sa);
                            boolean bt3 = item.getCname() != null && item.getCname().contains(sa);

                            if (bt || bt3) {
                                madapter.add(item);
                            }
                        }

                        // From here the adapter holds only the matches. For example, typing "12"
                        // keeps the items whose code or name contains "12".
                        adapter.change(madapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty box restores the full list from the last response.
                    adapter.change(sl_list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus clears the text, which fires afterTextChanged and so restores the
                // full list.
                if (!hasFocus) {
                    goods_ss.setText("");
                }
            }
        });


        Button print_connect = (Button) findViewById(R.id.print_connect);
        if (print_connect != null) {
            print_connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_blue_alert();
                }
            });
        }
        final TextView dy_fs = (TextView) findViewById(R.id.dy_fs);
        TextView dy_jian = (TextView) findViewById(R.id.dy_jian);
        if (dy_jian != null) {
            dy_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Decrement clamped at 1: "2" becomes 1, and "1" stays 1. Text that is not
                        // a number resets the count to 1.
                        int fus = Integer.parseInt(dy_fs.getText().toString().trim());
                        fus = fus - 1;
                        if (fus < 1) {
                            fus = 1;
                        }
                        dy_fs.setText("" + fus);
                    } catch (Exception e) {
                        dy_fs.setText("1");
                    }
                }
            });
        }
        TextView dy_jia = (TextView) findViewById(R.id.dy_jia);
        if (dy_jia != null) {
            dy_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Increment clamped at 3: "2" becomes 3, and "3" stays 3.
                        int fus = Integer.parseInt(dy_fs.getText().toString().trim());
                        fus = fus + 1;
                        if (fus > 3) {
                            fus = 3;
                        }
                        dy_fs.setText("" + fus);
                    } catch (Exception e) {
                        dy_fs.setText("1");
                    }
                }
            });
        }
        Button print = (Button) findViewById(R.id.print);
        if (print != null) {
            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the count text does not parse, one copy is printed.
                    int fs = 1;
                    try {
                        fs = Integer.parseInt(dy_fs.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    printData(fs);
                }
            });
        }
    }

    // 车库存
    private void getkcdata() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // The last code, 200, is the value the handler's vehicle-stock branch switches on.
        MyHttpClient.Post_To_Url(kucunchaxun.this, map, hand, Constansss.yewu_kc, new Net_Wrong_Type_Bean(401, 402, 403, 200));
    }

    // 车退货
    private void getthdata() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Same request with a different URL; the last code, 201, routes the response to the
        // handler's return branch.
        MyHttpClient.Post_To_Url(kucunchaxun.this, map, hand, Constansss.yw_return1, new Net_Wrong_Type_Bean(401, 402, 403, 201));
    }

    // 设置底部信息
    private void settot(int po) {
        // Value 1 is the vehicle stock view and has no total. Any other value sums getMoney over
        // sl_list.
        if (po == 1) {
            totline.setVisibility(View.GONE);
        } else {
            totline.setVisibility(View.VISIBLE);
            // For example, items with money 12.5 and 7.5 give 20.0, which is passed through
            // myUtil.rounds and shown with the unit appended. A null or empty list shows "0元".
            double tot1 = 0.0;
            if (sl_list != null && sl_list.size() != 0) {
                for (peisong_kccx_Goods_bean bean : sl_list) {
                    tot1 += bean.getMoney();
                }

                totmoney.setText(myUtil.rounds(tot1) + "元");
            } else {
                totmoney.setText("0元");
            }
        }
    }

    // 展示顶部
    private void showtitle() {
        final PopupWindow p = new PopupWindow(kucunchaxun.this);
        // The popup is 20 px wider than the header, and tall enough for two rows of 35 dp each,
        // converted to pixels.
        p.setWidth(top_line.getWidth() + 20);
        p.setHeight(myUtil.dip2px(kucunchaxun.this, 35) * 2);
        p.setOutsideTouchable(true);

        View shenheview = getLayoutInflater().inflate(R.layout.listview_layout, null);
        p.setContentView(shenheview);

        ListView mListview = (ListView) shenheview.findViewById(R.id.mListview);
        List<String> list = new ArrayList<>();
        list.add("本车库存");
        list.add("退到退货库");
        xiaoshou_top_name_adapter adapter = new xiaoshou_top_name_adapter(kucunchaxun.this, list);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The title changes as soon as an entry is picked, before the load finishes. Entry
                // 0 loads the vehicle stock and any other entry loads the returns.
                String name = (String) adapterView.getItemAtPosition(i);
                title.setText("" + name);

                if (i == 0) {
                    getkcdata();
                } else {
                    getthdata();
                }
                if (p != null) {
                    p.dismiss();
                }

            }
        });

        p.setFocusable(true);
        // Together with focusable and outside-touchable, a background lets a touch outside the
        // popup dismiss it on older platform versions.
        p.setBackgroundDrawable(new ColorDrawable());
        p.update();
        p.showAsDropDown(title, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing stops it from outliving the activity's window.
        if (pro != null) {
            if (pro.isShowing()) {
                pro.cancel();
                pro = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.black) {
            finish();
        } else if (id == R.id.th) {
            getthdata();
        } else if (id == R.id.top_line) {
            //展示popupwindow
            showtitle();
        }
    }

    @Override
    protected void printData(int fs) {
        // Nothing is printed until a list has loaded. Only the vehicle-stock title gets the
        // storage name added in parentheses.
        if (sl_list != null) {
            if (title.getText().toString().equals("本车库存")) {
                PrintUtil.print_yw_kc(kucunchaxun.this, title.getText().toString() + "(" + storage.getCname() + ")", sl_list, fs);
            } else {
                PrintUtil.print_yw_kc(kucunchaxun.this, title.getText().toString(), sl_list, fs);
            }
        }
    }
}
