/*
 * Shows system messages in a pull-to-refresh list, loads them in pages of 10 through a SysMsgBul
 * builder, and opens a detail screen on tap. Loading starts when notify receives "click" while no
 * messages are held, so repeated clicks do not refetch. success hands each page to load, which
 * updates the shared baseInfos list and switches between the list and the empty placeholders.
 * After a first-page load with at least one message, it also clears the stored system
 * notification, saves the newest modification date, and signals the host through the callback and
 * a broadcast.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate4.SysInfoDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.SysMessageAdapter;
import com.jalratix.newprop.liandongTest.bean.Info;
import com.jalratix.newprop.liandongTest.bean.SysMsgBean;
import com.jalratix.newprop.liandongTest.interfaces.CallBack;
import com.jalratix.newprop.liandongTest.pref.ListModPref;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.SysMsgBul;

import java.util.ArrayList;
import java.util.List;

public class SysMsgFragment extends BaseFrag implements AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener {
    private PullToRefreshListView listView;
    private SysMessageAdapter sysAdapter;
    private SysMsgBul sysMsgBul;
    private ArrayList<Info> baseInfos;
    /**
     * Pull-down sets this to DOWN_REFRESHING and pull-up sets it to UP_REFRESHING; load reads it
     * to decide between clearing and appending, and success reads it to limit the clear-and-notify
     * step to first-page loads.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
    private View noMessageImg, noMessageText;
    /**
     * Optional: when it is null, success skips the "CLEAR" signal.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.frag_sysmsg);
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        noMessageImg = view.findViewById(R.id.noMessageImg);
        noMessageText = view.findViewById(R.id.noMessageText);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        baseInfos = new ArrayList<Info>();
        sysMsgBul = new SysMsgBul(getActivity(), this);
    }

    /**
     * While the list view is null, the call reposts itself every 100 ms until initView has run.
     */
    @Override
    public void notify(final Object obj) {
        if (listView == null) {
            // view not created yet, retry shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SysMsgFragment.this.notify(obj);
                }
            }, 100);
        } else {
            // Loads only on the first "click" while the list is still empty; after any message has
            // been shown, later clicks leave the data as it is.
            if ("click".equals(obj.toString()) && baseInfos.size() == 0) {
                loadingDlg();
                resetIndex();
            }
        }

    }

    /**
     * Starts over from offset 0 in down-refresh mode, so the next success replaces the list
     * instead of appending to it.
     */
    private void resetIndex() {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        sysMsgBul.set_index(0);
        requestData();

    }

    private void requestData() {
        request(sysMsgBul);
    }

    /**
     * Responses of any other type are ignored apart from the super call and closing the dialog.
     */
    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof SysMsgBean) {
            SysMsgBean sysMsgBean = (SysMsgBean) obj;
            load(sysMsgBean.getList());
            // The newest message is taken as item 0 of the first page, and its modDate is saved
            // under "SYS_MODDATE"; pull-up pages never change this value.
            if (sysMsgBean.getList() != null && sysMsgBean.getList().size() > 0 && PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
                NotificationPrf.clearNoti(getActivity(), "NOTI_SYS");
                ListModPref.setModate(getActivity(), "SYS_MODDATE", sysMsgBean.getList().get(0).getModDate());
                if (callBack != null) {
                    callBack.callBack("CLEAR");
                }
                // Tells other receivers through a broadcast carrying UI_REFRESH set to 3 that the
                // system-message state changed.
                Intent intent = new Intent("com.jalratix.MAINNOTY");
                intent.putExtra("UI_REFRESH", 3);
                getActivity().sendBroadcast(intent);

            }
        }
    }

    /**
     * A null list changes nothing except stopping the refresh indicator. Otherwise the rows are
     * replaced or appended according to state, and the adapter is created once and then only
     * notified.
     */
    private void load(List<Info> temp) {
        cancelLoadingDiloag();
        listView.onRefreshComplete();
        if (temp != null) {
            if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
                baseInfos.clear();
                listView.smoothScrollToPosition(0);
            }
            baseInfos.addAll(temp);
            if (sysAdapter == null) {
                sysAdapter = new SysMessageAdapter(getActivity(), baseInfos);
                listView.setAdapter(sysAdapter);
            } else {
                sysAdapter.notifyDataSetChanged();
            }

            // A page of fewer than 10 items turns off loading more, so a pull-up after a 4-item
            // page is not offered.
            if (temp.size() < 10) {
                listView.setRefreshMore(false);
            } else {
                listView.setRefreshMore(true);
            }
            if (baseInfos.size() > 0) {
                noMessageImg.setVisibility(View.GONE);
                noMessageText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

            } else {
                noMessageImg.setVisibility(View.VISIBLE);
                noMessageText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Advances the offset by one page of 10 before requesting, so the builder's index always
     * points at the next page to fetch.
     */
    @Override
    public void onPullUpRefresh() {
        state = PullToRefreshListView.State.UP_REFRESHING;
        sysMsgBul.set_index(sysMsgBul.get_index() + 10);
        requestData();
    }

    @Override
    public void onPullDownRefresh() {
        resetIndex();
    }


	/**
	 * The position is one higher than the index in baseInfos, so the row at position 1 maps to
	 * baseInfos.get(0).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), SysInfoDetailActivity.class);
		intent.putExtra("INFOID", baseInfos.get(position - 1).getInfoId());
		startActivity(intent);
	}
}
