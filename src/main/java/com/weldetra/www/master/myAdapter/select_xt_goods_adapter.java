/*
 * Binds goods items, each holding up to three unit beans (tjbean1 to tjbean3), to rows where every
 * present unit gets a label, a quantity field and minus and plus buttons. The buttons write the
 * new count into the field and the bean. The field's text watcher then stores the value, turns the
 * row gray when any unit quantity is nonzero and white when all are zero, and keeps selectedGoods
 * in step by adding or removing a map of the bean's "gpid" and "iscl". change2 must run before any
 * quantity is edited, because only it sets selectedGoods. getPositionForSection maps an index
 * letter to a row.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class select_xt_goods_adapter extends myBaseAdapter<checks_tui_goods> {
    LayoutInflater lay;

    /**
     * The base class gets the list first, then change replaces it with a new list, so adding or
     * removing items in the caller's list later does not change the rows.
     */
    public select_xt_goods_adapter(Context con, List<checks_tui_goods> list) {
        super(con, list);
        lay = LayoutInflater.from(con);
        change(list);
    }

    @Override
    public void change(List<checks_tui_goods> list) {
        // A null or empty argument leaves zero rows. The new list holds the same item objects, so
        // amounts set through the rows show on the caller's items.
        this.list = new ArrayList<>();
        if (list != null && list.size() > 0) this.list.addAll(list);
    }


    /**
     * Each entry is a map with "gpid" and "iscl" for a bean that currently has a quantity. The
     * field stays null until change2 runs, and the text watchers read and modify it.
     */
    List<Map> selectedGoods;

    /**
     * Replaces the rows the same way change does and also sets the selection list the watchers
     * update.
     */
    public void change2(List<checks_tui_goods> list, List<Map> selectedGoods) {
        this.list = new ArrayList<>();
        if (list != null && list.size() > 0) this.list.addAll(list);
        // The caller's list object is kept itself, so entries the watchers add or remove appear in
        // the caller's list. A null argument gets a fresh empty list.
        if (selectedGoods != null) this.selectedGoods = selectedGoods;
        else this.selectedGoods = new ArrayList<>();
    }

    /**
     * True when any selected entry has an equal "gpid". The scan is
     * linear over selectedGoods.
     */
    private boolean getHasGPID(String gpid) {
        for (int i = 0; i < selectedGoods.size(); i++) {
            Map map = selectedGoods.get(i);
            if (gpid.equals((String) map.get("gpid"))) return true;
        }
        return false;
    }

    /**
     * Returns the adapter's own list, whose beans carry the amounts entered in the rows.
     */
    public List<checks_tui_goods> getList() {
        return list;
    }

    @Override
    public View getView(final int final_position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused; the holder keeps the view lookups in the row's tag.
        if (convertView == null) {
            convertView = lay.inflate(R.layout.select_xt_goods_item_layout_fix, null);
            viewholder holder = new viewholder();
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.text_d1 = (TextView) convertView.findViewById(R.id.text_d1);
            holder.text_d2 = (TextView) convertView.findViewById(R.id.text_d2);
            holder.text_d3 = (TextView) convertView.findViewById(R.id.text_d3);
            holder.lineview = (LinearLayout) convertView.findViewById(R.id.lineview);

            holder.d1_edit = (EditText) convertView.findViewById(R.id.d1_edit);
            holder.d2_edit = (EditText) convertView.findViewById(R.id.d2_edit);
            holder.d3_edit = (EditText) convertView.findViewById(R.id.d3_edit);

            holder.d1_jian = (TextView) convertView.findViewById(R.id.d1_jian);
            holder.d2_jian = (TextView) convertView.findViewById(R.id.d2_jian);
            holder.d3_jian = (TextView) convertView.findViewById(R.id.d3_jian);

            holder.d1_jia = (TextView) convertView.findViewById(R.id.d1_jia);
            holder.d2_jia = (TextView) convertView.findViewById(R.id.d2_jia);
            holder.d3_jia = (TextView) convertView.findViewById(R.id.d3_jia);
            holder.rel_lay_1 = (LinearLayout) convertView.findViewById(R.id.rel_lay_1);
            holder.rel_lay_2 = (LinearLayout) convertView.findViewById(R.id.rel_lay_2);
            holder.rel_lay_3 = (LinearLayout) convertView.findViewById(R.id.rel_lay_3);
            convertView.setTag(holder);
        }

        final viewholder holder = (viewholder) convertView.getTag();
        holder.d1_edit.clearFocus();


        //重置复用行的状态
        holder.rel_lay_1.setVisibility(View.GONE);
        holder.rel_lay_2.setVisibility(View.GONE);
        holder.rel_lay_3.setVisibility(View.GONE);
        holder.d1_jian.setOnClickListener(null);
        holder.d2_jian.setOnClickListener(null);
        holder.d3_jian.setOnClickListener(null);
        holder.d1_jia.setOnClickListener(null);
        holder.d2_jia.setOnClickListener(null);
        holder.d3_jia.setOnClickListener(null);

        // Each field keeps its current watcher in its own tag. Removing it before the setText
        // calls below keeps the watcher bound for the previous position from firing and writing
        // this item's text into that item's bean and into selectedGoods.
        if (holder.d1_edit.getTag() != null) {
            TextWatcher watcher = (TextWatcher) holder.d1_edit.getTag();
            holder.d1_edit.removeTextChangedListener(watcher);
        }
        if (holder.d2_edit.getTag() != null) {
            TextWatcher watcher = (TextWatcher) holder.d2_edit.getTag();
            holder.d2_edit.removeTextChangedListener(watcher);
        }
        if (holder.d3_edit.getTag() != null) {
            TextWatcher watcher = (TextWatcher) holder.d3_edit.getTag();
            holder.d3_edit.removeTextChangedListener(watcher);
        }

        // The background shows whether the item has any quantity. A null bean or null amount
        // counts as no quantity, so only a positive amount in at least one unit gives gray.
        if ((list.get(final_position).tjbean1 != null && list.get(final_position).tjbean1.getAmount() != null && list.get(final_position).tjbean1.getAmount() > 0)
                ||
                (list.get(final_position).tjbean2 != null && list.get(final_position).tjbean2.getAmount() != null && list.get(final_position).tjbean2.getAmount() > 0)
                ||
                (list.get(final_position).tjbean3 != null && list.get(final_position).tjbean3.getAmount() != null && list.get(final_position).tjbean3.getAmount() > 0)

        ) {
            holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));

        //设置商品名称
        String cname = list.get(final_position).xz_goods.getCname() == null ? "" : list.get(final_position).xz_goods.getCname();
        // Example: position 0, name "Milk", spec "1L" gives "1. Milk(1L)". A null name is shown as
        // an empty string.
        String line = (final_position + 1) + ". " + cname;
        holder.goods_name.setText(line + "(" + list.get(final_position).xz_goods.getSpec() + ")");


        // Only units whose bean exists get a visible section. A zero, negative or null amount
        // shows an empty field rather than "0".
        if (list.get(final_position).tjbean1 != null) {
            holder.rel_lay_1.setVisibility(View.VISIBLE);
            holder.text_d1.setText(list.get(final_position).tjbean1.getUnit_name());

            if (list.get(final_position).tjbean1.getAmount() != null && list.get(final_position).tjbean1.getAmount() > 0)
                holder.d1_edit.setText("" + list.get(final_position).tjbean1.getAmount());
            else
                holder.d1_edit.setText("");
        }
        if (list.get(final_position).tjbean2 != null) {
            holder.rel_lay_2.setVisibility(View.VISIBLE);
            holder.text_d2.setText(list.get(final_position).tjbean2.getUnit_name());
            if (list.get(final_position).tjbean2.getAmount() != null && list.get(final_position).tjbean2.getAmount() > 0)
                holder.d2_edit.setText("" + list.get(final_position).tjbean2.getAmount());
            else
                holder.d2_edit.setText("");
        }
        if (list.get(final_position).tjbean3 != null) {
            holder.rel_lay_3.setVisibility(View.VISIBLE);
            holder.text_d3.setText(list.get(final_position).tjbean3.getUnit_name());
            if (list.get(final_position).tjbean3.getAmount() != null && list.get(final_position).tjbean3.getAmount() > 0)
                holder.d3_edit.setText("" + list.get(final_position).tjbean3.getAmount());
            else
                holder.d3_edit.setText("");
        }


        // Plus reads the field, treats empty or non-numeric text as 0, and adds one, so "" becomes
        // 1 and "4" becomes 5. Because watcher1 is attached at click time, setText runs its
        // afterTextChanged first, which stores the amount and adds the bean's map to
        // selectedGoods. The setAmount call then stores the same value again.
        holder.d1_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                try {
                    num = Integer.parseInt(holder.d1_edit.getText().toString());
                } catch (Exception e) {

                }
                num++;
                holder.d1_edit.setText("" + num);
                list.get(final_position).tjbean1.setAmount(num);
                holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        });
        holder.d2_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                try {
                    num = Integer.parseInt(holder.d2_edit.getText().toString());
                } catch (Exception e) {

                }
                num++;
                holder.d2_edit.setText("" + num);
                list.get(final_position).tjbean2.setAmount(num);
                holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        });
        holder.d3_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                try {
                    num = Integer.parseInt(holder.d3_edit.getText().toString());
                } catch (Exception e) {

                }
                num++;
                holder.d3_edit.setText("" + num);
                list.get(final_position).tjbean3.setAmount(num);
                holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
        });

        // Minus never goes below zero: 1, 0 and unparsable text all become 0, while 5 becomes 4.
        // The setText call fires watcher1, which may drop the bean from selectedGoods. The row
        // turns white only when this count and the other two units' amounts add up to zero.
        holder.d1_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                try {
                    num = Integer.parseInt(holder.d1_edit.getText().toString());
                } catch (Exception e) {

                }
                if (num < 2) {
                    num = 0;
                } else {
                    num--;
                }
                holder.d1_edit.setText("" + num);
                list.get(final_position).tjbean1.setAmount(num);
                if (num + (list.get(final_position).tjbean2 == null || list.get(final_position).tjbean2.getAmount() == null ? 0 : list.get(final_position).tjbean2.getAmount()) + (list.get(final_position).tjbean3 == null || list.get(final_position).tjbean3.getAmount() == null ? 0 : list.get(final_position).tjbean3.getAmount()) == 0)
                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        holder.d2_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                try {
                    num = Integer.parseInt(holder.d2_edit.getText().toString());
                } catch (Exception e) {

                }
                if (num < 2) {
                    num = 0;
                } else {
                    num--;
                }
                holder.d2_edit.setText("" + num);
                list.get(final_position).tjbean2.setAmount(num);
                if (num + (list.get(final_position).tjbean1 == null || list.get(final_position).tjbean1.getAmount() == null ? 0 : list.get(final_position).tjbean1.getAmount()) + (list.get(final_position).tjbean3 == null || list.get(final_position).tjbean3.getAmount() == null ? 0 : list.get(final_position).tjbean3.getAmount()) == 0)
                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        holder.d3_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                try {
                    num = Integer.parseInt(holder.d3_edit.getText().toString());
                } catch (Exception e) {

                }
                if (num < 2) {
                    num = 0;
                } else {
                    num--;
                }
                holder.d3_edit.setText("" + num);
                list.get(final_position).tjbean3.setAmount(num);
                if (num + (list.get(final_position).tjbean1 == null || list.get(final_position).tjbean1.getAmount() == null ? 0 : list.get(final_position).tjbean1.getAmount()) + (list.get(final_position).tjbean2 == null || list.get(final_position).tjbean2.getAmount() == null ? 0 : list.get(final_position).tjbean2.getAmount()) == 0)
                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });

        // Watcher for the first field. It runs on typing and on every setText while it is
        // attached, including the ones made by the plus and minus buttons.
        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the cursor after the last character on every change, including text set by
                // the buttons.
                holder.d1_edit.setSelection(s.length());
                //是否显示选中底色
                int num;
                try {
                    // Empty text, non-numeric text and numbers outside int range all count as 0.
                    num = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    num = 0;
                }
                if (num == 0) {
                    // x2 and x3 hold the other two units' amounts, with a missing bean or amount
                    // counted as 0. Both must be zero for the row to turn white and for the entry
                    // to be removed.
                    int x2, x3;
                    x2 = list.get(final_position).tjbean3 == null || list.get(final_position).tjbean3.getAmount() == null ? 0 : list.get(final_position).tjbean3.getAmount();
                    x3 = list.get(final_position).tjbean2 == null || list.get(final_position).tjbean2.getAmount() == null ? 0 : list.get(final_position).tjbean2.getAmount();
                    if (x2 + x3 == 0)
                        holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Stores 0 instead of leaving the old amount, so the other fields' watchers
                    // and the minus buttons see this unit as empty.
                    list.get(final_position).tjbean1.setAmount(0);

                    SaleGoods2PDA tjbean = list.get(final_position).tjbean1;
                    Map map = new HashMap<>();
                    map.put("gpid", tjbean.getGpid());
                    map.put("iscl", "" + tjbean.getIscl());
                    // The entry is removed only when no other unit of the item still has a
                    // quantity. Example: clearing unit 1 while unit 2 holds 3 keeps the entry.
                    // remove matches a map equal in both "gpid" and "iscl", so an entry with the
                    // same gpid but a different iscl stays.
                    if (getHasGPID(tjbean.getGpid()) && x2 + x3 == 0) selectedGoods.remove(map);
                } else {
                    // Any nonzero value, negative included, is stored as typed and marks the row
                    // gray.
                    list.get(final_position).tjbean1.setAmount(num);
                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                    SaleGoods2PDA tjbean = list.get(final_position).tjbean1;
                    Map map = new HashMap<>();
                    map.put("gpid", tjbean.getGpid());
                    map.put("iscl", "" + tjbean.getIscl());
                    // HashMap equality compares contents, so repeated edits do not add a second
                    // map with the same gpid and iscl.
                    if (!selectedGoods.contains(map))
                        selectedGoods.add(map);
                }
            }
        };

        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //调整光标
                holder.d2_edit.setSelection(s.length());
                //是否显示选中底色
                int num;
                try {
                    num = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    num = 0;
                }

                // Same rules as watcher1, with tjbean2 as the edited unit. Here x2 is the first
                // unit's amount and x3 is the third unit's amount.
                if (num == 0) {
                    int x2, x3;
                    x2 = list.get(final_position).tjbean1 == null || list.get(final_position).tjbean1.getAmount() == null ? 0 : list.get(final_position).tjbean1.getAmount();
                    x3 = list.get(final_position).tjbean3 == null || list.get(final_position).tjbean3.getAmount() == null ? 0 : list.get(final_position).tjbean3.getAmount();
                    if (x2 + x3 == 0)
                        holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                    list.get(final_position).tjbean2.setAmount(0);
                    SaleGoods2PDA tjbean = list.get(final_position).tjbean2;
                    Map map = new HashMap<>();
                    map.put("gpid", tjbean.getGpid());
                    map.put("iscl", "" + tjbean.getIscl());
                    if (getHasGPID(tjbean.getGpid()) && x2 + x3 == 0) selectedGoods.remove(map);
                } else {
                    list.get(final_position).tjbean2.setAmount(num);
                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                    SaleGoods2PDA tjbean = list.get(final_position).tjbean2;
                    Map map = new HashMap<>();
                    map.put("gpid", tjbean.getGpid());
                    map.put("iscl", "" + tjbean.getIscl());
                    if (!selectedGoods.contains(map))
                        selectedGoods.add(map);
                }
            }
        };

        TextWatcher watcher3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.d3_edit.setSelection(s.length());
                //是否显示选中底色
                int num;
                try {
                    num = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    num = 0;
                }
                // Same rules again for tjbean3. Here x2 is the second unit's amount and x3 is the
                // first unit's amount.
                if (num == 0) {
                    int x2, x3;
                    x2 = list.get(final_position).tjbean2 == null || list.get(final_position).tjbean2.getAmount() == null ? 0 : list.get(final_position).tjbean2.getAmount();
                    x3 = list.get(final_position).tjbean1 == null || list.get(final_position).tjbean1.getAmount() == null ? 0 : list.get(final_position).tjbean1.getAmount();
                    if (x2 + x3 == 0)
                        holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                    list.get(final_position).tjbean3.setAmount(0);
                    SaleGoods2PDA tjbean = list.get(final_position).tjbean3;
                    Map map = new HashMap<>();
                    map.put("gpid", tjbean.getGpid());
                    map.put("iscl", "" + tjbean.getIscl());
                    if (getHasGPID(tjbean.getGpid()) && x2 + x3 == 0) selectedGoods.remove(map);
                } else {
                    list.get(final_position).tjbean3.setAmount(num);
                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                    SaleGoods2PDA tjbean = list.get(final_position).tjbean3;
                    Map map = new HashMap<>();
                    map.put("gpid", tjbean.getGpid());
                    map.put("iscl", "" + tjbean.getIscl());
                    if (!selectedGoods.contains(map)) selectedGoods.add(map);
                }
            }
        };


        // The watchers are attached only after the fields were filled above, so binding a row
        // never triggers them. The tags keep them for removal on the next bind of this view.
        holder.d1_edit.addTextChangedListener(watcher1);
        holder.d1_edit.setTag(watcher1);
        holder.d2_edit.addTextChangedListener(watcher2);
        holder.d2_edit.setTag(watcher2);
        holder.d3_edit.addTextChangedListener(watcher3);
        holder.d3_edit.setTag(watcher3);

        return convertView;
    }

    /**
     * Holds one row's views, found once when the row is inflated.
     */
    private class viewholder {
        private EditText d1_edit;
        private EditText d2_edit;
        private EditText d3_edit;
        private TextView d1_jian;
        private TextView d1_jia;
        private TextView d2_jian;
        private TextView d2_jia;
        private TextView d3_jian;
        private TextView d3_jia;
        private TextView goods_name;
        private TextView text_d1;
        private TextView text_d2;
        private TextView text_d3;
        private LinearLayout rel_lay_1, rel_lay_2, rel_lay_3, lineview;
    }


    /**
     * "#" maps to the last row, which gives -1 for an empty list. Any other section is lowercased
     * and compared with the first character of each code as stored, so "B" finds the first code
     * starting with "b" but not one starting with "B". Items with a null or empty code are
     * skipped, and -1 means no match.
     */
    public int getPositionForSection(String section) {
        if ("#".equals(section)) return list.size() - 1;
        for (int i = 0; i < getCount(); i++) {
            String Ccode = list.get(i).xz_goods.getCcode();
            if (Ccode != null && Ccode.length() > 0) {
                String sortString = Ccode.substring(0, 1);
                if (sortString.equals(section.toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }


}
