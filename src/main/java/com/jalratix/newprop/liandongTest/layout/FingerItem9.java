/*
 * Builds one list row for a reply: the staff avatar, name and status, a rating, text, a grid of up
 * to nine pictures, the estate name, date, comment count and a like control. getItemView inflates
 * item_finger9 once per recycled view and caches its children in a ViewHolder stored as the view's
 * tag. It then fills every child from the estReply field and the helper methods of AbsFingerItem.
 * loadingImg maps each of the nine picture slots to the reply's image list, so rows with fewer
 * pictures hide the unused slots.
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

public class FingerItem9 extends AbsFingerItem {

    public FingerItem9(Context mContext, List<ExpressionBean> expressionBeanList) {
        super(mContext, expressionBeanList);
    }

    /**
     * Reassigned on every getItemView call to the holder of the row being bound, so it is not tied
     * to any one row.
     */
    private ViewHolder viewHolder;

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its children are looked up once. A recycled row must come from this same item type,
        // because the else branch casts its tag to this ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finger9, null);
            viewHolder = new ViewHolder();
            // 头像联系人
            viewHolder.lay_contacts = convertView.findViewById(R.id.lay_contacts);
            viewHolder.head = convertView.findViewById(R.id.head);
            viewHolder.staffName = convertView.findViewById(R.id.staffName);
            viewHolder.vState = convertView.findViewById(R.id.vState);
            viewHolder.ratingbar = convertView.findViewById(R.id.ratingbar);
            viewHolder.content = convertView.findViewById(R.id.content);
            viewHolder.image01 = convertView.findViewById(R.id.image01);
            viewHolder.image02 = convertView.findViewById(R.id.image02);
            viewHolder.image03 = convertView.findViewById(R.id.image03);
            viewHolder.image04 = convertView.findViewById(R.id.image04);
            viewHolder.image05 = convertView.findViewById(R.id.image05);
            viewHolder.image06 = convertView.findViewById(R.id.image06);
            viewHolder.image07 = convertView.findViewById(R.id.image07);
            viewHolder.image08 = convertView.findViewById(R.id.image08);
            viewHolder.image09 = convertView.findViewById(R.id.image09);
            viewHolder.lay_est = convertView.findViewById(R.id.lay_est);
            viewHolder.estName = convertView.findViewById(R.id.estName);
            viewHolder.date = convertView.findViewById(R.id.date);
            viewHolder.commentNum = convertView.findViewById(R.id.commentNum);
            viewHolder.zanLay = convertView.findViewById(R.id.zanLay);
            viewHolder.imgZan = convertView.findViewById(R.id.imgZan);
            viewHolder.tZan = convertView.findViewById(R.id.tZan);
            // Storing the holder as the tag lets later binds skip every findViewById call.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 头像联系人
        viewHolder.lay_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactsDialog(estReply.getReplyStaff());
            }
        });

        // staff头像
        Staff user = estReply.getReplyStaff();
        setStaff(viewHolder.head, user.getStaffImgUrl());
        // staff名称  等级
        setStaffName(viewHolder.staffName, viewHolder.vState, user);
        // ratingbar 评分
        setRatingBar(viewHolder.ratingbar, estReply.getScore());
        // 内容
        setContent(viewHolder.content, estReply.getReplyContent());

        // 图片
        final List<ReplyImg> replyImgs = estReply.getReplyImages();
        int len = 9;
        int tempLen = replyImgs.size();
        // Walks the nine fixed slots in order and maps index i to the slot image0(i+1). For
        // example, with 4 images, image01 to image04 are shown and image05 to image09 are hidden.
        // With 12 images, only the first 9 appear.
        for (int i = 0; i < len; i++) {
            switch (i) {
                case 0:
                    loadingImg(viewHolder.image01, replyImgs, tempLen, i);
                    break;
                case 1:
                    loadingImg(viewHolder.image02, replyImgs, tempLen, i);
                    break;
                case 2:
                    loadingImg(viewHolder.image03, replyImgs, tempLen, i);
                    break;
                case 3:
                    loadingImg(viewHolder.image04, replyImgs, tempLen, i);
                    break;
                case 4:
                    loadingImg(viewHolder.image05, replyImgs, tempLen, i);
                    break;
                case 5:
                    loadingImg(viewHolder.image06, replyImgs, tempLen, i);
                    break;
                case 6:
                    loadingImg(viewHolder.image07, replyImgs, tempLen, i);
                    break;
                case 7:
                    loadingImg(viewHolder.image08, replyImgs, tempLen, i);
                    break;
                case 8:
                    loadingImg(viewHolder.image09, replyImgs, tempLen, i);
                    break;
            }
        }

        // Every slot gets a listener, even hidden ones. A slot set to GONE is not drawn and so
        // cannot be tapped. Each listener passes its slot index along with the whole list, so the
        // browser can open at that picture.
        viewHolder.image01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(0, replyImgs);
            }
        });
        viewHolder.image02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(1, replyImgs);
            }
        });
        viewHolder.image03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(2, replyImgs);
            }
        });
        viewHolder.image04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(3, replyImgs);
            }
        });
        viewHolder.image05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(4, replyImgs);
            }
        });
        viewHolder.image06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(5, replyImgs);
            }
        });
        viewHolder.image07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(6, replyImgs);
            }
        });
        viewHolder.image08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(7, replyImgs);
            }
        });
        viewHolder.image09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrower(8, replyImgs);
            }
        });


        // 楼盘名称
        setEstVisiable(viewHolder.lay_est);
        setTextView(viewHolder.estName, estReply.getEstName());
        // 时间
        setDate(viewHolder.date, estReply.getModDate());
        // 评论数量
        setCommentNum(viewHolder.commentNum, estReply.getReplyCount());
        // 赞
        setZanNum(viewHolder.tZan, estReply.getReplyAgreeCount());
        // 赞的点击事件
        viewHolder.zanLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickZan(viewHolder.imgZan, viewHolder.tZan);
            }
        });

        return convertView;
    }

    /**
     * Slots at or past len (the list size) are set to GONE. Slots below it are set to VISIBLE
     * explicitly, because a recycled row may have hidden them for an earlier reply with fewer
     * images. position is always less than len when temp.get is called, so the get stays within
     * bounds.
     */
    private void loadingImg(ImageView im, List<ReplyImg> temp, int len, int position) {
        if (position >= len) {
            im.setVisibility(View.GONE);
        } else {
            im.setVisibility(View.VISIBLE);
            setImages(im, temp.get(position).getImgUrl());
        }
    }

    /**
     * Holds the children of item_finger9 so that a recycled row can be rebound without searching
     * the view tree again.
     */
    class ViewHolder {
        View lay_contacts;      // 头像区域
        ImageView head;        // 头像
        TextView staffName;    // 姓名
        ImageView vState;       // 认证状态
        RatingBar ratingbar;    // 评分
        TextView content;
        ImageView image01, image02, image03,        // 图片
                image04, image05, image06,
                image07, image08, image09;
        View lay_est;
        TextView estName;    // 楼盘
        TextView date;  // 时间
        TextView commentNum;    // 评论
        LinearLayout zanLay;
        ImageView imgZan;
        TextView tZan;
    }
}
