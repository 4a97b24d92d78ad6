/*
 * Shows one gas station's details, fetched by station id, and offers navigation, calling, comments
 * and a pay flow from there. onCreate reads the id and optional caller coordinates from the
 * intent, binds views, sizes the header and rating bar, then starts the request. The success
 * callback stores the parsed result in gasStationDetaiInfos, which every click handler checks for
 * null before acting. Navigation uses the caller's coordinates when a longitude was passed;
 * otherwise it asks the shared location service for a fix. The pay button opens
 * GasStationConfirmDialog, whose confirm action moves on to oil selection.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.refuel.CommentAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.base.BaseDialog;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.entity.GasStationDetaiInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationService;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationUtils;
import com.fenvovio.wybbzhituanbao.view.MyListView;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;

import java.util.List;

public class GasStationDetailActivity extends BaseActivity {
    /**
     * Station id from the key_extra_stationid extra. It goes to the request, the comment adapter
     * and the comment list screen, and on confirm it is copied into the station info passed
     * onward.
     */
    String stationId;
    @InjectView(R.id.rlTopBar)
    View rlTopBar;
    @InjectView(R.id.ivTopIcon)
    ImageView ivTopIcon;
    @InjectView(R.id.rlContactPhone)
    View rlContactPhone;
    @InjectView(R.id.top_bar_title2)
    TextView tvTitle;
    @InjectView(R.id.tvGasStationName)
    TextView tvGasStationName;
    @InjectView(R.id.rbStarLevel)
    RatingBar rbStarLevel;
    @InjectView(R.id.tvStarLevel)
    TextView tvStarLevel;
    @InjectView(R.id.tvContactNumber)
    TextView tvContactNumber;
    @InjectView(R.id.tvAddress)
    TextView tvAddress;
    @InjectView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @InjectView(R.id.tvGoToThere)
    TextView tvGoToThere;
    @InjectView(R.id.lvGasPrice)
    MyListView lvGasPrice;
    @InjectView(R.id.lvComment)
    MyListView lvComment;
    @InjectView(R.id.rlComment)
    View rlComment;
    @InjectView(R.id.tvPay)
    View tvPay;
    /**
     * Parsed response. It stays null until a request succeeds with data and is reset to null when
     * data is missing, which is what the click handlers test.
     */
    GasStationDetaiInfos gasStationDetaiInfos;
    /**
     * Pixel height of the normal star drawable, measured in initView and handed to CommentAdapter;
     * it stays 0 if decoding fails.
     */
    int starHeight;
    /**
     * Opens the screen for result with request code 100 and no coordinates, so a later tap on
     * tvGoToThere will look up the current location.
     */
    public static void start(Activity context, String stationId) {
        Intent intent = new Intent(context, GasStationDetailActivity.class);
        intent.putExtra("key_extra_stationid", stationId);
        context.startActivityForResult(intent , 100);
    }

    /**
     * Works like the other start, but the caller's coordinates are also stored as strings under
     * the lon and lay keys; a non-empty longitude lets navigation skip the location lookup.
     */
    public static void start(Activity context,String myLongitude,String myLatitude, String stationId){
        Intent intent = new Intent(context, GasStationDetailActivity.class);
        intent.putExtra("key_extra_stationid", stationId);
        intent.putExtra("key_extra_location_lon", myLongitude);
        intent.putExtra("key_extra_location_lay", myLatitude);
        context.startActivityForResult(intent , 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstationdetail);
        // Views must be bound before initView and initData touch them. initView runs first, so
        // starHeight is already measured when the comment adapter is built.
        ButterKnife.inject(this);
        stationId = getIntent().getStringExtra("key_extra_stationid");
        myLongitude = getIntent().getStringExtra("key_extra_location_lon");
        myLatitude = getIntent().getStringExtra("key_extra_location_lay");
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        int width = mActivity.getWindowManager().getDefaultDisplay()
                .getWidth();
        // The height keeps the 347:749 aspect ratio with integer division; for example, a width of
        // 1080 gives 1080*347/749 = 500 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 347 / 749);
        ivTopIcon.setLayoutParams(layoutParams);
        try {
            // The star drawable is decoded only to read its height and is then recycled at once;
            // the rating bar is set to exactly that height so it matches one star. A zero height
            // or any exception leaves the layout as it was.
            Bitmap starLevelBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_starlevel_normal);
            starHeight = starLevelBmp.getHeight();
            starLevelBmp.recycle();
            if(starHeight!=0){
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rbStarLevel.getLayoutParams();
                llp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                llp.height = starHeight;
                rbStarLevel.setLayoutParams(llp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // The loading dialog stays up until the request succeeds or fails.
        startLoadingDialog();
        RequestCenter.getGasStation(stationId, new HttpCallBack() {
            @Override
            public boolean doSucess(Object data, String message, String url) {
                // The whole response text is parsed here; the data argument is used only for
                // checkLogin below.
                gasStationDetaiInfos = JSON.parseObject(message, GasStationDetaiInfos.class);
                if(gasStationDetaiInfos.data != null){
                    ImageLoader.getInstance().displayImage("http://app.example/uploads/" + gasStationDetaiInfos.data.stationImage, ivTopIcon, Constants.DEFAULT_IMAGE_OPTIONS);
                    tvTitle.setText(gasStationDetaiInfos.data.name);
                    // Only stations with iscooper equal to 1 show the pay button; any other value
                    // hides it.
                    if(gasStationDetaiInfos.data.iscooper == 1){
                        tvPay.setVisibility(View.VISIBLE);
                    }else{
                        tvPay.setVisibility(View.GONE);
                    }
                    tvGasStationName.setText(gasStationDetaiInfos.data.name);
                    rbStarLevel.setRating(gasStationDetaiInfos.data.discussStar);
                    tvStarLevel.setText(String.valueOf(gasStationDetaiInfos.data.discussStar));
                    // An empty or null mobile hides the whole contact row instead of showing a
                    // blank number.
                    if(TextUtils.isEmpty(gasStationDetaiInfos.data.mobile)){
                        rlContactPhone.setVisibility(View.GONE);
                    }else{
                        tvContactNumber.setText(gasStationDetaiInfos.data.mobile);
                    }
                    tvAddress.setText(gasStationDetaiInfos.data.detailAddress);
                    // Wraps the comment total in brackets; for example, a total of 12 shows as
                    // (12).
                    tvCommentCount.setText(String.format("(%s)", gasStationDetaiInfos.data.comment.total));
                    //设置适配器
                    lvGasPrice.setAdapter(new GasPriceAdapter(mActivity, gasStationDetaiInfos.data.gasPriceList));
                    lvComment.setAdapter(new CommentAdapter(stationId,starHeight,mActivity, gasStationDetaiInfos.data.comment.item,R.layout.listview_item_comment));
                }else{
                    // Without data the stored result is cleared, so every click handler treats the
                    // screen as not loaded.
                    gasStationDetaiInfos = null;
                }
                dismissLoadingDialog();
                checkLogin(data);
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String message, String url) {
                // On failure gasStationDetaiInfos keeps its previous value, which is null on the
                // first load.
                netError();
                dismissLoadingDialog();
                return false;
            }
        });
    }

    @Override
    public void initListener() {
        //返回按钮的点击监听
        setTopBarLeftClickListener(new View.OnClickListener() {
            // The back arrow reports RESULT_OK before finishing, the same result onKeyDown gives
            // for the back key, so a caller that started this screen with request code 100 sees
            // one outcome either way.
            @Override
            public void onClick(View v) {
                //一种结束activity的方法
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private String[] location;
    @OnClick(R.id.rlComment)
    public void onCommentListClick(){
        // Opens the comment list only after a successful load and only when there is at least one
        // comment; a total of 0 does nothing.
        if(gasStationDetaiInfos != null && gasStationDetaiInfos.data.comment.total > 0)
            GasStationCommentListActivity.start(mActivity, stationId);
    }

    @OnClick(R.id.tvGoToThere)
    public void onGoToThereClick(){
        if(gasStationDetaiInfos != null){
            // Coordinates passed to start are used as they are. ShowGPS takes latitude first, then
            // longitude, followed by the station's name and coordinates.
            if(myLongitude!=null && !"".equals(myLongitude)){
                BaseActivity.ShowGPS(myLatitude, myLongitude, gasStationDetaiInfos.data.name, gasStationDetaiInfos.data.latitude, gasStationDetaiInfos.data.longitude, GasStationDetailActivity.this);
            }else{
                // Otherwise a fix is requested from the application-wide location service.
                // mListener is registered before start so that it receives the first result.
                locationService =((BaseApplication) getApplication()).locationService;
                locationService.registerListener(mListener);
                // The from extra picks the option set. A value of 0, which is also what an absent
                // extra gives, uses the default client option; 1 uses getOption; any other value
                // keeps whatever option the service already has.
                int type = getIntent().getIntExtra("from", 0);
                if (type == 0) {
                    locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                } else if (type == 1) {
                    locationService.setLocationOption(locationService.getOption());
                }
                // With location turned off, the listener is removed again and the user is sent to
                // enable it. No loading dialog is shown then, and a further tap is needed once
                // location is on.
                if(LocationUtils.isOPen(this)){
                    locationService.start();
                    startLoadingDialog();
                }else{
                    locationService.unregisterListener(mListener);
                    LocationUtils.openGPS(this);
                }
            }
        }
    }

    /**
     * Shared service taken from the application; it stays null until the first location lookup.
     */
    private LocationService locationService;
    /**
     * Caller's coordinates as strings from the intent extras; either may be null when the first
     * start overload was used.
     */
    private String myLatitude,myLongitude;

    @Override
    protected void onDestroy() {
        // Unregisters in case a lookup is still pending, so the shared service does not call back
        // into a destroyed screen.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
    }

    private BDLocationListener mListener=new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The service is stopped in both branches so it does not keep sending updates, and the
            // listener leaves the shared service. A null or failed result just closes the loading
            // dialog.
            locationService.unregisterListener(this);
            if (LocationService.isLocated(location)) {
                locationService.stop();
                dismissLoadingDialog();
                ShowGPS(location.getLatitude() + "", location.getLongitude() + "", gasStationDetaiInfos.data.name, gasStationDetaiInfos.data.latitude, gasStationDetaiInfos.data.longitude, GasStationDetailActivity.this);
            }else{
                locationService.stop();
                dismissLoadingDialog();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @OnClick(R.id.tvPay)
    public void onPayClick(){
        if(gasStationDetaiInfos != null){
            // The dialog receives the station info object itself, so the stationId set on confirm
            // lands in gasStationDetaiInfos.data.
            new GasStationConfirmDialog(mActivity, gasStationDetaiInfos.data).show();
        }
    }

    @OnClick(R.id.tvContact)
    public void onContactClick(){
        if(gasStationDetaiInfos != null){
            // Asks for confirmation before dialing. The first button starts an ACTION_CALL intent
            // with a tel: URI built from the station's mobile number, and both buttons dismiss the
            // dialog.
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
            dialogBuilder
                    .withTitle("提示")
                    .withTitleColor("#000000")
                    .withMessage("是否拨打电话"+ gasStationDetaiInfos.data.mobile)
                    .withMessageColor("#FF787878")
                    .isCancelableOnTouchOutside(true)
                    .withDuration(500)
                    .withButton1Text("拨打")
                    .withButton2Text("取消")
                    .withEffect(Effectstype.Slit)
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent phoneIntent = new Intent(
                                    "android.intent.action.CALL", Uri.parse("tel:"
                                    + gasStationDetaiInfos.data.mobile));

                            // 启动
                            startActivity(phoneIntent);
                            dialogBuilder.dismiss();
                        }
                    }).setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            }).show();
        }
    }

    /**
     * The dialog is an inner, non-static class, so its confirm handler can read the activity's
     * stationId and mActivity. Only the two-argument constructor that takes station info sets
     * gasStationDetaiInfo, which onCreate and the confirm handler read.
     */
    public class GasStationConfirmDialog extends BaseDialog{
        @InjectView(R.id.ivTopLogo)
        ImageView ivTopLogo;
        @InjectView(R.id.tvGasStationName)
        TextView tvGasStationName;
        GasStationDetaiInfos.GasStationDetaiInfo gasStationDetaiInfo;
        public GasStationConfirmDialog(Context context, GasStationDetaiInfos.GasStationDetaiInfo gasStationDetaiInfo) {
            super(context, R.style.dialog);
            this.gasStationDetaiInfo = gasStationDetaiInfo;
        }

        public GasStationConfirmDialog(Context context, int theme) {
            super(context, theme);
        }

        protected GasStationConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_confirm_gasstation);
            tvGasStationName.setText(gasStationDetaiInfo.name);
            // The logo height keeps a 160:610 ratio of mWidth while its width fills the parent;
            // for example, an mWidth of 1220 gives 320 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mWidth * 160 / 610);
            ivTopLogo.setLayoutParams(layoutParams);
        }

        @OnClick(R.id.tvConfirm)
        public void onTvConfirmClickListener(){
            // The outer activity's stationId is copied into the station info before that info is
            // passed to the oil selection screen, then the dialog closes.
            gasStationDetaiInfo.stationId = GasStationDetailActivity.this.stationId;
            GasStationSelectOilsActivity.start(GasStationDetailActivity.this.mActivity, gasStationDetaiInfo);
            dismiss();
        }

        /**
         * Cancel and the close icon both call cancel() rather than dismiss(), so any cancel
         * listener set on the dialog also runs.
         */
        @OnClick(R.id.tvCancel)
        public void onTvCancelClickListener(){
            cancel();
        }

        @OnClick(R.id.ivClose)
        public void onIvCloseClickListener(){
            cancel();
        }
    }

    /**
     * Fills the gas price list with the product name, market price and sale price per row,
     * striping rows by position.
     */
    static class GasPriceAdapter extends BaseAdapter{
        Context context;
        List<GasStationDetaiInfos.GasStationDetaiInfo.gasPriceList> gasPriceList;
        public GasPriceAdapter(Context context, List<GasStationDetaiInfos.GasStationDetaiInfo.gasPriceList> gasPriceList) {
            this.context = context;
            this.gasPriceList = gasPriceList;
        }

        @Override
        public int getCount() {
            return gasPriceList.size();
        }

        @Override
        public GasStationDetaiInfos.GasStationDetaiInfo.gasPriceList getItem(int i) {
            return gasPriceList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated, with its three text views cached in a ViewHolder tag, only
            // when no recycled view is given; recycled rows reuse the cached views.
            if(view == null){
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.listview_item_gasprice, null);
                holder.tvName = (TextView) view.findViewById(R.id.tvGasStationName);
                holder.tvMarketPrice = (TextView) view.findViewById(R.id.tvMarketPrice);
                holder.tvPreferentialPrice = (TextView) view.findViewById(R.id.tvPreferentialPrice);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            GasStationDetaiInfos.GasStationDetaiInfo.gasPriceList info = getItem(i);
            holder.tvName.setText(info.gasProductName);
            holder.tvMarketPrice.setText(info.marketPrice);
            holder.tvPreferentialPrice.setText(info.salePrice);
            // Both branches set a background because recycled rows keep their last one: even
            // positions (0, 2, ...) get gas_price_item_bg and odd positions get white.
            if(i % 2 == 0){
                view.setBackgroundColor(context.getResources().getColor(R.color.gas_price_item_bg));
            }else{
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            return view;
        }

        static class ViewHolder{
            TextView tvName;
            TextView tvMarketPrice;
            TextView tvPreferentialPrice;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK and consumes the event; every other key goes to the base
        // class.
        boolean boo;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            boo = true;
        } else {
            boo = super.onKeyDown(keyCode, event);
        }
        return boo;
    }

}
