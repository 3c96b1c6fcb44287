package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.quanxian;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions of a version, each with a check box that adds or removes it in the caller's
 * selection list.
 */
public class quanxian_adapter extends myBaseAdapter<quanxian> {

    private final ArrayList<quanxian> select;

    public quanxian_adapter(Context con, List<quanxian> list, ArrayList<quanxian> select) {
        super(con, list);
        this.select = select;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.qiandao_shaixuan_right_item, null);
        final quanxian item = list.get(position);
        ((TextView) view.findViewById(R.id.cname)).setText("" + item.getCname());
        CheckBox check = view.findViewById(R.id.check_box);
        check.setOnCheckedChangeListener(null);
        check.setChecked(select.contains(item));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!select.contains(item)) select.add(item);
                } else {
                    select.remove(item);
                }
            }
        });
        return view;
    }
}
