package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsCompeting;

import java.util.List;

/**
 * Competitor records: start date, brand, product name, freshness word and display rating
 * (1 非常好 to 4 差).
 */
public class jingpin_list_adapter extends myBaseAdapter<GoodsCompeting> {

    private static final String[] DISPLAY = {"", "非常好", "较好", "一般", "差"};

    public jingpin_list_adapter(Context con, List<GoodsCompeting> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.adapter_jingpin_activity, null);
        GoodsCompeting item = list.get(position);
        view.setBackgroundColor(con.getResources().getColor(position % 2 == 1 ? R.color.white : R.color.biaoge));
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getActtime_start() == null ? "" : item.getActtime_start());
        ((TextView) view.findViewById(R.id.tv_pinpai)).setText(item.getBrand() == null ? "" : item.getBrand());
        ((TextView) view.findViewById(R.id.tv_mingcheng)).setText(item.getCname() == null ? "" : item.getCname());
        ((TextView) view.findViewById(R.id.tv_xinxiandu)).setText(item.getProduct() == null ? "" : item.getProduct());
        int d = item.getDisplayState();
        ((TextView) view.findViewById(R.id.tv_chenlie)).setText(d >= 1 && d <= 4 ? DISPLAY[d] : "");
        return view;
    }
}
