/*
 * Binds one review row with a fixed 2×2-style set of four pictures, plus the avatar, name, rating,
 * content, estName, date and counts. getItemView inflates item_finger4 and caches lookups in a
 * tagged ViewHolder only when no recycled view is passed in, then rebinds every field from the
 * inherited estReply. Each picture cell opens the image browser at its own index over the reply's
 * full image list. estReply must be set, with non-null staff and at least four images.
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
import com.jalratix.newprop.liandongTest.bean.ReplyImg;
import com.jalratix.newprop.liandongTest.bean.Staff;
import com.jalratix.newprop.liandongTest.expression.ExpressionBean;
import com.jalratix.newprop.liandongTest.interfaces.AbsFingerItem;

import java.util.List;

/**
 * 4个图
 */
public class FingerItem4 extends AbsFingerItem {
    /**
     * Refers to the holder of the row bound most recently; it is reassigned on each call.
     */
    private ViewHolder viewHolder;

    public FingerItem4(Context context, List<ExpressionBean> expressionBeanList) {
        super(context, expressionBeanList);
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // Lookups run once per fresh row. A recycled row gives its holder back through getTag,
        // which expects it to have been inflated by this class.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finger4, null);
            viewHolder = new ViewHolder();
            viewHolder.lay_contacts = convertView.findViewById(R.id.lay_contacts);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.staffName = (TextView) convertView.findViewById(R.id.staffName);
            viewHolder.vState = (ImageView) convertView.findViewById(R.id.vState);
            viewHolder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.image01 = (ImageView) convertView.findViewById(R.id.image01);
            viewHolder.image02 = (ImageView) convertView.findViewById(R.id.image02);
            viewHolder.image03 = (ImageView) convertView.findViewById(R.id.image03);
            viewHolder.image04 = (ImageView) convertView.findViewById(R.id.image04);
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
        // Listeners are replaced on every bind so a reused row never keeps the previous reply's
        // handler.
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
        // The list is held in a final local, so the four image handlers capture this exact list
        // when bound. The contacts handler, by contrast, reads estReply when tapped.
        final List<ReplyImg> replyImgs = estReply.getReplyImages();
        // Positions 0–3 are read unconditionally, so the list must hold at least four images;
        // fewer throws, and any beyond the fourth are not drawn in this row.
        setImages(viewHolder.image01, replyImgs.get(0).getImgUrl());
        setImages(viewHolder.image02, replyImgs.get(1).getImgUrl());
        setImages(viewHolder.image03, replyImgs.get(2).getImgUrl());
        setImages(viewHolder.image04, replyImgs.get(3).getImgUrl());
        // Each cell passes its own index with the whole list, so tapping image03 (index 2) opens
        // the browser on the third image, and the user can still page to any later ones.
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(0, replyImgs);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(1, replyImgs);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(2, replyImgs);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrower(3, replyImgs);
            }
        });
        setEstVisiable(viewHolder.lay_est);
        setTextView(viewHolder.estName, estReply.getEstName());
        setDate(viewHolder.date, estReply.getModDate());
        setCommentNum(viewHolder.commentNum, estReply.getReplyCount());
        setZanNum(viewHolder.tZan, estReply.getReplyAgreeCount());
        // The like area hands clickZan this holder's icon and count view, which setZanNum has just
        // filled from getReplyAgreeCount.
        viewHolder.zanLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickZan(viewHolder.imgZan, viewHolder.tZan);
            }
        });
        return convertView;
    }

    /**
     * Fields mirror the item_finger4 ids; image01 to image04 correspond to list positions 0 to 3.
     */
    class ViewHolder {
        View lay_contacts;
        ImageView head;
        TextView staffName;
        ImageView vState;
        RatingBar ratingbar;
        TextView content;
        ImageView image01;
        ImageView image02;
        ImageView image03;
        ImageView image04;
        View lay_est;
        TextView estName;
        TextView date;
        TextView commentNum;
        LinearLayout zanLay;
        ImageView imgZan;
        TextView tZan;
    }
}
