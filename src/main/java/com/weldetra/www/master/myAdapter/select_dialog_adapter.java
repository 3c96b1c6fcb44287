package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bluetooth devices in the printer picker. Each row is a one-entry map from device address to
 * device name, shown as the name and, on the line below, the address (the last 17 characters of
 * the te1 text, which the picker reads back).
 */
public class select_dialog_adapter extends BaseAdapter {

    private final Context con;
    private List<?> list;

    public select_dialog_adapter(Context con, List<?> list) {
        this.con = con;
        change(list);
    }

    public void change(List<?> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.select_dialog_adapter_item, null);
        String text = "";
        Object row = list.get(position);
        if (row instanceof Map) {
            for (Object o : ((Map<?, ?>) row).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                String name = e.getValue() == null ? "" : e.getValue().toString();
                text = (TextUtils.isEmpty(name) ? "未知设备" : name) + "\n" + e.getKey();
            }
        }
        ((TextView) view.findViewById(R.id.te1)).setText(text);
        return view;
    }
}
