/*
 * Binds each RijieListActivityBean to a striped row showing a start and end time and a two-way
 * status. Even positions use the biaoge colour and odd positions use white.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.weldetra.www.master.DateFormatUtils;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.RijieListActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RiJieListActivityAdapter extends BaseQuickAdapter<RijieListActivityBean, BaseViewHolder> {
    public RiJieListActivityAdapter(int layoutResId, @Nullable List<RijieListActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RijieListActivityBean item) {
        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }

        // Both times are long values formatted through DateFormatUtils.long2Str with true as the
        // second argument.
        helper.setText(R.id.tv_time_start, DateFormatUtils.long2Str(item.getJiezhangTimebegin(), true))
                .setText(R.id.tv_time_end, DateFormatUtils.long2Str(item.getJiezhangTimeend(), true));

        // Only the exact string "0" gives 未结账; any other value gives 已结账. A null status would
        // throw here.
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.tv_status, "未结账");
        } else {
            helper.setText(R.id.tv_status, "已结账");
        }
    }
}
