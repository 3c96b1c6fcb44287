/*
 * Binds one line of a borrow note's goods detail from a TakeNoteDetail: a one-based index followed
 * by goods name, spec, unit name and amount in four shared columns. Rows alternate white and
 * line_color backgrounds by position.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.TakeNoteDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BorrowDetailActivityAdapter extends BaseQuickAdapter<TakeNoteDetail, BaseViewHolder> {

    public BorrowDetailActivityAdapter(int layoutResId, List<TakeNoteDetail> objects) {
        super(layoutResId, objects);
    }


    @Override
    protected void convert(BaseViewHolder helper, TakeNoteDetail item) {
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

        // Visibility is set explicitly on every bind, so each row shows the same five cells
        // whatever the layout declares.
        tv_xuhao.setVisibility(View.VISIBLE);
        ll_common_01.setVisibility(View.VISIBLE);
        ll_common_02.setVisibility(View.VISIBLE);
        ll_common_03.setVisibility(View.VISIBLE);
        ll_common_04.setVisibility(View.VISIBLE);

        // The index is position + 1, so the first row reads 1. Concatenating with an empty string
        // turns numbers into text, and a null unit name shows as "null".
        helper
                .setText(R.id.tv_xuhao, (position+1) + "")
                .setText(R.id.tv_common_01, item.getGoodsName())
                .setText(R.id.tv_common_02, item.getSpec())
                .setText(R.id.tv_common_03, item.getUnit_name()+"")
                .setText(R.id.tv_common_04, item.getAmount() +"")
        ;
    }




}
