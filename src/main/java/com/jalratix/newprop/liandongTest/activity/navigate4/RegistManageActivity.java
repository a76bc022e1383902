/*
 * Shows a paged, searchable list of customer registrations for the estate id passed in the
 * launching intent, and lets the user move a record to a later status or contact its agent.
 * initView builds the request builder from the intent extras, and resetIndex then asks for the
 * first page. The base class's success callback hands the result to showData, which fills allList.
 * Search, the filter dialog, pull-down refresh and results from RegOperateActivity all reload
 * through resetIndex, while pull-up asks for the next block of 10. Tapping an item opens an action
 * sheet chosen by the record's status; confirm actions open RegOperateActivity with request code
 * OPERATE, and its result can trigger a reload.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.RegistManageAdapter;
import com.jalratix.newprop.liandongTest.bean.CunstomerRegist;
import com.jalratix.newprop.liandongTest.bean.CunstomerRegistBean;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.CunstomerRegistBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.jalratix.newprop.liandongTest.widget.SearchViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备管理
 */
public class RegistManageActivity extends BaseFragAct implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra key for the status filter string. initView reads it, and it can hold a single
     * code such as "13" or a comma list such as "10,11,13".
     */
    public static final String REGISTSTATUS = "REGISTSTATUS";
    private ImageButton back;
    private Button right;
    private SearchViewEx searchViewEx;
    private PullToRefreshListView listView;
    private RegistManageAdapter registManageAdapter;
    /**
     * Backing rows for the list. It is the list passed to the adapter on first load; later loads
     * clear or extend this same instance and then call notifyDataSetChanged, so it is never
     * reassigned.
     */
    private List<CunstomerRegist> allList = new ArrayList<>();

    /**
     * Request builder holding estate id, status filter, search key and page index. It stays null
     * when the intent has no ESTID, and resetIndex checks for that.
     */
    private CunstomerRegistBul cunstomerRegistBul;
    private String estId;
    /**
     * Tells showData whether the incoming page replaces allList (DOWN_REFRESHING) or is appended
     * to it (UP_REFRESHING); set just before each request.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
    /**
     * Latest text from the search box, kept so the IME search action can use it; it is overwritten
     * on every text change.
     */
    private StringBuilder searchKey = new StringBuilder();
    /**
     * Title built by reightEnable, shown in the top bar and passed to RegOperateActivity as
     * REGTITLE, so it must be rebuilt whenever the status filter changes.
     */
    private StringBuilder titleSb=new StringBuilder();
    private TextView topTitle;

    /**
     * Request code for RegOperateActivity; onActivityResult only reacts to results carrying this
     * code.
     */
    public static final int OPERATE=100;//跳转更新信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registmanage);
        initView();
    }

    /**
     * Wires views and listeners, then loads data only if an estate id was supplied; without one
     * the screen stays empty and no builder exists.
     */
    private void initView() {
        topTitle= (TextView) findViewById(R.id.topTitle);

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        right = (Button) findViewById(R.id.right);
        right.setText("筛选");
        right.setOnClickListener(this);
        searchViewEx = (SearchViewEx) findViewById(R.id.searchViewEx);
        searchViewEx.setHint(getString(R.string.input_hint_regist));
        searchViewEx.setCallBack(new SearchViewEx.CallBack() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the box drops the search key and reloads right away, while typing only
                // records the text until the search action is pressed.
                searchKey.setLength(0);
                searchKey.append(charSequence);
                if (TextUtils.isEmpty(charSequence) && cunstomerRegistBul != null) {
                    cunstomerRegistBul.setSearhKey("");
                    resetIndex();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action starts a search. Returning false leaves the event
                // unconsumed so the default IME handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    autoSearch(searchKey.toString());
                }
                return false;
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        // Load-more stays off until showData receives a full page of 10 or more items.
        listView.setRefreshMore(false);
        listView.setOnItemClickListener(this);

        estId = getIntent().getStringExtra("ESTID");
        if (!TextUtils.isEmpty(estId)) {
            cunstomerRegistBul = new CunstomerRegistBul(this, this);
            cunstomerRegistBul.setEstId(estId);
            // The filter from the intent goes into the builder and also drives the filter button
            // and title, so both stay in step with the first request.
            cunstomerRegistBul.setRegiststatus(getIntent().getStringExtra(REGISTSTATUS));
            reightEnable(getIntent().getStringExtra(REGISTSTATUS));
            loadingDlg();
            resetIndex();
        }


    }

    /**
     * Shows the filter button only for registration-stage filters and rebuilds the title and
     * analytics event id from the status string. Example: "10,11,13" contains "10", so the button
     * is visible, and since it is not digits-only the title becomes "报备管理"; "21" matches none, so
     * the button is hidden.
     */
    private void reightEnable(String registStatus) {
        // This is a substring test on the raw string, so a comma list counts as soon as any of
        // these codes appears in it.
        if(!TextUtils.isEmpty(registStatus)&&(registStatus.contains("10")||registStatus.contains("11")||registStatus.contains("13"))){
            right.setVisibility(View.VISIBLE);
        }else {
            right.setVisibility(View.GONE);
        }
        titleSb.setLength(0);
        StringBuilder eventId = new StringBuilder();
        // An empty status gives "全部", and a non-numeric status such as a comma list gives "报备";
        // only a digits-only string reaches the tens-digit switch below.
        if (TextUtils.isEmpty(registStatus) || !TextUtils.isDigitsOnly(registStatus)) {
            if (TextUtils.isEmpty(registStatus)) {
                eventId.append("my-est-all");
                titleSb.append("全部");
            } else {
                eventId.append("my-est-baobei");
                titleSb.append("报备");
            }
        } else {
            // The tens digit picks the stage. Example: "31" / 10 = 3, giving "认筹管理". For "13", 13
            // / 10 = 1 matches no case, so the title is just "管理" and the event id stays empty.
            int status=Integer.parseInt(registStatus);
            status=status/10;
            switch (status) {
                case 2:
                    titleSb.append("来访");
                    eventId.append("my-est-laifang");
                    break;
                case 3:
                    titleSb.append("认筹");
                    eventId.append("my-est-renchou");
                    break;
                case 4:
                    titleSb.append("认购");
                    eventId.append("my-est-rengou");
                    break;
                case 5:
                    titleSb.append("成交");
                    eventId.append("my-est-chengjiao");
                    break;
            }
        }

        // Logged on every call, including when eventId is empty.
        Event.event(this,eventId.toString(),estId);
        titleSb.append("管理");
        topTitle.setText(titleSb.toString());
    }

    /**
     * Empty input is ignored here because clearing the text is already handled in onTextChanged.
     */
    private void autoSearch(String string) {
        if (!TextUtils.isEmpty(string)) {
            loadingDlg();
            cunstomerRegistBul.setSearhKey(string);
            resetIndex();
        }
    }

    /**
     * Starts over from the first page. Setting state first makes showData replace allList rather
     * than append to it. With no builder it only stops the refresh spinner, so pull-down on an
     * empty screen ends cleanly.
     */
    private void resetIndex() {
        if (cunstomerRegistBul == null) {
            listView.onRefreshComplete();
            return;
        }
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        cunstomerRegistBul.set_index(0);
        request();
    }

    private void request() {
        request(cunstomerRegistBul);
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof CunstomerRegistBean) {
            CunstomerRegistBean cunstomerRegistBean = (CunstomerRegistBean) obj;
            showData(cunstomerRegistBean.getList());
        }
    }

    /**
     * Stops the refresh indicator, merges the page into allList and decides whether more pages can
     * be loaded.
     */
    private void showData(List<CunstomerRegist> list) {
        listView.onRefreshComplete();
        // A fresh load clears old rows and scrolls to the top; an up-refresh keeps them and
        // appends.
        if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
            allList.clear();
            listView.smoothScrollToPosition(0);
        }
        if (list != null) {
            allList.addAll(list);
        }
        if (registManageAdapter == null) {
            registManageAdapter = new RegistManageAdapter(this, allList);
            listView.setAdapter(registManageAdapter);
        } else {
            registManageAdapter.notifyDataSetChanged();
        }
        // The page size is 10, matching the step in onPullUpRefresh. A page of 10 enables pull-up,
        // while fewer or null means the last page was reached. Example: 10 then 4 items gives 14
        // rows with load-more off.
        if (list == null || list.size() < 10) {
            listView.setRefreshMore(false);
        } else {
            listView.setRefreshMore(true);
        }
        // The toast depends on the whole list, so an empty follow-up page after existing rows
        // shows nothing.
        if (allList.size() == 0) {
            showToast("没有报备数据");
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any button action, using the back button's window token as
        // the token of this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(back.getWindowToken(), 0);

        switch (view.getId()) {
            case R.id.right://筛选
                // The filter options map to status lists: all gives "10,11,13", pending gives
                // "10,11", and success gives "13". Each choice reloads from page one, and the
                // title is not rebuilt here.
                MultipleDialog.show(this, new String[]{"全部", "待确认", "报备成功"}, new ActionSheetDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                cunstomerRegistBul.setRegiststatus("10,11,13");
                                break;
                            case 1:
                                cunstomerRegistBul.setRegiststatus("10,11");
                                break;
                            case 2:
                                cunstomerRegistBul.setRegiststatus("13");
                                break;
                        }
                        loadingDlg();
                        resetIndex();
                    }
                });
                break;
            case R.id.back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions run one ahead of allList indices, so position 1 reads allList.get(0).
        final CunstomerRegist cunstomerRegist = allList.get(position - 1);
        // The record's current status picks which confirmations are offered: each menu lists only
        // target statuses above the current one, plus calling the agent and forwarding by SMS.
        // Statuses not listed open no menu.
        switch (cunstomerRegist.getRegistStatus()) {
            case 10:
            case 11:
                // From 10 or 11 the record can go to 13 or jump to 21, 31, 41 or 51; the menu
                // index maps to the target code in that order.
                MultipleDialog.show(this, new String[]{"报备确认", "来访确认", "认筹确认", "认购确认", "成交确认", "联系经纪人", "短信转发"},
                        new ActionSheetDialog.OnItemClick() {
                            @Override
                            public void onItemClick(int which) {
                                switch (which) {
                                    case 0:
                                        sendRegStatus(cunstomerRegist, 13);
                                        break;
                                    case 1:
                                        sendRegStatus(cunstomerRegist, 21);
                                        break;
                                    case 2:
                                        sendRegStatus(cunstomerRegist, 31);
                                        break;
                                    case 3:
                                        sendRegStatus(cunstomerRegist, 41);
                                        break;
                                    case 4:
                                        sendRegStatus(cunstomerRegist, 51);
                                        break;
                                    case 5:
                                        call(cunstomerRegist.getStaff());
                                        break;
                                    case 6:
                                        msg(cunstomerRegist);
                                        break;
                                }
                            }
                        });
                break;
            // These statuses offer contact actions only, with no status change.
            case 12:
            case 22:
            case 32:
            case 42:
            case 51:
            case 52:
                MultipleDialog.show(this, new String[]{"联系经纪人", "短信转发"},
                        new ActionSheetDialog.OnItemClick() {
                            @Override
                            public void onItemClick(int which) {
                                switch (which) {
                                    case 0:
                                        call(cunstomerRegist.getStaff());
                                        break;
                                    case 1:
                                        msg(cunstomerRegist);
                                        break;
                                }
                            }
                        });
                break;
            // From 13 the first step offered is 21, so registration confirmation no longer
            // appears.
            case 13:
                MultipleDialog.show(this, new String[]{"来访确认", "认筹确认", "认购确认", "成交确认", "联系经纪人", "短信转发"},
                        new ActionSheetDialog.OnItemClick() {
                            @Override
                            public void onItemClick(int which) {
                                switch (which) {
                                    case 0:
                                        sendRegStatus(cunstomerRegist, 21);
                                        break;
                                    case 1:
                                        sendRegStatus(cunstomerRegist, 31);
                                        break;
                                    case 2:
                                        sendRegStatus(cunstomerRegist, 41);
                                        break;
                                    case 3:
                                        sendRegStatus(cunstomerRegist, 51);
                                        break;
                                    case 4:
                                        call(cunstomerRegist.getStaff());
                                        break;
                                    case 5:
                                        msg(cunstomerRegist);
                                        break;
                                }
                            }
                        });
                break;
            // Each later stage drops the options at or below itself; from 21 the targets are 31,
            // 41 and 51.
            case 21:
                MultipleDialog.show(this, new String[]{"认筹确认", "认购确认", "成交确认", "联系经纪人", "短信转发"},
                        new ActionSheetDialog.OnItemClick() {
                            @Override
                            public void onItemClick(int which) {
                                switch (which) {
                                    case 0:
                                        sendRegStatus(cunstomerRegist, 31);
                                        break;
                                    case 1:
                                        sendRegStatus(cunstomerRegist, 41);
                                        break;
                                    case 2:
                                        sendRegStatus(cunstomerRegist, 51);
                                        break;
                                    case 3:
                                        call(cunstomerRegist.getStaff());
                                        break;
                                    case 4:
                                        msg(cunstomerRegist);
                                        break;
                                }
                            }
                        });
                break;
            case 31:
                MultipleDialog.show(this, new String[]{"认购确认", "成交确认", "联系经纪人", "短信转发"},
                        new ActionSheetDialog.OnItemClick() {
                            @Override
                            public void onItemClick(int which) {
                                switch (which) {
                                    case 0:
                                        sendRegStatus(cunstomerRegist, 41);
                                        break;
                                    case 1:
                                        sendRegStatus(cunstomerRegist, 51);
                                        break;
                                    case 2:
                                        call(cunstomerRegist.getStaff());
                                        break;
                                    case 3:
                                        msg(cunstomerRegist);
                                        break;
                                }
                            }
                        });
                break;
            case 41:
                MultipleDialog.show(this, new String[]{"成交确认", "联系经纪人", "短信转发"},
                        new ActionSheetDialog.OnItemClick() {
                            @Override
                            public void onItemClick(int which) {
                                switch (which) {
                                    case 0:
                                        sendRegStatus(cunstomerRegist, 51);
                                        break;
                                    case 1:
                                        call(cunstomerRegist.getStaff());
                                        break;
                                    case 2:
                                        msg(cunstomerRegist);
                                        break;
                                }
                            }
                        });
                break;
        }
    }



    /**
     * Moves the builder's index 10 ahead, for example 0 to 10, and marks the state so showData
     * appends rather than replaces.
     */
    @Override
    public void onPullUpRefresh() {
        state = PullToRefreshListView.State.UP_REFRESHING;
        cunstomerRegistBul.set_index(cunstomerRegistBul.get_index() + 10);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        resetIndex();
    }

    /**
     * Results from RegOperateActivity: 200 and 203 reload with the same filter, while 201 also
     * takes a new status filter from the REGSTATUS extra and rebuilds the button and title before
     * reloading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(OPERATE==requestCode){
            switch (resultCode){
                case 200:
                    loadingDlg();
                    resetIndex();
                    break;
                case 201:
                    // An empty or missing value becomes an empty filter in the builder, and
                    // reightEnable then shows the "全部" title.
                    String registStatus=data.getStringExtra("REGSTATUS");
                    if(TextUtils.isEmpty(registStatus)){
                        cunstomerRegistBul.setRegiststatus("");
                    }else {
                        cunstomerRegistBul.setRegiststatus(registStatus);
                    }
                    reightEnable(registStatus);
                    loadingDlg();
                    resetIndex();
                    break;
                case 203:
                    loadingDlg();
                    resetIndex();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK just as the back button does, and the key is still passed on so the
        // activity closes normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the status form for one record, passing the record, the target status code and the
     * current title, and waits for a result under OPERATE.
     */
    private void sendRegStatus(CunstomerRegist cunstomerRegist, int registStatus) {
        Intent i = new Intent(this, RegOperateActivity.class);
        i.putExtra("registInfo", cunstomerRegist);
        i.putExtra("REGSTATUS", registStatus);
        i.putExtra("REGTITLE",titleSb.toString());
        startActivityForResult(i,OPERATE);
    }

    /**
     * The call event is logged even when there is no staff or no mobile number; with no staff
     * nothing else happens, and an empty number only shows a toast.
     */
    private void call(Staff staff) {
        Event.event(this,"my-est-call-agency",estId);
        if (staff != null) {
            if (TextUtils.isEmpty(staff.getMobile())) {
                showToast("该联系人暂未添加手机号");
            } else {
                CustomUtil.call_dial(this, staff.getMobile());
            }
        }
    }

    /**
     * Builds an SMS text with the customer name and mobile, plus the agent's name, department and
     * mobile when a staff entry exists, then hands it to the SMS helper.
     */
    private void msg(CunstomerRegist cunstomerRegist) {
        Event.event(this,"my-est-sms",estId);
        StringBuilder content = new StringBuilder(100);
        content.append("【示例置业】客户：");
        content.append(cunstomerRegist.getCustomerName());
        content.append("  手机：");
        StringBuilder sb=new StringBuilder();
        sb.append(cunstomerRegist.getCustomerMobile());
        // 隐藏号码时遮住11位手机号的中间四位
        if(cunstomerRegist.isMobileIsHidden()&&sb.length()==11){
            sb.replace(3,7,"****");
        }
        content.append(sb.toString());
        Staff staff = cunstomerRegist.getStaff();
        if (staff != null) {
            content.append("  业务员：");
            content.append(staff.getCnName());
            content.append("  ");
            content.append(staff.getDepartment());
            content.append("  手机：");
            content.append(staff.getMobile());
        }
        CustomUtil.sendMsg(this, content.toString());
    }


}
