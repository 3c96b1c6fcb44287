/*
 * Binds each XSPXActivityBean.RowsBean to one list row. The creation time, creator and customer
 * name are copied into three text views, and the status code is turned into a fixed label in
 * tv_zhuangtai.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.XSPXActivityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XSPXListFragmentAdapter extends BaseQuickAdapter<XSPXActivityBean.RowsBean, BaseViewHolder> {
    public XSPXListFragmentAdapter(int layoutResId, List<XSPXActivityBean.RowsBean> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XSPXActivityBean.RowsBean item) {
        // Every bind writes all three texts, so a recycled row never keeps values from the record
        // it showed before.
        helper.setText(R.id.tv_time,item.getCreatetime_str())
                .setText(R.id.tv_yewuyuan,item.getCreater())
                .setText(R.id.tv_kehuname,item.getCustomer_name());
        String status = item.getStatus();
        TextView tv_zhuangtai = helper.getView(R.id.tv_zhuangtai);
        // Only status "0", "1" and "2" set a label; any other code clears the label.
        // status must be non-null.
        if (status.equals("0")) {
            tv_zhuangtai.setText("草稿");
        } else if (status.equals("1")) {
            tv_zhuangtai.setText("已审核");
        } else if (status.equals("2")) {
            tv_zhuangtai.setText("已作废");
        } else {
            tv_zhuangtai.setText("");
        }

    }
}
