/*
 * Renders goods rows with up to three units each, where the user sets a quantity per unit by
 * typing or with plus/minus buttons. convert fills the unit names and prices, restores the
 * quantities from the selection map, and then attaches text watchers and click listeners. Those
 * listeners write each quantity into the item's unit list and call initHashMap. initHashMap
 * re-reads all three fields of the row and adds or removes the item in the map keyed by gpid. The
 * map arrives through the constructor and is changed in place, so the caller sees every change.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.CunHuoDanGoodsBean;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class CunHuoDanGoodsActivityAdapter extends BaseQuickAdapter<CunHuoDanGoodsBean.RowsBean, BaseViewHolder> {

    /**
     * Selected goods keyed by gpid; values are row beans whose unit lists carry the chosen counts
     * in selectNum.
     */
    private HashMap<String, CunHuoDanGoodsBean.RowsBean> selectGoods;

    public CunHuoDanGoodsActivityAdapter(int layoutResId, List<CunHuoDanGoodsBean.RowsBean> data,
                                         HashMap<String, CunHuoDanGoodsBean.RowsBean> selectGoods) {
        super(layoutResId, data);
        this.selectGoods = selectGoods;
    }

    @Override
    protected void convert(BaseViewHolder helper, CunHuoDanGoodsBean.RowsBean item) {
        String gpid = item.getGpid();
        // Null when this goods is not selected. When initHashMap stored it, it is the same bean as
        // item.
        CunHuoDanGoodsBean.RowsBean hRow = selectGoods.get(gpid);
        List<CunHuoDanGoodsBean.RowsBean.UnitListBean> unitList = item.getUnitList();
        TextView tv1 = helper.getView(R.id.text_d1);
        TextView tv2 = helper.getView(R.id.text_d2);
        TextView tv3 = helper.getView(R.id.text_d3);

        RelativeLayout rel_lay_2 = helper.getView(R.id.rel_lay_2);
        RelativeLayout rel_lay_3 = helper.getView(R.id.rel_lay_3);

        Button btn1jia = helper.getView(R.id.d1_jia);
        Button btn1jian = helper.getView(R.id.d1_jian);
        EditText ed1 = helper.getView(R.id.d1_edit);

        Button btn2jia = helper.getView(R.id.d2_jia);
        Button btn2jian = helper.getView(R.id.d2_jian);
        EditText ed2 = helper.getView(R.id.d2_edit);

        Button btn3jia = helper.getView(R.id.d3_jia);
        Button btn3jian = helper.getView(R.id.d3_jian);
        EditText ed3 = helper.getView(R.id.d3_edit);

        LinearLayout ll_01 = helper.getView(R.id.ll_01);
        LinearLayout ll_02 = helper.getView(R.id.ll_02);
        LinearLayout ll_03 = helper.getView(R.id.ll_03);

        int adapterPosition = helper.getLayoutPosition();
        TextView tv_shoujia_01 = helper.getView(R.id.tv_shoujia_01);
        TextView tv_shoujia_02 = helper.getView(R.id.tv_shoujia_02);
        TextView tv_shoujia_03 = helper.getView(R.id.tv_shoujia_03);

        helper.setText(R.id.goods_name, (adapterPosition + 1) + ". " + item.getCname());

        // Each EditText keeps its current watcher in its tag. Removing the old watcher before the
        // setText calls below stops a recycled view from writing these values into a previous item
        // and its map entry. It also stops watchers from piling up on one field.
        if (ed1.getTag() instanceof TextWatcher) {
            ed1.removeTextChangedListener((TextWatcher) ed1.getTag());
        }
        if (ed2.getTag() instanceof TextWatcher) {
            ed2.removeTextChangedListener((TextWatcher) ed2.getTag());
        }
        if (ed3.getTag() instanceof TextWatcher) {
            ed3.removeTextChangedListener((TextWatcher) ed3.getTag());
        }

        // The unit count chooses how many of the three blocks show; a count other than 1, 2 or 3
        // changes none of these views.
        int unitcount = unitList.size();
        if (unitcount == 1) {
            tv1.setText(unitList.get(0).getUnit_name());
            // Label reads " price0/unit name"; for example, price0 5 with a unit named X shows "
            // 5/X".
            tv_shoujia_01.setText(" " + unitList.get(0).getPrice0()+"/"+
                    unitList.get(0).getUnit_name());
            ll_02.setVisibility(View.GONE);
            ll_03.setVisibility(View.GONE);
            ll_01.setVisibility(View.VISIBLE);
            // Hiding the second and third blocks also keeps ed2 and ed3 out of reach, so their
            // listeners, which index units 1 and 2, are not triggered for a one-unit item.
            rel_lay_2.setVisibility(View.GONE);
            rel_lay_3.setVisibility(View.GONE);
        } else if (unitcount == 2) {
            tv1.setText(unitList.get(0).getUnit_name());
            tv2.setText(unitList.get(1).getUnit_name());
            tv_shoujia_01.setText(" " + unitList.get(0).getPrice0()+"/"+
                    unitList.get(0).getUnit_name());
            tv_shoujia_02.setText(" " + unitList.get(1).getPrice0()+"/"+
                    unitList.get(1).getUnit_name());
            ll_01.setVisibility(View.VISIBLE);
            ll_02.setVisibility(View.VISIBLE);
            ll_03.setVisibility(View.GONE);
            rel_lay_2.setVisibility(View.VISIBLE);
            rel_lay_3.setVisibility(View.GONE);
        } else if (unitcount == 3) {
            tv_shoujia_01.setText(" " + unitList.get(0).getPrice0()+"/"+
                    unitList.get(0).getUnit_name());
            tv_shoujia_02.setText(" " + unitList.get(1).getPrice0()+"/"+
                    unitList.get(1).getUnit_name());
            tv_shoujia_03.setText(" " + unitList.get(2).getPrice0()+"/"+
                    unitList.get(2).getUnit_name());
            ll_01.setVisibility(View.VISIBLE);
            ll_02.setVisibility(View.VISIBLE);
            ll_03.setVisibility(View.VISIBLE);
            tv1.setText(unitList.get(0).getUnit_name());
            tv2.setText(unitList.get(1).getUnit_name());
            tv3.setText(unitList.get(2).getUnit_name());
            rel_lay_2.setVisibility(View.VISIBLE);
            rel_lay_3.setVisibility(View.VISIBLE);
        }

        // Quantities are restored from the map entry, not from item. Fields past the stored unit
        // count show 0, and with no entry all three show 0.
        if (hRow != null && hRow.getUnitList().size() > 0) {
            List<CunHuoDanGoodsBean.RowsBean.UnitListBean> selectUnitList = hRow.getUnitList();
            int selectUnitCount = selectUnitList.size();
            if (selectUnitCount == 1) {
                ed1.setText(selectUnitList.get(0).getSelectNum() + "");
                ed2.setText("0");
                ed3.setText("0");
            } else if (selectUnitCount == 2) {
                ed1.setText(selectUnitList.get(0).getSelectNum() + "");
                ed2.setText(selectUnitList.get(1).getSelectNum() + "");
                ed3.setText("0");
            } else if (selectUnitCount == 3) {
                ed1.setText(selectUnitList.get(0).getSelectNum() + "");
                ed2.setText(selectUnitList.get(1).getSelectNum() + "");
                ed3.setText(selectUnitList.get(2).getSelectNum() + "");
            }
        } else {
            ed1.setText("0");
            ed2.setText("0");
            ed3.setText("0");
        }

        // The watchers are attached only after the fields are filled above, so restoring the
        // values does not write back into item or the map. This one treats empty text as 0 and
        // otherwise parses an int into unit 0's selectNum. parseInt throws on text that is not an
        // int, such as one beyond int range.
        TextWatcher textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newStr = s.toString();
                if (newStr.equals("")) {
                    item.getUnitList().get(0).setSelectNum(0);
                    initHashMap(helper, item);
                } else {
                    int newint = Integer.parseInt(newStr);
                    item.getUnitList().get(0).setSelectNum(newint);
                    initHashMap(helper, item);
                }
            }
        };
        ed1.addTextChangedListener(textWatcher1);
        // The tag is what the next bind of this view uses to find and remove this watcher.
        ed1.setTag(textWatcher1);

        // Same handling for the second field, writing unit 1.
        TextWatcher textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newStr = s.toString();
                if (newStr.equals("")) {
                    item.getUnitList().get(1).setSelectNum(0);
                    initHashMap(helper, item);
                } else {
                    int newint = Integer.parseInt(newStr);
                    item.getUnitList().get(1).setSelectNum(newint);
                    initHashMap(helper, item);
                }
            }
        };
        ed2.addTextChangedListener(textWatcher2);
        ed2.setTag(textWatcher2);


        // Same handling for the third field, writing unit 2.
        TextWatcher textWatcher3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newStr = s.toString();
                if (newStr.equals("")) {
                    item.getUnitList().get(2).setSelectNum(0);
                    initHashMap(helper, item);
                } else {
                    int newint = Integer.parseInt(newStr);
                    item.getUnitList().get(2).setSelectNum(newint);
                    initHashMap(helper, item);
                }
            }
        };
        ed3.addTextChangedListener(textWatcher3);
        ed3.setTag(textWatcher3);


        // Adds 1 to the number in the field, not to the bean, so typed edits count. For example,
        // "4" becomes 5. The setText also fires textWatcher1, which stores the same value and runs
        // initHashMap again with the same result.
        btn1jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edStr = ed1.getText().toString().trim();
                int edInt = edStr.equals("") ? 0 : Integer.parseInt(edStr);
                edInt++;
                item.getUnitList().get(0).setSelectNum(edInt);
                ed1.setText(edInt + "");
                initHashMap(helper, item);
            }
        });
        btn1jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edStr = ed1.getText().toString().trim();
                int edInt = edStr.equals("") ? 0 : Integer.parseInt(edStr);
                // At 0 or below it shows the toast "数量不能小于0" (quantity can't be below 0) and
                // writes the same value back instead of decrementing. So 2 becomes 1, but 0 stays
                // 0.
                if (edInt <= 0) {
                    ToastUtil.showToast("数量不能小于0");
                    item.getUnitList().get(0).setSelectNum(edInt);
                    initHashMap(helper, item);
                    ed1.setText(edInt + "");
                } else {
                    edInt--;
                    item.getUnitList().get(0).setSelectNum(edInt);
                    initHashMap(helper, item);
                    ed1.setText(edInt + "");
                }
            }
        });

        // Second-unit plus button. It calls initHashMap before setText, while the field still
        // holds the old value; the watcher fired by setText then resyncs the map with the new
        // value.
        btn2jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edStr = ed2.getText().toString().trim();
                int edInt = edStr.equals("") ? 0 : Integer.parseInt(edStr);
                edInt++;
                item.getUnitList().get(1).setSelectNum(edInt);
                initHashMap(helper, item);
                ed2.setText(edInt + "");
            }
        });
        // Second-unit minus button; same floor at 0 as the first.
        btn2jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edStr = ed2.getText().toString().trim();
                int edInt = edStr.equals("") ? 0 : Integer.parseInt(edStr);
                if (edInt <= 0) {
                    ToastUtil.showToast("数量不能小于0");
                    item.getUnitList().get(1).setSelectNum(edInt);
                    initHashMap(helper, item);
                    ed2.setText(edInt + "");
                } else {
                    edInt--;
                    item.getUnitList().get(1).setSelectNum(edInt);
                    initHashMap(helper, item);
                    ed2.setText(edInt + "");
                }
            }
        });

        // Third-unit plus button, ordered like the second.
        btn3jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edStr = ed3.getText().toString().trim();
                int edInt = edStr.equals("") ? 0 : Integer.parseInt(edStr);
                edInt++;
                item.getUnitList().get(2).setSelectNum(edInt);
                initHashMap(helper, item);
                ed3.setText(edInt + "");
            }
        });
        // Third-unit minus button; same floor at 0.
        btn3jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edStr = ed3.getText().toString().trim();
                int edInt = edStr.equals("") ? 0 : Integer.parseInt(edStr);
                if (edInt <= 0) {
                    ToastUtil.showToast("数量不能小于0");
                    item.getUnitList().get(2).setSelectNum(edInt);
                    initHashMap(helper, item);
                    ed3.setText(edInt + "");
                } else {
                    edInt--;
                    item.getUnitList().get(2).setSelectNum(edInt);
                    initHashMap(helper, item);
                    ed3.setText(edInt + "");
                }
            }
        });
    }


    /**
     * Rebuilds this row's map state from the three visible fields rather than the bean, with empty
     * text counting as 0. Hidden fields hold "0" and never count.
     */
    private void initHashMap(BaseViewHolder helper, CunHuoDanGoodsBean.RowsBean item) {
        EditText ed1 = helper.getView(R.id.d1_edit);
        EditText ed2 = helper.getView(R.id.d2_edit);
        EditText ed3 = helper.getView(R.id.d3_edit);
        String s1 = ed1.getText().toString().trim();
        String s2 = ed2.getText().toString().trim();
        String s3 = ed3.getText().toString().trim();

        int i1, i2, i3;
        if (s1.equals("")) {
            i1 = Integer.parseInt("0");
        } else {
            i1 = Integer.parseInt(s1);
        }
        if (s2.equals("")) {
            i2 = Integer.parseInt("0");
        } else {
            i2 = Integer.parseInt(s2);
        }
        if (s3.equals("")) {
            i3 = Integer.parseInt("0");
        } else {
            i3 = Integer.parseInt(s3);
        }
        String gpid = item.getGpid();
        CunHuoDanGoodsBean.RowsBean hRow = selectGoods.get(gpid);
        // Any positive count stores item unless a non-empty entry already exists, in which case
        // the existing entry is kept. When all counts are at or below 0, any present entry is
        // removed. For example, fields 0, 2, 0 add the item, and 0, 0, 0 drop it.
        if (i1 > 0 || i2 > 0 || i3 > 0) {
            if (hRow == null || hRow.getUnitList().size() <= 0) {
                selectGoods.put(gpid, item);
            }
        } else if (i1 <= 0 && i2 <= 0 && i3 <= 0) {
            if (hRow != null && hRow.getUnitList().size() >= 0) {
                selectGoods.remove(gpid);
            }
        }
    }
}
