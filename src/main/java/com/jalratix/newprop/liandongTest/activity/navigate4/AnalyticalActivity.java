/*
 * Shows a report for one estate at a time, split over three AnalyticalFragment instances from the
 * layout with filters 0, 1 and 2 for the 7-day, 30-day and all-time tabs. The estate list and the
 * starting index come from the intent. setId passes the selected estate's id, and whether its
 * status equals "认筹", to all three fragments; onTabChanged shows one fragment and hides the other
 * two. When there is more than one estate, tapping the title opens a popup of estate names, and
 * picking one changes pos and refreshes the fragments. Fragments report totals back through
 * callBack, which fills the summary line. initView must run before initData, because initData uses
 * pos and estateList.
 */
package com.jalratix.newprop.liandongTest.activity.navigate4;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.AnalyticalFragment;
import com.jalratix.newprop.liandongTest.bean.EstListSerializable;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.EstateReport;
import com.jalratix.newprop.liandongTest.widget.CustomPopup;

import java.util.ArrayList;
import java.util.List;

public class AnalyticalActivity extends BaseFragAct implements View.OnClickListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
        AnalyticalFragment.CallBack {
    public static final String TAG = "AnalyticalActivity";
    /**
     * Intent extra key for the starting index into the estate list. It defaults to 0 when absent.
     */
    public static final String TAG_POS = "sel_position";
    /**
     * Tab keys passed to onTabChanged by initData and onClick.
     */
    public static final String TAB1 = "最近7天";
    public static final String TAB2 = "最近30天";
    public static final String TAB3 = "全部";

    private View topLayout;

    private TextView title;

    /**
     * Arrow icon. Its tag is "R" while the popup is marked open, "I" once it is marked closed, and
     * null before the first tap.
     */
    private ImageView estState;

    /**
     * pop and the two rotations are created only when there is more than one estate; otherwise
     * they stay null.
     */
    private CustomPopup pop;

    private Animation rotateAnimR;

    private Animation rotateAnimI;

    private TextView tabView1;

    private TextView tabView2;

    private TextView tabView3;

    private TextView allBaoBei;

    private TextView allLaiFang;

    private TextView AllRenChou;

    /***************** 以下三个Fragment *****************/
    private AnalyticalFragment analy7Frag;

    private AnalyticalFragment analy30Frag;

    private AnalyticalFragment analyAllFrags;
	
	/* END */

    private List<Estate> estateList = new ArrayList<Estate>();

    /**
     * Intent extra key for the EstListSerializable that carries the estates.
     */
    public static final String ESTLIST = "ESTLIST";

    /**
     * Estate names in list order, built only when the popup exists. Index i matches estateList
     * index i and popup position i.
     */
    private List<String> estNames;

    /**
     * Index of the selected estate, used in estateList, estNames and the popup.
     */
    private int pos = 0;

    private EstListSerializable estListSerializable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytical);
        initView();
        initData();
    }

    private void initData() {
        analy7Frag = (AnalyticalFragment) getSupportFragmentManager().findFragmentById(
                R.id.analy7Frag);
        // Filter values 0, 1 and 2 follow the order of the 7-day, 30-day and all tabs in
        // onTabChanged.
        analy7Frag.setFilter(0);
        analy7Frag.setCallBack(this);

        analy30Frag = (AnalyticalFragment) getSupportFragmentManager().findFragmentById(
                R.id.analy30Frag);
        analy30Frag.setFilter(1);
        analy30Frag.setCallBack(this);

        analyAllFrags = (AnalyticalFragment) getSupportFragmentManager().findFragmentById(
                R.id.analyAllFrags);
        analyAllFrags.setFilter(2);
        analyAllFrags.setCallBack(this);

        // Passes the starting estate to all three fragments before the first tab is shown.
        setId(pos);
        onTabChanged(TAB1);
    }

    private void onTabChanged(String tabId) {

        // Each branch highlights one tab, shows its fragment and hides the other two. An unknown
        // id changes nothing.
        if (TAB1.equals(tabId)) {
            tabView1.setTextColor(getResources().getColor(R.color.yellow));
            tabView2.setTextColor(getResources().getColor(R.color.white));
            tabView3.setTextColor(getResources().getColor(R.color.white));
            tabView1.setBackgroundResource(R.drawable.l_selected);
            tabView2.setBackgroundResource(R.drawable.m);
            tabView3.setBackgroundResource(R.drawable.r);


            showFrag(analy7Frag);
            hideFrag(analy30Frag);
            hideFrag(analyAllFrags);

        } else if (TAB2.equals(tabId)) {
            tabView2.setTextColor(getResources().getColor(R.color.yellow));
            tabView1.setTextColor(getResources().getColor(R.color.white));
            tabView3.setTextColor(getResources().getColor(R.color.white));
            tabView2.setBackgroundResource(R.drawable.m_selected);
            tabView1.setBackgroundResource(R.drawable.l);
            tabView3.setBackgroundResource(R.drawable.r);

            showFrag(analy30Frag);
            hideFrag(analy7Frag);
            hideFrag(analyAllFrags);

        } else if (TAB3.equals(tabId)) {
            tabView3.setTextColor(getResources().getColor(R.color.yellow));
            tabView2.setTextColor(getResources().getColor(R.color.white));
            tabView1.setTextColor(getResources().getColor(R.color.white));
            tabView3.setBackgroundResource(R.drawable.r_selected);
            tabView2.setBackgroundResource(R.drawable.m);
            tabView1.setBackgroundResource(R.drawable.l);

            showFrag(analyAllFrags);
            hideFrag(analy7Frag);
            hideFrag(analy30Frag);
        }
    }

    /**
     * Each show or hide is its own committed transaction.
     */
    private void hideFrag(BaseFrag frag) {
        getSupportFragmentManager().beginTransaction().hide(frag).commit();
    }

    private void showFrag(BaseFrag frag) {
        // The fragment is sent "click" before it is made visible.
        frag.notify("click");
        getSupportFragmentManager().beginTransaction().show(frag).commit();
    }

    /**
     * 初始化 View
     */
    private void initView() {
        title = (TextView) findViewById(R.id.topTitle);
        estState = (ImageView) findViewById(R.id.estState);
        topLayout = findViewById(R.id.topLayout);
        allLaiFang = (TextView) findViewById(R.id.allLaiFang);
        allBaoBei = (TextView) findViewById(R.id.allBaoBei);
        AllRenChou = (TextView) findViewById(R.id.AllRenChou);

        /** 最近7天 **/
        tabView1 = (TextView) findViewById(R.id.last7Days);

        /** 最近30天 **/
        tabView2 = (TextView) findViewById(R.id.last30Days);

        /** 全部 **/
        tabView3 = (TextView) findViewById(R.id.lastDays);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        title.setOnClickListener(this);

        pos = getIntent().getIntExtra(TAG_POS, 0);

        estListSerializable = (EstListSerializable) getIntent().getSerializableExtra(ESTLIST);

        estateList.clear();
        estateList.addAll(estListSerializable.getList());
        // A single estate hides the arrow and disables the title tap, so pop, the animations and
        // estNames are never needed.
        if (estateList.size() == 1) {
            estState.setVisibility(View.GONE);
            title.setEnabled(false);
        } else {
            rotateAnimI = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_inversion);
            rotateAnimR = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_reverse);
            pop = new CustomPopup(this, this, R.layout.popup_analytical_list_layout);
            pop.setPopDismissListener(this);
            convertToStringList();
        }
        title.setText(estateList.get(pos).getEstName());
    }

    /**
     * 讲楼盘对象集转换成名称字符串集
     */
    private void convertToStringList() {
        this.estNames = new ArrayList<String>();

        for (int i = 0; i < estateList.size(); i++) {
            estNames.add(estateList.get(i).getEstName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.topTitle:
                // A null or "I" tag opens the popup with pos preselected and sets the tag to "R".
                // An "R" tag sets "I", plays the reverse rotation and passes the click to pop.
                Object estTag = estState.getTag();
                if (estTag != null && !"I".equals(estTag)) {
                    estState.setTag("I");
                    estState.startAnimation(rotateAnimR);
                    pop.onClick(v);
                } else {
                    estState.startAnimation(rotateAnimI);
                    estState.setTag("R");
                    pop.setSelectedItem(pos);
                    pop.openPopupWindow(topLayout, estNames, "R");
                }
                break;
            case R.id.last7Days:
                onTabChanged(TAB1);// "最近7天"
                break;
            case R.id.last30Days:
                onTabChanged(TAB2); // "最近30天"
                break;
            case R.id.lastDays:
                onTabChanged(TAB3); // "全部"
                break;
        }
    }

    /**
     * Does nothing when pos is out of range. Otherwise each fragment gets the estate id, a notify
     * with that id, and the flag taken from the status.
     */
    private void setId(int pos) {

        if (pos < estateList.size()) {
            String estId = estateList.get(pos).getEstId();
            boolean showRenchou = "认筹".equals(estateList.get(pos).getStatus());
            analy7Frag.setEstId(estId);
            analy7Frag.notify(estId);
            analy7Frag.setShowRenchou(showRenchou);

            analy30Frag.setEstId(estId);
            analy30Frag.notify(estId);
            analy30Frag.setShowRenchou(showRenchou);

            analyAllFrags.setEstId(estId);
            analyAllFrags.notify(estId);
            analyAllFrags.setShowRenchou(showRenchou);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Choosing the estate that is already selected is ignored. Any exception is printed
            // and swallowed, and pos keeps the value just assigned.
            if (this.pos != position) {
                this.pos = position;
                pop.onClick(view);
                title.setText(estNames.get(pos));
                setId(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        // The reverse rotation runs only if the tag is still "R". A title tap that already set "I"
        // therefore does not rotate a second time.
        if ("R".equals(estState.getTag())) {
            estState.setTag("I");
            estState.startAnimation(rotateAnimR);
        }
    }

    @Override
    public void callBack(EstateReport mEstateReport) {
        // A null report leaves the summary unchanged. The third total shows the renchou count when
        // the current estate's status is "认筹", and the call count otherwise.
        if (mEstateReport != null) {
            allBaoBei.setText("共报备：" + mEstateReport.getAllRegCnt());
            allLaiFang.setText("共来访：" + mEstateReport.getAllLaiFangCnt());

            if ("认筹".equals(estateList.get(pos).getStatus())) {
                AllRenChou.setText("共认筹：" + mEstateReport.getAllRenChouCnt());
            } else {
                AllRenChou.setText("共来电：" + mEstateReport.getAllLaiDianCnt());
            }
        }
    }
}
