/*
 * Binds each JingPinListActivityBean to a striped table row. Numeric stype and displayState codes
 * are turned into label text, and the upload time, brand and name are copied as given. Even
 * positions use the biaoge colour and odd positions use white.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.JingPinListActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JingPinListActivityAdapter extends BaseQuickAdapter<JingPinListActivityBean, BaseViewHolder> {
    public JingPinListActivityAdapter(int layoutResId, @Nullable List<JingPinListActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JingPinListActivityBean item) {
        int position = holder.getLayoutPosition();
        View view = holder.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        //新鲜度
        String stype = item.getStype();
        // stype 1, 2 or 3 picks a label. Any other value sets nothing, so a recycled row keeps the
        // previous row's text. stype must not be null, because equals is called on it.
        if (stype.equals("1")) holder.setText(R.id.tv_xinxiandu, "好");
        else if (stype.equals("2")) holder.setText(R.id.tv_xinxiandu, "一般");
        else if (stype.equals("3")) holder.setText(R.id.tv_xinxiandu, "差");

        //陈列
        String displayState = item.getDisplayState();
        // Same pattern as above for codes 1 to 4; unknown codes leave the old text, and a null
        // displayState would throw.
        if (displayState.equals("1")) holder.setText(R.id.tv_chenlie, "非常好");
        else if (displayState.equals("2")) holder.setText(R.id.tv_chenlie, "较好");
        else if (displayState.equals("3")) holder.setText(R.id.tv_chenlie, "一般");
        else if (displayState.equals("4")) holder.setText(R.id.tv_chenlie, "差");


        // These three fields are copied straight from the bean with no fallback for empty values.
        holder.setText(R.id.tv_time, item.getUploadtime())
                .setText(R.id.tv_pinpai, item.getBrand())
                .setText(R.id.tv_mingcheng, item.getCname());

    }
}
