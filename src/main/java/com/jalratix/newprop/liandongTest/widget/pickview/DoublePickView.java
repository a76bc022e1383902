/*
 * Shows a bottom popup with two wheels, start and end, that both list the same strings, and
 * reports the chosen pair as "start-end". The constructor inflates the layout and copies the list,
 * then init wires up the wheels and builds the popup. Any wheel change, and each call to show,
 * sends the current pair to the registered OnPickListener. Both buttons only close the popup, so
 * callers get their result through the listener alone.
 */
package com.jalratix.newprop.liandongTest.widget.pickview;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;

import java.util.ArrayList;
import java.util.List;

public class DoublePickView {
    private Context context;
    private View view;

    private PopupWindow popupWindow;

    private String unit = "";

    private List<String> allList = new ArrayList<>();

    private WheelView start;
    private WheelView end;

    private OnPickListener onPickListener;

    /**
     * The list is copied, so later changes to the caller's list do not reach the wheels. A null or
     * empty unit leaves the label as "". The listeners below call popupWindow, which is only
     * created later in init, so init must stay last.
     */
    public DoublePickView(Context context, List<String> list, String unit) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_doublepickview, null, true);
        allList.addAll(list);
        if (!TextUtils.isEmpty(unit)) {
            this.unit = unit;
        }

        TextView back = view.findViewById(R.id.back_pick);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView commit = view.findViewById(R.id.commit_pick);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        init();

    }

    /**
     * Sends the current pair right after showing, so a listener set before this call gets the
     * starting selection without the user scrolling.
     */
    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        addOnPickListener();
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();

        float density = context.getResources().getDisplayMetrics().density;
        // Text size in pixels for 18 units scaled by density, truncated by the cast. For example,
        // density 2.75 gives 49.5 and then 49.
        int TEXT_SIZE = (int) (18 * density);

        start = view.findViewById(R.id.start);
        start.setAdapter(new SimpleWheelAdapter(allList));
        start.setCyclic(false);
        start.setLabel(unit);
        // Both wheels start at index 0, so the first value is list[0]-list[0].
        start.setCurrentItem(0);

        end = view.findViewById(R.id.end);
        end.setAdapter(new SimpleWheelAdapter(allList));
        end.setCyclic(false);
        end.setLabel(unit);
        end.setCurrentItem(0);

        OnWheelChangedListener wheelListener_start = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                addOnPickListener();
            }
        };
        // Each wheel reports the combined value, not only its own item.
        OnWheelChangedListener wheelListener_end = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                addOnPickListener();
            }
        };

        start.addChangingListener(wheelListener_start);
        end.addChangingListener(wheelListener_end);

        start.TEXT_SIZE = TEXT_SIZE;
        end.TEXT_SIZE = TEXT_SIZE;

        // The popup fills the screen width and is only as tall as its content. The last true makes
        // it focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    private void addOnPickListener() {
        if (onPickListener != null) {
            onPickListener.onPickListener(getValue());
        }
    }

    public int getStartCurrentItem() {
        return start.getCurrentItem();
    }

    public int getEndCurrentItem() {
        return end.getCurrentItem();
    }

    /**
     * Reads the string at the wheel's index, so an empty list makes this throw
     * IndexOutOfBoundsException.
     */
    public String getStart() {
        return allList.get(getStartCurrentItem());
    }

    public String getEnd() {
        return allList.get(getEndCurrentItem());
    }

    /**
     * Joins start and end with "-", as they are. For example, the list [a, b, c] with start 0 and
     * end 2 gives "a-c". Nothing checks that start comes before end.
     */
    private String getValue() {
        StringBuffer value = new StringBuffer();
        value.append(getStart());
        value.append("-");
        value.append(getEnd());
        return value.toString();
    }

}
