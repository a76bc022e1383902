/*
 * Lets the user search estates by keyword and returns the tapped estate's EstId and EstName as the
 * activity result. A search from the button or the keyboard sets the key on RegEstListBul and
 * resets paging to offset 0. Pulling down reloads from 0, and pulling up advances the offset by
 * 10. Replies in success either replace or extend the shared list, depending on the state field
 * set just before each request.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.RegistSearchAdapter;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstListBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.SearchEstateBean;
import com.jalratix.newprop.liandongTest.reqbuilder.RegEstListBul;

import java.util.ArrayList;
import java.util.List;

public class SearchRegEstActivity extends BaseFragAct implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {
    private TextView topTitle;
    private ImageButton back;
    private Button search;
    private PullToRefreshListView listView;
    private RegistSearchAdapter searchEstateAdapter;
    private EditText input;
    private TextView nullText;

    private RegEstListBul regEstListBul;

    private List<SearchEstateBean> list = new ArrayList<SearchEstateBean>();

    /**
     * Tells success whether the next reply replaces the list (DOWN_REFRESHING) or is appended to
     * it (UP_REFRESHING).
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;

    /**
     * Holds the keyword from the search button. The keyboard search path reads the field directly
     * and does not update this buffer.
     */
    private StringBuffer key = new StringBuffer(256);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regestlist);
        initView();
    }

    private void initView() {
        topTitle = (TextView) this.findViewById(R.id.topTitle);
        topTitle.setText("搜索楼盘");

        back = (ImageButton) this.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        search = (Button) this.findViewById(R.id.search);
        search.setOnClickListener(this);

        nullText = (TextView) this.findViewById(R.id.nullText);

        input = (EditText) this.findViewById(R.id.input);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty keyword from the keyboard is silently ignored, whereas the button shows
                // a toast. The keyboard is hidden and true is returned for every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                        loadingDlg();
                        regEstListBul.setSearchKey(input.getText().toString().trim());
                        reset();
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        input.getWindowToken(), 0);
                return true;
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setRefreshMore(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // List view positions run one ahead of the data list, so position 1 maps to list
                // index 0.
                SearchEstateBean searchEstateBean = list.get(position-1);
                intent.putExtra("EstId", searchEstateBean.getEstId());
                intent.putExtra("EstName", searchEstateBean.getEstName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        input.getWindowToken(), 0);
                return false;
            }
        });

        regEstListBul = new RegEstListBul(this, this);
        // Asks the server for three fields, though exchange copies only the id and name into the
        // adapter rows.
        regEstListBul.setDpms(new Dpms(new String[]{"EstId", "EstName","CanReg"}));
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        switch (v.getId()) {
            case R.id.back:
                imm.hideSoftInputFromWindow(
                        input.getWindowToken(), 0);
                finish();
                break;
            case R.id.search:
                key.setLength(0);
                key.append(input.getText().toString().trim());
                if (TextUtils.isEmpty(key)) {
                    showToast("关键字不能为空.");
                    return;
                }
                imm.hideSoftInputFromWindow(
                        input.getWindowToken(), 0);
                state = PullToRefreshListView.State.DOWN_REFRESHING;
                search(key.toString());
                break;
        }
    }

    private void search(String key) {
        loadingDlg();
        regEstListBul.setSearchKey(key);
        reset();
    }

    /**
     * Every fresh search or pull-down goes through here, so paging always restarts at offset 0 in
     * replace mode.
     */
    private void reset() {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        regEstListBul.set_index(0);
        request();
    }

    private void request() {
        request(regEstListBul);
    }

    @Override
    public void success(Object object) {
        // The loading dialog and refresh indicator are cleared before the type check, so a null or
        // unexpected reply still ends the spinner but leaves the list unchanged.
        cancelLoadingDiloag();
        listView.onRefreshComplete();
        if (object instanceof EstListBean) {
            EstListBean estListBean = (EstListBean) object;
            List<Estate> temp = estListBean.getData();

            if (temp != null) {
                if (state.equals(PullToRefreshListView.State.DOWN_REFRESHING)) {
                    listView.smoothScrollToPosition(0);
                    list.clear();
                }

                list.addAll(exchange(temp));

                // The adapter is created on the first non-empty result and reused afterwards. An
                // empty list after a reload hides the list and shows the "nothing found" text.
                if (list.size() > 0) {
                    if (searchEstateAdapter == null) {
                        searchEstateAdapter = new RegistSearchAdapter(this, list);
                        listView.setAdapter(searchEstateAdapter);
                    } else {
                        searchEstateAdapter.notifyDataSetChanged();
                    }

                    if (state.equals(PullToRefreshListView.State.DOWN_REFRESHING)) {
                        listView.setSelection(0);
                    }

                    listView.setVisibility(View.VISIBLE);
                    nullText.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    nullText.setText("未搜索到相关的楼盘");
                    nullText.setVisibility(View.VISIBLE);
                }

                // Pages hold 10 items, so a page shorter than 10 is taken as the last one and
                // disables pull-up. A page of exactly 10 keeps it enabled even if nothing follows.
                if (temp.size() < 10) {
                    listView.setRefreshMore(false);
                } else {
                    listView.setRefreshMore(true);
                }
            }
        }
    }

    private List<SearchEstateBean> exchange(List<Estate> temp) {
        List<SearchEstateBean> result = new ArrayList<SearchEstateBean>();

        for (Estate estate:temp) {
            SearchEstateBean searchEstateBean =new SearchEstateBean();
            searchEstateBean.setEstId(estate.getEstId());
            searchEstateBean.setEstName(estate.getEstName());
            result.add(searchEstateBean);
        }

        return result;
    }

    @Override
    public void onPullUpRefresh() {
        state = PullToRefreshListView.State.UP_REFRESHING;
        // Offset paging: the first pull-up requests offset 10, and the next one requests offset
        // 20.
        regEstListBul.set_index(regEstListBul.get_index() + 10);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        reset();
    }
}
