/*
 * Drives the detail list of one yuhuo_list_bean. Position 0 shows a fixed header view with the
 * bean's totals, and every later position shows one entry of the bean's detail list with a
 * checkbox. Checked entries are collected in the list field: setall fills or clears it, isallzc
 * compares it with the number of item rows, and ids turns it into a comma-separated string of gpid
 * values. Element 0 of the detail list is never drawn as an item row because the header takes that
 * position, yet getCount still counts it.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_detil;
import com.weldetra.www.master.bean.kuguan.yuhuo_list_bean;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kuguan_yuhuo_xiangxi_adapter extends BaseAdapter {
    Context con;
    View topview;//第一行
    yuhuo_list_bean data;
    LayoutInflater lay;
    /**
     * Holds the entries currently ticked, taken from data.getList(), so contains and remove depend
     * on how those beans compare for equality.
     */
    List<kuguan_diaobo_detil> list;
    /**
     * Tracks which action setall performs next: true selects all, and false clears the selection.
     */
    boolean isqx = true;

    public kuguan_yuhuo_xiangxi_adapter(Context con, yuhuo_list_bean data) {
        this.con = con;
        this.data = data;
        lay = LayoutInflater.from(con);
        // The header is inflated once and returned for every call at position 0, so settop has to
        // run again whenever data changes.
        topview = lay.inflate(R.layout.yuhuo_xiangxi_adapter_top, null);
        settop();
        list = new ArrayList<>();
    }

    private void settop() {
        ((TextView) topview.findViewById(R.id.commitperson)).setText(data.getCname());
        ((TextView) topview.findViewById(R.id.chk)).setText(data.getStorage_name() + "");
        ((TextView) topview.findViewById(R.id.je)).setText(myUtil.roundsString(data.getMoney(), false) + "元");
        ((TextView) topview.findViewById(R.id.zsl)).setText(data.getTotalnum() + "");
        ((TextView) topview.findViewById(R.id.zz)).setText(data.getTotalweight() + "");
        ((TextView) topview.findViewById(R.id.ztj)).setText(data.getTotalsize() + "");
    }

    public void change(yuhuo_list_bean data) {
        this.data = data;
        settop();
    }

    @Override
    public int getCount() {
        return data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? 0 : data.getList().get(position).hashCode();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (pos == 0)
            return topview;
        final viewholder holder;
        // A recycled view may be the header itself, which carries no holder tag, so it is treated
        // like a missing view and a fresh item row is inflated.
        if (convertView == null || convertView == topview) {
            convertView = lay.inflate(R.layout.yuhuo_xiangxi_adapter_view, null);
            holder = new viewholder();
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.cname = (TextView) convertView.findViewById(R.id.cname);
            holder.gg = (TextView) convertView.findViewById(R.id.gg);
            holder.sl = (TextView) convertView.findViewById(R.id.sl);
            holder.zl = (TextView) convertView.findViewById(R.id.zl);
            holder.tj = (TextView) convertView.findViewById(R.id.tj);
            holder.zc = (RelativeLayout) convertView.findViewById(R.id.zc);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }

        holder.number.setText(pos + "");

        if ("1".equals(data.getList().get(pos).getIscl())) {
            holder.cname.setText("[处理]" + data.getList().get(pos).getCname());
        } else {
            holder.cname.setText(data.getList().get(pos).getCname() + "");
        }
        holder.gg.setText("" + data.getList().get(pos).getSpec());
        // The amount string is parsed as an integer and formatted with the unit list stored for
        // the item's gpid. A non-numeric amount or any failure in the lookup leaves the quantity
        // blank.
        try {
            int amount = Integer.parseInt(data.getList().get(pos).getAmount());
            List<GoodsUnits2PDA> goodsUnits = dbhelpUtil.getGoodsUnit4GoodsId(con, data.getList().get(pos).getGpid());
            holder.sl.setText(myUtil.get_amountDesc(goodsUnits, amount));
        } catch (Exception e) {
            holder.sl.setText("");
        }
        holder.zl.setText(myUtil.rounds(data.getList().get(pos).getNweight()) + "kg");
        holder.tj.setText(data.getList().get(pos).getNsize() + "m³");
        // The old listener is removed before setChecked, so restoring the state of a recycled row
        // does not add its entry to the checked list or remove it.
        holder.ck.setOnCheckedChangeListener(null);
        if (list.contains(data.getList().get(pos))) {
            holder.ck.setChecked(true);
        } else {
            holder.ck.setChecked(false);
        }

        // Tapping anywhere in the row toggles the checkbox, and that fires the listener set below.
        holder.zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ck.isChecked()) {
                    holder.ck.setChecked(false);
                } else {
                    holder.ck.setChecked(true);
                }
            }
        });
        holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list.add(data.getList().get(pos));
                } else
                    list.remove(data.getList().get(pos));
            }
        });
        return convertView;
    }

    /**
     * Returns true when every item row is checked. With a detail list of 5 entries, 4 of them are
     * item rows, so 4 checked entries count as all.
     */
    public boolean isallzc() {
        return list.size() == data.getList().size() - 1;
    }

    /**
     * Alternates between selecting every item row, skipping element 0 because it sits under the
     * header, and clearing the selection, then relabels the button for the next press. The
     * checkboxes follow the new selection when getView next binds the rows.
     */
    public void setall(Button bt) {
        list.clear();
        if (isqx) {
            list.addAll(data.getList().subList(1, data.getList().size()));
            isqx = false;
            bt.setText("全不选");
        } else {
            isqx = true;
            bt.setText("全选");
        }

    }

    /**
     * Joins the gpid of every checked entry in the order the entries were checked: gpids 12 and 30
     * give "12,30". The trailing comma is cut off, and an empty selection gives an empty string.
     */
    public String ids() {
        StringBuilder sb = new StringBuilder();
        for (final kuguan_diaobo_detil d : list) {
            sb.append(d.getGpid());
            sb.append(",");
        }
        if (sb.length() > 0)
            return sb.substring(0, sb.length() - 1);
        else
            return "";
    }

    private class viewholder {
        RelativeLayout zc;
        TextView cname, gg, sl, tj, number, zl;
        CheckBox ck;
    }
}
