/*
 * Shows a paged, pull-to-refresh list of staff contacts fetched through an EstStaffBul request
 * builder. Tapping a row dials its mobile number, and a long press deletes the contact after a
 * confirmation dialog. Requests go out through the inherited request method and come back in
 * success, which hands the page to loadData. The state field tells loadFriends whether that page
 * replaces the rows (first load, pull-down, search) or is appended to them (pull-up). The
 * searchTitle buffer holds the typed text until the keyboard search action copies it into the
 * builder's title and reloads from offset 0.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.MyContactsAdapter;
import com.jalratix.newprop.liandongTest.bean.EstStaff;
import com.jalratix.newprop.liandongTest.bean.FollowStaffBean;
import com.jalratix.newprop.liandongTest.interfaces.RequestResult;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.EstStaffBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.SearchViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:我的同事Activity
 */

public class MyContactsActivity extends BaseFragAct implements
        View.OnClickListener, PullToRefreshListView.OnRefreshListener {

    private TextView topTitle;

    private ImageButton back;

    private PullToRefreshListView listView;

    private MyContactsAdapter adapter;

    private TextView nullText;

    /**
     * Rows shown on screen, handed to the adapter when adapterRefresh first creates it; item
     * clicks and long-press deletes index into it, and loadFriends fills it.
     */
    private List<EstStaff> list = new ArrayList<>();

    /**
     * Decides in loadFriends whether the next page replaces the rows (DOWN_REFRESHING) or is
     * appended (UP_REFRESHING), so it is set before each request.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;

    private SearchViewEx searchViewEx;

    /**
     * Latest trimmed search text, rebuilt on every keystroke but only pushed into estStaffBul when
     * the keyboard search action fires.
     */
    private StringBuilder searchTitle = new StringBuilder();

    /**
     * Holds the title filter and paging index; it is created near the end of initView, after the
     * listeners that use it are registered.
     */
    private EstStaffBul estStaffBul;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycontacts);
        initView();

    }

    private void initView() {

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("我的同事");

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        nullText = (TextView) findViewById(R.id.nullText);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        // Pull-up loading starts off; checkListSize turns it on only once a full page has arrived.
        listView.setRefreshMore(false);

        searchViewEx = (SearchViewEx) findViewById(R.id.searchViewEx);
        searchViewEx.setHint("请输入楼盘名、姓名、电话");
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The list position is one ahead of the index in list, so tapping position 1 reads
                // list.get(0).
                EstStaff estStaffBean = list.get(position - 1);
                String mobile = (estStaffBean.getStaff()).getMobile();

                // A contact without a mobile number only gets a toast and no dial is attempted.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("该联系人暂未添加手机号");
                }
                else {
                    Event.event(MyContactsActivity.this, "my-mate-call");
                    CustomUtil.call_dial(MyContactsActivity.this, mobile);
                }

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {

                // Returning true below marks the long press as handled, so the plain item click
                // does not also fire.
                new AlertDialog.Builder(MyContactsActivity.this).setTitle("提示")
                        .setMessage("\n删除该联系人？\n")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is removed only when the delete reports success;
                                // adapterRefresh then also swaps in the empty text if that was the
                                // last contact.
                                new StaffOperate().deleteFriend(
                                        MyContactsActivity.this,
                                        list.get(position - 1).getStaff(),
                                        new RequestResult() {
                                            @Override
                                            public void result(boolean result) {
                                                if (result) {
                                                    list.remove(position - 1);
                                                    adapterRefresh();
                                                }
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", null).show();
                return true;
            }
        });

        searchViewEx.setCallBack(new SearchViewEx.CallBack() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                searchTitle.setLength(0);
                searchTitle.append(s.toString().trim());

                // Only a truly empty field clears the filter and reloads page one at once, with no
                // loading dialog; whitespace alone empties searchTitle but leaves the builder's
                // title as it was.
                if (TextUtils.isEmpty(s)) {
                    estStaffBul.setTitle("");
                    reset();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // A search with an empty buffer sends nothing, yet the keyboard is hidden and true
                // is returned for every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchTitle.toString())) {

                        loadingDlg();
                        Event.event(MyContactsActivity.this, "my-mate-search");
                        estStaffBul.setTitle(searchTitle.toString());
                        reset();
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchViewEx.getWindowToken(), 0);
                return true;
            }
        });

        estStaffBul = new EstStaffBul(this, this);
        estStaffBul.setTarget(1);
        estStaffBul.setLoadEstate(1);

        // First load: shows the loading dialog, then requests offset 0 with no title filter.
        loadingDlg();
        reset();

        Event.event(this, "my-mate");
    }

    /**
     * Goes back to the first page, with offset 0, and requests it to replace the rows.
     */
    private void reset() {
        // The state is set before the request so the reply clears the old rows instead of
        // appending to them.
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        estStaffBul.set_index(0);
        request();
    }

    private void request() {
        request(estStaffBul);
    }

    @Override
    public void onPullUpRefresh() {
        state = PullToRefreshListView.State.UP_REFRESHING;
        // Moves the paging offset forward by 10 per pull-up. For example 0 becomes 10, then 20.
        estStaffBul.set_index(estStaffBul.get_index() + 10);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        reset();
    }

    @Override
    public void success(Object obj) {
        // Only a FollowStaffBean reply updates the list; any other reply just closes the loading
        // dialog.
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof FollowStaffBean) {
            FollowStaffBean followStaffBean = (FollowStaffBean) obj;
            loadData(followStaffBean.getList());
        }
    }

    public void loadData(List<EstStaff> temp) {
        // The refresh animation is stopped even when the page is null, in which case the rows and
        // the pull-up setting stay unchanged.
        listView.onRefreshComplete();
        if (temp != null) {
            loadFriends(temp);
            adapterRefresh();
            checkListSize(temp);
        }
    }

    /**
     * For example, after a first page of 10 rows a pull-up appends the next 10 for 20 in all,
     * while a pull-down clears them and keeps only the new page.
     */
    private void loadFriends(List<EstStaff> templist) {
        if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
            list.clear();
        }
        list.addAll(templist);
    }

    /**
     * Looks only at the page just received, not at the accumulated list.
     */
    private void checkListSize(List<EstStaff> tempInfos) {

        // A page shorter than 10 is taken as the last one, and pull-up loading is turned off.
        if (tempInfos.size() < 10) {
            listView.setRefreshMore(false);
        }
        else {
            listView.setRefreshMore(true);
        }

    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden on every click before the view id is checked.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchViewEx.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The adapter is built lazily on the first data and only notified afterwards; an empty list
     * hides the list view and shows nullText, for example after the last contact is deleted.
     */
    private void adapterRefresh() {
        if (adapter == null) {
            adapter = new MyContactsAdapter(this, list);
            listView.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }

        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
            nullText.setVisibility(View.VISIBLE);
        }
        else {
            listView.setVisibility(View.VISIBLE);
            nullText.setVisibility(View.GONE);
        }

    }

}
