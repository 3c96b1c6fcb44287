/*
 * Abstract base for the document fragments hosted by xiaoshou_activity, which keeps the attaching
 * activity and calls the three abstract hooks for barcode input and button taps.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;

public abstract  class base_danju_fragment extends Fragment{

    Activity act;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so getmyActivity returns the host after attach; it stays null before onAttach runs.
        act = activity;
    }

    public Activity getmyActivity() {
        return act;
    }

    public abstract Handler getmyHand();//获取handler

    public abstract void Saoma_zxj();//点击扫码后要做的事

    public abstract void Xuanzeshangpin();//点击选择商品之后需要做的事情
}
