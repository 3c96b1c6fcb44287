package com.weldetra.www.master.myView;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A spinner-style date dialog that can pick a whole year (type 1), a month (type 2) or a day
 * (type 3). For years the month and day spinners are hidden, for months the day spinner.
 */
public class myDatePickerDialog extends DatePickerDialog {

    @SuppressWarnings("deprecation")
    public myDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth, int type) {
        super(context, AlertDialog.THEME_HOLO_LIGHT, listener, year, month, dayOfMonth);
        if (type <= 2) hideSpinner("day");
        if (type <= 1) hideSpinner("month");
        setTitle(type == 1 ? "选择年份" : type == 2 ? "选择月份" : "选择日期");
    }

    private void hideSpinner(String name) {
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View spinner = id == 0 ? null : getDatePicker().findViewById(id);
        if (spinner != null) spinner.setVisibility(View.GONE);
    }
}
