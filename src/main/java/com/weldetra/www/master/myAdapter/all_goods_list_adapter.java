/*
 * Lists goods with a checkbox each and keeps the selection in the caller's check_list rather than
 * in the rows. When no list is passed in, the goods are loaded through dbhelpUtil.getAllGoods. The
 * constructor sorts the list in place by the first character of each item's ccode, and
 * getPositionForSection relies on that order to find where a letter's section starts. setall
 * alternates between selecting every item and clearing the selection.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.db.dbhelpUtil;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class all_goods_list_adapter extends BaseAdapter {
    List<Goods2PDA> list;
    Context con;
    List<Goods2PDA> check_list;
    LayoutInflater lay;
    List<Goods2PDA> selectedList;

    public List<Goods2PDA> getList() {
        return list;
    }

    public all_goods_list_adapter(Context con, List<Goods2PDA> list, List<Goods2PDA> check_list) {
        this.con = con;
        lay=LayoutInflater.from(con);
        this.check_list = check_list;
        if (list == null) {
            this.list = dbhelpUtil.getAllGoods(con,true);
            System.out.println(this.list);
        } else
            this.list = list;
        // Collections.sort reorders the list object itself, so a list passed in by the caller is
        // reordered as well.
        get_mc_px(this.list);
        selectedList = new ArrayList<>();
    }

    /**
     * Replaces the data without sorting it and without refreshing the view, so
     * notifyDataSetChanged is needed before the rows change.
     */
    public void change(List<Goods2PDA> list) {
        if (list == null)
            this.list = dbhelpUtil.getAllGoods(con,true);
        else
            this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return this.list.get(i).hashCode();
    }

    @Override
    public View getView(final int final_position, View view, ViewGroup viewGroup) {
        viewholder holder = null;
        if (view == null) {
            view = lay.inflate(R.layout.sale_kc_item_layout, null);
            holder = new viewholder();
            holder.check = view.findViewById(R.id.check);
            TextView goods_amount = view.findViewById(R.id.goods_amount);
            holder.line = view.findViewById(R.id.line);
            goods_amount.setVisibility(View.GONE);
            holder.goods_name = view.findViewById(R.id.goods_name);
            view.setTag(holder);
        } else
            holder = (viewholder) view.getTag();
        // A null name gives empty text; otherwise a 1-based number is prepended, so position 2
        // with the name "Tea" shows "3.Tea".
        holder.goods_name.setText(list.get(final_position).getCname() == null ? "" : final_position + 1 + "." + list.get(final_position).getCname());
        // The old listener is cleared before the checked state is restored. Otherwise a recycled
        // row's listener from its previous item would add or remove that item when setChecked
        // fires.
        holder.check.setOnCheckedChangeListener(null);
        // List.contains matches by equals, so the row is checked when an equal Goods2PDA is
        // already in check_list.
        if (check_list.contains(list.get(final_position)))
            holder.check.setChecked(true);
        else
            holder.check.setChecked(false);
        // The new listener captures this row's position, so toggling adds or removes exactly the
        // item shown.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    check_list.add(list.get(final_position));
                else
                    check_list.remove(list.get(final_position));
            }
        });
        // Even positions get a white background and odd positions light grey, which gives
        // alternating stripes.
        if (final_position % 2 == 0)
            holder.line.setBackgroundColor(Color.parseColor("#ffffff"));
        else
            holder.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        return view;
    }

    private class viewholder {
        TextView goods_name;
        LinearLayout line;
        CheckBox check;
    }

    // 进行排序
    private List<Goods2PDA> get_mc_px(List<Goods2PDA> list) {
        if (list != null && list.size() > 0) {
            final Collator collator = Collator.getInstance(Locale.CHINA);
            // 进行排序
            Collections.sort(list, new Comparator<Goods2PDA>() {
                @Override
                public int compare(Goods2PDA lhs, Goods2PDA rhs) {
                    // Only the first character of each ccode is compared, using Chinese-locale
                    // collation. A null or empty ccode becomes "" and sorts ahead of the rest, and
                    // because the sort is stable, items with the same first character keep their
                    // previous relative order.
                    CollationKey c1 = collator
                            .getCollationKey(lhs.getCcode() != null && lhs.getCcode().length() > 0 ? lhs.getCcode().substring(0, 1) : "");
                    CollationKey c2 = collator
                            .getCollationKey(rhs.getCcode() != null && rhs.getCcode().length() > 0 ? rhs.getCcode().substring(0, 1) : "");
                    return c1.compareTo(c2);
                }
            });
        }
        return list;
    }

    /**
     * "#" maps to the last index. For any other letter, this scans from the top for the first item
     * whose ccode starts with the lowercased letter, so "B" finds the first "b…" ccode, a ccode
     * starting with an uppercase "B" never matches, and the method returns -1 when nothing
     * matches.
     */
    public int getPositionForSection(String letter) {
        if ("#".equals(letter))
            return this.list.size() - 1;
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.list.get(i).getCcode();
            if (sortStr != null && sortStr.length() > 0) {
                if (sortStr.substring(0, 1).equals(letter.toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * When true, the next setall call selects every item; when false, it leaves the selection
     * empty.
     */
    boolean isqx = true;

    /**
     * The selection is always cleared first, and the label is changed to name the next action.
     * Checkboxes on screen update only when the caller refreshes the adapter.
     */
    public void setall(TextView all_select) {
        check_list.clear();
        if (isqx) {
            // subList(0, size) covers the whole list, so every current item becomes selected.
            check_list.addAll(list.subList(0, list.size()));
            isqx = false;
            all_select.setText("全不选");
        } else {
            isqx = true;
            all_select.setText("全选");
        }
    }
}
