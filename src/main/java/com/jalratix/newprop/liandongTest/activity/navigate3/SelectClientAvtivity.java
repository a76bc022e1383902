/*
 * Lets the user pick a customer from a paged, searchable list and returns that customer's name,
 * gender and mobile to the caller as the activity result. One CustomerBul holds the search title
 * and the page offset. reset sets the offset to 0 and the down-refresh state, onPullUpRefresh
 * moves the offset forward by 10, and both send the request through request. Responses arrive in
 * success, which hands the customer page to load. load uses the current state to decide whether to
 * replace or append rows. Clearing the input reloads the unfiltered list.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.SelectClientAdapter;
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.bean.CustomerBean;
import com.jalratix.newprop.liandongTest.reqbuilder.CustomerBul;

import java.util.ArrayList;
import java.util.List;

public class SelectClientAvtivity extends BaseFragAct implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    /**
     * Extra keys under which onItemClick puts the chosen customer's name, gender and mobile in the
     * result intent.
     */
    public static final String NAME = "NAME";
    public static final String GENGER = "GENGER";
    public static final String MOBILE = "MOBILE";
    /**
     * 返回
     **/
    private ImageButton back;
    /**
     * 搜索
     **/
    private Button search;

    private EditText input;

    private ImageView cancel;

    private PullToRefreshListView listView;

    /**
     * 加载状态
     **/
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;

    private SelectClientAdapter adapter;

    /**
     * Rows shown by the list. The list is changed in place and given to the adapter only once;
     * after that, load only calls notifyDataSetChanged.
     */
    private List<Customer> list = new ArrayList<Customer>();

    /**
     * Request builder that carries the search title and page offset (_index) between calls. It is
     * created in initView, so the listeners that use it rely on initView having run to the end.
     */
    private CustomerBul customerBul;

    /**
     * Trimmed copy of the input text, rewritten on every text change. The search button and the
     * keyboard search action both read it.
     */
    private StringBuilder searchTitle = new StringBuilder();

    private TextView nullText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectclient);
        initView();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);
        input = (EditText) findViewById(R.id.input);
        cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // Load-more stays off until a page of at least 10 rows arrives (see load).
        listView.setRefreshMore(false);
        nullText = (TextView) findViewById(R.id.nullText);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing and then appending keeps one builder that mirrors the current text.
                searchTitle.setLength(0);
                searchTitle.append(s.toString().trim());
                // Only an empty field sends a request here: the title filter is cleared and the
                // first page is reloaded. Typing non-empty text does nothing until a search is
                // submitted.
                if (TextUtils.isEmpty(searchTitle.toString().trim())) {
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
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A keyboard search with non-empty text acts like the search button. Blank text is
                // ignored with no message, while the button shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchTitle.toString().trim())) {
                        loadingDlg();
                        customerBul.setTitle(searchTitle.toString().trim());
                        reset();
                    }
                }
                // The keyboard is hidden and true is returned for every editor action, not only
                // search.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                return true;
            }
        });

        customerBul = new CustomerBul(this, this);
        // Set to 0 before the first request.
        customerBul.setLoadreg(0);
        // First load: the first page with no title filter.
        loadingDlg();
        reset();
    }

    /**
     * Starts over from the first page. Offset 0 together with DOWN_REFRESHING makes load replace
     * the rows instead of appending to them.
     */
    private void reset() {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        customerBul.set_index(0);
        request();
    }

    private void request() {
        request(customerBul);
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the switch.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.cancel:
                // Emptying the field fires onTextChanged, which clears the title and reloads, so
                // no separate request is needed here.
                input.setText("");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.search:
                if (TextUtils.isEmpty(searchTitle.toString().trim())) {
                    showToast("搜索内容不能为空");
                } else {
                    loadingDlg();
                    customerBul.setTitle(searchTitle.toString().trim());
                    reset();
                }
                break;
        }
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        // The loading dialog and the refresh indicator are stopped before the type check, so they
        // end even for an unexpected object or an error code.
        cancelLoadingDiloag();
        listView.onRefreshComplete();
        if (obj instanceof CustomerBean) {
            CustomerBean customerBean = (CustomerBean) obj;
            // Only RCode 200 updates the list. Any other code shows RMessage and leaves the
            // current rows as they are.
            if (200 == customerBean.getRCode()) {
                load(customerBean.getList());
            } else {
                showToast(customerBean.getRMessage());
            }
        }
    }

    private void load(List<Customer> temp) {
        // A down-refresh replaces the rows and scrolls to the top; an up-refresh keeps them and
        // appends. A null page adds nothing but still updates the adapter and the empty view.
        if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
            list.clear();
            listView.smoothScrollToPosition(0);
        }
        if (null != temp) {
            list.addAll(temp);
        }
        if (null == adapter) {
            adapter = new SelectClientAdapter(list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // A full page turns load-more on: 10 rows enable it, while 7 rows or a null page disable
        // it.
        if (null != temp && temp.size() >= 10) {
            listView.setRefreshMore(true);
        } else {
            listView.setRefreshMore(false);
        }

        // With no rows, the list is hidden and a no-results message is shown in its place.
        if (0 == list.size()) {
            listView.setVisibility(View.GONE);
            nullText.setText("没有相关客户信息");
            nullText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            nullText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullUpRefresh() {
        // Next page: the offset goes 0, 10, 20, matching the 10-row page size checked in load.
        // state stays UP_REFRESHING until reset is called.
        state = PullToRefreshListView.State.UP_REFRESHING;
        customerBul.set_index(customerBul.get_index() + 10);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        reset();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter position is one ahead of the list index, so position 1 is list item 0 and
        // position 0 maps to no customer.
        Customer customer = list.get(position - 1);

        Intent intent = new Intent();
        intent.putExtra(NAME, customer.getUserName());
        intent.putExtra(GENGER, customer.getGender());
        intent.putExtra(MOBILE, customer.getMobile());
        setResult(RESULT_OK, intent);
        finish();
    }
}
