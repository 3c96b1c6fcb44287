/*
 * Binds one row of a visit detail table from a BaiFangTJMXActivityBean: entry and leave times,
 * stay interval, customer name and whether the visit was in plan, with "--" for each missing
 * value. Rows whose customerid is 11, 22 or 33 are restyled in the highlight colour, and their
 * cells are rewritten as count and rate labels. All other rows get the main text colour.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BaiFangTJMXActivityBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaiFangTJMXActivityAdapter extends BaseQuickAdapter<BaiFangTJMXActivityBean,BaseViewHolder> {

    public BaiFangTJMXActivityAdapter(int layoutResId, List<BaiFangTJMXActivityBean> objects){
        super(layoutResId, objects);
    }


    @Override
    protected void convert( final BaseViewHolder helper, final BaiFangTJMXActivityBean item) {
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
        TextView tv_jindian_time = helper.getView(R.id.tv_jindian_time);
        TextView tv_lidian_time = helper.getView(R.id.tv_lidian_time);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_kehu = helper.getView(R.id.tv_kehu);
        TextView tv_jiahuanei = helper.getView(R.id.tv_jiahuanei);

        // Times are passed to DateFormatUtils.getHHmmss only when non-empty, so an absent time
        // never reaches the formatter.
        if(item.getIntotime_str() != null && !TextUtils.isEmpty(item.getIntotime_str())){
            tv_jindian_time.setText(DateFormatUtils.getHHmmss(item.getIntotime_str()));
        }else {
            tv_jindian_time.setText("--");
        }
        if(item.getOuttime_str() != null && !TextUtils.isEmpty(item.getOuttime_str())){
            tv_lidian_time.setText(DateFormatUtils.getHHmmss(item.getOuttime_str()));
        }else {
            tv_lidian_time.setText("--");
        }

        // The interval is shown as received, without formatting.
        if(item.getInterval() != null && !TextUtils.isEmpty(item.getInterval())){
            tv_time.setText(item.getInterval());
        }else {
            tv_time.setText("--");
        }

        if(item.getCustomerName() != null && !TextUtils.isEmpty(item.getCustomerName())){
            tv_kehu.setText(item.getCustomerName());
        }else {
            tv_kehu.setText("--");
        }
        // Only a visitPlanSign of exactly 1 counts as yes; 0 or any other value shows no.
        if(item.getVisitPlanSign() == 1){
            tv_jiahuanei.setText("是");
        }else {
            tv_jiahuanei.setText("否");
        }


        String customerid = item.getCustomerid();
        // For these ids the row's cells are reused: the leave-time cell shows the visit count, the
        // entry-time cell the visitPlanSign value and the plan cell the outtime_str value, each
        // behind a fixed label, overriding what was set above. Id 22 then sets the entry and plan
        // cells to "--" and id 33 empties them, so only id 11 keeps all three labels.
        if(customerid.equals("11") || customerid.equals("22") || customerid.equals("33") ){
            tv_kehu.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_jindian_time.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_lidian_time.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            tv_lidian_time.setText("已拜访"+item.getVisitNum());
            tv_jindian_time.setText("总数量"+item.getVisitPlanSign());
            tv_jiahuanei.setText("完成率"+item.getOuttime_str());
            tv_jiahuanei.setTextColor(mContext.getResources().getColor(R.color.app_navigationbgcolor));
            if(customerid.equals("22")){
                tv_jindian_time.setText("--");
                tv_jiahuanei.setText("--");
            }else if(customerid.equals("33")){
                tv_jindian_time.setText("");
                tv_jiahuanei.setText("");
            }
        }else {
            // Colours are reset here because recycled row views may still carry the highlight
            // colour from a special row.
            tv_jindian_time.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_lidian_time.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_kehu.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
            tv_jiahuanei.setTextColor(mContext.getResources().getColor(R.color.app_maintextcolor));
        }
    }




}
