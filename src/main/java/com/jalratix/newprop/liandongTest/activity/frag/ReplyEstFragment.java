/*
 * Shows a pull-to-refresh list of user replies that is filled from outside through loadData and
 * never requests data itself. Pull gestures go to an OnListViewPullListener with the matching
 * State. The owner answers by calling loadData with that same State, which decides whether the
 * list is replaced or appended. Tapping a row opens ReplyDetailActivity for a result. When that
 * screen returns, the matching reply is removed or its count is updated in place, and the
 * FragRefreshListener is told to refresh.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.ReplyListAdapter;
import com.jalratix.newprop.liandongTest.bean.EstReply;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.expression.PullParseUtil;
import com.jalratix.newprop.liandongTest.interfaces.FragRefreshListener;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.oprate.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘-点评-用户的点评列表
 */
public class ReplyEstFragment extends BaseFrag implements AdapterView.OnItemClickListener,
		PullToRefreshListView.OnRefreshListener {

	private PullToRefreshListView listView;
	private TextView nullText;
	/**
	 * The adapter is built from this same list object in loadData, and afterwards only
	 * notifyDataSetChanged is called, so every change is made to this list in place.
	 */
	private List<EstReply> list = new ArrayList<EstReply>();
	private ReplyListAdapter adapter;
	private OnListViewPullListener onListViewPullListener;
	private FragRefreshListener fragRefreshListener;

	public static final String TYPE_PRELY = "TYPE_PRELY";
	public static final String COUNT_REPLY = "COUNT_REPLY";

	/**
	 * Chooses the analytics event sent on a tap and the flag sent to the detail screen; the
	 * adapter receives its value only once, when it is first created in loadData.
	 */
	private boolean visiable_est;
	private List<ExpressionBean> expressionBeanList;

	public void setOnListViewPullListener(OnListViewPullListener onListViewPullListener) {
		this.onListViewPullListener = onListViewPullListener;
	}

	public void setFragRefreshListener(FragRefreshListener fragRefreshListener) {
		this.fragRefreshListener = fragRefreshListener;
	}

	public void setVisiable_est(boolean visiable_est) {
		this.visiable_est = visiable_est;
	}

	@Override
	protected void setLayout(Bundle savedInstanceState) {
		setLayoutId(R.layout.fragment_replylist);
		expressionBeanList = PullParseUtil.getList(getActivity(), "faceMap_ch.xml");
	}

	@Override
	protected void initView() {
		nullText = (TextView) view.findViewById(R.id.nullText);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		listView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.finger_footview, null));
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		// Load-more stays off until loadData receives a batch of at least ten items.
		listView.setRefreshMore(false);
	}

	/**
	 * state tells whether newlist answers a pull-down, which replaces the list, or a pull-up,
	 * which appends to it. type_reply picks the empty-list message: 0, 1, or anything else. With a
	 * null newlist only the loading dialog and the refresh indicator are stopped, and the list is
	 * left as it was.
	 */
	public void loadData(List<EstReply> newlist, PullToRefreshListView.State state, int type_reply) {
		cancelLoadingDiloag();
		listView.onRefreshComplete();
		if (newlist != null) {
			if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
				list.clear();
				listView.smoothScrollToPosition(0);
			}
			list.addAll(newlist);
			if (adapter == null) {
				adapter = new ReplyListAdapter(getActivity(), list, expressionBeanList, visiable_est);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			// Ten is treated as a full page: a batch of 7 turns load-more off, while a batch of
			// exactly 10 keeps it on, so the next pull-up may return an empty batch.
			if (newlist.size() < 10) {
				listView.setRefreshMore(false);
			} else {
				listView.setRefreshMore(true);
			}

			// Tested on the whole list, so an empty batch appended to existing rows keeps the list
			// visible.
			if (list.size() == 0) {
				listView.setVisibility(View.GONE);
				nullText.setVisibility(View.VISIBLE);
				if (type_reply == 0) {
					nullText.setText("这里静悄悄的，快来发表您的见解吧");
				} else if (type_reply == 1) {
					nullText.setText("您还未发表见解，快去发一个吧...");
				} else {
					nullText.setText("您还未点评过别人的评论哦...");
				}
			} else {
				listView.setVisibility(View.VISIBLE);
				nullText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the pull header, the last one the footer
		if (position < 1 || position > list.size()) {
			return;
		}
		// Row i of list sits at position i + 1. With visiable_est set, only the reply id is
		// tracked; otherwise the reply id and getEstId are joined by a comma.
		if (visiable_est) {
			Event.event(getActivity(), "Comment01_03", String.valueOf(list.get(position - 1).getReplyId()));
		} else {
			Event.event(getActivity(), "EstComment01_03", String.valueOf(list.get(position - 1).getReplyId()) + "," + list.get(position - 1).getEstId());
		}
		Intent intent = new Intent(getActivity(), ReplyDetailActivity.class);
		intent.putExtra("REPLYID", list.get(position - 1).getReplyId());
		intent.putExtra("visiable_est", visiable_est);
		startActivityForResult(intent, REQUEST_DETAIL);
	}

	@Override
	public void onPullUpRefresh() {
		// Pull-up is ignored while the list is empty, so nothing is requested until a first page
		// has loaded.
		if (list.size() > 0) {
			if (onListViewPullListener != null) {
				onListViewPullListener.onRequestListener(PullToRefreshListView.State.UP_REFRESHING);
			}
		}
	}

	@Override
	public void onPullDownRefresh() {
		if (onListViewPullListener != null) {
			onListViewPullListener.onRequestListener(PullToRefreshListView.State.DOWN_REFRESHING);
		}
	}

	public static final int REQUEST_DETAIL = 100;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_DETAIL:
				if (data != null) {
					// Type 0 removes the first reply whose id matches REPLYID. Type 1 sets that
					// reply's count when COUNT_REPLY is 0 or more. Any other value, including the
					// -1 default, changes nothing. In every case the listener is still told to
					// refresh.
					int type_prely = data.getIntExtra(TYPE_PRELY, -1);
					int replyid = data.getIntExtra("REPLYID", -1);
					switch (type_prely) {
					case 0:
						EstReply reply = null;
						for (EstReply replyTemp : list) {
							if (replyid == replyTemp.getReplyId()) {
								reply = replyTemp;
								break;
							}
						}
						if (reply != null) {
							list.remove(reply);
							adapter.notifyDataSetChanged();
						}
						break;
					case 1:
						int reply_count = data.getIntExtra(COUNT_REPLY, -1);
						if (reply_count > -1) {
							for (EstReply replyTemp : list) {
								if (replyid == replyTemp.getReplyId()) {
									replyTemp.setReplyCount(reply_count);
									break;
								}
							}
							adapter.notifyDataSetChanged();
						}
						break;

					default:
						break;
					}

					fragRefreshListener(true);
				}
				break;

			}
		}
	}

	/**
	 * Notifies the listener that a refresh is needed.
	 */
	private void fragRefreshListener(boolean refresh) {
		if (fragRefreshListener != null) {
			fragRefreshListener.refreshed(refresh);
		}
	}

}
