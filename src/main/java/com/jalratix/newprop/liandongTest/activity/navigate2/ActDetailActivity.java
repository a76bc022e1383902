/*
 * Shows the detail page for one activity, using the id from the ACTID extra. initView sends a
 * single detail request, and success fills the views from the returned Act: the title and dates,
 * the remaining-days text and its alarm icon, the prizes, the image pager and the contacts
 * fragment. The estate id, estate name and the Act itself are only stored when success runs, so
 * the estate, other-activities and share taps read fields that stay null until then. Likes go
 * through one ZanOperate created on the first tap and handed the like icon and count views to
 * update.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.ContactsInDetailFragment;
import com.jalratix.newprop.liandongTest.activity.frag.TopViewPagerFragment;
import com.jalratix.newprop.liandongTest.activity.share.ShareDlgActivity;
import com.jalratix.newprop.liandongTest.activity.share.ShareHelper;
import com.jalratix.newprop.liandongTest.bean.Act;
import com.jalratix.newprop.liandongTest.bean.ActDetailBean;
import com.jalratix.newprop.liandongTest.bean.ActImg;
import com.jalratix.newprop.liandongTest.bean.EstImg;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.oprate.VisitOperate;
import com.jalratix.newprop.liandongTest.oprate.ZanOperate;
import com.jalratix.newprop.liandongTest.reqbuilder.ActDetailBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;

import java.util.ArrayList;
import java.util.List;

public class ActDetailActivity extends BaseFragAct implements View.OnClickListener{

    private View outOfTime;
    private TextView tOut;
    private FrameLayout main_info;
    private TextView topTitle;
    private ImageButton back;
    private TextView actTitle;
    private RelativeLayout lay_houses;
    private RelativeLayout other_act;
    private TextView name_house;
    private TextView name_date;
    private ImageView alarm;
    private TextView remain_date;
    private TextView name_cash;
    private LinearLayout l_cash;
    private LinearLayout l_other_award;
    private TextView tOtherAward;
    private TextView name_introduction;
    private LinearLayout detail;
    private TopViewPagerFragment topViewPagerFragment;
    private ContactsInDetailFragment contactsInDetailFragment;
    private String id;
    private LinearLayout tab_share;
    private ActDetailBul actDetailBul;
    private Act actDetail;
    private String estId;
    private LinearLayout tab_zan;
    private ImageView img_zan;
    private TextView text_zan;
    private ZanOperate zanOperate;
    private String estName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actdetail);
        // The id is read before initView, because initView only starts the request when this value
        // is non-empty.
        id = getIntent().getStringExtra("ACTID");
        initView();
    }

    private void initView() {
        outOfTime = findViewById(R.id.outOfTime);
        tOut = (TextView) findViewById(R.id.tOut);
        tOut.setText("该活动已下架");
        main_info = (FrameLayout) findViewById(R.id.main_info);

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("活动详情");
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        actTitle = (TextView) findViewById(R.id.actTitle);

        lay_houses = (RelativeLayout) findViewById(R.id.lay_houses);
        lay_houses.setOnClickListener(this);
        other_act = (RelativeLayout) findViewById(R.id.other_act);
        other_act.setOnClickListener(this);
        name_house = (TextView) findViewById(R.id.name_house);
        name_date = (TextView) findViewById(R.id.name_date);
        alarm = (ImageView) findViewById(R.id.alarm);
        remain_date = (TextView) findViewById(R.id.remain_date);
        name_cash = (TextView) findViewById(R.id.name_cash);
        name_introduction = (TextView) findViewById(R.id.name_introduction);
        detail = (LinearLayout) findViewById(R.id.detail);

        l_cash = (LinearLayout) findViewById(R.id.l_cash);

        l_other_award = (LinearLayout) findViewById(R.id.l_other_award);
        tOtherAward = (TextView) findViewById(R.id.tOtherAward);

        tab_share = (LinearLayout) findViewById(R.id.tab_share);
        tab_share.setOnClickListener(this);

        tab_zan = (LinearLayout) findViewById(R.id.tab_zan);
        tab_zan.setOnClickListener(this);
        img_zan = (ImageView) findViewById(R.id.img_zan);
        text_zan = (TextView) findViewById(R.id.text_zan);
        // With an empty id there is no loading dialog, request or tracking call, so success never
        // runs and the page keeps whatever the layout shows.
        if(!TextUtils.isEmpty(id)){
            loadingDlg();
            actDetailBul = new ActDetailBul(this,this,id);
            request(actDetailBul);
            //追踪
            VisitOperate.visit(this, VisitOperate.VisitType.ACT,id);
            //事件
            Event.event(this, "home015", id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // estId is only set in success, so this tap sends a null ESTID extra if it happens
            // before the detail has loaded.
            case R.id.lay_houses:
                Intent intent1 = new Intent(this,EstDetailActivity.class);
                intent1.putExtra("ESTID", estId);
                startActivity(intent1);
                break;
            case R.id.other_act:
                Intent intent2 = new Intent(this,ActListOfEstActivity.class);
                intent2.putExtra("ESTID", estId);
                // The ESTNAME key is the constant shared with ActListOfEstActivity, which uses it
                // as its title.
                intent2.putExtra(ActListOfEstActivity.ESTNAME, estName);
                startActivity(intent2);
                break;
            case R.id.tab_share:
                // actDetail is only set once a detail with a non-null Act has arrived, so a share
                // tap before that does nothing.
                if(actDetail != null){
                    //事件
                    Event.event(this,"share005",id);
                    Intent intent3 = new Intent(this,ShareDlgActivity.class);
                    intent3.putExtra("SHAREBEAN", ShareHelper.getActShare(actDetail));
                    startActivity(intent3);
                }
                break;
            case R.id.tab_zan:
                //事件
                Event.event(this,"good004",id);
                // The ZanOperate is built on the first like tap and then reused for every later
                // tap on this page.
                if(zanOperate == null){
                    zanOperate = new ZanOperate(this);
                }
                // The like icon and count views are passed in so that ZanOperate can update them
                // itself.
                zanOperate.zan(id, ZanOperate.ZanType.ACT, img_zan, text_zan);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The parent row is only made visible when the value holds more than whitespace; a blank or
     * null value leaves the row's visibility untouched rather than hiding it.
     */
    private void onShowAndData(View parent,TextView textView,String value){
        if(value != null && !TextUtils.isEmpty(value.trim())){
            textView.setText(value);
            parent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        // Results of any other type are ignored beyond cancelling the loading dialog above, and so
        // is an ActDetailBean whose Act is null.
        if(obj instanceof ActDetailBean){
            ActDetailBean actDetailBean = (ActDetailBean) obj;
            Act act = actDetailBean.getAct();
            if(act != null){
                // The out-of-time overlay tracks the online flag on each load: it is hidden for an
                // online activity and shown for one that is offline.
                if(act.isIsOnline()){
                    outOfTime.setVisibility(View.GONE);
                }else{
                    outOfTime.setVisibility(View.VISIBLE);
                }
                actDetail = act;
                detail.setVisibility(View.VISIBLE);
                estId = act.getEstId();
                estName = act.getEstName();
                actTitle.setText(act.getActTitle());
                name_house.setText(act.getEstName());
                // The range uses the full begin date but only month and day for the end, in the
                // form yyyy.MM.dd-MM.dd.
                name_date.setText(CustomUtil.Format4Date(act.getValidBegin(),"yyyy.MM.dd") + "-" + CustomUtil.Format4Date(act.getValidEnd(), "MM.dd"));
                // getActOnline also switches the alarm icon as a side effect.
                remain_date.setText(getActOnline(act.getValidBegin(), act.getValidEnd()));

                onShowAndData(l_cash, name_cash,act.getCashPrizes());
                onShowAndData(l_other_award, tOtherAward,act.getOtherPrizes());

                name_introduction.setText(act.getActContent());

                cancelLoadingDiloag();
                main_info.setVisibility(View.VISIBLE);

                // A count of zero leaves the count text as the layout set it.
                if(act.getActData().getAttitudesCnt() > 0){
                    text_zan.setText(String.valueOf(act.getActData().getAttitudesCnt()));
                }

                // commit schedules the replace rather than running it at once; the image list is
                // given to the new fragment instance straight after.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                topViewPagerFragment = new TopViewPagerFragment();
                transaction.replace(R.id.lay_topimg, topViewPagerFragment);
                transaction.commit();
                // If the activity has no images of its own, the pager shows the estate images
                // instead; otherwise the activity images are converted to EstImg first.
                if(act.getActImgs() == null || act.getActImgs().size() == 0) {
                    topViewPagerFragment.setImgList(act.getEstImgs());
                }else {
                    topViewPagerFragment.setImgList(transToTopImg(act.getActImgs()));
                }

                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                contactsInDetailFragment = new ContactsInDetailFragment();
                // The contacts fragment gets the estate id through its arguments under the ESTID
                // key.
                Bundle bundle = new Bundle();
                bundle.putString("ESTID",estId);
                contactsInDetailFragment.setArguments(bundle);
                transaction2.replace(R.id.lay_contacts, contactsInDetailFragment);
                transaction2.commit();
            }
        }
    }

    /**
     * Copies the name, title, URL and id of each ActImg into a new EstImg, keeping the order, so
     * the pager can take a single image type; an empty input gives an empty list.
     */
    private List<EstImg> transToTopImg(List<ActImg> actImgs) {
        List<EstImg> list = new ArrayList<EstImg>();
        for(ActImg actImg : actImgs){
            EstImg estImg = new EstImg();
            estImg.setImgName(actImg.getImgName());
            estImg.setImgTitle(actImg.getImgTitle());
            estImg.setImgUrl(actImg.getImgUrl());
            estImg.setImgId(actImg.getImgId());
            list.add(estImg);
        }
        return list;
    }

    private String getActOnline(String start,String end){
        String value = "";
        // If either date is empty the text is empty and the alarm icon is left as it was.
        if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
            return value;
        }
        long startL = CustomUtil.Format4Date(start);
        // One day (86400000 ms) is added to the parsed end, so the whole end day still counts as
        // running.
        long endL = CustomUtil.Format4Date(end) + 86400000l;
        long now = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();

        // The three branches cover every value of now: inside the window, before the start, or
        // after the padded end.
        if(startL <= now && now <= endL){
            sb.append("剩余");
            long remain = endL - now;
            // Partial days round up. For example, with 129600000 ms (1.5 days) left,
            // 129600000/86400000 + 1 gives 2; when now equals the end exactly, remain is 0 and the
            // text shows 1.
            sb.append(remain > 0 ? remain/86400000l+1l : 1l);
            sb.append("天");
            alarm.setImageResource(R.drawable.alarm_light);
        }else if(now < startL){
            sb.append("即将开始");
            alarm.setImageResource(R.drawable.alarm_gray);
        }else if(now > endL){
            sb.append("已结束");
            alarm.setImageResource(R.drawable.alarm_gray);
        }
        return sb.toString();
    }
}
