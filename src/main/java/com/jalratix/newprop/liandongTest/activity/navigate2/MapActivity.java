/*
 * Shows one estate on a Baidu map and plans a driving or transit route to it from the device's
 * position. The estate name and coordinates arrive as string extras. initView places a marker and
 * an info window at that point, centres the map, makes the estate the route end node and starts a
 * location fix. onReceiveLocation supplies the start node and city, and only after that can the
 * drive and bus buttons launch a search, whose callback draws the first route line with custom
 * start and end icons. onDestroy stops location, tears down the map and search, and recycles the
 * three shared marker bitmaps.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOvelray;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.location.MyLocation;

/**
 * 楼盘位置地图页面-MapActivity
 */
public class MapActivity extends BaseFragAct implements View.OnClickListener, BDLocationListener, OnGetRoutePlanResultListener {
    /**
     * Intent extra keys. Both coordinates are passed as text and parsed to doubles in initView, so
     * a caller must send strings such as "31.2" rather than numeric extras.
     */
    public static final String NAME_EST = "NAME_EST";
    public static final String LAT_EST = "LAT_EST";
    public static final String LON_EST = "LON_EST";
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    // UI相关
    private ImageButton back;
    private TextView topTitle;
    private InfoWindow mInfoWindow;
    private ImageView driveButton;
    private ImageView busButton;

    /**
     * Marker bitmaps created once per activity. bdA marks the estate, while bdst and bden are
     * handed to both route overlays as start and end icons. All three are recycled in onDestroy,
     * so they must not be used after it.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    BitmapDescriptor bdst = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
    BitmapDescriptor bden = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);

    private LocationClient mLocClient;
    private RoutePlanSearch mSearch = null; // 搜索模块
    /**
     * enNode is the estate position, set in initView. stNode and cityName stay null until the
     * first location fix, and checkNode blocks searches until both nodes exist.
     */
    private PlanNode enNode,stNode;
    private String cityName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initView();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("地图导航");
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        driveButton = (ImageView) findViewById(R.id.driveButton);
        driveButton.setOnClickListener(this);
        busButton = (ImageView) findViewById(R.id.busButton);
        busButton.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        String estName = getIntent().getStringExtra(NAME_EST);
        String lat = getIntent().getStringExtra(LAT_EST);
        String lon = getIntent().getStringExtra(LON_EST);
        // All three extras are required. If one is missing, the toast and finish are delayed by
        // 500 ms and initView returns early, leaving mLocClient and mSearch null; that is why
        // onDestroy checks them before use.
        if(TextUtils.isEmpty(estName) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("参数错误");
                    finish();
                }
            },500);
            return;
        }
        // Both strings must parse as decimal numbers, and LatLng takes latitude first, then
        // longitude.
        LatLng ll = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
        // 构建Marker图标
        //在地图上添加Marker，并显示
        OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA)
                .zIndex(9);

        mBaiduMap.addOverlay(ooA);

        // The info window comes from a separate layout holding the estate name and is anchored at
        // the same point as the marker.
        View infoView =  getLayoutInflater().inflate(R.layout.layout_marker,null);
        TextView name = (TextView) infoView.findViewById(R.id.marker_text);
        name.setText(estName);
        mInfoWindow = new InfoWindow(infoView,ll,null);
        // Centres on the estate at zoom level 14 before the info window is shown.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 14.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.showInfoWindow(mInfoWindow);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // This activity registers itself as the listener before starting. onReceiveLocation stops
        // the client after the first fix it gets, so one start position is taken per start.
        mLocClient = MyLocation.getLocationClient();
        mLocClient.registerLocationListener(this); // 注册定位监听接口
        mLocClient.start();

        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        // The estate becomes the fixed destination for both the driving and the transit search.
        enNode = PlanNode.withLocation(ll);
    }

    @Override
    public void onClick(View v) {
        // Both route buttons first pass checkNode, then swap the mode icons so the pressed mode
        // shows as on. They then issue an asynchronous search whose answer arrives in the matching
        // onGet...RouteResult callback.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.driveButton:
                if(checkNode()){
                    driveButton.setImageResource(R.drawable.mode_driving_on);
                    busButton.setImageResource(R.drawable.mode_transit_off);
                    mSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(stNode).to(enNode));
                }
                break;
            case R.id.busButton:
                if(checkNode()){
                    driveButton.setImageResource(R.drawable.mode_driving_off);
                    busButton.setImageResource(R.drawable.mode_transit_on);
                    // Transit planning is also given cityName from the last location fix, while
                    // driving planning uses only the two nodes.
                    mSearch.transitSearch((new TransitRoutePlanOption())
                            .from(stNode).city(cityName).to(enNode));
                }
                break;

        }
    }

    /**
     * Shows a retry toast and returns false while either node is missing. stNode is null until a
     * fix arrives; enNode is missing only on the parameter-error path.
     */
    private boolean checkNode(){
        if(enNode == null || stNode == null) {
            showToast("未能定位到当前位置，请重试");
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            // The listener is removed before the client is stopped, so no further fix reaches this
            // activity during teardown.
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        // Recycling comes after mMapView.onDestroy, once the map no longer draws markers built
        // from these bitmaps.
        bdA.recycle();
        bdst.recycle();
        bden.recycle();
        super.onDestroy();
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping at once makes this a one-shot fix: later button presses reuse the same stNode
        // and cityName.
        mLocClient.stop();
        // map view 销毁后不在处理新接收的位置
        if (location == null || mMapView == null) {
            return;
        }
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        // Sets the route origin; from here on checkNode passes.
        stNode = PlanNode.withLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        cityName = location.getCity();
    }


    // 驾车查询回调方法
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any result other than NO_ERROR ends here with a toast, and nothing is drawn.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR){
            // Draws only the first returned route line, with bdst and bden at its ends. The
            // overlay is made to handle marker taps, and the map zooms so the whole route fits.
            DrivingRouteOvelray overlay = new MyDrivingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    // 公交查询回调方法
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR){
            // Same drawing steps as the driving result, but using the transit overlay subclass.
            TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    // 步行查询回调方法
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    // 定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOvelray {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Replaces the overlay's start and end icons with the activity's bdst and bden, so these
         * overlays share the bitmaps recycled in onDestroy.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return bdst;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return bden;
        }
    }

    // 定制公交路线的起终点图标
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Uses the same start and end icons as the driving overlay.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return bdst;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return bden;
        }
    }
}
