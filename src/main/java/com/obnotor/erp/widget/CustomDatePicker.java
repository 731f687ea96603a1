package com.obnotor.erp.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Lets the user pick a day between a first and a last one; the pick is handed to the callback
 * as epoch milliseconds. Scroll looping and animation belong to the wheels of other pickers:
 * the system picker used here keeps its own.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context context;
    private final Callback callback;
    private final long begin;
    private final long end;
    private boolean cancelable = true;
    private boolean preciseTime = true;
    private DatePickerDialog dialog;

    public CustomDatePicker(Context context, Callback callback, long begin, long end) {
        this.context = context;
        this.callback = callback;
        this.begin = begin;
        this.end = end;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean preciseTime) {
        this.preciseTime = preciseTime;
    }

    public void setScrollLoop(boolean loop) {
    }

    public void setCanShowAnim(boolean anim) {
    }

    /** Opens on the given day (the picker's text form), or on the last day if it is not one. */
    public void show(String date) {
        Calendar shown = Calendar.getInstance();
        long time = DateFormatUtils.str2Long(date, preciseTime);
        shown.setTimeInMillis(time == 0 ? end : time);
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, day);
                callback.onTimeSelected(picked.getTimeInMillis());
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(begin);
        dialog.getDatePicker().setMaxDate(end);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
