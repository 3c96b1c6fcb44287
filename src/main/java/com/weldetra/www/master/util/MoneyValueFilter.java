/*
 * Filters amount input in two stages: DigitsKeyListener first keeps only unsigned digits and a
 * point, then the checks below apply in order. A lone leading point becomes "0.", and a field
 * holding just "0" accepts only a point. Digits after the point are capped at the count set
 * through setDigits, 2 by default.
 */
package com.weldetra.www.master.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 因为android默认的数字输入法没有"."符号,但是很多时候很多地方需要输入"."符号
 * 所以这里想自定义数字输入法,让其能够显示点符号,但是这么做发现太麻烦了,(需要自己定义好多东西),所以发现聪明的人已经想到了这个办法
 * 但是虽然可以输入点符号了,但是至少没有限制输入点符号，只能输入一次，所以很多时候我们需要点符号两边限制输入的位数
 * 所以这里针对以上问题建立一个过滤器MoneyValueFilter
 * 主要实现
 * 1.不能输入两个点或者是多个点
 * 2.默认输入两位小数点
 * 3.及时你setDigits()设置为0 你也可以输入小数点
 */
public class MoneyValueFilter extends DigitsKeyListener {

	private static final String TAG = "MoneyValueFilter";

	public MoneyValueFilter() {
		super(false, true);
	}

	private int digits = 2;// 小数的位数

	//点后数字
	public MoneyValueFilter setDigits(int d) {
		digits = d;
		return this;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// A non-null result from DigitsKeyListener replaces the source range, so the later checks
		// see only accepted characters.
		CharSequence out = super.filter(source, start, end, dest, dstart, dend);

		// 如果用DigitsKeyListener，则要加上这段
		if (out != null) {
			source = out;
			start = 0;
			end = out.length();
		}

		// 删除等特殊字符，直接返回
		if (end - start == 0) {
			return source;
		}
		//第一个字符是 点 那么直接设置为0.
		if (source.toString().equals(".") && dstart == 0) {
			return "0.";
		}
		
		//第一个数字直接是0 直接设置为空串
		if (!source.toString().equals(".") && dest.toString().equals("0")) {
			return "";
		}
		

		int dlen = dest.length();

		// 光标前已有小数点时，限制小数位数
		for (int i = 0; i < dstart; i++) {
			if (dest.charAt(i) == '.') {
				// This counts every character after the existing point, wherever the cursor sits.
				// With digits 2 and dest "12.5", typing "3" gives 4-3+1 = 2, which is allowed;
				// with "12.53", one more digit gives 3, which is rejected.
				return dlen-(i+1) + end - start <= digits ? new SpannableStringBuilder(source, start, end) : "";// 保持不变
			}
		}

		for (int i = start; i < end; ++i) {
			if (source.charAt(i) == '.') {//点后面的数字不能超过digits
				// This counts the dest characters after the replaced range plus the source
				// characters after the typed point. With dest "12345" and digits 2, a point typed
				// at index 3 leaves 2 digits and is kept; at index 2 it leaves 3 and is rejected.
				if ((dlen-dend) + (end-(i+1)) > digits) {
					return "";
				} else {
					break;// 存在小数点
				}
			}
		}

		// 其余情况原样返回
		return new SpannableStringBuilder(source, start, end);

	}

}
