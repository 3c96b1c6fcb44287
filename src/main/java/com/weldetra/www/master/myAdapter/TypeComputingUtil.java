/*
 * Rounds a double to two decimals by formatting it and parsing it back.
 */
package com.weldetra.www.master.myAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TypeComputingUtil {

    /**
     * 保留小数点后两位
     */
    public static Double doublegetTwoDecimal(double number) {
        // US symbols keep '.' as the separator so parseDouble works in any locale; 3.14159 becomes
        // 3.14.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(decimalFormat.format(number));
    }

}
