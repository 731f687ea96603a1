/*
 * Shows a centred year, month and day picker built from three `WheelView`s preset to today, and
 * reports the chosen date when OK is pressed. `initView` fills the wheels and links them. Picking
 * a year rebuilds the month list, limited to months up to the current one for the current year,
 * and picking a month rebuilds the day list from `calDayByYearAndMonth`. `onClick` joins the three
 * selected items with dashes and hands the text to `OnClickListener.onConfirm`. `dismiss` is
 * overridden so that with `autoDismiss` false the dialog never closes through it.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class SignTimeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnClickListener mOnClickListener;
    private String mTitle, time;
    /**
     * When this is false, every call to `dismiss()` on this dialog is ignored, including the one
     * after OK is pressed.
     */
    private boolean mAutoDismiss;
    private WheelView wv_year, wv_month, wv_day;

    /**
     * The title resource id is resolved into text through `context.getString` before the main
     * constructor runs.
     */
    public SignTimeDialog(Context context, int titleId, OnClickListener listener) {
        this(context, context.getString(titleId), listener);
    }

    public SignTimeDialog(Context context, String title, OnClickListener listener) {
        this(context, title, listener, true);
    }

    public SignTimeDialog(Context context, String title, OnClickListener listener,
                          boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mOnClickListener = listener;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    private void initView() {

        // The content view must be set before any of the `findViewById` calls below, or they would
        // find nothing.
        setContentView(R.layout.dialog_performance_detail);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is three quarters of the screen width; for example, a 1080 px wide screen
        // gives 810 px.
        lp.width = wmManager.getDefaultDisplay().getWidth() * 3 / 4;
        window.setAttributes(lp);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // If the current year is Y, the list ends up as Y, Y-1, Y-2, with the newest first.
        String[] years = new String[3];
        years[0] = currentYear + "";

        for (int i = 1; i < years.length; i++) {
            currentYear = currentYear - 1;
            years[i] = currentYear + "";
        }

        final String a_year = Calendar.getInstance().get(Calendar.YEAR) + "";
        int year = 0;
        // This finds where the current year sits in the list, which is index 0 because `years[0]`
        // was filled with it.
        for (int i = 0; i < years.length; i++) {
            if (a_year.equals(years[i])) {
                year = i;
            }
        }

        // `Calendar.MONTH` counts from 0, so 1 is added. Only months up to the current one are
        // offered; in the fifth month the list is "01" to "05", and the preset index becomes 4.
        int cmonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String[] months = new String[cmonth];
        for (int i = 0; i < months.length; i++) {
            // Indexes 0 to 8 stand for values 1 to 9 and get a leading zero, so every entry has
            // two digits and matches the padded text in `a_month`.
            if (i < 9) {
                months[i] = "0" + (i + 1);
            } else {
                months[i] = "" + (i + 1);
            }
        }
        String a_month;
        if (cmonth < 10) {
            a_month = "0" + cmonth;
        } else {
            a_month = cmonth + "";
        }

        int month = 0;
        for (int i = 0; i < months.length; i++) {
            if (a_month.equals(months[i])) {
                month = i;
            }
        }
        // The day list covers the current month's real length, for example "01" to "30" for a
        // 30-day month, and the preset index is the day of month minus 1.
        String[] days = new String[Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            if (i < 9) {
                days[i] = "0" + (i + 1);
            } else {
                days[i] = "" + (i + 1);
            }
        }

        int cday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String a_day;
        if (cday < 10) {
            a_day = "0" + cday;
        } else {
            a_day = cday + "";
        }

        int day = 0;
        for (int i = 0; i < days.length; i++) {
            if (a_day.equals(days[i])) {
                day = i;
            }
        }
        wv_year = findViewById(R.id.wv_year);
        // Each column width is the screen width minus five 20 dp gaps, divided by five. For
        // example, 1080 px at density 3 gives (1080 - 300) / 5 = 156, so the year wheel is 196 px
        // and the month and day wheels 146 px.
        int defaultWidth = ((wmManager.getDefaultDisplay().getWidth() - dip2px(context, 20) * 5)
                / 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                defaultWidth + 40, ViewGroup.LayoutParams.WRAP_CONTENT);

        wv_year.setLayoutParams(layoutParams);
        wv_year.setOffset(1);
        wv_year.setSeletion(year);
        wv_year.setItems(Arrays.asList(years));
        // `wv_month` is only assigned further down, but this callback reads the field when a year
        // is later selected, so it finds the wheel by then.
        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                if (a_year.equals(wv_year.getSeletedItem())) {
                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    String[] months = new String[month];
                    for (int i = 0; i < months.length; i++) {
                        if (i < 9) {
                            months[i] = "0" + (i + 1);
                        } else {
                            months[i] = "" + (i + 1);
                        }
                    }
                    // The wheel's existing item views are cleared and it is scrolled back to the
                    // top before the new list is set, so entries from the previous list don't
                    // remain.
                    wv_month.views.removeAllViews();
                    wv_month.setOffset(1);
                    wv_month.scrollTo(0, 0);
                    wv_month.setItems(Arrays.asList(months));
                } else {

                    String[] months = new String[12];
                    for (int i = 0; i < months.length; i++) {
                        if (i < 9) {
                            months[i] = "0" + (i + 1);
                        } else {
                            months[i] = "" + (i + 1);
                        }
                    }
                    wv_month.views.removeAllViews();
                    wv_month.setOffset(1);
                    wv_month.scrollTo(0, 0);
                    wv_month.setItems(Arrays.asList(months));
                    wv_month.setSeletion(0);
                }
            }
        });

        wv_month = findViewById(R.id.wv_month);
        layoutParams = new LinearLayout.LayoutParams(
                defaultWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        wv_month.setLayoutParams(layoutParams);
        wv_month.setOffset(1);
        wv_month.setSeletion(month);
        wv_month.setItems(Arrays.asList(months));
        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The day count uses the selected year together with the selected month
                // item, and the selection then resets to day 01.
                String year = wv_year.getSeletedItem() + "";
                // `item` is the padded month text such as "02", so a leap year gives 29 and any
                // other year gives 28.
                int num = calDayByYearAndMonth(year + "", item);
                String[] days = new String[num];
                for (int i = 0; i < days.length; i++) {
                    if (i < 9) {
                        days[i] = "0" + (i + 1);
                    } else {
                        days[i] = "" + (i + 1);
                    }
                }
                wv_day.views.removeAllViews();
                wv_day.setOffset(1);
                wv_day.scrollTo(0, 0);
                wv_day.setItems(Arrays.asList(days));
                wv_day.setSeletion(0);
            }
        });

        wv_day = findViewById(R.id.wv_day);
        wv_day.setLayoutParams(new LinearLayout.LayoutParams(
                defaultWidth - 10, ViewGroup.LayoutParams.WRAP_CONTENT));
        wv_day.setOffset(1);
        wv_day.setSeletion(day);
        wv_day.setItems(Arrays.asList(days));
        wv_day.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                System.out.println("111");
            }
        });

        // The unit labels are 20 dp wide and two pixels shorter than a wheel row, which keeps them
        // in line with the wheels.
        LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(
                dip2px(context, 20), wv_year.itemHeight - 2);

        TextView tv_year = findViewById(R.id.tv_year);
        TextView tv_month = findViewById(R.id.tv_month);
        TextView tv_day = findViewById(R.id.tv_day);

        tv_year.setLayoutParams(layoutParamsTv);
        tv_month.setLayoutParams(layoutParamsTv);
        tv_day.setLayoutParams(layoutParamsTv);

        findViewById(R.id.btn_OK).setOnClickListener(this);
    }

    /**
     * This parses "year/month" with the pattern "yyyy/MM" and returns that month's length. If
     * parsing fails, the calendar keeps the current time, so the current month's length is
     * returned instead.
     */
    public int calDayByYearAndMonth(String year, String month) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Calendar a = Calendar.getInstance();
        try {
            a.setTime(sdf.parse(year + "/" + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return a.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The dp value is scaled by the screen density and rounded by adding 0.5 before truncating;
     * for example, 20 dp at density 2.625 gives 52.5 + 0.5 = 53 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_OK) {
            // Because the wheel items are zero padded, the text has the form year-MM-dd, for
            // example Y-03-07.
            time = wv_year.getSeletedItem() + "-" + wv_month.getSeletedItem() + "-" + wv_day.getSeletedItem();
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm(time);
            }
            // This goes through the overridden `dismiss`, so the dialog stays open when
            // `mAutoDismiss` is false.
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }

    /**
     * Inside this class the name `OnClickListener` refers to this nested interface rather than the
     * one inherited from `DialogInterface`.
     */
    public interface OnClickListener {
        void onConfirm(String time);
    }
}
