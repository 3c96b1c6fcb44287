package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerChannel;

import java.util.List;
import java.util.Set;

/**
 * Right column of the channel filter: the sub-channels of the picked channel. With a selection set
 * each row has a check box that adds or removes its channel in that set (owned by the caller);
 * with null there are no check boxes.
 */
public class qiandao_shaixuan_right_adapter extends myBaseAdapter<CustomerChannel> {

    private final Set<CustomerChannel> selectset;

    public qiandao_shaixuan_right_adapter(Context con, List<CustomerChannel> list, Set<CustomerChannel> selectset) {
        super(con, list);
        this.selectset = selectset;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.qiandao_shaixuan_right_item, null);
        final CustomerChannel item = list.get(position);
        ((TextView) view.findViewById(R.id.cname)).setText("" + item.getCname());
        CheckBox check = view.findViewById(R.id.check_box);
        if (selectset == null) {
            check.setVisibility(View.GONE);
            return view;
        }
        check.setOnCheckedChangeListener(null);
        check.setChecked(selectset.contains(item));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) selectset.add(item);
                else selectset.remove(item);
            }
        });
        return view;
    }
}
