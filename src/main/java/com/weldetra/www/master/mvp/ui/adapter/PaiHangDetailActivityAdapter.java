/*
 * Binds each PaiHangBean to a striped row. The moshi value given at construction picks which two
 * name fields fill the first two columns. Amount, price, payment and time are always shown. The
 * margin is shown only when the current user's islookPrice flag is "1".
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.PaiHangBean;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PaiHangDetailActivityAdapter extends BaseQuickAdapter<PaiHangBean, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind; changing it later affects only rows
     * bound after the change.
     */
    int moshi;

    public PaiHangDetailActivityAdapter(int layoutResId, @Nullable List<PaiHangBean> data, int moshi) {
        super(layoutResId, data);
        this.moshi = moshi;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaiHangBean item) {


        TextView csname = helper.getView(R.id.tv_one);
        TextView goodname = helper.getView(R.id.tv_two);

        int position = helper.getLayoutPosition();
        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }

        // moshi 1 gives csname and employeeName, 2 gives csname and goodname, and any other value
        // gives goodname and employeeName.
        if (moshi == 1) {
            csname.setText(item.getCsname());
            goodname.setText(item.getEmployeeName());
        } else if (moshi == 2) {
            csname.setText(item.getCsname());
            goodname.setText(item.getGoodname());
        } else {
            csname.setText(item.getGoodname());
            goodname.setText(item.getEmployeeName());

        }
        helper.setText(R.id.tv_num, item.getAmountStr())
                .setText(R.id.tv_price, item.getSprice() + "")
                .setText(R.id.tv_money, item.getPayment() + "")
                .setText(R.id.tv_time, item.getAuditetimes());
        // A null or non-"1" islookPrice shows "--" in place of the margin value.
        if (myApplication.getUser(mContext).getIslookPrice() != null
                && myApplication.getUser(mContext).getIslookPrice().equals("1")) {
            helper.setText(R.id.tv_maoli, item.getMaori() + "");
        } else {
            helper.setText(R.id.tv_maoli, "--");
        }

    }
}
