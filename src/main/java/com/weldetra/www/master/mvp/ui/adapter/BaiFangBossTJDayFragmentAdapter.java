/*
 * Binds one row of a per-employee daily visit statistics table from a BaiFangTJActivityBean, once
 * for each item BaseQuickAdapter shows. convert shades rows alternately and fills the employee
 * name, plan, visited, not-visited, date and rate cells. It then picks one of two styles by
 * whether the row has a cid. Rows without a cid show the visit date in the plan cell, an empty
 * date cell and no arrow, all in the highlight colour. Rows with a cid use the main text colour
 * and show the arrow.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BaiFangTJActivityBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaiFangBossTJDayFragmentAdapter extends BaseQuickAdapter<BaiFangTJActivityBean, BaseViewHolder> {

    public BaiFangBossTJDayFragmentAdapter(int layoutResId, List<BaiFangTJActivityBean> objects) {
        super(layoutResId, objects);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final BaiFangTJActivityBean item) {
        // Even positions get the biaoge colour and odd ones white, so position 0 is shaded, 1 is
        // white and 2 is shaded again.
        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        TextView tv_jihua = helper.getView(R.id.tv_jihua);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_shiji = helper.getView(R.id.tv_shiji);
        TextView tv_nobaifang = helper.getView(R.id.tv_nobaifang);
        TextView tv_baifanglv = helper.getView(R.id.tv_baifanglv);

        ImageView iv_right = helper.getView(R.id.iv_right);

        helper.setText(R.id.tv_people,item.getEmployeeName());
        // The plan cell reads the line name with the line count in brackets, e.g. a name and 8
        // give name(8家); rows without a cid replace this text below.
        tv_jihua.setText(("" + (item.getActualLineName() + "(" ) + (item.getActualLineNum() + "家)")));
        tv_shiji.setText(("" + item.getActualInNum()) );
        // The not-visited count is planned minus visited, e.g. 8 planned and 5 visited show 3.
        tv_nobaifang.setText(("" + (item.getActualLineNum() - item.getActualInNum()) ));
        if (item.getVisitDate() != null && !TextUtils.isEmpty(item.getVisitDate())) {
            tv_time.setText(DateFormatUtils.getMMDD(item.getVisitDate()));
        } else {
            tv_time.setText("");
        }
        // A missing or empty completion rate shows "--" instead of being left blank.
        if (item.getCompletionRate() != null && !TextUtils.isEmpty(item.getCompletionRate())) {
            tv_baifanglv.setText((item.getCompletionRate()+""));
        } else {
            tv_baifanglv.setText("--");
        }
        // Every colour and the arrow's visibility are set in both branches because row views are
        // recycled, and a row would otherwise keep the style of the item it showed before.
        if (item.getCid() == null || item.getCid().equals("")) {
            tv_jihua.setText(item.getVisitDate() + "(" + item.getActualLineNum() + "家)");
            tv_jihua.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_shiji.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_nobaifang.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_baifanglv.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            iv_right.setVisibility(View.INVISIBLE);
            tv_time.setText("");
        } else {
            tv_jihua.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_shiji.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_nobaifang.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_baifanglv.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            iv_right.setVisibility(View.VISIBLE);
        }

    }




}
