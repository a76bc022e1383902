/*
 * Builds a popup with year, month and day wheels and reports the picked date to an OnPickListener
 * on every change and on show. The year wheel lists this year and the next two, the month and day
 * wheels two-digit numbers from 01, and month and day start at today. This class listens to all
 * three wheels; onChanged first brings a day past the month's end back to its last day and reports
 * only then.
 */
package com.jalratix.newprop.liandongTest.widget.pickview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalratix.newprop.liandongTest.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup to pick a date from this year and the next two; reports "yyyy-MM-dd" through
 * OnPickListener.
 */
public class ReleaseActPickView implements OnWheelChangedListener {
    private PopupWindow popupWindow;
    private List<String> years = new ArrayList<>();
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private OnPickListener onPickListener;

    public ReleaseActPickView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_actpickview, null);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            years.add(String.valueOf(today.get(Calendar.YEAR) + i));
        }
        int textSize = (int) (18 * context.getResources().getDisplayMetrics().density);
        year = wheel(view, R.id.year, years, textSize);
        // A month index equals Calendar's zero-based month, so index 0 is "01"; the day wheel
        // always holds 31 items and relies on onChanged to refuse days the month lacks.
        month = wheel(view, R.id.month, numbers(12), textSize);
        day = wheel(view, R.id.day, numbers(31), textSize);
        // These calls already reach onChanged, but no pick listener is set yet, so nothing is
        // reported.
        month.setCurrentItem(today.get(Calendar.MONTH));
        day.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        view.findViewById(R.id.back_pick).setOnClickListener(dismiss);
        view.findViewById(R.id.commit_pick).setOnClickListener(dismiss);
    }

    private WheelView wheel(View view, int id, List<String> items, int textSize) {
        WheelView wheel = (WheelView) view.findViewById(id);
        wheel.setAdapter(new SimpleWheelAdapter(items));
        wheel.TEXT_SIZE = textSize;
        wheel.addChangingListener(this);
        return wheel;
    }

    private static List<String> numbers(int max) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            // Numbers below 10 get a leading zero, e.g. 7 becomes "07".
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    /**
     * Reports the starting selection right after showing.
     */
    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        onChanged(day, 0, day.getCurrentItem());
    }

    /**
     * A day past the end of the month is taken back to its last day.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 of the picked month and year, so getActualMaximum gives that month's length;
        // setting day 1 avoids rolling over from today's day, such as the 31st into a 30-day
        // month.
        calendar.set(Integer.parseInt(years.get(year.getCurrentItem())), month.getCurrentItem(), 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Choosing day 31 (index 30) in a 30-day month gives index 29; setCurrentItem calls
        // onChanged again, which then reports "30", so returning here keeps the invalid day from
        // being reported.
        if (day.getCurrentItem() >= lastDay) {
            day.setCurrentItem(lastDay - 1);
            return;
        }
        if (onPickListener != null) {
            onPickListener.onPickListener(years.get(year.getCurrentItem()) + "-" + month.getAdapter().getItem(month.getCurrentItem())
                    + "-" + day.getAdapter().getItem(day.getCurrentItem()));
        }
    }
}
