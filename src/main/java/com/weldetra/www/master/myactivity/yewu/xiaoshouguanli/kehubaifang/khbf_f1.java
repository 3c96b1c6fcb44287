/*
 * Fragment that lists customer visits. After the host activity is created it builds the list with
 * an empty adapter. On every resume it posts the user's token to the Constansss.mdbf endpoint. The
 * reply comes back through the handler, which closes the progress dialog and branches on the
 * message code. A parsed, non-empty list is sorted newest first and handed to the adapter. An
 * empty list clears the rows and shows the wsj label. Codes 401, 402 and 403 each show a toast.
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
import com.weldetra.www.master.bean.CustomerVisit;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.baifang_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class khbf_f1 extends Fragment {
    private ListView listview;
    private baifang_adapter adapter;
    private ProgressDialog pro;
    /**
     * Holds the last parsed reply; it is replaced on every successful response.
     */
    public List<CustomerVisit> data_list;
    private TextView wsj;

    /**
     * The handler is created on the thread that builds the fragment, so its replies are handled
     * there and can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is cancelled before the attachment check so it is dismissed even when the
            // fragment has already left its activity.
            myUtil.cancelPro(pro);
            // A reply that arrives after the fragment has been detached is dropped, because
            // getActivity() is needed for parsing and for toasts.
            if (getActivity() == null) return;
            switch (msg.what) {
                // Code 200 carries the response body in msg.obj; it is turned into a string and
                // parsed as a list of CustomerVisit.
                case 200:
                    data_list = myUtil
                            .Http_Return_Check(
                                    getActivity(),
                                    msg.obj + "",
                                    new TypeToken<List<CustomerVisit>>() {
                                    }, true);
                    // A null parse result leaves the adapter and the label unchanged.
                    if (data_list != null) {
                        // An empty result shows the "no data" label and clears rows
                        // already in the adapter.
                        if(data_list.size() == 0){
                            adapter.change(data_list);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(),"无数据！",Toast.LENGTH_SHORT).show();
                            wsj.setVisibility(View.VISIBLE);
                        }else{
                            // Sort reorders the list in place; the reassignment keeps the same
                            // list.
                            data_list = Sort(data_list);
                            adapter.change(data_list);
                            adapter.notifyDataSetChanged();
                            wsj.setVisibility(View.GONE);

                        }
                    }
                    break;

                // Codes 401, 402 and 403 only show a toast and keep whatever rows are already
                // shown.
                case 401:
                    Toast.makeText(getActivity(),"网络连接失败", Toast.LENGTH_SHORT).show();
                    break;

                case 402:
                    Toast.makeText(getActivity(),"请求参数异常", Toast.LENGTH_SHORT).show();
                    break;

                case 403:
                    Toast.makeText(getActivity(),"服务器错误", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating with a null root means the layout's own root layout parameters are not applied
        // from a parent.
        return inflater.inflate(R.layout.baifang_layout_view, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // setview runs here because getView() is non-null once onCreateView has returned.
        setview();
    }

    private void setview() {

        // The adapter starts with a null list and is filled through change() when a reply arrives.
        adapter = new baifang_adapter(getActivity(), null);
        listview = (ListView) getView().findViewById(R.id.listview);
        listview.setAdapter(adapter);
        wsj = (TextView) getView().findViewById(R.id.wsj);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user returns from another screen.
        getdata();
    }

    private void getdata() {

        // The existing dialog reference is passed in and the returned one kept, so the handler can
        // cancel it.
        pro = myUtil.ProgressBar(pro, getActivity(), "正在获取拜访信息……");

        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(getActivity()).getTokenId());
        MyHttpClient.Post_To_Url(getActivity(), map, hand,
                Constansss.mdbf, new Net_Wrong_Type_Bean());

    }
    // newest visit first
    private List<CustomerVisit> Sort(List<CustomerVisit> arg){
        // A null list is returned as is.
        if(arg == null){
            return arg;
        }
        Collections.sort(arg,new Comparator<CustomerVisit>() {
            @Override
            public int compare(CustomerVisit o1, CustomerVisit o2) {
                // Comparing o2 to o1 gives descending order: last times 100, 300 and 200 sort to
                // 300, 200, 100.
                return Long.valueOf(o2.getLast_time()).compareTo(Long.valueOf(o1.getLast_time()));
            }
        });
        return arg;
    }
}
