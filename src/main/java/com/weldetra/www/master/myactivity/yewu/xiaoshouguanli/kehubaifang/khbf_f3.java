/*
 * Fragment that lists a second kind of customer visit record, CustomerVisit2, with
 * baifang3_adapter and the baifang_layout_view1 layout. After the host activity is created it
 * looks up its views and sets an empty adapter. Each resume posts the user's token to
 * Constansss.mdyplbf. The handler closes the progress dialog and parses code 200 replies. A
 * non-empty list is sorted by last time, newest first, and shown. An empty list clears the rows
 * and shows the wsj label. Codes 401, 402 and 403 each only raise a toast.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.kehubaifang;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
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
import com.weldetra.www.master.bean.CustomerVisit2;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.baifang3_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class khbf_f3 extends Fragment {
    private ListView listview;
    private TextView title3,wsj;
    private baifang3_adapter adapter;
    private ProgressDialog pro;
    /**
     * Replaced by each parsed reply; a null parse result leaves the previous value unchanged only
     * in the adapter, not here.
     */
    public List<CustomerVisit2> data_list;

    /**
     * Replies are handled on the thread that created the handler, which lets them update views
     * directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cancelling first makes sure the dialog closes even when the reply is then dropped.
            myUtil.cancelPro(pro);
            // Without an attached activity there is no context for parsing or toasts, so the reply
            // is ignored.
            if (getActivity() == null) return;
            switch (msg.what) {
                // Code 200 carries the body in msg.obj, which is stringified and parsed as a list
                // of CustomerVisit2.
                case 200:
                    data_list = myUtil
                            .Http_Return_Check(
                                    getActivity(),
                                    msg.obj + "",
                                    new TypeToken<List<CustomerVisit2>>() {
                                    }, true);
                    // A null parse result changes neither the adapter nor the label.
                    if (data_list != null) {
                        // An empty result shows the "no data" label and clears any rows already in
                        // the adapter.
                        if (data_list.size() == 0) {
                            Toast.makeText(getActivity(), "无数据！", Toast.LENGTH_SHORT).show();
                            adapter.change(data_list);
                            adapter.notifyDataSetChanged();
                            wsj.setVisibility(View.VISIBLE);
                        } else {
                            // Sort works in place and returns the same list it was given.
                            data_list = Sort(data_list);
                            adapter.change(data_list);
                            adapter.notifyDataSetChanged();
                            wsj.setVisibility(View.GONE);
                        }

                    }
                    break;

                // The error codes leave the current rows on screen and only show a toast.
                case 401:
                    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;

                case 402:
                    Toast.makeText(getActivity(), "请求参数异常", Toast.LENGTH_SHORT).show();
                    break;

                case 403:
                    Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null root means no parent layout parameters are applied to the inflated view.
        return inflater.inflate(R.layout.baifang_layout_view1, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setview needs getView(), which is set once onCreateView has returned.
        setview();
    }

    private void setview() {
        title3 = (TextView) getView().findViewById(R.id.title3);
        // The adapter begins with a null list and receives rows later through change().
        adapter = new baifang3_adapter(getActivity(), null);
        listview = (ListView) getView().findViewById(R.id.listview);
        listview.setAdapter(adapter);
        wsj = (TextView) getView().findViewById(R.id.wsj);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list each time the fragment comes back to the
        // foreground.
        getdata();
    }

    private void getdata() {

        // The returned dialog is kept in pro so that the handler can cancel it when the reply
        // arrives.
        pro = myUtil.ProgressBar(pro, getActivity(), "正在获取拜访信息……");

        Map<String, String> map = new HashMap<String, String>();
        // The token of the current user is the only request parameter.
        map.put("tokenId", myApplication.getUser(getActivity()).getTokenId());
        MyHttpClient.Post_To_Url(getActivity(), map, hand,
                Constansss.mdyplbf, new Net_Wrong_Type_Bean());

    }
    // newest visit first
    private List<CustomerVisit2> Sort(List<CustomerVisit2> arg){
        // A null list is passed back unchanged.
        if(arg == null){
            return arg;
        }
        Collections.sort(arg, new Comparator<CustomerVisit2>() {
            @Override
            public int compare(CustomerVisit2 o1, CustomerVisit2 o2) {
                // Swapping o1 and o2 in the comparison gives descending order: last times 50, 700
                // and 300 end up as 700, 300, 50.
                return Long.valueOf(o2.getLast_time()).compareTo(Long.valueOf(o1.getLast_time()));
            }
        });
        return arg;
    }
}
