/*
 * Shows the goods lines of a diaobo record: name, quantity with unit, batch, spec, and optionally
 * unit price and line total. The constructor repeats the null guard of change() inline, so both
 * paths leave a non-null list. The price fields are hidden when the current user's getIsMoveSprice
 * flag is not 1, decided once per inflated row.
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
import com.weldetra.www.master.bean.diaobo_goods_bean;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.List;

public class diaobo_xiangxi_adapter extends BaseAdapter {
    public diaobo_xiangxi_adapter(Context con, List<diaobo_goods_bean> list) {
        this.con = con;
        lay = LayoutInflater.from(con);
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    Context con;
    List<diaobo_goods_bean> list;
    LayoutInflater lay;

    /**
     * A null list is replaced by an empty one; call notifyDataSetChanged afterwards to redraw.
     */
    public void change(List<diaobo_goods_bean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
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
        viewholder holder;
        if (convertView == null) {
            convertView = lay.inflate(R.layout.diaobo_xiangxi_adapter_layout, null);
            holder = new viewholder();
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.sl = (TextView) convertView.findViewById(R.id.sl);
            holder.pc = (TextView) convertView.findViewById(R.id.pc);
            holder.gg = (TextView) convertView.findViewById(R.id.gg);
            holder.dj = (TextView) convertView.findViewById(R.id.dj);
            holder.tot = (TextView) convertView.findViewById(R.id.tot);
            holder.moneyLine=(LinearLayout)convertView.findViewById(R.id.moneyLine);
            // This check happens only at inflate time, so a flag change later affects newly
            // inflated rows only; recycled rows keep their hidden or shown state.
            if (myApplication.getUser(con).getIsMoveSprice() != 1) {
                holder.moneyLine.setVisibility(View.GONE);
                holder.dj.setVisibility(View.GONE);
                holder.tot.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // A null or empty name becomes "" before the marker is appended, so the row never shows
        // the text "null".
        String s = TextUtils.isEmpty(list.get(position).getGoods_name()) ? "" : list.get(position).getGoods_name();
        // Appends the bracketed marker only when getIscl is the string "1"; null or other values
        // leave the name as is.
        if ("1".equals(list.get(position).getIscl())) {
            s = s + "【处理】";
        }
        holder.goods_name.setText(s);
        // Amount and unit name are concatenated with no separator, so amount 5 and unit "box" show
        // as "5box".
        holder.sl.setText(list.get(position).getAmount() + list.get(position).getUnit_name());
        // Null or empty batch and spec each fall back to their own placeholder text.
        holder.pc.setText(TextUtils.isEmpty(list.get(position).getBatch()) ? "无批次" : list.get(position).getBatch());
        holder.gg.setText(TextUtils.isEmpty(list.get(position).getSpec()) ? "无规格" : list.get(position).getSpec());
        // Price and total are written even when hidden, so showing the views later needs no
        // rebind.
        holder.dj.setText("单价:" + list.get(position).getSprice());
        holder.tot.setText("合计:" + list.get(position).getPayment());
        return convertView;
    }

    private class viewholder {
        TextView goods_name, sl, pc, gg, dj, tot;
        LinearLayout moneyLine;
    }
}
