/*
 * Lets the user pick a year, month and day on three WheelView columns that start on today's date,
 * and reports the choice as a dash-joined string through the nested OnClickListener. initView
 * builds the year, month and day arrays from Calendar, sizes the wheels from the screen width and
 * wires the listeners. Changing the year rebuilds the month wheel, and changing the month rebuilds
 * the day wheel using calDayByYearAndMonth. Those listeners read the wv_month and wv_day fields,
 * which initView assigns further down, after the year listener is attached. OK is the only button
 * wired; its handler builds the string, then calls the overridden dismiss.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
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

public class PerformanceDetailDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String mTitle;
    private PerformanceDetailDialog.OnClickListener mOnClickListener;
    private boolean mAutoDismiss = true;
    /**
     * Holds the string built on the last OK tap; each tap overwrites it.
     */
    private String time;
    private WheelView wv_year, wv_month,wv_day;
    public PerformanceDetailDialog(Context context, int titleRes, PerformanceDetailDialog.OnClickListener listener) {
        this(context, context.getString(titleRes), listener);
    }

    public PerformanceDetailDialog(Context context, String title, PerformanceDetailDialog.OnClickListener listener) {
        this(context, title, listener, true);
    }

    public PerformanceDetailDialog(Context context, String title,
                                   PerformanceDetailDialog.OnClickListener listener, boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mOnClickListener = listener;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_performance_detail);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Three quarters of the display width: for example, 1080 px gives 810 px.
        lp.width = screenWidth * 3 / 4;
        window.setAttributes(lp);


        // the current year and the two before it
        int yearSize=3;
        String [] yearArr=new String[yearSize];
        // Index 0 holds the current year and later indices count down, so the newest year is
        // listed first.
        yearArr[0]=Calendar.getInstance().get(Calendar.YEAR)+"";
        int currentYear=Calendar.getInstance().get(Calendar.YEAR);
        for (int i=1;i<yearArr.length;i++){
            yearArr[i]=(currentYear-i)+"";
        }
        final String a_year=Calendar.getInstance().get(Calendar.YEAR)+"";
        // The current year is placed at index 0, so this search always leaves a_y at 0.
        int a_y=0;
        for(int i=0;i<yearArr.length;i++){
            if(a_year.equals(yearArr[i])){
                a_y=i;
            }
        }
        // Calendar.MONTH is zero-based, so adding 1 gives the number of months up to and including
        // the current one.
        int monthSize= Calendar.getInstance().get(Calendar.MONTH)+1;
        String [] months=new String[monthSize];
        for (int i=0;i<months.length;i++){
            // Values 1 to 9 are zero-padded so every entry has two digits, matching the MM pattern
            // that calDayByYearAndMonth parses.
            if(i<9) {
                months[i] ="0" +(i+1);
            }else{
                months[i] ="" +(i+1);
            }
        }
        String afterFormatter = "";
        if(monthSize<10)
            afterFormatter = "0" + monthSize;
        else
            afterFormatter = "" + monthSize;
        // The padded current month is the last entry, so a_m ends at monthSize - 1. In month 3 the
        // list is 01, 02, 03 and a_m is 2.
        int a_m=0;
        for(int i=0;i<months.length;i++){
            if(afterFormatter.equals(months[i])){
                a_m=i;
            }
        }
        // The list has as many days as the current month, so l_day lands on today.
        int daySize=Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        String [] days=new String[daySize];
        for (int i=0;i<days.length;i++){
            if(i<9) {
                days[i] ="0" +(i+1);
            }else{
                days[i] ="" +(i+1);
            }
        }
        String a_day = "";
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if(currentDay<10&&currentDay>0)
            a_day = "0" + currentDay;
        else
            a_day = "" + currentDay;
        // Today as day 7 is padded to 07, which matches index 6.
        int l_day=0;
        for(int i=0;i<days.length;i++){
            if(a_day.equals(days[i])){
                l_day=i;
            }
        }

        wv_year = (WheelView) findViewById(R.id.wv_year);
        // Splits the display into five columns after reserving five 20 dp gaps. At 1080 px and
        // density 3.0, dip2px gives 60, so (1080 - 60 * 5) / 5 = 156 px. The year wheel then gets
        // 196 px, and the month and day wheels get 146 px each.
        int freeWith=(windowManager.getDefaultDisplay().getWidth()- dip2px(context, 20) * 5)/5;
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(freeWith+40, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_year.setLayoutParams(linearParams1);
        wv_year.setOffset(1);
        wv_year.setSeletion(a_y);
        wv_year.setItems(Arrays.asList(yearArr));
        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            super.onSelected(selectedIndex, item);
                // When the chosen year is the current one, the month wheel lists only the months
                // up to now; any other year gets all twelve.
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
                    // The wheel's row container is cleared and scrolled to the top before
                    // setItems, so the month list is rebuilt from its first entry.
                    wv_month.views.removeAllViews();
                    wv_month.setOffset(1);
                    wv_month.scrollTo(0, 0);
                    wv_month.setItems(Arrays.asList(months));
                } else {
                    int month = 12;
                    String[] months = new String[month];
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
                    // Only this branch resets the month selection to index 0 after the rebuild.
                    wv_month.setSeletion(0);
                }
            }
        });

        wv_month = (WheelView) findViewById(R.id.wv_month);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(freeWith-10, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_month.setLayoutParams(linearParams2);
        wv_month.setOffset(1);
        wv_month.setSeletion(a_m);
        wv_month.setItems(Arrays.asList(months));
        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The day count depends on the selected year as well as the month, so 02 gets 29
                // rows in a leap year and 28 otherwise.
                String year = "" + wv_year.getSeletedItem();
                int day = calDayByYearAndMonth("" + year, item);
                String[] days = new String[day];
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
                // Any month change returns the day wheel to its first day.
                wv_day.setSeletion(0);
            }
        });


        wv_day = (WheelView) findViewById(R.id.wv_day);
        LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(freeWith-10, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_day.setLayoutParams(linearParams3);
        wv_day.setOffset(1);
        wv_day.setSeletion(l_day);
        wv_day.setItems(Arrays.asList(days));
        wv_day.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                System.out.println("111");
            }
        });

        // The three unit labels share one params object: 20 dp wide and two pixels shorter than a
        // year-wheel row.
        LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(dip2px(context, 20), wv_year.itemHeight-2);
        TextView tv_year = (TextView) findViewById(R.id.tv_year);
        TextView tv_month = (TextView) findViewById(R.id.tv_month);
        TextView tv_day = (TextView) findViewById(R.id.tv_day);
        tv_year.setLayoutParams(linearParams4);
        tv_month.setLayoutParams(linearParams4);
        tv_day.setLayoutParams(linearParams4);
        findViewById(R.id.btn_OK).setOnClickListener(this);
    }
    /**
     * Joins year and month with a slash, parses the result with the yyyy/MM pattern and returns
     * that month's day count; for example, month 04 gives 30. If parsing fails, the stack trace is
     * printed and the calendar keeps the current time, so the result is the day count of the
     * current month.
     */
    public int calDayByYearAndMonth(String year, String month) {
        String data = year + "/" + month;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(data));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);//返回当月的天数
    }
    /**
     * Rounds half up: 20 dp at density 1.5 gives 30.5, truncated to 30.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_OK:
                // Each part is taken as shown on its wheel, so the month and day keep their
                // leading zero: month 3, day 7 ends in -03-07.
                time=wv_year.getSeletedItem()+"-"+wv_month.getSeletedItem()+"-"+wv_day.getSeletedItem();
                    if (mOnClickListener != null)
                        mOnClickListener.onConfirm(time);
                    // Dismiss runs whether or not a listener is set, and the flag decides whether
                    // the window actually closes.
                    dismiss();
                break;

            default:
                break;
        }
    }



    public interface OnClickListener {
        void onConfirm(String time);
    }

    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
