package com.weldetra.www.master.myView;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Fragment that keeps the activity it was attached to, so handlers can still reach it.
 */
public class my_base_Fragment extends Fragment {

    private Activity act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = (Activity) context;
    }

    public Activity getmyActivity() {
        return act;
    }
}
