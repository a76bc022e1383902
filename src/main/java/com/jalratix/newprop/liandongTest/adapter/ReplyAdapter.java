/*
 * Binds estate replies to rows showing an avatar, a name, a VIP marker, a date, a delete button
 * and the content with emoticons. Avatar taps and delete taps are handed to optional listeners
 * supplied through the setters. A reply of type "23" gets a coloured "reply to" label, and the
 * content is padded with spaces in proportion to that label's length. The padded text is then run
 * through PullParseUtil so that emoticon tokens become images.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.EstReply;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.expression.PullParseUtil;
import com.jalratix.newprop.liandongTest.interfaces.ReplyDeleteListener;
import com.jalratix.newprop.liandongTest.interfaces.ReplyStaffClickListener;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

public class ReplyAdapter extends BaseAdapter{
	// 删除listener
	private ReplyDeleteListener replyDeleteListener;
	// staff点击listener
	private ReplyStaffClickListener replyStaffClickListener;
	private Context context;
	private List<EstReply> list;
	private List<ExpressionBean> expressionBeanList;
	/**
	 * One inflater is created in the constructor and reused for every row.
	 */
	private LayoutInflater li;
	
	public ReplyAdapter(Context context, List<EstReply> list,List<ExpressionBean> expressionBeanList) {
		this.context = context;
		this.list = list;
		this.expressionBeanList = expressionBeanList;
		li = LayoutInflater.from(context);
	}
	
	/**
	 * Optional. While it is unset, delete taps are ignored by delete().
	 */
	public void setReplyDeleteListener(
			ReplyDeleteListener replyDeleteListener) {
		this.replyDeleteListener = replyDeleteListener;
	}
	
	/**
	 * Optional. While it is unset, avatar taps are ignored by repltSatff().
	 */
	public void setReplyStaffClickListener(
			ReplyStaffClickListener replyStaffClickListener) {
		this.replyStaffClickListener = replyStaffClickListener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = li.inflate(R.layout.item_reply, null);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.staffName = (TextView) convertView.findViewById(R.id.staffName);
			holder.vState = (ImageView) convertView.findViewById(R.id.vState);
			holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final EstReply estReply = list.get(position);
		// getReplyStaff() is dereferenced without a null check, here and below, so each EstReply
		// needs a staff.
		UniversalImageLoadTool.disPlay(estReply.getReplyStaff().getStaffImgUrl(), holder.head, R.drawable.img_head);
		holder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				repltSatff(estReply.getReplyStaff());
			}
		});
		holder.staffName.setText(estReply.getReplyStaff().getCnName());
		// Any VIP value above zero shows the marker. Zero or less hides it with GONE, so the
		// marker takes no space.
		if(estReply.getReplyStaff().getVip() > 0)
			holder.vState.setVisibility(View.VISIBLE);//是否是vip
		else
			holder.vState.setVisibility(View.GONE);
		
		holder.date.setText(CustomUtil.replymodDate(estReply.getModDate()));
		// The listener captures this row's position, so the delete callback receives the index
		// into list at bind time.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(position);
			}
		});
		StringBuilder sb = new StringBuilder();
		// Only reply type "23" builds the prefix. For any other type sb stays empty, and the name
		// label is cleared so a recycled row does not keep an old prefix.
		if("23".equals(estReply.getReplyType())){
			// 回复
			sb.append("回复");
			sb.append(estReply.getReplyToStaffName());
			sb.append(":");
			SpannableString sp = new SpannableString(sb);
			// The colour span covers the whole prefix, including the trailing colon.
			sp.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0x7C, 0x12)), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.name.setText(sp); 
		}else{
			holder.name.setText("");
		}
		// The prefix length sets the indent: three spaces, plus three per prefix character. A
		// two-character staff name gives a 5-character prefix and therefore 18 spaces. With no
		// prefix, the length is 0 and no spaces are added.
		int length = sb.length();
		sb.setLength(0);
		if(length > 0)
			sb.append("   ");
		for(int i=0;i<length;i++)
			sb.append("   ");
		sb.append(estReply.getReplyContent());
		try {
			// Uses the same emoticon pattern as elsewhere. If one of the caught exceptions is
			// thrown, the content view keeps its previous text.
			android.text.SpannableString sp = PullParseUtil.getExpressionString(context, sb.toString(), "\\[/[\u4e00-\u9fff]{1,3}\\]", expressionBeanList);
			holder.content.setText(sp);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	private void delete(int position) {
		if(replyDeleteListener != null)
			replyDeleteListener.onDelete(position);
	}
	private void repltSatff(Staff staff){
		if(replyStaffClickListener != null)
			replyStaffClickListener.show(staff);
	}

	class ViewHolder{
		ImageView head;// 头像
		TextView staffName;// 名字
		ImageView vState;// VIP
		TextView content;// 内容
        TextView name;// 回复人姓名
        TextView date;// 回复日期
		Button delete;// 删除按钮
	}
}
