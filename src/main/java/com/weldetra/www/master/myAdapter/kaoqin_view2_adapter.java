/*
 * Binds one row per KaoqinListBean, with a day label and six fixed slots of time, zt and distance
 * text. getView fills each slot from the bean's Kaoqin_itemBean entries. getbeans looks an entry
 * up by its lx code, so each slot shows the first entry whose lx matches. The adapter holds the
 * caller's list by reference, and Change swaps it without notifying, so callers must call
 * notifyDataSetChanged afterwards. Rows are recycled through a holder kept in each view's tag, and
 * every slot is rewritten on each bind.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.KaoqinListBean;
import com.weldetra.www.master.bean.Kaoqin_itemBean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kaoqin_view2_adapter extends BaseAdapter {
    Context con;
    List<KaoqinListBean> list;
    LayoutInflater lay;
    /**
     * A null list is replaced by an empty one through Change, so getCount never calls size on
     * null.
     */
    public kaoqin_view2_adapter(Context con, List<KaoqinListBean> list) {
        this.con = con;
        lay = LayoutInflater.from(con);
        Change(list);

    }
    public List<KaoqinListBean> Getlist(){
        return list;
    }
    /**
     * Keeps the given list itself, not a copy, so later edits by the caller show on the next
     * redraw. Null becomes a new empty list. Nothing is notified here, so a caller must call
     * notifyDataSetChanged to redraw.
     */
    public void Change(List<KaoqinListBean> list){
        if (list==null) {
             this.list = new ArrayList<>();
        }else {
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
        // Ids come from the bean's hashCode, so two rows can share an id, and an id is only as
        // stable as that hashCode.
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        viewholder holder;
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and cached in the holder set as the tag, so reused rows skip findViewById.
        if (conView==null){
            conView = lay.inflate(R.layout.kaoqin_tongji_item,null);
            holder = new viewholder();
            holder.night_line = (LinearLayout) conView.findViewById(R.id.night_line);
            holder.am_up_time = (TextView) conView.findViewById(R.id.am_up_time);
            holder.am_up_zt = (TextView) conView.findViewById(R.id.am_up_zt);
            holder.am_up_jl = (TextView) conView.findViewById(R.id.am_up_jl);
            holder.am_down_time = (TextView) conView.findViewById(R.id.am_down_time);
            holder.am_down_zt = (TextView) conView.findViewById(R.id.am_down_zt);
            holder.am_down_jl = (TextView) conView.findViewById(R.id.am_down_jl);
            holder.pm_up_time = (TextView) conView.findViewById(R.id.pm_up_time);
            holder.pm_up_zt = (TextView) conView.findViewById(R.id.pm_up_zt);
            holder.pm_up_jl = (TextView) conView.findViewById(R.id.pm_up_jl);
            holder.pm_down_time = (TextView) conView.findViewById(R.id.pm_down_time);
            holder.pm_down_zt = (TextView) conView.findViewById(R.id.pm_down_zt);
            holder.pm_down_jl = (TextView) conView.findViewById(R.id.pm_down_jl);
            holder.night_up_time = (TextView) conView.findViewById(R.id.night_up_time);
            holder.night_up_zt = (TextView) conView.findViewById(R.id.night_up_zt);
            holder.night_up_jl = (TextView) conView.findViewById(R.id.night_up_jl);
            holder.night_down_time = (TextView) conView.findViewById(R.id.night_down_time);
            holder.night_down_zt = (TextView) conView.findViewById(R.id.night_down_zt);
            holder.night_down_jl = (TextView) conView.findViewById(R.id.night_down_jl);
            holder.day =(TextView) conView.findViewById(R.id.day);
            conView.setTag(holder);
        }else {
            holder = (viewholder) conView.getTag();
        }
        KaoqinListBean bean = list.get(position);
        // A null or empty day shows as blank text.
        holder.day.setText(TextUtils.isEmpty(bean.getDay())?"":bean.getDay());
        // Rows whose item list is empty hide the night block and blank the am and pm fields.
        if (bean.getList().size()>0){
            // The night block is hidden only when neither lx 31 nor lx 32 is present. If just one
            // is present, the block shows with the other half blanked. Example: entries with lx 11
            // and 32 show the night block with the up fields empty and the down fields filled. In
            // the same case am_up is filled, and the am_down, pm_up and pm_down fields are empty.
            if (getbeans(31,bean.getList())==null&&getbeans(32,bean.getList())==null){
                holder.night_line.setVisibility(View.GONE);
            }else {
                holder.night_line.setVisibility(View.VISIBLE);
                if (getbeans(31,bean.getList())!=null){
                    holder.night_up_time.setText(""+getbeans(31,bean.getList()).getTime());
                    holder.night_up_zt.setText(""+getbeans(31,bean.getList()).getZt());
                    // Distance text is myUtil.rounds of getJl followed by 米. The blanking else
                    // branches matter because a recycled row would otherwise keep the previous
                    // day's text.
                    holder.night_up_jl.setText(myUtil.rounds(getbeans(31,bean.getList()).getJl())+"米");
                }else {
                    holder.night_up_time.setText("");
                    holder.night_up_zt.setText("");
                    holder.night_up_jl.setText("");
                }
                if (getbeans(32,bean.getList())!=null){
                    holder.night_down_time.setText(""+getbeans(32,bean.getList()).getTime());
                    holder.night_down_zt.setText(""+getbeans(32,bean.getList()).getZt());
                    holder.night_down_jl.setText(myUtil.rounds(getbeans(32,bean.getList()).getJl())+"米");
                }else {
                    holder.night_down_time.setText("");
                    holder.night_down_zt.setText("");
                    holder.night_down_jl.setText("");
                }
            }
            // lx 11 and 12 fill the am up and down slots, and 21 and 22 fill the pm ones. Each is
            // looked up on its own, so any subset can be present.
            if (getbeans(11,bean.getList())!=null){
                holder.am_up_time.setText(""+getbeans(11,bean.getList()).getTime());
                holder.am_up_zt.setText(""+getbeans(11,bean.getList()).getZt());
                holder.am_up_jl.setText(myUtil.rounds(getbeans(11,bean.getList()).getJl())+"米");
            }else {
                holder.am_up_time.setText("");
                holder.am_up_zt.setText("");
                holder.am_up_jl.setText("");
            }
            if (getbeans(12,bean.getList())!=null){
                holder.am_down_time.setText(""+getbeans(12,bean.getList()).getTime());
                holder.am_down_zt.setText(""+getbeans(12,bean.getList()).getZt());
                holder.am_down_jl.setText(myUtil.rounds(getbeans(12,bean.getList()).getJl())+"米");
            }else {
                holder.am_down_time.setText("");
                holder.am_down_zt.setText("");
                holder.am_down_jl.setText("");
            }

            if (getbeans(21,bean.getList())!=null){
                holder.pm_up_time.setText(""+getbeans(21,bean.getList()).getTime());
                holder.pm_up_zt.setText(""+getbeans(21,bean.getList()).getZt());
                holder.pm_up_jl.setText(myUtil.rounds(getbeans(21,bean.getList()).getJl())+"米");
            }else {
                holder.pm_up_time.setText("");
                holder.pm_up_zt.setText("");
                holder.pm_up_jl.setText("");
            }

            if (getbeans(22,bean.getList())!=null){
                holder.pm_down_time.setText(""+getbeans(22,bean.getList()).getTime());
                holder.pm_down_zt.setText(""+getbeans(22,bean.getList()).getZt());
                holder.pm_down_jl.setText(myUtil.rounds(getbeans(22,bean.getList()).getJl())+"米");
            }else {
                holder.pm_down_time.setText("");
                holder.pm_down_zt.setText("");
                holder.pm_down_jl.setText("");
            }
        }else {
            holder.night_line.setVisibility(View.GONE);
            holder.am_up_time.setText("");
            holder.am_up_zt.setText("");
            holder.am_up_jl.setText("");
            holder.am_down_time.setText("");
            holder.am_down_zt.setText("");
            holder.am_down_jl.setText("");
            holder.pm_up_time.setText("");
            holder.pm_up_zt.setText("");
            holder.pm_up_jl.setText("");
            holder.pm_down_time.setText("");
            holder.pm_down_zt.setText("");
            holder.pm_down_jl.setText("");
        }

        return conView;
    }
    /**
     * Caches one time, zt and jl TextView per slot, plus the night container and the day label.
     */
    private class viewholder{
        LinearLayout night_line;
        TextView am_up_time;
        TextView am_up_zt;
        TextView am_up_jl;
        TextView am_down_time;
        TextView am_down_zt;
        TextView am_down_jl;
        TextView pm_up_time;
        TextView pm_up_zt;
        TextView pm_up_jl;
        TextView pm_down_time;
        TextView pm_down_zt;
        TextView pm_down_jl;
        TextView night_up_time;
        TextView night_up_zt;
        TextView night_up_jl;
        TextView night_down_time;
        TextView night_down_zt;
        TextView night_down_jl;
        TextView day;
    }
    /**
     * Scans in order and returns the first entry whose getLx equals action, so with duplicate
     * codes the later entries are never shown. A null list or no match gives null, which getView
     * shows as a blank slot.
     */
    private Kaoqin_itemBean getbeans(int action,List<Kaoqin_itemBean> beans){
        if (beans==null){
            return null;
        }
        for (Kaoqin_itemBean bean : beans) {
           if(action==bean.getLx()){
            return bean;
           }
        }
        return null;
    }
}
