/*
 * Fills one row per customer registration with the staff's name, mobile and department, the
 * customer's name and mobile, the registration time and a status label. When the registration asks
 * for it, an 11-character mobile is partly masked. The status text is coloured by its numeric
 * status code: yellow, red or green, with the default 0x00000000 for any other code.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.CunstomerRegist;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

public class RegistManageAdapter extends BaseAdapter {

	private Context context;
	private List<CunstomerRegist> list;
	/**
	 * The holder is kept as a field and replaced on each getView call, so it only refers to the
	 * row currently being bound.
	 */
	private ViewHolder viewHolder;

	public RegistManageAdapter(Context context, List<CunstomerRegist> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflates with the adapter's own context, unlike some adapters that use the parent's.
			view = LayoutInflater.from(context).inflate(R.layout.item_registmanage, null);
			viewHolder.staffName = (TextView) view.findViewById(R.id.staffName);
			viewHolder.staffMobile = (TextView) view.findViewById(R.id.staffMobile);
			viewHolder.staffDepartment = (TextView) view.findViewById(R.id.staffDepartment);
			viewHolder.clientName = (TextView) view.findViewById(R.id.clientName);
			viewHolder.clientMobile = (TextView) view.findViewById(R.id.clientMobile);
			viewHolder.time = (TextView) view.findViewById(R.id.time);
			viewHolder.status = (TextView) view.findViewById(R.id.status);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		CunstomerRegist cunstomerRegist = list.get(position);
		Staff staff = cunstomerRegist.getStaff();
		// Staff fields are filled when a staff exists and cleared otherwise.
		if (staff != null) {
			viewHolder.staffName.setText(staff.getCnName());
			viewHolder.staffMobile.setText(staff.getMobile());
			viewHolder.staffDepartment.setText(staff.getDepartment());
		} else {
			viewHolder.staffName.setText("");
			viewHolder.staffMobile.setText("");
			viewHolder.staffDepartment.setText("");
		}
		viewHolder.clientName.setText(cunstomerRegist.getCustomerName());
		// The StringBuilder allows the middle digits to be replaced in place before display.
		StringBuilder phone = new StringBuilder();
		phone.append(cunstomerRegist.getCustomerMobile());
		// Only an exact 11-character value is masked. For example, "12345678901" becomes
		// "123****8901" because replace(3,7) swaps indexes 3 to 6, four characters. A 10- or
		// 12-character value is shown unchanged.
		if(cunstomerRegist.isMobileIsHidden()&&(phone.length()==11)){
			//手机号码不足11位不隐藏
			phone.replace(3,7,"****");
		}
		viewHolder.clientMobile.setText(phone.toString());
		// Formats the registration time with the pattern year-month-day hour:minute.
		viewHolder.time.setText(CustomUtil.Format4Date(cunstomerRegist.getRegistTime(), "yyyy-MM-dd HH:mm"));
		// Stays fully transparent for any code not listed below, so the status name of an unknown
		// code is drawn with an invisible colour.
		int color = 0x00000000;
		// Several codes fall through to share one colour. For example, 22, 32, 42 and 52 all take
		// red, and 21, 31, 41 and 51 all take green.
		switch(cunstomerRegist.getRegistStatus()){
		case 10://待介入状态
		case 11:
			color = context.getResources().getColor(R.color.yellow);
			break;
		case 12://无效状态
		case 22:
		case 32:
		case 42:
		case 52:
			color = context.getResources().getColor(R.color.red);
			break;
		case 13://有效状态
		case 21:
		case 31:
		case 41:
		case 51:
			color = context.getResources().getColor(R.color.green);
			break;
		default:
			break;
		}
		viewHolder.status.setTextColor(color);
		viewHolder.status.setText(cunstomerRegist.getRegistStatusName());
		return view;
	}

	class ViewHolder {
		TextView staffName;// 置业顾问名称
		TextView staffMobile;// 置业顾问手机号码
		TextView staffDepartment;// 置业顾问部门
		TextView clientName;// 客户名称
		TextView clientMobile;// 客户手机号码
		TextView time;// 添加时间
		TextView status;// 状态
	}
}
