/*
 * A list adapter that shows one row per goods entry. In each row the user picks a unit level, a
 * batch from a popup, and an amount, either with the plus and minus buttons or by typing. Each row
 * writes its choices back into the entry's tjbean, while xz_goods supplies the name, stock and
 * units; getList hands the edited list back to the caller. Every quantity check multiplies the
 * amount by the chosen unit ratio and compares it with the stock number kept as the goods_amount
 * view's tag. Rows are recycled, so getView first resets listeners, colours and the previous
 * TextWatcher before binding new data. A single PopupWindow field is shared by all rows for the
 * batch picker.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsPrice2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class select_goods_ding_adaptr extends BaseAdapter {
    Context con;
    LayoutInflater lay;
    /**
     * A private copy built by change; getList returns this same list, so amounts, units and
     * batches set through the rows are visible to the caller.
     */
    List<checksgoods> data;
    /**
     * Customer id used to filter price records; when it is empty no price lookup runs and type_img
     * stays hidden.
     */
    String cus_id;

    public select_goods_ding_adaptr(Context con, String cus_id, List<checksgoods> data) {
        this.con = con;
        this.lay = LayoutInflater.from(con);
        this.cus_id = cus_id;
        // Going through change means a null list becomes an empty one, so getCount never sees
        // null.
        change(data);
    }

    /**
     * 获取数量list
     */
    public List<checksgoods> getList() {
        return data;
    }

    /**
     * Replaces the rows with a fresh copy; nothing here calls notifyDataSetChanged, so a caller
     * updating a visible list has to call it afterwards.
     */
    public void change(List<checksgoods> data) {
        this.data = new ArrayList<>();

        // Null or empty input leaves an empty list rather than null.
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode, so two entries with equal hash codes get the same id.
        return data.get(position).hashCode();
    }

    @Override
    public View getView(final int final_position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            convertView = lay.inflate(R.layout.select_goods_item_layout, null);
            holder = new viewholder();
            holder.goods_amount = (TextView) convertView.findViewById(R.id.goods_amount);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.d1 = (TextView) convertView.findViewById(R.id.d1);
            holder.d2 = (TextView) convertView.findViewById(R.id.d2);
            holder.d3 = (TextView) convertView.findViewById(R.id.d3);
            holder.batch = (TextView) convertView.findViewById(R.id.batch);
            holder.pc_line = (LinearLayout) convertView.findViewById(R.id.pc_line);
            holder.jian = (TextView) convertView.findViewById(R.id.jian);
            holder.jia = (TextView) convertView.findViewById(R.id.jia);
            holder.edit = (EditText) convertView.findViewById(R.id.edit);
            holder.type_img = (ImageView) convertView.findViewById(R.id.type_img);
            holder.lineview = (LinearLayout) convertView.findViewById(R.id.lineview);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // A recycled EditText may still hold focus from the row it showed before, so focus is
        // cleared before it is rebound.
        holder.edit.clearFocus();

        // A recycled row may carry another goods' unit buttons, tags, listeners and highlight; all
        // three are hidden and reset here, and only the levels found in this goods' units are
        // shown again below.
        holder.d1.setVisibility(View.INVISIBLE);
        holder.d2.setVisibility(View.INVISIBLE);
        holder.d3.setVisibility(View.INVISIBLE);
        holder.d1.setTag(null);
        holder.d2.setTag(null);
        holder.d3.setTag(null);

        holder.d1.setOnClickListener(null);
        holder.d2.setOnClickListener(null);
        holder.d3.setOnClickListener(null);

        holder.d1.setTextColor(Color.parseColor("#333333"));
        holder.d2.setTextColor(Color.parseColor("#333333"));
        holder.d3.setTextColor(Color.parseColor("#333333"));

        holder.d1.setBackgroundResource(R.drawable.pc_yj);
        holder.d2.setBackgroundResource(R.drawable.pc_yj);
        holder.d3.setBackgroundResource(R.drawable.pc_yj);

        // The previous binding's watcher is kept as the EditText's tag; it must be removed before
        // the setText calls below, or that text change would run the old watcher and write into
        // another entry's tjbean.
        if (holder.edit.getTag() != null) {
            TextWatcher datawatcher = (TextWatcher) holder.edit.getTag();
            holder.edit.removeTextChangedListener(datawatcher);
        }
        // A positive amount shows a grey row with the number filled in; a null or zero amount
        // shows a white row with an empty field.
        if (data.get(final_position).tjbean.getAmount() != null && data.get(final_position).tjbean.getAmount() > 0) {

            holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));

            holder.edit.setText("" + data.get(final_position).tjbean.getAmount());
        } else {

            holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));

            holder.edit.setText("");
        }
        //设置批次
        if (TextUtils.isEmpty(data.get(final_position).tjbean.getBatch())) {
            holder.batch.setText("无批次");
        } else {
            holder.batch.setText(data.get(final_position).tjbean.getBatch());
        }

        holder.goods_name.setText((final_position + 1) + ". " + (data.get(final_position).xz_goods.getCname() == null ? "" : data.get(final_position).xz_goods.getCname()));

        holder.goods_amount.setText(data.get(final_position).xz_goods.getAmountDesc());
        // The raw stock number is stored as the tag because every stock check parses it back with
        // Integer.parseInt, so the tag must always hold a whole number.
        holder.goods_amount.setTag(data.get(final_position).xz_goods.getAmount());

        List<GoodsPrice2PDA> price2PDAList = null;

        // When Iscl is 1 the price lookup is skipped and the image stays hidden.
        if (data.get(final_position).xz_goods.getIscl() == 1) {
            holder.type_img.setVisibility(View.GONE);
        } else {

            if (!TextUtils.isEmpty(cus_id)) {
                // Looks up price rows for this goods id and customer with itype "1"; the image
                // appears only when at least one row comes back.
                price2PDAList = dbhelpUtil.getPrice(con, null, ("gpid=? and scid=? and itype=?"), new String[]{data.get(final_position).xz_goods.getCid(), cus_id, "1"}, null, null);
            }
            if (price2PDAList != null && price2PDAList.size() > 0) {
                holder.type_img.setVisibility(View.VISIBLE);
            } else {
                holder.type_img.setVisibility(View.GONE);
            }
        }


        // Units with ilevel 1, 2 or 3 are mapped to d1, d2 and d3; other levels get no button, and
        // if two units share a level the later one replaces the earlier.
        if (data.get(final_position).xz_goods.getUnits() != null && data.get(final_position).xz_goods.getUnits().size() > 0) {

            for (GoodsUnits2PDA bean : data.get(final_position).xz_goods.getUnits()) {

                if (bean.getIlevel() == 1) {
                    holder.d1.setVisibility(View.VISIBLE);
                    holder.d1.setText(bean.getUnit_name());
                    holder.d1.setTag(bean);
                    // Converts the typed amount to the smallest unit and refuses the unit when it
                    // exceeds stock. For example, 3 typed with ratio 12 against stock 30 gives 36
                    // > 30, so a toast appears and the selection is unchanged. Empty or
                    // non-numeric text counts as 0, which always passes. On success d1 is
                    // highlighted, the other two are reset, and the unit's id, name, ratio and
                    // barcode are copied into tjbean.
                    holder.d1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsUnits2PDA bb = (GoodsUnits2PDA) holder.d1.getTag();
                            int input_amount = 0;
                            try {
                                input_amount = Integer.parseInt(holder.edit.getText().toString());
                            } catch (Exception e) {
                            }

                            int this_goods_zuixiao_amount = input_amount * (bb.getRatio());

                            int had_goods_zuixiao_amount = Integer.parseInt(holder.goods_amount.getTag().toString());

                            if (this_goods_zuixiao_amount > had_goods_zuixiao_amount) {
                                Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();
                            } else {
                                holder.d1.setTextColor(Color.WHITE);

                                holder.d1.setBackgroundResource(R.drawable.pc_yj_holder);

                                holder.d2.setTextColor(Color.parseColor("#333333"));

                                holder.d2.setBackgroundResource(R.drawable.pc_yj);

                                holder.d3.setTextColor(Color.parseColor("#333333"));

                                holder.d3.setBackgroundResource(R.drawable.pc_yj);

                                data.get(final_position).tjbean.setGpuid(bb.getCid());

                                data.get(final_position).tjbean.setUnit_name(bb.getUnit_name());

                                data.get(final_position).tjbean.setRat(bb.getRatio());

                                data.get(final_position).tjbean.setTm(bb.getBarcode());
                            }
                        }
                    });
                } else if (bean.getIlevel() == 2) {

                    // Same check and update as level 1, but highlights d2.
                    holder.d2.setVisibility(View.VISIBLE);
                    holder.d2.setText(bean.getUnit_name());
                    holder.d2.setTag(bean);
                    holder.d2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsUnits2PDA bb = (GoodsUnits2PDA) holder.d2.getTag();

                            int input_amount = 0;
                            try {
                                input_amount = Integer.parseInt(holder.edit.getText().toString());
                            } catch (Exception e) {
                            }

                            int this_goods_zuixiao_amount = input_amount * (bb.getRatio());

                            int had_goods_zuixiao_amount = Integer.parseInt(holder.goods_amount.getTag().toString());

                            if (this_goods_zuixiao_amount > had_goods_zuixiao_amount) {
                                Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();
                            } else {
                                holder.d2.setTextColor(Color.WHITE);

                                holder.d2.setBackgroundResource(R.drawable.pc_yj_holder);

                                holder.d1.setTextColor(Color.parseColor("#333333"));

                                holder.d1.setBackgroundResource(R.drawable.pc_yj);

                                holder.d3.setTextColor(Color.parseColor("#333333"));

                                holder.d3.setBackgroundResource(R.drawable.pc_yj);

                                data.get(final_position).tjbean.setGpuid(bb.getCid());

                                data.get(final_position).tjbean.setUnit_name(bb.getUnit_name());

                                data.get(final_position).tjbean.setRat(bb.getRatio());

                                data.get(final_position).tjbean.setTm(bb.getBarcode());
                            }
                        }
                    });
                } else if (bean.getIlevel() == 3) {
                    // Same check and update as level 1, but highlights d3.
                    holder.d3.setVisibility(View.VISIBLE);
                    holder.d3.setText(bean.getUnit_name());
                    holder.d3.setTag(bean);
                    holder.d3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsUnits2PDA bb = (GoodsUnits2PDA) holder.d3.getTag();
                            int input_amount = 0;
                            try {
                                input_amount = Integer.parseInt(holder.edit.getText().toString());
                            } catch (Exception e) {
                            }

                            int this_goods_zuixiao_amount = input_amount * (bb.getRatio());

                            int had_goods_zuixiao_amount = Integer.parseInt(holder.goods_amount.getTag().toString());

                            if (this_goods_zuixiao_amount > had_goods_zuixiao_amount) {
                                Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();
                            } else {
                                holder.d3.setTextColor(Color.WHITE);

                                holder.d3.setBackgroundResource(R.drawable.pc_yj_holder);

                                holder.d2.setTextColor(Color.parseColor("#333333"));

                                holder.d2.setBackgroundResource(R.drawable.pc_yj);

                                holder.d1.setTextColor(Color.parseColor("#333333"));

                                holder.d1.setBackgroundResource(R.drawable.pc_yj);

                                data.get(final_position).tjbean.setGpuid(bb.getCid());

                                data.get(final_position).tjbean.setUnit_name(bb.getUnit_name());

                                data.get(final_position).tjbean.setRat(bb.getRatio());

                                data.get(final_position).tjbean.setTm(bb.getBarcode());
                            }
                        }
                    });
                }

                // Restores the highlight for the unit whose cid matches the gpuid already saved in
                // tjbean; equals is called on the unit's cid, so it must not be null.
                if (bean.getCid().equals(data.get(final_position).tjbean.getGpuid())) {
                    if (bean.getIlevel() == 1) {
                        holder.d1.setTextColor(Color.WHITE);

                        holder.d1.setBackgroundResource(R.drawable.pc_yj_holder);
                    } else if (bean.getIlevel() == 2) {
                        holder.d2.setTextColor(Color.WHITE);

                        holder.d2.setBackgroundResource(R.drawable.pc_yj_holder);
                    } else if (bean.getIlevel() == 3) {
                        holder.d3.setTextColor(Color.WHITE);

                        holder.d3.setBackgroundResource(R.drawable.pc_yj_holder);
                    }
                }
            }

        }

        // Opens the batch list under this row. Picking a batch stores it in tjbean and xz_goods,
        // replaces the stock number and its description with that batch's quantity, updates the
        // stock tag used by later checks, and closes the shared popup.
        holder.pc_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtitle(v, data.get(final_position).car_amounts, data.get(final_position).xz_goods.getUnits(), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Car_Goods_amount bean = (Car_Goods_amount) parent.getItemAtPosition(position);
                        if (bean != null) {
                            if (TextUtils.isEmpty(bean.getBatch())) {
                                holder.batch.setText("无批次");
                            } else {
                                holder.batch.setText(bean.getBatch());
                            }
                            data.get(final_position).tjbean.setBatch(bean.getBatch());
                            data.get(final_position).xz_goods.setAmount(bean.getNum());
                            data.get(final_position).xz_goods.setBatch(bean.getBatch());
                            // The description is rebuilt from the goods' units and the chosen
                            // batch's quantity, and is also saved on xz_goods so a rebind shows
                            // the same text.
                            String desc = myUtil.get_amountDesc(data.get(final_position).xz_goods.getUnits(), bean.getNum());
                            data.get(final_position).xz_goods.setAmountDesc(desc);

                            holder.goods_amount.setText(desc);
                            holder.goods_amount.setTag(bean.getNum());
                            if (p != null) {
                                p.dismiss();
                                p = null;
                            }
                        }
                    }
                });
            }
        });

        // Adds one in the current unit only if the new total in smallest units still fits in
        // stock. For example, with 4 typed, ratio 6 and stock 28, the new total is 5 × 6 = 30 >
        // 28, so a toast appears; with stock 30 it becomes 5.
        holder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int my_goods_amount = 0;
                try {
                    my_goods_amount = Integer.parseInt(holder.edit.getText().toString());
                } catch (Exception e) {
                }

                //每个商品当前最小单元的数量
                int my_goods_zuixiao_amount = (my_goods_amount + 1) * (data.get(final_position).tjbean.getRat());

                //存数据库中查询的商品数量
                int had_goods_amount = Integer.parseInt(holder.goods_amount.getTag().toString());

                if (my_goods_zuixiao_amount > had_goods_amount) {
                    Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();
                } else {
                    // This setText also runs the row's watcher, which checks stock again and
                    // stores the same amount.
                    holder.edit.setText("" + (my_goods_amount + 1));
                    data.get(final_position).tjbean.setAmount(my_goods_amount + 1);

                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
            }
        });

        // Subtracts one but never goes below zero; 1, 0 or unreadable text all become 0. No stock
        // check is needed because the amount only shrinks.
        holder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int my_goods_amount = 0;
                try {
                    my_goods_amount = Integer.parseInt(holder.edit.getText().toString());
                } catch (Exception e) {
                }

                if (my_goods_amount >= 2) {
                    my_goods_amount--;
                } else {
                    my_goods_amount = 0;
                }

                holder.edit.setText("" + (my_goods_amount));

                data.get(final_position).tjbean.setAmount(my_goods_amount);

                // The grey highlight is removed only when the amount reaches zero; a nonzero
                // amount keeps the row marked.
                if (my_goods_amount == 0) {

                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        // Runs on every edit, whether typed or set by the buttons or the clamping below, so
        // tjbean's amount always follows the field.
        TextWatcher datawatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after each change so further typing appends digits.
                holder.edit.setSelection(s.length());

                // Empty text, non-numeric text or a number too large for an int leaves this at 0,
                // which clears the amount and the highlight.
                int editTextInputAmount = 0;
                try {
                    editTextInputAmount = Integer.parseInt(s.toString());
                } catch (Exception e) {
                }

                if (editTextInputAmount == 0) {
                    holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
                    data.get(final_position).tjbean.setAmount(0);
                } else {
                    //存数据库中查询的商品数量
                    int had_goods_amount = Integer.parseInt(holder.goods_amount.getTag().toString());

                    if (data.get(final_position).tjbean.getRat() * editTextInputAmount > had_goods_amount) {
                        Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();

                        // Clamps to the largest whole count that fits using integer division. For
                        // example, stock 50 with ratio 12 gives 4. The setText below runs this
                        // watcher again with "4", which passes and stores 4.
                        int my_goods_amount = had_goods_amount / data.get(final_position).tjbean.getRat();
                        data.get(final_position).tjbean.setAmount(my_goods_amount);
                        holder.edit.setText(my_goods_amount + "");
                    } else {
                        data.get(final_position).tjbean.setAmount(editTextInputAmount);
                    }


                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                }

            }
        };

        // The new watcher is added only after the text was set above, so binding does not trigger
        // it; the tag lets the next rebind find and remove it.
        holder.edit.addTextChangedListener(datawatcher);
        holder.edit.setTag(datawatcher);

        return convertView;
    }

    /**
     * 根据名称获取对应的列表索
     */
    public int getPositionForSection(String sname) {
        // "#" maps to the last row, and an empty list then gives -1. Otherwise the index of the
        // first entry whose ccode starts with the lowercased section name is returned, or -1 if
        // none does. The code's first character is compared as stored, so only a lowercase first
        // letter can match.
        if ("#".equals(sname)) {
            return data.size() - 1;
        }
        int position = -1;
        for (int i = 0; i < getCount(); i++) {
            checksgoods goods = data.get(i);
            String code = goods.xz_goods.getCcode();
            if (code != null && code.length() > 0) {
                code = code.substring(0, 1);
            } else {
                continue;
            }
            if (code.equals(sname.toLowerCase())) {
                position = i;
                break;
            }

        }
        return position;
    }

    /**
     * One popup shared by all rows: showtitle closes any open one before creating a new one, and a
     * batch pick closes it and clears the field.
     */
    PopupWindow p;

    /**
     * Caches each row's views so recycled rows skip the findViewById calls.
     */
    private class viewholder {
        private TextView goods_name;
        private TextView goods_amount;
        private TextView d1, d2, d3;
        private TextView batch;
        private ImageView type_img;
        private TextView jian;
        private EditText edit;
        private TextView jia;
        private LinearLayout pc_line;
        private LinearLayout lineview;
    }

    /**
     * 出入弹框显示
     */
    private void showtitle(View anchorView, ArrayList<Car_Goods_amount> car_amounts, List<GoodsUnits2PDA> units, AdapterView.OnItemClickListener itemClickListener) {
        // Any popup still open from this or another row is closed first, so at most one batch list
        // is showing.
        if (p != null) {
            p.dismiss();
            p = null;
        }
        p = new PopupWindow(con);
        p.setWidth(anchorView.getWidth());
        // The height gives 25dp for each batch entry, so an empty batch list yields a popup of
        // zero height.
        p.setHeight(myUtil.dip2px(con, 25) * car_amounts.size());
        p.setOutsideTouchable(true);
        View view = lay.inflate(R.layout.listview_layout, null);
        p.setContentView(view);
        ListView listView = (ListView) view.findViewById(R.id.mListview);
        // The list shows the car_amounts entries, with units passed along for display; the item
        // click listener supplied by the row receives the Car_Goods_amount that was picked.
        batch_select_item_adapter adapter = new batch_select_item_adapter(con, car_amounts, units);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Being focusable, together with a background drawable and outside touch enabled, lets a
        // tap outside the popup or the back key close it.
        p.setFocusable(true);
        p.setBackgroundDrawable(new ColorDrawable());
        p.update();
        // Drops down directly below the batch line, at the width taken from the anchor view above.
        p.showAsDropDown(anchorView, 0, 0);
    }
}
