/*
 * Lists the goods of a delivery form awaiting loading, one row per entry showing goods name,
 * quantity and spec. change stores the given list, or an empty one when null, so getCount and
 * getView never meet a null list. The constructor runs change before the inflater is set, which is
 * fine because change does not touch it.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_FormGoodsList;

import java.util.ArrayList;
import java.util.List;

public class peisong_daizhuangche_xiangxi_adapter extends BaseAdapter {
    Context con;
    LayoutInflater lay;
    List<peisong_FormGoodsList> list;

    public peisong_daizhuangche_xiangxi_adapter(Context c,
                                                List<peisong_FormGoodsList> list) {
        con = c;
        change(list);
        lay = LayoutInflater.from(c);

    }

    /**
     * Keeps the caller's list by reference, so later edits to it show up on the next redraw.
     */
    public void change(List<peisong_FormGoodsList> list) {
        if (list == null) {
            this.list = new ArrayList<peisong_FormGoodsList>();
        } else {
            this.list = list;
        }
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
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder h;
        // A row is inflated and its views cached in a viewholder only when nothing is recycled;
        // otherwise the cached holder is read from the tag.
        if (convertView == null) {
            convertView = lay.inflate(R.layout.peisong_goods_item, null);
            h = new viewholder();
            h.dh = (TextView) convertView.findViewById(R.id.dh);
            h.mdm = (TextView) convertView.findViewById(R.id.mdm);
            h.spec = (TextView) convertView.findViewById(R.id.spec);
            convertView.setTag(h);
        } else {
            h = (viewholder) convertView.getTag();
        }

        h.dh.setText(""+list.get(position).getGoods_name());
        h.mdm.setText(""+list.get(position).getAmounts());
        // A null or empty spec is shown as a blank rather than the text "null" that the
        // concatenations above would produce.
        h.spec.setText(TextUtils.isEmpty(list.get(position).getSpec())?"":list.get(position).getSpec());
        return convertView;
    }

    private class viewholder {
        TextView dh;
        TextView spec;
        TextView mdm;

    }

}
