/*
 * Shows the user's visit routes in a drag-sortable list and lets the user add, edit, delete,
 * reorder them and pick today's route, with every server reply going through one Handler. getdata,
 * delldata, setStart and Paixu each show a progress dialog and post form fields with the user's
 * tokenId. Replies reach hand under the message codes set by the Net_Wrong_Type_Bean each call
 * passes, and the handler hides the dialog before it switches on the code. A successful delete,
 * start or sort reloads the list through getdata. Each list load copies the route flagged as in
 * use into the stored user profile.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.xianlu.xianlu_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.xianlu_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.DragSortListView.DragSortListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class xianlu_list extends Base_activity implements View.OnClickListener {
    LinearLayout black, add_xianlu;
    xianlu_list_adapter adapter;
    DragSortListView mylistview;
    Handler hand;
    ProgressDialog pro;
    /**
     * Route confirmed for deletion, kept so the 300 reply can pass it to the local database update
     * after the server has removed it.
     */
    private xianlu_bean dellbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xianlu_list_layout);
        setview();
        // Built after setview so the adapter exists when replies arrive, and before getdata so the
        // first request has a handler to post to.
        hand = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Hides the progress dialog for every reply, success or failure, before the code
                // is dispatched.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200://获取线路列表
                        List<xianlu_bean> data = myUtil.Http_Return_Check(xianlu_list.this, msg.obj.toString(), new TypeToken<List<xianlu_bean>>() {
                        }, true);
                        if (data != null) {
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                            // Only the first route whose isIsuse is true is copied into the cached
                            // UserInfo and saved as JSON under "UserInfo". The break stops further
                            // matches, and if no route is flagged the stored user is left
                            // unchanged.
                            for (xianlu_bean ss : data) {
                                if (ss.isIsuse()) {
                                    UserInfo user = myApplication.getUser(xianlu_list.this);
                                    if (user != null) {
                                        user.setPdaline(ss);
                                        SharedPreferencesUtil.getInstance(xianlu_list.this).write("UserInfo", new Gson().toJson(user));
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    case 300://删除线路
                        if (myUtil.Http_Return_Check(xianlu_list.this, msg.obj.toString(), true)) {//返回成功
                            // getdata only sends the reload request, so the local store update
                            // below runs at once using dellbean. A false result just shows a toast
                            // asking the user to refresh store data.
                            getdata();
                            //下面是把删除的数据存入
                            if (!dbhelpUtil.dell_xianlu_updata(xianlu_list.this, dellbean)) {
                                Toast.makeText(xianlu_list.this, "门店数据同步失败，请重新更新门店信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // 301 to 303 are the error codes passed by delldata, setStart and Paixu. They
                    // toast but keep the screen open, unlike 401 to 403 below, which also finish
                    // the activity.
                    case 301:
                        Toast.makeText(xianlu_list.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(xianlu_list.this, "提交参数异常", Toast.LENGTH_SHORT).show();
                        ;
                        break;
                    case 303:
                        Toast.makeText(xianlu_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 400://设置为今日拜访路线
                        // Reached after setStart and also after Paixu, since both register 400 as
                        // success, so a saved sort order triggers a reload as well.
                        if (myUtil.Http_Return_Check(xianlu_list.this, msg.obj.toString(), true)) {
                            getdata();
                        }
                        break;
                    case 401:
                        Toast.makeText(xianlu_list.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(xianlu_list.this, "提交参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(xianlu_list.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }

            }
        };
        getdata();
    }

    /**
     * Fetches all routes with the default Net_Wrong_Type_Bean; the list itself is handled under
     * case 200.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, xianlu_list.this, "");
        Map<String, String> map = new HashMap<>();
        // The token is read from the cached user each time a request is built.
        map.put("tokenId", myApplication.getUser(xianlu_list.this).getTokenId());
        MyHttpClient.Post_To_Url(xianlu_list.this, map, hand, Constansss.yewu_luxian_list, new Net_Wrong_Type_Bean());
    }

    private void delldata(String lineid) {
        pro = myUtil.ProgressBar(pro, xianlu_list.this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(xianlu_list.this).getTokenId());
        map.put("lineid", lineid);
        // The codes 301, 302, 303 and 300 passed here are the ones the handler sends to the error
        // toasts and to the delete branch.
        MyHttpClient.Post_To_Url(xianlu_list.this, map, hand, Constansss.yewu_dell_luxian, new Net_Wrong_Type_Bean(301, 302, 303, 300));
    }

    private void setStart(xianlu_bean data) {
        pro = myUtil.ProgressBar(pro, xianlu_list.this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(xianlu_list.this).getTokenId());
        // The whole bean is sent as JSON in the jsons field, not just its id.
        map.put("jsons", new Gson().toJson(data));
        MyHttpClient.Post_To_Url(xianlu_list.this, map, hand, Constansss.yewu_start_luxian, new Net_Wrong_Type_Bean(301, 302, 303, 400));
    }

    private void Paixu(List<xianlu_bean> data) {
        pro = myUtil.ProgressBar(pro, xianlu_list.this, "");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(xianlu_list.this).getTokenId());
        // Sends the full reordered list in one request, with num already renumbered by the drop
        // listener.
        map.put("jsons", new Gson().toJson(data));
        MyHttpClient.Post_To_Url(xianlu_list.this, map, hand, Constansss.yewu_luxian_paixu, new Net_Wrong_Type_Bean(301, 302, 303, 400));
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        add_xianlu = (LinearLayout) findViewById(R.id.add_xianlu);
        add_xianlu.setOnClickListener(this);
        mylistview = (DragSortListView) findViewById(R.id.mylistview);
        // Starts with no data; adapter.change fills it when case 200 arrives.
        adapter = new xianlu_list_adapter(xianlu_list.this, null);
        mylistview.setAdapter(adapter);
        adapter.setOnDellListeren(new xianlu_list_adapter.OnDellListener() {
            @Override
            public void onDell(final xianlu_bean data) {
                AlertDialog.Builder builder = new AlertDialog.Builder(xianlu_list.this);
                builder.setTitle("确定要删除该条路线么");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the request so the success branch knows which route to
                        // remove locally.
                        dellbean = data;
                        delldata(data.getCid());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        mylistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(xianlu_list.this);
                builder.setTitle("确定要设置该条线路为今日拜访线路么");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up by position only after the user confirms.
                        xianlu_bean data = (xianlu_bean) parent.getItemAtPosition(position);
                        if (data != null) {
                            setStart(data);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the tap listener does not also open
                // the edit screen.
                return true;
            }
        });
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                xianlu_bean data = (xianlu_bean) parent.getItemAtPosition(position);
                startActivityForResult(new Intent(xianlu_list.this, xiugai_xianlu.class).putExtra("data", data), 100);
            }
        });
        mylistview.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {//交换
                // Moves the dragged item. For example, [A,B,C] with from 0 and to 2 becomes [B,C]
                // after remove, then [B,C,A] after add at index 2.
                adapter.getdata().add(to, adapter.getdata().remove(from));
                // Renumbers num from 1 in list order, giving B=1, C=2, A=3 in that example, so the
                // server receives a gapless order.
                for (int i = 0; i < adapter.getdata().size(); i++) {
                    adapter.getdata().get(i).setNum(i + 1);
                }
                adapter.notifyDataSetChanged();
                //提交排序数据
                Paixu(adapter.getdata());

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                // The black layout acts as the back button.
                finish();
                break;
            case R.id.add_xianlu:
                //添加线路
                startActivityForResult(new Intent(xianlu_list.this, add_xianlu.class), 100);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request 100, so only a confirmed result
        // from either screen triggers a reload.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getdata();
        }
    }
}
