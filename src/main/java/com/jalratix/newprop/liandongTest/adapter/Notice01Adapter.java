/*
 * Binds reply notifications to list rows. Each Push carries a JSON string, which is parsed with
 * Gson into a PushContent4Reply on every bind. From that result, userReply supplies the avatar,
 * the avatar tap and the replyContent line, and userReplyTo supplies the main content line.
 * Tapping the avatar copies userReply into a Staff, logs an event and opens a shared
 * ContactsDialog that adds the staff or dials them. Tapping the "other" area opens
 * ReplyDetailActivity for the reply's root id, but only when both replies are present.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.navigate1.ReplyDetailActivity;
import com.jalratix.newprop.liandongTest.bean.Push;
import com.jalratix.newprop.liandongTest.bean.PushContent4Reply;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.bean.UserReply;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.expression.PullParseUtil;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.StaffOperate;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;
import com.jalratix.newprop.liandongTest.widget.ContactsDialog;
import com.google.gson.Gson;

import java.util.List;

public class Notice01Adapter extends BaseAdapter {
	private Context context;
	/**
	 * One Gson instance is reused to parse every row's push content, instead of creating one per
	 * getView call.
	 */
	private Gson mGson;
	/**
	 * Created on the first avatar tap and then reused for every later tap, including taps on other
	 * rows.
	 */
	private ContactsDialog contactsDialog;

	private List<Push> list;
	private List<ExpressionBean> expressionBeanList;

	public Notice01Adapter(Context context, List<Push> list, List<ExpressionBean> expressionBeanList) {
		this.context = context;
		this.list = list;
		this.expressionBeanList = expressionBeanList;
		mGson = new Gson();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		final ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice01, null);
			viewHolder.other = (LinearLayout) convertView.findViewById(R.id.other);
			viewHolder.staffImg = (ImageView) convertView.findViewById(R.id.staffImg);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.replyContent = (TextView) convertView.findViewById(R.id.replyContent);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Push push = list.get(position);
		// The JSON is parsed again on every bind. Nothing is cached, so scrolling a row back into
		// view repeats the parse.
		PushContent4Reply pushContent = mGson.fromJson(push.getPushContent(), PushContent4Reply.class);
		final UserReply userReply = pushContent.getUserReply();
		final UserReply userReplyTo = pushContent.getUserReplyTo();
		// Without a reply the default head image is shown, as the click handler and the
		// replyContent branch below also test it.
		if(userReply != null){
			UniversalImageLoadTool.disPlay(userReply.getUserImg(), viewHolder.staffImg, R.drawable.img_head);
		}else{
			viewHolder.staffImg.setImageResource(R.drawable.img_head);
		}
		// Listeners are set again on every bind so that they capture this row's userReply and
		// userReplyTo, not those of the row the view was recycled from.
		viewHolder.staffImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userReply == null){
					return;
				}
				Staff staff = new Staff();
				staff.setStaffNo(userReply.getStaffNo());
				staff.setCityCode(userReply.getCityCode());
				staff.setCnName(userReply.getCnName());
				staff.setVip(userReply.getVip());
				staff.setMobile(userReply.getMobile());
				staff.setStaffImgUrl(userReply.getUserImg());
				staff.setDepartment(userReply.getDepartment());
				// The event is logged with the root id before the dialog is shown, so it is
				// recorded even if the dialog is dismissed at once.
				Event.event(context,"info-comment-info",String.valueOf(userReply.getRootId()));
				contactsDialog(staff);
			}
		});
		viewHolder.other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three conditions must hold: both replies exist and the root id is non-zero.
				// The detail screen receives the root id as REPLYID, and visiable_est is always
				// set to true.
				if(userReplyTo != null && userReply != null && userReply.getRootId() != 0){
					Intent intent = new Intent(context,ReplyDetailActivity.class);
					intent.putExtra("REPLYID", userReply.getRootId());
					intent.putExtra("visiable_est", true);
					context.startActivity(intent);
					Event.event(context,"info-comment-detail",String.valueOf(userReply.getRootId()));
				}				
			}
		});
		
		if(userReplyTo!=null){
			setText(viewHolder.content, userReplyTo.getReplyContent());
		}else{
			// With no replied-to entry, the row shows the literal text NULL.
			viewHolder.content.setText("NULL");
		}
		
		if(userReply!=null){
			setText(viewHolder.replyContent, userReply.getReplyContent());
		}
		return convertView;
	}
	
	/**
	 * A null or empty string is set directly and skips emoticon parsing. Any other text goes
	 * through PullParseUtil with a pattern matching "[/" plus one to three CJK ideographs plus
	 * "]", resolved against expressionBeanList. The three caught exceptions are only printed.
	 */
	private void setText(TextView textView, String content2){
		if(TextUtils.isEmpty(content2)){
			textView.setText(content2);
		}else{
			try {
				android.text.SpannableString sp = PullParseUtil.getExpressionString(
						context, content2, "\\[/[\u4e00-\u9fff]{1,3}\\]", expressionBeanList);
				textView.setText(sp);
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	class ViewHolder{
		LinearLayout other;
		ImageView staffImg;
		TextView content;
		TextView replyContent;
	}
	
	/**
	 * The dialog's item index chooses the action: 0 stores the staff through StaffOperate, 1 dials
	 * the staff's mobile, or shows a toast when it is empty, and any other index does nothing.
	 */
	protected void contactsDialog(final Staff staff) {
		if(contactsDialog == null){
			contactsDialog = new ContactsDialog(context);
		}
		contactsDialog.showSheet(staff, new ContactsDialog.OnItemClick() {
			@Override
			public void onItemClick(int position) {
				switch (position) {
				case 0:
					StaffOperate staffOperate = new StaffOperate();
					staffOperate.add(context, staff);
					break;
				case 1:
					if(TextUtils.isEmpty(staff.getMobile()))
						ToastUtil.show(context, "该联系人暂未添加手机号");						
					else 
						CustomUtil.call_dial(context, staff.getMobile());
					break;
				default:
					break;
				}
			}
		});
	}
}
