/*
 * Adapter for a list of daily reports that binds each DailyReport's counts to text views and its
 * date to a month-day label. The first row gets its own background colour and every other row is
 * opaque white. The showRenchou flag, set at construction or through setShowRenchou, controls
 * whether each row's renchou section is shown. A change to the flag only affects rows bound after
 * it.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.DailyReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AnalyticalAdapter extends BaseAdapter {

    private LayoutInflater from;
    private List<DailyReport> list;
    /**
     * One formatter is shared by all rows; it parses report dates written as year/month/day
     * separated by slashes.
     */
    private SimpleDateFormat dateFormat = null;
    private boolean showRenchou = false;

    public AnalyticalAdapter(Context context, List<DailyReport> list, boolean showRenchou) {
        this.from = LayoutInflater.from(context);
        this.list = list;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        this.showRenchou = showRenchou;
    }
    
    public void setShowRenchou(boolean showRenchou) {
        this.showRenchou = showRenchou;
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
        Views views;
        if (null == convertView) {
            views = new Views();
            convertView = from.inflate(R.layout.item_analytical, null);
            views.analyVisit = (TextView) convertView
                    .findViewById(R.id.analyVisit);
            views.analyBB = (TextView) convertView.findViewById(R.id.analyBB);
            views.analyIncoming = (TextView) convertView
                    .findViewById(R.id.analyIncoming);
            views.analyRecognize = (TextView) convertView
                    .findViewById(R.id.analyRecognize);
            views.analyLiulan = (TextView) convertView
                    .findViewById(R.id.analyLiulan);
            views.analyGuanzhu = (TextView) convertView
                    .findViewById(R.id.analyGuanzhu);
            views.analyShare = (TextView) convertView
                    .findViewById(R.id.analyShare);
            views.analyDate = (TextView) convertView
                    .findViewById(R.id.analyDate);
            views.itemRenchouLayout = convertView.findViewById(R.id.itemRenchouLayout);
            convertView.setTag(views);
        } else {
            views = (Views) convertView.getTag();
        }

        // Both branches set the colour on every row, because a recycled view may still carry the
        // other row kind's colour.
        if (position == 0) {
            convertView.setBackgroundColor(0xffeaf5ff);
        } else {
            convertView.setBackgroundColor(0xffffffff);
        }

        DailyReport analyItem = list.get(position);
        // Any exception while binding is printed and swallowed. Fields set before it keep their
        // new values, and the rest keep what the recycled view last showed.
        try {
            views.analyBB.setText(analyItem.getRegCnt());
            views.analyIncoming.setText(analyItem.getLaiDianCnt());
            views.analyVisit.setText(analyItem.getLaiFangCnt());
            // Hiding uses GONE, so the row collapses the renchou section instead of leaving blank
            // space.
            if (showRenchou) {
                views.itemRenchouLayout.setVisibility(View.VISIBLE);
                views.analyRecognize.setText(analyItem.getRenChouCnt());
            } else {
                views.itemRenchouLayout.setVisibility(View.GONE);
            }
            views.analyGuanzhu.setText(analyItem.getFollowCnt());
            views.analyShare.setText(analyItem.getRepostCnt());
            views.analyLiulan.setText(analyItem.getVisitCnt());
            views.analyDate.setText(getTime(analyItem.getDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Parses the yyyy/MM/dd string and rebuilds it as a zero-padded MM-dd: a date that parses to
     * month 3, day 7 gives 03-07. Calendar months start at 0, hence the + 1. A parse failure is
     * printed and an empty string is returned.
     */
    private String getTime(String share_time) {
        String new_Time = "";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(share_time));
            StringBuilder sb = new StringBuilder();
            int mouth = calendar.get(Calendar.MONTH) + 1;
            if (mouth < 10) {
                sb.append("0");
            }
            sb.append(mouth);
            sb.append("-");
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (day < 10) {
                sb.append("0");
            }
            sb.append(calendar.get(Calendar.DAY_OF_MONTH));
            new_Time = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new_Time;
    }

    /**
     * Holder cached in each row's tag so that getView skips repeated findViewById calls.
     */
    class Views {
        TextView analyVisit;
        TextView analyBB;
        TextView analyIncoming;
        TextView analyRecognize;
        TextView analyLiulan;
        TextView analyGuanzhu;
        TextView analyShare;
        TextView analyDate;
        View itemRenchouLayout;
    }

}
