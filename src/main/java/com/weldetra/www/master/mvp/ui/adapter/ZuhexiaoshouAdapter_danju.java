/*
 * Renders the same two-level combo list read-only. Level-0 rows show a combo's name and an amount
 * x unit price = total line. Tapping tv_look_zuhe expands or collapses the combo's ListBean
 * children, which show name, batch and amount x price with the product. No quantity is edited
 * here, and the stock line is not set.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ZuhexiaoshouAdapter_danju extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    public ZuhexiaoshouAdapter_danju(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.adapter_zuhexiaoshou_ok_danju);
        addItemType(TYPE_LEVEL_1, R.layout.adapter_zuhexiaoshou_item_danju);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                //item具体变量
                final ZuhexiaoshouBean zuhexiaoshouBean = (ZuhexiaoshouBean) entity;
                //赋值
                holder.setText(R.id.tv_zuhe_name, zuhexiaoshouBean.getCname());
                ((TextView)holder.getView(R.id.tv_zuhe_content)).setText(zuhexiaoshouBean.getAmount()+"套"+"x"+zuhexiaoshouBean.getZhxs_moneyd()+"="+zuhexiaoshouBean.getMoney_total()+"元");
                //点击查看套餐内容
                TextView tv_look_zuhe = (TextView) holder.getView(R.id.tv_look_zuhe);
                tv_look_zuhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, since expanding an earlier combo shifts this row's
                        // position.
                        int position = holder.getAdapterPosition();
                        if (zuhexiaoshouBean.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                //item具体变量
                final ZuhexiaoshouBean.ListBean kucunItem = (ZuhexiaoshouBean.ListBean) entity;
                //区别正常销售还是赠送
                if(TextUtils.isEmpty(kucunItem.getSaletype())||kucunItem.getSaletype().equals("正常")){
                    holder.setText(R.id.tv_item_name, kucunItem.getGoodname())
                        .setText(R.id.item_tv_pici, "批次：" + (TextUtils.isEmpty(kucunItem.getBatch()) ? "无批次" : kucunItem.getBatch()))
                        .setText(R.id.tv_item_content, kucunItem.getAmount() + kucunItem.getUnit_name() + "x" + kucunItem.getSprice() + "=" + kucunItem.getAmount() * kucunItem.getSprice());
                }else{
                    holder.setText(R.id.tv_item_name, kucunItem.getGoodname()+"["+kucunItem.getSaletype()+"]")
                        .setText(R.id.item_tv_pici, "批次：" + (TextUtils.isEmpty(kucunItem.getBatch()) ? "无批次" : kucunItem.getBatch()))
                        .setText(R.id.tv_item_content, kucunItem.getAmount() + kucunItem.getUnit_name() + "x" + kucunItem.getSprice() + "=" + kucunItem.getAmount() * kucunItem.getSprice());
                }

                break;
        }
    }

}
