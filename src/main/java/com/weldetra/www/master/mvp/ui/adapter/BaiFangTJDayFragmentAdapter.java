/*
 * Binds one row of a daily visit statistics table from a BaiFangTJActivityBean, filling plan,
 * visited, not-visited, date and rate cells and shading rows alternately. The row's cid picks its
 * style. Without a cid, the plan cell shows the visit date and count, the date cell is emptied and
 * the arrow hidden, all in the highlight colour. With a cid, the cells use the main text colour
 * and the arrow is shown.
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

public class BaiFangTJDayFragmentAdapter extends BaseQuickAdapter<BaiFangTJActivityBean,BaseViewHolder> {

    public BaiFangTJDayFragmentAdapter(int layoutResId, List<BaiFangTJActivityBean> objects){
        super(layoutResId, objects);
    }


    @Override
    protected void convert( final BaseViewHolder helper, final BaiFangTJActivityBean item) {
        // Alternation goes by layout position: 0 gets biaoge, 1 white, 2 biaoge again.
        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if(position % 2 == 1)
        {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        else
        {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        TextView tv_jihua = helper.getView(R.id.tv_jihua);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_shiji = helper.getView(R.id.tv_shiji);
        TextView tv_nobaifang = helper.getView(R.id.tv_nobaifang);
        TextView tv_baifanglv = helper.getView(R.id.tv_baifanglv);

        ImageView iv_right = helper.getView(R.id.iv_right);

        // The plan cell reads the line name plus the count in brackets, e.g. name(8家); it is
        // replaced below when the cid is missing.
        tv_jihua.setText((""+(item.getActualLineName()+"(")+(item.getActualLineNum()+"家)")));
        tv_shiji.setText((""+item.getActualInNum()));
        // Not-visited is planned minus visited, e.g. 8 and 5 show 3.
        tv_nobaifang.setText((""+(item.getActualLineNum() - item.getActualInNum())));
        if(item.getVisitDate() != null && !TextUtils.isEmpty(item.getVisitDate())){
            tv_time.setText(DateFormatUtils.getMMDD(item.getVisitDate()));
        }else {
            tv_time.setText("");
        }
        // A missing or empty completion rate shows "--".
        if(item.getCompletionRate() != null && !TextUtils.isEmpty(item.getCompletionRate())){
            tv_baifanglv.setText((""+item.getCompletionRate()));
        }else {
            tv_baifanglv.setText("--");
        }
        // Both branches set every colour and the arrow's visibility because recycled row views
        // would otherwise keep the previous item's style. A missing cid also clears the date set
        // just above.
        if(item.getCid() == null || item.getCid().equals("")){
            tv_jihua.setText(item.getVisitDate()+"("+item.getActualLineNum()+"家)");
            tv_jihua.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_shiji.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_nobaifang.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_baifanglv.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            iv_right.setVisibility(View.INVISIBLE);
            tv_time.setText("");
        }else {
            tv_jihua.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_shiji.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_nobaifang.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_baifanglv.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            iv_right.setVisibility(View.VISIBLE);
        }

    }




}
