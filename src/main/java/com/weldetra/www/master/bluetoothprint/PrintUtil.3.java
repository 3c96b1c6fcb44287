package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.text.TextUtils;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;

public class PrintUtil {

	public static void print_sale(Activity act, Sales2PDA saledetail2,
			CustomerDetail customer, int checked, String type) {//打印销售单
		String print_tm=SharedPreferencesUtil.getInstance(act).read("print_tm");
		String print_gg=SharedPreferencesUtil.getInstance(act).read("print_gg");
		String dayinjilx=SharedPreferencesUtil.getInstance(act).read("dayinjilx");
		String print_pici=SharedPreferencesUtil.getInstance(act).read("print_pici");
		String print_bzq=SharedPreferencesUtil.getInstance(act).read("print_bzq");
		String print_shangpin_bianma=SharedPreferencesUtil.getInstance(act).read("print_shangpin_bianma");
		String print_kehu_bianhao=SharedPreferencesUtil.getInstance(act).read("print_kehu_bianhao");
		String print_biamna=SharedPreferencesUtil.getInstance(act).read("print_biamna");
		String customer_number=dbhelpUtil.get_MyCustomer_by_sid(act, customer.getScid()).getNumber();
		String print_yushoukuan=SharedPreferencesUtil.getInstance(act).read("print_yushoukuan");

		// The printer text defaults to gb2312. Any non-empty print_biamna other than "0" switches
		// to UTF-8, which also changes the byte budget used for wrapping.
		String encode="gb2312";
		if (!TextUtils.isEmpty(print_biamna)){
			if (!"0".equals(print_biamna)){
				encode="utf-8";
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("\n\n");
		// An empty or "0" dayinjilx selects the minimal layout in the else branch. That layout
		// wraps at 15 characters instead of 21 and uses shorter rules.
		if (!TextUtils.isEmpty(dayinjilx)&&!"0".equals(dayinjilx)){//如果打印是 非极简
			sb.append("                    ");
			sb.append(type);
			sb.append("\n");
			sb.append("单号：");
			sb.append(saledetail2.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customer.getCname());
			sb.append("   ");
			// The number line ends with its own newline. When it is skipped, the salesperson text
			// continues on the customer line after three spaces.
			if ((print_kehu_bianhao.equals("1"))){//勾选根据编号打印
				if (customer_number!=null&&!customer_number.equals("")) {
					sb.append("编  号：");
					sb.append(customer_number);
					sb.append("\n");
				}
			}
			String realname= myApplication.getUser(act).getRealName();
			sb.append("销售人员：");
			sb.append(realname==null?"":realname);
			sb.append("\n");
			String tel= myApplication.getUser(act).getTel();
			if (tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			// The advance balance is printed only while print_yushoukuan is empty or "0"; any
			// other value hides it.
			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){//勾选后 不打印 开单预收款
				sb.append("预收款余额：");
				sb.append(customer.getAdv_received());
				sb.append("元");
				sb.append("   ");
			}
			sb.append("累计欠款：");
			sb.append(customer.getReceivables());
			sb.append("元");
			sb.append("\n");
			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
			sb.append("\n");
			sb.append("-----------------------------------------------");
			sb.append("\n");
			for (int i = 0; i < saledetail2.getList().size(); i++) {
				String cid = saledetail2.getList().get(i).getGpid();
				sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(act, cid);//获取这个商品
				dbhelpUtil.getGoodsUnit4GoodsId(act,cid);
				String huohao=null;
				// A null bean throws here and the catch leaves huohao null, so the item prints
				// without its code.
				try{
					huohao=bean.getHuohao();
				}catch(Exception e){}
				// The goods code is shown unless print_shangpin_bianma is "0" or empty; a null
				// setting counts as on.
				if(huohao!=null&&!"".equals(huohao)&&!"0".equals(print_shangpin_bianma)&&!"".equals(print_shangpin_bianma)){//有货号且开启打印商品编码
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name()+"("+huohao+")";
					//组合发送数据
					sb.append(getStringByEnter(encode,21,f3));
				}else{
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name();
					sb.append(getStringByEnter(encode,21,f3));
				}
				if ("1".equals(saledetail2.getList().get(i).getIscl())){
					sb.append("【");
					sb.append("处理");
					sb.append("】");
				}
				if("0".equals(saledetail2.getList().get(i).getStype())){//添加促销价标签
					sb.append("【促销价】");
				}else if("1".equals(saledetail2.getList().get(i).getStype())){//添加特殊价
					sb.append("【特殊价】");
				}else if ("3".equals(saledetail2.getList().get(i).getStype())){//添加赠品
					sb.append("【赠品】");
				}
				sb.append("\n");
				sb.append("  明细：");
				sb.append(saledetail2.getList().get(i).getAmount());//显示为数量+单位
				sb.append(saledetail2.getList().get(i).getUnit_name());
				sb.append(" X ");
				sb.append(saledetail2.getList().get(i).getPrice());
				sb.append("元 = ");
				// The line total is recomputed from amount times price, not read from the bean.
				// For example, 3 × 2.5 prints 7.5 after myUtil.rounds.
				sb.append(myUtil.rounds(saledetail2.getList().get(i).getAmount()
						* saledetail2.getList().get(i).getPrice()));
				sb.append("元");
				sb.append("\n");
				if ("1".equals(print_gg)){//打印商品规格
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getSpec())){//如果规格长度不为空才打印
						sb.append("  商品规格："+saledetail2.getList().get(i).getSpec());
						sb.append("\n");
					}
				}
				if ("1".equals(print_tm)){//打印商品条码
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getTm())){//如果条码长度不为空才打印
						sb.append("  商品条码："+saledetail2.getList().get(i).getTm());
						sb.append("\n");
					}
				}
				if ("1".equals(print_pici)){//打印商品批次
					sb.append("  商品批次："+(TextUtils.isEmpty(saledetail2.getList().get(i).getBatch())?"无批次":saledetail2.getList().get(i).getBatch()));
					sb.append("\n");
				}
				if ("1".equals(print_bzq)){//打印商品保质期
					sb.append("  商品保质期："+myUtil.getbzq(saledetail2.getList().get(i).getValid()));
					sb.append("\n");
				}

				String sdate=saledetail2.getList().get(i).getSdate()==null?"":saledetail2.getList().get(i).getSdate();
				if (!sdate.equals("")){
					sb.append("  生产日期："+sdate);
					sb.append("\n");
				}

				// The wavy separator goes between items only, never after the last one.
				if (i!=saledetail2.getList().size()-1){
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}

			}
			sb.append("-----------------------------------------------");
			sb.append("\n");
			sb.append("商品数量：");
			sb.append(getAmountByUnit(act, saledetail2.getList()));//返回数量+单位

			sb.append("\n");
			sb.append("单据总价：");
			sb.append(saledetail2.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// In the full layout, only one of the paid amount and the transfer amount is printed,
			// and a positive paid amount takes precedence. When neither is positive, "0元" is
			// shown.
			if (saledetail2.getMoney_shifu()!=null
					&& saledetail2.getMoney_shifu()>0){
				sb.append("实收金额：");
				sb.append(saledetail2.getMoney_shifu());
				sb.append("元");
			}  else if(saledetail2.getMoney_bankkou()!=null&&saledetail2.getMoney_bankkou()>0){
				sb.append("转账金额：");
				sb.append(saledetail2.getMoney_bankkou());
				sb.append("元");
			}else{
				sb.append("实收金额：");
				sb.append("0元");
			}
			sb.append("   ");
			if (saledetail2.getMoney_zhekou()!=null
					&& saledetail2.getMoney_zhekou()>0){
				sb.append("抹零金额：");
				sb.append(saledetail2.getMoney_zhekou());
				sb.append("元");
			}else{
				sb.append("抹零金额：");
				sb.append("0元");
			}
			sb.append("\n");
			if (saledetail2.getMoney_yingshou()!=null
					&& saledetail2.getMoney_yingshou()>0){
				sb.append("新增欠款：");
				sb.append(saledetail2.getMoney_yingshou());
				sb.append("元");
			}  else{
				sb.append("新增欠款：");
				sb.append("0元");
			}
			sb.append("   ");
			if (saledetail2.getMoney_yushoukouchu()!=null
					&& saledetail2.getMoney_yushoukouchu()>0){
				sb.append("预收扣除：");
				sb.append(saledetail2.getMoney_yushoukouchu());
				sb.append("元");
			}  else{
				sb.append("预收扣除：");
				sb.append("0元");
			}
			sb.append("\n");
			// The settlement name is compared with the customer's scid, ignoring case, and is
			// printed only when it differs and is non-empty.
			if (saledetail2.getFinalcsName()!=null&&
					!saledetail2.getFinalcsName().equals("")&&
					!saledetail2.getFinalcsName().equalsIgnoreCase(customer.getScid())){//结算客户不为空并且不等于当前客户，才会打印上结算客户
				sb.append("结算客户：");
				sb.append(saledetail2.getFinalcsName());
				sb.append("\n");
			}
			if (saledetail2.getMark()!=null&&!saledetail2.getMark().equals("")){//如果备注不为空
				sb.append("备注：");
				// The remark is trimmed before wrapping, so leading spaces do not count against
				// the line width.
				sb.append(getStringByEnter(encode,21,saledetail2.getMark().trim()));
				sb.append("\n");
			}



			// Only a receipt whose type is exactly "销售单" gets the signature line.
			if("销售单".equals(type)){
				sb.append("\n收货人:______________________(签字有效)");
				sb.append("\n");
			}
		}else{
			//极简格式
			//开始打印的内容
			sb.append("           ");
			sb.append(type);
			sb.append("\n");
			sb.append("单号：");
			sb.append(saledetail2.getFormid());
			sb.append("\n");
			sb.append("客  户：");
			sb.append(customer.getCname());
			sb.append("\n");
			if ((print_kehu_bianhao.equals("1"))){//勾选根据编号打印
				if (customer_number!=null&&!customer_number.equals("")) {
					sb.append("编  号：");
					sb.append(customer_number);
					sb.append("\n");
				}
			}
			String realname= myApplication.getUser(act).getRealName();
			if (realname!=null) {
				sb.append("销售人员：");
				sb.append(realname);
				sb.append("\n");
			}
			String tel= myApplication.getUser(act).getTel();
			if (tel!=null) {
				sb.append("销售人员电话：");
				sb.append(tel);
				sb.append("\n");
			}
			if (TextUtils.isEmpty(print_yushoukuan)||"0".equals(print_yushoukuan)){//勾选后 不打印 开单预收款
				sb.append("预收款余额：");
				sb.append(customer.getAdv_received());
				sb.append("元");
				sb.append("\n");
			}
			sb.append("累计欠款：");
			sb.append(customer.getReceivables());
			sb.append("元");
			sb.append("\n");
			sb.append("打印时间：");
			sb.append(myUtil.gettimeStr(myUtil.getnowtimes(act)));
			sb.append("\n");
			sb.append("-------------------------------");
			sb.append("\n");
			for (int i = 0; i < saledetail2.getList().size(); i++) {
				String cid = saledetail2.getList().get(i).getGpid();
				sale_goods_bean bean = dbhelpUtil.get_sale_goods_bean4cid(act, cid);//获取这个商品
				dbhelpUtil.getGoodsUnit4GoodsId(act,cid);
				String huohao=null;
				try{
					huohao=bean.getHuohao();
				}catch(Exception e){}
				if(huohao!=null&&!"".equals(huohao)&&!"0".equals(print_shangpin_bianma)&&!"".equals(print_shangpin_bianma)){//有货号且开启打印商品编码
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name()+"("+huohao+")";
					//组合发送数据
					sb.append(getStringByEnter(encode,15,f3));
				}else{
					String f3=(i + 1) + "."	+ saledetail2.getList().get(i).getGoods_name();
					sb.append(getStringByEnter(encode,15,f3));
				}
				if ("1".equals(saledetail2.getList().get(i).getIscl())){
					sb.append("【");
					sb.append("处理");
					sb.append("】");
				}
				if("0".equals(saledetail2.getList().get(i).getStype())){//添加促销价标签
					sb.append("【促销价】");
				}else if("1".equals(saledetail2.getList().get(i).getStype())){//添加特殊价
					sb.append("【特殊价】");
				}else if ("3".equals(saledetail2.getList().get(i).getStype())){//添加赠品
					sb.append("【赠品】");
				}

				sb.append("\n");
				sb.append("  明细：");
				sb.append(saledetail2.getList().get(i).getAmount());//显示为数量+单位
				sb.append(saledetail2.getList().get(i).getUnit_name());
				sb.append(" X ");
				sb.append(saledetail2.getList().get(i).getPrice());
				sb.append("元 = ");
				sb.append(myUtil.rounds(saledetail2.getList().get(i).getAmount()
						* saledetail2.getList().get(i).getPrice()));
				sb.append("元");
				sb.append("\n");

				if ("1".equals(print_gg)){//打印商品规格
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getSpec())){//如果规格长度不为空才打印
						sb.append("  商品规格："+saledetail2.getList().get(i).getSpec());
						sb.append("\n");
					}
				}
				if ("1".equals(print_tm)){//打印商品条码
					if (!TextUtils.isEmpty(saledetail2.getList().get(i).getTm())){//如果条码长度不为空才打印
						sb.append("  商品条码："+saledetail2.getList().get(i).getTm());
						sb.append("\n");
					}
				}
				if ("1".equals(print_pici)){//打印商品批次
					sb.append("  商品批次："+(TextUtils.isEmpty(saledetail2.getList().get(i).getBatch())?"无批次":saledetail2.getList().get(i).getBatch()));
					sb.append("\n");
				}
				if ("1".equals(print_bzq)){//打印商品保质期
					sb.append("  商品保质期："+myUtil.getbzq(saledetail2.getList().get(i).getValid()));
					sb.append("\n");
				}

				String sdate=saledetail2.getList().get(i).getSdate()==null?"":saledetail2.getList().get(i).getSdate();
				if (!sdate.equals("")){
					sb.append("  生产日期："+sdate);
					sb.append("\n");
				}

				if (i!=saledetail2.getList().size()-1){
					sb.append(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
					sb.append("\n");
				}
			}
			sb.append("-------------------------------");
			sb.append("\n");
			sb.append("商品数量：");
			sb.append(getAmountByUnit(act, saledetail2.getList()));//返回数量+单位

			sb.append("\n");
			sb.append("单据总价：");
			sb.append(saledetail2.getMoney_total());
			sb.append("元");
			sb.append("\n");
			// Unlike the full layout, each amount here is printed only when positive, and the paid
			// and transfer amounts can both appear.
			if (saledetail2.getMoney_shifu()!=null
					&& saledetail2.getMoney_shifu()>0){
				sb.append("实收金额：");
				sb.append(saledetail2.getMoney_shifu());
				sb.append("元");
				sb.append("\n");
			}
			if(saledetail2.getMoney_bankkou()!=null&&saledetail2.getMoney_bankkou()>0){
				sb.append("转账金额：");
				sb.append(saledetail2.getMoney_bankkou());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getMoney_zhekou()!=null
					&& saledetail2.getMoney_zhekou()>0){
				sb.append("抹零金额：");
				sb.append(saledetail2.getMoney_zhekou());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getMoney_yingshou()!=null
					&& saledetail2.getMoney_yingshou()>0){
				sb.append("新增欠款：");
				sb.append(saledetail2.getMoney_yingshou());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getMoney_yushoukouchu()!=null
					&& saledetail2.getMoney_yushoukouchu()>0){
				sb.append("预收扣除：");
				sb.append(saledetail2.getMoney_yushoukouchu());
				sb.append("元");
				sb.append("\n");
			}
			// The coupon deduction exists only in the minimal layout.
			if (saledetail2.getMoney_coupon()!=null
					&& saledetail2.getMoney_coupon()>0){
				sb.append("优惠券扣除：");
				sb.append(saledetail2.getMoney_coupon());
				sb.append("元");
				sb.append("\n");
			}
			if (saledetail2.getFinalcsName()!=null&&
					!saledetail2.getFinalcsName().equals("")&&
					!saledetail2.getFinalcsName().equalsIgnoreCase(customer.getScid())){//结算客户不为空并且不等于当前客户，才会打印上结算客户
				sb.append("结算客户：");
				sb.append(saledetail2.getFinalcsName());
				sb.append("\n");
			}
			if (saledetail2.getMark()!=null&&!saledetail2.getMark().equals("")){//如果备注不为空
				sb.append("备注：");
				sb.append(getStringByEnter(encode,15,saledetail2.getMark().trim()));
				sb.append("\n");
			}
			if("销售单".equals(type)){
				sb.append("\n收货人:______________(签字有效)");
				sb.append("\n");
			}
		}

		// The assembled text is turned into printer bytes together with checked and then sent, so
		// every append above determines what is printed.
		print_data(act, getPrintByte_MPT_II(act,sb.toString(),checked));

	}

	/**
	 * Wraps content so no line exceeds len characters, measured in bytes of the chosen encoding. A
	 * null encode falls back to gb2312, and any exception, including a null content, yields "".
	 * Only the break points get "\n"; the last segment has none.
	 */
	public static String getStringByEnter(String encode,int len,
			String content) {//返回加好换行的字符串
		int l;//换行字节
		String dst;

		if (encode==null){
			encode=new String("");
		}
		// The byte budget assumes wide characters: 3 bytes each in UTF-8 and 2 in gb2312. With len
		// 21, gb2312 allows 42 bytes, which is 21 Chinese characters or 42 ASCII characters; UTF-8
		// allows 63 bytes, also 21 Chinese characters.
		if (encode.equalsIgnoreCase("utf-8")){
			l=len*3;
			encode="UTF-8";
		}else{
			l=len*2;
			encode="gb2312";
		}
		try{
			// Grows the prefix one character at a time. The first prefix over budget is cut before
			// its last character, and the rest is wrapped again recursively. With 25 Chinese
			// characters at gb2312 and len 21, the result is 21 characters, "\n", then 4.
			for(int i=1;i<content.length()+1;i++){
				String x=content.substring(0,i);
				int bl=x.getBytes(encode).length;
				if(bl>l){
					String y=content.substring(0,i-1);
					String z=content.substring(i-1);
					//剩余部分可能还需再次截取
					dst=y+"\n"+getStringByEnter(encode,len,z);
					return dst;
				}
			}
		}catch(Exception e){
			return "";
		}
		return content;//没有超出的话 返回原来的字符串 并没有换行
	}

}
