/*
 * Binds one line of a purchase order detail: a numbered goods name, then either the ordered
 * quantity with its cost, or, when the order status is "2", the ordered quantity plus a shipped
 * section. The status is given once in the constructor and applies to every row.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Name: BHDXQActivityAdapter
 * Description :进货单详情页
 */
public class BHDXQActivityAdapter extends BaseQuickAdapter<BHDXQActivityBean, BaseViewHolder> {
    //进货单状态
    String status = "";

    public BHDXQActivityAdapter(int layoutResId, List<BHDXQActivityBean> data, String status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, BHDXQActivityBean item) {
        int position = helper.getLayoutPosition();
        View ll_fahuo = helper.getView(R.id.ll_fahuo);
        // A null status passed to the constructor would throw here, since equals is called on it.
        if (status.equals("2")) {
            ll_fahuo.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_goods_name, (position + 1) + ". " + item.getGoods_info_name())
                    .setText(R.id.tv_des, "报货：" + (item.getAmount() + item.getGus_name()))
                    .setText(R.id.tv_fahuo_des, (item.getSend_amount() + item.getGus_name()) + "*" + item.getPrice() + "=" + (item.getSend_amount() * item.getPrice()) + "元");
        } else {
            // Other statuses hide the shipped section and price the ordered amount instead.
            ll_fahuo.setVisibility(View.GONE);
            helper.setText(R.id.tv_goods_name, (position + 1) + ". " + item.getGoods_info_name())
                    .setText(R.id.tv_des, (item.getAmount() + item.getGus_name()) + "*" + item.getPrice() + "=" + (item.getAmount() * item.getPrice()) + "元");

        }

    }
}
