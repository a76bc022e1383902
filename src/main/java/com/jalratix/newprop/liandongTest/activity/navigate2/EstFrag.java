/*
 * Shows a pull-to-refresh list of estates fetched through an EstListBul request builder, and keeps
 * that builder's fields in step with three top filters, a custom filter screen and the last stored
 * location. Each change to a filter, the location or the city ends in resetIndex, which sets the
 * state to DOWN_REFRESHING, puts the offset back to 0 and sends a request. response passes the
 * EstBean data to loadData, which reads the shared state field to decide whether to replace or
 * append rows. Pulling up moves the offset on by 10. notify takes outside events as strings and
 * retries every 100 ms until initView has built the list.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.login.LoginActivity;
import com.jalratix.newprop.liandongTest.adapter.EstAdapter;
import com.jalratix.newprop.liandongTest.bean.CustomFilter;
import com.jalratix.newprop.liandongTest.bean.CustomFilterPos;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.interfaces.LocationInterf;
import com.jalratix.newprop.liandongTest.interfaces.OnFilterClickResult;
import com.jalratix.newprop.liandongTest.interfaces.SessionCheck;
import com.jalratix.newprop.liandongTest.layout.EstTopFilter;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.EstListBul;
import com.jalratix.newprop.liandongTest.util.JPushExampleUtil;
import com.jalratix.newprop.liandongTest.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//楼盘列表

public class EstFrag extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, OnFilterClickResult {
    /**
     * Shows either "自定义" or a short summary of the active custom filter, as built by
     * refreshRightButton.
     */
    private Button              right;
    private View                topfilter;//头部排序方式 过滤器  
    private PullToRefreshListView listView;
    private ArrayList<Estate>   estList;//List集合
    private TextView            xiaomu;//没有数据显示
    private TextView            text_location;//定位
    private EstTopFilter        estTopFilter;//顶部过滤器
    private ImageView           img_frush_click;
    private EstAdapter          adapter;
    private EstListBul          estListBul;
    private LocationInterf      locationInterf;
    /**
     * Read only when a response arrives, so it must be set before each request; any response is
     * handled with whatever state is current at that moment.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
    /**
     * Holds the values copied into the builder; while it is non-null, refreshRightButton also
     * reads customFilterPos.
     */
    private CustomFilter customFilter;//定义自定义值
    /**
     * Picked positions on the custom screen; sent back to that screen as the "positions" extra so
     * it can restore the selection.
     */
    private CustomFilterPos customFilterPos;
    /**
     * Counts CLICK notices that started a load with no custom filter active; once it is 1, later
     * such notices do nothing, so the list is loaded only once this way.
     */
    private int reqCnt = 0;

    /**
     * While this is unset, tapping the location icon does nothing.
     */
    public void setLocationInterf(LocationInterf locationInterf) {
        this.locationInterf = locationInterf;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.frag_est);
    }

    @Override
    protected void initView() {
        right = (Button) view.findViewById(R.id.right);//筛选按钮
        right.setText("自定义");
        right.setOnClickListener(this);
        xiaomu = (TextView) view.findViewById(R.id.xiaomu);
        topfilter = view.findViewById(R.id.topfilter);
        // Slot 1 takes area, distance or department choices, slot 2 the property type and slot 3
        // the sort order, matching the tags handled in onClickResult.
        estTopFilter = new EstTopFilter(getActivity(), topfilter);
        estTopFilter.setOnClickResult(this);
        estTopFilter.setTopFilterText(1, "不限");
        text_location = (TextView) view.findViewById(R.id.text_location);

        img_frush_click = (ImageView) view.findViewById(R.id.img_frush_click);
        img_frush_click.setOnClickListener(this);//定位点击事件

        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        estList = new ArrayList<>();
        adapter = new EstAdapter(getActivity(), estList);
        // The footer is one more list row; onItemClick ignores positions beyond estList.size(), so
        // tapping it opens nothing.
        listView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.blank_mianest_footview, null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // Paging stays off until loadData receives a full page of 10 rows.
        listView.setRefreshMore(false);

        // Reused if it already exists, so filters set on the builder survive the view being
        // rebuilt.
        if (estListBul == null)
            estListBul = new EstListBul(getActivity(), this);
        // Names the fields asked for in each estate record.
        estListBul.setDpms(new Dpms(new String[]{"EstId", "IconUrl", "Status", "ContractStatus", "EstName", "CashPrizes", "Commission", "UnitCommission", "EstData", "ModDate", "District", "EstType", "lpt_x", "lpt_y", "Recommend"}));

    }

    @Override
    public void notify(final Object obj) {//处理外部通知，视图未就绪时延迟重试
        // listView is null until initView has run; each retry posts to a new Handler on the
        // calling thread's looper and repeats until the view exists.
        if (listView == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EstFrag.this.notify(obj);
                }
            }, 100);
            return;
        }
        // obj must be non-null, since toString() is called on it for each branch.
        if ("CLICK".equals(obj.toString())) {
            // Only when both the custom values and their positions are set is the custom filter
            // dropped, the button label restored and the builder reset before reloading.
            if (customFilter != null && customFilterPos != null) {//自定义
                customFilterPos = null;
                customFilter = null;
                refreshRightButton();
                loadingDlg();
                estListBul.reset();
                setLastLocation();
                resetIndex();
            } else if (reqCnt == 0) {
                reqCnt++;

                loadingDlg();
                setLastLocation();
                resetIndex();
            }
        } else if ("LOC_SUCCESS".equals(obj.toString())) {//百度定位成功
            // Passes the last stored location to both the request builder and the adapter before
            // reloading from offset 0.
            setLastLocation();
            estListBul.setLocationLatLng(LocationPrf.getLast(getActivity()));
            setAdapter(LocationPrf.getLast(getActivity()));

            resetIndex();
        } else if ("LOC_FAIL".equals(obj.toString())) {
            cancelLoadingDiloag();//百度定位失败
            setLastLocationText("定位失败");
        } else if ("CITY_EXCHANGE".equals(obj.toString())) {//城市切换
            // The builder is reset and the three filter labels go back to their defaults; no
            // loading dialog is shown for this reload.
            estListBul.reset();
            resetIndex();
            estTopFilter.setTopFilterText(1, "不限");
            estTopFilter.setTopFilterText(2, "物业类型");
            estTopFilter.setTopFilterText(3, "默认排序");
        }
    }

    /**
     * Sets state before the request so the response replaces the list rather than appending to it.
     */
    private void resetIndex() {
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        estListBul.set_index(0);
        request();
    }

    private void request() {
        request(estListBul);
    }

    @Override
    public void response(Object obj) {//请求返回
        cancelLoadingDiloag();
        // After the logout and redirect, the EstBean check below still runs.
        if (obj instanceof SessionCheck && 401 == ((SessionCheck) obj).getRCode()) {//session失效，跳转登录
            JPushExampleUtil.logout(getActivity());
            ToastUtil.show(getActivity(), "您的帐号已在其他地方登录，请注意账号安全");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
        if (obj instanceof EstBean) {//返回数据
            EstBean estBean = (EstBean) obj;
            loadData(estBean.getData(), state);
        }
    }

    /**
     * Example: a first page of 10 clears the list and enables paging; a pull-up then returns 4,
     * which are appended for 14 rows and paging is turned off. A null list only ends the refresh
     * animation and leaves rows and visibility unchanged.
     */
    public void loadData(List<Estate> list, PullToRefreshListView.State state) {//加载楼盘列表数据
        listView.onRefreshComplete();
        if (list != null) {
            if (PullToRefreshListView.State.DOWN_REFRESHING.equals(state)) {
                estList.clear();
                listView.smoothScrollToPosition(0);
            }
            estList.addAll(list);
            // Only reached if the adapter was never created; otherwise the existing adapter is
            // told that the shared estList changed.
            if (adapter == null) {
                adapter = new EstAdapter(getActivity(), estList);
                listView.setAdapter(adapter);
            } else adapter.notifyDataSetChanged();
            if (list.size() < 10) listView.setRefreshMore(false);
            else listView.setRefreshMore(true);
            // Checks the whole list, not the last page, so an empty page after earlier rows keeps
            // the list visible.
            if (estList.size() == 0) {//没有数据
                xiaomu.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {//有数据,隐藏没有数据提示view
                xiaomu.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {//点击事件
        switch (v.getId()) {
            case R.id.right:
                // Request code 10; onActivityResult matches on result code 10, not on this request
                // code.
                Intent intent = new Intent(getActivity(), Custom4ListActivity.class);
                if (customFilterPos != null)
                    intent.putExtra("positions", customFilterPos);
                startActivityForResult(intent, 10);
                break;
            case R.id.img_frush_click:
                if (locationInterf != null) {//定位
                    loadingDlg();
                    setLastLocationText("定位中...");
                    locationInterf.location(1);
                }
                break;
        }
    }

    @Override
    public void onPullUpRefresh() {
        // The offset grows by the same 10 rows that loadData uses as a full page, e.g. 0, then 10,
        // then 20.
        state = PullToRefreshListView.State.UP_REFRESHING;
        estListBul.set_index(estListBul.get_index() + 10);
        request();
    }

    @Override
    public void onPullDownRefresh() {
        // resetIndex sets the same state again, so this line does not change the outcome.
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        resetIndex();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击事件
        Intent intent = new Intent(getActivity(), EstDetailActivity.class);//楼盘详情
        // Position is offset by one because the pull-to-refresh list counts its own header row at
        // index 0, so row 1 maps to estList[0]. Taps on the header or footer row are ignored.
        if (position < 1 || position > estList.size()) return;
        intent.putExtra("ESTID", estList.get(position - 1).getEstId());
        startActivity(intent);
    }

    @Override
    public void onClickResult(int tag, Object result) {//顶部过滤器点击事件
        switch (tag) {
            case 1:
                // Unless the current sort is by distance, the adapter's start point is cleared
                // first; level, distance and department are then cleared, so only the newly picked
                // area-type filter applies.
                if (!"geoDistance".equals(estListBul.getSort()))
                    adapter.setStartLatLng(null);

                estListBul.setLevel(null);
                estListBul.setGeoDistance("");
                estListBul.setArchitectureDepartment("");
                StringBuilder eventLog = new StringBuilder(30);
                if (result instanceof TopFilterBean) {
                    TopFilterBean topFilterBean = (TopFilterBean) result;
                    // The "none" key only logs the event text and leaves the cleared fields as
                    // they are.
                    if ("none".equals(topFilterBean.getKey())) {
                        eventLog.append("不限");
                    } else {
                        String keyParent = topFilterBean.getKeyParent();
                        // Distance filtering needs a start point, so the last stored location goes
                        // to both the adapter and the builder.
                        if ("GeoDistance".equals(keyParent)) {//按距离筛选
                            setAdapter(LocationPrf.getLast(getActivity()));
                            estListBul.setLocationLatLng(LocationPrf.getLast(getActivity()));
                            estListBul.setGeoDistance(topFilterBean.getKey());
                            eventLog.append(topFilterBean.getKey());
                            Event.event(getActivity(), "distinct_01_area", eventLog.toString());
                        } else if ("dept".equals(keyParent)) {//按部门筛选
                            estListBul.setCompanyCode(topFilterBean.getKey());
                            estListBul.setArchitectureDepartment(topFilterBean.getValue());
                            eventLog.append(topFilterBean.getValue());
                            Event.event(getActivity(), "distinct_01_area", eventLog.toString());
                        } else if ("District".equals(keyParent)) {//按区域筛选
                            estListBul.setLevel("DistrictId");
                            estListBul.setLevelID(topFilterBean.getSuperKey());
                            // The key must be a numeric string or parseInt throws. Key "0" logs
                            // just the super key; key "12" logs "superKey,12".
                            estListBul.setGScopeId(Integer.parseInt(topFilterBean.getKey()));
                            if ("0".equals(topFilterBean.getKey()))
                                eventLog.append(topFilterBean.getSuperKey());
                            else
                                eventLog.append(topFilterBean.getSuperKey() + "," + topFilterBean.getKey());
                            Event.event(getActivity(), "distinct_01_area_01", eventLog.toString());
                        }
                    }
                }
                break;
            case 2:
                // The result is sent as its string form, so a null result becomes "null".
                estListBul.setEstType(String.valueOf(result));
                Event.event(getActivity(), "distinct_01_wuye", String.valueOf(result));
                break;
            case 3:
                if (result instanceof TopFilterBean) {
                    TopFilterBean topFilterBean = (TopFilterBean) result;
                    estListBul.setSort(topFilterBean.getKey());
                    Event.event(getActivity(), "distinct_01_paixu", topFilterBean.getValue());
                    // Sorting by distance needs the stored location; otherwise the adapter start
                    // point is dropped, but the builder keeps its location while a distance filter
                    // is still set.
                    if ("geoDistance".equals(topFilterBean.getKey())) {
                        setAdapter(LocationPrf.getLast(getActivity()));
                        estListBul.setLocationLatLng(LocationPrf.getLast(getActivity()));
                    } else {
                        setAdapter(null);
                        if (TextUtils.isEmpty(estListBul.getGeoDistance()))
                            estListBul.setLocationLatLng(null);
                    }
                }
                break;
        }
        // Every tag, including unknown ones, ends with a loading dialog and a reload from offset
        // 0.
        loadingDlg();
        resetIndex();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null whenever the result code is 10.
        if (resultCode == 10) {//自定义返回
            customFilter = (CustomFilter) data.getSerializableExtra("value");
            if (customFilter != null) {
                // If no positions come back, the previous customFilterPos is kept.
                if (data.getSerializableExtra("positions") != null)
                    customFilterPos = (CustomFilterPos) data.getSerializableExtra("positions");
                estListBul.set_minPrice(customFilter.get_minPrice());
                estListBul.set_maxPrice(customFilter.get_maxPrice());
                estListBul.set_minArea(customFilter.get_minArea());
                estListBul.set_maxArea(customFilter.get_maxArea());
                estListBul.set_roomCnt(customFilter.get_roomCnt());
                refreshRightButton();

                loadingDlg();
                resetIndex();
                event();
            }
        }
    }

    /**
     * Logs one event each for price, area and rooms, where "0" means no bound. Prices are divided
     * by 10000 with integer division: min "0" and max "2000000" give "不限~200万", and min "1500000"
     * with max "0" gives "150万~不限". Area values are logged as given, and price strings must be
     * numeric for parseInt.
     */
    private void event() {//记录自定义筛选事件
        StringBuilder sPrice = new StringBuilder();//总价
        StringBuilder sArea = new StringBuilder();//面积
        StringBuilder sRoom = new StringBuilder();//室型
        if ("0".equals(customFilter.get_minPrice())) {
            sPrice.append("不限");
            if (!"0".equals(customFilter.get_maxPrice())) {
                sPrice.append("~");
                sPrice.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
                sPrice.append("万");
            }
        } else {
            sPrice.append(Integer.parseInt(customFilter.get_minPrice()) / 10000);
            sPrice.append("万");
            if ("0".equals(customFilter.get_maxPrice())) {
                sPrice.append("~");
                sPrice.append("不限");
            } else {
                sPrice.append("~");
                sPrice.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
                sPrice.append("万");
            }
        }

        if ("0".equals(customFilter.get_minArea())) {
            sArea.append("不限");
            if (!"0".equals(customFilter.get_maxArea())) {
                sArea.append("~");
                sArea.append(customFilter.get_maxArea());
            }
        } else {
            sArea.append(customFilter.get_minArea());
            if ("0".equals(customFilter.get_maxArea())) {
                sArea.append("~");
                sArea.append("不限");
            } else {
                sArea.append("~");
                sArea.append(customFilter.get_maxArea());
            }
        }

        if ("0".equals(customFilter.get_roomCnt())) {
            sRoom.append("不限");
        } else {
            sRoom.append(customFilter.get_roomCnt());
        }
        Event.event(getActivity(), "house001-defined-prize", sPrice.toString());
        Event.event(getActivity(), "house001-defined-size", sArea.toString());
        Event.event(getActivity(), "house001-defined-room", sRoom.toString());
    }

    /**
     * Shows only the first set group, in the order price, area, rooms. Position indices decide
     * which group and branch apply, while the text comes from the filter values, except for rooms,
     * which prints the position itself. Example: min price position 2 with value "1000000" gives
     * "100万~..."; room position 6 gives "5室以上".
     */
    private void refreshRightButton() {//自定义 改变按钮值
        StringBuilder sb = new StringBuilder();
        if (customFilter == null) {
            right.setText("自定义");
        } else {
            if (customFilterPos.get_minPrice() > 0 || customFilterPos.get_maxPrice() > 0) {
                if (customFilterPos.get_minPrice() > 0) {
                    sb.append(Integer.parseInt(customFilter.get_minPrice()) / 10000);
                    sb.append("万~...");
                } else {
                    sb.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
                    sb.append("万");
                }
            } else if (customFilterPos.get_minArea() > 0 || customFilterPos.get_maxArea() > 0) {
                if (customFilterPos.get_minArea() > 0) {
                    sb.append(customFilter.get_minArea());
                    sb.append("平米~...");
                } else {
                    sb.append(customFilter.get_maxArea());
                    sb.append("平米");
                }
            } else if (customFilterPos.get_roomCnt() > 0) {
                if (customFilterPos.get_roomCnt() > 5)
                    sb.append("5室以上");
                else {
                    sb.append(customFilterPos.get_roomCnt());
                    sb.append("室户");
                }
            } else sb.append("自定义");
            right.setText(sb.toString());
        }
    }

    /**
     * Passing null clears the start point used by the adapter.
     */
    private void setAdapter(BDLoc bdLoc) {//设置定位
        adapter.setStartLatLng(bdLoc);
    }

    /**
     * Shows the address last saved in LocationPrf, not a fresh fix.
     */
    private void setLastLocation() {//设置定位
        setLastLocationText(LocationPrf.getLastAddr(getActivity()));
    }

    private void setLastLocationText(String text) {//设置定位文本
        text_location.setText(text);
    }

}
