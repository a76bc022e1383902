/*
 * Shows a bottom popup holding one wheel over a list of strings and reports the selected string.
 * The constructor inflates the layout and copies the list, then init sets up the wheel and builds
 * the popup. Each wheel change, and each call to show, sends the current item to the registered
 * OnPickListener. The back and commit buttons only close the popup.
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

public class SinglePickView {
    private Context context;
    private View view;

    private PopupWindow popupWindow;

    private String unit = "";

    private List<String> allList = new ArrayList<>();

    private WheelView wheelView;

    private OnPickListener onPickListener;


    /**
     * A null or empty unit keeps the "" label. init must run after the inflate and before any
     * click, because the button handlers use the popup it creates.
     */
    public SinglePickView(Context context, List<String> list, String unit) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_singlepickview, null, true);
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
     * Reports the current item at once, so a listener set before show gets the starting value even
     * if the wheel is never moved.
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
        // 18 units times density, truncated to whole pixels. For example, density 1.5 gives 27.
        int TEXT_SIZE = (int) (18 * density);

        wheelView = view.findViewById(R.id.wheelView);
        wheelView.setAdapter(new SimpleWheelAdapter(allList));
        wheelView.setCyclic(false);
        wheelView.setLabel(unit);
        // The wheel opens on the first list entry.
        wheelView.setCurrentItem(0);

        OnWheelChangedListener wheelListener_start = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                addOnPickListener();
            }
        };

        wheelView.addChangingListener(wheelListener_start);

        wheelView.TEXT_SIZE = TEXT_SIZE;

        // Full-width popup with content height. It does not close on outside touches, so only the
        // buttons dismiss it.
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

    public int getCurrentItemPosition() {
        return wheelView.getCurrentItem();
    }


    /**
     * Looks up the list entry at the wheel's current index. An empty list throws
     * IndexOutOfBoundsException here.
     */
    private String getValue() {
        StringBuffer value = new StringBuffer();
        value.append(allList.get(wheelView.getCurrentItem()));
        return value.toString();
    }

}
