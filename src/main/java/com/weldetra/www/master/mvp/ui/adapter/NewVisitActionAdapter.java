/*
 * Shows each string item as the only text of its row, in the view with id item.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewVisitActionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NewVisitActionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item,item);
    }
}
