/*
 * Lists an estate's reply records grouped by month in a list that is always expanded, fetched page
 * by page through GetReplyBul as the footer scrolls into view. notify sets up the builder for the
 * estate and requests page 1. success detects the last page, and load merges each page into the
 * shared list. loadMore blocks overlapping page requests. loadStatus lets scrolling fetch only
 * between the first page and the last.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.adapter.Data4EstAdapter02;
import com.jalratix.newprop.liandongTest.bean.Data4EstBean02;
import com.jalratix.newprop.liandongTest.bean.Data4EstGroup02;
import com.jalratix.newprop.liandongTest.reqbuilder.GetReplyBul;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘资料 - 楼盘动态
 */
public class EstDateFragment02 extends BaseFrag {

	/**
	 * Month groups shown by the adapter. It is appended to in place, and a month split across two
	 * pages is merged into one group.
	 */
	private List<Data4EstGroup02> list = new ArrayList<Data4EstGroup02>();
	
	private GetReplyBul getReplyBul;
	private Data4EstAdapter02 adapter;
	private ExpandableListView exListView;
	private View footerView;
	private ProgressBar footerProgressBar;
	private TextView footerTipsTextView;
	
	/** 是否允许加载更多 **/
	private boolean loadMore = true;
	/** 加载状态：0为第一次加载；1为加载更多，或者已经更新；2为没有更多了 **/
	private int loadStatus = 0;

	@Override
	protected void setLayout(Bundle savedInstanceState) {
		setLayoutId(R.layout.frag_estdata);
	}

	@Override
	protected void initView() {
		exListView = (ExpandableListView) view.findViewById(R.id.exListView);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.client_footview, null);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footerProgressBar);
		footerTipsTextView = (TextView) footerView.findViewById(R.id.footerTipsTextView);
		exListView.addFooterView(footerView);
		// Consuming group clicks keeps every group open, because load expands all of them and
		// nothing else can.
		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		exListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The footer is part of totalItemCount, so reaching the bottom means the footer is
				// visible. loadStatus 0 (nothing loaded yet) and 2 (last page seen) both block
				// paging.
				if(firstVisibleItem +  visibleItemCount == totalItemCount && loadStatus ==1 && loadMore) {
					// Cleared at once so scroll events during this fetch cannot request the same
					// next page twice.
					loadMore = false;
					if(getReplyBul != null) {
						getReplyBul.setPage(getReplyBul.getPage() + 1);
						request();
					}
				} 
			}
		});
		setLoadTips(true);
	}

	@Override
	public void notify(final Object obj) {
		if(exListView == null) {	// 未初始化 延迟调用
			new Handler().postDelayed(new Runnable() {
				public void run() {
					EstDateFragment02.this.notify(obj);
				}
			}, 100);
		} else {
			// Each notify starts a new builder for the given estate id and sets its reply type
			// before page 1 is requested.
			getReplyBul = new GetReplyBul(getActivity(), this);
			getReplyBul.setEstId(obj.toString());
			getReplyBul.setReplyType(2);
			loadingDlg();
			reset();
		}
	}
	
	private void reset() {
		getReplyBul.setPage(1);
		request();
	}
	
	private void request() {
		request(getReplyBul);
	}
	
	@Override
	public void success(Object object) {
		super.success(object);
		cancelLoadingDiloag();
		if(object instanceof Data4EstBean02) {
			Data4EstBean02 data4EstBean02 = (Data4EstBean02) object;
			
			// Each page is taken as ten records. A total of 15 ends paging at page 2 (15 < 20),
			// while a total of 10 still fetches page 2 before ending, since 10 < 10 is false at
			// page 1.
			if(data4EstBean02.getPage().getRAllCnt() < getReplyBul.getPage() * 10) {
				loadStatus = 2;
				setLoadTips(false);
			}
			
			load(data4EstBean02.getList());
		}
	}
	
	@Override
	public void responseError(VolleyError error) {
		super.responseError(error);
		// A failed next page is asked again at the next scroll.
		if (!loadMore) {
			// The rollback applies only to a scroll-started request, so the next scroll to the
			// footer asks for the same page number again.
			getReplyBul.setPage(getReplyBul.getPage() - 1);
			loadMore = true;
		}
	}

	private void load(List<Data4EstGroup02> temp) {
		// The first response replaces any old groups, and every later page is appended.
		if(loadStatus == 0) {
			loadStatus = 1;
			list.clear();
		}
		
		// 合并
		if(list.size() > 0 && temp.size() > 0 && list.get(list.size()-1).getMonth().equals(temp.get(0).getMonth())) {
			// When the last shown month equals the first incoming month, that month's records are
			// added to the existing group and removed from the incoming list. This keeps one group
			// per month across page boundaries.
			list.get(list.size()-1).getList().addAll(temp.get(0).getList());
			temp.remove(0);
			list.addAll(temp);
		} else {
			list.addAll(temp);
		}
		
		if(adapter == null) {
			adapter = new Data4EstAdapter02(list);
			exListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		// Re-expands all groups after each change, since group clicks are consumed and cannot open
		// them.
		for(int i = 0;i<list.size();i++) {
			exListView.expandGroup(i);
		}
		
		// Re-enables paging only after the page has been merged and shown.
		loadMore = true;
	}
	
	/**
	 * Footer state: true means loading is possible and shows the spinner; false marks the end with
	 * the spinner hidden.
	 */
	private void setLoadTips(boolean arg) {
		if(arg) {
			footerProgressBar.setVisibility(View.VISIBLE);
			footerTipsTextView.setText("加载中...");
		} else {
			footerProgressBar.setVisibility(View.GONE);
			footerTipsTextView.setText("没有更多了");
		}
	}
}
