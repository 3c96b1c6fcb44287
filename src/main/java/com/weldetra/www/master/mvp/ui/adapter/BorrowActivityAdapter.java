/*
 * Binds one row of a borrow-record list from a BorrowActivityBean into a shared column layout. The
 * row shows a one-based index, audit date, total quantity, remaining quantity and direction, with
 * the first column hidden and a right arrow shown. Visibility is set on every bind, so a recycled
 * row always has the same column set.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BorrowActivityBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BorrowActivityAdapter extends BaseQuickAdapter<BorrowActivityBean, BaseViewHolder> {

    public BorrowActivityAdapter(int layoutResId, List<BorrowActivityBean> objects) {
        super(layoutResId, objects);
    }


    @Override
    protected void convert(BaseViewHolder helper, BorrowActivityBean item) {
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
        View ll_common_05 = helper.getView(R.id.ll_common_05);
        View iv_right = helper.getView(R.id.iv_right);
        tv_xuhao.setVisibility(View.VISIBLE);
        ll_common_01.setVisibility(View.GONE);
        ll_common_02.setVisibility(View.VISIBLE);
        ll_common_03.setVisibility(View.VISIBLE);
        ll_common_04.setVisibility(View.VISIBLE);
        ll_common_05.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        // The form id put into tv_common_02 here is replaced by the audit-date step below. Column
        // 4 is the total minus goods_wh parsed as an integer, e.g. 10 and "4" give 6; a
        // non-numeric goods_wh makes Integer.parseInt throw NumberFormatException.
        helper
                .setText(R.id.tv_xuhao, (position+1) + "")
                .setText(R.id.tv_common_02, item.getFormid())
                .setText(R.id.tv_common_03, item.getTotle_num()+"")
                .setText(R.id.tv_common_04, (item.getTotle_num()-Integer.parseInt(item.getGoods_wh())) +"")
        ;
        // An audit time of 0 shows "--"; any other value is formatted as yyyy-MM-dd.
        if (0L != item.getAuditetime()) {
            helper.setText(R.id.tv_common_02, DateFormatUtils.long2Str(item.getAuditetime(), "yyyy-MM-dd"));
        } else {
            helper.setText(R.id.tv_common_02, "--");
        }
        // Only itype "1" shows the borrow-in label; any other value shows borrow-out.
        if (item.getItype().equals("1")) {
            helper.setText(R.id.tv_common_05, "借入");
        } else {
            helper.setText(R.id.tv_common_05, "借出");
        }

    }


}
