/*
 * Shows red envelope products as a paged banner, lets the user pick a quantity, name the envelope
 * and accept terms, and then submits an order. onCreate binds the views, and initData requests the
 * product list. doSucess stores the list in listVos and builds the banner, price and terms for
 * product 0. The page index MyPos is changed by the arrows and by swipes, and it selects the
 * product as MyPos % listVos.size() for price, terms and confirmation. The confirm response opens
 * payment selection, or opens the login screen when the server returns code -2.
 */
package com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWaiTOSActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuLoginActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;
import com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope.BannerPagerAdapter;
import com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope.RedEnvelopeTosAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.FixedSpeedScroller;
import com.fenvovio.wybbzhituanbao.view.IndicatorView;
import com.fenvovio.wybbzhituanbao.view.T;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//红包明细界面
public class RedEnvelopeDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    //轮播图控件
    @ViewInject(R.id.idv_banner)
    private IndicatorView mIndicatorView;
    //轮播图容器
    private ViewPager mViewPager;
    //轮播图适配器
    private BannerPagerAdapter mBannerPagerAdapter;
    //轮播图布局View
    private ImageView[] mImageViews;

    /**
     * Left arrow area; a click moves the banner one page back.
     */
    @ViewInject(R.id.red_envelope_details_lift_ll)
    private LinearLayout red_envelope_details_lift_ll;
    /**
     * Right arrow area; a click moves the banner one page forward.
     */
    @ViewInject(R.id.red_envelope_details_right_ll)
    private LinearLayout red_envelope_details_right_ll;
    /**
     * Title row; a click opens RedEnvelopeGridActivity.
     */
    @ViewInject(R.id.red_envelope_details_title_ll)
    private LinearLayout red_envelope_details_title_ll;
    /**
     * The banner pager this activity actually drives; initView swaps its scroller by reflection.
     */
    @ViewInject(R.id.red_envelope_details_viewpager)
    private ViewPager red_envelope_details_viewpager;
    /**
     * Envelope name; confirmation is refused while it still shows the prompt text checked in
     * onClick.
     */
    @ViewInject(R.id.red_envelope_details_title)
    private TextView red_envelope_details_title;
    /**
     * Total price, the current product's activityPrice times the quantity, with two decimals.
     */
    @ViewInject(R.id.red_envelope_buy_price)
    private TextView red_envelope_buy_price;
    /**
     * Quantity; while it holds a number, the watcher and the buttons keep it between 1 and 999.
     */
    @ViewInject(R.id.red_envelope_num)
    private EditText red_envelope_num;
    @ViewInject(R.id.red_envelope_num_add)
    private Button red_envelope_num_add;
    @ViewInject(R.id.red_envelope_num_minus)
    private Button red_envelope_num_minus;
    /**
     * Terms grid, filled from the laws list of the current product.
     */
    @ViewInject(R.id.red_envelope_details_tos)
    private GridView red_envelope_details_tos;
    @ViewInject(R.id.red_envelope_details_check_ll)
    private LinearLayout red_envelope_details_check_ll;
    /**
     * Agreement box; confirm needs it checked, and initTos checks it by itself when a product has
     * no terms.
     */
    @ViewInject(R.id.red_envelope_details_check)
    private CheckBox red_envelope_details_check;
    @ViewInject(R.id.red_envelope_details_confirm)
    private LinearLayout red_envelope_details_confirm;
    //红包产品列表
    private ArrayList<HashMap<String,Object>> listVos;
    /**
     * Replaced on every callback, so it holds whichever response, list or confirm, came last.
     */
    private HashMap<String,Object> resultData;//返回来的数据

    /**
     * Source tag from the launching intent; only "RedEnvelopeListFragment" makes the title come
     * from the extras.
     */
    private String beForm;
    private String titleStr;
    private String titleUrl;

    /**
     * Scroller installed into the banner's ViewPager; each arrow click sets its duration back to
     * mMyDuration.
     */
    private FixedSpeedScroller mScroller;
    /**
     * Created on the first startPr call and reused after that.
     */
    private CustomProgressDialog customProgressDialog;
    AnimationDrawable anim,anim2;

    /**
     * Current banner page index, not a product index; it can exceed the product count when pages
     * are doubled.
     */
    private int MyPos = 0;
    /**
     * Duration handed to the scroller for arrow-driven page moves.
     */
    private int mMyDuration = 400;

    /**
     * Last quantity text seen by the watcher, with an empty field read as "1".
     */
    private CharSequence temp;//Editext的字符串实例
    private List<Integer> pictureList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_details);
        // Injection must come before initView, which reads the annotated views.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name,R.string.top_red_envelope_details);
        // The launching intent is expected to carry extras, because getExtras() is dereferenced
        // directly.
        beForm = (String) getIntent().getExtras().get("beForm");//请求来源
        if("RedEnvelopeListFragment".equals(beForm)){
            red_envelope_details_title.setText(""+getIntent().getExtras().get("titleStr"));
        }

        // The asset font is applied to both the price and the quantity.
        Typeface face=Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        red_envelope_buy_price.setTypeface(face);
        red_envelope_num.setTypeface(face);
        try{
            // Replaces ViewPager's private mScroller field, so smooth scrolls started by
            // setCurrentItem use FixedSpeedScroller with an AccelerateInterpolator and
            // mMyDuration. If the field can't be found or set, the exception is only printed and
            // the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(red_envelope_details_viewpager.getContext(),new AccelerateInterpolator());
            mScroller.setmDuration(mMyDuration);
            mField.set(red_envelope_details_viewpager, mScroller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        // When the activity is reused, only the title is refreshed from the new extras; the
        // product list is not reloaded.
        beForm = (String) intent.getExtras().get("beForm");//请求来源
        if("RedEnvelopeListFragment".equals(beForm)){
            red_envelope_details_title.setText(""+intent.getExtras().get("titleStr"));
        }
    }


    /**
     * Creates the loading dialog on first use and shows that same instance on later calls.
     */
    public void startPr(){
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createDialog(this);
            customProgressDialog.setMessage("正在加载...");
        }
        customProgressDialog.show();
    }

    @Override
    public void initData() {
        RequestCenter.getList(this);
        // The dialog opens once the request is issued; doSucess for the list URL, or doFailure,
        // closes it.
        startPr();
    }
    // 处理返回来的数据
    @Override
    public boolean doSucess(Object data, String message, String url) {
        // Every response is read as a map with "code", "message" and "data" keys.
        resultData = (HashMap<String, Object>) data;
        // Only the list response closes the dialog here; a confirm response leaves it alone.
        if("app/redProduct/getList.json".equals(url)&&customProgressDialog!=null){
            customProgressDialog.dismiss();
        }
        // A code that is not an Integer ends handling without any message.
        if(resultData.get("code") instanceof Integer){
            int sta = (int) resultData.get("code");
            if (sta == 1) {
                if("app/redProduct/getList.json".equals(url)){
                    // data.listVos drives the banner, price and terms, starting with the product
                    // at index 0. The loading dialog is closed for every list response.
                    listVos = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) (resultData.get("data"))).get("listVos");
                    // The banner is built first, so mImageViews exists before the arrows or page
                    // callbacks read it.
                    upViewPager(listVos);
                    initPrice(0);
                    // initTos indexes with pos % listVos.size(), which would divide by zero for an
                    // empty list, so it runs only when products exist; initPrice checks the size
                    // itself.
                    if(listVos.size()>0){
                        initTos(0);
                    }
                }else if("app/redProduct/confirm.json".equals(url)){
                    // The confirm data carries orderId, productId and amount, which are passed on
                    // as strings to payment selection.
                    HashMap<String, Object> Data = (HashMap<String, Object>) (resultData.get("data"));
                    startActivity(new Intent(this, OrderPaySelectionActivity.class)//订单支付选择界面
                            .putExtra("beFrom","RedEnvelopeConfirmActivity")//来自红包确认
                            .putExtra("orderId",""+Data.get("orderId"))
                            .putExtra("productId",""+Data.get("productId"))
                            .putExtra("isWXView","visible")//是否显示微信支付方式
                            .putExtra("isFinish","false")
                            .putExtra("insurancePrice",""+Data.get("amount"))//订单金额
                    );
                }
            }else if(sta == -2&&"app/redProduct/confirm.json".equals(url)){//未登录时跳转登录
                // Code -2 means login only for the confirm URL; for the list URL it falls through
                // to the toast branch.
                startActivity(new Intent(this, JiuJiuLoginActivity.class));
            }else{
                // Any other code shows the server's message.
                T.show(this, resultData.get("message").toString(), Toast.LENGTH_SHORT);
            }
        }
        return false;
    }
    //按购买份数计算总价
    private void initPrice(int pos){
        // Nothing changes when the field is empty or not numeric, so the old total stays.
        // Otherwise, with a unit price of 6.6 and 3 copies, the product 19.799999… is formatted as
        // 19.80.
        String numStr = red_envelope_num.getText().toString();//购买份数
        if(!numStr.equals("")&&StrUtil.isNumeric(numStr)&&listVos.size()>0){
            // pos may be a doubled banner page, and the modulo maps it back; for example, with 3
            // products page 5 gives product 2.
            Double buyPrice = StrUtil.deleateTowNumber(listVos.get(pos % listVos.size()).get("activityPrice"));//单价
            Double buyNum = Double.parseDouble(numStr);
            DecimalFormat df = new DecimalFormat("######0.00");   //保留两位小数
            red_envelope_buy_price.setText(df.format(buyPrice*buyNum));	//红包价格

            // The font is applied again after every price update.
            Typeface face=Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
            red_envelope_buy_price.setTypeface(face);
        }
    }
    private void initTos(int pos){
        // A missing or non-list laws value hides the terms and counts them as accepted.
        if(listVos.get(pos % listVos.size()).get("laws") instanceof ArrayList){
            final ArrayList<HashMap<String, Object>> laws = (ArrayList<HashMap<String, Object>>) listVos.get(pos % listVos.size()).get("laws");
            // The column count follows the number of terms, up to three. With none, the grid and
            // agreement row are hidden and the box is pre-checked so confirm can go ahead. With
            // any terms the box is unchecked, so each product change calls for agreeing again.
            if(laws.size()==0){
                red_envelope_details_tos.setVisibility(View.GONE);
                red_envelope_details_check_ll.setVisibility(View.GONE);
                red_envelope_details_check.setChecked(true);
            }else if(laws.size()==1){
                red_envelope_details_tos.setNumColumns(1);//数目控制
                red_envelope_details_tos.setVisibility(View.VISIBLE);
                red_envelope_details_check_ll.setVisibility(View.VISIBLE);
                red_envelope_details_check.setChecked(false);
            }else if(laws.size()==2){
                red_envelope_details_tos.setNumColumns(2);//数目控制
                red_envelope_details_tos.setVisibility(View.VISIBLE);
                red_envelope_details_check_ll.setVisibility(View.VISIBLE);
                red_envelope_details_check.setChecked(false);
            }else{
                red_envelope_details_tos.setNumColumns(3);//数目控制
                red_envelope_details_check.setChecked(false);
                red_envelope_details_tos.setVisibility(View.VISIBLE);
                red_envelope_details_check_ll.setVisibility(View.VISIBLE);
            }
            // A new adapter and click listener are set each time the page changes.
            red_envelope_details_tos.setAdapter(new RedEnvelopeTosAdapter(laws,"redenvelope",this));

            // A tapped term opens BaiWaiTOSActivity with that term's id, title and url, taken from
            // the laws list captured when this listener was set.
            red_envelope_details_tos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(RedEnvelopeDetailsActivity.this,BaiWaiTOSActivity.class)
                            .putExtra("beForm","RedEnvelopeConfirmActivity")
                            .putExtra("index",laws.get(position).get("id").toString())
                            .putExtra("title",laws.get(position).get("title").toString())
                            .putExtra("url",laws.get(position).get("url").toString())
                    );
                }
            });
        }else{
            red_envelope_details_check.setChecked(true);
            red_envelope_details_check_ll.setVisibility(View.GONE);
            red_envelope_details_tos.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the ImageViews for the banner pages, then attaches the adapter and the listeners.
     * Page counts: 0 products give 0 pages, 1 gives 2, 2 or 3 give double, and 4 or more give one
     * each.
     */
    private void upViewPager(ArrayList<HashMap<String, Object>> listVos){
        if(listVos.size()==0){//若是未获取得到数据:
            mImageViews = new ImageView[0];
            // Consuming every touch stops swiping when there is nothing to swipe through.
            red_envelope_details_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }else if(listVos.size()==1){
            // A single product gets two pages with the same image. Swiping is blocked, but the
            // right arrow can still reach page 1, which maps back to product 0.
            mImageViews = new ImageView[2];
            for (int i = 0; i < mImageViews.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageViews[i] = imageView;
                // Image paths are appended to a fixed base URL.
                HttpManager.redEnvelopeloadImg("http://app.redpacket-shop.example/" + listVos.get(0).get("images"), imageView);
                red_envelope_details_viewpager.setBackgroundResource(0);
            }
            red_envelope_details_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }else if(listVos.size()==2||listVos.size()==3){
            // 数量较少时图片重复一遍
            mImageViews = new ImageView[listVos.size()*2];
            for (int i = 0; i < mImageViews.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageViews[i] = imageView;
                // Page i shows product i, or product i - size for the second copy; with 3
                // products, pages 0 to 5 show products 0, 1, 2, 0, 1, 2.
                HttpManager.redEnvelopeloadImg("http://app.redpacket-shop.example/"
                                + listVos.get((i>listVos.size()-1)?(i-listVos.size()):i).get("images")+""
                        , imageView);
                red_envelope_details_viewpager.setBackgroundResource(0);
            }
        }else{
            // Four or more products get one page each, with no copies.
            mImageViews = new ImageView[listVos.size()];
            for (int i = 0; i < mImageViews.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageViews[i] = imageView;
                HttpManager.redEnvelopeloadImg("http://app.redpacket-shop.example/"
                        + listVos.get(i).get("images"),imageView);
                red_envelope_details_viewpager.setBackgroundResource(0);
            }
        }

        // The adapter reads mImageViews, so it is set only after the array is built.
        red_envelope_details_viewpager.setAdapter(new MyAdapter());
        // Page selection updates MyPos, the terms and the price through onPageSelected.
        red_envelope_details_viewpager.setOnPageChangeListener(this);
        mIndicatorView.setViewPager(red_envelope_details_viewpager);
        // Empty callbacks are given to the indicator; page handling stays in this activity's own
        // listener.
        mIndicatorView.setOnPageChangeListener(new IndicatorView.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {}
            @Override
            public void onPageSelected(int selectPosition) {}
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String url) {
        // Any failure closes the loading dialog before the base class handles it.
        if(customProgressDialog!=null){
            customProgressDialog.dismiss();
        }
        return super.doFailure(error, msg, url);
    }

    @Override
    public void initListener() {
        setBackListener();
        red_envelope_details_lift_ll.setOnClickListener(this);
        red_envelope_details_right_ll.setOnClickListener(this);
        red_envelope_details_confirm.setOnClickListener(this);
        red_envelope_details_check_ll.setOnClickListener(this);
        red_envelope_details_title_ll.setOnClickListener(this);
        red_envelope_num_add.setOnClickListener(this);
        red_envelope_num_minus.setOnClickListener(this);
        red_envelope_num.setOnClickListener(this);

        // Keeps a numeric quantity within 1 to 999 and refreshes the price after every edit.
        red_envelope_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2,
                                          int i3) {
                // Records the text before the edit; afterTextChanged sets temp again in its
                // numeric branch.
                if(s.length()==0){
                    temp = "1";
                }else{
                    temp = s;
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Non-numeric text only shows a toast; the field keeps it, and initPrice then
                // leaves the old price.
                if(s.length()!=0&&!StrUtil.isNumeric(s.toString())){
                    T.show(RedEnvelopeDetailsActivity.this, "请输入正确购买份数", Toast.LENGTH_SHORT);
                }else{
                    // An empty field counts as 1 for the range check but is left empty.
                    if(s.length()==0){
                        temp = "1";
                    }else{
                        temp = s;
                    }
                    int numInt = Integer.parseInt(temp.toString());
                    // Out-of-range values are replaced through setText, which runs this watcher
                    // again with the clamped value; "1500" becomes "999", and "0" becomes "1".
                    if(numInt<1){
                        red_envelope_num.setText("1");
                    }else if(numInt>999){
                        red_envelope_num.setText("999");
                    }
                }
                // The price always follows the page currently shown.
                initPrice(MyPos);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Read before any button changes the field, so confirm sends the quantity as it stood at
        // the click.
        String numStr = red_envelope_num.getText().toString();//购买份数
        switch (v.getId()) {
            case R.id.red_envelope_details_check_ll://check_ll点击
                // Tapping anywhere on the row toggles the box.
                if(red_envelope_details_check.isChecked()){
                    red_envelope_details_check.setChecked(false);
                }else{
                    red_envelope_details_check.setChecked(true);
                }
                break;
            case R.id.red_envelope_details_lift_ll://向前图片移动
                // The left arrow steps back one page but never below 0, at the fixed scroll
                // duration.
                if(MyPos != 0){
                    MyPos--;
                    red_envelope_details_viewpager.setCurrentItem(MyPos,true);
                }
                // The duration is reset on each arrow click, even when already at an edge.
                mScroller.setmDuration(mMyDuration);
                break;
            case R.id.red_envelope_details_right_ll://向后图片移动
                // The right arrow stops at the last page view, at the fixed scroll duration.
                if(MyPos != mImageViews.length-1){
                    MyPos++;
                    red_envelope_details_viewpager.setCurrentItem(MyPos,true);
                }
                mScroller.setmDuration(mMyDuration);
                break;
            // Decrements only above 1; the setText also fires the watcher, which recomputes the
            // price as well.
            case R.id.red_envelope_num_minus:
                red_envelope_num.clearFocus();
                if(StrUtil.isNumeric(numStr)){
                    int numInt = Integer.parseInt(numStr);
                    if(numInt>1){
                        red_envelope_num.setText(""+(numInt-1));
                        initPrice(MyPos);
                    }
                }
                break;
            case R.id.red_envelope_num:
                // Tapping the quantity field clears its focus.
                red_envelope_num.clearFocus();
                break;
            // Values from 1 to 998 go up by one, and 999 stays at 999; values below 1 are left as
            // they are.
            case R.id.red_envelope_num_add:
                red_envelope_num.clearFocus();
                if(StrUtil.isNumeric(numStr)){
                    int numInt = Integer.parseInt(numStr);
                    if(numInt>1||numInt==1){
                        if(numInt<999){
                            red_envelope_num.setText(""+(numInt+1));
                        }else{
                            red_envelope_num.setText("999");
                        }
                        initPrice(MyPos);
                    }
                }
                break;
            case R.id.red_envelope_details_title_ll:
                Intent intent = new Intent();
                intent.setClass(this, RedEnvelopeGridActivity.class);
                startActivity(intent);
                break;
            case R.id.red_envelope_details_confirm://提交信息
                // Without products there is nothing to confirm.
                if(listVos==null||listVos.size()==0){
                    break;
                }
                // The order is sent only when the name is no longer the prompt and the terms box
                // is checked. The product is the one on the shown page, MyPos % listVos.size().
                if(!"给你的红包选个名字吧".equals(""+red_envelope_details_title.getText())){
                    if(red_envelope_details_check.isChecked()){
                        RequestCenter.confirm(""+listVos.get(MyPos % listVos.size()).get("productId"), numStr, ""+red_envelope_details_title.getText(), this);
                    }else{
                        T.show(this,"请您认真阅读条款，并同意", Toast.LENGTH_SHORT);
                    }
                }else{
                    T.show(this,"给你的红包选个名字吧", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.
        if(customProgressDialog!=null&&customProgressDialog.isShowing()){
            customProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Serves the prebuilt mImageViews; because getCount equals the array length, position % length
     * is simply the position. Each view is its own page key, hence the identity check in
     * isViewFromObject.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
        }

        /**
         * The page view is added to the pager and returned as the key for that position.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            return mImageViews[position % mImageViews.length];
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int postion) {
        // Keeps MyPos in step with swipes, so the arrows, price and confirm all use the shown
        // page. Doubled pages map back to their product through position % listVos.size().
        MyPos = postion;
        // Terms are rebuilt for the new product, which unchecks the agreement box whenever that
        // product has terms.
        initTos(postion);//确认条款
        initPrice(postion);
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
