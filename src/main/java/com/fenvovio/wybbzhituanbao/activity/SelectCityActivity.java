/*
 * Shows a searchable, sectioned city list and returns the city the user picks to the calling
 * activity. initData fetches the list through RequestCenter and flattens the grouped JSON into
 * section headers and items for the pinned-section adapter. It also collects every city into
 * allCityInfos for searching and records each header's position in alphaIndex for the side letter
 * bar. Only after a successful load does location start; its listener stores locationCity and
 * redraws the list so the location row shows it. Every pick goes through seleteCity, which saves,
 * broadcasts, sets the result and finishes.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.entity.CityInfo;
import com.fenvovio.wybbzhituanbao.utils.CommonHelper;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationService;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.MyGridView;
import com.fenvovio.wybbzhituanbao.view.MyLetterListView;
import com.fenvovio.wybbzhituanbao.view.PinnedSectionListView;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity {

    /**
     * The generated injector assigns these five views during ButterKnife.inject in onCreate, so
     * they are null before that call.
     */
    @InjectView(R.id.lvLetterListView)
    MyLetterListView lvLetterListView;//右侧的字母索引
    @InjectView(R.id.lvCity)
    ListView lvCity;//城市数据列表
    @InjectView(R.id.lvSearchResult)
    ListView lvSearchResult;//搜索结果
    @InjectView(R.id.etCityName)
    EditText etCityName;//搜索框
    @InjectView(R.id.tvNoResult)
    View tvNoResult;//无结果提示

    /**
     * Assigned lazily in initLocation, which runs only from the success callback of the city
     * request, so it can still be null in onDestroy.
     */
    private LocationService locationService;
    /**
     * Null until the first location callback, then either the reported city name or the failure
     * text; the location row shows it, and tapping that row matches it by name against
     * allCityInfos.
     */
    private String locationCity;
    private int locateProcess=1;

    /**
     * Maps each letter-bar key to the list position of its section header. The two fixed sections
     * use the shorter keys 定位 and 热门, so only those exact strings jump to them.
     */
    private Map<String, Integer> alphaIndex =new HashMap<>();
    private String currentCity;
    /**
     * Every city parsed from the grouped lists, in section order, with no headers and no
     * fixed-section placeholders; search and the location-row tap scan it linearly.
     */
    List<CityInfo> allCityInfos=new ArrayList<>();
    private SimpleAdapter cityAdapter;

    /**
     * Opens this screen for a result: a pick returns RESULT_OK with the CityInfo under
     * key_extra_entity, while leaving without a pick gives Android's default canceled result with
     * no data.
     */
    public static void start(Activity activity ,int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Must run before initView and initListener, because both dereference the injected views.
        ButterKnife.inject(this);

        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {

        // The overlay is attached to the window manager here and removed in onDestroy, so the two
        // calls must stay paired.
        initOverlay();
        setTopbarMiddleText(0, "城市选择");

    }

    @Override
    public void initData() {
        // Both callbacks dismiss this dialog, so a failed request does not leave it showing.
        startLoadingDialog();
        RequestCenter.getCityList(new HttpCallBack() {
            @Override
            public boolean doSucess(Object data, String message, String url) {
                // The raw message text is parsed rather than data; the code expects data.citylist
                // holding an allCity array and a hotCity array.
                JSONObject retObj=JSON.parseObject(message);
                JSONObject citylistJSONObject=retObj.getJSONObject("data").getJSONObject("citylist");
                // When citylist is absent no adapter is set, but the login check, the dialog
                // dismissal and the location start below still run.
                if(citylistJSONObject!=null){
                    JSONArray ja=citylistJSONObject.getJSONArray("allCity");
                    Iterator<Object> iterator=ja.iterator();

                    // Each fixed section holds one placeholder CityInfo whose name equals the
                    // section title; SimpleAdapter.getView recognises those names and draws the
                    // location row and the hot-city grid in their place.
                    List<CityInfo> temp=new ArrayList<CityInfo>();
                    CityInfo locationCityInfo=new CityInfo();
                    locationCityInfo.name="当前定位城市";
                    temp.add(locationCityInfo);
                    List<CityInfo> temp2=new ArrayList<CityInfo>();
                    CityInfo locationCityInfo2=new CityInfo();
                    locationCityInfo2.name="热门城市";
                    temp2.add(locationCityInfo2);
                    // The order of titleList is the order of sections on screen: the two fixed
                    // titles first, then each allCity object's keys in its key-set iteration
                    // order.
                    List<String> titleList=new ArrayList<String>();
                    titleList.add("当前定位城市");
                    titleList.add("热门城市");

                    Map<String,List<CityInfo>> cityInfos=new HashMap<String,List<CityInfo>>();
                    cityInfos.put("当前定位城市",temp);
                    cityInfos.put("热门城市",temp2);

                    // Each allCity element maps section titles to arrays of cities. A title
                    // repeated in a later element overwrites the earlier map entry, but its title
                    // and its cities are still appended again.
                    while (iterator.hasNext()){
                        JSONObject jo= (JSONObject) iterator.next();
                        Iterator<String> iterator1=jo.keySet().iterator();
                        while (iterator1.hasNext()){
                            String key=iterator1.next();
                            titleList.add(key);
                            // Round-trips through a JSON string so that fastjson binds every
                            // element to a CityInfo.
                            List<CityInfo>  list= JSON.parseArray(jo.getJSONArray(key).toJSONString(), CityInfo.class);
                            cityInfos.put(key,list);
                            allCityInfos.addAll(list);

                        }
                    }

                    // Flattens the sections into one list: each title becomes a SECTION entry
                    // followed by an ITEM entry per city. listPosition counts every entry and
                    // sectionPosition counts titles. Example: fixed sections of one entry each
                    // plus section A with two cities give positions 0 header, 1 location row, 2
                    // header, 3 hot row, 4 header A, 5 and 6 cities, with sectionPosition
                    // 0,0,1,1,2,2,2.
                    List<CityInfo> list = new ArrayList<CityInfo>();
                    alphaIndex.clear();
                    int sectionPosition=0;
                    int listPosition=0;
                    for (int i =0;i<titleList.size();i++)
                    {
                        String key=titleList.get(i);
                        //类型1为分组标题
                        CityInfo section = new CityInfo(CityInfo.SECTION,key);
                        section.sectionPosition = sectionPosition;
                        section.listPosition = listPosition++;
                        list.add(section);
                        // The letter bar jumps to the header entry itself, so the header scrolls
                        // to the top.
                        if(key.equals("当前定位城市")){
                            alphaIndex.put("定位",section.listPosition);
                        }else if(key.equals("热门城市")){
                            alphaIndex.put("热门",section.listPosition);
                        }else {
                            alphaIndex.put(key, section.listPosition);
                        }
                        for (int j = 0;j<cityInfos.get(key).size();j++)
                        {
                            CityInfo cityInfo=cityInfos.get(key).get(j);
                            //类型0为城市
                            CityInfo item = new CityInfo(CityInfo.ITEM, cityInfo.name);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;
                            item.baiduId=cityInfo.baiduId;
                            list.add(item);
                        }
                        sectionPosition ++;
                    }

                    // Hot cities come from their own array and are passed to the adapter for the
                    // grid row; they are not added to allCityInfos, so search cannot find them.
                    List<CityInfo> hotCityInfos= JSON.parseArray(citylistJSONObject.getJSONArray("hotCity").toJSONString(), CityInfo.class);
                    // cityAdapter is also read by the location listener, which redraws only once
                    // this adapter exists.
                    lvCity.setAdapter(cityAdapter=new SimpleAdapter(mActivity, android.R.layout.simple_list_item_1, android.R.id.text1, list,hotCityInfos));

                }
                checkLogin(data);
                dismissLoadingDialog();
                // Location starts only after a successful response, so a failed request never
                // starts locating.
                initLocation();
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String message, String url) {
                dismissLoadingDialog();
                return false;
            }
        });
    }



    /**
     * On Android 6.0 and above a LocationService is built for this activity; below that the
     * application's shared instance is used. Either way the listener is registered only while
     * locationService is still null. Repeat calls from the refresh button therefore only reapply
     * the option and start again.
     */
    public void initLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && locationService == null) {
            locationService = new LocationService(this);
            locationService.registerListener(mListener1);
        }else if(locationService == null){
            locationService = ((BaseApplication) getApplication()).locationService;
            locationService.registerListener(mListener1);
        }
        // The from extra picks the option: 0 or absent selects the default option, 1 selects
        // getOption, and any other value keeps whatever option the service already holds.
        int type=getIntent().getIntExtra("from",0);
        if(type==0){
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        }else if(type==1){
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    @Override
    public void initListener() {
        // Scrolling either list hides the keyboard; returning false leaves the touch for the list
        // to handle as usual.
        lvCity.setOnTouchListener(new View.OnTouchListener() {
            InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        lvSearchResult.setOnTouchListener(new View.OnTouchListener() {
            InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        lvLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        etCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s and strips newlines before matching.
                String inputText=etCityName.getText().toString().replace("\n", "");
                // An empty query restores the full list and hides both the results list and the
                // no-result view.
                if(TextUtils.isEmpty(inputText)){
                    lvSearchResult.setVisibility(View.GONE);
                    lvCity.setVisibility(View.VISIBLE);
                    tvNoResult.setVisibility(View.GONE);
                }else {
                    List<CityInfo> resultCityInfo=new ArrayList<CityInfo>();
                    // Case-sensitive substring match over every city, with a new adapter built on
                    // each change. Example: any text contained in no city name shows only
                    // tvNoResult and hides both lists.
                    for(int j=0;j<allCityInfos.size();j++){
                        if(allCityInfos.get(j).name.indexOf(inputText)>=0){
                            resultCityInfo.add(allCityInfos.get(j));
                        }
                    }
                    if(resultCityInfo.size()==0){
                        tvNoResult.setVisibility(View.VISIBLE);
                        lvSearchResult.setVisibility(View.GONE);
                        lvCity.setVisibility(View.GONE);
                    }else {
                        lvSearchResult.setAdapter(new ResultListAdapter(mActivity,resultCityInfo));
                        lvSearchResult.setVisibility(View.VISIBLE);
                        lvCity.setVisibility(View.GONE);
                        tvNoResult.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Saves the name under sp_city_name, broadcasts key_action_select_city, then returns the
     * CityInfo and closes. Passing the CityInfo to putExtra compiles only if the class is
     * Serializable or Parcelable.
     */
    private void seleteCity(CityInfo cityInfo) {
        SPUtils.put(mActivity, "sp_city_name",cityInfo.name);
        sendBroadcast(new Intent("key_action_select_city"));
        Intent data=new Intent();
        data.putExtra("key_extra_entity", cityInfo);
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * 百度定位监听器
     */
    private BDLocationListener mListener1 = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // On success the city name is kept; otherwise the failure text is stored. The service
            // is stopped in both cases, so one result ends a locate attempt, and the refresh
            // button checks isStarted before starting again.
            if (LocationService.isLocated(location)) {
                locationService.stop();
                locationCity=location.getCity();
                System.out.println("locate success..."+ locationCity);
            } else {
                locationCity="定位失败";
                locationService.stop();
            }
            // The redraw is posted to the UI thread; invalidateViews rebinds the visible rows, so
            // the location row picks up the new locationCity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(cityAdapter!=null){
                        lvCity.invalidateViews();
                    }
                }
            });
        }


        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before stopping so the service, which can be the shared
        // application instance, stops calling into this finished activity.
        if(locationService!=null) {
            locationService.unregisterListener(mListener1);
            locationService.stop();
        }
        WindowManager windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay window added in initOverlay must be removed here, or it stays attached to
        // the window manager after the activity is gone.
        windowManager.removeView(tvOverLay);
    }



    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener{

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no matching section are ignored. A hit jumps the list to the header,
            // shows the letter, and restarts a one-second timer that hides it. Removing the
            // pending callback first stops a quick second letter from being hidden early.
            if(alphaIndex.containsKey(s)) {
                tvOverLay.setText(s);
                lvCity.setSelection(alphaIndex.get(s));
                tvOverLay.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(overlayThread);
                mHandler.postDelayed(overlayThread, 1000);
            }
        }

    }

    /**
     * Created with the activity and used only to post overlayThread after a delay.
     */
    private Handler mHandler=new Handler();
    OverlayThread overlayThread=new OverlayThread();
    private boolean isScroll=false;
    TextView tvOverLay;
    private boolean mReady;
    /**
     * 初始化遮盖
     */
    private void initOverlay() {
        mReady=true;
        // Inflated with no parent because it lives in its own window rather than in the activity
        // layout.
        tvOverLay= (TextView) LayoutInflater.from(this).inflate(R.layout.select_city_layout_overlay,null);
        tvOverLay.setVisibility(View.INVISIBLE);

        // A 100dp-wide translucent application window; it cannot take focus or touches, so the
        // list underneath keeps receiving them.
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams(CommonHelper.dip2px(mActivity,100), ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(tvOverLay,lp);
    }

    private class OverlayThread implements  Runnable{

        @Override
        public void run() {
            // Sets GONE rather than INVISIBLE; the letter listener sets it VISIBLE again on the
            // next hit.
            tvOverLay.setVisibility(View.GONE);
        }

    }


    /**
     * Grid adapter for the hot-city row. getItem returns the position rather than the city, so the
     * click handler indexes hotCitys directly. Each getView inflates a fresh view and ignores
     * convertView.
     */
    class HotCityAdapter extends BaseAdapter{
        List<CityInfo> hotCitys;
        private LayoutInflater  inflater;
        private Context context;

        public HotCityAdapter(Context context,List<CityInfo> hotCitys){
            this.context = context ;
            inflater = LayoutInflater.from(this.context);
            this.hotCitys=hotCitys;
        }

        @Override
        public int getCount() {
            return hotCitys.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=inflater.inflate(R.layout.select_city_gridview_item_city, null);
            TextView tvCityName= (TextView) view.findViewById(R.id.tvCityName);
            tvCityName.setText(hotCitys.get(position).name);
            return view;
        }
    }

    /**
     * Main list adapter over the flattened entries from initData. Headers are pinned, and two ITEM
     * placeholders, matched by name, are drawn as the location row and the hot-city grid instead
     * of plain rows.
     */
    class SimpleAdapter extends ArrayAdapter<CityInfo> implements PinnedSectionListView.PinnedSectionListAdapter {

        List<CityInfo> hotCitys;

        public SimpleAdapter(Context context, int resource, int textViewResourceId, List<CityInfo> items,List<CityInfo> hotCitys) {
            super(context, resource, textViewResourceId);
            addAll(items);
            this.hotCitys=hotCitys;
        }

        private final int[] COLORS = new int[] {
                R.color.green_light, R.color.orange_light,
                R.color.blue_light, R.color.red_light };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CityInfo item = getItem(position);
            View view;
            // The type test must come first, because each fixed section's header carries the same
            // name as its placeholder item.
            if(item.type==CityInfo.SECTION){
                view = View.inflate(mActivity, R.layout.select_city_listview_item_section, null);
                ((TextView) view.findViewById(R.id.tvAlpha)).setText(item.name);
                view.setOnClickListener(null);
            }else if(item.name.equals("当前定位城市")){
                view = View.inflate(mActivity, R.layout.select_city_listview_item_top_location, null);
                ((TextView) view.findViewById(R.id.tvCityName)).setText(locationCity);
                final ProgressBar pbLocate= (ProgressBar) view.findViewById(R.id.pbLocate);
                // The loading drawable shows only while the service runs and a city value exists;
                // otherwise the refresh icon shows. Example: before the first callback
                // locationCity is null, so the refresh icon appears even while locating.
                if(locationService.isStarted()&&!TextUtils.isEmpty(locationCity)){
                    pbLocate.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_location_loading));
                    pbLocate.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_location_loading));
                }else {
                    pbLocate.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ic_refresh_location));
                    pbLocate.setProgressDrawable(getResources().getDrawable(R.drawable.ic_refresh_location));
                }
                pbLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping only restarts location while the service is not running, so
                        // repeated taps during a locate do nothing.
                        if(!locationService.isStarted()){
                            pbLocate.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_location_loading));
                            pbLocate.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_location_loading));
                            initLocation();
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Matches the located name exactly against allCityInfos, and the first
                        // equal name is picked. When nothing matches, for example while
                        // locationCity is still null, a short toast shows and the screen stays
                        // open.
                        for(int i=0;i<allCityInfos.size();i++){
                            if(allCityInfos.get(i).name.equals(locationCity)){
                                seleteCity(allCityInfos.get(i));
                                return;
                            }
                        }
                        T.showShort(mActivity,"定位失败");
                    }
                });

            }else if(item.name.equals("热门城市")){
                view = View.inflate(mActivity, R.layout.select_city_gridview_item_hotcity, null);
                MyGridView hotCity= (MyGridView) view.findViewById(R.id.gvHotCity);
                hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes hotCitys directly, which relies on the grid using
                        // HotCityAdapter over the same list.
                        seleteCity(hotCitys.get(position));
                    }
                });
                hotCity.setAdapter(new HotCityAdapter(mActivity,hotCitys));
                view.setOnClickListener(null);
            } else {
                view = View.inflate(mActivity, R.layout.select_city_listview_item_city, null);
                ((TextView) view.findViewById(R.id.tvCityName)).setText(item.name);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seleteCity(item);
                    }
                });
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType returns CityInfo.type, so SECTION and ITEM must both fall in 0..1
            // for ListView's view recycling.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // The pinned-section list keeps the current SECTION header stuck at the top while
            // scrolling.
            return viewType == CityInfo.SECTION;
        }
    }


    /**
     * Adapter for the search results. It reuses recycled rows through a ViewHolder; getItem
     * returns the position, not the city.
     */
    private class ResultListAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private List<CityInfo> results=new ArrayList<>();
        public ResultListAdapter(Context context,List<CityInfo> results){
            inflater=LayoutInflater.from(context);
            this.results=results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView==null){
                convertView=inflater.inflate(R.layout.select_city_listview_item_city,null);
                viewHolder=new ViewHolder();

                viewHolder.tvCityName= (TextView) convertView.findViewById(R.id.tvCityName);

                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvCityName.setText(results.get(position).name);
            // A new listener is set on every bind, so a recycled row always picks the result at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seleteCity(results.get(position));
                }
            });
            return convertView;
        }

        class ViewHolder{
            TextView tvCityName;
        }
    }


}
