/*
 * Shows a filterable list of customers, each row with zebra striping, a 1-based number before the
 * name, the address, a checkbox bound to the item's selected flag and the distance from a location
 * passed in through setLocation. The filter searches a snapshot of the list taken the first time
 * it runs, then replaces both dataList and the adapter's data with the matching rows.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddMenDianActivityAdapter extends BaseQuickAdapter<CustomerDetail, BaseViewHolder> implements Filterable {
    /**
     * Origin for the distance text; it stays 0,0 until setLocation is called, so call it before
     * rows are bound.
     */
    private double latitude;
    private double longitude;
    private MyFilter myFilter;
    private List<CustomerDetail> dataList;
    /**
     * Full list the filter searches; it is copied from dataList only once, on the first filtering,
     * so later changes to dataList are not seen by the filter.
     */
    private ArrayList<CustomerDetail> mOriginalValues;
    public AddMenDianActivityAdapter(int layoutResId, List<CustomerDetail> data) {
        super(layoutResId, data);
        dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerDetail item) {
        int checkedPosition = helper.getLayoutPosition();
        View viewById = helper.itemView;
        // Odd layout positions are white and even ones use the biaoge colour, so position 0 is
        // biaoge and shows as "1. name".
        if (checkedPosition % 2 == 1) {
            viewById.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewById.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        helper.setText(R.id.tv_name, (checkedPosition+1)+". "+ item.getCname())
                .setText(R.id.tv_address,item.getAddress());
        CheckBox cb=helper.getView(R.id.cb_select);
        cb.setChecked(item.isSelect());
        double latitudeTo=item.getLatitude();
        double longitudeTo=item.getLongitude();
        StringBuffer sb=new StringBuffer();

        // A zero latitude or longitude is treated as no coordinates, so that row's distance text
        // is cleared.
        if (latitudeTo!=0 && longitudeTo!=0) {
            // 如果经纬度不等于0，说明经纬度存在,则计算距离
            double serverDistance = CommonUtils.getDistance(longitude, latitude,
                    longitudeTo, latitudeTo);
            // The distance is read as metres: 2500 is over 1000, so 2.5 goes to rounds and gets
            // "km"; 800 goes to rounds1 and gets "m".
            if (serverDistance > 1000) {
                sb.append(myUtil.rounds(serverDistance / 1000));
                sb.append("km");
            } else {
                sb.append(myUtil.rounds1(serverDistance));
                sb.append("m");
            }
            helper.setText(R.id.tv_address_juli,sb);
        } else {
            helper.setText(R.id.tv_address_juli,"");
        }
    }

    /**
     * Only stores the origin; rows already on screen keep their old distance until they are bound
     * again.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude=latitude;
        this.longitude=longitude;
    }
    @Override
    public Filter getFilter() {
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }
    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            //定义过滤规则
            FilterResults results = new FilterResults();

            // Copies whatever dataList holds at the first call, which may already be a filtered
            // list if dataList was replaced before.
            if (mOriginalValues == null) {
                synchronized (this){
                    mOriginalValues = new ArrayList<>(dataList);
                }
            }

            // An empty query returns a fresh copy of the whole snapshot, so clearing the search
            // box brings back every row.
            if (constraint == null || constraint.length() == 0) {
                // 没有过滤的内容，则使用源数据
                //keyword为空，为搜索框无内容
                synchronized (this) {
                    ArrayList<CustomerDetail> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test on the name, so "ab" matches
                // "CAB".
                String prefixString = constraint.toString().toLowerCase();

                final ArrayList<CustomerDetail> values = mOriginalValues;
                final int count = values.size();

                final ArrayList<CustomerDetail> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final CustomerDetail value = values.get(i);
                    if (value.getCname().toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //刷新数据源显示
            dataList=(List<CustomerDetail>) results.values;
            // The adapter's data becomes the result list itself, not the snapshot, so the snapshot
            // stays whole for the next query.
            setNewData(dataList);
        }
    }
}
