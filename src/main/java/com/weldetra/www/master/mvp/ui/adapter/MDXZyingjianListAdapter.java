/*
 * Binds each YingJianListBean to a striped row showing its type name and quantity. Even positions
 * use the biaoge colour and odd positions use white.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.YingJianListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MDXZyingjianListAdapter extends BaseQuickAdapter<YingJianListBean, BaseViewHolder> {
    public MDXZyingjianListAdapter(int layoutResId, @Nullable List<YingJianListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YingJianListBean item) {
        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        // The quantity is joined with "" to turn it into text for setText.
        helper.setText(R.id.tv_stype_name, item.getStype_name())
                .setText(R.id.tv_num, item.getQuantity() + "");
    }
}
