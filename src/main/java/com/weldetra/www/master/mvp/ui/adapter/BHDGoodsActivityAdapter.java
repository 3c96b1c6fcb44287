/*
 * Renders one row per goods item with up to three unit quantity editors, each an EditText with
 * plus and minus buttons, and keeps the caller's map of selected goods, keyed by goods id, in step
 * with what is entered. convert shows one, two or three unit sections from the item's unit list
 * and fills the editors from the selected entry if there is one. It then attaches text watchers
 * and click handlers that write each count into the item's unit and call initHashMap. initHashMap
 * rereads the row's three editors and puts the item into the map when any count is positive, or
 * removes it when none is. The map is mutated in place, so whoever passed it in sees the
 * selection.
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
import com.weldetra.www.master.mvp.bean.BHDGoodsActivityBean;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * Name: BHDGoodsActivityAdapter
 * Description :选择商品的适配器
 */
public class BHDGoodsActivityAdapter extends BaseQuickAdapter<BHDGoodsActivityBean.ResponseBean.DataBean, BaseViewHolder> {
    //已选商品，按商品id保存
    private HashMap<Integer, BHDGoodsActivityBean.ResponseBean.DataBean> selectGoods;

    /**
     * selectGoods is stored by reference; every put and remove done by initHashMap lands in the
     * caller's map.
     */
    public BHDGoodsActivityAdapter(int layoutResId, List<BHDGoodsActivityBean.ResponseBean.DataBean> data, HashMap<Integer, BHDGoodsActivityBean.ResponseBean.DataBean> selectGoods) {
        super(layoutResId, data);
        this.selectGoods = selectGoods;

    }

    @Override
    protected void convert(BaseViewHolder helper, final BHDGoodsActivityBean.ResponseBean.DataBean item) {

        int goods_id = item.getId();
        // Null when this goods id has no selected entry, in which case all three editors start at
        // 0 below.
        BHDGoodsActivityBean.ResponseBean.DataBean dataBean = selectGoods.get(goods_id);
        // The size of this list picks the branch below; a size other than 1, 2 or 3 matches none,
        // so labels and visibility keep whatever the recycled row last had.
        List<BHDGoodsActivityBean.ResponseBean.DataBean.UnitListBean> unitList = item.getUnitList();
        //最常用的单位
        TextView text_d1 = helper.getView(R.id.text_d1);
        //中常用的单位
        TextView text_d2 = helper.getView(R.id.text_d2);
        //最小单位
        TextView text_d3 = helper.getView(R.id.text_d3);
        //第二部分
        RelativeLayout rel_lay_2 = helper.getView(R.id.rel_lay_2);
        //第三部分
        RelativeLayout rel_lay_3 = helper.getView(R.id.rel_lay_3);

        //常用单位+
        Button d1_jia = helper.getView(R.id.d1_jia);
        //减
        Button d1_jian = helper.getView(R.id.d1_jian);
        EditText d1_edit = helper.getView(R.id.d1_edit);

        Button d2_jia = helper.getView(R.id.d2_jia);
        Button d2_jian = helper.getView(R.id.d2_jian);
        EditText d2_edit = helper.getView(R.id.d2_edit);

        Button d3_jia = helper.getView(R.id.d3_jia);
        Button d3_jian = helper.getView(R.id.d3_jian);
        EditText d3_edit = helper.getView(R.id.d3_edit);

        LinearLayout ll_01 = helper.getView(R.id.ll_01);
        LinearLayout ll_02 = helper.getView(R.id.ll_02);
        LinearLayout ll_03 = helper.getView(R.id.ll_03);

        //获取每一行的坐标
        int pos = helper.getLayoutPosition();

        //价格
        TextView tv_shoujia_01 = helper.getView(R.id.tv_shoujia_01);
        TextView tv_shoujia_02 = helper.getView(R.id.tv_shoujia_02);
        TextView tv_shoujia_03 = helper.getView(R.id.tv_shoujia_03);

        //设置名字
        helper.setText(R.id.goods_name, (pos + 1) + ". " + item.getGoodsName());

        // Rows are recycled, so the watcher attached for the previous item is kept in the view tag
        // and removed here before the setText calls below; left in place it would fire and write
        // this row's text into the previous item's units.
        if (d1_edit.getTag() instanceof TextWatcher) {
            d1_edit.removeTextChangedListener((TextWatcher) d1_edit.getTag());
        }
        if (d2_edit.getTag() instanceof TextWatcher) {
            d2_edit.removeTextChangedListener((TextWatcher) d2_edit.getTag());
        }
        if (d3_edit.getTag() instanceof TextWatcher) {
            d3_edit.removeTextChangedListener((TextWatcher) d3_edit.getTag());
        }

        //如果有一个单位
        if (unitList.size() == 1) {
            text_d1.setText(unitList.get(0).getGbuName());
            // Price label is a space, the trade price, a slash and the unit name, e.g. price 12
            // with unit 箱 gives " 12/箱".
            tv_shoujia_01.setText(" " + unitList.get(0).getTradePrice() + "/" + unitList.get(0).getGbuName());
            ll_02.setVisibility(View.GONE);
            ll_03.setVisibility(View.GONE);
            ll_01.setVisibility(View.VISIBLE);
            // With one unit, the second and third editor sections and price rows are hidden.
            rel_lay_2.setVisibility(View.GONE);
            rel_lay_3.setVisibility(View.GONE);
        }
        //如果有两个单位
        else if (unitList.size() == 2) {
            text_d1.setText(unitList.get(0).getGbuName());
            text_d2.setText(unitList.get(1).getGbuName());
            tv_shoujia_01.setText(" " + unitList.get(0).getTradePrice() + "/" + unitList.get(0).getGbuName());
            tv_shoujia_02.setText(" " + unitList.get(1).getTradePrice() + "/" + unitList.get(1).getGbuName());
            ll_01.setVisibility(View.VISIBLE);
            ll_02.setVisibility(View.VISIBLE);
            ll_03.setVisibility(View.GONE);
            rel_lay_2.setVisibility(View.VISIBLE);
            rel_lay_3.setVisibility(View.GONE);
        } else if (unitList.size() == 3) {
            tv_shoujia_01.setText(" " + unitList.get(0).getTradePrice() + "/" + unitList.get(0).getGbuName());
            tv_shoujia_02.setText(" " + unitList.get(1).getTradePrice() + "/" + unitList.get(1).getGbuName());
            tv_shoujia_03.setText(" " + unitList.get(2).getTradePrice() + "/" + unitList.get(2).getGbuName());
            ll_01.setVisibility(View.VISIBLE);
            ll_02.setVisibility(View.VISIBLE);
            ll_03.setVisibility(View.VISIBLE);
            text_d1.setText(unitList.get(0).getGbuName());
            text_d2.setText(unitList.get(1).getGbuName());
            text_d3.setText(unitList.get(2).getGbuName());
            rel_lay_2.setVisibility(View.VISIBLE);
            rel_lay_3.setVisibility(View.VISIBLE);
        }

        // When the entry was stored by initHashMap it is the same object as item, so these counts
        // are the ones the watchers last wrote; editors for units the entry lacks show 0.
        if (dataBean != null && dataBean.getUnitList().size() > 0) {
            if (dataBean.getUnitList().size() == 1) {
                d1_edit.setText(dataBean.getUnitList().get(0).getSelectNum() + "");
                d2_edit.setText("0");
                d3_edit.setText("0");
            } else if (dataBean.getUnitList().size() == 2) {
                d1_edit.setText(dataBean.getUnitList().get(0).getSelectNum() + "");
                d2_edit.setText(dataBean.getUnitList().get(1).getSelectNum() + "");
                d3_edit.setText("0");
            } else if (dataBean.getUnitList().size() == 3) {
                d1_edit.setText(dataBean.getUnitList().get(0).getSelectNum() + "");
                d2_edit.setText(dataBean.getUnitList().get(1).getSelectNum() + "");
                d3_edit.setText(dataBean.getUnitList().get(2).getSelectNum() + "");
            }
        } else {
            // These setText calls run before the new watchers are added, so they do not write back
            // into item or touch the map.
            d1_edit.setText("0");
            d2_edit.setText("0");
            d3_edit.setText("0");
        }
        // Writes the first editor's number into unit 0 on every edit, treating empty text as 0,
        // then syncs the map; text that is not a whole number within int range makes
        // Integer.parseInt throw.
        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (num.equals("")) {
                    // Clearing the field counts as 0, so emptying all three fields removes the
                    // goods from the map.
                    item.getUnitList().get(0).setSelectNum(0);
                    initHashMap(helper, item);

                } else {
                    int i = Integer.parseInt(num);
                    item.getUnitList().get(0).setSelectNum(i);
                    initHashMap(helper, item);
                }
            }
        };
        d1_edit.addTextChangedListener(watcher1);
        // Saved in the tag so the next convert on this view can detach it.
        d1_edit.setTag(watcher1);

        // Same as the first watcher but for unit index 1; it relies on the item having a second
        // unit.
        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (num.equals("")) {
                    item.getUnitList().get(1).setSelectNum(0);
                    initHashMap(helper, item);
                } else {
                    int i = Integer.parseInt(num);
                    item.getUnitList().get(1).setSelectNum(i);
                    initHashMap(helper, item);
                }
            }
        };
        d2_edit.addTextChangedListener(watcher2);
        d2_edit.setTag(watcher2);

        // Same as the first watcher but for unit index 2; it relies on the item having a third
        // unit.
        TextWatcher watcher3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (num.equals("")) {
                    item.getUnitList().get(2).setSelectNum(0);
                    initHashMap(helper, item);
                } else {
                    int i = Integer.parseInt(num);
                    item.getUnitList().get(2).setSelectNum(i);
                    initHashMap(helper, item);
                }
            }
        };
        d3_edit.addTextChangedListener(watcher3);
        d3_edit.setTag(watcher3);

        // Adds one to the shown count, e.g. "4" becomes 5, or empty becomes 1. setText then fires
        // watcher1, which writes the same value again and calls initHashMap once more.
        d1_jia.setOnClickListener(new View.OnClickListener() {
            //加
            @Override
            public void onClick(View v) {
                String s = d1_edit.getText().toString().trim();
                int i = s.equals("") ? 0 : Integer.parseInt(s);
                i = i + 1;
                item.getUnitList().get(0).setSelectNum(i);
                d1_edit.setText(i + "");
                initHashMap(helper, item);
            }
        });
        // At 0 or below the count stays as it is and a toast explains why; otherwise one is taken
        // off, e.g. 1 becomes 0, after which the goods leave the map if the other two counts are
        // also 0.
        d1_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = d1_edit.getText().toString().trim();
                int i = s.equals("") ? 0 : Integer.parseInt(s);
                if (i <= 0) {
                    ToastUtil.showToast("数量不能小于0");
                    item.getUnitList().get(0).setSelectNum(i);
                    initHashMap(helper, item);
                    d1_edit.setText(i + "");
                } else {
                    i = i - 1;
                    item.getUnitList().get(0).setSelectNum(i);
                    // initHashMap reads the editors, so called before setText it still sees the
                    // old number; the watcher fired by setText repeats the call with the new one.
                    initHashMap(helper, item);
                    d1_edit.setText(i + "");
                }
            }
        });
        // Plus handler for the second unit; as in the minus handlers, its direct initHashMap call
        // sees the old text and the watcher call that follows setText sees the new count.
        d2_jia.setOnClickListener(new View.OnClickListener() {
            //加
            @Override
            public void onClick(View v) {
                String s = d2_edit.getText().toString().trim();
                int i = s.equals("") ? 0 : Integer.parseInt(s);
                i = i + 1;
                item.getUnitList().get(1).setSelectNum(i);
                initHashMap(helper, item);
                d2_edit.setText(i + "");


            }
        });
        d2_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = d2_edit.getText().toString().trim();
                int i = s.equals("") ? 0 : Integer.parseInt(s);
                if (i <= 0) {
                    ToastUtil.showToast("数量不能小于0");
                    item.getUnitList().get(1).setSelectNum(i);
                    initHashMap(helper, item);
                    d2_edit.setText(i + "");
                } else {
                    i = i - 1;
                    item.getUnitList().get(1).setSelectNum(i);
                    initHashMap(helper, item);
                    d2_edit.setText(i + "");
                }

            }
        });
        // Plus handler for the third unit, same order of steps as the second.
        d3_jia.setOnClickListener(new View.OnClickListener() {
            //加
            @Override
            public void onClick(View v) {
                String s = d3_edit.getText().toString().trim();
                int i = s.equals("") ? 0 : Integer.parseInt(s);
                i = i + 1;
                item.getUnitList().get(2).setSelectNum(i);
                initHashMap(helper, item);
                d3_edit.setText(i + "");


            }
        });
        // Minus handler for the third unit, floored at 0 like the others.
        d3_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = d3_edit.getText().toString().trim();
                int i = s.equals("") ? 0 : Integer.parseInt(s);
                if (i <= 0) {
                    ToastUtil.showToast("数量不能小于0");
                    item.getUnitList().get(2).setSelectNum(i);
                    initHashMap(helper, item);
                    d3_edit.setText(i + "");
                } else {
                    i = i - 1;
                    item.getUnitList().get(2).setSelectNum(i);
                    initHashMap(helper, item);
                    d3_edit.setText(i + "");
                }

            }
        });

    }

    //将数据放到集合中
    private void initHashMap(BaseViewHolder helper, BHDGoodsActivityBean.ResponseBean.DataBean goodsItem) {
        // Decides membership from the text in the row's three editors, not from goodsItem's unit
        // counts; empty text counts as 0.
        int num_1, num_2, num_3;
        //获取框
        EditText d1_edit = helper.getView(R.id.d1_edit);
        EditText d2_edit = helper.getView(R.id.d2_edit);
        EditText d3_edit = helper.getView(R.id.d3_edit);
        String s1 = d1_edit.getText().toString().trim();
        String s2 = d2_edit.getText().toString().trim();
        String s3 = d3_edit.getText().toString().trim();
        if (s1.equals("")) {
            num_1 = Integer.parseInt("0");
        } else {
            num_1 = Integer.parseInt(s1);
        }
        if (s2.equals("")) {
            num_2 = Integer.parseInt("0");
        } else {
            num_2 = Integer.parseInt(s2);
        }
        if (s3.equals("")) {
            num_3 = Integer.parseInt("0");
        } else {
            num_3 = Integer.parseInt(s3);
        }


        int goods_id = goodsItem.getId();
        //查看是否选中商品是否存在
        BHDGoodsActivityBean.ResponseBean.DataBean dataBean = selectGoods.get(goods_id);

        //判断是否三个都为0
        if (num_1 > 0 || num_2 > 0 || num_3 > 0) {
            //加入已选商品
            if (dataBean == null || dataBean.getUnitList().size() <= 0) {
                // An existing entry with units is not replaced, so the map keeps the object first
                // put in; when that is the item itself, its units already carry the counts the
                // handlers wrote.
                selectGoods.put(goods_id, goodsItem);
            }
        } else if (num_1 <= 0 && num_2 <= 0 && num_3 <= 0) {
            // A list size is never negative, so this removal depends only on an entry existing for
            // the id.
            if (dataBean != null && dataBean.getUnitList().size() >= 0) {
                selectGoods.remove(goods_id);
            }

        }

    }

}
