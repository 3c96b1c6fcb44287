/*
 * Binds each QDMenDianBean.SignBean to a striped table row. The row shows its name, visit time,
 * stay duration and a count. Even positions use the biaoge colour and odd positions use white.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuiJiBGListFragmentAdapter extends BaseQuickAdapter<QDMenDianBean.SignBean, BaseViewHolder> {
    public GuiJiBGListFragmentAdapter(int layoutResId, @Nullable List<QDMenDianBean.SignBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QDMenDianBean.SignBean item) {
        int position = holder.getLayoutPosition();
        View view = holder.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }

        // Setters are chained because each setText returns the holder. A null or empty duration is
        // shown as "-". getXse is joined with "" to turn it into text for setText.
        holder.setText(R.id.tv_mendian_name, item.getCname())
                .setText(R.id.tv_baifang_time, item.getIntotimeStr())
                .setText(R.id.tv_tingliu_time, (item.getDuration() != null && !item.getDuration().equals("")) ? item.getDuration() : "-")
                .setText(R.id.tv_jiaoyi_num, item.getXse() + "");

    }
}
