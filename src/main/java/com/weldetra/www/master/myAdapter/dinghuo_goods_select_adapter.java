/*
 * Adapter over dazeng_goods_bean items with a separate checkList exposed through getCheckList.
 * change() sends non-null lists through get_mc_px, which currently returns the list unchanged.
 * getPositionForSection maps a section letter to the first matching row.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.dinghuo.dazeng_goods_bean;

import java.util.ArrayList;
import java.util.List;

public class dinghuo_goods_select_adapter extends BaseAdapter {

    List<dazeng_goods_bean> list;

    Context con;
    LayoutInflater lay;
    ArrayList<dazeng_goods_bean> checkList;

    public dinghuo_goods_select_adapter(Context con, List<dazeng_goods_bean> list) {
        this.con = con;
        lay = LayoutInflater.from(con);
        change(list);
        checkList = new ArrayList<>();
    }

    public ArrayList<dazeng_goods_bean> getCheckList() {
        return checkList;
    }

    /**
     * A null list becomes empty, so getCount returns 0 and section lookups return -1 or, for "#",
     * -1 as well.
     */
    public void change(List<dazeng_goods_bean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = get_mc_px(list);
        }

    }
    /**
     * Returns the live list used for display, not a copy.
     */
    public List<dazeng_goods_bean> getList() {
        return list;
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
        // A freshly inflated row gets an empty viewholder as its tag, so later recycled views can
        // read it back in the else branch.
        if (convertView == null) {
            convertView=lay.inflate(R.layout.dinghuo_goods_item_layout,null);
           convertView.setTag(new viewholder());
       } else {
            viewholder holder1 = (viewholder)convertView.getTag();
        }

        return convertView;
    }


    private class viewholder {
        CheckBox check ;
        TextView goods_name,kcsl,chsl,spec;
         }

    /**
     * "#" maps to the last index, size minus one. For any other letter the loop returns the first
     * position whose ccode starts with that letter in lower case, so "A" matches a ccode of "abc"
     * but not "Abc". Null or empty ccodes are skipped, and -1 means no match.
     */
    public int getPositionForSection(String salpha) {
        if ("#".equals(salpha)) {
            return list.size() - 1;
        }
        for (int position = 0; position < getCount(); position++) {
            String mc = list.get(position).getCcode();
            if (mc != null && mc.length() > 0) {
                String sub = mc.substring(0, 1);
                if (sub.equals(salpha.toLowerCase())) {
                    return position;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the same list object it receives, so change() keeps the caller's list and its order.
     */
    private List<dazeng_goods_bean> get_mc_px(List<dazeng_goods_bean> list) {
        return list;
    }


}
