/*
 * Month calendar widget with a header row and a grid. The header has previous and next arrows
 * around a year and month title. setCalenderData rebuilds the grid for the shown month from a list
 * of day entries. Only days with an entry are styled and clickable; tapping one restyles the old
 * and new selection and reports that entry to the listener. Changing month clears the grid and the
 * selection, then reports the new year and month. The grid stays empty until setCalenderData is
 * called again.
 */
package com.galnovik.mvparm.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.mvparm.http.httpbean.DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean;

import java.util.Calendar;
import java.util.List;

public class HomePageCalender extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView title;
    private final LinearLayout grid;
    /**
     * year and month describe the shown month, with month in 1 to 12 because Calendar.MONTH is
     * 0-based. selectedDay is a day of that month, or 0 for none; it survives grid rebuilds so the
     * highlight can be restored.
     */
    private int year, month, selectedDay;
    private TextView selectedView;
    private OnCalenderChangerListener listener;

    public interface OnCalenderChangerListener {
        void onSelectedDay(TodayTaskCalendarBean bean);

        void onMonthChange(int year, int month);
    }

    public HomePageCalender(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        LinearLayout header = new LinearLayout(context);
        header.addView(cell("<"));
        title = cell("");
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(cell(">"));
        // Children 0 and 2 are the arrows added above, so reordering the header children would
        // rewire these clicks.
        header.getChildAt(0).setOnClickListener(v -> changeMonth(-1));
        header.getChildAt(2).setOnClickListener(v -> changeMonth(1));
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        title.setText(year + "年" + month + "月");
    }

    public int getCurrentSelectYear() { return year; }

    public int getCurrentSelectMonth() { return month; }

    public void setOnCalenderChangerListener(OnCalenderChangerListener listener) {
        this.listener = listener;
    }

    private void changeMonth(int step) {
        month += step;
        // Wraps across years: stepping back from January gives December of the previous year.
        if (month < 1) { month = 12; year--; }
        if (month > 12) { month = 1; year++; }
        title.setText(year + "年" + month + "月");
        grid.removeAllViews();
        // Clearing the selection keeps the next rebuild from highlighting the same day number in
        // the new month.
        selectedDay = 0;
        selectedView = null;
        if (listener != null) listener.onMonthChange(year, month);
    }

    public void setCalenderData(List<TodayTaskCalendarBean> list) {
        grid.removeAllViews();
        selectedView = null;
        // The first row holds the weekday headers, starting with Sunday to match DAY_OF_WEEK minus
        // 1.
        LinearLayout row = row();
        for (String w : WEEK) row.addView(cell(w));
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // first is the number of blank cells before day 1. A month starting on Wednesday has
        // DAY_OF_WEEK 4, so first is 3. days is the month's length.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Indexed by day number, with slot 0 unused. A later entry with the same day replaces an
        // earlier one, and a null list throws.
        TodayTaskCalendarBean[] beans = new TodayTaskCalendarBean[days + 1];
        for (TodayTaskCalendarBean b : list) if (b.getDayNumber() >= 1 && b.getDayNumber() <= days) beans[b.getDayNumber()] = b;
        // Continues until every day is placed and the last row holds a full 7 cells. For example,
        // first 3 and 30 days gives 33 cells, padded to 35 cells in five rows.
        for (int i = 0; i < first + days || i % 7 != 0; i++) {
            // At i 0 this starts the first date row, leaving the weekday row untouched above it.
            if (i % 7 == 0) row = row();
            int day = i - first + 1;
            TextView tv = cell(day >= 1 && day <= days ? String.valueOf(day) : "");
            row.addView(tv);
            // Blank padding cells have empty text, so the check stops before beans[day], where day
            // would be out of range. Days without an entry stay plain and unclickable.
            if (tv.length() == 0 || beans[day] == null) continue;
            TodayTaskCalendarBean bean = beans[day];
            // style reads the entry back from the tag, so the tag must be set before any call to
            // style.
            tv.setTag(bean);
            // Restores the highlight of a day selected before the rebuild and reports it to the
            // listener again.
            style(tv, day == selectedDay);
            if (day == selectedDay) {
                selectedView = tv;
                if (listener != null) listener.onSelectedDay(bean);
            }
            // The click stores the entry's day number in selectedDay, so the selection survives
            // the next setCalenderData call.
            tv.setOnClickListener(v -> {
                if (selectedView != null) style(selectedView, false);
                selectedView = (TextView) v;
                selectedDay = bean.getDayNumber();
                style(selectedView, true);
                if (listener != null) listener.onSelectedDay(bean);
            });
        }
    }

    private void style(TextView tv, boolean selected) {
        TodayTaskCalendarBean b = (TodayTaskCalendarBean) tv.getTag();
        // Priority is selected blue, then today amber, then done light green, otherwise
        // transparent.
        int bg = selected ? 0xFF3F8CFF : b.isCurrentToDay() ? 0xFFFFC002 : b.getTodayTask_IsDone() == 1 ? 0xFFDFF5E1 : Color.TRANSPARENT;
        tv.setBackgroundColor(bg);
        tv.setTextColor(selected || b.isCurrentToDay() ? Color.WHITE : 0xFF333333);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        // Each row is appended to the grid as it is created, so rows appear in creation order.
        grid.addView(row);
        return row;
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        // Zero width with weight 1 splits a row equally among its cells; the header title
        // overrides this with weight 5.
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }
}
