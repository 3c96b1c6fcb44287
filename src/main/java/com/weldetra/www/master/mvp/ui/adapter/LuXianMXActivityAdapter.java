/*
 * Binds each LuXianMXActivityBean to a striped row. The row shows a 1-based number and name, the
 * address, a visited badge, text for days since the last visit, and the distance from a reference
 * location. setLocation only stores that location for later binds. Rows already on screen keep
 * their old distance until they are bound again, and before any call the reference point is 0, 0.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.LuXianMXActivityBean;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LuXianMXActivityAdapter extends BaseQuickAdapter<LuXianMXActivityBean, BaseViewHolder> {
    /**
     * Reference latitude and longitude, written by setLocation and read by convert when it works
     * out distance.
     */
    private double latitude;
    private double longitude;
    public LuXianMXActivityAdapter(int layoutResId, @Nullable List<LuXianMXActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuXianMXActivityBean item) {
        int position = helper.getLayoutPosition();

        View view = helper.itemView;
        if (position % 2 == 1) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.biaoge));
        }
        //是否拜访
        ImageView tv_is_baifang = helper.getView(R.id.tv_is_baifang);
        // The badge shows only when visitSign equals 1; every other value hides it.
        if (item.getVisitSign() == 1) tv_is_baifang.setVisibility(View.VISIBLE);
        else tv_is_baifang.setVisibility(View.GONE);


        item.getLastVisitDate();
        int lastVisitDateDiff = item.getLastVisitDateDiff();
        TextView tv_baifang_time = helper.getView(R.id.tv_baifang_time);
        // -1 means never visited. Values below 7 read as "days ago", so 3 gives "上次拜访：3天前". 7 and
        // above read as days unvisited, so 10 gives "10天未拜访".
        if (lastVisitDateDiff == -1) tv_baifang_time.setText("未拜访过");
        else if (lastVisitDateDiff < 7)
            tv_baifang_time.setText("上次拜访：" + lastVisitDateDiff + "天前");
        else tv_baifang_time.setText(lastVisitDateDiff + "天未拜访");


        // order turns the 0-based position into a 1-based number, so position 0 shows as "1. "
        // plus the name.
        helper.setText(R.id.tv_name, order(position) + ". " + item.getCname())
                .setText(R.id.tv_address, item.getAddress());

        double latitude1 = item.getLatitude();
        double longitude1 = item.getLongitude();
        StringBuffer juliSb = new StringBuffer();
        // A zero latitude or longitude counts as missing, and the distance is cleared.
        if (latitude1 != 0 && longitude1 != 0) {
            // getDistance takes longitude before latitude for both points. A result above 1000 is
            // divided by 1000 and marked km, so 2500 goes through rounds as 2.5. Exactly 1000 or
            // less stays in metres through rounds1.
            double distance = CommonUtils.getDistance(longitude, latitude, longitude1, latitude1);
            if (distance > 1000) {
                juliSb.append(myUtil.rounds(distance / 1000));
                juliSb.append("km");
            } else {
                juliSb.append(myUtil.rounds1(distance));
                juliSb.append("m");
            }
            helper.setText(R.id.tv_address_juli, juliSb);
        } else {
            helper.setText(R.id.tv_address_juli, "");
        }


    }

    /**
     * Returns position + 1 as text. Because position + 1 is evaluated before the string is
     * appended, position 4 gives "5", not "41".
     */
    private String order(int position) {

        return position + 1 + "";
    }

    /**
     * Only stores the coordinates; the list must be bound again before distances use them.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;

    }
}
