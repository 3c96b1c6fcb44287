/*
 * Shows one kuguan_diaobo_bean as a header view followed by its detail rows, and tracks which
 * details are ticked. Index 0 of data.getList() is the header slot: getView returns the prebuilt
 * topview for it, and the count, ids and select-all logic all allow for that offset. The ticked
 * details live in list. Checkbox listeners fill it while the status is 未装车, setall fills it too,
 * and isallzc reads it. change swaps the bean and refreshes the header but keeps the current
 * selection and the isqx toggle.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_bean;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_detil;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class kuguan_diaobo_xiangxi_adapter extends BaseAdapter {
    Context con;
    kuguan_diaobo_bean data;
    LayoutInflater lay;
    List<kuguan_diaobo_detil> list;//被选中的明细
    View topview;
    /**
     * While true, the next setall call selects every detail.
     */
    boolean isqx = true;

    /**
     * topview is inflated once here and returned for every position-0 request. settop runs after
     * data is set because it reads data.
     */
    public kuguan_diaobo_xiangxi_adapter(Context con, kuguan_diaobo_bean data) {
        this.con = con;
        this.data = data;
        lay = LayoutInflater.from(con);
        topview = lay.inflate(R.layout.kuguan_diaobo_xiangxi_item_top, null);
        settop();
        list = new ArrayList<>();
    }

    /**
     * Writes the bean's summary into the header. Weight goes through myUtil.rounds with a kg
     * suffix, size gets m³, and the other values are shown as text.
     */
    private void settop() {
        ((MarqueeTextView) topview.findViewById(R.id.dh)).setText(data.getFormid() + "");
        ((MarqueeTextView) topview.findViewById(R.id.chk)).setText(data.getStorage_out() + "");
        ((MarqueeTextView) topview.findViewById(R.id.rhk)).setText(data.getStorage_in() + "");
        ((MarqueeTextView) topview.findViewById(R.id.kdr)).setText(data.getCname());
        ((MarqueeTextView) topview.findViewById(R.id.zt)).setText(data.getStatus());
        ((MarqueeTextView) topview.findViewById(R.id.zzl)).setText(myUtil.rounds(data.getTotalweight()) + "kg");
        ((MarqueeTextView) topview.findViewById(R.id.zsl)).setText(data.getTotalnum() + "");
        ((MarqueeTextView) topview.findViewById(R.id.ztj)).setText(data.getTotalsize() + "m³");
    }

    public void change(kuguan_diaobo_bean data) {
        this.data = data;
        settop();
    }

    @Override
    public int getCount() {
        // Includes index 0, which shows the header, so a header plus N detail rows needs N+1
        // entries in data.getList().
        return data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The header slot always gets id 0, and detail ids come from hashCode.
        if (position == 0) {
            return 0;
        } else {
            return data.getList().get(position).hashCode();
        }
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        if (position == 0) {
            return topview;
        }
        final viewholder holder;
        // A recycled view equal to topview has no holder tag, so it is never reused for a detail
        // row; a fresh row is inflated instead.
        if (conView == null || conView == topview) {
            conView = lay.inflate(R.layout.kuguan_diaobo_xiangxi_item, null);
            holder = new viewholder();
            holder.number = (TextView) conView.findViewById(R.id.number);
            holder.cname = (TextView) conView.findViewById(R.id.cname);
            holder.pc = (MarqueeTextView) conView.findViewById(R.id.pc);
            holder.sl = (MarqueeTextView) conView.findViewById(R.id.sl);
            holder.zl = (MarqueeTextView) conView.findViewById(R.id.zl);
            holder.tj = (MarqueeTextView) conView.findViewById(R.id.tj);
            holder.zc = (RelativeLayout) conView.findViewById(R.id.zc);
            holder.ck = (CheckBox) conView.findViewById(R.id.ck);
            conView.setTag(holder);
        } else {
            holder = (viewholder) conView.getTag();
        }
        // The number shown is the position itself, so detail numbering starts at 1 after the
        // header.
        holder.number.setText(position + "");
        // getIscl is compared with the string 1, and matching items get a [处理] prefix before the
        // name and spec.
        if ("1".equals(data.getList().get(position).getIscl())){
            holder.cname.setText("[处理]" + data.getList().get(position).getCname() + data.getList().get(position).getSpec());
        }else {
            holder.cname.setText(data.getList().get(position).getCname() + data.getList().get(position).getSpec());
        }
        holder.pc.setText(data.getList().get(position).getBatch() + "");
        holder.sl.setText(data.getList().get(position).getAmount() + "");
        holder.zl.setText(myUtil.rounds(data.getList().get(position).getNweight()) + "kg");
        holder.tj.setText(data.getList().get(position).getNsize() + "m³");
        // Listeners are removed before setChecked in both branches. Otherwise setting a recycled
        // row's state could fire the listener left by the row it showed before, and the wrong
        // detail would be added to or removed from list. Outside the 未装车 status every row shows
        // ticked and disabled, and row clicks do nothing.
        if (!"未装车".equals(data.getStatus())) {
            holder.ck.setOnCheckedChangeListener(null);
            holder.zc.setOnClickListener(null);
            holder.ck.setChecked(true);
            holder.ck.setEnabled(false);
        } else {
            holder.ck.setOnCheckedChangeListener(null);
            // contains relies on the detail's equals. A ticked row also gets the #eeeeee
            // background.
            if (list.contains(data.getList().get(position))) {
                holder.ck.setChecked(true);
                holder.zc.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                holder.zc.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.ck.setChecked(false);
            }
            // Tapping the row area only flips the checkbox, and the checkbox listener then updates
            // the selection.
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
            // Final copies let the listener reach this row's holder and position. When the user
            // ticks or unticks, the detail at pos is added to or removed from list and the row is
            // recoloured.
            final viewholder holder2 = holder;
            final int pos = position;
            holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //选中为true
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        list.add(data.getList().get(pos));
                        holder2.zc.setBackgroundColor(Color.parseColor("#eeeeee"));
                    } else {
                        list.remove(data.getList().get(pos));
                        holder2.zc.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                }
            });
        }
        return conView;
    }

    /**
     * 除首行外的所有明细是否都已选中
     */
    public boolean isallzc() {
        // Example: a list of 5 entries is the header plus 4 details, so this returns true once 4
        // are selected.
        return list.size() == data.getList().size() - 1;
    }

    /**
     * Clears the selection, then either selects every entry from index 1 on and relabels tv_qx
     * 全不选, or leaves it empty and relabels it 全选, flipping isqx on each call. Rows are not redrawn
     * here, so the caller must call notifyDataSetChanged for the checkboxes to match.
     */
    public void setall(TextView tv_qx) {
        //0号位是top
        list.clear();
        if (isqx) {
            list.addAll(data.getList().subList(1, data.getList().size()));
            isqx = false;
            tv_qx.setText("全不选");
        } else {
            isqx = true;
            tv_qx.setText("全选");
        }

    }

    private class viewholder {
        TextView number, cname;
        MarqueeTextView pc, sl, zl, tj;
        CheckBox ck;
        RelativeLayout zc;
    }
}
