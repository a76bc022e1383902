/*
 * Fragment previewing the first activity of one estate. The host passes the estate id through
 * notify, which waits until the views exist and then sends an Act4EstBul request. success fills
 * the title, prize icon and remaining-time text from the first Act, and shows a more link when the
 * page reports further records. Clicks open either that activity's detail screen or the estate's
 * full activity list.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate2.ActDetailActivity;
import com.jalratix.newprop.liandongTest.activity.navigate2.ActListOfEstActivity;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.ActListBean;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.reqbuilder.Act4EstBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.ArrayList;
import java.util.List;

public class ActListInEstFragment extends BaseFrag implements OnClickListener {

    private TextView more_act;
    private LinearLayout root_lay;
    private ImageView imgJiang;
    private TextView actTitle;
    private TextView deadline;

    /**
     * Results from every success call are appended, so list.get(0) stays the first item ever
     * received.
     */
    private List<Act> list = new ArrayList<Act>();
    private Act4EstBul act4EstBul;
    private RelativeLayout lay_act;

    public ActListInEstFragment() {

    }

    @Override
    protected void setLayout(Bundle bundle) {
        setLayoutId(R.layout.fragment_actlistinest);
    }

    @Override
    protected void initView() {
        root_lay = (LinearLayout) view.findViewById(R.id.root_lay);
        imgJiang = (ImageView) view.findViewById(R.id.imgJiang);
        actTitle = (TextView) view.findViewById(R.id.actTitle);
        deadline = (TextView) view.findViewById(R.id.deadline);
        more_act = (TextView) view.findViewById(R.id.more_act);
        lay_act = (RelativeLayout) view.findViewById(R.id.lay_act);
        lay_act.setOnClickListener(this);
        more_act.setOnClickListener(this);
        act4EstBul = new Act4EstBul(getActivity(), this);
        // Builder settings are fixed once here; only the estate id changes per request.
        act4EstBul.setDpms(new Dpms(new String[]{"ActId", "EstId", "IconUrl", "ActTitle",
                "CashPrizes", "ValidBegin", "ValidEnd", "ModDate", "EstName", "lpt_x", "lpt_y",
                "ActImgs"}));
        act4EstBul.set_rCnt(1);
    }

    @Override
    public void notify(Object data) {
        super.notify(data);
        // data must be non-null; its toString is used as the estate id.
        request(data.toString());
    }

    private void request(final String estId) {
        if (!TextUtils.isEmpty(estId)) {
            // 视图尚未创建时稍后重试
            if (root_lay == null) {
                // root_lay is only set in initView, which runs in onActivityCreated; until then
                // the call re-posts itself every 100 ms on the current thread's looper.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        request(estId);
                    }
                }, 100);
            } else {
                // The shared builder is updated in place, so the latest estate id is the one sent.
                act4EstBul.setEstID(estId);
                request(act4EstBul);
            }
        }
    }

    @Override
    public void success(Object data) {
        super.success(data);
        if (data instanceof ActListBean) {
            ActListBean actData = (ActListBean) data;
            // An empty or missing result leaves every view as the layout set it.
            if (actData.getActData() != null && actData.getActData().size() > 0) {
                list.addAll(actData.getActData());
                if (list.size() > 0) {
                    Act act = list.get(0);
                    root_lay.setVisibility(View.VISIBLE);
                    // The prize icon shows only when CashPrizes has non-blank text.
                    if (TextUtils.isEmpty(act.getCashPrizes().trim())) {
                        imgJiang.setVisibility(View.GONE);
                    } else {
                        imgJiang.setVisibility(View.VISIBLE);
                    }
                    actTitle.setText(act.getActTitle());
                    deadline.setText(getActOnline(act.getValidBegin(), act.getValidEnd()));

                    // The link appears only when the page reports more than one record in total,
                    // and nothing here hides it again.
                    if (actData.getPage().getRAllCnt() > 1) {
                        more_act.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        builder.append("查看更多");
                        more_act.setText(builder.toString());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_act:
                // Both branches read list.get(0), so they rely on success having stored at least
                // one item.
                Act act = list.get(0);
                Intent intent = new Intent(getActivity(), ActListOfEstActivity.class);
                intent.putExtra("ESTID", act.getEstId());
                intent.putExtra("estName", act.getEstName());
                startActivity(intent);
                break;
            case R.id.lay_act:
                Intent intent2 = new Intent(getActivity(), ActDetailActivity.class);
                intent2.putExtra("ACTID", list.get(0).getActId());
                startActivity(intent2);
                break;
        }
    }

    /**
     * Builds the status text by parsing both dates with CustomUtil.Format4Date and comparing them
     * with the current time; blank input gives an empty string.
     */
    private String getActOnline(String start, String end) {
        String returnValue = "";

        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            returnValue = "";
        } else {
            Long startTime = CustomUtil.Format4Date(start);
            // The end is pushed one day (86400000 ms) later, extending the running window past the
            // parsed end value.
            Long endTime = CustomUtil.Format4Date(end) + 86400000L;
            Long now = System.currentTimeMillis();
            StringBuilder sbDeadLine = new StringBuilder();

            if (startTime <= now && now <= endTime) {
                sbDeadLine.append("剩余");
                // Days left are rounded up by adding one after whole-day division: 1.5 days left
                // gives 1 + 1 = 2, and exactly 1 day left also gives 2.
                long temp = endTime - now > 0 ? (endTime - now) / 86400000L + 1 : 1;
                sbDeadLine.append(temp);
                sbDeadLine.append("天");

            } else if (now < startTime) {
                sbDeadLine.append("活动未开始");
            } else if (endTime < now) {
                sbDeadLine.append("活动已结束");
            }
            returnValue = sbDeadLine.toString();
        }
        return returnValue;
    }

}
