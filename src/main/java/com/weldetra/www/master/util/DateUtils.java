package com.weldetra.www.master.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stepping the dates shown by the report screens: days as "yyyy-MM-dd", months as "yyyy-MM".
 */
public class DateUtils {

    private static String add(String date, String pattern, int field, int amount) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(date));
        } catch (ParseException e) {
            return date;
        }
        c.add(field, amount);
        return f.format(c.getTime());
    }

    public static String getSpecifiedDayBefore(String day) {
        return add(day, "yyyy-MM-dd", Calendar.DATE, -1);
    }

    public static String getSpecifiedDayAfter(String day) {
        return add(day, "yyyy-MM-dd", Calendar.DATE, 1);
    }

    public static String getSpecifiedMonthBefore(String month) {
        return add(month, "yyyy-MM", Calendar.MONTH, -1);
    }

    public static String getSpecifiedMonthAfter(String month) {
        return add(month, "yyyy-MM", Calendar.MONTH, 1);
    }

    /** The same day a month earlier, "yyyy-MM-dd". */
    public static String getSpecifiedMonthBeforeToDay(String day) {
        return add(day, "yyyy-MM-dd", Calendar.MONTH, -1);
    }

    /** Number of days of the month (1-12) of the year. */
    public static int getCurrentMonthLastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
