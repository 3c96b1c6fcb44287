package com.weldetra.www.master.myactivity.yewu.cunhuo;

import com.weldetra.www.master.mvp.ui.activity.CunHuoDanXQActivity;

/**
 * 存货单详情 as the lists start it (extra "ids"); the screen itself is CunHuoDanXQActivity.
 */
public class cunhuodan_dj_xiangxi extends CunHuoDanXQActivity {
}
