/*
 * Binds one review row that shows exactly one picture, along with the avatar, name, rating,
 * content, estName, date and counts. getItemView inflates item_finger1 and caches lookups in a
 * tagged ViewHolder only when no recycled view is given; on every call it rebinds from the
 * inherited estReply. estReply, its staff and a non-empty image list must all be present before
 * the call.
 */
package com.jalratix.newprop.liandongTest.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.interfaces.AbsFingerItem;

import java.util.List;

/**
 * 1个图
 */
public class FingerItem1 extends AbsFingerItem {
    /**
     * Refers to the holder of the row bound most recently; it is reassigned on each call.
     */
    private ViewHolder viewHolder;

    public FingerItem1(Context context, List<ExpressionBean> expressionBeanList) {
        super(context, expressionBeanList);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // Inflation and the lookups run only for a fresh row. A recycled row returns its holder
        // through getTag, so it must have been built by this class.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finger1, null);
            viewHolder = new ViewHolder();
            viewHolder.lay_contacts = convertView.findViewById(R.id.lay_contacts);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.staffName = (TextView) convertView.findViewById(R.id.staffName);
            viewHolder.vState = (ImageView) convertView.findViewById(R.id.vState);
            viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.lay_est = convertView.findViewById(R.id.lay_est);
            viewHolder.estName = (TextView) convertView.findViewById(R.id.estName);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.commentNum = (TextView) convertView.findViewById(R.id.commentNum);
            viewHolder.zanLay = (LinearLayout) convertView.findViewById(R.id.zanLay);
            viewHolder.imgZan = (ImageView) convertView.findViewById(R.id.imgZan);
            viewHolder.tZan = (TextView) convertView.findViewById(R.id.tZan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Handlers are reattached on every bind so a recycled row drops the previous reply's
        // handler; they read estReply when tapped.
        viewHolder.lay_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactsDialog(estReply.getReplyStaff());
            }
        });
        Staff s = estReply.getReplyStaff();
        setStaff(viewHolder.head, s.getStaffImgUrl());
        setStaffName(viewHolder.staffName, viewHolder.vState, s);
        setRatingBar(viewHolder.ratingbar, estReply.getScore());
        setContent(viewHolder.content, estReply.getReplyContent());
        // Only the first entry is read, so getReplyImages must hold at least one image, and an
        // empty list throws here. This single picture goes through setImage rather than setImages,
        // the helper the grid cells use.
        setImage(viewHolder.image, estReply.getReplyImages().get(0).getImgUrl());
        // Tapping opens the browser at position 0 with the whole list, so any further images,
        // though not drawn in this row, can still be paged to. The list is fetched from estReply
        // at tap time.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(0, estReply.getReplyImages());
            }
        });
        setEstVisiable(viewHolder.lay_est);
        setTextView(viewHolder.estName, estReply.getEstName());
        setDate(viewHolder.date, estReply.getModDate());
        setCommentNum(viewHolder.commentNum, estReply.getReplyCount());
        setZanNum(viewHolder.tZan, estReply.getReplyAgreeCount());
        viewHolder.zanLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickZan(viewHolder.imgZan, viewHolder.tZan);
            }
        });
        return convertView;
    }

    class ViewHolder {
        View lay_contacts;
        ImageView head;
        TextView staffName;
        ImageView vState;
        RatingBar ratingbar;
        TextView content;
        ImageView image;
        View lay_est;
        TextView estName;
        TextView date;
        TextView commentNum;
        LinearLayout zanLay;
        ImageView imgZan;
        TextView tZan;
    }
}
