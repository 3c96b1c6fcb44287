package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stores near the salesman: name, address and distance from the current location, nearest first.
 * change() may be called from a worker thread: it copies the list and hands it to the list view's
 * thread, which shows it and ends the pull-to-refresh indicator.
 */
public class mendian_list_adapter extends myBaseAdapter<CustomerDetail> {

    private LatLng loc;
    private final PullToRefreshListView listView;

    public mendian_list_adapter(Context con, List<CustomerDetail> list, LatLng loc, PullToRefreshListView listView) {
        super(con, list);
        this.loc = loc;
        this.listView = listView;
    }

    public void changeloc(LatLng loc) {
        this.loc = loc;
    }

    @Override
    public void change(List<CustomerDetail> list) {
        final List<CustomerDetail> copy = list == null ? new ArrayList<CustomerDetail>() : new ArrayList<>(list);
        final LatLng here = loc;
        if (here != null) {
            Collections.sort(copy, new Comparator<CustomerDetail>() {
                @Override
                public int compare(CustomerDetail a, CustomerDetail b) {
                    return Double.compare(distance(here, a), distance(here, b));
                }
            });
        }
        listView.post(new Runnable() {
            @Override
            public void run() {
                mendian_list_adapter.super.change(copy);
                notifyDataSetChanged();
                if (listView.isRefreshing()) listView.onRefreshComplete();
            }
        });
    }

    private static double distance(LatLng here, CustomerDetail c) {
        return DistanceUtil.getDistance(here, new LatLng(c.getLatitude(), c.getLongitude()));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.qiandao_f3_item, null);
        CustomerDetail item = list.get(position);
        ((TextView) view.findViewById(R.id.cs_name)).setText(item.getCname() == null ? "" : item.getCname());
        ((TextView) view.findViewById(R.id.cs_address)).setText(item.getAddress() == null ? "" : item.getAddress());
        String juli = "";
        // Distances show only once a location is known: whole metres up to 1 km, then km.
        if (loc != null && loc.latitude != 0 && loc.longitude != 0) {
            double d = distance(loc, item);
            juli = d > 1000 ? myUtil.roundsString(d / 1000, false) + "km" : (int) d + "m";
        }
        ((TextView) view.findViewById(R.id.cs_jl)).setText(juli);
        return view;
    }
}
