/*
 * List adapter for activity records. Each row shows a title, an estate name, a background and icon
 * chosen by the record's tag, and a time line computed by getActOnline. Rows reuse inflated views
 * through a ViewHolder kept in the view's tag, and the single viewHolder field is reassigned on
 * every getView call.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.List;

public class ActAdapter extends BaseAdapter {

    private LayoutInflater from;
    private ViewHolder viewHolder;
    private List<Act> actDataAll;

    public ActAdapter(Context context, List<Act> actDataAll) {
        this.from = LayoutInflater.from(context);
        this.actDataAll = actDataAll;
    }

    @Override
    public int getCount() {
        return actDataAll.size();
    }

    @Override
    public Object getItem(int position) {
        return actDataAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child lookups are cached in a holder; otherwise the holder is read back from the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = from.inflate(R.layout.item_act1, null);
            viewHolder.actTypeBg = (RelativeLayout) convertView
                    .findViewById(R.id.actTypeBg);
            viewHolder.imgType = (ImageView) convertView
                    .findViewById(R.id.imgType);
            viewHolder.estName = (TextView) convertView
                    .findViewById(R.id.estName);
            viewHolder.actTime = (TextView) convertView
                    .findViewById(R.id.actTime);
            viewHolder.actTitle = (TextView) convertView
                    .findViewById(R.id.actTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Act data = actDataAll.get(position);
        String actTags = data.getActTags();
        // The tag string picks one of five background and icon pairs; an empty tag is handled the
        // same way as the 其他活动 tag.
        if("成交有奖".equals(actTags)){
            viewHolder.actTypeBg.setBackgroundResource(R.drawable.ic_act_bg1);
            viewHolder.imgType.setImageResource(R.drawable.ic_acttype1);
        }else if ("带看有奖".equals(actTags)) {
            viewHolder.actTypeBg.setBackgroundResource(R.drawable.ic_act_bg2);
            viewHolder.imgType.setImageResource(R.drawable.ic_acttype2);
        }else if ("其他活动".equals(actTags) || TextUtils.isEmpty(actTags)) {
            viewHolder.actTypeBg.setBackgroundResource(R.drawable.ic_act_bg3);
            viewHolder.imgType.setImageResource(R.drawable.ic_acttype3);
        }else if ("暖场活动".equals(actTags)) {
            viewHolder.actTypeBg.setBackgroundResource(R.drawable.ic_act_bg4);
            viewHolder.imgType.setImageResource(R.drawable.ic_acttype4);
        }else if("购房优惠".equals(actTags)){
            viewHolder.actTypeBg.setBackgroundResource(R.drawable.ic_act_bg5);
            viewHolder.imgType.setImageResource(R.drawable.ic_acttype5);
        }
        
        viewHolder.actTitle.setText(data.getActTitle());
        viewHolder.estName.setText(data.getEstName());
        viewHolder.actTime
                .setText(Html.fromHtml(getActOnline(data.getValidBegin(),
                        data.getValidEnd())));
        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and stored as the row's tag.
     */
    class ViewHolder {
        RelativeLayout actTypeBg;
        ImageView imgType;
        TextView estName;
        TextView actTime;
        TextView actTitle;
    }
    
    /**
     * Returns an empty string when either date is missing. Otherwise it returns one of four texts:
     * a date range, a days-left count, a not-started text or an ended text.
     */
    private String getActOnline(String startTime, String endTime) {
        String result = "";
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return result;
        }
        long begin = CustomUtil.Format4Date(startTime);
        // A full day is added to the parsed end, so the activity counts as running until 24 hours
        // after that timestamp.
        long end = CustomUtil.Format4Date(endTime) + 24 * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (begin <= now && now <= end) {
            long leftTime = 1;
            if (end - now > 0) {
                // Days left are rounded up: 2.5 days remaining gives 2 + 1 = 3, and any remainder
                // under one day shows as 1. When end equals now, leftTime stays at 1.
                leftTime = ((end - now) / (86400 * 1000)) + 1;
            }
            // With more than 30 days left the row shows the date range instead, using the shorter
            // form only when both dates fall in the current year.
            if (leftTime > 30) {
                if (CustomUtil.isCurrentYear(startTime) && CustomUtil.isCurrentYear(endTime)) {
                    sb.append(CustomUtil.getActValidTime(startTime));
                    sb.append("-");
                    sb.append(CustomUtil.getActValidTime(endTime));
                } else {
                    sb.append(CustomUtil.getFullTime(startTime));
                    sb.append("-");
                    sb.append(CustomUtil.getFullTime(endTime));
                }

            } else {
                sb.append("活动剩余");
                sb.append(leftTime);
                sb.append("天");
            }
        } else if (now < begin) {
            sb.append("活动即将开始");
        } else if (now > end) {
            sb.append("活动已结束");
        }

        return sb.toString();
    }

}
