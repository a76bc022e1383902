/*
 * Builds the account page. It shows the signed-in staff member's profile, counters for followed
 * estates, followed activities and replies, and red-dot badges, with rows that open related
 * screens or log out. The host drives it through notify, whose command string picks which network
 * requests run and whether badges are redrawn. Each request builder is created lazily and kept.
 * All replies come back through response, which routes them by bean type. The estate list from the
 * "my estates" reply is what the analytical row later hands to EstReportActivity.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.bean.EstListSerializable;
import com.jalratix.newprop.liandongTest.bean.EstReplyListBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.FollowEstBean;
import com.jalratix.newprop.liandongTest.bean.LastFollowActBean;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.db.resovler.UserInfoResolver;
import com.jalratix.newprop.liandongTest.interfaces.SessionCheck;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.pref.NotificationPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.pref.VersionPfr;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReplyListBul;
import com.jalratix.newprop.liandongTest.reqbuilder.FollowActBul;
import com.jalratix.newprop.liandongTest.reqbuilder.FollowEstBul;
import com.jalratix.newprop.liandongTest.reqbuilder.MyEstBul;
import com.jalratix.newprop.liandongTest.util.JPushExampleUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.BadgeView;
import com.jalratix.newprop.liandongTest.widget.CircleImageView;

import java.util.List;

public class MineFrag extends BaseFrag implements View.OnClickListener {
	private RelativeLayout lay_person;
	private RelativeLayout lay_reply;
	private RelativeLayout lay_follow;
	private RelativeLayout lay_action;
	private LinearLayout lay_contacts;
	private LinearLayout lay_analytical;
	private LinearLayout lay_sysmsg;
	private LinearLayout lay_setting;
	private LinearLayout lay_logout;
	private LinearLayout lay_suggestion;
	private LinearLayout lay_share;
	private TextView tFollowEstNum;
	private TextView tFollowActNum;
	private TextView tReplyNum;
	private CircleImageView head;
	private TextView username;
	private TextView dept;

	private FollowEstBul followEstCnt;
	private FollowActBul followActCnt;
	private EstReplyListBul estReplyCnt01;
	private EstReplyListBul estReplyCnt02;
	private MyEstBul myEstBul;

	private ImageView num_est_follow;
	private ImageView num_cnt_action;
	private BadgeView num_setting;
	private BadgeView num_cnt_sysmsg;

	/**
	 * Last non-empty estate list received. An empty reply hides the analytical row but leaves this
	 * value as it was.
	 */
	private List<Estate> estList;

	/**
	 * Running total of the two reply-count requests, and how many of those replies have come back.
	 * reqCnt resets both.
	 */
	private int cntReply;
	private int times;
	/**
	 * One request code used for every screen this fragment starts for a result.
	 */
	public static final int REQUEST_CODE = 100;

	@Override
	protected void setLayout(Bundle bundle) {
		setLayoutId(R.layout.frag_mine);
	}

	@Override
	protected void initView() {
		lay_person = (RelativeLayout) view.findViewById(R.id.lay_person);
		lay_person.setOnClickListener(this);
		lay_reply = (RelativeLayout) view.findViewById(R.id.lay_reply);
		lay_reply.setOnClickListener(this);
		lay_follow = (RelativeLayout) view.findViewById(R.id.lay_follow);
		lay_follow.setOnClickListener(this);
		lay_action = (RelativeLayout) view.findViewById(R.id.lay_action);
		lay_action.setOnClickListener(this);
		lay_contacts = (LinearLayout) view.findViewById(R.id.lay_contacts);
		lay_contacts.setOnClickListener(this);
		lay_sysmsg = (LinearLayout) view.findViewById(R.id.lay_sysmsg);
		lay_sysmsg.setOnClickListener(this);
		lay_setting = (LinearLayout) view.findViewById(R.id.lay_setting);
		lay_setting.setOnClickListener(this);
		lay_logout = (LinearLayout) view.findViewById(R.id.lay_logout);
		lay_logout.setOnClickListener(this);
		lay_analytical = (LinearLayout) view.findViewById(R.id.lay_analytical);
		lay_analytical.setOnClickListener(this);
		lay_suggestion = (LinearLayout) view.findViewById(R.id.lay_suggestion);
		lay_suggestion.setOnClickListener(this);
		lay_share = (LinearLayout) view.findViewById(R.id.lay_share);
		lay_share.setOnClickListener(this);

		tFollowEstNum = (TextView) view.findViewById(R.id.tFollowEstNum);
		tFollowActNum = (TextView) view.findViewById(R.id.tFollowActNum);
		tReplyNum = (TextView) view.findViewById(R.id.tReplyNum);

		head = (CircleImageView) view.findViewById(R.id.head);
		username = (TextView) view.findViewById(R.id.username);
		dept = (TextView) view.findViewById(R.id.dept);

		num_est_follow = (ImageView) view.findViewById(R.id.num_est_follow);
		num_cnt_action = (ImageView) view.findViewById(R.id.num_cnt_action);
		num_cnt_sysmsg = (BadgeView) view.findViewById(R.id.num_cnt_sysmsg);
		num_setting = (BadgeView) view.findViewById(R.id.num_setting);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.lay_contacts:
				Event.event(getActivity(), "my005");
				intent = new Intent(getActivity(), MyContactsActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			case R.id.lay_person:
				intent = new Intent(getActivity(), PersonalInfoActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			case R.id.lay_follow:
				Event.event(getActivity(), "my001");
				intent = new Intent(getActivity(), MyFollowEstActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			case R.id.lay_action:
				Event.event(getActivity(), "my002");
				intent = new Intent(getActivity(), MyFollowActActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			case R.id.lay_reply:
				intent = new Intent(getActivity(), MyReplyActivity.class);
				startActivity(intent);
				break;
			case R.id.lay_analytical:
				// The row only opens the report when at least one estate is known, since
				// EstReportActivity reads the first estate at once.
				if (estList != null) {
					if (estList.size() > 0) {
						Event.event(getActivity(), "my009");
						intent = new Intent(getActivity(), EstReportActivity.class);
						EstListSerializable es = new EstListSerializable();
						es.setList(estList);
						intent.putExtra(EstReportActivity.ESTLIST, es);
						startActivityForResult(intent, REQUEST_CODE);
					}
				}
				break;
			case R.id.lay_sysmsg:
				Event.event(getActivity(), "my004");
				intent = new Intent(getActivity(), SysMessageActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			case R.id.lay_suggestion:
				intent = new Intent(getActivity(), SuggestionActivity.class);
				startActivity(intent);
				break;
			case R.id.lay_share:
				// A plain-text share built from the string resources and sent to the system
				// chooser or handler. It is not started for a result.
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareTitle));
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareContent));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.lay_setting:
				intent = new Intent(getActivity(), SettingActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			case R.id.lay_logout:
				// Nothing is cleared until the positive button is pressed; the negative button
				// only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("提示").setMessage("\n确定退出登录？\n")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Clears the stored city count, the push registration and the saved
							// user, in that order, then opens login and finishes the host
							// activity.
							CityPrf.setCount4City(getActivity(), 0);
							JPushExampleUtil.logout(getActivity());
							UserInfoPrf.logout(getActivity());
							Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
							startActivity(loginIntent);
							getActivity().finish();
						}
					})
					.setNegativeButton("取消", null).show();
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 用户资料
		Staff staffBean = UserInfoResolver.getCurrentUser(getActivity());
		if (null != staffBean) {
			// head
			UniversalImageLoadTool.disPlay(staffBean.getStaffImgUrl(), head, R.drawable.img_head);
			// 民昵称
			username.setText(staffBean.getCnName());
			// 部门
			dept.setText(staffBean.getDepartment());
		}
	}

	@Override
	public void notify(Object obj) {
		// views not created yet: retry shortly
		if (null == username) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MineFrag.this.notify(obj);
				}
			}, 100);
			return;
		}
		if ("CLICK".equals(obj.toString())) {
			reqMyEst();
			reqCnt();
		}else if("INITDATA".equals(obj.toString())){
			reqMyEst();
			reqCnt();
			refreshBadge();
		} else if ("UI_REFRESH".equals(obj.toString())) {
			refreshBadge();
		}
	}

	private void reqMyEst() {
		if (null == myEstBul) {
			myEstBul = new MyEstBul(getActivity(), this);
		}
		request(myEstBul);
	}

	private void reqCnt() {
		// Both reply-count requests add into cntReply. Resetting here starts a fresh total and
		// arrival count for this round.
		cntReply = 0;
		times = 0;

		if (null == followEstCnt) {
			followEstCnt = new FollowEstBul(getActivity(), this);
		}
		// Each count request is set with set_rCnt(1), and only the page's total count is read from
		// the reply.
		followEstCnt.set_rCnt(1);
		request(followEstCnt);

		if (null == followActCnt) {
			followActCnt = new FollowActBul(getActivity(), this);
		}
		followActCnt.set_rCnt(1);
		request(followActCnt);

		if (null == estReplyCnt01) {
			estReplyCnt01 = new EstReplyListBul(getActivity(), this);
		}
		// Same reply type with types 1 and 2. The two totals are added together in response.
		estReplyCnt01.setReplyType("21");
		estReplyCnt01.setType(1);
		estReplyCnt01.set_rCnt(1);
		request(estReplyCnt01);

		if (null == estReplyCnt02) {
			estReplyCnt02 = new EstReplyListBul(getActivity(), this);
		}
		estReplyCnt02.setReplyType("21");
		estReplyCnt02.setType(2);
		estReplyCnt02.set_rCnt(1);
		request(estReplyCnt02);
	}

	private void refreshBadge() {
		// Each badge follows a stored notification flag. The settings badge appears when
		// VersionPfr.isLast is false.
		if (NotificationPrf.hasNoti(getActivity(), "NOTI_FOLLOWEST")) {
			num_est_follow.setVisibility(View.VISIBLE);
		} else {
			num_est_follow.setVisibility(View.GONE);
		}

		if (NotificationPrf.hasNoti(getActivity(), "NOTI_FOLLOWACT")) {
			num_cnt_action.setVisibility(View.VISIBLE);
		} else {
			num_cnt_action.setVisibility(View.GONE);
		}

		if (NotificationPrf.hasNoti(getActivity(), "NOTI_SYS")) {
			num_cnt_sysmsg.setRedPoint();
			num_cnt_sysmsg.setVisibility(View.VISIBLE);
		} else {
			num_cnt_sysmsg.setVisibility(View.GONE);
		}

		if (VersionPfr.isLast(getActivity())) {
			num_setting.setVisibility(View.GONE);
		} else {
			num_setting.setRedPoint();
			num_setting.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void response(Object jsonObject) {
		// A 401 session code signs the user out of push, shows a notice and returns to login. The
		// checks below still run because they are not chained to this one.
		if (jsonObject instanceof SessionCheck) {
			if (401 == ((SessionCheck) jsonObject).getRCode()) {
				JPushExampleUtil.logout(getActivity());
				ToastUtil.show(getActivity(), "您的帐号已在其他地方登录，请注意账号安全");
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			}
		}
		if (jsonObject instanceof EstBean) {
			EstBean estBean = (EstBean) jsonObject;
			if (estBean.getData() != null && estBean.getData().size() > 0) {
				estList = estBean.getData();
				myEst(View.VISIBLE);
			} else {
				myEst(View.GONE);
			}
		} else if (jsonObject instanceof FollowEstBean) {
			FollowEstBean followEstBean = (FollowEstBean) jsonObject;
			// Counter text changes only for a total above zero, so a zero total leaves whatever
			// was shown before.
			if (followEstBean.getPage() != null && followEstBean.getPage().getRAllCnt() > 0) {
				tFollowEstNum.setText(String.valueOf(followEstBean.getPage().getRAllCnt()));
			}
		} else if (jsonObject instanceof LastFollowActBean) {
			LastFollowActBean lastFollowActBean = (LastFollowActBean) jsonObject;
			if (lastFollowActBean.getPage() != null && lastFollowActBean.getPage().getRAllCnt() > 0) {
				tFollowActNum.setText(String.valueOf(lastFollowActBean.getPage().getRAllCnt()));
			}
		} else if (jsonObject instanceof EstReplyListBean) {
			EstReplyListBean estReplyListBean = (EstReplyListBean) jsonObject;
			// A reply counts toward times even when its page is null; it then adds nothing. The
			// label is set only when the second reply arrives. For example, totals of 3 and 5 show
			// "8". A third reply in the same round makes times 3 and is not shown.
			times++;
			if (estReplyListBean.getPage() != null) {
				cntReply += estReplyListBean.getPage().getRAllCnt();
			}
			if (times == 2) {
				tReplyNum.setText(String.valueOf(cntReply));
			}
		}
	}

	/**
	 * Shows or hides the analytical row, which opens the estate report.
	 */
	private void myEst(int visiable) {
		lay_analytical.setVisibility(visiable);
	}
}
