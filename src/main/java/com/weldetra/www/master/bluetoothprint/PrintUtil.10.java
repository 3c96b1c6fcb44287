package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {
	/**
	 * Builds the delivery slip text for one form and prints it. Preference flags are re-read on
	 * every call, so a settings change applies to the next print. Customer balances come from
	 * inUseCustomer, the staff name and phone from the logged-in user, and the rest from
	 * peisong_FormDetail.
	 */
	public static void print_peisong_d(Activity mActivity,int num,peisong_FormDetail peisong_FormDetail, CustomerDetail inUseCustomer) {
		String print_tm=SharedPreferencesUtil.getInstance(mActivity).read("print_tm");
		String print_gg=SharedPreferencesUtil.getInstance(mActivity).read("print_gg");
		String dayinjilx=SharedPreferencesUtil.getInstance(mActivity).read("dayinjilx");
		String print_pici=SharedPreferencesUtil.getInstance(mActivity).read("print_pici");
		String print_yushoukuan=SharedPreferencesUtil.getInstance(mActivity).read("print_yushoukuan");
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\n\n");
		// An unset or "0" printer type selects the narrow layout; any other value selects the wide
		// one.
		if(TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {//窄幅格式，每项单独一行
			String title = "";
			// A title is chosen only when the form id is longer than 4 characters, so "XSD1"
			// prints an empty title line. XSTD is tested before XSD, and XS last, because the
			// shorter prefix "XS" would also match return and order ids.
			if (peisong_FormDetail.getFormid() != null && peisong_FormDetail.getFormid().length() > 4) {
				if ("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
					title = "销售退货订单【配】";
				} else if ("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
					title = "销售订单【配】";
				} else if ("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))) {
					title = "销售单【配】";
				}
			}
			stringBuffer.append("         ").append(title).append("\n");
			if (peisong_FormDetail.getFormid() != null) {
				stringBuffer.append("单号：").append(peisong_FormDetail.getFormid()).append("\n");
			}
			if (peisong_FormDetail.getCustomer_name() != null) {
				stringBuffer.append("客  户：").append(peisong_FormDetail.getCustomer_name()).append("\n");
			}
			// This flag works the other way from the spec, barcode and batch flags: unset or "0"
			// shows the advance balance, while those need an explicit "1".
			if(TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)){
				stringBuffer.append("预收款余额：").append(inUseCustomer.getAdv_received()).append("元").append("\n");
			}
			stringBuffer.append("累计欠款：").append(inUseCustomer.getReceivables()).append("元").append("\n");

			String realName = myApplication.getUser(mActivity).getRealName();
			if (realName != null) {
				stringBuffer.append("配送人员：").append(realName).append("\n");
			}
			String tel = myApplication.getUser(mActivity).getTel();
			if (tel != null) {
				stringBuffer.append("配送人员电话：").append(tel).append("\n");
			}
			stringBuffer.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(mActivity))).append("\n");
			stringBuffer.append("-------------------------------").append("\n");
			// The total is the sum of each line's payment, not the settlement amounts below. For
			// example, lines paying 12.5 and 7.5 give 20.
			double allcost = 0;
			for (int i = 0; i < peisong_FormDetail.getList().size(); i++) {
				stringBuffer.append(i + 1).append(".名称:").append(peisong_FormDetail.getList().get(i).getGoods_name());
				// Any sale type other than exactly "正常" is appended in brackets after the goods
				// name.
				if(!"正常".equals(peisong_FormDetail.getList().get(i).getSaletype())){
					stringBuffer.append("【").append(peisong_FormDetail.getList().get(i).getSaletype()).append("】");
				}
				stringBuffer.append("\n");
				stringBuffer.append("  明细：").append(peisong_FormDetail.getList().get(i).getAmount()).append(peisong_FormDetail.getList().get(i).getUnit_name()).append(" X ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getSprice()))
						.append("元 = ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getPayment()))
						.append("元").append("\n");
				if("1".equals(print_gg) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getSpec())) {
					stringBuffer.append("  商品规格：" + peisong_FormDetail.getList().get(i).getSpec()).append("\n");
				}
				if("1".equals(print_tm) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getCode())) {
					stringBuffer.append("  商品条码：" + peisong_FormDetail.getList().get(i).getCode()).append("\n");
				}
				if("1".equals(print_pici)) {
					stringBuffer.append("  商品批次：" + (TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getBatch())?"无批次":peisong_FormDetail.getList().get(i).getBatch()) ).append("\n");
				}
				allcost += peisong_FormDetail.getList().get(i).getPayment();
				// Separator goes only between items, so the last item runs straight into the
				// closing rule.
				if (i != peisong_FormDetail.getList().size() - 1) {
					stringBuffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
				}
			}
			stringBuffer.append("-------------------------------").append("\n");
			stringBuffer.append("单据总价：").append(myUtil.rounds(allcost)).append("元").append("\n");
			// The XS branch must stay last, since XSD and XSTD ids also start with XS. A CHD id
			// matches none of these, so it prints no settlement lines.
			if("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
				// In the narrow layout each amount gets its own line and is printed only when
				// above zero.
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元").append("\n");
				}
				if(peisong_FormDetail.getMoney_bankkou()>0){
					stringBuffer.append("转账金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_bankkou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}
				stringBuffer.append("\n收货人:______________(签字有效)").append("\n");
			}else if("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实退金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("冲抵欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元").append("\n");
				}
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("冲抵预收：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}
			}else if("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))){
				// When isource is 5 or more, only the order-payment deduction is printed, even
				// when it is zero, and all other settlement lines are left out.
				if (peisong_FormDetail.getIsource()>=5){
					stringBuffer.append("订货款扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}else {
					if (peisong_FormDetail.getMoney_shifu() > 0) {
						stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_zhekou() > 0) {
						stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_yingshou() > 0) {
						stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
						stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
					}
					if (peisong_FormDetail.getMoney_coupon() > 0) {
						stringBuffer.append("优惠券扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_coupon())).append("元").append("\n");
					}
				}
			}
		}else {//宽幅格式，两项并排一行
			String title = "";
			// Same prefix order as the narrow layout, plus CHD. CHD is tested before XS because
			// neither is a prefix of the other, and only this layout titles CHD forms.
			if (peisong_FormDetail.getFormid() != null && peisong_FormDetail.getFormid().length() > 4) {
				if ("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
					title = "销售退货订单【配送】";
				}else if("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
					title = "销售订单【配送】";
				}else if("CHD".equals(peisong_FormDetail.getFormid().substring(0, 3))){
					title = "存货单【配送】";
				}else if ("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))) {
					title = "销售单【配送】";
				}
			}
			// More leading spaces than the narrow layout to centre the title on the wider paper.
			stringBuffer.append("                    ").append(title).append("\n");
			if (peisong_FormDetail.getFormid() != null) {
				stringBuffer.append("单号：").append(peisong_FormDetail.getFormid()).append("\n");
			}
			if (peisong_FormDetail.getCustomer_name() != null) {
				stringBuffer.append("客  户：").append(peisong_FormDetail.getCustomer_name()).append("\n");
			}
			if(TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)){
				// Ends with spaces instead of a newline, so the arrears share this line. When the
				// advance balance is hidden, the arrears start the line alone.
				stringBuffer.append("预收款余额：").append(inUseCustomer.getAdv_received()).append("元").append("   ");
			}
			stringBuffer.append("累计欠款：").append(inUseCustomer.getReceivables()).append("元").append("\n");

			String realName = myApplication.getUser(mActivity).getRealName();
			// Unlike the narrow layout, the staff name and phone are always printed, blank when
			// null, so the pair keeps its one-line layout.
			stringBuffer.append("配送人员：").append(realName==null?"":realName).append("   ");
			String tel = myApplication.getUser(mActivity).getTel();
			stringBuffer.append("电话：").append(tel==null?"":tel).append("\n");
			stringBuffer.append("打印时间：").append(myUtil.gettimeStr(myUtil.getnowtimes(mActivity))).append("\n");
			stringBuffer.append("-----------------------------------------------").append("\n");
			double allcost = 0;
			for (int i = 0; i < peisong_FormDetail.getList().size(); i++) {
				stringBuffer.append(i + 1).append(".名称:").append(peisong_FormDetail.getList().get(i).getGoods_name());
				if(!"正常".equals(peisong_FormDetail.getList().get(i).getSaletype())){
					stringBuffer.append("【").append(peisong_FormDetail.getList().get(i).getSaletype()).append("】");
				}
				stringBuffer.append("\n");
				stringBuffer.append("  明细：").append(peisong_FormDetail.getList().get(i).getAmount()).append(peisong_FormDetail.getList().get(i).getUnit_name()).append(" X ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getSprice()))
						.append("元 = ")
						.append(myUtil.rounds(peisong_FormDetail.getList().get(i).getPayment()))
						.append("元").append("\n");
				if("1".equals(print_gg) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getSpec())) {
					stringBuffer.append("  商品规格：" + peisong_FormDetail.getList().get(i).getSpec()).append("\n");
				}
				if("1".equals(print_tm) && !TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getCode())) {
					stringBuffer.append("  商品条码：" + peisong_FormDetail.getList().get(i).getCode()).append("\n");
				}
				if("1".equals(print_pici)) {
					stringBuffer.append("  商品批次：" + (TextUtils.isEmpty(peisong_FormDetail.getList().get(i).getBatch())?"无批次":peisong_FormDetail.getList().get(i).getBatch()) ).append("\n");
				}
				allcost +=peisong_FormDetail.getList().get(i).getPayment();
				if (i != peisong_FormDetail.getList().size() - 1) {
					stringBuffer.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
				}
			}
			stringBuffer.append("-----------------------------------------------").append("\n");
			stringBuffer.append("单据总价：").append(myUtil.rounds(allcost)).append("元").append("\n");
			// In the wide layout amounts are printed in pairs separated by three spaces. Zero or
			// negative values print as "0元", so every pair is always present.
			if("XSD".equals(peisong_FormDetail.getFormid().substring(0, 3))) {
				// Cash received and transfer share one slot. The transfer shows only when cash
				// received is not above zero, and "0元" shows when neither is.
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元");
				}else if(peisong_FormDetail.getMoney_bankkou()>0){
					stringBuffer.append("转账金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_bankkou())).append("元");
				}else {
					stringBuffer.append("实收金额：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元");
				}else {
					stringBuffer.append("抹零金额：").append("0元");
				}
				stringBuffer.append("\n");
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元");
				}else {
					stringBuffer.append("新增欠款：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元");
				}else {
					stringBuffer.append("预收扣除：").append("0元");
				}
				stringBuffer.append("\n");
				stringBuffer.append("\n收货人:______________________(签字有效)").append("\n");
			}else if("XSTD".equals(peisong_FormDetail.getFormid().substring(0, 4))) {
				if (peisong_FormDetail.getMoney_shifu()>0) {
					stringBuffer.append("实退金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元");
				}else {
					stringBuffer.append("实退金额：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_zhekou() > 0) {
					stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元");
				}else {
					stringBuffer.append("抹零金额：").append("0元");
				}
				stringBuffer.append("\n");
				if (peisong_FormDetail.getMoney_yingshou() > 0) {
					stringBuffer.append("冲抵欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元");
				}else {
					stringBuffer.append("冲抵欠款：").append("0元");
				}
				stringBuffer.append("   ");
				if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
					stringBuffer.append("冲抵预收：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元");
				}else {
					stringBuffer.append("冲抵预收：").append("0元");
				}
				stringBuffer.append("\n");
			}else if("XS".equals(peisong_FormDetail.getFormid().substring(0, 2))){
				// As in the narrow layout, isource of 5 or more prints only the order-payment
				// deduction on its own line.
				if (peisong_FormDetail.getIsource()>=5){
					stringBuffer.append("订货款扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元").append("\n");
				}else {
					if (peisong_FormDetail.getMoney_shifu() > 0) {
						stringBuffer.append("实收金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_shifu())).append("元");
					}else {
						stringBuffer.append("实收金额：").append("0元");
					}
					stringBuffer.append("   ");
					if (peisong_FormDetail.getMoney_zhekou() > 0) {
						stringBuffer.append("抹零金额：").append(myUtil.rounds(peisong_FormDetail.getMoney_zhekou())).append("元");
					}else {
						stringBuffer.append("抹零金额：").append("0元");
					}
					stringBuffer.append("\n");
					if (peisong_FormDetail.getMoney_yingshou() > 0) {
						stringBuffer.append("新增欠款：").append(myUtil.rounds(peisong_FormDetail.getMoney_yingshou())).append("元");
					}else {
						stringBuffer.append("新增欠款：").append("0元");
					}
					stringBuffer.append("   ");
					if (peisong_FormDetail.getMoney_yushoukouchu() > 0) {
						stringBuffer.append("预收扣除：").append(myUtil.rounds(peisong_FormDetail.getMoney_yushoukouchu())).append("元");
					}else {
						stringBuffer.append("预收扣除：").append("0元");
					}
					stringBuffer.append("\n");
				}
			}
		}
		print_data(mActivity, getPrintByte_MPT_II(mActivity,stringBuffer.toString(),num));
	}

}
