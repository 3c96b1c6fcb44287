/*
 * Holds app-wide constants: cache directory paths derived from the application context, fixed
 * identifiers, and string source codes.
 */
package com.weldetra.www.master.mvp;

import com.weldetra.www.master.myApplication;

import java.io.File;

public class Constants {

    /**
     * Runs once at class initialization, so the application context must exist before Constants is
     * first used. PATH_CACHE is built from PATH_DATA only at that moment.
     */
    public static String PATH_DATA = myApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "data";
    public static final long SERVICE_ID = 55878;//商户id
    public static final String  TERMINAL_NAME = "msr";//交易设备名称（必须真实存在）
    public static final long TRID = 20;
    public static String PATH_CACHE = PATH_DATA + "/NetCache";
    String source_expenses = "1";//来源于费用
    final String source_present_goods = "2";//来源于新增门店商品陈列端
    final String source_present_receipt = "3";//来源于新增门店小票端
    final String source_expenses_audit = "4";//来源于费用报销审核
    final String source_sale_incomeVoucher = "5";//来源于销售确认收款
    final String source_batchPresentationContent = "6";//来源于批量布置陈列内容
    final String source_goods = "7";//来源商品资料
    final String source_apply_for = "8";//商品管理申请单号生成orderId
}
