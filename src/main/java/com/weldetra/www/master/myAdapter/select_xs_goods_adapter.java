/*
 * Binds goods to list rows where a sale quantity is entered in up to three units, held in each
 * row's tjbean1, tjbean2 and tjbean3 beans, and keeps the total within the row's stock. getView
 * strips a reused view's old listeners and fills the fields. It then attaches plus/minus handlers
 * and TextWatchers that write amounts into the beans and add or remove a gpid/iscl map in the
 * shared selectedGoods list. The stock limit is skipped for exempt users, when zero stock is
 * allowed, or when the adapter is marked inner. Tapping a row's batch strip opens a popup; picking
 * a batch resets the row's stock, batch and quantities.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsPrice2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each item is a checksgoods whose xz_goods carries the name, stock, units and batch, and whose
 * three SaleGoods2PDA beans carry the entered amounts; the adapter edits these objects in place.
 */
public class select_xs_goods_adapter extends BaseAdapter {

    Context con;
    /**
     * Rows in display order. change and change2 replace this list with a fresh one, but its
     * elements are the caller's objects, and the row handlers edit them directly.
     */
    List<checksgoods> data;
    /**
     * Maps of gpid and iscl (as a string) for goods that hold a nonzero amount. Only change2 sets
     * this field, and every TextWatcher reads and writes it.
     */
    List<Map> selectedGoods;

    boolean is0kucun;// 是否允许开零库存

    /**
     * When true, quantities may exceed stock, as with is0kucun; set through setIsinner.
     */
    private boolean isInner = false;
    /**
     * Customer id used for the special-price lookup; when it is empty no lookup is made and the
     * marker stays hidden.
     */
    String cus_id;

    /**
     * Returns the live list, so it shows the amounts and batches that the row handlers changed.
     */
    public List<checksgoods> getList() {
        return data;
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not alter
     * the rows; null or empty gives zero rows. It does not call notifyDataSetChanged.
     */
    public void change(List<checksgoods> list) {
        data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            data.addAll(list);
        }
    }

    /**
     * Like change, but also installs the shared selection list. The list passed in is kept as is,
     * so the caller sees the adds and removes the watchers make; null gets a new empty list.
     */
    public void change2(List<checksgoods> list, List<Map> selectedGoods) {
        data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            data.addAll(list);
        }
        if (selectedGoods != null) {
            this.selectedGoods = selectedGoods;
        } else {
            this.selectedGoods = new ArrayList<>();
        }
    }

    /**
     * b becomes is0kucun. selectedGoods is not set here, so change2 has to be called before any
     * quantity is entered.
     */
    public select_xs_goods_adapter(Context con, String cus_id,
                                   List<checksgoods> list, boolean b) {
        this.con = con;
        this.lay = LayoutInflater.from(con);
        this.cus_id = cus_id;
        change(list);
        this.is0kucun = b;
    }

    /**
     * Inflater for both the row layout and the batch popup.
     */
    LayoutInflater lay;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id comes from the item's hashCode, not from its position.
        return data.get(arg0).hashCode();
    }

    /**
     * The batch popup currently open, if any. showtitle replaces it and picking a batch dismisses
     * it.
     */
    PopupWindow p;

    /**
     * Binds one row, and the order of steps matters. Old listeners are cleared first, then the
     * fields are filled while no watcher is attached, and the new watchers are attached last.
     * Because of this order, filling the fields does not write back into the beans or the
     * selection.
     */
    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final viewholder holder;

        List<GoodsPrice2PDA> priceDatas;// 客户特价
        // A fresh row has its views looked up once and cached in a viewholder on the view's tag.
        if (convertView == null) {
            convertView = lay.inflate(R.layout.select_xs_goods_adapter_layout,
                    null);
            holder = new viewholder();
            holder.goods_amount = (TextView) convertView
                    .findViewById(R.id.goods_amount);// 库存
            holder.goods_name = (TextView) convertView
                    .findViewById(R.id.goods_name);// 商品名称
            holder.batch = (TextView) convertView.findViewById(R.id.batch);// 批次

            holder.text_d1 = (TextView) convertView.findViewById(R.id.text_d1);
            holder.text_d2 = (TextView) convertView.findViewById(R.id.text_d2);
            holder.text_d3 = (TextView) convertView.findViewById(R.id.text_d3);
            holder.type_img = (ImageView) convertView
                    .findViewById(R.id.type_img);
            holder.lineview = (LinearLayout) convertView
                    .findViewById(R.id.lineview);
            holder.pc_line = (LinearLayout) convertView
                    .findViewById(R.id.pc_line);
            holder.d1_edit = (EditText) convertView.findViewById(R.id.d1_edit);
            holder.d2_edit = (EditText) convertView.findViewById(R.id.d2_edit);
            holder.d3_edit = (EditText) convertView.findViewById(R.id.d3_edit);
            holder.d1_jian = (Button) convertView.findViewById(R.id.d1_jian);
            holder.d2_jian = (Button) convertView.findViewById(R.id.d2_jian);
            holder.d3_jian = (Button) convertView.findViewById(R.id.d3_jian);
            holder.d1_jia = (Button) convertView.findViewById(R.id.d1_jia);
            holder.d2_jia = (Button) convertView.findViewById(R.id.d2_jia);
            holder.d3_jia = (Button) convertView.findViewById(R.id.d3_jia);
            holder.rel_lay_1 = (RelativeLayout) convertView
                    .findViewById(R.id.rel_lay_1);
            holder.rel_lay_2 = (RelativeLayout) convertView
                    .findViewById(R.id.rel_lay_2);
            holder.rel_lay_3 = (RelativeLayout) convertView
                    .findViewById(R.id.rel_lay_3);

            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }

        // Drops any focus the fields kept from the row this view showed before.
        holder.d1_edit.clearFocus();
        holder.d2_edit.clearFocus();
        holder.d3_edit.clearFocus();

        // All three unit blocks start hidden. Each is shown again below only if its bean exists
        // and it passes the stock rule.
        holder.rel_lay_1.setVisibility(View.GONE);
        holder.rel_lay_2.setVisibility(View.GONE);
        holder.rel_lay_3.setVisibility(View.GONE);

        // Clears the reused view's click handlers; new ones bound to this position are set further
        // down.
        holder.d1_jian.setOnClickListener(null);
        holder.d2_jian.setOnClickListener(null);
        holder.d3_jian.setOnClickListener(null);
        holder.d1_jia.setOnClickListener(null);
        holder.d2_jia.setOnClickListener(null);
        holder.d3_jia.setOnClickListener(null);

        // 移除复用视图上旧的监听，避免触发到其他行
        if (holder.d1_edit.getTag() != null) {
            // The previous bind stored its watcher in the edit's tag, which is how it is found and
            // removed here.
            TextWatcher tw = (TextWatcher) holder.d1_edit.getTag();
            holder.d1_edit.removeTextChangedListener(tw);
        }
        if (holder.d2_edit.getTag() != null) {
            TextWatcher tw2 = (TextWatcher) holder.d2_edit.getTag();
            holder.d2_edit.removeTextChangedListener(tw2);
        }
        if (holder.d3_edit.getTag() != null) {
            TextWatcher tw3 = (TextWatcher) holder.d3_edit.getTag();
            holder.d3_edit.removeTextChangedListener(tw3);
        }

        // Grey marks a row where any of the three beans holds an amount above zero, and white
        // marks the rest. The buttons and watchers set the same two colours as amounts change.
        if ((data.get(position).tjbean1 != null && data.get(position).tjbean1.getAmount() != null && data.get(position).tjbean1
                .getAmount() > 0)
                || (data.get(position).tjbean2 != null && data.get(position).tjbean2.getAmount() != null && data.get(position).tjbean2
                .getAmount() > 0)
                || (data.get(position).tjbean3 != null && data.get(position).tjbean3.getAmount() != null && data.get(position).tjbean3
                .getAmount() > 0)) {
            holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.lineview.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The batch is read from tjbean1; an empty or null batch shows the no-batch label.
        holder.batch
                .setText(TextUtils.isEmpty(data.get(position).tjbean1.getBatch()) ? "无批次" : data.get(position).tjbean1
                        .getBatch());
        // The row title is the 1-based position, the cname (empty if null) and the spec in
        // parentheses, e.g. position 2 with cname Tea and spec 500g gives "3. Tea(500g)".
        String ctype = (position + 1)
                + ". "
                + (data.get(position).xz_goods.getCname() == null ? ""
                : data.get(position).xz_goods.getCname());
        String spec = "(" + data.get(position).xz_goods.getSpec() + ")";

        holder.goods_name.setText(ctype + spec);
        // The text is the stock description. The tag set next holds the raw stock count, which the
        // buttons and watchers parse as the stock limit and which a batch pick overwrites.
        holder.goods_amount.setText(data.get(position).xz_goods.getAmountDesc());
        // 库存数量
        holder.goods_amount.setTag(data.get(position).xz_goods.getAmount());
        // iscl 为 1 时不显示特价标记
        if (data.get(position).xz_goods.getIscl() != 1) {
            // The marker shows when dbhelpUtil.getPrice returns rows for this goods' cid, this
            // customer and itype "1". The query runs on every bind of the row.
            priceDatas = null;
            if (!TextUtils.isEmpty(cus_id)) {
                priceDatas = dbhelpUtil.getPrice(con, null,
                        "gpid=? and scid=? and itype=?", new String[]{
                                data.get(position).xz_goods.getCid(), cus_id,
                                "1"}, null, null);

            }
            if (priceDatas != null && priceDatas.size() > 0) {
                // 有特价
                holder.type_img.setVisibility(View.VISIBLE);
            } else {
                // 没有特价
                holder.type_img.setVisibility(View.GONE);
            }
        } else {
            holder.type_img.setVisibility(View.GONE);
        }
        // Stock as an int. If the tag is null or not a whole number this stays 0, and the larger
        // units' rates are then compared against 0.
        int goods_kucun = 0;
        try {
            goods_kucun = Integer.parseInt(holder.goods_amount.getTag()
                    .toString());
        } catch (Exception e) {
        }

        // 基本单位始终显示
        if (data.get(position).tjbean1 != null) {
            holder.rel_lay_3.setVisibility(View.VISIBLE);
            holder.text_d3.setText(data.get(position).tjbean1.getUnit_name());
            // An amount above zero is shown. Zero or null leaves the field empty rather than
            // showing "0".
            if (data.get(position).tjbean1.getAmount() != null && data.get(position).tjbean1.getAmount() > 0) {
                holder.d3_edit.setText(data.get(position).tjbean1.getAmount() + "");
            } else {
                holder.d3_edit.setText("");
            }
        }

        // 允许零库存=true 或 库存>=换算率则显示该单位
        if ((data.get(position).tjbean2 != null && goods_kucun >= data.get(position).tjbean2.getRat())
                || (data.get(position).tjbean2 != null && this.is0kucun)) {
            // tjbean2 fills the middle block (rel_lay_2, d2_edit). With a rate of 12 and 30 in
            // stock it is shown; with 5 in stock it is shown only when is0kucun is true.
            holder.rel_lay_2.setVisibility(View.VISIBLE);
            holder.text_d2.setText(data.get(position).tjbean2.getUnit_name());
            if (data.get(position).tjbean2.getAmount() != null && data.get(position).tjbean2.getAmount() > 0) {
                holder.d2_edit.setText(data.get(position).tjbean2.getAmount() + "");
            } else {
                holder.d2_edit.setText("");
            }
        }

        // 允许零库存=true 或 库存>=换算率则显示该单位
        if ((data.get(position).tjbean3 != null && goods_kucun >= data.get(position).tjbean3.getRat())
                || (data.get(position).tjbean3 != null && this.is0kucun)) {

            // tjbean3 fills the first block (rel_lay_1, d1_edit), under the same stock-versus-rate
            // rule as tjbean2.
            holder.rel_lay_1.setVisibility(View.VISIBLE);
            holder.text_d1.setText(data.get(position).tjbean3.getUnit_name());
            if (data.get(position).tjbean3.getAmount() != null && data.get(position).tjbean3.getAmount() > 0) {
                holder.d1_edit.setText(data.get(position).tjbean3.getAmount() + "");
            } else {
                holder.d1_edit.setText("");
            }
        }

        // The handler is set anew on each bind and closes over this bind's holder and position.
        holder.pc_line.setOnClickListener(new View.OnClickListener() { // 点阵列弹出批次

                    @Override
                    public void onClick(final View v) {
                        // Passes the row's car_amounts as the choices, along with the goods' units
                        // for the popup rows.
                        showtitle(v,
                                data.get(position).car_amounts,
                                data.get(position).xz_goods.getUnits(),
                                new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> parent, View v,
                                            int index, long id) {
                                        // The clicked Car_Goods_amount; its num becomes the row's
                                        // stock and its batch becomes the row's batch.
                                        Car_Goods_amount amount = (Car_Goods_amount) (parent
                                                .getItemAtPosition(index));
                                        if (amount != null) {
                                            holder.batch.setText(TextUtils
                                                    .isEmpty(amount.getBatch()) ? "无批次"
                                                    : amount.getBatch());
                                            // xz_goods is updated so that a later rebind of the
                                            // row shows the chosen batch's stock and description,
                                            // not the old ones.
                                            data.get(position).xz_goods.setAmount(amount
                                                    .getNum());
                                            data.get(position).xz_goods.setBatch(amount
                                                    .getBatch());
                                            // myUtil.get_amountDesc rebuilds the description from
                                            // the goods' units and the batch quantity.
                                            String amountDesc = myUtil
                                                    .get_amountDesc(
                                                            data.get(position).xz_goods.getUnits(),
                                                            amount.getNum());
                                            data.get(position).xz_goods.setAmountDesc(amountDesc);
                                            holder.goods_amount.setText(amountDesc);
                                            // The tag is the stock limit the buttons and watchers
                                            // read, so later entries are checked against the batch
                                            // quantity.
                                            holder.goods_amount.setTag(amount.getNum());

                                            // Closes the popup once a batch is chosen.
                                            if (p != null) {
                                                p.dismiss();
                                                p = null;
                                            }

                                            // Visibility is worked out again against the batch's
                                            // quantity. Each field is cleared, which
                                            // through its watcher sets that unit's amount to 0 and
                                            // drops it from the selection.
                                            holder.rel_lay_1.setVisibility(View.GONE);
                                            holder.rel_lay_2.setVisibility(View.GONE);
                                            holder.rel_lay_3.setVisibility(View.GONE);

                                            // 基本单位始终显示
                                            if (data.get(position).tjbean1 != null) {
                                                // The base unit block is shown whenever tjbean1
                                                // exists, whatever the batch quantity.
                                                holder.rel_lay_3.setVisibility(View.VISIBLE);

                                                holder.text_d3.setText(data.get(position).tjbean1
                                                        .getUnit_name());
                                                // Every unit bean takes the chosen batch.
                                                holder.d3_edit.setText("");
                                                data.get(position).tjbean1.setBatch(amount
                                                        .getBatch());
                                            }

                                            // 允许零库存=true 或 库存>=换算率
                                            // 显示该单位
                                            if ((data.get(position).tjbean2 != null && amount
                                                    .getNum() >= data.get(position).tjbean2
                                                    .getRat())
                                                    || (data.get(position).tjbean2 != null && is0kucun)) {
                                                // Same rule as in getView, but checked against the
                                                // batch's num instead of the old stock: a rate of 6
                                                // with a batch of 4 hides the block unless is0kucun
                                                // is true.
                                                holder.rel_lay_2.setVisibility(View.VISIBLE);

                                                holder.text_d2.setText(data.get(position).tjbean2
                                                        .getUnit_name());
                                                holder.d2_edit.setText("");
                                                data.get(position).tjbean2.setBatch(amount
                                                        .getBatch());
                                            } else if (data.get(position).tjbean2 != null) {
                                                // A hidden unit is still cleared and given the
                                                // batch, so its bean keeps no amount from the old
                                                // batch.
                                                holder.d2_edit.setText("");
                                                data.get(position).tjbean2.setBatch(amount
                                                        .getBatch());
                                            }

                                            // 允许零库存=true 或 库存>=换算率
                                            // 显示该单位
                                            if ((data.get(position).tjbean3 != null && amount
                                                    .getNum() >= data.get(position).tjbean3
                                                    .getRat())
                                                    || (data.get(position).tjbean3 != null && is0kucun)) {
                                                holder.rel_lay_1.setVisibility(View.VISIBLE);

                                                holder.text_d1.setText(data.get(position).tjbean3
                                                        .getUnit_name());
                                                // d1 is cleared last. By then the watchers have set
                                                // tjbean1 and tjbean2 to 0, so d1's watcher finds
                                                // every amount zero and removes this goods' map from
                                                // the selection.
                                                holder.d1_edit.setText("");
                                                data.get(position).tjbean3.setBatch(amount
                                                        .getBatch());
                                            } else if (data.get(position).tjbean3 != null) {
                                                holder.d1_edit.setText("");
                                                data.get(position).tjbean3.setBatch(amount
                                                        .getBatch());
                                            }
                                        }
                                    }
                                });
                    }
                });

        // Adds one unit of tjbean3. The stock test adds the stored amounts of the other two beans,
        // each times its rate (tjbean1 counted as is), to the new d1 value times tjbean3's rate.
        holder.d1_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count1 = 0;
                try {
                    count1 = Integer.parseInt(holder.d1_edit.getText()
                            .toString());
                } catch (Exception e) {
                }
                // The base unit amount counts one for one; null counts as 0.
                int count_3 = data.get(position).tjbean1 == null
                        || data.get(position).tjbean1.getAmount() == null ? 0
                        : data.get(position).tjbean1.getAmount();

                int count_2 = data.get(position).tjbean2 == null
                        || data.get(position).tjbean2.getAmount() == null ? 0
                        : data.get(position).tjbean2.getAmount()
                        * data.get(position).tjbean2.getRat();
                // Prospective total for d1: one more than the field shows, times the rate.
                int count_1 = data.get(position).tjbean3 == null ? 0
                        : (count1 + 1) * data.get(position).tjbean3.getRat();

                // Example: stock 50, tjbean3 rate 12 with 3 in d1, tjbean2 holding 2 at rate 6,
                // tjbean1 holding 1. That gives 48 + 12 + 1 = 61 > 50, so the step is refused
                // unless one of the exemptions holds.
                if (count_1 + count_2 + count_3 > Integer.parseInt(holder.goods_amount.getTag().toString())) {
                    // Exempt when the user's power list contains QuanXian.促销员.value, when zero
                    // stock is allowed, or when the adapter is inner.
                    if (myApplication.getUser(con).getPowerList()
                            .contains(QuanXian.促销员.value) || is0kucun || isInner) {
                        count1 = count1 + 1;
                        holder.d1_edit.setText(count1 + "");// 这里触发afterTextChanged方法（调用事件）
                        // The watcher has already run for the new text; the amount is stored again
                        // with the same value and the row turns grey.
                        data.get(position).tjbean3.setAmount(count1);
                        holder.lineview.setBackgroundColor(Color
                                .parseColor("#eeeeee"));
                    } else {
                        // Refused: the field and the bean are left unchanged.
                        Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    count1 = count1 + 1;
                    holder.d1_edit.setText(count1 + "");// 这里触发afterTextChanged方法（调用事件）
                    data.get(position).tjbean3.setAmount(count1);
                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#eeeeee"));
                }

            }
        });

        // Adds one unit of tjbean2, tested the same way as d1_jia but with the middle unit as the
        // one that grows.
        holder.d2_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count2 = 0;
                try {
                    count2 = Integer.parseInt(holder.d2_edit.getText()
                            .toString());
                } catch (Exception e) {
                }
                int count_3 = data.get(position).tjbean1 == null
                        || data.get(position).tjbean1.getAmount() == null ? 0
                        : data.get(position).tjbean1.getAmount();

                // Prospective middle-unit total: (field + 1) times tjbean2's rate.
                int count_2 = data.get(position).tjbean2 == null ? 0
                        : (count2 + 1) * data.get(position).tjbean2.getRat();
                int count_1 = data.get(position).tjbean3 == null
                        || data.get(position).tjbean3.getAmount() == null ? 0
                        : data.get(position).tjbean3.getAmount()
                        * data.get(position).tjbean3.getRat();

                // Example: stock 10, tjbean2 rate 4 with 2 in d2, tjbean1 holding 1, no tjbean3.
                // That gives 12 + 0 + 1 = 13 > 10, so only the exempt cases go on.
                if (count_1 + count_2 + count_3 > Integer.parseInt(holder.goods_amount.getTag().toString())) {
                    if (myApplication.getUser(con).getPowerList()
                            .contains(QuanXian.促销员.value) || is0kucun || isInner) {

                        count2 = count2 + 1;
                        holder.d2_edit.setText(count2 + "");// 这里触发afterTextChanged方法（调用事件）
                        data.get(position).tjbean2.setAmount(count2);
                        holder.lineview.setBackgroundColor(Color
                                .parseColor("#eeeeee"));
                    } else {
                        Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    count2 = count2 + 1;
                    holder.d2_edit.setText(count2 + "");// 这里触发afterTextChanged方法（调用事件）
                    data.get(position).tjbean2.setAmount(count2);
                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#eeeeee"));
                }

            }
        });

        // Adds one base unit; the base amount is not multiplied by any rate.
        holder.d3_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count3 = 0;
                try {
                    count3 = Integer.parseInt(holder.d3_edit.getText()
                            .toString());
                } catch (Exception e) {
                }

                int count_1 = data.get(position).tjbean3 == null
                        || data.get(position).tjbean3.getAmount() == null ? 0
                        : data.get(position).tjbean3.getAmount()
                        * data.get(position).tjbean3.getRat();

                int count_2 = data.get(position).tjbean2 == null
                        || data.get(position).tjbean2.getAmount() == null ? 0
                        : data.get(position).tjbean2.getAmount()
                        * data.get(position).tjbean2.getRat();

                // The increment is applied before the test, so count3 already holds the new base
                // amount when it is compared with stock.
                count3 = count3 + 1;

                // Example: stock 20, tjbean3 holding 1 at rate 12, tjbean2 empty, d3 showing 8.
                // That gives 9 + 0 + 12 = 21 > 20, so the step is refused unless exempt.
                if (count3 + count_2 + count_1 > Integer.parseInt(holder.goods_amount.getTag().toString())) {
                    if (myApplication.getUser(con).getPowerList()
                            .contains(QuanXian.促销员.value) || is0kucun || isInner) {
                        holder.d3_edit.setText(count3 + "");// 这里触发afterTextChanged方法（调用事件）
                        data.get(position).tjbean1.setAmount(count3);
                        holder.lineview.setBackgroundColor(Color
                                .parseColor("#eeeeee"));
                    } else {
                        Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    holder.d3_edit.setText(count3 + "");// 这里触发afterTextChanged方法（调用事件）
                    data.get(position).tjbean1.setAmount(count3);
                    holder.lineview.setBackgroundColor(Color.parseColor("#eeeeee"));
                }

            }

        });

        // Takes one tjbean3 unit away; there is no stock test on the way down.
        holder.d1_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count1 = 0;
                try {
                    count1 = Integer.parseInt(holder.d1_edit.getText()
                            .toString());
                } catch (Exception e) {
                }
                // An empty, unreadable, 0 or 1 value all go to 0, so the field never goes below 0.
                if (count1 < 2) {
                    count1 = 0;
                } else {
                    count1 = count1 - 1;
                }
                // The text is set before the other amounts are read, so the watcher has already
                // run for the new value and updated the selection.
                holder.d1_edit.setText(count1 + "");// 这里触发afterTextChanged方法（调用事件）

                // These are the other beans' raw amounts, not multiplied by rates; only whether
                // their sum with count1 is 0 matters for the colour.
                int count_3 = data.get(position).tjbean1.getAmount() == null ? 0
                        : data.get(position).tjbean1.getAmount();

                int count_2 = data.get(position).tjbean2.getAmount() == null ? 0
                        : data.get(position).tjbean2.getAmount();

                data.get(position).tjbean3.setAmount(count1);

                // The row turns white only once all three units are at 0.
                if (count1 + count_3 + count_2 == 0) {
                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                }

            }
        });

        // Takes one tjbean2 unit away, in the same way as d1_jian.
        holder.d2_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count2 = 0;
                try {
                    count2 = Integer.parseInt(holder.d2_edit.getText()
                            .toString());
                } catch (Exception e) {
                }
                if (count2 < 2) {
                    count2 = 0;
                } else {
                    count2 = count2 - 1;
                }
                holder.d2_edit.setText(count2 + "");// 这里触发afterTextChanged方法（调用事件）

                int count_3 = data.get(position).tjbean1.getAmount() == null ? 0
                        : data.get(position).tjbean1.getAmount();

                int count_1 = data.get(position).tjbean3 == null
                        || data.get(position).tjbean3.getAmount() == null ? 0
                        : data.get(position).tjbean3.getAmount();

                data.get(position).tjbean2.setAmount(count2);
                if (count2 + count_3 + count_1 == 0) {
                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                }
            }
        });

        // Takes one base unit away, in the same way as d1_jian; tjbean2 and tjbean3 may be null
        // here.
        holder.d3_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count3 = 0;
                try {
                    count3 = Integer.parseInt(holder.d3_edit.getText()
                            .toString());
                } catch (Exception e) {
                }
                if (count3 < 2) {
                    count3 = 0;
                } else {
                    count3 = count3 - 1;
                }
                holder.d3_edit.setText(count3 + "");// 这里触发afterTextChanged方法（调用事件）

                int count_1 = data.get(position).tjbean3 == null
                        || data.get(position).tjbean3.getAmount() == null ? 0
                        : data.get(position).tjbean3.getAmount();

                int count_2 = data.get(position).tjbean2 == null
                        || data.get(position).tjbean2.getAmount() == null ? 0
                        : data.get(position).tjbean2.getAmount();

                data.get(position).tjbean1.setAmount(count3);

                if (count3 + count_1 + count_2 == 0) {
                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                }

            }
        });

        // Watcher for d1_edit (tjbean3). Zero or empty text clears the amount and may drop the
        // goods from the selection. Any other number is checked against stock, clamped when it is
        // over and the user is not exempt, then stored, and the goods is added to the selection.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the cursor at the end, including after this watcher or a button rewrites
                // the text.
                holder.d1_edit.setSelection(s.length());
                int count1 = 0;
                try {
                    // Empty or non-numeric text stays 0 and is handled as a cleared field.
                    count1 = Integer.parseInt(s.toString());
                } catch (Exception e) {

                }
                if (count1 == 0) {// 输入为0时，若其他单位数量也为0，则把当前行的背景色改为白色
                    // Amounts of the two other units, read from the beans rather than the fields.
                    int p1 = data.get(position).tjbean2.getAmount() == null ? 0
                            : data.get(position).tjbean2.getAmount();
                    int p2 = data.get(position).tjbean1.getAmount() == null ? 0
                            : data.get(position).tjbean1.getAmount();
                    if (p1 + p2 == 0) {
                        holder.lineview.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                    }
                    data.get(position).tjbean3.setAmount(0);

                    SaleGoods2PDA bean = data.get(position).tjbean3;

                    // The selection key is a map of gpid and iscl as a string. HashMap equality
                    // compares entries, so a new map with the same values finds and removes the
                    // stored one.
                    Map map = new HashMap();
                    map.put("gpid", bean.getGpid());
                    map.put("iscl", bean.getIscl() + "");

                    boolean has2 = getHasGPID(bean.getGpid());
                    // The goods leaves the selection only when the other two units are also 0;
                    // otherwise another unit still holds an amount.
                    if (has2 && p1 + p2 == 0) {
                        selectedGoods.remove(map);
                    }
                } else {

                    // The stock limit comes from the row's amount tag, which a batch pick may have
                    // changed.
                    int goods_kucun = Integer.parseInt(holder.goods_amount
                            .getTag().toString());
                    // 如果输入的数量*换算率+第二级数量*换算率+第三级数量 大于了库存，则提示
                    if (count1 * data.get(position).tjbean3.getRat()
                            + data.get(position).tjbean2.getRat()
                            * (data.get(position).tjbean2.getAmount() == null ? 0
                            : data.get(position).tjbean2
                            .getAmount())
                            + (data.get(position).tjbean1.getAmount() == null ? 0
                            : data.get(position).tjbean1
                            .getAmount()) > goods_kucun) {
                        // Exempt users keep the over-stock value as entered.
                        if (myApplication.getUser(con).getPowerList().contains(QuanXian.促销员.value) || is0kucun || isInner) {

                            data.get(position).tjbean3.setAmount(count1);
                        } else {

                            Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT)
                                    .show();
                            // Stock left for this unit after the other two are taken out. Example:
                            // stock 25, tjbean2 holding 1 at rate 2, tjbean1 holding 3, tjbean3
                            // rate 10 with 3 typed. That gives 30 + 2 + 3 = 35 > 25, so temp = 25
                            // - 2 - 3 = 20 and count1 = 20 / 10 = 2.
                            int temp = goods_kucun
                                    - data.get(position).tjbean2.getRat()
                                    * (data.get(position).tjbean2.getAmount() == null ? 0
                                    : data.get(position).tjbean2.getAmount())
                                    - (data.get(position).tjbean1.getAmount() == null ? 0
                                    : data.get(position).tjbean1.getAmount());
                            // Integer division drops the remainder, e.g. 25 / 10 gives 2 whole
                            // units.
                            count1 = temp
                                    / data.get(position).tjbean3.getRat();
                            data.get(position).tjbean3.setAmount(count1);
                            // Writing the clamped value re-enters this watcher with it. A result
                            // of 0 takes the zero branch and may drop the goods from the
                            // selection.
                            holder.d1_edit.setText(count1 + "");
                        }
                    } else {

                        data.get(position).tjbean3.setAmount(count1);
                    }

                    SaleGoods2PDA bean = data.get(position).tjbean3;

                    Map map = new HashMap();
                    map.put("gpid", bean.getGpid());
                    map.put("iscl", bean.getIscl() + "");
                    // The contains check keeps one map per gpid and iscl pair, however many units
                    // or edits there are.
                    if (!selectedGoods.contains(map)) {
                        selectedGoods.add(map);
                    }

                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#eeeeee"));
                }

            }
        };

        // Watcher for d2_edit (tjbean2), with the same flow as the d1 watcher.
        TextWatcher tw2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int goods_kucun;
                int count2 = 0;
                try {
                    count2 = Integer.parseInt(s.toString());
                } catch (Exception e) {

                }
                holder.d2_edit.setSelection(s.length());
                if (count2 == 0) {// 输入为0时，若其他单位数量也为0，则把当前行的背景色改为白色
                    int p1 = data.get(position).tjbean1.getAmount() == null ? 0
                            : data.get(position).tjbean1.getAmount();
                    // tjbean3 may be absent, so a null bean counts as no amount.
                    int p2 = data.get(position).tjbean3 == null
                            || data.get(position).tjbean3.getAmount() == null ? 0
                            : data.get(position).tjbean3.getAmount();
                    if (p1 + p2 == 0) {
                        holder.lineview.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                    }
                    data.get(position).tjbean2.setAmount(0);
                    SaleGoods2PDA bean = data.get(position).tjbean2;

                    Map map = new HashMap();
                    map.put("gpid", bean.getGpid());
                    map.put("iscl", bean.getIscl() + "");

                    boolean has2 = getHasGPID(bean.getGpid());
                    if (has2 && p1 + p2 == 0) {
                        selectedGoods.remove(map);
                    }
                } else {

                    goods_kucun = Integer.parseInt(holder.goods_amount.getTag()
                            .toString());
                    // Stock test: d2 times its rate, plus tjbean3's amount times its rate, plus
                    // the base amount. Example: stock 30, rate 6, tjbean3 holding 1 at rate 12,
                    // tjbean1 holding 4, with 3 typed: 18 + 12 + 4 = 34 > 30.
                    if (data.get(position).tjbean2.getRat()
                            * count2
                            + (data.get(position).tjbean3 == null
                            || data.get(position).tjbean3.getAmount() == null ? 0
                            : data.get(position).tjbean3
                            .getRat()
                            * data.get(position).tjbean3
                            .getAmount())
                            + (data.get(position).tjbean1.getAmount() == null ? 0
                            : data.get(position).tjbean1
                            .getAmount()) > goods_kucun) {
                        if (myApplication.getUser(con).getPowerList()
                                .contains(QuanXian.促销员.value) || is0kucun || isInner) {
                            data.get(position).tjbean2.setAmount(count2);
                        } else {

                            Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT)
                                    .show();
                            // Continuing that example for a user who is not exempt: temp = 30 - 12
                            // - 4 = 14 and count2 = 14 / 6 = 2.
                            int temp = goods_kucun
                                    - (data.get(position).tjbean3 == null
                                    || data.get(position).tjbean3
                                    .getAmount() == null ? 0
                                    : data.get(position).tjbean3
                                    .getRat()
                                    * data.get(position).tjbean3
                                    .getAmount())
                                    - (data.get(position).tjbean1
                                    .getAmount() == null ? 0
                                    : data.get(position).tjbean1
                                    .getAmount());

                            count2 = temp
                                    / data.get(position).tjbean2.getRat();
                            data.get(position).tjbean2.setAmount(count2);
                            // Rewriting the field re-enters this watcher with the clamped value.
                            holder.d2_edit.setText(count2 + "");
                        }

                    } else {

                        data.get(position).tjbean2.setAmount(count2);
                    }

                    SaleGoods2PDA bean = data.get(position).tjbean2;

                    Map map = new HashMap();
                    map.put("gpid", bean.getGpid());
                    map.put("iscl", bean.getIscl() + "");
                    if (!selectedGoods.contains(map)) {
                        selectedGoods.add(map);
                    }
                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#eeeeee"));

                }
            }
        };

        // Watcher for d3_edit, the base unit (tjbean1); both other beans may be null here.
        TextWatcher tw3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                holder.d3_edit.setSelection(s.length());
                int count3 = 0;
                try {
                    count3 = Integer.parseInt(s.toString());
                } catch (Exception e) {

                }
                if (count3 == 0) {// 输入为0时，若其他单位数量也为0，则把当前行的背景色改为白色
                    int p2 = data.get(position).tjbean2 == null
                            || data.get(position).tjbean2.getAmount() == null ? 0
                            : data.get(position).tjbean2.getAmount();
                    int p3 = data.get(position).tjbean3 == null
                            || data.get(position).tjbean3.getAmount() == null ? 0
                            : data.get(position).tjbean3.getAmount();
                    if (p3 + p2 == 0) {
                        holder.lineview.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                    }

                    data.get(position).tjbean1.setAmount(0);

                    Map map = new HashMap();
                    SaleGoods2PDA bean = data.get(position).tjbean1;
                    map.put("gpid", bean.getGpid());
                    map.put("iscl", bean.getIscl() + "");

                    boolean has2 = getHasGPID(bean.getGpid());
                    if (has2 && p3 + p2 == 0) {
                        selectedGoods.remove(map);
                    }
                } else {
                    int goods_kucun = Integer.parseInt(holder.goods_amount
                            .getTag().toString());

                    // The base amount plus the other two amounts times their rates, compared
                    // against stock.
                    if ((data.get(position).tjbean2 == null
                            || data.get(position).tjbean2.getAmount() == null ? 0
                            : data.get(position).tjbean2.getRat()
                            * data.get(position).tjbean2.getAmount())
                            + (data.get(position).tjbean3 == null
                            || data.get(position).tjbean3.getAmount() == null ? 0
                            : data.get(position).tjbean3.getRat()
                            * data.get(position).tjbean3.getAmount()) + count3 > goods_kucun) {
                        if (myApplication.getUser(con).getPowerList().contains(QuanXian.促销员.value) || is0kucun || isInner) {
                            data.get(position).tjbean1.setAmount(count3);
                        } else {

                            Toast.makeText(con, "库存不足", Toast.LENGTH_SHORT)
                                    .show();
                            // Base units left after tjbean3 and tjbean2 are taken out. No division
                            // is needed, since the base unit has no rate applied. Example: stock
                            // 25, tjbean3 holding 2 at rate 10, no tjbean2, with 8 typed: 8 + 20 =
                            // 28 > 25, so count3 = 25 - 20 = 5.
                            int temp = goods_kucun
                                    - (data.get(position).tjbean3 == null
                                    || data.get(position).tjbean3.getAmount() == null ? 0
                                    : data.get(position).tjbean3
                                    .getRat()
                                    * data.get(position).tjbean3
                                    .getAmount());
                            if (data.get(position).tjbean2 != null
                                    && data.get(position).tjbean2
                                    .getAmount() != null) {
                                temp = temp
                                        - data.get(position).tjbean2
                                        .getRat()
                                        * data.get(position).tjbean2
                                        .getAmount();
                            }
                            count3 = temp;
                            data.get(position).tjbean1.setAmount(count3);
                            // Writing the clamped value re-enters this watcher; a result of 0
                            // takes the zero branch.
                            holder.d3_edit.setText(count3 + "");
                        }
                    } else {
                        data.get(position).tjbean1.setAmount(count3);

                    }

                    Map map = new HashMap();
                    SaleGoods2PDA bean = data.get(position).tjbean1;
                    map.put("gpid", bean.getGpid());
                    map.put("iscl", bean.getIscl() + "");

                    // Added once per gpid and iscl pair; later edits that keep a nonzero amount
                    // find it already there.
                    if (!selectedGoods.contains(map)) {
                        selectedGoods.add(map);
                    }

                    holder.lineview.setBackgroundColor(Color
                            .parseColor("#eeeeee"));

                }
            }
        };

        // Watchers are attached only after every field has been filled above. Each is saved in its
        // edit's tag so the next bind of this view can remove it.
        holder.d1_edit.addTextChangedListener(tw);
        holder.d1_edit.setTag(tw);
        holder.d2_edit.addTextChangedListener(tw2);
        holder.d2_edit.setTag(tw2);
        holder.d3_edit.addTextChangedListener(tw3);
        holder.d3_edit.setTag(tw3);

        return convertView;
    }

    /**
     * Returns true only when some selected map has the given gpid. It
     * reads selectedGoods, so change2 must have run first.
     */
    private boolean getHasGPID(String gpid) {// 判断是否含有该商品
        // return true 说明已经被选择了，返回false 则说明未选择
        for (int i = 0; i < selectedGoods.size(); i++) {
            Map map2 = selectedGoods.get(i);
            // Matches on gpid only, so a map with either iscl value counts.
            if (gpid.equals((String) map2.get("gpid"))) {
                return true;
            }
        }
        return false;

    }

    /**
     * Sets the inner flag, which, like is0kucun, lets quantities exceed stock.
     */
    public void setIsinner(boolean b) {
        isInner = b;
    }

    // 列表项的Holder
    private class viewholder {
        private TextView goods_amount;
        private TextView goods_name;
        private TextView batch;
        private ImageView type_img;
        /**
         * d1 edits tjbean3, d2 edits tjbean2, and d3 edits tjbean1, the base unit.
         */
        private EditText d1_edit, d2_edit, d3_edit;
        private Button d1_jian, d2_jian, d3_jian, d1_jia, d2_jia, d3_jia;
        private TextView text_d1, text_d2, text_d3;
        /**
         * rel_lay_1 wraps d1, rel_lay_2 wraps d2 and rel_lay_3 wraps d3; getView hides and shows
         * these blocks.
         */
        private RelativeLayout rel_lay_1, rel_lay_2, rel_lay_3;
        /**
         * lineview is the row whose background shows whether anything was entered; pc_line is the
         * tap target for the batch popup.
         */
        private LinearLayout lineview, pc_line;
    }

    /**
     * Finds the row to jump to for an index letter: the first row whose ccode starts with that
     * letter, or -1 when none does.
     */
    public int getPositionForSection(String section) {

        // "#" maps to the last row; with no rows that is -1.
        if ("#".equals(section)) {
            return getCount() - 1;
        }
        for (int i = 0; i < getCount(); i++) {
            String c = data.get(i).xz_goods.getCcode();
            if (c != null && c.length() > 0) {

                // Only the section is lowercased, so with section "B" a ccode of "bxx" matches but
                // "Bxx" does not.
                if (c.substring(0, 1).equals(section.toLowerCase())) { // 首字母匹配的位置
                    return i;
                }
            }
        }
        return -1;
    }

    // 显示批次
    private void showtitle(View v, ArrayList<Car_Goods_amount> list, List<GoodsUnits2PDA> units, AdapterView.OnItemClickListener listener) {
        // Only one batch popup is kept; an open one is dismissed before a new one is built.
        if (p != null) {
            p.dismiss();
            p = null;
        }
        p = new PopupWindow(con);
        p.setWidth(v.getWidth());
        // The height is 25dp per batch, converted to pixels, so 4 batches give 100dp. The width
        // matches the tapped strip.
        p.setHeight(myUtil.dip2px(con, 25.0F) * list.size());
        p.setOutsideTouchable(true);

        View contentView = lay.inflate(R.layout.listview_layout, null);
        p.setContentView(contentView);
        ListView mListView = (ListView) contentView
                .findViewById(R.id.mListview);

        // The rows list the given batches, and the goods' units are passed to that adapter as
        // well.
        mListView.setAdapter(new batch_select_item_adapter(con, list, units));
        mListView.setOnItemClickListener(listener);

        // Made focusable and given a background drawable, so the popup takes input and a tap
        // outside closes it.
        p.setFocusable(true);
        p.setBackgroundDrawable(new ColorDrawable());
        p.update();
        // Shown directly below the tapped strip, with no offset.
        p.showAsDropDown(v, 0, 0);

    }

}
