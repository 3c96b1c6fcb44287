/*
 * Binds each list row to a CunHuoDanActivityBean. It stripes the row by position, shows a 1-based
 * row number, and fills three text columns with getCsname, the creation time formatted by
 * DateFormatUtils.getHHmm, and getMoney.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CunHunDanActivityAdapter extends BaseQuickAdapter<CunHuoDanActivityBean, BaseViewHolder> {
    public CunHunDanActivityAdapter(int layoutResId, List<CunHuoDanActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CunHuoDanActivityBean item) {
        int adapterPosition = helper.getLayoutPosition();
        View view = helper.itemView;
        // Odd layout positions are white and even ones line_color, so rows 0, 1, 2 come out
        // line_color, white, line_color.
        if (adapterPosition % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
        }
        // Every bind sets these five views visible rather than relying on whatever state the
        // layout or a recycled row had.
        helper.getView(R.id.tv_xuhao).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_common_01).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_common_02).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_common_03).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        // Layout position 0 shows as 1.
        helper.setText(R.id.tv_xuhao, "" + (adapterPosition + 1));
        helper.setText(R.id.tv_common_01, item.getCsname());
        helper.setText(R.id.tv_common_03, item.getMoney() + "");
        // A null creation time shows "--" instead of calling getHHmm; an empty string still goes
        // to getHHmm.
        if (item.getStr_createtime() != null) {
            helper.setText(R.id.tv_common_02, DateFormatUtils.getHHmm(item.getStr_createtime()));
        } else {
            helper.setText(R.id.tv_common_02, "--");
        }
    }
}
