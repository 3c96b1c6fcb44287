package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.rijie_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

    //配送日结
    public static void print_peisong_rijie(Activity mContext, rijie_bean bean,int cishu) {
        String anniu = SharedPreferencesUtil.getInstance(mContext).read("dayinjilx");

        StringBuffer sb = new StringBuffer();
        sb.append("\n"+"\n");
        // A "dayinjilx" value that is empty, missing or "0" takes the else layout. Any other value
        // takes this one. Both layouts print the same sections in the same order, so a change to
        // one usually needs the same change in the other.
        if(!TextUtils.isEmpty(anniu)&&!"0".equals(anniu)){

            // This layout indents the title by 20 spaces, and the else layout by 9.
            sb.append("                    配送日结");
            sb.append("\n");
            sb.append("今日应上缴现金：");
            sb.append(myUtil.rounds(bean.money_yingjiao));
            sb.append("\n");
            sb.append("今日应上缴欠条：");
            sb.append(myUtil.rounds(bean.qiankuan_yingjiao));
            sb.append("\n");
            sb.append("销售统计:");
            sb.append("\n");
            sb.append("总金额" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_total)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_total)+"元");
            sb.append("\n");
            sb.append("现金" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("新增欠款" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("预收扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("订货款扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_dinghuozhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_dinghuozhekou)+"元");
            sb.append("\n");
//销售统计,退货统计
            sb.append("退货统计");
            sb.append("\n");
            sb.append("总金额" + " 应配");
            // The return total is the sum of five parts, not a money_total field, and it leaves
            // out money_dinghuozhekou. For example, cash 10 + transfer 5 + rounding-off 0 + prepay
            // 2 + debt 3 prints 20. The parts are added before rounds() is applied, so the total
            // can differ from the sum of the rounded lines below.
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu + bean.saleReturnYingPei.money_bankkou + bean.saleReturnYingPei.money_zhekou + bean.saleReturnYingPei.money_yushoukouchu + bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配");
            sb.append( myUtil.rounds(bean.saleReturnShiPei.money_shifu + bean.saleReturnShiPei.money_bankkou + bean.saleReturnShiPei.money_zhekou + bean.saleReturnShiPei.money_yushoukouchu + bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");


            sb.append("现金 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("冲抵欠款 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("冲抵预收 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("门店费用：");
            sb.append(myUtil.rounds(bean.expenseMoney_money)+"元"+"\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(mContext)));
            sb.append("\n");
            // In this layout the maker and phone labels are always printed on one line, with an
            // empty value when the field is null.
            String name= myApplication.getUser(mContext).getRealName();
            sb.append("制单人：");sb.append(name==null?"":name);sb.append("   ");
            String tel= myApplication.getUser(mContext).getTel();
            sb.append("电话：");sb.append(tel==null?"":tel);sb.append("\n");
            }else{
            sb.append("         配送日结");
            sb.append("\n");
            sb.append("今日应上缴现金：");
            sb.append(myUtil.rounds(bean.money_yingjiao));
            sb.append("\n");
            sb.append("今日应上缴欠条：");
            sb.append(myUtil.rounds(bean.qiankuan_yingjiao));
            sb.append("\n");
            sb.append("销售统计:");
            sb.append("\n");
            sb.append("总金额" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_total)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_total)+"元");
            sb.append("\n");

            sb.append("现金" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("新增欠款" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("预收扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("订货款扣除" + " 应配:");
            sb.append(myUtil.rounds(bean.saleYingPei.money_dinghuozhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleShiPei.money_dinghuozhekou)+"元");
            sb.append("\n");
//销售统计,退货统计
            sb.append("退货统计");
            sb.append("\n");
            sb.append("总金额" + " 应配");
            // Same five-part sum as the first layout. Keep both in step if a part is added.
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu + bean.saleReturnYingPei.money_bankkou + bean.saleReturnYingPei.money_zhekou + bean.saleReturnYingPei.money_yushoukouchu + bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配");
            sb.append( myUtil.rounds(bean.saleReturnShiPei.money_shifu + bean.saleReturnShiPei.money_bankkou + bean.saleReturnShiPei.money_zhekou + bean.saleReturnShiPei.money_yushoukouchu + bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");


            sb.append("现金 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_shifu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_shifu)+"元");
            sb.append("\n");
            sb.append("转账 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_bankkou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_bankkou)+"元");
            sb.append("\n");
            sb.append("抹零 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_zhekou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_zhekou)+"元");
            sb.append("\n");
            sb.append("冲抵欠款 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yingshou)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yingshou)+"元");
            sb.append("\n");
            sb.append("冲抵预收 应配:");
            sb.append(myUtil.rounds(bean.saleReturnYingPei.money_yushoukouchu)+"元");
            sb.append(" 实配:");
            sb.append(myUtil.rounds(bean.saleReturnShiPei.money_yushoukouchu)+"元");
            sb.append("\n");
            sb.append("门店费用：");
            sb.append(myUtil.rounds(bean.expenseMoney_money)+"元"+"\n");
            sb.append("打印时间：");
            sb.append(myUtil.gettimeStr(myUtil.getnowtimes(mContext)));
            sb.append("\n");
            String name= myApplication.getUser(mContext).getRealName();
            // Unlike the first layout, a null name drops the whole line, label included, and the
            // phone goes on its own line.
            if(name!=null){
                sb.append("制单人：");sb.append(name);sb.append("\n");
            }

            String tel= myApplication.getUser(mContext).getTel();
            if(tel!=null){
                sb.append("电话：");sb.append(tel);sb.append("\n");
            }

        }
        // The whole slip is built as one string first and then converted in a single call, so
        // every line must already be in the buffer before this point.
        byte[] data = getPrintByte_MPT_II(mContext,sb.toString(), cishu);
        PrintUtil.print_data(mContext, data);
    }

}
