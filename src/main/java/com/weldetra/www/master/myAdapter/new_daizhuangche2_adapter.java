package com.weldetra.www.master.myAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myView.SwipeListview.BaseSlideListAdapter;
import com.weldetra.www.master.new_peisong_daizhuangche2_listBean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Slips waiting to be loaded, each with a check box. The number of checked slips is written to
 * the given TextView after every change.
 */
public class new_daizhuangche2_adapter extends myBaseAdapter<new_peisong_daizhuangche2_listBean> implements BaseSlideListAdapter {

    private final TextView xzsl;
    private final List<new_peisong_daizhuangche2_listBean> checkdata = new ArrayList<>();

    public new_daizhuangche2_adapter(Activity con, List<new_peisong_daizhuangche2_listBean> list, TextView xzsl) {
        super(con, list);
        this.xzsl = xzsl;
    }

    /**
     * Selections refer to the previous list, so they are dropped.
     */
    @Override
    public void change(List<new_peisong_daizhuangche2_listBean> list) {
        super.change(list);
        checkdata.clear();
        xzsl.setText("0");
    }

    public List<new_peisong_daizhuangche2_listBean> getcheckdata() {
        return checkdata;
    }

    /** 全选 */
    public void qx() {
        checkdata.clear();
        checkdata.addAll(list);
        notifyDataSetChanged();
        xzsl.setText("" + checkdata.size());
    }

    /** 取消所有选择 */
    public void fx() {
        checkdata.clear();
        notifyDataSetChanged();
        xzsl.setText("0");
    }

    @Override
    public boolean getSlideEnableByPosition(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.newdaizhuangche2_list_item_layout, null, false);
        final new_peisong_daizhuangche2_listBean item = list.get(position);
        ((TextView) view.findViewById(R.id.cus_name)).setText("" + item.getCs_name());
        ((TextView) view.findViewById(R.id.spsl)).setText("" + item.getGoods_num());
        ((TextView) view.findViewById(R.id.je)).setText("" + myUtil.rounds(item.getMoney()));
        ((TextView) view.findViewById(R.id.address)).setText("" + item.getAddress());
        TextView djlx = view.findViewById(R.id.djlx);
        // Types 0 and 1 are sale slips, 2 to 4 expense slips.
        djlx.setText(item.getType() <= 1 ? "销售单" : "费用单");
        CheckBox check = view.findViewById(R.id.mycheck);
        check.setOnCheckedChangeListener(null);
        check.setChecked(checkdata.contains(item));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!checkdata.contains(item)) checkdata.add(item);
                } else {
                    checkdata.remove(item);
                }
                xzsl.setText("" + checkdata.size());
            }
        });
        return view;
    }
}
