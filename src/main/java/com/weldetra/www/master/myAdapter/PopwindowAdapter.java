package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.rygl_rywz;

import java.util.List;

/**
 * Staff names in the person picker of the staff-position map.
 */
public class PopwindowAdapter extends myBaseAdapter<rygl_rywz> {

    public PopwindowAdapter(Context con, List<rygl_rywz> list) {
        super(con, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.selectbills_popview_item, null);
        ((TextView) view.findViewById(R.id.search_topview_pullitem)).setText("" + list.get(position).getEm_name());
        return view;
    }
}
