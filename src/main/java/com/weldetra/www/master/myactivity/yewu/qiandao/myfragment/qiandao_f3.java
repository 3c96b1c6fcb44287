/*
 * Fetches the store list from the yw_dr_md endpoint on every onResume, shows it in a ListView, and
 * opens add_men_dian_2 for a tapped store. Replies reach the Handler built in onCreateView. A 200
 * reply replaces sh_mendian_list, applies any search key saved while the list was missing, and
 * tells the optional setviews listener whether any stores came back. select filters the cached
 * list by name or code.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.myfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.qiandao_3_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.my_base_Fragment;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.add_men_dian_2;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class qiandao_f3 extends my_base_Fragment {

    private ListView mendian_listview;
    private TextView wsj;
    private Handler hand;
    private List<CustomerDetail> sh_mendian_list;
    /**
     * Search key held while no list is loaded; the next 200 reply applies it once and clears it.
     */
    private String selectsr;
    private qiandao_3_adapter adapter;


    /**
     * The listener can also be set through setlistener, because a fragment that the system
     * re-creates uses the no-argument constructor and then has none; haslistener lets the host
     * check for that.
     */
    public qiandao_f3(setviews listener) {
        this.mylistener = listener;
    }

    public qiandao_f3() {
    }

    public void setlistener(setviews listener) {
        this.mylistener = listener;
    }

    public boolean haslistener() {
        return this.mylistener != null;
    }

    private setviews mylistener;

    public interface setviews{
        /**
         * Called with true when the reply holds at least one store and with false when it is null
         * or empty; error replies do not call it.
         */
        void updataview(boolean hasdasta);
    }
    public List<CustomerDetail> getlist() {
        return sh_mendian_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        hand = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 402:

                        wsj.setVisibility(View.VISIBLE);
                        wsj.setText("加载失败……");
                        adapter.change(null);
                        adapter.notifyDataSetChanged();
                        break;

                    case 403:

                        wsj.setVisibility(View.VISIBLE);
                        wsj.setText("加载失败……");
                        adapter.change(null);
                        adapter.notifyDataSetChanged();
                        break;

                    case 401:

                        wsj.setVisibility(View.VISIBLE);
                        wsj.setText("网络连接失败");
                        adapter.change(null);
                        adapter.notifyDataSetChanged();
                        break;
                    case 200:
                        wsj.setVisibility(View.GONE);
                        sh_mendian_list = myUtil.Http_Return_Check
                                (getmyActivity(), msg.obj + "", new TypeToken<List<CustomerDetail>>() {}, false);
                        adapter.change(sh_mendian_list);
                        adapter.notifyDataSetChanged();

                        // The saved key is copied and cleared before select runs, so it is applied
                        // only once, and only when the reply parsed to a list.
                        String key = selectsr;
                        selectsr = null;
                        if (!TextUtils.isEmpty(key) && sh_mendian_list != null) {
                            select(key);
                        }
                        if (mylistener != null) {
                            if (sh_mendian_list != null && sh_mendian_list.size() != 0) {
                                mylistener.updataview(true);
                            }else {
                                mylistener.updataview(false);
                            }
                        }
                        break;
                }
            }
        };

        return inflater.inflate(R.layout.qiandao_f3_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, after onActivityCreated has built the adapter that the Handler
        // writes to.
        getdata();
    }

    public void select(String scr) {
        // The adapter check lets this run before setview. With an empty key, the loop below still
        // runs when a list exists and keeps every store whose name or code is non-empty, since
        // contains("") is true.
        if (TextUtils.isEmpty(scr) && adapter !=null) {

            adapter.change(sh_mendian_list);
            adapter.notifyDataSetChanged();
        }
        if (sh_mendian_list == null) {
            // With no list yet, the key is remembered and a request is sent; the 200 branch
            // applies the key later.
            selectsr = scr;
            getdata();

        } else {
            List<CustomerDetail> list = new ArrayList<>();
            for (CustomerDetail data : sh_mendian_list) {
                // A store matches if its name contains scr as typed or its code contains scr in
                // lowercase; for example, "AB" matches the code "xab".
                if (!TextUtils.isEmpty(data.getCname()) && data.getCname().contains(scr) ||
                        !TextUtils.isEmpty(data.getCcode()) && data.getCcode().
                                contains(scr.toLowerCase())) {
                    list.add(data);
                }
            }
            adapter.change(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void setview() {

        wsj = (TextView) getView().findViewById(R.id.wsj);
        wsj.setVisibility(View.VISIBLE);
        wsj.setText("正在加载中……");
        mendian_listview = (ListView) getView().findViewById(R.id.mendian_listview);
        // The adapter starts with no data; rows appear once a reply calls change.
        adapter = new qiandao_3_adapter(getmyActivity(), null);

        mendian_listview.setAdapter(adapter);
        mendian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerDetail bean = (CustomerDetail) parent.getItemAtPosition(position);
                startActivityForResult(new Intent(getmyActivity(), add_men_dian_2.class).putExtra("bean", bean),
                        100);
            }
        });
    }


    //    获取数据
    private void getdata() {
        Map<String,String> data=new HashMap();
        data.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
        // Sends the user's tokenId to yw_dr_md; the reply is handled by hand.
        MyHttpClient.Post_To_Url(getmyActivity(),data,hand, Constansss.yw_dr_md,
                new Net_Wrong_Type_Bean());
    }
}
