/*
 * Binds each purchase record (CaiGouDanBean) to a striped list row. The row shows the date part of
 * createTime, the supplier name, a status label mapped from a code, the money total and the
 * employee name.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.CaiGouDanBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DanjuCaiGouListFragmentAdapter extends BaseQuickAdapter<CaiGouDanBean, BaseViewHolder> {
    public DanjuCaiGouListFragmentAdapter(int layoutResId, List<CaiGouDanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaiGouDanBean item) {
        int adapterPosition = helper.getLayoutPosition();
        View iv = helper.getView(R.id.iv_yizuofei);
        item.getStatus();
        // The iv_yizuofei view is hidden on every bind, whatever the status.
        iv.setVisibility(View.GONE);
        String createTime = item.getCreateTime();
        // Keeps the text before the first space. Without a space, substring(0, -1) throws and the
        // catch reads a numeric string as a long timestamp for long2Str and shows other text as it is.
        if (!TextUtils.isEmpty(createTime)) {
            try {
                helper.setText(R.id.tv_item_time, createTime.substring(0, createTime.indexOf(" ")));
            } catch (Exception e) {
                helper.setText(R.id.tv_item_time, TextUtils.isDigitsOnly(createTime) ? DateFormatUtils.long2Str(Long.parseLong(createTime), false) : createTime);
            }
        }
        // An empty supplier name leaves tv_kehuname untouched, so a recycled row keeps its earlier
        // text.
        if (!TextUtils.isEmpty(item.getSupplierName())) {
            helper.setText(R.id.tv_kehuname, item.getSupplierName());
        }
        // Status codes map "0" to draft (草稿), "1" to paid (已支付), "2" to voided (已作废) and "3" to
        // reviewed (已审核). Any other code is shown as it is. A null status throws at equals.
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.tv_yishenhe, "草稿");
        } else if (item.getStatus().equals("1")) {
            helper.setText(R.id.tv_yishenhe, "已支付");
        } else if (item.getStatus().equals("2")) {
            helper.setText(R.id.tv_yishenhe, "已作废");
        } else if (item.getStatus().equals("3")) {
            helper.setText(R.id.tv_yishenhe, "已审核");
        } else {
            helper.setText(R.id.tv_yishenhe, item.getStatus());
        }

        helper.setText(R.id.tv_money, item.getMoneyTotal() + "");
        helper.setText(R.id.tv_yewuyuan, item.getEmployeeName());

        View view = helper.itemView;
        // Position 0 is white, position 1 app_dividermoudlecolor, and the pattern alternates from
        // there.
        if (adapterPosition % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.app_dividermoudlecolor));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }


    }
}
