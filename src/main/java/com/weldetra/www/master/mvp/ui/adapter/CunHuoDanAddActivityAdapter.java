/*
 * Binds each CunHuoDanSubmitBean to a striped table row showing goods name, price and amount per
 * unit, a sale-type label and a line total. The sale type decides both the label colour and
 * whether the total is computed or fixed at zero.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.CunHuoDanSubmitBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CunHuoDanAddActivityAdapter extends BaseQuickAdapter<CunHuoDanSubmitBean, BaseViewHolder> {
    public CunHuoDanAddActivityAdapter(int layoutResId, List<CunHuoDanSubmitBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CunHuoDanSubmitBean item) {
        int adapterPosition = helper.getLayoutPosition();
        View view = helper.itemView;
        // Odd positions are white and even ones biaoge, so the first row is biaoge.
        if (adapterPosition % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        // Price and amount both carry the same getDanweiName suffix after a slash.
        helper.setText(R.id.tv_goods_name, item.getGoodname())
                .setText(R.id.tv_goods_pice, item.getPrice() + "/" + item.getDanweiName())
                .setText(R.id.tv_amount, item.getAmount() + "/" + item.getDanweiName());
        TextView tv = helper.getView(R.id.tv_goods_saletype);
        // Only saletype 2 is a normal sale ("正常"), with the total as amount times price. For
        // example, amount 3 at price 2 gives 6, printed in the form the product's numeric type
        // produces.
        if (item.getSaletype() == 2) {
            tv.setText("正常");

            helper.setText(R.id.tv_heji, "" + item.getAmount() * item.getPrice());
            tv.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
        } else {
            // Any other saletype is a gift ("赠品"): it is drawn in salescolor and its total is
            // always "0", whatever the amount and price.
            tv.setText("赠品");
            tv.setTextColor(mContext.getResources().getColor(R.color.salescolor));
            helper.setText(R.id.tv_heji, "0");
        }
    }
}
