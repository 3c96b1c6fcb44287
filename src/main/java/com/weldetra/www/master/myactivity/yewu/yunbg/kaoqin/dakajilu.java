/*
 * Shows the user's attendance record list. onActivityCreated attaches a kaoqin_view2_adapter to
 * the list view. getdata posts the user's token to the kaoqin_list endpoint, and the reply comes
 * back through the Handler made in onCreateView. A 200 reply is parsed into KaoqinListBean items
 * and handed to the adapter, and the empty-state text wsj is shown only when that list is empty.
 * Nothing in this class calls getdata, so its caller must wait until onActivityCreated has created
 * adapter and wsj.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.kaoqin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.KaoqinListBean;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.kaoqin_view2_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.my_base_Fragment;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class dakajilu extends my_base_Fragment {
    ListView listview2;
    List<KaoqinListBean> list;
    kaoqin_view2_adapter adapter;
    Handler hand;
    TextView wsj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    list = myUtil.Http_Return_Check(getmyActivity(), msg.obj + "", new TypeToken<List<KaoqinListBean>>() {
                    }, true);
                    // A null parse result leaves the adapter data and the empty-state view as they
                    // were.
                    if (list != null) {
                        adapter.Change(list);
                        adapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            wsj.setVisibility(View.VISIBLE);
                        } else {
                            wsj.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Failures only show a toast; unlike the check-in screen, nothing here closes
                    // the activity.
                    switch (msg.what) {
                        case 401:
                            Toast.makeText(getmyActivity(), "网络连接失败", Toast.LENGTH_LONG).show();

                            break;
                        case 402:
                            Toast.makeText(getmyActivity(), "请求参数异常", Toast.LENGTH_LONG).show();

                            break;
                        case 403:
                            Toast.makeText(getmyActivity(), "服务器错误", Toast.LENGTH_LONG).show();

                            break;

                        default:
                            break;
                    }
                }
            }
        };
        return inflater.inflate(R.layout.kaoqin_qiandao_view2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listview2 = (ListView) getView().findViewById(R.id.listview2);
        // Starts with no data. Change supplies the list once getdata's reply arrives.
        adapter = new kaoqin_view2_adapter(getmyActivity(), null);
        listview2.setAdapter(adapter);
        wsj = (TextView) getView().findViewById(R.id.wsj);

    }

    public void getdata() {
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
        MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.kaoqin_list, new Net_Wrong_Type_Bean());

    }
}
