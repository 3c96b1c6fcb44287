/*
 * Formats numbers as text in four ways. It produces currency with at most two decimals, plain
 * two-decimal strings, whole-number percentages, and byte counts scaled to B, KB, MB or GB. The
 * methods are static and independent, and the private constructor prevents instances.
 */
package com.weldetra.www.master.mvp.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {
    private NumberFormatUtils() {

    }

    /**
     * 处理double类型数字，四舍五入保留两位小数
     */
    public static String formatDigits(double db) {
        //获取实例对象
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        //设置保留两位小数
        nf.setMaximumFractionDigits(2);
        // Symbol and separators come from the default locale; NumberFormat rounds half-even, so
        // 3.456 becomes 3.46.
        return nf.format(db);
    }


    /**
     * 处理String类型数字，四舍五入保留两位小数
     */
    public static String formatDigits(String db) {
        // A non-numeric string throws NumberFormatException, and null throws NullPointerException.
        double dbL = Double.valueOf(db);
        //获取实例对象
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        //设置保留两位小数
        nf.setMaximumFractionDigits(2);
        return nf.format(dbL);
    }

    /**
     * 处理double类型数字，取两位小数
     */
    public static String format(double db) {
        // The default locale is used, so the decimal separator may be a comma.
        return String.format("%.2f", db).toString();
    }

    /**
     * 获取百分比
     *
     * @param m         11
     * @param n         153
     * @param isPercent true
     * @return 7%
     */
    public static String getBFB(int m, int n, boolean isPercent) {
        // A zero in either argument avoids dividing by zero and returns "0" without "%", even when
        // isPercent is true.
        if (m == 0 || n == 0) {
            return "0";
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后0位
        numberFormat.setMaximumFractionDigits(0);
        // Example: 11 / 153 * 100 = 7.19…, formatted with zero fraction digits as "7", then "%" is
        // appended.
        String result = numberFormat.format((float) m / (float) n * 100);
        if (isPercent) {
            result += "%";
        }

        return result;
    }

    public static String bytes2M(Double d) {
        // longValue drops the fraction; a null d throws NullPointerException when unboxed.
        long num = new Double(d).longValue();
        StringBuffer sb = new StringBuffer();
        // The pattern gives one decimal place, so 1536 bytes gives 1536 / 1024 = 1.5, shown as
        // "1.5KB".
        DecimalFormat df = new DecimalFormat("###.0");
        double b = 1024;
        if (num >= (b * b * b)) {
            double db = num;
            db = db / (b * b * b);
            sb.append(df.format(db));
            sb.append("GB");
        } else if (num >= (b * b)) {
            double db = num;
            db = db / (b * b);
            sb.append(df.format(db));
            sb.append("MB");
        } else if (num >= b) {
            double db = num;
            db = db / b;
            sb.append(df.format(db));
            sb.append("KB");
        } else if (num < b) {
            // Zero and negative counts both print as "0B".
            if (num <= 0) {
                sb.append("0B");
            } else {
                sb.append((int) num);
                sb.append("B");
            }
        }
        return sb.toString();
    }

    /**
     * 字节转换KB
     *
     * @param size 字节
     * @return 返回KB值
     */
    public static double bytes2kb(long size) {
        return size / 1024.00;
    }
}
