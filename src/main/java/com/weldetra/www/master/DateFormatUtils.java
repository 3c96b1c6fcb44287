package com.weldetra.www.master;

/**
 * The same date helpers under the name some screens import.
 */
public class DateFormatUtils extends com.weldetra.www.master.mvp.utils.DateFormatUtils {
}
