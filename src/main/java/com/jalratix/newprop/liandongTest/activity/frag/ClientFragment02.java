/*
 * Shows the follow-up records of one customer. setId builds the CustomerFollowBul on its first
 * call and stores the id. notify then fetches when that id is non-zero and otherwise shows the
 * empty text. success fills the list and creates the adapter on the first good response.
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
import com.jalratix.newprop.liandongTest.adapter.ClientGenJinAdapter;
import com.jalratix.newprop.liandongTest.bean.CustomerFollow;
import com.jalratix.newprop.liandongTest.bean.CustomerFollowBean;
import com.jalratix.newprop.liandongTest.reqbuilder.CustomerFollowBul;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情 - 跟进
 */
public class ClientFragment02 extends BaseFrag{
	
	// 参数
	private int mId;
	
	private List<CustomerFollow> list = new ArrayList<CustomerFollow>();
	
	private ClientGenJinAdapter adapter;
	private FixListView listView;
	private ProgressBar loading;
	private TextView nullText;
	
	private CustomerFollowBul customerFollowBul;
	
	@Override
	protected void setLayout(Bundle bundle) {
		setLayoutId(R.layout.frag_clientdetail);
	}

	@Override
	protected void initView() {
		listView = (FixListView) view.findViewById(R.id.listView);
		loading = (ProgressBar) view.findViewById(R.id.loading);
		nullText = (TextView) view.findViewById(R.id.nullText);
	}
	
	/**
	 * The first call needs an attached activity, since it builds the builder; later calls only
	 * change the customer id on it.
	 */
	public void setId(int customerId) {
		if(customerFollowBul == null) {
			customerFollowBul = new CustomerFollowBul(getActivity(), this);
			customerFollowBul.set_rCnt(50);
		}
		mId = customerId;
		customerFollowBul.setCustomerId(mId);
	}
	
	@Override
	public void notify(final Object obj) {
		if(listView == null) {	// 未初始化 延迟调用
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ClientFragment02.this.notify(obj);
				}
			}, 100);
		}else if(mId != 0) {
			request();
			listView.setVisibility(View.GONE);
			nullText.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			nullText.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
		}
	}
	
	private void request() {
		request(customerFollowBul);
	}
	
	@Override
	public void success(Object object) {
		super.success(object);
		if(object instanceof CustomerFollowBean) {
			CustomerFollowBean customerFollowBean = (CustomerFollowBean) object;
			// Any other response code shows the empty text and leaves the previous list contents
			// as they were.
			if(200 == customerFollowBean.getRCode()) {
				list.clear();
				list.addAll(customerFollowBean.getList());
				if(list.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					loading.setVisibility(View.GONE);
					nullText.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					loading.setVisibility(View.GONE);
					nullText.setVisibility(View.VISIBLE);
				}
				// The adapter is made on the first successful response, so before that the list
				// view has none.
				if(adapter == null) {
					adapter = new ClientGenJinAdapter(getActivity(), list);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				listView.setVisibility(View.GONE);
				nullText.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
			}
		}
	}
}
