/*
 * Binds one goods line of a return dialog from an AlsoNoteDetail, showing name, batch, unit, the
 * amount and the goods_wh value, with the two numbers turned into text by concatenation.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.AlsoNoteDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BorrowReturnDialogAdapter extends BaseQuickAdapter<AlsoNoteDetail,BaseViewHolder> {

    public BorrowReturnDialogAdapter(int layoutResId, List<AlsoNoteDetail> objects){
        super(layoutResId, objects);
    }


    @Override
    protected void convert( BaseViewHolder helper,  AlsoNoteDetail item) {
             helper.setText(R.id.tv_goods_name,item.getGoodsName())
                .setText(R.id.tv_pici,item.getBatch())
                .setText(R.id.tv_danwei,item.getUnit_name())
                .setText(R.id.tv_yinghuan_number,""+item.getAmount())
                .setText(R.id.tv_huan_number,""+item.getGoods_wh());
    }

}
