/*
 * Builds a popup with two WheelViews, one listing the next 30 dates starting today and one the
 * strings of the apm_array resource, and reports their combined selection to an OnPickListener.
 * This class is the change listener of both wheels, so every turn of either wheel, and show,
 * produces a new report; the two buttons only close the popup.
 */
package com.jalratix.newprop.liandongTest.widget.pickview;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalratix.newprop.liandongTest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup to pick a day of the next 30 and a half day; reports "yyyy-MM-dd-上午" through
 * OnPickListener.
 */
public class CommonPickView implements OnWheelChangedListener {
    private static final int DAYS = 30;
    private PopupWindow popupWindow;
    private List<String> days = new ArrayList<>();
    private List<String> apms;
    private WheelView day;
    private WheelView apm;
    private OnPickListener onPickListener;

    public CommonPickView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pickview, null);
        Calendar calendar = Calendar.getInstance();
        // The calendar moves one day per item, so the list runs from today through 29 days later,
        // across month and year ends.
        for (int i = 0; i < DAYS; i++) {
            days.add(DateFormat.format("yyyy-MM-dd", calendar).toString());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        apms = Arrays.asList(context.getResources().getStringArray(R.array.apm_array));
        // 18 dp in pixels, set on each wheel as its text size before it draws.
        int textSize = (int) (18 * context.getResources().getDisplayMetrics().density);
        day = (WheelView) view.findViewById(R.id.day);
        day.setAdapter(new SimpleWheelAdapter(days));
        day.TEXT_SIZE = textSize;
        day.addChangingListener(this);
        apm = (WheelView) view.findViewById(R.id.apm);
        apm.setAdapter(new SimpleWheelAdapter(apms));
        apm.TEXT_SIZE = textSize;
        apm.addChangingListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        // Back and commit both only dismiss; the value was already reported as the wheels turned.
        view.findViewById(R.id.back_pick).setOnClickListener(dismiss);
        view.findViewById(R.id.commit_pick).setOnClickListener(dismiss);
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    /**
     * Reports the starting selection right after showing.
     */
    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // onChanged ignores its arguments and reads both wheels, so this reports the starting date
        // and half day.
        onChanged(day, 0, day.getCurrentItem());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (onPickListener != null) {
            // Both wheels are read each time, whichever one changed.
            onPickListener.onPickListener(days.get(day.getCurrentItem()) + "-" + apms.get(apm.getCurrentItem()));
        }
    }
}
