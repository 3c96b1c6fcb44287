/*
 * Lists diaobo_bean records as rows with a creation time, an outgoing storage name, a status label
 * and a total. change() swaps in a new list with a null guard and getList exposes the live list.
 * Whether the total is shown depends on the current user's getIsMoveSprice flag, read from
 * myApplication when a row is first inflated. Rows alternate white and grey backgrounds.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.diaobo_bean;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.List;

public class db_list_adapter extends BaseAdapter {
    Context con;
    List<diaobo_bean> list;
    LayoutInflater lay;

    public db_list_adapter(Context con, List<diaobo_bean> list) {
        this.con = con;
        this.lay = LayoutInflater.from(con);
        change(list);
    }

    /**
     * A null list becomes an empty one so getCount returns 0; the caller still has to call
     * notifyDataSetChanged.
     */
    public void change(List<diaobo_bean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so changes through it affect what is displayed.
     */
    public List<diaobo_bean> getList() {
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
        viewholder holder;
        if (convertView == null) {
            convertView = lay.inflate(R.layout.danjuchaxun_item_layout2, null);
            holder = new viewholder();
            holder.dh = (TextView) convertView.findViewById(R.id.dh);
            holder.mdm = (TextView) convertView.findViewById(R.id.mdm);
            holder.zt = (TextView) convertView.findViewById(R.id.zt);
            holder.tot_money = (TextView) convertView.findViewById(R.id.money_total);
            holder.line=(LinearLayout) convertView.findViewById(R.id.line);
            // The visibility check runs only when a row is inflated, so recycled rows keep the
            // setting chosen then; when the flag is not 1 the total keeps whatever visibility the
            // layout gives it.
            if (myApplication.getUser(con).getIsMoveSprice() == 1) {
                holder.tot_money.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // The dh field shows the creation time, not an id.
        holder.dh.setText(list.get(position).getCreatetime() + "");
        // TextUtils.isEmpty covers both null and empty, so either shows "--".
        holder.mdm.setText(TextUtils.isEmpty(list.get(position).getStorageout())?"--":list.get(position).getStorageout());
        holder.tot_money.setText(list.get(position).getMoney_total() + "");
        // Comparing with "1".equals means a null status falls through to the draft label.
        if ("1".equals(list.get(position).getStatus())) {
            holder.zt.setText("已审核");
        } else {
            holder.zt.setText("草稿");
        }
        if (position % 2 == 0) {
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }

    private class viewholder {
        TextView dh, mdm, zt, tot_money;
        LinearLayout line;
    }
}
