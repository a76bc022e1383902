/*
 * Lists the comments on one estate and lets the user switch between three filters, page through
 * results and open the report screen. The list lives in a ReplyEstFragment placed in the content
 * container, while this activity owns the EstReplyListBul request builder. Each filter change,
 * pull or successful return from the report screen goes through resetIndex or an offset step
 * before request. The title shows the current filter, and tapping it opens a popup with the other
 * two, tracked by a rotating arrow. If the report screen returned RESULT_OK or the fragment
 * signalled a refresh, leaving the page returns RESULT_OK.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ReplyEstFragment;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReportActivity;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;
import com.jalratix.newprop.liandongTest.interfaces.FragRefreshListener;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyListBul;
import com.jalratix.newprop.liandongTest.widget.CustomPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论楼盘列表页面-ReplyEstList4DetailActivity
 */
public class ReplyEstList4DetailActivity extends BaseFragAct implements View.OnClickListener, PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener,OnListViewPullListener,FragRefreshListener {
    public static final String NAME_EST = "name_est";

    private ImageButton back;
    private TextView topTitle;
    /**
     * Arrow next to the title. Its tag is "R" while the popup is open and "I" or null while
     * closed, and the two rotate animations turn it between those positions.
     */
    private ImageView state;
    private View top;
    private View report;
    private CustomPopup pop;
    private Animation rotateAnimI;
    private Animation rotateAnimR;
    /**
     * title holds the three filter labels in filter-type order, with index 0 being the estate
     * name. value_title holds the two labels not currently shown and feeds the popup.
     */
    private List<String> title = new ArrayList<String>();
    private List<String> value_title = new ArrayList<String>();

    private EstReplyListBul estReplyListBul;
    private String estName;
    private String estId;
    /**
     * Tells the fragment whether the next loaded page came from a pull-down reset or a pull-up
     * load; it is set before each request.
     */
    private PullToRefreshListView.State state_lv = PullToRefreshListView.State.DOWN_REFRESHING;

    private ReplyEstFragment replyEstFragment;

    /**
     * Becomes true once the report screen returns RESULT_OK or the fragment signals a refresh;
     * back navigation then returns RESULT_OK.
     */
    private boolean hasRefreshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerest);
        initView();
    }

    private void initView() {
        top = findViewById(R.id.top);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setOnClickListener(this);
        state = (ImageView) findViewById(R.id.state);
        report = findViewById(R.id.report);
        report.setOnClickListener(this);
        rotateAnimI = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_inversion);
        rotateAnimR = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_reverse);
        pop = new CustomPopup(this, this, R.layout.popup_analytical_list_layout);
        pop.setPopDismissListener(this);

        // 加入评论列表
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        replyEstFragment = new ReplyEstFragment();
        replyEstFragment.setOnListViewPullListener(this);
        replyEstFragment.setFragRefreshListener(this);
        replyEstFragment.setVisiable_est(false);
        transaction.replace(R.id.content, replyEstFragment);
        transaction.commit();

        estId = getIntent().getStringExtra("ESTID");
        // Without an ESTID no titles are built and no request is made, so the list stays empty.
        if(!TextUtils.isEmpty(estId)) {
            loadingDlg();
            estName = getIntent().getStringExtra(NAME_EST);

                title.add(estName);
                title.add("我的评论");
                title.add("我参与的");

            // Starts on filter 0, with the estate name as the title.
            convertToStringList(0);

            estReplyListBul = new EstReplyListBul(this, this);
            estReplyListBul.setEstId(estId);
            // Both the reply type and the filter type are sent with every request. estReplyListBul is
            // used only when estId is not empty.
            estReplyListBul.setReplyType("21");
            estReplyListBul.setType(0);
            resetIndex();
        }
    }


    /**
     * Shows label current as the title and puts the others into value_title in their original
     * order. For current 1, the title is "我的评论" and the popup lists the estate name, then "我参与的".
     */
    private void convertToStringList(int current){
        topTitle.setText(title.get(current));
        value_title.clear();
        for(int i=0;i<title.size();i++){
            if(i != current){
                value_title.add(title.get(i));
            }
        }
    }

    /**
     * Used for every reload from the top: marks the pull state as a reset, restarts at offset 0
     * and sends the request.
     */
    private void resetIndex(){
        state_lv = PullToRefreshListView.State.DOWN_REFRESHING;
        estReplyListBul.set_index(0);
        request();
    }

    public static final int REPORT = 100;

    private void request(){
        request(estReplyListBul);
    }

    @Override
    public void success(Object object) {
        super.success(object);
        cancelLoadingDiloag();
        if(object instanceof EstReplyListBean) {
            EstReplyListBean estReplyListBean = (EstReplyListBean) object;
            // Hands the page, the pull state that produced it and the current filter type to the
            // fragment.
            replyEstFragment.loadData(estReplyListBean.getList(),state_lv,estReplyListBul.getType());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                if(hasRefreshed){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.topTitle:
                Object tag = state.getTag();
                // A null tag counts as closed, so the first tap opens the popup.
                if(tag == null || "I".equals(tag)) {
                    state.startAnimation(rotateAnimI);
                    state.setTag("R");
                    pop.openPopupWindow(top, value_title, "R");
                }else{
                    state.setTag("I");
                    state.startAnimation(rotateAnimR);
                    // Closing goes through the popup's own click handling. onDismiss then finds
                    // the tag already set to "I" and does not rotate the arrow a second time.
                    pop.onClick(v);
                }
                break;
            case R.id.report:
                Event.event(this,"EstComment01_04");
                Intent intent = new Intent(this,ReportActivity.class);
                // Opened for a result with request code REPORT; a RESULT_OK from it marks the page
                // refreshed and reloads in onActivityResult.
                intent.putExtra("page_from",0);
                intent.putExtra("ESTID",estId);
                intent.putExtra(NAME_EST,estName);
                startActivityForResult(intent,REPORT);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Finds the clicked label's index in title and uses it as the filter type; with duplicate
        // labels the first match wins. The popup is closed whether or not a label matched.
        for(int i=0;i<title.size();i++){
            if(title.get(i).equals(parent.getAdapter().getItem(position))){
                convertToStringList(i);
                estReplyListBul.setType(i);
                resetIndex();
                if(i == 1){
                    Event.event(this,"EstComment01_05");
                }else if(i == 2){
                    Event.event(this,"EstComment01_06");
                }
                break;
            }
        }
        pop.onClick(view);
    }


    @Override
    public void onDismiss() {
        // Resets the arrow only if it still shows open, which covers a dismissal that did not pass
        // through the title click.
        if("R".equals(state.getTag())) {
            state.setTag("I");
            state.startAnimation(rotateAnimR);
        }
    }

    @Override
    public void onRequestListener(PullToRefreshListView.State state) {
        state_lv = state;
        switch (state_lv){
            case UP_REFRESHING:
                state_lv = PullToRefreshListView.State.UP_REFRESHING;
                // Each pull-up advances the offset by 10, so successive loads start at 0, 10, 20;
                // a pull-down returns to 0 through resetIndex.
                estReplyListBul.set_index(estReplyListBul.get_index() + 10);
                request();
                break;
            case DOWN_REFRESHING:
                resetIndex();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is acted on, and only for the REPORT request: it marks the page
        // refreshed and reloads from offset 0.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REPORT:
                setrefreshed();
                resetIndex();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key sets the same result as the back button before the default
        // handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(hasRefreshed){
                setResult(RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshed(boolean refresh) {
        setrefreshed();
    }

    private void setrefreshed(){
        hasRefreshed = true;
    }
}
