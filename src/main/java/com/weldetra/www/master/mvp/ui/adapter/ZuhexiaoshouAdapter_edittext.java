/*
 * Binds an expandable two-level list of combo entries and their goods, where each header row
 * carries its own editable quantity. Header rows hold a ZuhexiaoshouBean whose isSelectNum is
 * written directly by the text watcher and by the minus and plus buttons, so the bean, not the
 * view, keeps the chosen count. Tapping tv_look_zuhe expands or collapses a header's child rows,
 * which show a ListBean's name, amount times price, stock and batch. getFilter supplies a filter
 * that matches header names against typed text on a worker thread, then swaps the result in with
 * setNewData.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ZuhexiaoshouAdapter_edittext extends
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>  implements Filterable {

    public final static int TYPE_LEVEL_0 = 0;
    public final static int TYPE_LEVEL_1 = 1;

    /**
     * Points at the constructor's list until the first filter result arrives; after that it is the
     * filtered list handed to setNewData.
     */
    List<MultiItemEntity> dataList;
    boolean isKuCunGone = false;

    public ZuhexiaoshouAdapter_edittext(List<MultiItemEntity> data) {
        super(data);
        dataList = data;
        addItemType(TYPE_LEVEL_0, R.layout.adapter_zuhexiaoshou);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_zuhexiaoshou_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItem) {
        switch (holder.getItemViewType()){
            case TYPE_LEVEL_0:
                // Numbering comes from adapter position, so the header at position 0 shows "1. "
                // before its name; expanded child rows also take positions, so numbers after an
                // expanded header jump by its child count.
                final int pos = holder.getAdapterPosition();
                final ZuhexiaoshouBean zuhexiaoshouBean = (ZuhexiaoshouBean) multiItem;
                holder.setText(R.id.tv_zuhe_name, pos + 1 + ". " + zuhexiaoshouBean.getCname())
                        .setText(R.id.tv_danjia,  zuhexiaoshouBean.getMoney_total()+"")
                        .setImageResource(R.id.iv_img,  zuhexiaoshouBean.isExpanded() ? R.drawable.arrow_down : R.drawable.ic_right);

                TextView tv_look_zuhe = holder.getView(R.id.tv_look_zuhe);
                tv_look_zuhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read again at click time because expanding or collapsing
                        // rows above shifts this row after it was bound.
                        int pos = holder.getAdapterPosition();
                        if(zuhexiaoshouBean.isExpanded()) {
                            collapse(pos);
                        }else {
                            expand(pos);
                        }
                    }
                });

            final EditText editText = holder.getView(R.id.d1_edit);
            // A recycled EditText still carries the watcher of the bean it showed before; removing
            // it before setText keeps that text change out of the old bean, and the new watcher is
            // added only after setText so binding does not fire it.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            editText.setText(zuhexiaoshouBean.getIsSelectNum() + "");
            //注册addTextChangedListener进行监听
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String num = "";
                    try {
                        num = String.valueOf(editable);
                        // Empty text counts as 0; text that fails to parse, such as "-" or a
                        // number above Integer.MAX_VALUE, lands in the catch and leaves the
                        // previous count in the bean.
                        if ("".equals(num)){
                            zuhexiaoshouBean.setIsSelectNum(0);
                        }else{
                            int i = Integer.parseInt(num);
                            zuhexiaoshouBean.setIsSelectNum(i);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            editText.addTextChangedListener(watcher);//添加
            editText.setTag(watcher);//设置tag，用于删除TextChangedListener

            Button btn_jia = holder.getView(R.id.btn_jia);
            Button btn_jian = holder.getView(R.id.btn_jian);
            btn_jian.setOnClickListener(new View.OnClickListener() {//扣减
                @Override
                public void onClick(View v) {
                    int IsSelectNum = zuhexiaoshouBean.getIsSelectNum();
                    // At 0 or below the count is not lowered; the text is reset to "0" and the
                    // watcher then stores 0. Otherwise, with a count of 3, the bean becomes 2 and
                    // the text "2", which the watcher parses back to the same 2.
                    if(IsSelectNum<=0) {
                        ToastUtil.showToast("选择数量不能低于0");
                        editText.setText("0");
                    }else {
                        zuhexiaoshouBean.setIsSelectNum(IsSelectNum - 1);
                        editText.setText((IsSelectNum - 1) + "");
                    }
                }
            });
            btn_jia.setOnClickListener(new View.OnClickListener() {//增加
                @Override
                public void onClick(View v) {
                    int IsSelectNum = zuhexiaoshouBean.getIsSelectNum();
                    // Adds one with no upper limit; the watcher re-parses the new text to the same
                    // value.
                    zuhexiaoshouBean.setIsSelectNum(IsSelectNum+1);
                    editText.setText((IsSelectNum+1)+"");
                }
            });


            break;
            case TYPE_LEVEL_1:
                final ZuhexiaoshouBean.ListBean listBean= (ZuhexiaoshouBean.ListBean) multiItem;

                // Content reads amount, unit, "x", unit price, "=" and their product; the batch
                // line falls back to fixed text when the batch is null or empty.
                holder.setText(R.id.tv_item_name,listBean.getGoodname())
                    .setText(R.id.tv_item_content,listBean.getAmount()+listBean.getUnit_name()+"x"+listBean.getSprice()+ "="+listBean.getAmount()*listBean.getSprice())
                    .setText(R.id.item_tv_kucun,"库存："+listBean.getVirtualnum()+listBean.getUnit_name())
                    .setText(R.id.item_tv_pici,"批次："+(TextUtils.isEmpty(listBean.getBatch()) ? "无批次" : listBean.getBatch()));

            // The flag is read at bind time, so setKucunGone affects only rows bound after the
            // call.
            if(isKuCunGone)//设置库存不显示
                holder.getView(R.id.item_tv_kucun).setVisibility(View.GONE);
            break;

        }
    }

    public void setKucunGone(boolean isGone){
        isKuCunGone=isGone;
    }

    /**
     * Copy of dataList taken on the first filtering pass and kept afterwards; every later filter
     * searches this copy, not the current dataList.
     */
    ArrayList<MultiItemEntity> mOriginalValues;
    private MyFilter myFilter;

    @Override
    public Filter getFilter() {
        // Created once and reused, so every getFilter call returns the same Filter.
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }


    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {//子线程执行，过滤操作
            FilterResults results = new FilterResults();
            //如果缓存为空，那么就将值存进去，在这里也可以做数据的初始化
            if (mOriginalValues == null) {
                synchronized (this) {
                    mOriginalValues = new ArrayList<>(dataList);
                }
            }
            if (prefix == null || prefix.length() == 0) {//没输入字段时候，显示源数据
                synchronized (this) {
                    ArrayList<MultiItemEntity> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is case-insensitive substring search on the name: "Ab" becomes "ab" and
                // matches a name "cABle". Each snapshot item is cast to ZuhexiaoshouBean, so the
                // snapshot may hold only header beans, and only headers go into the results.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<MultiItemEntity> aList = mOriginalValues;
                int count = aList.size();
                final ArrayList<MultiItemEntity> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    ZuhexiaoshouBean value = (ZuhexiaoshouBean) aList.get(i);
                    if (value.getCname().toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }

                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {//主线程执行
            //results使我们返回的newValues结果，可以显示出来
            dataList = (List<MultiItemEntity>) results.values;
            setNewData(dataList);//触发数据变化通知
        }
    }
}
