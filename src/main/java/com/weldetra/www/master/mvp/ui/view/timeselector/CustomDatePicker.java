package com.weldetra.www.master.mvp.ui.view.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog of number wheels for year, month and day (and hour and minute with precise time, or
 * only year and month in month mode), limited to the range given at construction. Confirming
 * hands the chosen moment to the Callback as a timestamp.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "yyyy"};

    private final Context context;
    private final Callback callback;
    private final Calendar begin = Calendar.getInstance(), end = Calendar.getInstance(), selected = Calendar.getInstance();
    private boolean cancelable = true, canShowPreciseTime, monthOnly, scrollLoop = true, canShowAnim = true;
    private NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        begin.setTimeInMillis(Math.min(beginTimestamp, endTimestamp));
        end.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        setCanShowPreciseTime(canShowPreciseTime, false);
    }

    /**
     * monthOnly true offers only year and month.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime, boolean monthOnly) {
        this.canShowPreciseTime = canShowPreciseTime && !monthOnly;
        this.monthOnly = monthOnly;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * Opens on the given date text (for example "2019-03-05" or "2019-03-05 08:30"), kept inside
     * the range; unreadable text opens on now.
     */
    public void show(String dateStr) {
        selected.setTimeInMillis(System.currentTimeMillis());
        for (String pattern : PATTERNS) {
            try {
                if (dateStr != null) {
                    selected.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr));
                    break;
                }
            } catch (ParseException ignored) {
            }
        }
        if (!canShowPreciseTime) {
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        LinearLayout wheels = new LinearLayout(context);
        year = wheel(wheels, true);
        month = wheel(wheels, true);
        day = wheel(wheels, !monthOnly);
        hour = wheel(wheels, canShowPreciseTime);
        minute = wheel(wheels, canShowPreciseTime);
        refresh();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) callback.onTimeSelected(selected.getTimeInMillis());
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        if (!canShowAnim && dialog.getWindow() != null) dialog.getWindow().setWindowAnimations(0);
    }

    private NumberPicker wheel(LinearLayout parent, boolean shown) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value < 10 ? "0" + value : String.valueOf(value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                selected.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
                Calendar days = (Calendar) selected.clone();
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), days.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refresh();
            }
        });
        if (shown) parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Keeps the chosen moment inside the range and sets each wheel's limits for the levels above it.
     */
    private void refresh() {
        if (selected.before(begin)) selected.setTimeInMillis(begin.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
        boolean firstYear = selected.get(Calendar.YEAR) == begin.get(Calendar.YEAR);
        boolean lastYear = selected.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        boolean firstMonth = firstYear && selected.get(Calendar.MONTH) == begin.get(Calendar.MONTH);
        boolean lastMonth = lastYear && selected.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        boolean firstDay = firstMonth && selected.get(Calendar.DAY_OF_MONTH) == begin.get(Calendar.DAY_OF_MONTH);
        boolean lastDay = lastMonth && selected.get(Calendar.DAY_OF_MONTH) == end.get(Calendar.DAY_OF_MONTH);
        boolean firstHour = firstDay && selected.get(Calendar.HOUR_OF_DAY) == begin.get(Calendar.HOUR_OF_DAY);
        boolean lastHour = lastDay && selected.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY);
        set(year, begin.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        set(month, firstYear ? begin.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12, selected.get(Calendar.MONTH) + 1);
        set(day, firstMonth ? begin.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        set(hour, firstDay ? begin.get(Calendar.HOUR_OF_DAY) : 0, lastDay ? end.get(Calendar.HOUR_OF_DAY) : 23, selected.get(Calendar.HOUR_OF_DAY));
        set(minute, firstHour ? begin.get(Calendar.MINUTE) : 0, lastHour ? end.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private void set(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(Math.min(min, max));
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(scrollLoop);
    }
}
