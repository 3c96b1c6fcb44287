/*
 * Binds one row of a borrow-return record list from a BorrowReturnAddBean: one-based index, audit
 * date, total quantity, return direction and a print action cell. The print cell is registered as
 * a child click, so the host's item-child click listener decides what a tap does.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BorrowReturnAddBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BorrowReturnActivityAdapter extends BaseQuickAdapter<BorrowReturnAddBean, BaseViewHolder> {

    public BorrowReturnActivityAdapter(int layoutResId, List<BorrowReturnAddBean> objects) {
        super(layoutResId, objects);
    }


    @Override
    protected void convert(BaseViewHolder helper, BorrowReturnAddBean item) {
        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
        }
        View tv_xuhao = helper.getView(R.id.tv_xuhao);
        View ll_common_01 = helper.getView(R.id.ll_common_01);
        View ll_common_02 = helper.getView(R.id.ll_common_02);
        View ll_common_03 = helper.getView(R.id.ll_common_03);
        View ll_common_04 = helper.getView(R.id.ll_common_04);
        tv_xuhao.setVisibility(View.VISIBLE);
        ll_common_01.setVisibility(View.VISIBLE);
        ll_common_02.setVisibility(View.VISIBLE);
        ll_common_03.setVisibility(View.VISIBLE);
        ll_common_04.setVisibility(View.VISIBLE);
        helper
                .setText(R.id.tv_xuhao, (position+1) + "")
                .setText(R.id.tv_common_02, item.getTotalnum()+"")
        ;
        // The audit time is a nullable object here; null shows "--" and any other value is
        // formatted as yyyy-MM-dd.
        if (item.getAuditetime() != null) {
            helper.setText(R.id.tv_common_01, DateFormatUtils.long2Str(item.getAuditetime(), "yyyy-MM-dd"));
        } else {
            helper.setText(R.id.tv_common_01, "--");
        }
        // Only itype "1" gets the return-in label; every other value, including an empty one, gets
        // return-out.
        if (item.getItype().equals("1")) {
            helper.setText(R.id.tv_common_03, "还入");
        } else {
            helper.setText(R.id.tv_common_03, "还出");
        }
        // Every row shows the same fixed action text; the item itself is not consulted.
        helper.setText(R.id.tv_common_04,"打印");
        helper.addOnClickListener(R.id.tv_common_04);
    }


}
