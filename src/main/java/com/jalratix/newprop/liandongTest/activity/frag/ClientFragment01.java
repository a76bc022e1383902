/*
 * Shows the log entries for one registration id, fetched through a RegLogBul, followed by one
 * locally built entry for when the customer was created. A caller stores the id with setRegId and
 * the customer with setCustomer, then calls notify. notify fetches only when the stored id differs
 * from the last one used. success refills the shared list and switches between the list, the
 * spinner and the empty text.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrotor.lib.views.FixListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.adapter.ClientStatusAdapter;
import com.jalratix.newprop.liandongTest.bean.Customer;
import com.jalratix.newprop.liandongTest.bean.RegLog;
import com.jalratix.newprop.liandongTest.bean.RegLogBean;
import com.jalratix.newprop.liandongTest.reqbuilder.RegLogBul;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户状态Fragment
 */
public class ClientFragment01 extends BaseFrag{
	
	public static final String NULLDATA = "NULLDATA";
	
	/**
	 * Holds the server entries followed by at most one creation entry from getLastData. It is
	 * cleared and refilled in place before each adapter refresh.
	 */
	private List<RegLog> list = new ArrayList<RegLog>();
	
	private RegLogBul regLogBul;
	private ClientStatusAdapter adapter;
	private FixListView listView;
	private ProgressBar loading;
	private TextView nullText;
	private Customer customer;
	
	private int regId;
	/**
	 * Pending id from setRegId, while regId is the id last sent. Both start at zero, so an id of 0
	 * never triggers a fetch.
	 */
	private int tempRegId;
	
	@Override
	protected void setLayout(Bundle bundle) {
		setLayoutId(R.layout.frag_clientdetail);
	}

	@Override
	protected void initView() {
		listView = (FixListView) view.findViewById(R.id.listView);
		loading = (ProgressBar) view.findViewById(R.id.loading);
		nullText = (TextView) view.findViewById(R.id.nullText);
		regLogBul = new RegLogBul(getActivity(), this);
		regLogBul.set_rCnt(50);
		regLogBul.setTarget(1);
		adapter = new ClientStatusAdapter(getActivity(), list);
		listView.setAdapter(adapter);
	}
	
	public void setRegId(int regId) {
		tempRegId = regId;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	@Override
	public void notify(final Object obj) {
		// Before initView has found the views, the call retries itself every 100 ms until they
		// exist. obj must be non-null, because the next branch reads its toString.
		if(listView == null) {	// 未初始化 延迟调用
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ClientFragment01.this.notify(obj);
				}
			}, 100);
		}else if(NULLDATA.equals(obj.toString())) {	// 直接显示 无数据
			list.clear();
			getLastData();
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			nullText.setVisibility(View.GONE);
		} else if(tempRegId != regId) {	// RegId发生变化
			regId = tempRegId;
			regLogBul.setRegId(regId);
			request();
			listView.setVisibility(View.GONE);
			nullText.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
		}
	}
	
	private void request() {
		request(regLogBul);
	}
	
	@Override
	public void success(Object object) {
		super.success(object);
		if(object instanceof RegLogBean) {
			RegLogBean regLogBean = (RegLogBean) object;
			list.clear();
			list.addAll(regLogBean.getList());
			getLastData();
			// The size includes the creation entry, so with a customer set the list is shown even
			// when the server returns no entries.
			if(list.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				nullText.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				nullText.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends after the server entries, so the creation entry always sits last; with no customer
	 * set, nothing is added.
	 */
	private void getLastData() {
		if(customer != null) {
			RegLog regLog = new RegLog();
			regLog.setCreateTime(customer.getCreateTime());
			regLog.setLogContent("客户创建");
			list.add(regLog);
		}
	}
}
