/*
 * Shows a bottom action sheet for one staff member: avatar, name, department, a VIP marker and a
 * two-item list. showSheet fills the layout and wires the list so a tap passes its position to the
 * caller's OnItemClick and then dismisses. It also pins the dialog window to the bottom of the
 * screen, and the cancel text dismisses through onClick. One Dialog instance is reused, so each
 * showSheet call replaces its content.
 */
package com.jalratix.newprop.liandongTest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.adapter.SheetContactsAdapter;
import com.jalratix.newprop.liandongTest.bean.Staff;

public class ContactsDialog implements View.OnClickListener {
	public Dialog dlg;
	private Context context;
	/**
	 * List positions passed to OnItemClick index this array: 0 for the first entry, 1 for the
	 * second.
	 */
	private static final String[] ITEMS = { "加为好友", "拨打电话" };

	public ContactsDialog(Context context) {
		this.context = context;
		dlg = new Dialog(context, R.style.ActionSheet);
	}

	public Dialog showSheet(Staff staff, final OnItemClick onItemClick) {
		// 填充对话框的布局
		LinearLayout input = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.action_sheet_contacts, null);
		// 初始化控件
		input.setMinimumWidth(10000);
		ImageView staffImg = (ImageView) input.findViewById(R.id.staffImg);
		TextView staffName = (TextView) input.findViewById(R.id.staffName);
		ImageView vState = (ImageView) input.findViewById(R.id.vState);
		TextView department = (TextView) input.findViewById(R.id.department);
		TextView cancel = (TextView) input.findViewById(R.id.cancel);

		// With a null staff the header views keep the layout's defaults; only the list and the
		// cancel text are wired.
		if (staff != null) {
			UniversalImageLoadTool.disPlay(staff.getStaffImgUrl(), staffImg, R.drawable.img_head);
			staffName.setText(staff.getCnName());
			department.setText(staff.getDepartment());
			// Any positive VIP level shows the marker; zero or a negative value hides it.
			if(staff.getVip() > 0)
				vState.setVisibility(View.VISIBLE);
			else
				vState.setVisibility(View.GONE);
		}
		cancel.setOnClickListener(this);
		ListView listView = (ListView) input.findViewById(R.id.listView);
		SheetContactsAdapter adapter = new SheetContactsAdapter(ITEMS);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener may be null; the sheet still dismisses after the tap.
				if (onItemClick != null)
					onItemClick.onItemClick(position);

				dlg.dismiss();
			}
		});
		// 将布局设置给Dialog
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// Used as the y offset together with bottom gravity so the sheet sits at the screen's
		// lower edge.
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// Touches outside do not close the sheet; the cancel text and list taps dismiss it.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(input);
		dlg.show();
		// 返回创建的Dialog
		return dlg;
	}

	public interface OnItemClick {
		public void onItemClick(int poistion);
	}

	@Override
	public void onClick(View v) {
		if (dlg != null)
			dlg.dismiss();
	}
}
