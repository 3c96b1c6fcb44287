package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.mdzk_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

/**
 * Store accounts: receivable, advance received and fund balance per store, plus a totals row at
 * the end when there is data. type 1 shows signed amounts (roundsString's sign flag).
 */
public class mdzk_list_adapter extends myBaseAdapter<mdzk_bean> {

    private double yingsNum, yusNum, zjNum;
    private int type;

    public mdzk_list_adapter(Context con, List<mdzk_bean> list) {
        super(con, list);
    }

    public void changes(List<mdzk_bean> list, int type) {
        yingsNum = yusNum = zjNum = 0;
        if (list != null) {
            for (mdzk_bean b : list) {
                if (b == null) continue;
                yingsNum += b.getYingshouPg();
                yusNum += b.getYushouPg();
                zjNum += b.getOpmMoney();
            }
        }
        super.change(list);
        this.type = type;
    }

    @Override
    public int getCount() {
        return super.getCount() == 0 ? 0 : super.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(con).inflate(R.layout.mdzk_list_adapter_item_layout, null);
        TextView name = view.findViewById(R.id.name);
        boolean total = position == getCount() - 1;
        mdzk_bean b = total ? null : list.get(position);
        name.setText(total ? "合计:" : TextUtils.isEmpty(b.getCname()) ? "" : (position + 1) + "." + b.getCname());
        ((TextView) view.findViewById(R.id.yings)).setText(money(total ? yingsNum : b.getYingshouPg()));
        ((TextView) view.findViewById(R.id.yus)).setText(money(total ? yusNum : b.getYushouPg()));
        ((TextView) view.findViewById(R.id.zj)).setText(money(total ? zjNum : b.getOpmMoney()));
        view.findViewById(R.id.line).setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#f4f4f4"));
        return view;
    }

    private String money(double d) {
        return d == 0 ? "0.00" : myUtil.roundsString(d, type == 1);
    }
}
