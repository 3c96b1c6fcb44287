/*
 * Binds one row of a visit-route list from a BaiFangLuXianFragmentBean: a numbered route name,
 * alternating row shading, and a status cell that shows either a visit state or the begin date.
 * Taps on the row and on its adjust icon are registered as child clicks, so the host's item-child
 * click listener handles them.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BaiFangLuXianFragmentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaiFangLuXianFragmentAdapter extends BaseQuickAdapter<BaiFangLuXianFragmentBean, BaseViewHolder> {

    public BaiFangLuXianFragmentAdapter(int layoutResId, List<BaiFangLuXianFragmentBean> objects) {
        super(layoutResId, objects);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final BaiFangLuXianFragmentBean item) {
        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        // The shown number is one-based, so position 0 reads "1. " before the line name.
        helper.setText(R.id.tv_luxian_name, (1+position)+". "+item.getLinename())
                .addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.iv_luxian_tiaozheng);
        TextView tv_luxian_time = helper.getView(R.id.tv_luxian_time);

        // visitingSign is checked first, so a route flagged both visiting and recommended shows
        // the visiting label; only when neither flag is 1 does the begin date appear, with "--"
        // for an empty string.
        if(item.getVisitingSign() == 1){
            tv_luxian_time.setText("正在拜访");
            tv_luxian_time.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));

        }else if(item.getRecommendSign() == 1){
            tv_luxian_time.setText("今日拜访");
            tv_luxian_time.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));

        }else {
            tv_luxian_time.setText("".equals(item.getBegin_date()) ? "--" : item.getBegin_date());
            tv_luxian_time.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));

        }


    }



}
