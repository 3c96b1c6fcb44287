/*
 * Binds each DanjuListBean to one list row: a void badge, a date cut from createtime, a customer
 * name, a status label, a total amount, a salesperson name and a striped background. The base
 * adapter calls convert for each row it shows. The badge, status, amount, salesperson visibility
 * and background are set on both branches, so a recycled row never keeps another row's state. The
 * time, customer and salesperson texts are set only when a source field is non-empty, so those
 * views can keep text from an earlier row.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.DanjuListBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 单据列表  adapter
 **/
public class DanjuListFragmentAdapter extends BaseQuickAdapter<DanjuListBean, BaseViewHolder> {


    /**
     * Hands the row layout and the list, which may be null, to BaseQuickAdapter. The list is
     * stored and rendered as given.
     */
    public DanjuListFragmentAdapter(int layoutResId, @Nullable List<DanjuListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, DanjuListBean item) {
        // The layout position is used only to pick the stripe colour at the end.
        int position = holder.getLayoutPosition();
        View yizuofeiView = holder.getView(R.id.iv_yizuofei);
        // The badge shows only when the status field holds the literal text 已作废. Any other value,
        // including the code strings handled below, hides it.
        if ("已作废".equals(item.getStatus())) {
            yizuofeiView.setVisibility(View.VISIBLE);
        } else {
            yizuofeiView.setVisibility(View.GONE);
        }
        /**
         * 时间: 截取年月日
         *  2019-09-02 13:29:45  截取成2019-09-02
         */
        String createtime = item.getCreatetime();
        if (!TextUtils.isEmpty(createtime)) {
            try {
                // If createtime has no space, indexOf returns -1 and substring throws, so control
                // goes to the fallback in the catch block.
                holder.setText(R.id.tv_item_time, createtime.substring(0, createtime.indexOf(" ")));

            } catch (Exception e) {
                // The fallback treats a numeric createtime as epoch milliseconds; other text, such as
                // a date with no time part, is shown as it is.
                holder.setText(R.id.tv_item_time, TextUtils.isDigitsOnly(createtime) ? DateFormatUtils.long2Str(Long.parseLong(createtime), false) : createtime);
            }
        }


        //客户名称
        if (!TextUtils.isEmpty(item.getCustomer_name())) {
            // customer_name wins over csname; if both are empty the view keeps its previous text.
            holder.setText(R.id.tv_kehuname, item.getCustomer_name());
        } else if (!TextUtils.isEmpty(item.getCsname())) {
            holder.setText(R.id.tv_kehuname, item.getCsname());
        }

        /**
         * 已支付状态
         *  0:草稿
         * 1：已支付
         * 2：已作废
         * 3：已审核
         * ***/
        if (item.getStatus().equals("0")) {
            // getStatus must not be null here, because equals is called on it directly.
            holder.setText(R.id.tv_yishenhe, "草稿");
        } else if (item.getStatus().equals("1")) {
            holder.setText(R.id.tv_yishenhe, "已支付");
        } else if (item.getStatus().equals("2")) {
            holder.setText(R.id.tv_yishenhe, "已作废");
        } else if (item.getStatus().equals("3")) {
            holder.setText(R.id.tv_yishenhe, "已审核");
        } else {
            // Any status code outside the four known ones is shown exactly as received.
            holder.setText(R.id.tv_yishenhe, item.getStatus());
        }

        //合计金额
        if (item.getMoney() != 0) {
            // A non-zero money value is shown as is; only a zero money value makes the row build
            // its total from the five component amounts.
            holder.setText(R.id.tv_money, item.getMoney() + "");
        } else {
            holder.setText(R.id.tv_money, item.getMoney_yingshou()+
                    item.getMoney_shifu() + item.getMoney_bankkou() + item.getMoney_yushoukouchu() + item.getMoney_zhekou() + "");
        }

        if (!TextUtils.isEmpty(item.getEmployeeName())) {
            // Salesperson text is tried in order: employeeName, then employee_name, then
            // principalName. The first non-empty one is used.
            holder.setText(R.id.tv_yewuyuan, item.getEmployeeName());
        }else if (!TextUtils.isEmpty(item.getEmployee_name())) {
            holder.setText(R.id.tv_yewuyuan, item.getEmployee_name());
        }else if(!TextUtils.isEmpty(item.getPrincipalName())){
            holder.setText(R.id.tv_yewuyuan, item.getPrincipalName());
        }

        // The salesperson column stays visible only when the current user's power list contains
        // QuanXian.老板.value; otherwise GONE removes it from the row layout.
        if (myApplication.getUser(mContext).getPowerList().contains(QuanXian.老板.value)) {
            holder.getView(R.id.tv_yewuyuan).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_yewuyuan).setVisibility(View.GONE);
        }

        //单双行背景色
        View view = holder.itemView;
        // Odd positions get the divider colour and even positions get white, so rows alternate
        // starting with white at position 0.
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.app_dividermoudlecolor));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }


    }
}
