/*
 * Shows the activity_qingjia layout inside a Base_activity, with no behaviour beyond setting the
 * content view.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg;

import android.os.Bundle;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;

public class qingjia extends Base_activity {

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qingjia);
  }

}
