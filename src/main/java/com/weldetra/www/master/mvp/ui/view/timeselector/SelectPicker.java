package com.weldetra.www.master.mvp.ui.view.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A dialog with one wheel over a list of texts; confirming hands the chosen text to the Callback.
 */
public class SelectPicker {

    public interface Callback {
        void onStrSelected(String text);
    }

    private final Context context;
    private final Callback callback;
    private final List<String> items;
    private boolean cancelable = true, scrollLoop = true;

    public SelectPicker(Context context, Callback callback, List<String> items) {
        this.context = context;
        this.callback = callback;
        this.items = items;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    /**
     * Opens on the entry equal to selected (the first one if none is).
     */
    public void show(String selected, boolean canShowAnim) {
        if (items == null || items.isEmpty()) return;
        final NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setValue(Math.max(0, items.indexOf(selected)));
        picker.setWrapSelectorWheel(scrollLoop);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) callback.onStrSelected(items.get(picker.getValue()));
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        if (!canShowAnim && dialog.getWindow() != null) dialog.getWindow().setWindowAnimations(0);
    }
}
