/*
 * Shows a list of nearby estates whose query depends on the device's current location. On creation
 * it starts a location fix. A GPS or network fix is saved to LocationPrf, becomes the search
 * origin and triggers the first page request. The filter fragment, the pull-to-refresh list and
 * the custom-filter screen each change fields on the one shared EstListBul builder, and then
 * either restart from index 0 or advance the paging offset. Replies come back through success,
 * which hands the rows and the recorded pull state to the list fragment.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cyrotor.lib.util.WLog;
import com.cyrotor.lib.views.PullToRefreshListView;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.frag.EstListsFragment;
import com.jalratix.newprop.liandongTest.activity.frag.EstfilterFragment;
import com.jalratix.newprop.liandongTest.activity.navigate2.Custom4ListActivity;
import com.jalratix.newprop.liandongTest.bean.CustomFilter;
import com.jalratix.newprop.liandongTest.bean.CustomFilterPos;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstBean;
import com.jalratix.newprop.liandongTest.bean.TopFilterBean;
import com.jalratix.newprop.liandongTest.interfaces.OnFilterClickResult;
import com.jalratix.newprop.liandongTest.interfaces.OnListViewPullListener;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.location.MyLocation;
import com.jalratix.newprop.liandongTest.oprate.Event;
import com.jalratix.newprop.liandongTest.pref.LocationPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.EstListBul;

/**
 * 附近楼盘
 */
public class NearEstActivity extends BaseFragAct implements View.OnClickListener, OnListViewPullListener,
        OnFilterClickResult, BDLocationListener {

    private ImageButton back;
    private Button right;
    private EstfilterFragment estfilterFragment;
    private EstListsFragment content;
    /**
     * Holds the pull action behind the pending request and is passed to the list fragment with its
     * reply. It starts as DOWN_REFRESHING so the first reply is handled as a refresh.
     */
    private PullToRefreshListView.State state = PullToRefreshListView.State.DOWN_REFRESHING;
    /**
     * The single request builder. Every filter callback changes its fields in place, so each
     * request sends everything chosen so far.
     */
    private EstListBul estListBul;
    /**
     * customFilter holds the values returned by the custom-filter screen. customFilterPos holds
     * the matching positions, which are sent back when that screen is reopened.
     */
    private CustomFilter customFilter;
    private CustomFilterPos customFilterPos;
    private LocationClient mLocationClient;
    private TextView text_location;
    private TextView topTitle;
    private ImageView img_frush, img_frush_click;
    /**
     * Counts location results. Only the first result, whether success or failure, sets the default
     * label of the area filter.
     */
    private int locationCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest);
        // The layout must be inflated before initView, which looks up views and fragments by id.
        initView();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("附近楼盘");
        right = (Button) findViewById(R.id.right);
        right.setText("自定义");
        right.setOnClickListener(this);
        text_location = (TextView) findViewById(R.id.text_location);
        img_frush = (ImageView) findViewById(R.id.img_frush);
        img_frush_click = (ImageView) findViewById(R.id.img_frush_click);
        img_frush_click.setOnClickListener(this);
        text_location.setTextColor(getResources().getColor(R.color.white));
        img_frush.setImageResource(R.drawable.refresh_w);
        // Both fragments come from the layout by id and are dereferenced at once, so the layout
        // must declare them.
        estfilterFragment = (EstfilterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.filter);
        estfilterFragment.setOnClickResult(this);
        content = (EstListsFragment) getSupportFragmentManager().findFragmentById(
                R.id.content);
        content.setOnListViewPullListener(this);
        estListBul = new EstListBul(this, this);
        // The estate fields requested for every list row.
        estListBul.setDpms(new Dpms(new String[]{
                "EstId", "IconUrl", "Status", "ContractStatus", "EstName", "CashPrizes",
                "Commission", "UnitCommission", "EstData", "ModDate", "District", "EstType",
                "lpt_x", "lpt_y", "Recommend"}));
        // This dialog stays up until a reply reaches success or the location attempt fails.
        loadingDlg();

        // The listener is registered before start so the first fix reaches onReceiveLocation. No
        // list request is sent here; the first one waits for the location result.
        mLocationClient = MyLocation.getLocationClient();
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
        setLocationText("定位中...");
    }

    /**
     * 重置起始索引，变成初始状态
     */
    private void resetIndex() {
        // The state is set before the request so that success passes DOWN_REFRESHING along with
        // the first page.
        state = PullToRefreshListView.State.DOWN_REFRESHING;
        estListBul.set_index(0);
        request();
    }

    private void request() {
        // Sends the builder's current fields. success below is the callback that receives parsed
        // results.
        request(estListBul);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Any positions from an earlier choice go with the intent. The reply is matched in
                // onActivityResult by resultCode 10.
                Intent intent = new Intent(this, Custom4ListActivity.class);
                if (customFilterPos != null)
                    intent.putExtra("positions", customFilterPos);
                startActivityForResult(intent, 10);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.img_frush_click:
                loadingDlg();
                setLocationText("定位中...");
                // onReceiveLocation stops the client after each fix, so a manual refresh has to
                // start it again.
                mLocationClient.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void success(Object object) {
        // The dialog is closed for any reply, but only an EstBean is loaded.
        cancelLoadingDiloag();
        if (object instanceof EstBean) {
            EstBean estBean = (EstBean) object;
            content.loadData(estBean.getData(), state);
        }
    }

    @Override
    public void onClickResult(int tag, Object result) {
        switch (tag) {
            case 1:
                // The adapter's distance origin is cleared unless the sort is geoDistance, which
                // still needs it. Level, radius and department are then reset, so only the newly
                // chosen area kind stays set.
                if (!"geoDistance".equals(estListBul.getSort())) {
                    setAdapter(null);
                }
                estListBul.setLevel(null);
                estListBul.setGeoDistance("");
                estListBul.setArchitectureDepartment("");

                StringBuilder eventLog = new StringBuilder(30);
                if (result instanceof TopFilterBean) {
                    TopFilterBean topFilterBean = (TopFilterBean) result;
                    // Key "none" leaves the cleared fields empty and logs "不限".
                    if ("none".equals(topFilterBean.getKey())) {
                        eventLog.append("不限");
                    } else {
                        String keyParent = topFilterBean.getKeyParent();
                        // For a distance choice the key is the radius, for example "5000" as in
                        // locationResult, and the origin is the last saved location.
                        if ("GeoDistance".equals(keyParent)) {
                            setAdapter(LocationPrf.getLast(this));
                            estListBul.setLocationLatLng(LocationPrf.getLast(this));
                            estListBul.setGeoDistance(topFilterBean.getKey());
                            eventLog.append(topFilterBean.getKey());
                        } else if ("dept".equals(keyParent)) {
                            estListBul.setCompanyCode(topFilterBean.getKey());
                            estListBul.setArchitectureDepartment(topFilterBean.getValue());
                            eventLog.append(topFilterBean.getValue());
                        } else if ("District".equals(keyParent)) {
                            estListBul.setLevel("DistrictId");
                            estListBul.setLevelID(topFilterBean.getSuperKey());
                            estListBul.setGScopeId(Integer.parseInt(topFilterBean.getKey()));
                            if ("0".equals(topFilterBean.getKey())) {
                                eventLog.append(topFilterBean.getSuperKey());
                            } else {
                                eventLog.append(topFilterBean.getSuperKey() + "," + topFilterBean.getKey());
                            }
                        }
                    }
                }
                Event.event(this, "distinct_02_area", eventLog.toString());
                break;
            case 2:
                // String.valueOf turns a null result into "null", which is then sent as the type.
                estListBul.setEstType(String.valueOf(result));
                Event.event(this, "distinct_02_wuye", String.valueOf(result));
                break;
            case 3:
                // A result that is not a TopFilterBean changes nothing, yet the list is still
                // reloaded below.
                if (result instanceof TopFilterBean) {
                    TopFilterBean topFilterBean = (TopFilterBean) result;
                    estListBul.setSort(topFilterBean.getKey());
                    Event.event(this, "distinct_02_paixu", topFilterBean.getValue());
                    // Sorting by geoDistance needs an origin, so the last saved location is given
                    // to both adapter and request. Any other sort clears it, unless a distance
                    // area filter still needs it.
                    if ("geoDistance".equals(topFilterBean.getKey())) {
                        setAdapter(LocationPrf.getLast(this));
                        estListBul.setLocationLatLng(LocationPrf.getLast(this));
                    } else {
                        setAdapter(null);
                        if (TextUtils.isEmpty(estListBul.getGeoDistance())) {
                            estListBul.setLocationLatLng(null);
                        }
                    }

                }
                break;
            default:
                break;
        }
        loadingDlg();
        resetIndex();
    }

    /**
     * 上拉加载更多、下拉刷新
     */
    @Override
    public void onRequestListener(PullToRefreshListView.State state) {
        // The state is recorded before any request so success passes it to the list.
        this.state = state;
        switch (state) {
            case UP_REFRESHING:
                // Each pull-up adds 10 to the offset, so from a fresh load the third pull-up
                // requests index 30. States other than these two send nothing.
                estListBul.set_index(estListBul.get_index() + 10);
                request();
                break;
            case DOWN_REFRESHING:
                resetIndex();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the custom screen's resultCode 10 is acted on, and data is dereferenced, so that
        // result must carry an Intent. If no positions come back, the earlier positions are kept.
        if (resultCode == 10) {
            customFilter = (CustomFilter) data.getSerializableExtra("value");
            if (null != customFilter) {
                if (null != data.getSerializableExtra("positions")) {
                    customFilterPos = (CustomFilterPos) data.getSerializableExtra("positions");
                }
                loadingDlg();
                // All five values are copied before the button label is rebuilt and the list
                // reloaded from index 0.
                estListBul.set_minPrice(customFilter.get_minPrice());
                estListBul.set_maxPrice(customFilter.get_maxPrice());
                estListBul.set_minArea(customFilter.get_minArea());
                estListBul.set_maxArea(customFilter.get_maxArea());
                estListBul.set_roomCnt(customFilter.get_roomCnt());
                refreshRightButton();
                resetIndex();
                event();
            }
        }
    }

    /**
     * 行为
     */
    private void event() {
        // Turns the chosen values into readable log labels. "0" means no bound, prices are
        // integer-divided by 10000 into 万 units, and area and room values are used as given.
        StringBuilder price = new StringBuilder();
        StringBuilder area = new StringBuilder();
        StringBuilder room = new StringBuilder();
        if ("0".equals(customFilter.get_minPrice())) {
            price.append("不限");
            if (!"0".equals(customFilter.get_maxPrice())) {
                price.append("~");
                // Example: min "0" and max "2000000" give "不限~200万"; both "0" give just "不限".
                // Non-numeric prices throw NumberFormatException.
                price.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
                price.append("万");
            }
        } else {

            price.append(Integer.parseInt(customFilter.get_minPrice()) / 10000);
            price.append("万");
            if ("0".equals(customFilter.get_maxPrice())) {
                price.append("~");
                price.append("不限");
            } else {
                price.append("~");
                price.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
                price.append("万");
            }
        }

        if ("0".equals(customFilter.get_minArea())) {
            area.append("不限");
            if (!"0".equals(customFilter.get_maxArea())) {
                area.append("~");
                area.append(customFilter.get_maxArea());
            }
        } else {
            area.append(customFilter.get_minArea());
            if ("0".equals(customFilter.get_maxArea())) {
                area.append("~");
                area.append("不限");
            } else {
                area.append("~");
                area.append(customFilter.get_maxArea());
            }
        }

        if ("0".equals(customFilter.get_roomCnt())) {
            room.append("不限");
        } else {
            room.append(customFilter.get_roomCnt());
        }
        Event.event(this, "EstPrice02", price.toString());
        Event.event(this, "EstSize02", area.toString());
        Event.event(this, "EstRoom02", room.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping ends callbacks into this finished activity from the client
        // obtained in MyLocation.
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
    }

    /**
     * bdLoc is the origin the adapter measures from; null clears it. Nothing happens if the list
     * fragment was not found.
     */
    private void setAdapter(BDLoc bdLoc) {
        if (content != null) {
            content.getAdapter().setStartLatLng(bdLoc);
        }
    }

    private void locationResult(int type) {
        // Type 0 is a successful fix, 1 a failure.
        switch (type) {
            case 0:
                // Only the first successful fix applies the 5000 m radius and its label in filter
                // slot 1; later fixes keep the user's choice.
                if (locationCnt == 0) {
                    locationCnt++;
                    estListBul.setGeoDistance("5000");
                    estfilterFragment.setTopFilterText(1, "5000米");
                }
                // These coordinates are read back from the preferences that onReceiveLocation has
                // just written.
                estListBul.setLocationLatLng(LocationPrf.getLast(NearEstActivity.this));
                resetIndex();
                setLastLocation();
                setAdapter(LocationPrf.getLast(this));
                break;
            case 1:
                if (locationCnt == 0) {
                    locationCnt++;
                    // The first failure only labels the area filter "不限". No request is sent, so
                    // the list stays empty until a filter change or another location attempt.
                    estfilterFragment.setTopFilterText(1, "不限");
                }
                cancelLoadingDiloag();
                setLocationText("定位失败");
                break;
        }
    }

    private void setLastLocation() {
        // Shows the address saved together with the last coordinates.
        setLocationText(LocationPrf.getLastAddr(this));
    }

    private void setLocationText(String text) {
        text_location.setText(text);
    }

    /**
     * 刷新顶部button
     */
    private void refreshRightButton() {
        // The label shows only the first group that is set, in the order price, area, room.
        // Positions above 0 decide which group and which bound is shown, and the text comes from
        // customFilter. Example: a min-price position above 0 with minPrice "800000" gives
        // "80万~..."; roomCnt 3 gives "3室户" and 7 gives "5室以上".
        StringBuilder valueText = new StringBuilder();
        if (null == customFilter) {
            right.setText("自定义");
        } else {

            if ((customFilterPos.get_minPrice() <= 0)
                    && (customFilterPos.get_maxPrice() <= 0)) {
                // 面积是否有值
                if ((customFilterPos.get_minArea() <= 0)
                        && (customFilterPos.get_maxArea() <= 0)) {
                    // 户型是否有值
                    if (customFilterPos.get_roomCnt() > 0) {
                        if (customFilterPos.get_roomCnt() > 5) {
                            valueText.append("5室以上");
                        } else {
                            valueText.append(customFilterPos.get_roomCnt());
                            valueText.append("室户");
                        }
                    } else {
                        valueText.append("自定义");
                    }
                } else {
                    if (customFilterPos.get_minArea() > 0) {
                        valueText.append(customFilter.get_minArea());
                        valueText.append("平米~...");
                    } else {
                        valueText.append(customFilter.get_maxArea());
                        valueText.append("平米");
                    }
                }
            } else {
                if (customFilterPos.get_minPrice() > 0) {
                    valueText.append(Integer.parseInt(customFilter.get_minPrice()) / 10000);
                    valueText.append("万~...");
                } else {
                    valueText.append(Integer.parseInt(customFilter.get_maxPrice()) / 10000);
                    valueText.append("万");
                }
            }
            right.setText(valueText.toString());
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping at once makes each start yield one fix; the refresh button starts the client
        // again.
        mLocationClient.stop();
        // Only GPS and network fix types count as success. Every other code is handled as a
        // failure.
        int errorCode = location.getLocType();
        WLog.p("Baidu定位 errorCode：" + errorCode);

        switch (errorCode) {
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
                // Coordinates, address and city are saved before locationResult, which reads them
                // back from LocationPrf.
                LocationPrf.setLast(
                        this,
                        new BDLoc(location.getLatitude(), location.getLongitude()),
                        location.getAddrStr(), location.getCity());
                locationResult(0);
                break;
            default:
                locationResult(1);
                break;
        }
    }
}
