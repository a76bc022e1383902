/*
 * Shows a paged, searchable customer list in an ExpandableListView with a search box in the header
 * and a loading footer, fetching pages through one CustomerBul request builder. reset() rewinds
 * the builder to index 0 and sets loadStatus to 0, so load() replaces the list when the reply
 * arrives. Scrolling to the end while loadStatus is 1 moves the index to list.size() and asks for
 * the next page, which load() appends. loadMore lets only one such page request run at a time.
 * notify() takes outside commands, and onActivityResult reloads after a started screen returns
 * RESULT_OK.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.adapter.ClientAdapter;
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.bean.CustomerBean;
import com.jalratix.newprop.liandongTest.interfaces.OpenMenuCallBack;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.CustomerBul;
import com.jalratix.newprop.liandongTest.util.JPushExampleUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.jalratix.newprop.liandongTest.widget.SearchViewEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientFrag extends BaseFrag implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request codes for the four screens started for a result; onActivityResult treats all four
     * alike and reloads from the first page on RESULT_OK.
     */
    public static final int ADDLOCAL = 100;
    public static final int ADD = 101;
    public static final int DETAIL = 102;
    public static final int BAOBEI = 103;

    private ExpandableListView exListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerTipsTextView;
    private View header;
    private SearchViewEx searchViewEx;
    private RelativeLayout addLay, bbLay;

    private Button right;
    private OpenMenuCallBack openMenuCallBack;
    private ClientAdapter clientAdapter;
    private CustomerBul customerBul;
    /**
     * Backing rows shared with ClientAdapter; load() fills it, and the click listeners index it by
     * group position.
     */
    private List<Customer> list = new ArrayList<>();
    private static final String[] ITEMS_ADD = {"从通讯录导入", "手动添加"};
    /**
     * Holds the trimmed search text, replaced on each keystroke; it only becomes the builder's
     * title when the search key is pressed.
     */
    private StringBuilder searchTitle = new StringBuilder();
    /**
     * Cleared when a next-page request starts and set again when a page is loaded or an error
     * arrives, so repeated scroll events at the end fire one request, not many.
     */
    private boolean loadMore = true;
    // 0: first page pending, 1: more pages available, 2: all loaded
    private int loadStatus = 0;

    /**
     * The right button calls this callback; it may stay unset, so onClick checks for null.
     */
    public void setOpenMenuCallBack(OpenMenuCallBack openMenuCallBack) {
        this.openMenuCallBack = openMenuCallBack;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.frag_client);
    }

    @Override
    protected void initView() {
        right = (Button) view.findViewById(R.id.right);
        right.setOnClickListener(this);

        header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_clientheader, null);
        searchViewEx = (SearchViewEx) header.findViewById(R.id.searchViewEx);
        searchViewEx.setHint("客户手机号、姓名、楼盘名");
        addLay = (RelativeLayout) header.findViewById(R.id.addLay);
        addLay.setOnClickListener(this);

        bbLay = (RelativeLayout) header.findViewById(R.id.bbLay);
        bbLay.setOnClickListener(this);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.client_footview, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footerProgressBar);
        footerTipsTextView = (TextView) footerView.findViewById(R.id.footerTipsTextView);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);

        exListView = (ExpandableListView) view.findViewById(R.id.exListView);
        // Header and footer are added before setAdapter below, which older platform versions
        // require.
        exListView.addHeaderView(header);

        exListView.addFooterView(footerView);

        // Opens the detail screen with the whole customer; returning true stops the tap from also
        // expanding or collapsing the group.
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Intent intent = new Intent(getActivity(), ClientDetailActivity.class);
                intent.putExtra("GROUPLIST", (Serializable) list.get(groupPosition));
                startActivityForResult(intent, DETAIL);
                return true;
            }
        });
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), ClientDetailActivity.class);
                intent.putExtra("GROUPLIST", (Serializable) list.get(groupPosition));
                // POS is one-based: the first child row (childPosition 0) sends 1.
                intent.putExtra("POS", childPosition + 1);
                startActivityForResult(intent, DETAIL);
                return true;
            }
        });

        exListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row, counting header and footer, is on screen; e.g. first
                // visible 5 plus 8 visible equals 13 total.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (loadStatus == 1 && loadMore) {
                        loadMore = false;
                        if (customerBul != null) {
                            // The next page starts after the loaded rows. Pages are taken as 10
                            // rows, matching the size check in load().
                            customerBul.set_index(list.size());
                            request();
                        }
                    }
                }
            }
        });
        searchViewEx.setCallBack(new SearchViewEx.CallBack() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTitle.setLength(0);
                searchTitle.append(s.toString().trim());

                // Emptying the box drops the title filter and reloads at once, while typed text
                // only searches when the search key is pressed.
                if (TextUtils.isEmpty(searchTitle.toString().trim())) {
                    loadStatus = 0;
                    setLoadTips(true);
                    customerBul.setTitle("");
                    reset();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Searches only on the search action with non-empty text; the keyboard is hidden
                // and the action consumed for any action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) && !TextUtils.isEmpty(searchTitle.toString().trim())) {
                    loadingDlg();
                    loadStatus = 0;
                    setLoadTips(true);
                    customerBul.setTitle(searchTitle.toString().trim());
                    reset();
                    Event.event(getActivity(), "customer-search");
                }

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchViewEx.getWindowToken(), 0);
                return true;
            }
        });

        // Builder and adapter are created after the listeners are set; the adapter wraps the same
        // list instance that load() fills.
        customerBul = new CustomerBul(getActivity(), this);
        clientAdapter = new ClientAdapter(getActivity(), list);
        exListView.setAdapter(clientAdapter);
        // The footer shows the loading state until the first page arrives.
        setLoadTips(true);
    }

    /**
     * "CLICK" logs an event and reloads with the current filters, "INITDATA" is ignored, and any
     * other value becomes the status filter, logged as "全部" when empty. Until initView has set
     * exListView, the call reposts itself every 100 ms with no limit on attempts.
     */
    @Override
    public void notify(final Object obj) {
        if (exListView == null) {
            // views not ready yet, retry shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ClientFrag.this.notify(obj);
                }
            }, 100);
        } else {
            if ("CLICK".equals(obj.toString())) {
                Event.event(getActivity(), "customer");
                loadingDlg();
                reset();
            } else if ("INITDATA".equals(obj.toString())) {
                // nothing to do
            } else {
                loadingDlg();
                customerBul.setStatus(obj.toString());
                reset();
                if (TextUtils.isEmpty(obj.toString())) {
                    Event.event(getActivity(), "customer-comfirm", "全部");
                } else {
                    Event.event(getActivity(), "customer-comfirm", obj.toString());
                }
            }
        }
    }

    /**
     * Rewinds to the first page; with loadStatus 0, load() clears the list before adding the
     * reply, so a refresh replaces rather than appends.
     */
    private void reset() {
        customerBul.set_index(0);
        loadStatus = 0;
        setLoadTips(true);
        request();
    }

    private void request() {
        request(customerBul);
    }


    @Override
    public void response(Object obj) {
        cancelLoadingDiloag();
        swipeRefreshLayout.setRefreshing(false);
        if (obj instanceof CustomerBean) {
            CustomerBean customerBean = (CustomerBean) obj;
            if (200 == customerBean.getRCode()) {
                load(customerBean.getList());
            } else if (401 == customerBean.getRCode()) {
                JPushExampleUtil.logout(getActivity());
                ToastUtil.show(getActivity(), "您的帐号已在其他地方登录，请注意账号安全");
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }
    }

    @Override
    public void responseError(VolleyError error) {
        // Resetting loadMore lets the next scroll to the end retry the same page index.
        super.responseError(error);
        loadMore = true;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Page size is 10: a shorter page marks the end. Trace: first page of 10 gives status 0,
     * clears, appends, then status 1 and a new adapter; next page of 4 appends, status 2, footer
     * "没有更多了", adapter notified. A first page of 3 reaches status 2 before the check below, so the
     * existing adapter is notified instead of replaced. A null page only shows "没有数据" in the
     * footer.
     */
    private void load(List<Customer> temp) {
        if (temp != null) {
            if (loadStatus == 0) {
                list.clear();
            }
            list.addAll(temp);
            if (temp.size() < 10) {
                loadStatus = 2;
                setLoadTips(false);
            }

            if (loadStatus == 0) {
                loadStatus = 1;
                clientAdapter = new ClientAdapter(getActivity(), list);
                exListView.setAdapter(clientAdapter);
            } else {
                clientAdapter.notifyDataSetChanged();
            }

            // Runs over the whole list after every page, expanding each customer with more than
            // one registration; groups expanded earlier stay expanded.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCustomerRegists() != null && list.get(i).getCustomerRegists().size() > 1) {
                    exListView.expandGroup(i);
                }
            }
            loadMore = true;
        } else {
            footerTipsTextView.setText("没有数据");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                if (openMenuCallBack != null)
                    openMenuCallBack.callBack();
                break;
            case R.id.addLay:
                // Index 0 imports from contacts, index 1 opens manual entry.
                MultipleDialog.show(getActivity(), ITEMS_ADD, new ActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                startActivityForResult(new Intent(getActivity(), LocalContactsActivity.class), ADDLOCAL);
                                break;
                            case 1:
                                startActivityForResult(new Intent(getActivity(), AddClientActivity.class), ADD);
                                break;
                        }
                    }
                });
                break;
            case R.id.bbLay:
                Intent intent = new Intent(getActivity(), RegistActivity.class);
                intent.putExtra("EVENTID", "customer-baobei-comfirm");
                startActivityForResult(intent, BAOBEI);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes and cancelled results are ignored. Each handled code clears the title
        // filter and reloads from the first page with the pull spinner shown, keeping any status
        // filter.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case ADDLOCAL:
                case ADD:
                case DETAIL:
                case BAOBEI:
                    swipeRefreshLayout.setRefreshing(true);
                    setLoadTips(true);
                    customerBul.setTitle("");
                    reset();
                    break;
            }
        }
    }

    /**
     * true shows the spinner with a loading text; false hides it and shows "没有更多了".
     */
    private void setLoadTips(boolean loading) {
        if (loading) {
            footerProgressBar.setVisibility(View.VISIBLE);
            footerTipsTextView.setText("加载中...");
        } else {
            footerProgressBar.setVisibility(View.GONE);
            footerTipsTextView.setText("没有更多了");
        }
    }

    @Override
    public void onRefresh() {
        reset();
    }
}
