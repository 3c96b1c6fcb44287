package com.weldetra.www.master.myactivity.yewu.dinghuo;

/**
 * 订货会商品选择: the order-fair goods picker (same job and result "data" as goods_select_dz).
 */
public class dinghuo_goods_select_activity extends goods_select_dz {
}
