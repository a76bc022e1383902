/*
 * Puts three tappable filter headers at the top of a screen and opens a list popup for each,
 * reporting each pick to a registered OnFilterClickResult. Each header tap starts a background
 * DataLoad that refills list1, list2 and list3, then opens a popup on the UI thread. Header 1
 * opens a two-level DoubleListPopup: a left list and the sublist of one left row. Headers 2 and 3
 * share one CustomPopup. A pick sets the header text and colour and reports the tag (1 to 3) with
 * the chosen value, while the pos and selected fields carry the highlighted rows from one opening
 * to the next.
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

public class ActfilterFragment extends BaseFrag implements View.OnClickListener, PopupWindow.OnDismissListener {
    private CustomPopup popup;
    private TextView topfilter01, topfilter02, topfilter03;
    private List<TopFilterBean> list1;
    private List<TopFilterBean> list2;
    private List<TopFilterBean> list3;
    private OnFilterClickResult onClickResult;
    /**
     * pos2 and pos3 hold the highlighted row of the single-list popup for headers 2 and 3; pos1 is
     * the left row whose sublist is on screen, which can differ from selected_left until a row is
     * committed.
     */
    private int pos2, pos3;
    private int pos1;
    private DoubleListPopup doubleListPopup;
    /**
     * The committed double-list selection starts at left row 1 with -1 meaning no right row, so
     * list1 needs at least two entries when header 1 is first opened.
     */
    private int selected_left = 1;
    private int selected_right = -1;

    public void setOnClickResult(OnFilterClickResult onClickResult) {
        this.onClickResult = onClickResult;
    }

    /**
     * Lets the host set a header's text from outside; for tag 1 the literal resets the selection
     * to left row 1 with no right row, and any other text selects left row 0 and right row 1. Tags
     * 2 and 3 reset their highlight to row 0; other tags do nothing.
     */
    public void setTopFilterText(int tag, String result) {
        switch (tag) {
            case 1:
                topfilter01.setText(result);
                if ("不限".equals(result)) {
                    selected_left = 1;
                    selected_right = -1;
                } else {
                    selected_left = 0;
                    selected_right = 1;
                }
                break;
            case 2:
                topfilter02.setText(result);
                pos2 = 0;
                break;
            case 3:
                topfilter03.setText(result);
                pos3 = 0;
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
        // One listener serves both header 2 and header 3; it tells them apart by parsing the
        // clicked list's tag as an integer.
        popup = new CustomPopup(getActivity(), filterItemClick, R.layout.popup_analytical_list_layout);
        popup.setPopDismissListener(this);
        doubleListPopup = new DoubleListPopup(getActivity(), doubleItemClick01, doubleItemClick02);
        doubleListPopup.setPopDismissListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topfilter01:
                // A new task per tap reloads the lists before every opening, and the popup is
                // opened only from onPostExecute, so positions always index freshly loaded lists.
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

    private void openPopup(View v, int tag) {
        switch (tag) {
            case 2:
                topfilter02.setTextColor(getResources().getColor(R.color.commission_color));
                // Restoring the stored row before opening keeps the last pick highlighted.
                popup.setSelectedItem(pos2);
                popup.openPopupWindow(v, transformList(list2), tag);
                break;
            case 3:
                topfilter03.setTextColor(getResources().getColor(R.color.commission_color));
                popup.setSelectedItem(pos3);
                popup.openPopupWindow(v, transformList(list3), tag);
                break;
        }
    }

    private void openDoublePopup(View v) {
        topfilter01.setTextColor(getResources().getColor(R.color.commission_color));
        doubleListPopup.setSelectedItem(selected_left, selected_right);
        // Syncing pos1 here lets a right-row tap made before any left tap resolve against the
        // sublist that is actually shown.
        pos1 = selected_left;
        doubleListPopup.openPopupWindow(v, transformList(list1), transformList(list1.get(selected_left).getList()));
    }

    AdapterView.OnItemClickListener filterItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag comes back as an object and is parsed, so a non-numeric tag would throw
            // here.
            int tag = Integer.parseInt(parent.getTag().toString());
            switch (tag) {
                case 2:
                    pos2 = position;
                    // Header 2 reports the bean's value string while header 3 reports the bean
                    // itself, so OnFilterClickResult receives different types for the two tags.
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
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            pos1 = position;
            // Tapping the committed left row again keeps its right highlight. Tapping another row
            // commits it at once and clears the right pick; for example, with 1/2 committed,
            // tapping left row 0 gives highlight (0, -1) and selected 0/-1.
            if (selected_left == pos1) {
                doubleListPopup.setSelectedItem(position, selected_right);
            } else {
                doubleListPopup.setSelectedItem(position, -1);
                selected_left = position;
                selected_right = -1;
            }
            doubleListPopup.refreshListView2(transformList(list1.get(position).getList()));
            // A left row without a sublist is itself a final choice, so it is reported with tag 1
            // and the popup gets the tap.
            if (list1.get(position).getList() == null || list1.get(position).getList().isEmpty()) {
                setonClickParam(topfilter01, 1, list1.get(position));
                doubleListPopup.onClick(view);
            }
        }
    };

    AdapterView.OnItemClickListener doubleItemClick02 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selected_right = position;
            // pos1 is set when the popup opens and by each left tap, so a right tap resolves
            // against the left row whose sublist is shown.
            selected_left = pos1;
            doubleListPopup.setSelectedItem(selected_left, selected_right);
            // The reported result is the sub-bean at the committed left and right positions.
            setonClickParam(topfilter01, 1, list1.get(selected_left).getList().get(selected_right));
            doubleListPopup.onClick(view);
        }
    };


    /**
     * Lists are created on first use and then cleared before each refill, so repeated loads
     * replace the entries and never duplicate them; it runs on the DataLoad worker thread.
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
        list3.addAll(CommonFilterList.getList03ForAct());
    }

    /**
     * Maps beans to their display values; a null or empty input gives an empty list, which is how
     * a left row without a sublist shows an empty right list.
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

    /**
     * A bean shows its value; any other object shows String.valueOf, except that the literal is
     * replaced by a fixed header label. The listener still receives the original result, even when
     * textView is null.
     */
    private void setonClickParam(TextView textView, int tag, Object result) {
        if (textView != null) {
            if (result instanceof TopFilterBean) {
                TopFilterBean topFilterBean = (TopFilterBean) result;
                textView.setText(topFilterBean.getValue());
            } else {
                if ("不限".equals(String.valueOf(result))) {
                    textView.setText("物业类型");
                } else {
                    textView.setText(String.valueOf(result));
                }
            }
            textView.setTextColor(getResources().getColor(R.color.commission_color));
        }
        if (onClickResult != null) {
            onClickResult.onClickResult(tag, result);
        }
    }

    class DataLoad extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            // initData repeats until all three lists are non-empty, and the header tag passes
            // through as the result.
            do {
                initData();
            } while (list1 == null || list1.isEmpty() || list2 == null || list2.isEmpty() || list3 == null || list3.isEmpty());
            return params[0];
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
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
     * Both popups share this listener, so every dismissal resets all three headers to the normal
     * colour.
     */
    @Override
    public void onDismiss() {
        topfilter01.setTextColor(getResources().getColor(R.color.light_black));
        topfilter02.setTextColor(getResources().getColor(R.color.light_black));
        topfilter03.setTextColor(getResources().getColor(R.color.light_black));
    }

}
