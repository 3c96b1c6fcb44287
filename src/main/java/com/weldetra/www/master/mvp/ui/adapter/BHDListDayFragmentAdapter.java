/*
 * Binds one purchase order row in a list: a background that alternates by position, the supplier
 * name, the creation time formatted by DateFormatUtils, the amount and the total money. A status
 * icon is chosen from the order status, and any value other than 0, 1 or 2 hides it.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BHDListActivityBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Name: BHDListDayFragmentAdapter
 * Description :进货单fragment的普通适配器
 */
public class BHDListDayFragmentAdapter extends BaseQuickAdapter<BHDListActivityBean, BaseViewHolder> {
    public BHDListDayFragmentAdapter(int layoutResId, List<BHDListActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BHDListActivityBean item) {
        int position = helper.getLayoutPosition();
        View itemView = helper.itemView;
        // Position counts from 0, so rows 0, 2, 4 get the biaoge color and rows 1, 3, 5 get white.
        if (position % 2 == 1) {
            //偶数行底色
            itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            //奇数行底色
            itemView.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        ImageView iv_status = helper.getView(R.id.iv_status);
        helper.setText(R.id.tv_gongyingshang, item.getSupplier_name())
                .setText(R.id.tv_time, DateFormatUtils.getYYYYMMDD(item.getCreatetime()))
                .setText(R.id.tv_goods_nums, item.getAmount() + "")
                .setText(R.id.tv_money, item.getTotal_money() + "");
        // Each known status sets both the drawable and visibility, because a recycled row may
        // still carry the GONE state set for an unknown status.
        int status = item.getStatus();
        if (status == 0) {
            iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_daitijiao));
            iv_status.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_commit));
            iv_status.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_yifahuo));
            iv_status.setVisibility(View.VISIBLE);
        } else {
            iv_status.setVisibility(View.GONE);
        }
    }
}
