/*
 * Shows a checkable list of dazeng_goods_bean rows and records the checked ones in xuanze_list,
 * the caller's own list, so the caller reads the selection from it. The row layout and the name
 * suffix depend on mode, which is fixed at construction. getView fills a viewholder cached in the
 * row's tag and re-binds the checkbox from xuanze_list on every call, because recycled rows keep
 * the previous row's state. change swaps the data without notifying, so a notifyDataSetChanged
 * call must follow it.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.dinghuo.dazeng_goods_bean;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class goods_select_dz_adapter extends BaseAdapter {

    List<dazeng_goods_bean> list;
    Context con;
    LayoutInflater lay;
    List<dazeng_goods_bean> xuanze_list;
    /**
     * 模式
     */
    int mode;

    public List<dazeng_goods_bean> getList() {
        return list;
    }

    /**
     * A null list becomes an empty list so getCount and getView never see null; a non-null list is
     * kept by reference.
     */
    public void change(List<dazeng_goods_bean> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    /**
     * @param mode 模式，1用普通布局，其他用赠品布局；2时名称后加【赠品】
     */
    public goods_select_dz_adapter(Context con, List<dazeng_goods_bean> list, List<dazeng_goods_bean> xuanze_list, int mode) {
        this.con = con;
        this.lay = LayoutInflater.from(con);
        this.xuanze_list = xuanze_list;
        this.mode = mode;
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return list.get(i).hashCode();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            // Mode 1 inflates the plain row and any other value, e.g. 2 or 3, inflates the dzzp
            // row; only mode 2 gets the suffix below, so mode 3 shows the dzzp row with the bare
            // name.
            if (mode == 1) {
                view = lay.inflate(R.layout.goods_select_dz_layout_item, null);
            } else {
                view = lay.inflate(R.layout.goods_select_dzzp_layout_item, null);
            }
            holder = new viewholder();
            holder.ck = (CheckBox) view.findViewById(R.id.ck);
            holder.gname = (TextView) view.findViewById(R.id.gname);
            holder.spec = (TextView) view.findViewById(R.id.spec);
            holder.kc = (TextView) view.findViewById(R.id.kc);
            holder.zpsy = (TextView) view.findViewById(R.id.zpsy);
            view.setTag(holder);
        } else {
            holder = (viewholder) view.getTag();
        }

        String str = "";
        if (!TextUtils.isEmpty(list.get(i).getGoodname())) {
            str = list.get(i).getGoodname();
        }
        if (mode == 2) {
            str = str + "【赠品】";
        }
        holder.gname.setText(str);
        holder.spec.setText(TextUtils.isEmpty(list.get(i).getSpec()) ? "" : list.get(i).getSpec());
        // findViewById gives null when the inflated layout has no R.id.zpsy view, so this guard
        // skips that text for such a layout.
        if (holder.zpsy != null) {
            holder.zpsy.setText(myUtil.get_amountDesc(dbhelpUtil.getGoodsUnit4GoodsId(con, list.get(i).getGpid()), list.get(i).getZpamount()));
        }
        holder.kc.setText(list.get(i).getAmount_str());

        holder.ck.setOnCheckedChangeListener(null);
        // The state comes from xuanze_list.contains, which uses the bean's equals, so any bean
        // equal to a selected one shows as checked.
        holder.ck.setChecked(xuanze_list.contains(list.get(i)));
        holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Edits xuanze_list in place, reading list.get(i) at toggle time with the position
                // captured for this binding.
                if (b) {
                    xuanze_list.add(list.get(i));
                } else {
                    xuanze_list.remove(list.get(i));
                }
            }
        });

        return view;
    }

    private class viewholder {
        CheckBox ck;
        TextView gname, spec, kc, zpsy;
    }
}
