/*
 * Row adapter for dinghuo_tj_bean items on a slide-enabled list, building on myBaseAdapter for the
 * list handling and context. getView inflates a row and keeps a viewholder as its tag, and
 * getSlideEnableByPosition lets every row slide.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_bean;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myView.SwipeListview.BaseSlideListAdapter;

import java.util.List;

public class dinghuo_xiaoshoudan_add_adapter extends myBaseAdapter<dinghuo_tj_bean> implements BaseSlideListAdapter {

    public dinghuo_xiaoshoudan_add_adapter(Context context, List<dinghuo_tj_bean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final viewholder holder;
        if (convertView == null) {
            // con comes from myBaseAdapter; the layout is inflated without a parent, so its root
            // layout params are not applied.
            convertView=LayoutInflater.from(con).inflate(R.layout.dinghuo_xiaoshoudan_add_item,null);
            holder = new viewholder();
            convertView.setTag(holder);
        } else {
            holder = (viewholder)convertView.getTag();
        }
        return convertView;
    }



    private class viewholder {
        TextView je;
        MarqueeTextView cus_name,spsl,djlx,address;
    }

    /**
     * Returns true for every position, so the slide list enables sliding on each row.
     */
    @Override
    public boolean getSlideEnableByPosition(int position) {
        return true;
    }
}
