/*
 * Implements a three-tab filter bar whose tabs each open a popup list for choosing a filter value.
 * Tapping a tab starts a DataLoad task, which refills the three filter lists off the UI thread and
 * then, back on the UI thread, opens the matching popup. Tab 1 uses a two-level DoubleListPopup,
 * driven by the shared indices selected_left, selected_right and pos1. Tabs 2 and 3 share one
 * CustomPopup, told apart by a tag and highlighted via pos2 and pos3. Each final choice updates
 * the tab label and is passed with its tab number to OnFilterClickResult. initView must run before
 * any other method, because it assigns the labels and popups.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.interfaces.OnFilterClickResult;
import com.jalratix.newprop.liandongTest.util.CommonFilterList;
import com.jalratix.newprop.liandongTest.widget.CustomPopup;
import com.jalratix.newprop.liandongTest.widget.DoubleListPopup;

import java.util.ArrayList;
import java.util.List;

public class EstfilterFragment extends BaseFrag implements View.OnClickListener, PopupWindow.OnDismissListener {
    //标记选择的下标
    private int selected_left = 1;
    private int selected_right = -1;
    private CustomPopup popup;
    private DoubleListPopup doubleListPopup;
    private OnFilterClickResult onClickResult;
    private List<TopFilterBean> list1;
    private List<TopFilterBean> list2;
    private List<TopFilterBean> list3;
    private TextView topfilter01, topfilter02, topfilter03;
    /**
     * pos1 is the left entry being browsed in the open double popup, which can differ from
     * selected_left until a right item is tapped. pos2 and pos3 are the rows highlighted when the
     * single popups open.
     */
    private int pos1, pos2, pos3;

    public void setOnClickResult(OnFilterClickResult onClickResult) {
        this.onClickResult = onClickResult;
    }

    /**
     * Only indexes 1 to 3 act. For tab 1, "不限" restores the default pair (1, -1) and any other
     * text sets (0, 1). For tabs 2 and 3, the next popup highlights row 0.
     */
    public void setTopFilterText(int filterIndex, String value) {
        switch (filterIndex) {
            case 1:
                topfilter01.setText(value);
                if ("不限".equals(value)) {
                    selected_left = 1;
                    selected_right = -1;
                } else {
                    selected_left = 0;
                    selected_right = 1;
                }
                break;
            case 2:
                topfilter02.setText(value);
                pos2 = 0;
                break;
            case 3:
                topfilter03.setText(value);
                pos3 = 0;
                break;
            default:
                break;
        }
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.layout_common_topfilter);
    }

    @Override
    protected void initView() {

        topfilter01 = (TextView) view.findViewById(R.id.topfilter01);
        topfilter02 = (TextView) view.findViewById(R.id.topfilter02);
        topfilter03 = (TextView) view.findViewById(R.id.topfilter03);
        topfilter01.setOnClickListener(this);
        topfilter02.setOnClickListener(this);
        topfilter03.setOnClickListener(this);
        // Both popups report dismissal to onDismiss so it can reset the label colours. The single
        // CustomPopup serves tabs 2 and 3, and the tag passed to openPopupWindow tells them apart.
        popup = new CustomPopup(getActivity(), filterItemClick, R.layout.popup_analytical_list_layout);
        popup.setPopDismissListener(this);
        doubleListPopup = new DoubleListPopup(getActivity(), doubleItemClick01, doubleItemClick02);
        doubleListPopup.setPopDismissListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topfilter01:
                // The lists are reloaded on every tap. The tab number passes unchanged through
                // doInBackground so that onPostExecute knows which popup to open.
                new DataLoad().execute(1);

                break;
            case R.id.topfilter02:
                new DataLoad().execute(2);
                break;
            case R.id.topfilter03:
                new DataLoad().execute(3);
                break;
        }
    }


    /**
     * Only tags 2 and 3 open anything. The stored position is applied before opening so that the
     * last choice shows as selected.
     */
    private void openPopup(View v, int tag) {
        switch (tag) {
            case 2:
                topfilter02.setTextColor(getResources().getColor(R.color.commission_color));
                popup.setSelectedItem(pos2);
                popup.openPopupWindow(v, transformList(list2), tag);
                break;
            case 3:
                topfilter03.setTextColor(getResources().getColor(R.color.commission_color));
                popup.setSelectedItem(pos3);
                popup.openPopupWindow(v, transformList(list3), tag);
                break;
            default:
                break;
        }
    }

    /**
     * The right-hand list comes from the sub-list of list1 at selected_left, so with the default
     * of 1, list1 needs at least two entries. pos1 is reset so that a right tap pairs with the
     * left entry shown.
     */
    private void openDoublePopup(View v) {
        topfilter01.setTextColor(getResources().getColor(R.color.commission_color));
        pos1 = selected_left;
        doubleListPopup.setSelectedItem(selected_left, selected_right);
        doubleListPopup.openPopupWindow(v, transformList(list1), transformList(list1.get(selected_left).getList()));
    }

    AdapterView.OnItemClickListener filterItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The parent's tag is parsed as the tab number. Tab 2 reports the chosen bean's value
            // string, while tab 3 reports the bean itself.
            int tag = Integer.parseInt(parent.getTag().toString());
            switch (tag) {
                case 2:
                    pos2 = position;
                    setonClickParam(topfilter02, tag, list2.get(position).getValue());
                    break;
                case 3:
                    pos3 = position;
                    setonClickParam(topfilter03, tag, list3.get(position));
                    break;
            }
            popup.onClick(view);
        }
    };

    AdapterView.OnItemClickListener doubleItemClick01 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Tapping the same left entry keeps the right selection, and tapping another clears
            // it. For example, from (2, 3), tapping left 2 keeps (2, 3), but tapping left 4 gives
            // (4, -1).
            pos1 = position;
            //处理选中项
            if (selected_left == pos1) {
                doubleListPopup.setSelectedItem(position, selected_right);
            } else {
                doubleListPopup.setSelectedItem(position, -1);
                selected_left = position;
                selected_right = -1;
            }
            //刷新右边的列表
            doubleListPopup.refreshListView2(transformList(list1.get(position).getList()));

            // A left entry with a null or empty sub-list has nothing to pick on the right, so it
            // is itself the final tab 1 choice.
            if (list1.get(position).getList() == null || list1.get(position).getList().isEmpty()) {
                setonClickParam(topfilter01, 1, list1.get(position));
                doubleListPopup.onClick(view);
            }


        }
    };
    AdapterView.OnItemClickListener doubleItemClick02 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The right index is paired with pos1, the left entry currently shown, and both are
            // stored. The reported object is the bean from that entry's sub-list.
            selected_right = position;
            selected_left = pos1;
            doubleListPopup.setSelectedItem(selected_left, selected_right);
            //传递选中的值
            setonClickParam(topfilter01, 1, list1.get(selected_left).getList().get(selected_right));
            doubleListPopup.onClick(view);
        }
    };

    /**
     * Each list is created only when null, and is otherwise cleared and refilled in place from
     * CommonFilterList.
     */
    private void initData() {
        if (list1 == null) {
            list1 = new ArrayList<>();
        }

        if (list2 == null) {
            list2 = new ArrayList<>();
        }

        if (list3 == null) {
            list3 = new ArrayList<>();
        }

        list1.clear();
        list1.addAll(CommonFilterList.getList01(getActivity()));

        list2.clear();
        list2.addAll(CommonFilterList.getList02(getActivity()));

        list3.clear();
        list3.addAll(CommonFilterList.getList03());

    }

    /**
     * Maps beans to their display values. A null or empty input gives an empty list, so a left
     * entry without a sub-list shows an empty right list.
     */
    private List<String> transformList(List<TopFilterBean> list) {
        List<String> aList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (TopFilterBean topFilterBean : list) {
                aList.add(topFilterBean.getValue());
            }
        }

        return aList;
    }

    class DataLoad extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... integers) {
            // initData is called repeatedly until all three lists are non-empty.
            do {
                initData();
            }
            while (list1 == null || list1.isEmpty() || list2 == null || list2.isEmpty() || list3 == null || list3.isEmpty());

            return integers[0];
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer) {
                case 1:
                    openDoublePopup(topfilter01);
                    break;
                case 2:
                    openPopup(topfilter02, 2);
                    break;
                case 3:
                    openPopup(topfilter03, 3);
                    break;
            }
        }
    }

    /**
     * Shows a bean's value; for the string "不限" it shows "物业类型" instead, and for anything else
     * String.valueOf. The listener still gets the original object, even when textView is null.
     */
    private void setonClickParam(TextView textView, int tag, Object object) {
        if (textView != null) {
            if (object instanceof TopFilterBean) {
                TopFilterBean topFilterBean = (TopFilterBean) object;
                textView.setText(topFilterBean.getValue());
            } else if ("不限".equals(String.valueOf(object))) {
                textView.setText("物业类型");
            } else {
                textView.setText(String.valueOf(object));
            }
            textView.setTextColor(getResources().getColor(R.color.commission_color));
        }

        if (onClickResult != null) {
            onClickResult.onClickResult(tag, object);
        }

    }

    /**
     * Every dismissal returns all three labels to light_black, undoing the highlight set when a
     * popup opens or a value is chosen.
     */
    @Override
    public void onDismiss() {
        topfilter01.setTextColor(getResources().getColor(R.color.light_black));
        topfilter02.setTextColor(getResources().getColor(R.color.light_black));
        topfilter03.setTextColor(getResources().getColor(R.color.light_black));
    }
}
