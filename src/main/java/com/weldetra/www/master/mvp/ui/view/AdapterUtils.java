/*
 * Replaces a BaseQuickAdapter's rows with an empty-state view. showEmptyView passes a fixed
 * message and default icon to setAdapterView, which inflates the empty layout, clears the
 * adapter's data, installs the view and refreshes the list.
 */
package com.weldetra.www.master.mvp.ui.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class AdapterUtils {
    public static void showEmptyView(BaseQuickAdapter mAdatper, Activity context, RecyclerView mRecyclerView){
        String hei = "空空如也";
        setAdapterView(context, mAdatper, hei, R.mipmap.ic_default, mRecyclerView);
    }

    /**
     * 清空数据并设置空view
     * @param context
     * @param mAdatper
     * @param hei
     * @param image
     */
    public static void setAdapterView(Activity context, BaseQuickAdapter mAdatper, String hei, int image,RecyclerView mRecyclerView) {
        //自定义emptyview
        View emptyView = context.getLayoutInflater().inflate(R.layout.adapter_emptyview, mRecyclerView, false); //LayoutInflater 用来找res/layout/下的 xml 布局文件，并且实例化；

        // Emptying the backing list first leaves zero items, so the empty view set next is what
        // shows after the refresh.
        mAdatper.getData().clear();
        mAdatper.setEmptyView(emptyView);
        mAdatper.notifyDataSetChanged();
    }
}
