/*
 * Shows four notification lists as tabs in one screen, each list held by a fragment from the
 * layout, and keeps a red-dot badge on each tab in step with stored flags. Tab clicks go through
 * select, which restyles the tabs, shows one fragment and hides the rest, and remembers the open
 * tab in positionOld. The right button reads positionOld to open a confirm dialog, then sends a
 * clear request through the shared postPushBul, and success clears the matching fragment.
 * Fragments report "CLEAR" back through callBack, and a broadcast with UI_REFRESH 4 triggers the
 * same badge refresh.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.Notice01Fragment;
import com.jalratix.newprop.liandongTest.activity.frag.Notice02Fragment;
import com.jalratix.newprop.liandongTest.activity.frag.Notice03Fragment;
import com.jalratix.newprop.liandongTest.activity.frag.SysMsgFragment;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.interfaces.CallBack;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.NoticePrf;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.PostPushBul;

public class NoticeActivity extends BaseFragAct implements View.OnClickListener , CallBack {

    private ImageButton back;
    private TextView topTitle;
    private ImageView right;

    private RelativeLayout tab1;
    private RelativeLayout tab2;
    private RelativeLayout tab3;
    private RelativeLayout tab4;
    private TextView tTab1;
    private TextView tTab2;
    private TextView tTab3;
    private TextView tTab4;
    private ImageView imgTab1;
    private ImageView imgTab2;
    private ImageView imgTab3;
    private ImageView imgTab4;

    private Notice01Fragment notice01Fragment;
    private Notice02Fragment notice02Fragment;
    private Notice03Fragment notice03Fragment;
    private SysMsgFragment notice04Fragment;

    /**
     * Held so onDestroy can unregister it; it is non-null only from registerReceiver until
     * onDestroy.
     */
    private NoticeReceiver noticeReceiver;

    /**
     * One builder serves all three clear requests; the target set just before each request is read
     * back in success to pick the list to clear.
     */
    private PostPushBul postPushBul;
    /**
     * Open tab, 1 to 4; it starts at 0 so the first select(4) is not skipped as a repeat, and the
     * right button uses it to choose its dialog.
     */
    private int positionOld = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null afterwards keeps a second pass from unregistering the same
        // receiver twice.
        if (noticeReceiver != null) {
            unregisterReceiver(noticeReceiver);
            noticeReceiver = null;
        }
        super.onDestroy();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("通知");
        right = (ImageView) findViewById(R.id.right);
        right.setOnClickListener(this);

        tab1 = (RelativeLayout) findViewById(R.id.tab1);
        tab1.setOnClickListener(this);
        tab2 = (RelativeLayout) findViewById(R.id.tab2);
        tab2.setOnClickListener(this);
        tab3 = (RelativeLayout) findViewById(R.id.tab3);
        tab3.setOnClickListener(this);
        tab4 = (RelativeLayout) findViewById(R.id.tab4);
        tab4.setOnClickListener(this);
        tTab1 = (TextView) findViewById(R.id.tTab1);
        tTab2 = (TextView) findViewById(R.id.tTab2);
        tTab3 = (TextView) findViewById(R.id.tTab3);
        tTab4 = (TextView) findViewById(R.id.tTab4);
        imgTab1 = (ImageView) findViewById(R.id.imgTab1);
        imgTab2 = (ImageView) findViewById(R.id.imgTab2);
        imgTab3 = (ImageView) findViewById(R.id.imgTab3);
        imgTab4 = (ImageView) findViewById(R.id.imgTab4);

        // Each fragment is declared in the layout and gets this activity as its callback, so it
        // can report "CLEAR" to callBack.
        notice01Fragment = (Notice01Fragment) getSupportFragmentManager().findFragmentById(R.id.notice01Fragment);
        notice01Fragment.setCallBack(this);
        notice02Fragment = (Notice02Fragment) getSupportFragmentManager().findFragmentById(R.id.notice02Fragment);
        notice02Fragment.setCallBack(this);
        notice03Fragment = (Notice03Fragment) getSupportFragmentManager().findFragmentById(R.id.notice03Fragment);
        notice03Fragment.setCallBack(this);
        notice04Fragment = (SysMsgFragment) getSupportFragmentManager().findFragmentById(R.id.notice04Fragment);
        notice04Fragment.setCallBack(this);
        // The screen opens on tab 4, where the right button is hidden.
        select(4);

        registerReceiver();
        // Badges are set once from stored flags at open; after that only the receiver and callBack
        // refresh them.
        newNotice();

        // The activity is passed as both context and callback, so the response arrives in success.
        postPushBul = new PostPushBul(this,this);
    }

    private void registerReceiver() {
        noticeReceiver = new NoticeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Priority only affects ordering when the broadcast is sent as an ordered broadcast.
        intentFilter.setPriority(1000);
        intentFilter.addAction("com.jalratix.MAINNOTY");
        registerReceiver(noticeReceiver, intentFilter);
    }

    @Override
    public void success(Object o) {
        super.success(o);
        cancelLoadingDiloag();
        // Only a SimpleBean with code 200 counts as done; any other result just closes the loading
        // dialog and clears nothing.
        if(o instanceof SimpleBean && 200 == ((SimpleBean)o).getRCode()){
            // Target numbers do not match tab numbers: tab 1 sends target 2, so case 2 clears
            // notice01Fragment; tab 2 sends target 1, which clears notice02Fragment; tab 3 sends
            // and clears 3.
            int target = postPushBul.getTarget();
            switch (target){
                case 1:
                    notice02Fragment.notify("CLEAR");
                    break;
                case 2:
                    notice01Fragment.notify("CLEAR");
                    break;
                case 3:
                    notice03Fragment.notify("CLEAR");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tab1:
                select(1);
                break;
            case R.id.tab2:
                select(2);
                break;
            case R.id.tab3:
                select(3);
                break;
            case R.id.tab4:
                select(4);
                break;
            case R.id.right:
                // No case matches tab 4, so a click there does nothing; the button is also hidden
                // on that tab.
                switch (positionOld){
                    case 1:
                        new AlertDialog.Builder(this)
                                .setMessage("\n是否清空所有用户信息通知？\n")
                                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingDlg();
                                        postPushBul.setTarget(2);
                                        // Only the tab 1 request narrows the clear with a category
                                        // list; tabs 2 and 3 send an empty category.
                                        postPushBul.setCategory("22,23");
                                        request(postPushBul);
                                        Event.event(NoticeActivity.this,"info-comment-del");
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                        break;
                    case 2:
                        new AlertDialog.Builder(this)
                                .setMessage("\n是否清空所有楼盘状态通知？\n")
                                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingDlg();
                                        postPushBul.setTarget(1);
                                        postPushBul.setCategory("");
                                        request(postPushBul);
                                        Event.event(NoticeActivity.this,"info-est-del");
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                        break;
                    case 3:
                        new AlertDialog.Builder(this)
                                .setMessage("\n是否清空所有客户状态通知？\n")
                                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadingDlg();
                                        postPushBul.setTarget(3);
                                        postPushBul.setCategory("");
                                        request(postPushBul);
                                        Event.event(NoticeActivity.this,"info-customer-del");
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                        break;
                }
                break;
        }
    }

    private void select(int position){
        // A click on the tab already open does nothing: no restyle, no "click" to the fragment and
        // no event.
        if(position!=positionOld){
            positionOld = position;
            // All four tabs are reset to white text and plain backgrounds first, then the chosen
            // one gets yellow text and its selected background.
            tTab1.setTextColor(getResources().getColor(R.color.white));
            tTab2.setTextColor(getResources().getColor(R.color.white));
            tTab3.setTextColor(getResources().getColor(R.color.white));
            tTab4.setTextColor(getResources().getColor(R.color.white));

            tab1.setBackgroundResource(R.drawable.l);
            tab2.setBackgroundResource(R.drawable.m);
            tab3.setBackgroundResource(R.drawable.m);
            tab4.setBackgroundResource(R.drawable.r);
            // Filled with a per-tab name in the switch and passed to Event.event once after it.
            StringBuilder sb = new StringBuilder();
            switch (position){
                case 1:
                    tTab1.setTextColor(getResources().getColor(R.color.yellow));
                    tab1.setBackgroundResource(R.drawable.l_selected);
                    // The right button shows on tabs 1 to 3 and is hidden on tab 4.
                    right.setVisibility(View.VISIBLE);

                    showFrag(notice01Fragment);
                    hideFrag(notice02Fragment);
                    hideFrag(notice03Fragment);
                    hideFrag(notice04Fragment);

                    sb.append("info-comment");
                    break;
                case 2:
                    tTab2.setTextColor(getResources().getColor(R.color.yellow));
                    tab2.setBackgroundResource(R.drawable.m_selected);
                    right.setVisibility(View.VISIBLE);

                    hideFrag(notice01Fragment);
                    showFrag(notice02Fragment);
                    hideFrag(notice03Fragment);
                    hideFrag(notice04Fragment);

                    sb.append("info-est");
                    break;
                case 3:
                    tTab3.setTextColor(getResources().getColor(R.color.yellow));
                    tab3.setBackgroundResource(R.drawable.m_selected);
                    right.setVisibility(View.VISIBLE);

                    hideFrag(notice01Fragment);
                    hideFrag(notice02Fragment);
                    showFrag(notice03Fragment);
                    hideFrag(notice04Fragment);

                    sb.append("info-customer");
                    break;
                case 4:
                    tTab4.setTextColor(getResources().getColor(R.color.yellow));
                    tab4.setBackgroundResource(R.drawable.r_selected);
                    right.setVisibility(View.GONE);

                    hideFrag(notice01Fragment);
                    hideFrag(notice02Fragment);
                    hideFrag(notice03Fragment);
                    showFrag(notice04Fragment);
                    break;
            }
            Event.event(this,sb.toString());
        }
    }

    private void hideFrag(BaseFrag fragment){
        // Each hide or show is its own committed transaction, not one batch per tab change.
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    private void showFrag(BaseFrag frag){
        // The fragment is told "click" before its show transaction is committed.
        frag.notify("click");
        getSupportFragmentManager().beginTransaction().show(frag).commit();
    }

    private void newNotice(){
        // Each badge is visible only while its stored flag is true; the three list flags come from
        // NoticePrf and the system one from NotificationPrf.
        imgTab1.setVisibility(NoticePrf.getNotice(this,"NOTICE_USER")?View.VISIBLE:View.GONE);
        imgTab2.setVisibility(NoticePrf.getNotice(this,"NOTICE_EST")?View.VISIBLE:View.GONE);
        imgTab3.setVisibility(NoticePrf.getNotice(this,"NOTICE_CUSTOMER")?View.VISIBLE:View.GONE);
        imgTab4.setVisibility(NotificationPrf.hasNoti(this,"NOTI_SYS")?View.VISIBLE:View.GONE);
    }

    @Override
    public void callBack(Object o) {
        // Only the exact text "CLEAR" refreshes badges; any other value a fragment sends is
        // ignored.
        if("CLEAR".equals(o.toString())){
            newNotice();
        }
    }

    /**
     * An inner, non-static class, so onReceive can call newNotice on this activity.
     */
    class NoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.jalratix.MAINNOTY".equals(intent.getAction())) {
                // A missing extra yields -1; only the value 4 refreshes the badges, and all other
                // values are ignored.
                int uiRefresh = intent.getIntExtra("UI_REFRESH", -1);
                switch (uiRefresh) {
                    case 4:
                        newNotice();
                        break;
                }
            }
        }
    }
}
