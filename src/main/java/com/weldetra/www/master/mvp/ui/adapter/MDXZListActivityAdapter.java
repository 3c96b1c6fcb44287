/*
 * Binds each MDXZListActivityBean.RowsBean to a striped table row. Exhibit, time, hardware amount,
 * item count, expense state and freshness are copied into six text views. Even positions use the
 * biaoge colour and odd positions use white.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.MDXZListActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MDXZListActivityAdapter extends BaseQuickAdapter<MDXZListActivityBean.RowsBean, BaseViewHolder> {
    public MDXZListActivityAdapter(int layoutResId, @Nullable List<MDXZListActivityBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MDXZListActivityBean.RowsBean item) {
        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        // The numeric hardware amount and breed count are joined with "" to become text. The other
        // fields go through as strings unchanged.
        helper.setText(R.id.tv_chenlie, item.getExhibit())
                .setText(R.id.tv_time, item.getCreatetime())
                .setText(R.id.tv_yingjian, item.getHardwareAmount() + "")
                .setText(R.id.tv_jindian_xiang, item.getBreed_num() + "")
                .setText(R.id.tv_feiyong, item.getExpenseState())
                .setText(R.id.tv_xinxiandu, item.getFreshState());

    }
}
