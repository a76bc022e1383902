/*
 * Runs the estate search screen: each text change restarts a one-second timer, whose task posts
 * the text through reqHandler to the main thread, where autoSearch sends an EstSearchBul request
 * and success fills the suggestion list from the EstListBean reply. While the box is empty, the
 * screen shows search history from HistoryEstResolver, or the noHistory message if there is none.
 * Tapping a suggestion or history row saves that estate to history and opens EstDetailActivity.
 * Submitting the text opens SearchResultActivity with request code 100, and a RESULT_OK reply
 * finishes this screen too. getHistory and success each leave exactly one of lay_history,
 * lay_result and noHistory visible.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.AutoSearchEstAdapter;
import com.jalratix.newprop.liandongTest.adapter.RegistSearchAdapter;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstListBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.SearchEstateBean;
import com.jalratix.newprop.liandongTest.db.resovler.HistoryEstResolver;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstSearchBul;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseFragAct implements View.OnClickListener {
    private Button search;
    private EditText input;
    private LinearLayout lay_history;
    private RelativeLayout lay_result;
    private TextView xiaomu;
    private ImageView cancel;
    private Button clearHistory;
    private TextView noHistory;
    private ListView historyListView;
    private ListView resultListView;
    private EstSearchBul estSearchBul;
    /**
     * One background Timer shared by every debounce task for the life of the screen.
     */
    private Timer reqTimer;
    /**
     * The pending debounce task, kept so the next keystroke can cancel it before it fires.
     */
    private TimerTask reqTimerTask;

    /**
     * Backs resultAdapter; success refills it with each suggestion reply and the result click
     * handler reads it by position.
     */
    private List<Estate> resultList = new ArrayList<>();
    /**
     * Backs historyAdapter; getHistory refills it from HistoryEstResolver and the history click
     * handler reads it by position.
     */
    private List<SearchEstateBean> historyList = new ArrayList<>();
    private RegistSearchAdapter historyAdapter;//历史记录适配器
    private AutoSearchEstAdapter resultAdapter;//搜索结果适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsearch);
        initView();
    }

    private void initView() {
        search = (Button) findViewById(R.id.search);
        input = (EditText) findViewById(R.id.input);
        lay_history = (LinearLayout) findViewById(R.id.lay_history);
        lay_result = (RelativeLayout) findViewById(R.id.lay_result);
        xiaomu = (TextView) findViewById(R.id.xiaomu);
        noHistory = (TextView) findViewById(R.id.noHistory);
        historyListView = (ListView) findViewById(R.id.historyListView);
        resultListView = (ListView) findViewById(R.id.resultListView);
        clearHistory = (Button) findViewById(R.id.clearHistory);
        cancel = (ImageView) findViewById(R.id.cancel);

        cancel.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        search.setText("搜索");
        search.setOnClickListener(this);
        clearHistory.setOnClickListener(this);

        // The timer must exist before the watcher is attached, because autoComplete schedules on
        // it from the first change.
        reqTimer = new Timer();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change goes through autoComplete, including deleting down to empty, so a
                // lookup still pending for older text is cancelled.
                autoComplete(s.toString());
                // The trimmed check means text of only spaces brings back history, though
                // autoComplete checks the untrimmed string and still schedules a lookup for it.
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    getHistory();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds at least one character.
                if (s.length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult();
                }
                // The keyboard is hidden for any editor action, not only search, and returning
                // true consumes the action.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                return true;
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, EstDetailActivity.class);
                intent.putExtra("ESTID", resultList.get(position).getEstId());
                // History is written before the detail screen starts, using the same estate id
                // passed as ESTID.
                HistoryEstResolver.insert(SearchActivity.this, resultList.get(position).getEstId(), resultList.get(position).getEstName());//保存到搜索历史
                startActivity(intent);

            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, EstDetailActivity.class);
                intent.putExtra("ESTID", historyList.get(position).getEstId());
                // Reopening from history calls insert again for the same estate.
                HistoryEstResolver.insert(SearchActivity.this, historyList.get(position).getEstId(), historyList.get(position).getEstName());//保存到搜索历史
                startActivity(intent);

            }
        });

        estSearchBul = new EstSearchBul(this, this);
        // Suggestion requests ask only for the EstId and EstName fields, which is all the click
        // handlers read from resultList.
        estSearchBul.setDpms(new Dpms(new String[]{"EstId", "EstName"}));

        // The box starts empty, so the first view is history or the no-history message.
        getHistory();

    }

    // 输入停止1秒后再发起联想搜索
    private void autoComplete(final String search) {
        // Cancelling the previous task is what gives the debounce: typing a, ab and abc within a
        // second leaves only the abc task, which fires 1000 ms after the last key.
        if (reqTimerTask != null) {
            reqTimerTask.cancel();
        }

        if (!TextUtils.isEmpty(search)) {

            // The TimerTask runs on the Timer's background thread, so it only passes the captured
            // text to reqHandler instead of touching views or sending the request itself.
            reqTimerTask = new TimerTask() {
                @Override
                public void run() {
                    reqHandler.sendMessage(reqHandler.obtainMessage(0, search));
                }
            };

            reqTimer.schedule(reqTimerTask, 1000);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler reqHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            autoSearch(String.valueOf(msg.obj));
        }

    };

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the switch dispatches it.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.cancel:
                // Clearing fires the text watcher, which cancels any pending lookup and reloads
                // history.
                input.setText("");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.search:
                searchResult();
                break;
            case R.id.clearHistory:
                // Clearing runs in DeleteAll so the store is not touched on the main thread.
                new DeleteAll().execute();
                break;
        }
    }

    private void searchResult(){
        // Only whitespace counts as empty here, so "  " gets the toast; otherwise the trimmed text
        // is sent.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            showToast("搜索内容不能为空");
        } else {
            String searchContent = input.getText().toString().trim();

            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra(SearchResultActivity.SEARCHKEY, searchContent);
            // Request code 100 is matched in onActivityResult.
            startActivityForResult(intent, 100);

        }
    }

    private void getHistory() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        historyList.clear();
        historyList.addAll(HistoryEstResolver.getHistoryList(this));


        // With no history both list areas are hidden and only the noHistory message shows.
        if (historyList.size() == 0) {
            lay_history.setVisibility(View.GONE);
            lay_result.setVisibility(View.GONE);
            noHistory.setVisibility(View.VISIBLE);
        } else {
            lay_history.setVisibility(View.VISIBLE);
            lay_result.setVisibility(View.GONE);
            noHistory.setVisibility(View.GONE);
            // The adapter is created once with historyList; later reloads refill that list and
            // call notifyDataSetChanged.
            if (historyAdapter == null) {
                historyAdapter = new RegistSearchAdapter(this, historyList);
                historyListView.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }


    }

    private void autoSearch(String search) {
        // One builder is reused for every lookup, with only the search key changing between
        // requests.
        estSearchBul.setSearchKey(search);

        request(estSearchBul);

        // Each lookup that is sent is also passed to Event.event under the tag home001 with the
        // search key.
        Event.event(this, "home001", search);

    }

    @Override
    public void success(Object obj) {
        super.success(obj);

        // Replies of other types get only the base class handling.
        if (obj instanceof EstListBean) {
            EstListBean estListBean = (EstListBean) obj;
            // No matches: the list is emptied and the result area shows xiaomu in place of the
            // list.
            if (estListBean == null || estListBean.getData() == null || estListBean.getData().size() <= 0) {
                resultList.clear();
                lay_history.setVisibility(View.GONE);
                lay_result.setVisibility(View.VISIBLE);
                noHistory.setVisibility(View.GONE);
                resultListView.setVisibility(View.GONE);
                xiaomu.setVisibility(View.VISIBLE);
            } else {
                lay_history.setVisibility(View.GONE);
                lay_result.setVisibility(View.VISIBLE);
                noHistory.setVisibility(View.GONE);
                resultList.clear();
                resultList.addAll(estListBean.getData());
                if(resultList.size()>0) {
                    resultListView.setVisibility(View.VISIBLE);
                    xiaomu.setVisibility(View.GONE);
                }
                // As with history, the adapter is built once with resultList, and later replies
                // only notify it.
                if (resultAdapter == null) {
                    resultAdapter = new AutoSearchEstAdapter(this, resultList);
                    resultListView.setAdapter(resultAdapter);
                } else {
                    resultAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SearchResultActivity sets RESULT_OK only from its back button.
        if (RESULT_OK == resultCode)
            switch (requestCode) {
                // A RESULT_OK reply to request 100 finishes this screen as well, so the user lands
                // on whatever screen opened search.
                case 100:
                    finish();
                    break;
                default:
                    break;
            }

    }

    //清空历史记录
    class DeleteAll extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            HistoryEstResolver.clearAll(SearchActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            getHistory();
        }

    }

}
