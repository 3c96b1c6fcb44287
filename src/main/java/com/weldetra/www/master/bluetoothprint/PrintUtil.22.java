package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.HuanHuo;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import java.util.List;

/**
 * Builds the text of pre-printed exchange or return slips and sends it to the printer.
 */
public class PrintUtil {
	//换货预打印单；dayinjilx 非空且不为 "0" 时打印退货预打印单
	public static void print_huanhuo_cg(final Activity activity, HuanHuo p, List<SaleGoods2PDA> Gifts,
										List<SaleGoods2PDA> Goods, CustomerDetail mCustomer) {
		// The print_* settings act only when they equal "1". print_yushoukuan works the other way:
		// the advance-payment balance prints when it is empty or "0".
		String print_tm = SharedPreferencesUtil.getInstance(activity).read("print_tm");
		String print_gg = SharedPreferencesUtil.getInstance(activity).read("print_gg");
		String dayinjilx = SharedPreferencesUtil.getInstance(activity).read("dayinjilx");
		String print_pici = SharedPreferencesUtil.getInstance(activity).read("print_pici");
		String print_bzq = SharedPreferencesUtil.getInstance(activity).read("print_bzq");
		String yushoukuan = SharedPreferencesUtil.getInstance(activity).read("print_yushoukuan");

		StringBuffer sb = new StringBuffer();
		sb.append("\n\n");
		// An unset or "0" dayinjilx selects the exchange layout; any other value selects the
		// return layout.
		if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {
			sb.append("     ");
			sb.append("换货预打印");
			sb.append("\n");
			sb.append("\n注：此单据不做换货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(p.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(mCustomer.getCname());
			sb.append("\n");
			String employeeName = myApplication.getUser(activity).getRealName();
			if (employeeName != null) {
				sb.append("销售人员：");
				sb.append(employeeName);
				sb.append("\n");
			}
			String tel = myApplication.getUser(activity).getTel();
			if (tel != null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
				sb.append("预收款余额：");
				sb.append(mCustomer.getAdv_received());
				sb.append("元");
				sb.append("\n");
			}
			sb.append("累计欠款：");
			sb.append(mCustomer.getReceivables());
			sb.append("元");
			sb.append("\n");
			long printtime = myUtil.getnowtimes(activity);
			String time = myUtil.gettimeStr(printtime);
			sb.append("打印时间：");
			sb.append(time);
			sb.append("\n");
			sb.append("-------------------------");
			sb.append("\n");
			// Goods is read at the same index as Gifts, so Goods must hold at least Gifts.size()
			// entries; Goods entries past that index are never printed, and an empty Gifts list
			// prints no item rows.
			for(int i=0; i<Gifts.size(); i++){
				if (Gifts.get(i).getAmount().intValue() > 0) {
					// The row number is the list index plus one, shared by the gift and goods row
					// of that index; rows with an amount of zero or less are skipped, so the
					// printed numbers can have gaps.
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(Gifts.get(i).getGoods_name());
					sb.append("\n");

					sb.append("  出库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Gifts.get(i).getAmount());
					sb.append(Gifts.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Gifts.get(i).getPrice());
					sb.append("元 = ");
					// The subtotal multiplies the whole-number part of the amount by the price: an
					// amount of 3 at 2.5 gives 7.5, and for 1.5 at 2.0 only the 1 counts, giving
					// 2.0, while the line still shows 1.5.
					sb.append(myUtil.rounds(Gifts.get(i).getAmount().intValue() * Gifts.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Gifts.get(i).getSpec())) {
						sb.append("  商品规格：" + Gifts.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Gifts.get(i).getTm())) {
						sb.append("  商品条码：" + Gifts.get(i).getTm());
						sb.append("\n");
					}
					if("1".equals(print_pici)){
						// When batch printing is on, an empty batch prints as "无批次" instead of
						// dropping the line.
						sb.append("  商品批次：" + (TextUtils.isEmpty(Gifts.get(i).getBatch()) ? "无批次" : Gifts.get(i).getBatch()));
						sb.append("\n");
					}
					if("1".equals(print_bzq)){
						sb.append("  商品保质期："+myUtil.getbzq(Gifts.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (Goods.get(i).getAmount().intValue() > 0) {
					sb.append(i+1);
					sb.append(".名称:");
					sb.append(Goods.get(i).getGoods_name());
					sb.append("\n");

					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Goods.get(i).getAmount());
					sb.append(Goods.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Goods.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(Goods.get(i).getAmount().intValue() * Goods.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Goods.get(i).getSpec())) {
						sb.append("  商品规格：" + Goods.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Goods.get(i).getTm())) {
						sb.append("  商品条码：" + Goods.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)) {
						sb.append("  商品批次："+(TextUtils.isEmpty(Goods.get(i).getBatch()) ? "无批次" : Goods.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)) {
						sb.append("  商品保质期：" + myUtil.getbzq(Goods.get(i).getValid()));
						sb.append("\n");
					}
				}
				sb.append("\n");
				// The divider is left out after the last index, so it only separates entries.
				if (i != Gifts.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~\n");
				}
			}
			sb.append("-------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(p.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// In this layout each money line appears only when its value is non-null and above
			// zero.
			if (p.getMoney_shifu() != null && p.getMoney_shifu() > 0) {
				sb.append("实退金额：");
				sb.append(p.getMoney_shifu());
				sb.append("元");
				sb.append("\n");
			}
			if (p.getMoney_zhekou() != null && p.getMoney_zhekou() > 0) {
				sb.append("抹零金额：");
				sb.append(p.getMoney_zhekou());
				sb.append("元");
				sb.append("\n");
			}
			if (p.getMoney_yingshou() != null && p.getMoney_yingshou() > 0) {
				sb.append("冲抵欠款：");
				sb.append(p.getMoney_yingshou());
				sb.append("元");
				sb.append("\n");
			}
			if (p.getMoney_yushoukouchu() != null && p.getMoney_yushoukouchu() > 0) {
				sb.append("冲抵预收：");
				sb.append(p.getMoney_yushoukouchu());
				sb.append("元");
				sb.append("\n");
			}
		}else {
			// The return layout pairs fields on shared lines with three-space gaps and uses longer
			// dividers than the exchange layout.
			sb.append("               ");
			sb.append("退货预打印");
			sb.append("\n");
			sb.append("\n注：此单据不做退货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(p.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(mCustomer.getCname());
			sb.append("   ");
			String employeeName = myApplication.getUser(activity).getRealName();
			sb.append("销售人员：");
			// A null salesperson name prints as an empty value here, so the label always appears,
			// unlike the exchange layout, which omits it.
			sb.append(employeeName == null ? "" : employeeName);
			sb.append("\n");
			String tel = myApplication.getUser(activity).getTel();
			if (tel != null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			if (TextUtils.isEmpty(yushoukuan) || "0".equals(yushoukuan)) {
				sb.append("预收款余额：");
				sb.append(mCustomer.getAdv_received());
				sb.append("元");
				sb.append("   ");
			}
			sb.append("累计欠款：");
			sb.append(mCustomer.getReceivables());
			sb.append("元");
			sb.append("\n");
			long printtime = myUtil.getnowtimes(activity);
			String time = myUtil.gettimeStr(printtime);
			sb.append("打印时间：");
			sb.append(time);
			sb.append("\n");
			sb.append("------------------------------");
			sb.append("\n");
			for(int i=0; i<Gifts.size(); i++){
				if (Gifts.get(i).getAmount().intValue() > 0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(Gifts.get(i).getGoods_name());
					sb.append("\n");

					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Gifts.get(i).getAmount());
					sb.append(Gifts.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Gifts.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(Gifts.get(i).getAmount().intValue() * Gifts.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Gifts.get(i).getSpec())) {
						sb.append("  商品规格：" + Gifts.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Gifts.get(i).getTm())) {
						sb.append("  商品条码：" + Gifts.get(i).getTm());
						sb.append("\n");
					}
					if("1".equals(print_pici)){
						sb.append("  商品批次：" + (TextUtils.isEmpty(Gifts.get(i).getBatch()) ? "无批次" : Gifts.get(i).getBatch()));
						sb.append("\n");
					}
					if("1".equals(print_bzq)){
						sb.append("  商品保质期："+myUtil.getbzq(Gifts.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (Goods.get(i).getAmount().intValue() > 0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(Goods.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(Goods.get(i).getAmount());
					sb.append(Goods.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(Goods.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(Goods.get(i).getAmount().intValue() * Goods.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");
					if ("1".equals(print_gg) && !TextUtils.isEmpty(Goods.get(i).getSpec())) {
						sb.append("  商品规格：" + Goods.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(Goods.get(i).getTm())) {
						sb.append("  商品条码：" + Goods.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)) {
						sb.append("  商品批次：" + (TextUtils.isEmpty(Goods.get(i).getBatch()) ? "无批次" : Goods.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)) {
						sb.append("  商品保质期：" + myUtil.getbzq(Goods.get(i).getValid()));
						sb.append("\n");
					}
				}
				// Unlike the exchange layout, no blank line is added between entries here.
				if (i != Gifts.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
				}
			}
			sb.append("-----------------------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(p.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// In the return layout all four money fields are always printed, with a null or
			// non-positive value shown as "0元", so the two-per-line grid keeps its shape.
			if (p.getMoney_shifu() != null && p.getMoney_shifu() > 0) {
				sb.append("实退金额：");
				sb.append(p.getMoney_shifu());
				sb.append("元");
			} else {
				sb.append("实退金额：");
				sb.append("0元");
			}
			sb.append("   ");
			if (p.getMoney_zhekou() != null && p.getMoney_zhekou() > 0) {
				sb.append("抹零金额：");
				sb.append(p.getMoney_zhekou());
				sb.append("元");
			} else {
				sb.append("抹零金额：");
				sb.append("0元");
			}
			sb.append("\n");
			if (p.getMoney_yingshou() != null && p.getMoney_yingshou() > 0) {
				sb.append("冲抵欠款：");
				sb.append(p.getMoney_yingshou());
				sb.append("元");
			} else {
				sb.append("冲抵欠款：");
				sb.append("0元");
			}
			sb.append("   ");
			if (p.getMoney_yushoukouchu() != null && p.getMoney_yushoukouchu() > 0) {
				sb.append("冲抵预收：");
				sb.append(p.getMoney_yushoukouchu());
				sb.append("元");
			} else {
				sb.append("冲抵预收：");
				sb.append("0元");
			}
			sb.append("\n");
		}
		// Both layouts share the same settings reads and finish through this one conversion and
		// print call.
		byte[] mybyte = getPrintByte_MPT_II(activity, sb.toString(), 1);
		print_data(activity, mybyte);
	}

}
