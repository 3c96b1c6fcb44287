/*
 * Shows the name of each GuiJiBean as the only text of its row, in the view with id item.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopuSelectPeopleAdapter extends BaseQuickAdapter<GuiJiBean, BaseViewHolder> {
    public PopuSelectPeopleAdapter(int layoutResId, @Nullable List<GuiJiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuiJiBean item) {
        // Only getName is used; the bean's other fields do not appear in this row.
        helper.setText(R.id.item,item.getName());
    }
}
