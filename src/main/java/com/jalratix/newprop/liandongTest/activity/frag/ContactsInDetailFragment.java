/*
 * Shows the first contact person of an estate and offers to call them or add them to the phone's
 * contacts. initView reads the estate id from the ESTID argument and requests the staff list.
 * success fills the header with the first staff's photo and name. When the server reports more
 * than one contact, it also shows a link that opens EstContactsActivity for the full list. Both
 * dialog actions act on that first loaded staff.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstContactsActivity;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.StaffListBean;
import com.jalratix.newprop.liandongTest.oprate.CallLog;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.Staff4EstBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsInDetailFragment extends BaseFrag implements View.OnClickListener {

	private LinearLayout root_lay;
	private ImageView imgHead;
	private ImageView call;
	private TextView name;
	private TextView more_contacts;
	private RelativeLayout more;
	private LinearLayout more_parent;

	/**
	 * Filled only by success; the display and every dialog action read index 0.
	 */
	private List<Staff> list = new ArrayList<Staff>();
	private Staff4EstBul staff4EstBul;
	private String estId;

	@Override
	protected void setLayout(Bundle savedInstanceState) {
		setLayoutId(R.layout.fragment_contacts_detail);
	}

	@Override
	protected void initView() {
		root_lay = (LinearLayout) view.findViewById(R.id.root_lay);
		imgHead = (ImageView) view.findViewById(R.id.imgHead);
		call = (ImageView) view.findViewById(R.id.call);
		call.setOnClickListener(this);
		name = (TextView) view.findViewById(R.id.name);
		more_parent = (LinearLayout) view.findViewById(R.id.more_parent);
		more_contacts = (TextView) view.findViewById(R.id.more_contacts);
		more = (RelativeLayout) view.findViewById(R.id.more);
		more.setOnClickListener(this);

		Bundle args = getArguments();
		// Without a non-empty ESTID no request is made, so the contact row is never filled and
		// estId stays null.
		if (args != null && !TextUtils.isEmpty(args.getString("ESTID"))) {
			estId = args.getString("ESTID");
			staff4EstBul = new Staff4EstBul(getActivity(), this, estId);
			staff4EstBul.set_rCnt(1);
			request(staff4EstBul);
		}
	}

	@Override
	public void success(Object object) {
		super.success(object);
		if (object instanceof StaffListBean) {
			StaffListBean staffListBean = (StaffListBean) object;
			// An empty result leaves the views as laid out. The inner size check always passes
			// once something has been added.
			if (staffListBean.getList().size() > 0) {
				list.addAll(staffListBean.getList());
				if (list.size() > 0) {

					Staff staff = list.get(0);
					root_lay.setVisibility(View.VISIBLE);
					UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), imgHead, R.drawable.img_head);
					// For a name A with title B the text becomes A(B); an empty or missing title
					// shows just the name.
					if (TextUtils.isEmpty(staff.getTitle())) {
						name.setText(staff.getCnName());
					} else {
						name.setText(staff.getCnName() + "(" + staff.getTitle() + ")");
					}
					// The total comes from the page info, not from the list size, so the link can
					// report contacts that were never fetched.
					int count = staffListBean.getPage().getRAllCnt();
					if (count > 1) {
						more_parent.setVisibility(View.VISIBLE);
						more_contacts.setText("查看全部" + count + "位联系人");
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			Intent intent = new Intent(getActivity(), EstContactsActivity.class);
			intent.putExtra("ESTID", estId);
			startActivity(intent);
			break;
		case R.id.call:
			MultipleDialog.show(getActivity(), getResources()
					.getStringArray(R.array.contact_texts),
					new ActionSheetDialog.OnItemClick() {
						@Override
						public void onItemClick(int position) {
							// Choice 0 records an event and a call log entry before dialing, and
							// only when the first staff has a mobile number. Otherwise a toast is
							// shown and nothing is recorded.
							if (position == 0) { // 通话
								Staff staff = list.get(0);
								if (!TextUtils.isEmpty(staff.getMobile())) {
									// 打点
									Event.event(getActivity(), "house011", estId);
									// 通话记录添加
									CallLog.callLog(getActivity(), estId, staff);
									// 拨打电话
									CustomUtil.call(getActivity(), list.get(0).getMobile());
								} else {
									showToast("该联系人暂未添加手机号");
								}

							} else if (position == 1) { // 添加通讯录
								// 打点
								Event.event(getActivity(), "house010", estId);
								// Choice 1 records its own event, then passes the first staff and
								// the estate id to StaffOperate.
								StaffOperate staffOperate = new StaffOperate();
								staffOperate.add(getActivity(), list.get(0), estId);
							}

						}
					});
			break;

		default:
			break;
		}

	}

}
