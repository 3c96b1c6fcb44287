/*
 * Lists mylogs entries in a three-column row: cname in t1, opertype in t2 and createtime,
 * formatted as yyyy-MM-dd HH:mm:ss, in t3. The context and the data come from myBaseAdapter, and
 * the row holder is cached in the view tag. Rows alternate their background by position.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.mylogs;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

/**
 * 接口日志
 */
public class jkrz_adapter extends myBaseAdapter<mylogs> {

    public jkrz_adapter(Context con, List<mylogs> list) {
        super(con, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.jkrz_item_layout, null);
            holder = new viewholder();
            holder.line = (LinearLayout) view.findViewById(R.id.line);
            holder.t1 = (MarqueeTextView) view.findViewById(R.id.t1);
            holder.t2 = (MarqueeTextView) view.findViewById(R.id.t2);
            holder.t3 = (MarqueeTextView) view.findViewById(R.id.t3);
            view.setTag(holder);
        } else {
            holder = (viewholder) view.getTag();
        }
        //接口名称
        holder.t1.setText(TextUtils.isEmpty(list.get(i).getCname()) ? "" : list.get(i).getCname());
        //时间
        holder.t3.setText("" + myUtil.gettimeStr(list.get(i).getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
        //操作类型
        holder.t2.setText("" + (TextUtils.isEmpty(list.get(i).getOpertype()) ? "" : list.get(i).getOpertype()));
        // The background is set on every bind, not only on inflation, because a recycled row keeps
        // its old colour; even positions are white and odd ones #f4f4f4, so rows 0, 1 and 2 read
        // white, grey, white.
        if (i % 2 == 0) {
            holder.line.setBackgroundColor(Color.WHITE);
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return view;
    }

    private class viewholder {
        MarqueeTextView t1, t2, t3;
        LinearLayout line;
    }
}
