/*
 * Shows combo sales as an expandable two-level list. Each ZuhexiaoshouBean is a level-0 row with a
 * numbered name, a total price and an editable quantity, and its ListBean children are level-1
 * rows listing goods, stock and batch. Tapping tv_look_zuhe expands or collapses a combo through
 * the base adapter, which inserts or removes its children in the data list. Typing in the quantity
 * field and pressing the minus and plus buttons all end in setIsSelectNum on the bound bean. On
 * each bind, isKuCunGone, set through setKucunGone, decides whether child rows show the stock
 * line.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ZuhexiaoshouAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what each entity returns from getItemType, since they pick both the
     * layout and the convert branch.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ZuhexiaoshouAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_zuhexiaoshou);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_zuhexiaoshou_item);
    }

    /**
     * Read only inside convert, so a change made through setKucunGone affects rows as they are
     * next bound, not the ones already on screen.
     */
    boolean isKuCunGone =false;
    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                //这个位置用来标识第几行
                final int position = getComboIndex(entity);
                //item具体变量
                final ZuhexiaoshouBean zuhexiaoshouBean = (ZuhexiaoshouBean) entity;
                //赋值
                holder.setText(R.id.tv_zuhe_name, position + 1 + ". " + zuhexiaoshouBean.getCname())
                    .setText(R.id.tv_danjia, zuhexiaoshouBean.getMoney_total() + "")
                    .setImageResource(R.id.iv_img, zuhexiaoshouBean.isExpanded() ? R.drawable.arrow_down :  R.drawable.ic_right);
                //点击查看套餐内容
                TextView tv_look_zuhe = (TextView) holder.getView(R.id.tv_look_zuhe);
                tv_look_zuhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing an
                        // earlier combo moves this row after it was bound.
                        int position = holder.getAdapterPosition();
                        if (zuhexiaoshouBean.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }
                    }
                });
                //数量变化
                final EditText editText = (EditText)holder.getView(R.id.d1_edit);
                // The tag holds the watcher added on an earlier bind. Removing it first stops a
                // recycled view from writing this row's text into the bean it showed before.
                if(editText.getTag() instanceof TextWatcher){
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }

                // The text is set while no watcher is attached, so binding alone does not call
                // setIsSelectNum.
                editText.setText(zuhexiaoshouBean.getIsSelectNum()+"");

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try{
                            String temp = String.valueOf(s);
                            int num = 0;
                            // An empty field counts as 0. Text that Integer.parseInt rejects
                            // throws and is caught, which leaves the bean's previous quantity in
                            // place.
                            if("".equals(temp)){
                                num = 0;
                            }else{
                                num = Integer.parseInt(temp);
                            }
                            zuhexiaoshouBean.setIsSelectNum(num);
                        }catch (Exception e){
                            //输入框变化时报错
                        }
                    }
                };

                editText.addTextChangedListener(watcher);
                editText.setTag(watcher);
                //数量减少
                Button btn_jian = (Button) holder.getView(R.id.btn_jian);
                final Button btn_jia = (Button) holder.getView(R.id.btn_jia);
                btn_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = zuhexiaoshouBean.getIsSelectNum();
                        // At 0 or below the count is not lowered. Setting the text to "0" fires
                        // the watcher, which stores 0 in the bean.
                        if(count<=0){
                            ToastUtil.showToast("选择数量不能低于0");
                            editText.setText("0");
                        }else{
                            --count;
                            zuhexiaoshouBean.setIsSelectNum(count);
                            // This setText also fires the watcher, which stores the same count
                            // again.
                            editText.setText(""+count);
                        }
                    }
                });
                btn_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = zuhexiaoshouBean.getIsSelectNum();
                        // No upper limit is applied to the count.
                        count++;
                        zuhexiaoshouBean.setIsSelectNum(count);
                        editText.setText(""+count);
                    }
                });

                break;
            case TYPE_LEVEL_1:
                //item具体变量
                final ZuhexiaoshouBean.ListBean kucunItem = (ZuhexiaoshouBean.ListBean) entity;
                holder.setText(R.id.tv_item_name, kucunItem.getGoodname())
                    .setText(R.id.tv_item_content, kucunItem.getAmount() + kucunItem.getUnit_name() + "x" + kucunItem.getSprice() + "=" + kucunItem.getAmount() * kucunItem.getSprice())
                    .setText(R.id.item_tv_kucun, "库存：" + kucunItem.getVirtualnum() + kucunItem.getUnit_name())
                    .setText(R.id.item_tv_pici, "批次：" + (TextUtils.isEmpty(kucunItem.getBatch()) ? "无批次" : kucunItem.getBatch()));
                // Hides or shows the stock line, so recycled views follow the current setting.
                if(isKuCunGone){
                    holder. getView(R.id.item_tv_kucun).setVisibility(View.GONE);
                }else{
                    holder. getView(R.id.item_tv_kucun).setVisibility(View.VISIBLE);
                }

                break;
        }
    }





    /**
     * Matches by reference, not by equals. If the entity is not in getData(), the result is the
     * number of all combo rows.
     */
    private int getComboIndex(MultiItemEntity entity) {
        int index = 0;
        for (MultiItemEntity item : getData()) {
            if (item == entity) {
                break;
            }
            if (item.getItemType() == TYPE_LEVEL_0) {
                index++;
            }
        }
        return index;
    }

    public void setKucunGone(boolean bool){
        isKuCunGone = bool;
    }


}
