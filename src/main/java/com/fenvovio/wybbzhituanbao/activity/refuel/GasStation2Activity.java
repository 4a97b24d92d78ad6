/*
 * Shows fuel stations near the user as a list and as a Baidu map, and flips between the two with a
 * 3D rotation. onCreate binds the views, asks for the category lists that fill both dropdowns
 * through upSortList, and starts a location fix. The fix listener builds request parameters with
 * getUpData and sends the station request, and mRefuelStationByLbs then builds the list adapter
 * and calls upBdMapView. upBdMapView loads each station logo asynchronously and collects one
 * marker per station, plus one for the user, before adaptiveMarker draws them and zooms. The
 * string coordinates mylatitude and mylongitude, and the SortLeftNum and SortRightNum preferences,
 * are shared along this path. Pull to refresh, dropdown picks, city broadcasts and resumes all
 * re-enter it.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.refuel.ListViewAdapter;
import com.fenvovio.wybbzhituanbao.adapter.refuel.refuel2Adapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.entity.GasStationInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.OverlayManager;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationService;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.utils.http.NetUtils;
import com.fenvovio.wybbzhituanbao.view.DropdownMenuButton;
import com.fenvovio.wybbzhituanbao.view.L;
import com.fenvovio.wybbzhituanbao.view.PublishSelectPicPopupWindow;
import com.fenvovio.wybbzhituanbao.view.Rotate3dAnimation;
import com.fenvovio.wybbzhituanbao.view.T;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GasStation2Activity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.gasstation_image_back)
    ImageView gasstation_image_back;
    @InjectView(R.id.gasstation_title_right_list)
    ImageView gasstation_title_right_list;
    @InjectView(R.id.gasstation_title_right_map)
    ImageView gasstation_title_right_map;
    @InjectView(R.id.gasstation_title_content_num)
    TextView gasstation_title_content_num;
    @InjectView(R.id.gasstation_price)
    TextView gasstation_price;
    @InjectView(R.id.gasstation_dropdown_left)
    DropdownMenuButton gasstation_dropdown_left;
    @InjectView(R.id.gasstation_dropdown_right)
    DropdownMenuButton gasstation_dropdown_right;
    @InjectView(R.id.gasstation_refresh_view)
    ScrollableLayout gasstation_refresh_view;
    @InjectView(R.id.gasstation_refresh_ll)
    PtrClassicFrameLayout gasstation_refresh_ll;
    @InjectView(R.id.gasstation_list)
    ListView gasstation_list;
    @InjectView(R.id.gasstation_bdmap_view)
    TextureMapView gasstation_bdmap_view;
    @InjectView(R.id.gasstation_view_ll)
    RelativeLayout gasstation_view_ll;
    @InjectView(R.id.gasstation_view_map)
    RelativeLayout gasstation_view_map;
    @InjectView(R.id.gasstation_view_list)
    LinearLayout gasstation_view_list;
    @InjectView(R.id.gasstation_bdmap_view_bt)
    Button gasstation_bdmap_view_bt;

    /**
     * Replaced by a new adapter on every successful station response. While it is null no list has
     * loaded yet, which decides whether upLocation shows the loading dialog and whether the map
     * toggle responds.
     */
    private refuel2Adapter mrefuelAdapter;
    /**
     * Sort choices from the category response. Each map holds typeName for display and typeValue
     * for the request; it is null until that response arrives.
     */
    private ArrayList<HashMap<String, Object>> sortList;
    /**
     * Fuel grade choices from the category response. Each entry carries priceFromGasName, priceStr
     * and typeValue, which upSortList and the left dropdown read.
     */
    private ArrayList<HashMap<String, Object>> gasProductFlagList;
    private String sortLeftNum = "0";
    private String SortRightStr;
    private String SortRightNum = "-1";
    /**
     * Coordinates as strings, empty until getUpData sees a valid fix. They are reused for requests
     * without a fix, for the adapter, for navigation and for the recenter button.
     */
    private String mylongitude= "";
    private String mylatitude  ="";
    /**
     * Marker position handed from each logo-load callback to upBdMapMarker. The callback sets it
     * just before the call, so each marker takes the position assigned immediately before it.
     */
    private LatLng point;
    private Bundle bundle;

    private BaiduMap mBaiduMap;
    /**
     * Loaded logo bitmaps keyed by image URI, filled on successful loads and read by upBdMapMarker
     * to paint the marker template.
     */
    private HashMap<String, Bitmap> img;
    /**
     * A single inflated marker template. It is restyled for each station and snapshotted into a
     * bitmap, so every marker keeps the look the view had at the moment of its snapshot.
     */
    private View GPSView;
    /**
     * Collected marker options, one per station plus one for the user's own position.
     * adaptiveMarker draws this list, and the map click and load callbacks redraw from it.
     */
    private ArrayList<OverlayOptions> overlayOptions;
    /**
     * Rotation pivot in pixels, taken from the container's size on the first map toggle and baked
     * into both flip animations.
     */
    private int centerX;
    private int centerY;
    /**
     * Camera depth and duration in milliseconds for each half of the flip, so one full flip takes
     * 800 ms.
     */
    private int depthZ = 600;
    private int duration = 400;
    /**
     * True while the map face is showing. It is toggled as soon as a flip starts, not when the
     * flip ends.
     */
    private boolean isOpen = false;
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;
    /**
     * 第一页
     */
    private final int PAGE_FIRST = 0;
    /**
     * 百度定位服务声明
     */
    private LocationService locationService;
    /**
     * Latest successful fix. getUpData reads it, so a failed fix leaves the previous one in place.
     */
    public BDLocation myLocation;
    /**
     * Cleared by onActivityResult on RESULT_OK so the following onResume skips relocating.
     * onResume sets it back to true afterwards.
     */
    private boolean isNeedLocate = true;
    /**
     * Set by onResume when returning to this screen. When it is set, a new fix within 1000 m of
     * the old one does not trigger a fresh request.
     */
    private boolean isSwitchPage = false;

    private LocateReceiver mLocateReceiver;//定位接受者
    /**
     * Starts one location fix; the listener then sends the station request. It does nothing when
     * the network check fails. The loading dialog appears only before the first list has loaded.
     * On API 23 and above a LocationService is built for this activity, and below that the
     * application's shared one is used. The "from" extra picks the option set: 0, the default,
     * selects the default option and 1 selects getOption. Any other value keeps the option the
     * service already has.
     */
    private void upLocation() {
        if (checkNetWork()) {
            if (mrefuelAdapter == null) {
                startLoadingDialog();
            }
            if (locationService == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    locationService = new LocationService(this);
                } else {
                    locationService = ((BaseApplication) getApplication()).locationService;
                }
            }
            // The listener is registered again on each call because onPause unregisters it.
            locationService.registerListener(mListener1);
            int type = getIntent().getIntExtra("from", 0);
            if (type == 0) {
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            } else if (type == 1) {
                locationService.setLocationOption(locationService.getOption());
            }
            locationService.start();
        }
    }

    private BDLocationListener mListener1 = new BDLocationListener() {

        // The fix that last caused a request. New fixes are measured against it, and it moves only
        // when the user has gone more than 1000 m.
        private BDLocation oldLocation;

        // One-shot fix handler. The service is stopped after every callback, so each upLocation
        // produces at most one station request from here. A failed location counts as no
        // location, and the request then goes out with the last stored coordinates.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (LocationService.isLocated(location)) {
                myLocation = location;
                if (oldLocation != null) {
                    double distance=getDistance(oldLocation.getLongitude(),oldLocation.getLatitude(),location.getLongitude(),location.getLatitude());
                    L.d(GasStation2Activity.class.getName(),String.valueOf(distance));
                    // getDistance returns metres, so this means moving more than 1 km. For
                    // example, a shift of about 0.01 degree of latitude is roughly 1112 m, which
                    // refetches and moves oldLocation. A shift of 0.005 degree, about 556 m, does
                    // not.
                    if(distance>1000){
                        oldLocation = location;
                        RequestCenter.getRefuelStationByLbs(getUpData(PAGE_FIRST), mRefuelStationByLbs);
                    }else {
                        // A small move refetches unless the user has just returned to this screen.
                        // In that case the list on screen is kept, and the dialog and the flag are
                        // cleared.
                        if(!isSwitchPage){
                            RequestCenter.getRefuelStationByLbs(getUpData(PAGE_FIRST), mRefuelStationByLbs);
                        }else {
                            dismissLoadingDialog();
                            isSwitchPage = false;
                        }
                    }
                }else {
                    oldLocation = location;
                    RequestCenter.getRefuelStationByLbs(getUpData(PAGE_FIRST), mRefuelStationByLbs);
                }
                locationService.stop();
            } else {
                locationService.stop();
                RequestCenter.getRefuelStationByLbs(getUpData(PAGE_FIRST), mRefuelStationByLbs);
            }
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * Wires the map's marker, map click and map loaded callbacks. A marker click pans to its
     * station, and the info window opens only after the pan finishes. A tap on empty map redraws
     * the markers and cancels any pending window.
     */
    private void initBaiduMapListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            private GasStationInfos.data.GasStationInfo bean;
            public View infoWindowView;

            @Override
            public boolean onMarkerClick(Marker marker) {
                mBaiduMap.hideInfoWindow();
                // Marks a window as wanted. The pan-finished callback below shows it only while
                // this stays true, so a map tap during the pan suppresses it.
                isInfoWindow = true;
                // Station markers carry their station under "marker". The user's own marker has an
                // empty bundle, so here the result is null and nothing is shown.
                bean = (GasStationInfos.data.GasStationInfo) marker.getExtraInfo().get("marker");
                if (bean != null) {
                    infoWindowView = LayoutInflater.from(mActivity).inflate(R.layout.gps_window_item, null);
                    TextView gps_window_name = (TextView) infoWindowView.findViewById(R.id.gps_window_name);
                    ImageView gps_window_logo = (ImageView) infoWindowView.findViewById(R.id.gps_window_logo);
                    ImageView gps_window_favorable = (ImageView) infoWindowView.findViewById(R.id.gps_window_favorable);
                    TextView gps_window_address = (TextView) infoWindowView.findViewById(R.id.gps_window_address);
                    TextView gps_window_price = (TextView) infoWindowView.findViewById(R.id.gps_window_price);
                    LinearLayout gps_window_go = (LinearLayout) infoWindowView.findViewById(R.id.gps_window_go);
                    LinearLayout gps_window_ll = (LinearLayout) infoWindowView.findViewById(R.id.gps_window_ll);

                    gps_window_name.setText(bean.name + "");
                    gps_window_address.setText(bean.address + "");
                    // Price is shown as yuan per litre, built from the raw salePrice string with
                    // no formatting.
                    gps_window_price.setText("￥" + bean.salePrice + "/升");

                    ImageLoader.getInstance().displayImage("http://app.fuel-images.example/" + bean.icon,
                            gps_window_logo, Constants.getDefaultImageBrandLogo());
                    // isCooper "0" hides the badge; any other value, including null, shows it.
                    if ("0".equals(bean.isCooper)) {
                        gps_window_favorable.setVisibility(View.INVISIBLE);
                    } else {
                        gps_window_favorable.setVisibility(View.VISIBLE);
                    }
                    //加油站的导航功能
                    gps_window_go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShowGPS(mylatitude, mylongitude , bean.name + "", bean.latitude + "", bean.longitude + "",mActivity);
                        }
                    });
                    //加油站的点击详情
                    gps_window_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GasStationDetailActivity.start(mActivity, mylongitude, mylatitude, bean.id);
                        }
                    });

                    LatLng ll = new LatLng(StrUtil.StringToDouble(bean.latitude), StrUtil.StringToDouble(bean.longitude));
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(status);

                    // A new status listener replaces the old one on each marker click. Any later
                    // pan that finishes while isInfoWindow is still true shows this marker's
                    // window again.
                    mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                        @Override
                        public void onMapStatusChangeStart(MapStatus mapStatus) {

                        }

                        @Override
                        public void onMapStatusChange(MapStatus mapStatus) {

                        }

                        @Override
                        public void onMapStatusChangeFinish(MapStatus mapStatus) {
                            if (isInfoWindow) {
                                // The value 12 is the window's vertical offset above the marker
                                // position.
                                InfoWindow mInfoWindow = new InfoWindow(infoWindowView, marker.getPosition(), 12);
                                mBaiduMap.showInfoWindow(mInfoWindow);
                            }
                        }
                    });
                }
                return false;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing removes every overlay, including the info window, and the markers are
                // then rebuilt from overlayOptions.
                mBaiduMap.clear();
                adaptiveMarker();
                mBaiduMap.hideInfoWindow();
                isInfoWindow = false;
            }
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Redraws from overlayOptions once the map is ready, because markers prepared
                // before loading may not have appeared yet.
                mBaiduMap.clear();
                adaptiveMarker();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation);
        ButterKnife.inject(this);

        initView();
        initData();
        initListener();
        initBaiduMapListener();

        mLocateReceiver = new LocateReceiver();
        registerReceiver(mLocateReceiver, new IntentFilter("key_action_select_city"));
    }

    @Override
    public void initData() {
        RequestCenter.getGasStationCategoryList(mGasStationCategoryList);
        upLocation();
    }


    @Override
    public void initView() {
        // Sets up pull to refresh over the scrollable list. A refresh reruns the location fix, and
        // the station response ends the refresh.
        gasstation_refresh_ll.setEnabledNextPtrAtOnce(true);
        gasstation_refresh_ll.setLastUpdateTimeRelateObject(this);
        gasstation_refresh_ll.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the outer ScrollableLayout allows it and the content is
                // scrolled to its top.
                return gasstation_refresh_view.isCanPullToRefresh() ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!checkNetWork()) {
                    // With no network the spinner is closed at once, since no response will arrive
                    // to close it.
                    refreshComplete();
                } else {
                    upLocation();
                }
            }
        });
        gasstation_refresh_ll.setKeepHeaderWhenRefresh(true);
        // Tells the outer layout which inner view scrolls, so it can decide when the header may
        // collapse or expand.
        gasstation_refresh_view.getHelper().setCurrentScrollableContainer(gasstation_list);


        //隐藏地图上缩放缩小按钮
        gasstation_bdmap_view.showZoomControls(false);
        //隐藏BaiduMap的标志
        gasstation_bdmap_view.removeViewAt(1);
        //隐藏比例尺控件
        gasstation_bdmap_view.showScaleControl(false);
        mBaiduMap = gasstation_bdmap_view.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    /**
     * Handles the station list response. The raw message string is parsed rather than the data
     * argument. On code 1 with data present, the list and the map are rebuilt from the result;
     * otherwise the server's message is shown as a toast. Both paths close the refresh and the
     * dialog and clear isSwitchPage.
     */
    HttpCallBack mRefuelStationByLbs = new HttpCallBack() {

        @Override
        public boolean doSucess(Object data1, String message, String url) {
            GasStationInfos gasStationInfos = JSON.parseObject(message, GasStationInfos.class);
            if (gasStationInfos.code == 1 && gasStationInfos.data != null) {
                // total is the server's full station count, which can be larger than the ten
                // entries in this page.
                gasstation_title_content_num.setText(String.valueOf(gasStationInfos.data.total));
                // The adapter receives the current coordinates and a page size of 10 that matches
                // getUpData. The two loading layouts are used for its footer rows.
                mrefuelAdapter = new refuel2Adapter(mActivity, new String[]{mylatitude, mylongitude}, gasStationInfos.data.list, 10,
                        R.layout.refuel_item_listview, R.layout.listview_item_loading, R.layout.listview_item_loading);
                gasstation_list.setAdapter(mrefuelAdapter);
                isSwitchPage = false;
                refreshComplete();
                dismissLoadingDialog();

                // Old markers are cleared before new ones are collected from the adapter's result
                // list.
                mBaiduMap.clear();
                upBdMapView(mrefuelAdapter.getResult());
            } else {
                isSwitchPage = false;
                refreshComplete();
                dismissLoadingDialog();
                T.showShort(mActivity, gasStationInfos.message);
            }
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url) {
            refreshComplete();
            loadFailed();
            return false;
        }
    };

    /**
     * Builds the station request parameters. As a side effect it stores the fix's coordinates into
     * mylongitude and mylatitude. Without a valid fix it sends the last stored strings, which stay
     * empty if there has never been a fix. The sort and grade values come from preferences, not
     * from the fields of the same names. The map is also saved in ProductDataCenter before it is
     * returned.
     */
    public Map<String, String> getUpData(int page) {
        BDLocation location = myLocation;
        HashMap<String, String> data = new HashMap<>();
        if (LocationService.isLocated(location)) {
            mylongitude = location.getLongitude() + "";
            mylatitude = location.getLatitude() + "";
            data.put("longitude", location.getLongitude() + "");
            data.put("latitude", location.getLatitude() + "");
            // A stored city name wins. The fix's own city is used when nothing is stored.
            String cityName = (String) SPUtils.get(mActivity, "sp_city_name", "");
            if (TextUtils.isEmpty(cityName)) {
                cityName = location.getCity();
            }
            data.put("cityName", cityName + "");
        } else {
            data.put("longitude", mylongitude);
            data.put("latitude", mylatitude);
            String cityName = (String) SPUtils.get(mActivity, "sp_city_name", "");
            // Without a fix only the stored city name is sent, which may be empty.
            data.put("cityName", cityName);
        }
        data.put("isPrivilege", PublishSelectPicPopupWindow.getFavorable());
        data.put("refuelBrandId", PublishSelectPicPopupWindow.getGasStationCategory());
        // Both values are the typeValue strings written by upSortList and the dropdown listeners.
        // Before those run, the empty default is sent.
        data.put("sort", SPUtils.get(this, "SortRightNum", "") + "");
        data.put("gasProductFlag", SPUtils.get(this, "SortLeftNum", "") + "");
        data.put("page", page + "");
        data.put("size", "10");
        ProductDataCenter.getInstance().setPaydata(data);
        return data;
    }

    /**
     * Puts the user's location dot and a marker for each station on the map. Each station's logo
     * is loaded asynchronously, and all three outcomes (loaded, failed, cancelled) restyle GPSView
     * and call upBdMapMarker with a different type, so each station adds exactly one option. With
     * three stations the list reaches four, counting the user's marker, and whichever addition is
     * last triggers adaptiveMarker.
     */
    public void upBdMapView(final List<GasStationInfos.data.GasStationInfo> resultListAll) {
        mBaiduMap.setMyLocationEnabled(true);
        // 构造定位数据
        //判断是否定位成功
        if (LocationService.isLocated(myLocation)) {
            // Accuracy 0 draws the location dot with no accuracy circle.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(myLocation.getDirection())
                    .latitude(myLocation.getLatitude())
                    .longitude(myLocation.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
        overlayOptions = new ArrayList<>();
        img = new HashMap<>();
        GPSView = LayoutInflater.from(this).inflate(R.layout.gps_item, null);
        final ImageView refuel_map_gps_img = (ImageView) GPSView.findViewById(R.id.refuel_map_gps_img);
        final ImageView refuel_map_gps_angle = (ImageView) GPSView.findViewById(R.id.refuel_map_gps_angle);
        final TextView refuel_map_gps_title = (TextView) GPSView.findViewById(R.id.refuel_map_gps_title);
        final LinearLayout refuel_map_gps_ll = (LinearLayout) GPSView.findViewById(R.id.refuel_map_gps_ll);
        for (int i = 0; i < resultListAll.size(); i++) {
            final int markerPos = i;
            // The 1x1 target size means the logo is only decoded for the template, not shown in a
            // view; the bitmap is taken from the callback.
            final NonViewAware imageAware = new NonViewAware("http://app.fuel-images.example/" + resultListAll.get(i).icon, new ImageSize(1, 1), ViewScaleType.CROP);
            ImageLoader.getInstance().displayImage("http://app.fuel-images.example/" + resultListAll.get(i).icon, imageAware, Constants.getBdMapMarker(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason feailReason) {
                    point = new LatLng(Double.parseDouble(resultListAll.get(markerPos).latitude), Double.parseDouble(resultListAll.get(markerPos).longitude));
                    Bundle bundle = new Bundle();
                    // The station is stored under "marker", the key the marker click handler reads
                    // back.
                    bundle.putSerializable("marker", (Serializable) resultListAll.get(markerPos));
                    refuel_map_gps_title.setText("￥" + resultListAll.get(markerPos).salePrice + "元/升");
                    if ("0".equals(resultListAll.get(markerPos).isCooper)) {
                        // A non-cooperating station ("0") gets the blue frame; any other value
                        // gets the orange one.
                        refuel_map_gps_ll.setBackgroundResource(R.drawable.rect_blue);
                        refuel_map_gps_angle.setImageResource(R.drawable.gasstation_gps_view_blue);
                    } else {
                        refuel_map_gps_ll.setBackgroundResource(R.drawable.rect_orange);
                        refuel_map_gps_angle.setImageResource(R.drawable.gasstation_gps_view_orangr);
                    }
                    upBdMapMarker(resultListAll, UP_BDMAP_MARKER_FAILED, imageUri, bundle, refuel_map_gps_img);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    img.put(imageUri, loadedImage);
                    point = new LatLng(Double.parseDouble(resultListAll.get(markerPos).latitude), Double.parseDouble(resultListAll.get(markerPos).longitude));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("marker", (Serializable) resultListAll.get(markerPos));
                    refuel_map_gps_title.setText("￥" + resultListAll.get(markerPos).salePrice + "元/升");
                    if ("0".equals(resultListAll.get(markerPos).isCooper)) {
                        refuel_map_gps_ll.setBackgroundResource(R.drawable.rect_blue);
                        refuel_map_gps_angle.setImageResource(R.drawable.gasstation_gps_view_blue);
                    } else {
                        refuel_map_gps_ll.setBackgroundResource(R.drawable.rect_orange);
                        refuel_map_gps_angle.setImageResource(R.drawable.gasstation_gps_view_orangr);
                    }
                    upBdMapMarker(resultListAll, UP_BDMAP_MARKER_COMPLETE, imageUri, bundle, refuel_map_gps_img);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    point = new LatLng(Double.parseDouble(resultListAll.get(markerPos).latitude), Double.parseDouble(resultListAll.get(markerPos).longitude));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("marker", (Serializable) resultListAll.get(markerPos));
                    refuel_map_gps_title.setText("￥" + resultListAll.get(markerPos).salePrice + "元/升");
                    if ("0".equals(resultListAll.get(markerPos).isCooper)) {
                        refuel_map_gps_ll.setBackgroundResource(R.drawable.rect_blue);
                        refuel_map_gps_angle.setImageResource(R.drawable.gasstation_gps_view_blue);
                    } else {
                        refuel_map_gps_ll.setBackgroundResource(R.drawable.rect_orange);
                        refuel_map_gps_angle.setImageResource(R.drawable.gasstation_gps_view_orangr);
                    }
                    upBdMapMarker(resultListAll, UP_BDMAP_MARKER_CANCELLED, imageUri, bundle, refuel_map_gps_img);
                }
            });
        }

        //我的位置
        LatLng ll = new LatLng(StrUtil.StringToDouble(mylatitude), StrUtil.StringToDouble(mylongitude));
        // The user's marker carries an empty bundle so that a click on it finds no station.
        Bundle bundle = new Bundle();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(GPSView);
        OverlayOptions option = new MarkerOptions()
                .icon(bitmap)
                .alpha(0.0f)
                .extraInfo(bundle)
                .position(ll);
        overlayOptions.add(option);
        L.e("aaaaaaa1", overlayOptions.size() + "");
        // Logos already in the memory cache report at once, inside the loop above, so every station
        // may have reported before this option was added.
        if (overlayOptions.size() == resultListAll.size() + 1) {
            adaptiveMarker();
        }
    }

    /**
     * Tells upBdMapMarker which logo outcome produced the call.
     */
    public static final int UP_BDMAP_MARKER_FAILED = 0x00;
    public static final int UP_BDMAP_MARKER_COMPLETE = 0x01;
    public static final int UP_BDMAP_MARKER_CANCELLED = 0x02;

    /**
     * Paints the logo into the shared template according to the load outcome, snapshots the
     * template into a bitmap, and appends a marker at point. A failure clears the image and shows
     * the brand placeholder background. Complete and cancelled both use the bitmap stored in img,
     * which for a cancelled load is only there if an earlier load of the same URI succeeded.
     */
    private void upBdMapMarker(List<GasStationInfos.data.GasStationInfo> resultListAll, int ImageLoadingType, String imageUri, Bundle bundle, ImageView refuel_map_gps_img) {
        if (ImageLoadingType == UP_BDMAP_MARKER_FAILED) {
            L.e("aaaaaa", "UP_BDMAP_MARKER_FAILED");
            refuel_map_gps_img.setImageBitmap(null);
            refuel_map_gps_img.setBackgroundResource(R.drawable.bbjy_brand_logo_bg);
        } else if (ImageLoadingType == UP_BDMAP_MARKER_CANCELLED) {
            L.e("aaaaaa", "UP_BDMAP_MARKER_CANCELLED");
            refuel_map_gps_img.setImageBitmap(img.get(imageUri));
        } else if (ImageLoadingType == UP_BDMAP_MARKER_COMPLETE) {
            L.e("aaaaaa", "UP_BDMAP_MARKER_COMPLETE");
            refuel_map_gps_img.setImageBitmap(img.get(imageUri));
        }
        // The snapshot is taken right after restyling, before any other callback can change the
        // shared template.
        final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(GPSView);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(0).period(10)
                .animateType(MarkerOptions.MarkerAnimateType.grow).extraInfo(bundle);
        overlayOptions.add(option);
        // Same completion test as in upBdMapView. With N stations, the list is complete at N+1
        // options.
        if (overlayOptions.size() == resultListAll.size() + 1) {
            adaptiveMarker();
        }

    }

    /**
     * Draws the whole overlayOptions list through a fresh OverlayManager, then zooms so every
     * marker fits, including the transparent user marker.
     */
    private void adaptiveMarker() {
        OverlayManager manager = new OverlayManager(mBaiduMap) {
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                L.e("aaaaaaa2", overlayOptions.size() + "");
                return overlayOptions;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true here would consume clicks inside the manager. The map-level
                // listener registered in initBaiduMapListener still handles marker clicks.
                return true;
            }
        };
        // Clearing first stops markers from doubling when this runs again after a map click or on
        // load.
        mBaiduMap.clear();
        manager.addToMap();
        manager.zoomToSpan();
    }


    /**
     * Restores the saved dropdown choices and attaches the listeners; it runs when the category
     * response arrives. A saved position past the end of a list, such as 5 when the list now has 3
     * entries, falls back to 0. The chosen typeValue strings are written to preferences for
     * getUpData.
     */
    private void upSortList() {
        int selectLeftPosition = (int) SPUtils.get(this, "SortLeftPosition", 0);
        if (selectLeftPosition >= gasProductFlagList.size()) {
            selectLeftPosition = 0;
        }
        SPUtils.put(mActivity, "SortLeftNum", gasProductFlagList.get(selectLeftPosition).get("typeValue") + "");
        int selectRightPosition = (int) SPUtils.get(this, "SortRightPosition", 0);
        if (selectRightPosition >= sortList.size()) {
            selectRightPosition = 0;
        }
        SPUtils.put(mActivity, "SortRightNum", sortList.get(selectRightPosition).get("typeValue") + "");
        gasstation_price.setText("￥" + gasProductFlagList.get(selectLeftPosition).get("priceStr") + "/升");
        refrushData(gasstation_dropdown_left, gasProductFlagList.get(selectLeftPosition).get("priceFromGasName") + "", 1, selectLeftPosition);
        refrushData(gasstation_dropdown_right, sortList.get(selectRightPosition).get("typeName") + "", 2, selectRightPosition);
        //设置左边选择的监听事件
        gasstation_dropdown_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String sortLeftStr = "" + gasProductFlagList.get(position).get("priceFromGasName");
                sortLeftNum = "" + gasProductFlagList.get(position).get("typeValue");
                SPUtils.put(mActivity, "SortLeft", sortLeftStr);
                SPUtils.put(mActivity, "SortLeftNum", sortLeftNum);
                SPUtils.put(mActivity, "SortLeftPosition", position);
                gasstation_dropdown_left.setTitle(sortLeftStr);
                gasstation_price.setText("￥" + gasProductFlagList.get(position).get("priceStr") + "/升");
                refrushData(gasstation_dropdown_left, sortLeftStr, 1, position);
                upLocation();
                if (NetUtils.isOnline(mActivity)) {
                    startLoadingDialog();
                }
            }
        });
        //设置右边选择的监听事件
        gasstation_dropdown_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String SortRightStr = "" + sortList.get(position).get("typeName");
                SortRightNum = "" + sortList.get(position).get("typeValue");
                SPUtils.put(mActivity, "SortRight", SortRightStr);
                SPUtils.put(mActivity, "SortRightNum", SortRightNum);
                SPUtils.put(mActivity, "SortRightPosition", position);
                gasstation_dropdown_right.setTitle(SortRightStr);
                refrushData(gasstation_dropdown_right, SortRightStr, 2, position);
                upLocation();
                if (NetUtils.isOnline(mActivity)) {
                    startLoadingDialog();
                }
            }
        });

    }

    /**
     * Sets a dropdown's title and rebuilds its list adapter with the current selection
     * highlighted. Type 1 is the fuel grade list, and any other type is the sort list.
     */
    private void refrushData(DropdownMenuButton refuel_dropdown, String title_string, int type, int selectPosition) {
        if (type == 1) {
            // The "全部油号" entry is titled "#92" on the button.
            if ("全部油号".equals(title_string)) {
                refuel_dropdown.setTitle("#92");
            } else {
                refuel_dropdown.setTitle(title_string);
            }
            refuel_dropdown.setAdapter(new ListViewAdapter(this, gasProductFlagList, "", selectPosition));
        } else {
            refuel_dropdown.setTitle(title_string);
            // The sort adapter gets the SortRightStr field as its third argument, while the fuel
            // adapter gets an empty string.
            refuel_dropdown.setAdapter(new ListViewAdapter(this, sortList, SortRightStr, selectPosition));
        }
    }

    /**
     * Handles the category response, which arrives already parsed into maps. The dropdowns are
     * built only when sortList is an ArrayList; a failed request leaves both lists null, so
     * onResume asks again.
     */
    HttpCallBack mGasStationCategoryList = new HttpCallBack() {

        @Override
        public boolean doSucess(Object d, String message, String url) {
            HashMap<String, Object> data = (HashMap<String, Object>) d;
            HashMap<String, Object> resultData = (HashMap<String, Object>) data.get("data");
            if(resultData.get("sortList") instanceof ArrayList){
                sortList = (ArrayList<HashMap<String, Object>>) resultData.get("sortList");
                gasProductFlagList = (ArrayList<HashMap<String, Object>>) resultData.get("gasProductFlagList");
                upSortList();
            }

            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url) {
            return false;
        }
    };



    /**
     * The map icon flips between list and map, but only once a list has loaded. The locate button
     * recenters the map on the stored coordinates.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gasstation_title_right_map:
                if (mrefuelAdapter != null) {
                    // The pivot is the container's centre at this click. The animations are built
                    // only once, so later size changes do not move the pivot.
                    centerX = gasstation_view_ll.getWidth() / 2;
                    centerY = gasstation_view_ll.getHeight() / 2;
                    if (openAnimation == null) {
                        initOpenAnim();
                        initCloseAnim();
                    }
                    // Clicks are ignored while either half of a flip is still running, so two
                    // flips never overlap.
                    if (openAnimation.hasStarted() && !openAnimation.hasEnded() || closeAnimation.hasStarted() && !closeAnimation.hasEnded()) {
                        return;
                    }
                    if (isOpen) {
                        gasstation_view_ll.startAnimation(closeAnimation);
                    } else {
                        gasstation_view_ll.startAnimation(openAnimation);
                    }
                    // The icon is swapped to show the face the next click will flip to.
                    isOpen = !isOpen;
                    if (!isOpen) {
                        gasstation_title_right_map.setImageResource(R.drawable.gasstation_title_right_map);
                    } else {
                        gasstation_title_right_map.setImageResource(R.drawable.gasstation_title_right_list);
                    }
                }
                break;
            case R.id.gasstation_bdmap_view_bt:
                LatLng ll = new LatLng(StrUtil.StringToDouble(mylatitude), StrUtil.StringToDouble(mylongitude));
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(status);
                break;
        }
    }

    /**
     * First half of the list-to-map flip, rotating 0 to 90 degrees to edge-on. At its end the
     * faces are swapped while nothing is visible, and a second rotation from 270 to 360 brings the
     * map face in.
     */
    private void initOpenAnim() {
        openAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        openAnimation.setDuration(duration);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gasstation_view_list.setVisibility(View.GONE);
                gasstation_view_map.setVisibility(View.VISIBLE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                gasstation_view_ll.startAnimation(rotateAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Mirror of the opening flip: 360 to 270 degrees, then the list is shown and a rotation from
     * 90 to 0 finishes.
     */
    private void initCloseAnim() {
        closeAnimation = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
        closeAnimation.setDuration(duration);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gasstation_view_list.setVisibility(View.VISIBLE);
                gasstation_view_map.setVisibility(View.GONE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                gasstation_view_ll.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void initListener() {
        // All three views route through onClick; the list icon has no case there.
        gasstation_title_right_map.setOnClickListener(this);
        gasstation_title_right_list.setOnClickListener(this);
        gasstation_bdmap_view_bt.setOnClickListener(this);
    }

    /**
     * Receives "key_action_select_city" and refetches both categories and stations without a new
     * fix. getUpData then reads the stored city name.
     */
    class LocateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            RequestCenter.getGasStationCategoryList(mGasStationCategoryList);
            RequestCenter.getRefuelStationByLbs(getUpData(PAGE_FIRST), mRefuelStationByLbs);
        }
    }

    /**
     * The receiver registered in onCreate is removed here, and the map view is destroyed after the
     * activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mLocateReceiver);
        gasstation_bdmap_view.onDestroy();
    }


    /**
     * Skips the relocation on the first resume, because onCreate has already started one.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        gasstation_bdmap_view.onResume();
        // On later resumes a fix close to the old one keeps the current list instead of
        // refetching.
        if (!isFirst) {
            isSwitchPage = true;
        }
        if (isFirst) {
            isFirst = false;
        } else {
            // When a child activity returned RESULT_OK, onActivityResult has already cleared
            // isNeedLocate because it runs before onResume. No fix is taken, so the flag set above
            // is cleared again.
            if (isNeedLocate) {
                upLocation();
            } else {
                isSwitchPage = false;
            }
            if (sortList == null) {
                RequestCenter.getGasStationCategoryList(mGasStationCategoryList);
            }
        }
        // Resets the flag so that only the resume right after an OK result skips locating.
        isNeedLocate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        gasstation_bdmap_view.onPause();
        // The listener is detached and the service stopped so a fix arriving while paused does not
        // trigger a request. upLocation registers and starts them again.
        if (locationService != null) {
            locationService.unregisterListener(mListener1);
            locationService.stop();
            refreshComplete();
        }
    }

    /**
     * Any request code counts; only RESULT_OK matters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            isNeedLocate = false;
        }
    }

    // 退出判断
    private static Boolean isExit = false;

    /**
     * Every back press goes to the double-press exit, and the method returns false for all keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // The first press arms the exit and shows a toast. A timer disarms it after 2000 ms, so
        // only a second press within that window exits.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();

                }

            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {

            // Finishing and then exiting the process ends the whole app, not just this screen.
            finish();
            System.exit(0);
        }
    }

    /**
     * Null-checked because it can run from onPause or a late network callback after the views were
     * reset.
     */
    public void refreshComplete() {
        if (gasstation_refresh_ll != null) {
            gasstation_refresh_ll.refreshComplete();
        }
    }

    /**
     * True from a marker click until the next map tap. It gates the deferred info window.
     */
    private boolean isInfoWindow;

    /**
     * Great-circle distance in metres by the spherical law of cosines, with arguments in degrees
     * and the longitude first. Example: two points on the equator at longitudes 0 and 1 are
     * 0.017453 rad apart, and 0.017453 × 6371 km is about 111.19 km, so the method returns about
     * 111195.
     */
    public static double getDistance(double longitude1,double latitude1,double longitude2,double latitude2){
        // The constant is pi/180, which converts degrees to radians.
        double lat1 = 0.017453292519943295 * latitude1;
        double lat2 = 0.017453292519943295 * latitude2;
        double lon1 = 0.017453292519943295 * longitude1;
        double lon2 = 0.017453292519943295 * longitude2;
        //地球半径
        double R = 6371;
        // With R in kilometres, d is in kilometres, and the return scales it to metres.
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;
        return d*1000;
    }
}
