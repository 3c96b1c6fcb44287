/*
 * Lists users for selection, grouped by department, with the department name shown as a header on
 * the first row of each group. change regroups any new list through getlisss, and getView calls
 * getPositionForSection to decide whether a row starts a group.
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
import com.weldetra.www.master.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class oa_ry_select_adapter extends BaseAdapter {
    List<UserInfo> list;
    Context con;
    LayoutInflater lay;

    public oa_ry_select_adapter(Context con, List<UserInfo> list) {
        this.con = con;
        lay = LayoutInflater.from(con);
        this.change(list);
    }

    /**
     * A null list becomes empty. Any other list is regrouped into a new list, so the caller's list
     * is not kept.
     */
    public void change(List<UserInfo> list) {
        if (list == null) this.list = new ArrayList<UserInfo>();
        else this.list = getlisss(list);
    }


    public List<UserInfo> getList() {
        return list;
    }

    /**
     * 方法说明：按部门分组排列
     **/
    private List<UserInfo> getlisss(List<UserInfo> list) {
        HashMap<String, List<UserInfo>> hss = new HashMap<String, List<UserInfo>>();
        for (UserInfo i : list) {
            if (hss.get("" + i.getDepartid()) != null) hss.get("" + i.getDepartid()).add(i);
            else {
                List<UserInfo> l = new ArrayList<UserInfo>();
                l.add(i);
                hss.put("" + i.getDepartid(), l);
            }
        }
        List<UserInfo> l = new ArrayList<UserInfo>();
        // Example: input A(d1), B(d2), C(d1) gives the buckets d1:[A,C] and d2:[B], and the result
        // is either A, C, B or B, A, C.
        for (String i : hss.keySet()) l.addAll(hss.get(i));
        return l;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the UserInfo hashCode.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(final int position, android.view.View convertView, ViewGroup parent) {
        ViewHolder holder;
        UserInfo i = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lay.inflate(R.layout.oa_ry_select_item, null);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.title);
            holder.tvLetter = (TextView) convertView
                    .findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row of a department shows the header. For the list A(d1), C(d1), B(d2),
        // rows 0 and 2 show it and row 1 hides it.
        if (position == this.getPositionForSection(i.getDepartid())) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter
                    .setText(i.getDepartName());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(TextUtils.isEmpty(i.getRealName()) ?"": i.getRealName());
        return convertView;
    }

    /**
     * Scans from the start and returns the first index whose department id equals id, with null
     * matching null, or -1 if none matches. Each call is linear in the list size.
     */
    public int getPositionForSection(String id) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getDepartid();
            if (sortStr == null) {
                if(id==null){
                    return i;
                }
            } else if (sortStr.equals(id)) {
                return i;
            }
        }

        return -1;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }


}
