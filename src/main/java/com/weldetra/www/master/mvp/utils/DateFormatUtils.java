package com.weldetra.www.master.mvp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the date pickers and list filters: days "yyyy-MM-dd", with time
 * "yyyy-MM-dd HH:mm", months "yyyy-MM". Weeks run Monday to Sunday.
 */
public class DateFormatUtils {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HM = "yyyy-MM-dd HH:mm";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    private static final String YM = "yyyy-MM";

    private static SimpleDateFormat f(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String long2Str(long time, boolean withTime) {
        return f(withTime ? YMD_HM : YMD).format(new Date(time));
    }

    public static String long2Str(long time, String pattern) {
        return f(pattern).format(new Date(time));
    }

    public static String long2StrYear(long time) {
        return f("yyyy").format(new Date(time));
    }

    /** -1 when the text cannot be read. */
    public static long str2Long(String date, boolean withTime) {
        try {
            return f(withTime ? YMD_HM : YMD).parse(date).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds, -1 when it cannot be read. */
    public static long str2Long(String date) {
        try {
            return f(YMD_HMS).parse(date).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** A day "yyyy-MM-dd" (any time after it is ignored); null when it cannot be read. */
    public static Date parseDate(String date) {
        try {
            return f(YMD).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        return f(YMD).format(date);
    }

    public static String formatMonth(Date date) {
        return f(YM).format(date);
    }

    private static Calendar cal(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static Date getFirstDateOfMonth(Date date) {
        Calendar c = cal(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastDateOfMonth(Date date) {
        Calendar c = cal(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /** Thirty days before now. */
    public static Date get30B() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        return c.getTime();
    }

    private static String add(String date, String pattern, int field, int amount) {
        try {
            Calendar c = cal(f(pattern).parse(date));
            c.add(field, amount);
            return f(pattern).format(c.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    public static String getLastMonth(String month) {
        return add(month, YM, Calendar.MONTH, -1);
    }

    public static String getNextMonth(String month) {
        return add(month, YM, Calendar.MONTH, 1);
    }

    public static String getSpecifiedDayBefore(String day) {
        return add(day, YMD, Calendar.DATE, -1);
    }

    public static String getSpecifiedDayAfter(String day) {
        return add(day, YMD, Calendar.DATE, 1);
    }

    /** True when the range is in order: begin not after end (days "yyyy-MM-dd"). */
    public static boolean compareNowTime(String begin, String end) {
        Date b = parseDate(begin);
        Date e = parseDate(end);
        return b == null || e == null || !b.after(e);
    }

    /** The Monday of the week of day, moved by weeks. */
    private static Date monday(String day, int weeks) {
        Date d = parseDate(day);
        Calendar c = cal(d == null ? new Date() : d);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, dow == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dow);
        c.add(Calendar.DATE, weeks * 7);
        return c.getTime();
    }

    private static Date sunday(String day, int weeks) {
        Calendar c = cal(monday(day, weeks));
        c.add(Calendar.DATE, 6);
        return c.getTime();
    }

    public static Date getThisWeekMonday(String day) {
        return monday(day, 0);
    }

    public static Date getThisWeekSunday(String day) {
        return sunday(day, 0);
    }

    public static Date getNextWeekMonday(String day) {
        return monday(day, 1);
    }

    public static Date getNextWeekSunday(String day) {
        return sunday(day, 1);
    }

    public static Date geLastWeekMonday(String day) {
        return monday(day, -1);
    }

    public static Date geLastWeekSunday(String day) {
        return sunday(day, -1);
    }

    /** Reformats a date-time text; the text itself when it cannot be read. */
    private static String part(String time, String pattern) {
        for (String p : new String[]{YMD_HMS, YMD_HM, YMD}) {
            try {
                return f(pattern).format(f(p).parse(time));
            } catch (Exception e) {
            }
        }
        return time;
    }

    public static String getHHmm(String time) {
        return part(time, "HH:mm");
    }

    public static String getHHmmss(String time) {
        return part(time, "HH:mm:ss");
    }

    public static String getMMDD(String time) {
        return part(time, "MM-dd");
    }

    public static String getYYYYMMDD(String time) {
        return part(time, YMD);
    }
}
