/*
 * Groups the money figures of one record into sections: sale and return figures, each split into a
 * 实配 set and a 应配 set, plus an income section, alongside three top-level double totals. Every
 * field is public and written directly. There are no accessors and no computed values.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class rijie_bean implements Serializable{
	

	/**
	 * Each section type is a non-static inner class, so its instance is created through this outer
	 * object and keeps a reference to it. The initializers mean all five sections start non-null.
	 * Each field name repeats its type name, and Java tells them apart by context.
	 */
	public saleReturnShiPei saleReturnShiPei=new saleReturnShiPei();
	/**
	 * The three top-level totals are plain doubles starting at 0.0.
	 */
	public double money_yingjiao;
	public double qiankuan_yingjiao;
	public double expenseMoney_money;
	/**
	 * The sale 实配 and 应配 sections have the same fields: amount, fixed discount, order discount,
	 * paid, advance deduction, total and bank card. This lets the two variants be held side by
	 * side.
	 */
	public saleShiPei saleShiPei=new saleShiPei();
	public saleYingPei saleYingPei=new saleYingPei();
	/**
	 * income holds collected amounts by kind (cash, owed, advance, deduction, card) plus expense
	 * form money.
	 */
	public income income=new income();
	/**
	 * Both return sections lack the order-discount and total fields that the sale sections carry.
	 */
	public saleReturnYingPei saleReturnYingPei=new saleReturnYingPei();
	//退货实配数据
	public class saleReturnShiPei implements Serializable {
		// 退货金额
				public double money_yingshou; 
				// 退货折扣
				public double money_zhekou;
				// 退货实付
				public double money_shifu;
				// 退货预收款抵扣
				public double money_yushoukouchu;
				// 退货银行卡金额
				public double money_bankkou;
	}
	//销售实配数据
		public class saleShiPei implements Serializable {
			// 销售金额
			public double money_yingshou;
			// 销售固定折扣
			public double money_zhekou;
			// 销售订货折扣
			public double money_dinghuozhekou;
			// 销售实付
			public double money_shifu;
			// 销售 预收款 抵扣
			public double money_yushoukouchu;
			// 销售 总金额
			public double money_total;
			// 销售银行卡金额
			public double money_bankkou;
		}
		//销售应配数据
		public class saleYingPei implements Serializable {
			// 销售金额
			public double money_yingshou;
			// 销售固定折扣
			public double money_zhekou;
			// 销售订货折扣
			public double money_dinghuozhekou;
			// 销售实付
			public double money_shifu;
			// 销售 预收款 抵扣
			public double money_yushoukouchu;
			// 销售 总金额
			public double money_total;
			// 销售银行卡金额
			public double money_bankkou;
		}
		//入账数据
			public class income implements Serializable {
		/**
		 * 现金（回款）
		 */
		public double incomeCashMoney;
		/**
		 * 欠款（回款）
		 */
		public double incomeOweMoney;
		/**
		 * 预收款（回款）
		 */
		public double incomeOweMoney4Advance;
		/**
		 * 抵扣款（回款）
		 */
		public double incomeDiscountMoney;
		/**
		 * 刷卡款（回款）
		 */
		public double incomeBankMoney;
		/**
		 * 费用单
		 */
		public double incomeMoney;
	}
		//退货应配数据
				public class saleReturnYingPei implements Serializable {
					// 退货金额
					public double money_yingshou;
					// 退货折扣
					public double money_zhekou;	
					//退货实付
					public double money_shifu;
					// 退货预收款抵扣
					public double money_yushoukouchu;
					// 退货银行卡金额
					public double money_bankkou;
		}
}
