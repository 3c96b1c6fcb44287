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
 * Builds the text of a pre-printed return or exchange slip from the saved print settings, the
 * order, its goods lists and the customer.
 */
public class PrintUtil {

	/* 打印换货订单*/
	public static void print_huanhuo(final Activity aty, final HuanHuo ho,
									 List<SaleGoods2PDA> inners, List<SaleGoods2PDA> outers, CustomerDetail customerDetail) {
		//读取全局的打印参数设置
		String print_tm =  SharedPreferencesUtil.getInstance(aty).read("print_tm");
		// Spec, barcode, batch and shelf-life lines are printed only when their setting is exactly
		// "1". A missing setting turns them off.
		String print_gg =  SharedPreferencesUtil.getInstance(aty).read("print_gg");
		String dayinjilx =  SharedPreferencesUtil.getInstance(aty).read("dayinjilx");
		String print_pici =  SharedPreferencesUtil.getInstance(aty).read("print_pici");
		String print_bzq =  SharedPreferencesUtil.getInstance(aty).read("print_bzq");
		// This flag works the other way round: empty or "0" means the prepaid balance is printed.
		String print_yushoukuan =  SharedPreferencesUtil.getInstance(aty).read("print_yushoukuan");

		StringBuffer sb = new StringBuffer();

		sb.append("\n\n");


		// A non-empty value other than "0" selects the return layout. Empty or "0" falls through
		// to the exchange layout.
		if (!TextUtils.isEmpty(dayinjilx) && !"0".equals(dayinjilx)) {
			sb.append("               ");
			sb.append("退货预打印");
			sb.append("\n");
			sb.append("\n"+"注：此单据不做退货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(ho.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customerDetail.getCname()+"");

			sb.append("   ");

			String rel = myApplication.getUser(aty).getRealName();

			sb.append("销售人员：");
			// In this layout a missing real name still prints the label, followed by an empty
			// value.
			sb.append((rel== null)?"":rel);

			sb.append("\n");

			String tel = myApplication.getUser(aty).getTel();
			if(tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}

			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){
				sb.append("预收款余额：");
				sb.append(customerDetail.getAdv_received());
				sb.append("元");
				sb.append("   ");
			}

			sb.append("累计欠款：");
			sb.append(customerDetail.getReceivables());
			sb.append("元");
			sb.append("\n");

			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(aty)));
			sb.append("\n");

			sb.append("------------------------------");
			sb.append("\n");

			// Items are numbered from i + 1, so an inner and an outer entry at the same index
			// share one number.
			for (int i = 0; i < inners.size(); i++) {
				// intValue() truncates the amount, so an amount between 0 and 1 (for example 0.5)
				// counts as 0 and its entry is skipped.
				if (inners.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(inners.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(inners.get(i).getAmount());
					sb.append(inners.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(inners.get(i).getPrice());
					sb.append("元 = ");
					// The line total uses the whole part of the amount, while the detail shows the
					// full amount. For example, 2.5 at 3.0 is totalled as 2 × 3.0 = 6.0.
					sb.append(myUtil.rounds(inners.get(i).getAmount().intValue() * inners.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(inners.get(i).getSpec())){
						sb.append("  商品规格："+ inners.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(inners.get(i).getTm())){
						sb.append("  商品条码："+ inners.get(i).getTm());
						sb.append("\n");
					}
					// Unlike spec and barcode, a batch line is printed even when it is empty,
					// showing "无批次" instead.
					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(inners.get(i).getBatch())?"无批次":inners.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(inners.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (outers.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(outers.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(outers.get(i).getAmount());
					sb.append(outers.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(outers.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(outers.get(i).getAmount().intValue() * outers.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(outers.get(i).getSpec())){
						sb.append("  商品规格："+ outers.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(outers.get(i).getTm())){
						sb.append("  商品条码："+ outers.get(i).getTm());
						sb.append("\n");
					}

					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(outers.get(i).getBatch())?"无批次":outers.get(i).getBatch()));
						sb.append("\n");
					}

					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(outers.get(i).getValid()));
						sb.append("\n");
					}
				}
				// The separator goes only between items, so none follows the last index.
				if (i != inners.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}
			}

			sb.append("-----------------------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(ho.getMoney_total());
			sb.append("元");
			sb.append("\n");

			// In this layout every money line is printed, with a missing or non-positive value
			// shown as 0元.
			if ((ho.getMoney_shifu()!=null)&& (ho.getMoney_shifu()>0)) {
				sb.append("实退金额：");
				sb.append(ho.getMoney_shifu());
				sb.append("元");
			} else {
				sb.append("实退金额：");
				sb.append("0元");
			}
			sb.append("   ");
			if ((ho.getMoney_zhekou()!=null)&& (ho.getMoney_zhekou()>0)) {
				sb.append("抹零金额：");
				sb.append(ho.getMoney_zhekou());
				sb.append("元");
			} else {
				sb.append("抹零金额：");
				sb.append("0元");
			}
			sb.append("\n");

			if ((ho.getMoney_yingshou()!=null)&& (ho.getMoney_yingshou()>0)) {
				sb.append("冲抵欠款：");
				sb.append(ho.getMoney_yingshou());
				sb.append("元");
			} else {
				sb.append("冲抵欠款：");
				sb.append("0元");
			}
			sb.append("   ");

			if ((ho.getMoney_yushoukouchu()!=null)&& (ho.getMoney_yushoukouchu()>0)) {
				sb.append("冲抵预收：");
				sb.append(ho.getMoney_yushoukouchu());
				sb.append("元");
			} else {
				sb.append("冲抵预收：");
				sb.append("0元");
			}

			// The slip ends with a signature line for the receiver.
			sb.append("\n"+"\n收货人:______________(签字有效)");
			sb.append("\n");


		} else {

			sb.append("     ");
			sb.append("换货预打印");
			sb.append("\n");
			sb.append("\n" + "注：此单据不做换货凭证");
			sb.append("\n\n");
			sb.append("单号：");
			sb.append(ho.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customerDetail.getCname()+"");
			sb.append("\n");

			String rel = myApplication.getUser(aty).getRealName();

			// Here a missing real name or phone number drops the whole line rather than printing
			// an empty label.
			if(rel!=null) {
				sb.append("销售人员：");
				sb.append(rel);
				sb.append("\n");
			}
			String tel = myApplication.getUser(aty).getTel();
			if(tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}

			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){
				sb.append("预收款余额：");
				sb.append(customerDetail.getAdv_received());
				sb.append("元");
				sb.append("\n");
			}

			sb.append("累计欠款：");
			sb.append(customerDetail.getReceivables());
			sb.append("元");
			sb.append("\n");

			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(aty)));
			sb.append("\n");

			sb.append("-------------------------");
			sb.append("\n");

			for (int i = 0; i < inners.size(); i++) {
				// Inner entries are printed as stock going out (出库) and outer entries as stock
				// coming in (入库).
				if (inners.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(inners.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  出库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(inners.get(i).getAmount());
					sb.append(inners.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(inners.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(inners.get(i).getAmount().intValue() * inners.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(inners.get(i).getSpec())){
						sb.append("  商品规格："+ inners.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(inners.get(i).getTm())){
						sb.append("  商品条码："+ inners.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(inners.get(i).getBatch())?"无批次":inners.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(inners.get(i).getValid()));
						sb.append("\n");
					}
				}
				if (outers.get(i).getAmount().intValue()>0) {
					sb.append(i + 1);
					sb.append(".名称:");
					sb.append(outers.get(i).getGoods_name());
					sb.append("\n");
					sb.append("  入库：");
					sb.append("\n");
					sb.append("  明细：");
					sb.append(outers.get(i).getAmount());
					sb.append(outers.get(i).getUnit_name());
					sb.append(" X ");
					sb.append(outers.get(i).getPrice());
					sb.append("元 = ");
					sb.append(myUtil.rounds(outers.get(i).getAmount().intValue() * outers.get(i).getPrice()));
					sb.append("元");
					sb.append("\n");

					if ("1".equals(print_gg) && !TextUtils.isEmpty(outers.get(i).getSpec())){
						sb.append("  商品规格："+ outers.get(i).getSpec());
						sb.append("\n");
					}
					if ("1".equals(print_tm) && !TextUtils.isEmpty(outers.get(i).getTm())){
						sb.append("  商品条码："+ outers.get(i).getTm());
						sb.append("\n");
					}
					if ("1".equals(print_pici)){
						sb.append("  商品批次："+ (TextUtils.isEmpty(outers.get(i).getBatch())?"无批次":outers.get(i).getBatch()));
						sb.append("\n");
					}
					if ("1".equals(print_bzq)){
						sb.append("  商品保质期："+ myUtil.getbzq(outers.get(i).getValid()));
						sb.append("\n");
					}
				}


				// Each index ends with a blank line, even when both of its entries were skipped.
				sb.append("\n");
				if (i != inners.size() - 1) {
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}
			}

			sb.append("-------------------------------");
			sb.append("\n");
			sb.append("单据总价：");
			sb.append(ho.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// Unlike the return layout, a money line is left out entirely when its value is
			// missing or not above 0.
			if ((ho.getMoney_shifu()!=null)&& (ho.getMoney_shifu()>0)) {
				sb.append("实退金额：");
				sb.append(ho.getMoney_shifu());
				sb.append("元");
				sb.append("\n");
			}

			if ((ho.getMoney_zhekou()!=null)&& (ho.getMoney_zhekou()>0)) {
				sb.append("抹零金额：");
				sb.append(ho.getMoney_zhekou());
				sb.append("元");
				sb.append("\n");
			}
			if ((ho.getMoney_yingshou()!=null)&& (ho.getMoney_yingshou()>0)) {
				sb.append("冲抵欠款：");
				sb.append(ho.getMoney_yingshou());
				sb.append("元");
				sb.append("\n");
			}
			if ((ho.getMoney_yushoukouchu()!=null)&& (ho.getMoney_yushoukouchu()>0)) {
				sb.append("冲抵预收：");
				sb.append(ho.getMoney_yushoukouchu());
				sb.append("元");
				sb.append("\n");
			}
		}
	}

}
