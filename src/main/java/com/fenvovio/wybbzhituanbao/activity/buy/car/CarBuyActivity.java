/*
 * First step of buying car insurance: the screen collects the plate region, plate number and,
 * depending on the insured city, either the holder name and ID number or only an ID suffix, then
 * passes them to CarInfoAactivity. onCreate injects the views and then runs initView, initData and
 * initListener. initData fills the fields from intent extras and, for most callers, sends an
 * addBaseInfo request behind a progress dialog. doSucess hands a successful reply to upView, which
 * fills the form and stores the area and company lists in the ProductDataCenter singleton. The
 * pickers opened in onClick read those lists back and exchange the chosen item through the
 * MenuResult singleton.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ADInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.GoInsurance;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ViewFactory;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.CycleViewPager;
import com.fenvovio.wybbzhituanbao.view.RightCityBuilder;
import com.fenvovio.wybbzhituanbao.view.RoundProgressBar;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Function:购买车险的第一步
 */
public class CarBuyActivity extends BaseActivity implements HttpCallBack,View.OnClickListener{
	/**
	 * Filled by ViewUtils.inject(this) in onCreate from the matching layout ids, so every injected
	 * field is null until that call; initView, initData and initListener therefore must run after
	 * it.
	 */
	@ViewInject(R.id.carbuy_num)
	private TextView carbuy_num;
	@ViewInject(R.id.carbuy_company)
	private TextView carbuy_company;
	@ViewInject(R.id.province)
	private TextView province;
	@ViewInject(R.id.city)
	private TextView city;
	
	@ViewInject(R.id.carbuy_chooise)
	private TextView carbuy_chooise;
	@ViewInject(R.id.carbuy_company_iv )
	private ImageView carbuy_company_iv ;
	@ViewInject(R.id.carbuy_num_iv)
	private ImageView carbuy_num_iv ; 
	@ViewInject(R.id.carNo)
	private EditText carNo ;
	
	@ViewInject(R.id.idCard)
	private EditText idCard ;
	
	@ViewInject(R.id.cardIdSuffix)
	private EditText cardIdSuffix ;
	
	@ViewInject(R.id.user_name)
	private EditText user_name ;
	
	@ViewInject(R.id.car_buy_jyy )
	private  LinearLayout car_buy_jyy ;
	@ViewInject(R.id.car_buy_syx)
	private TextView car_buy_syx ;
	@ViewInject(R.id.car_buy_bizrate)
	private TextView car_buy_bizrate ;
	@ViewInject(R.id.roundProgressBar1)
	private  RoundProgressBar roundProgressBar1 ;
	@ViewInject(R.id.roundProgressBar2)
	private  RoundProgressBar roundProgressBar2 ;
private final  int CARBUY_NUM = 0X0001 ;
private final  int CARBUY_COMPANY = 0X0002 ;
private final  int PROVINCE = 0X0003 ;
private final  int CITY = 0X0004 ;
private final  int CARBUY_CHOOISE = 0X0005 ;
/**
 * Created lazily by startPr and dismissed by doSucess and doFailure, the two callbacks of the
 * addBaseInfo request that startPr accompanies.
 */
private CustomProgressDialog customProgressDialog ;
/**
 * Holds the whole reply map from the last doSucess; upView reads its "data" entry, so upView is
 * only meaningful after doSucess has set this field.
 */
private HashMap<String, Object> resultData ; 
private CycleViewPager cycleViewPager ;
@ViewInject(R.id.search)
private	Button	search ;
@ViewInject(R.id.new_car)
private	Button	newCar ;
/**
 * Carousel data: upView fills imageUrls from advList, and initialize turns each URL into an ADInfo
 * and an ImageView.
 */
private	List<ImageView> views = new ArrayList<ImageView>(); 
private	List<ADInfo> infos = new ArrayList<ADInfo>(); 
private ArrayList imageUrls = new ArrayList();
/**
 * Parallel name and id lists plus two lookup maps (name to id, id to name), all appended to in
 * upView; with duplicate company names the lists keep every entry, while the name-to-id map keeps
 * only the last id.
 */
private ArrayList insuranceCompanyName = new  ArrayList();
private ArrayList insuranceCompanyId = new  ArrayList();
private HashMap<String, String> insuranceCompanyMap = new HashMap<String, String>();	
private HashMap<String, String> insuranceCompanyToMap = new HashMap<String, String>();	
/**
 * progress drives the first ring from 0 to 100 in steps of 2; progress1 drives the second ring up
 * to the rounded rate percentage.
 */
private	int progress = 0;//投保意向的程度
private	int progress1 = 0;//投保意向的程度
@ViewInject(R.id.user_name_layout)
private LinearLayout user_name_layout ;
@ViewInject(R.id.idCard_ly)
private LinearLayout idCard_ly ;
@ViewInject(R.id.cardIdSuffix_ly)
private LinearLayout cardIdSuffix_ly ;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_car_buy);
	// Must follow setContentView, because the injection looks the annotated ids up in the layout
	// that was just set.
	ViewUtils.inject(this);
	initView();
	initData();
	initListener();
	client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
}
@Override
public void onResume() {
	super.onResume();
	// The same page name is passed to onPageStart here and to onPageEnd in onPause, so the
	// analytics page session opens and closes in pairs.
	MobclickAgent.onPageStart("车险购买");
	MobclickAgent.onResume(this);
}
@Override
public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd("车险购买");
	MobclickAgent.onPause(this);
}

/**
 * Last position confirmed in either picker; the plate-region picker and the company picker both
 * read and overwrite this one field as their starting selection.
 */
private int couPossion ;
/**
 * Builds the dialog once and reuses it afterwards, so its message is set only on the first call.
 */
public void startPr()
{
	if (customProgressDialog == null) {
		customProgressDialog = CustomProgressDialog.createDialog(this);
		customProgressDialog.setMessage("正在加载默认车牌");
	}
	customProgressDialog.show();
}

/**
 * In cycle mode initialize puts a copy of the last image in front of the real ones, so subtracting
 * one maps the pager index back to the index in infos; for example, pager position 1 is ad 0.
 */
private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
	@Override
	public void onImageClick(Object info, int position, View imageView) {
		if (cycleViewPager.isCycle()) {
			position = position - 1;
		}
	}
};
/**
 * Builds views as [last, all ads, first] so the pager can wrap around; for 3 URLs, views gets 5
 * images. Requires imageUrls to be non-empty, otherwise infos.get(infos.size() - 1) throws
 * IndexOutOfBoundsException.
 */
private void initialize() {
	for (int i = 0; i < imageUrls.size(); i++){
		ADInfo info = new ADInfo();
	info.setUrl(imageUrls.get(i) + "");
	info.setContent("图片-->" + i);
	infos.add(info);	
	}
	// 将最后一个ImageView添加进来
	views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
	for (int i = 0; i < infos.size(); i++) {
		views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
	}
	// 将第一个ImageView添加进来
	views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
	// 在加载数据前设置是否循环
	cycleViewPager.setCycle(true);
	cycleViewPager.setData(views, infos, mAdCycleViewListener,this);
	// 设置轮播
	cycleViewPager.setWheel(true);
	// 设置轮播时间
	cycleViewPager.setTime(2000);
	// 设置圆点指示图标组居中显示
	cycleViewPager.setIndicatorCenter();
}

private GoogleApiClient client;

/**
 * Set from the "goInsurance" serializable extra, in initData when beForm is " " and in upView when
 * beForm is "MyCarAdapter".
 */
private GoInsurance goInsurance ;
@Override
public void initView() {
	/** 设置标题 */
	
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_buycar);
		// Needs the launching intent to carry extras, since getExtras() returns null otherwise.
		// Package "1" shows both the rate text and the rate panel; any other value removes the
		// text and hides the panel while keeping its space.
		String productPackageId = getIntent().getExtras().getString("productPackageId");
		if ("1".equals(productPackageId)) {
			car_buy_syx.setVisibility(View.VISIBLE);
		car_buy_jyy.setVisibility(View.VISIBLE);
		}
		else {
			car_buy_syx.setVisibility(View.GONE);
			car_buy_jyy.setVisibility(View.INVISIBLE);
	}
}

@Override
public void initData() {
	// Resets the shared picker result, so confirming a picker without choosing anything sees empty
	// content, which onClick replaces with a default.
	MenuResult.getInstance().setPosition(0);
	MenuResult.getInstance().setContent("");
	configImageLoader();

	// The value of beForm picks the source of the plate: a passed GoInsurance, the plate extras
	// from CarInsuranceActivity, or a server lookup through addBaseInfo. All but the GoInsurance
	// source ask addBaseInfo for the name, ID, rate and picker lists.
	if (" ".equals(getIntent().getExtras().getString("beForm"))) {
		/**自动显示车牌信息*/
		if ("//北京市".equals(ProductDataCenter.getInstance().getInsureCity())) {
			/**判断城市，北京*/
			user_name_layout.setVisibility(View.GONE);
			// In the "//北京市" case only the ID suffix row is shown; the string concatenation turns
			// a missing "cardIdSuffix" extra into the text "null".
			idCard_ly.setVisibility(View.GONE);
			cardIdSuffix_ly.setVisibility(View.VISIBLE);
			cardIdSuffix.setText(""+getIntent().getExtras().getString("cardIdSuffix"));
			goInsurance = (GoInsurance) getIntent().getSerializableExtra("goInsurance");
		}else{
			goInsurance = (GoInsurance) getIntent().getSerializableExtra("goInsurance");
			user_name_layout.setVisibility(View.VISIBLE);
			idCard_ly.setVisibility(View.VISIBLE);
			cardIdSuffix_ly.setVisibility(View.GONE);
		}
		// For beForm " " both city branches rely on a non-null "goInsurance" extra, because this
		// line dereferences it.
		carNo.setText(goInsurance.getCarNo());
		carbuy_num.setText(goInsurance.getCarNoArea());
	}else if ("CarInsuranceActivity".equals(getIntent().getExtras().getString("beForm"))) {
		   
			carNo.setText(getIntent().getExtras().getString("carNo"));
			carbuy_num.setText(getIntent().getExtras().getString("carNoArea"));
	}
	// A missing beForm extra also differs from " ", so it too sends the request and shows the
	// dialog.
	if (!" ".equals(getIntent().getExtras().getString("beForm"))) {
		/**请求车辆基本信息*/
		carbuy_chooise.setText(getIntent().getExtras().getString("intentInsuranceCompanyName"));
		RequestCenter.addBaseInfo(
				ProductDataCenter.getInstance().getTemporaryPolicyId(),
				getIntent().getExtras().getString("memberCarId"),
				getIntent().getExtras().getString("insuranceAreaId"), 
				getIntent().getExtras().getString("productPackageId"), 
				getIntent().getExtras().getString("orgId"), 
				getIntent().getExtras().getString("bizRate"),
				getIntent().getExtras().getString("intentInsuranceCompanyId"),
				this);
		// Shown after the request is issued; doSucess or doFailure closes it.
		startPr();
	}
	
   
}

@Override
public void initListener() {
	/** 设置主界面左侧返回点击事件 */
	setBackListener();
	// Each text field and its arrow icon share one case in onClick, so either one opens the same
	// picker.
	search.setOnClickListener(this);
	carbuy_company.setOnClickListener(this);
	carbuy_num.setOnClickListener(this);
	carbuy_num_iv.setOnClickListener(this);
	newCar.setOnClickListener(this);
	carbuy_chooise.setOnClickListener(this);
	carbuy_company_iv.setOnClickListener(this);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	data.getStringExtra("STEP1RESULT");
	super.onActivityResult(requestCode, resultCode, data);
}

@Override
public boolean doSucess(Object data, String message, String url) {
	// Dismisses the dialog before reading the reply. A code that is not an Integer ends the
	// handling here; a code other than 1 passes the server message to T.show. The method returns
	// false in every case.
	super.doSucess(data, message, url);
	customProgressDialog.dismiss();
	resultData  = (HashMap<String, Object>) data;
	if (resultData.get("code") instanceof Integer) {
		if ((Integer) resultData.get("code") == 1) {
			// Only the addBaseInfo reply refreshes the form.
			if ("app/ins/addBaseInfo.json".equals(url)) {
				upView();
			}
		} else {
			T.show(CarBuyActivity.this, resultData
					.get("message").toString(),
					Toast.LENGTH_SHORT);
		}
	}
	return false;
}

@Override
public boolean doFailure(HttpException error, String message, String url) {
	// Closes the dialog that startPr opened, then leaves the error handling to BaseActivity.
	customProgressDialog.dismiss();
	return super.doFailure(error, message, url);
}
/** 刷新UI */
@SuppressWarnings("unchecked")
private void upView()
{
	/**
	 * key：data-value：HashMap{memberCar:hashmap,{
	 *       		insuranceArea:hashmap{
	 *       			type:String
	 *       			name：String,
	       				shortName：String,
	       				typeIndex:String

	       			},
	 * 		rootAreaList：ArryList{
	 * 				type:String,商行
	       			name：String,东方/苏州
	       			shortName：String,沪/苏
	       			typeIndex:String
				};
	 * insuranceCompanyList：ArryList  上年投保的公司
	 * bizRate :double 上年投保比例}
	 */
	HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
	// Each section of the reply is guarded by an instanceof check, so a missing or mistyped key
	// skips only that section; the "data" map itself must be present.
	if (Data.get("memberCar") instanceof HashMap) {
		/** 会员数据 */
		HashMap<String, Object> memberCar = (HashMap<String, Object>) Data
				.get("memberCar");
		@SuppressWarnings("unused")
		HashMap<String, Object> map = (HashMap<String, Object>) Data.get("insuranceArea");
		// From the car-insurance home page, name and ID come from the server while the plate comes
		// from the extras. For "MyCarAdapter", all four fields come from GoInsurance. Any other
		// caller takes all four from memberCar.
		if ("CarInsuranceActivity".equals(getIntent().getExtras().getString("beForm"))) {//从车险首页进入到车险购买
			user_name_layout.setVisibility(View.VISIBLE);
			idCard_ly.setVisibility(View.VISIBLE);
			cardIdSuffix_ly.setVisibility(View.GONE);
			// A key missing from memberCar shows as the text "null" because of the string
			// concatenation.
			user_name.setText(""+memberCar.get("name"));
			idCard.setText(""+memberCar.get("idCard"));
		carNo.setText(getIntent().getExtras().getString("carNo"));
		carbuy_num.setText(getIntent().getExtras().getString("carNoArea"));
	}
		else if ("MyCarAdapter".equals(getIntent().getExtras().getString("beForm"))) {
		goInsurance = (GoInsurance) getIntent().getSerializableExtra("goInsurance");
		user_name_layout.setVisibility(View.VISIBLE);
		idCard_ly.setVisibility(View.VISIBLE);
		cardIdSuffix_ly.setVisibility(View.GONE);
		carNo.setText(goInsurance.getCarNo());
		carbuy_num.setText(goInsurance.getCarNoArea());
		user_name.setText(goInsurance.getHolderName());
		idCard.setText(goInsurance.getCardID());
		}else{
			user_name_layout.setVisibility(View.VISIBLE);
			idCard_ly.setVisibility(View.VISIBLE);
			cardIdSuffix_ly.setVisibility(View.GONE);
			user_name.setText(""+memberCar.get("name"));
			idCard.setText(""+memberCar.get("idCard"));
			carNo.setText(memberCar.get("carNo")+"");
			carbuy_num.setText(memberCar.get("carNoArea")+"");
		}
	}
	if (Data.get("rootAreaList") instanceof ArrayList) {
		ArrayList<HashMap<String,Object>> rootAreaList = (ArrayList<HashMap<String, Object>>) Data.get("rootAreaList");
		@SuppressWarnings("unchecked")
		ArrayList<String> rootArea = new  ArrayList();
		// Collects each area's shortName in reply order, for example ["沪","苏"]; this list is the
		// choice list of the plate-region picker. An entry without shortName throws
		// NullPointerException from toString.
		for (int i = 0; i < rootAreaList.size(); i++){
			rootArea.add(rootAreaList.get(i).get("shortName").toString());
		}
		ProductDataCenter.getInstance().setRootArea(rootArea);
	}
	if (Data.get("insuranceCompanyList") instanceof ArrayList) {
	ArrayList<HashMap<String, Object>> insuranceCompanyList = (ArrayList<HashMap<String, Object>>) Data
			.get("insuranceCompanyList");
			// Appends to the activity-level lists and maps, so each successful reply adds its
			// companies after any already stored; the company picker later reads the names back
			// from ProductDataCenter.
			for (int i = 0; i < insuranceCompanyList.size(); i++) {
				insuranceCompanyName.add(""+insuranceCompanyList.get(i).get("name"));
				insuranceCompanyId.add(""+insuranceCompanyList.get(i).get("id"));
				insuranceCompanyMap.put(""+insuranceCompanyList.get(i).get("name"), ""+insuranceCompanyList.get(i).get("id"));
				insuranceCompanyToMap.put(""+insuranceCompanyList.get(i).get("id"), ""+insuranceCompanyList.get(i).get("name"));
			}
		/** 投保公司信息 */
		ProductDataCenter.getInstance().setInsuranceCompanyName(insuranceCompanyName);
		ProductDataCenter.getInstance().setInsuranceCompanyId(insuranceCompanyId);
		ProductDataCenter.getInstance().setInsuranceCompanyMap(insuranceCompanyMap);
		ProductDataCenter.getInstance().setInsuranceCompanyToMap(insuranceCompanyToMap);
	} 
	if (Data.get("advList") instanceof ArrayList) {
		/** 广告图信息 */
		ArrayList<HashMap<String, String>> advList = (ArrayList<HashMap<String, String>>) Data
				.get("advList");
			// Only collects URLs here; the carousel is built from imageUrls by initialize.
			for (int i = 0; i < advList.size(); i++) {
				imageUrls.add(""+advList.get(i).get("advImagePath"));
		}
	}
	// A rate that is absent or not a Double is treated as 0.
	if (Data.get("bizRate") instanceof Double) {
		initcircle((Double) Data.get("bizRate"));
	} else {
		initcircle(0);
	}

}
private	void initcircle(double d)
{
	/** bizRate :double 上年投保比例  */
	/** 投保意向的百分比 */
	 final int bizInt = (int) (Math.round(d*10000)/100);
car_buy_bizrate.setText(" "+String.valueOf(bizInt)+"% ");
	// The first ring advances by 2 every 20 ms while progress is at most 98, so it takes 50 steps
	// (about one second) to end at exactly 100. Each step calls huayuan2, which acts only when 100
	// is reached.
	new Thread(new Runnable() {
	@Override
	public void run() {

		while (progress <= 98) {
			progress = progress+2;
			roundProgressBar1.setProgress(progress);
			huayuan2();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void huayuan2() {
		if (progress == 100) {
			roundProgressBar1.setCricleProgressColor(getResources().getColor(R.color.yuanbg00));
			roundProgressBar2.setTextSize(100);
			roundProgressBar2.setCricleColor(getResources().getColor(R.color.yuanbg));
			// With a rate of 0 the loop below never runs (0 <= -1 is false), so the second ring is
			// set to 0 explicitly.
			if (bizInt == 0 ) {
				roundProgressBar2.setProgress(0);
			}
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Counts the second ring up by 1 every 30 ms until it equals bizInt; for 12
					// that is 12 steps, about 360 ms.
					while (progress1 <= bizInt-1) {
						progress1 = progress1+1;
						roundProgressBar2.setProgress(progress1);
						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}
}).start();
}

@Override
public void onClick(View v) {
	Effectstype effect = Effectstype.Slideright;
	// Both pickers are built from the instance returned by getInstance, and couPossion gives the
	// starting row.
	final RightCityBuilder dialogBuilder =RightCityBuilder.getInstance(this);
	switch (v.getId()) {
	case R.id.carbuy_num_iv:
	case R.id.carbuy_num:
		dialogBuilder.withTitle("车牌号码")
		.setDefPosion(0)
		.isCancelableOnTouchOutside(true)
		.withDuration(500)
		.withEffect(effect)
		.isCancelableOnTouchOutside(false)
		.setData(ProductDataCenter.getInstance().getRootArea(),couPossion)
		.setButton1Click(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker writes its choice into MenuResult; confirming with empty content
				// falls back to the fixed plate region "京".
				couPossion = MenuResult.getInstance().getPosition();
				String str = MenuResult.getInstance().getContent();
				if (str == null || "".equals(str)) {
					carbuy_num.setText("京");
				}
				else{
					carbuy_num.setText(MenuResult.getInstance().getContent());
				}
				dialogBuilder.dismiss();
			}
			
		}).show();
		break;
	case R.id.carbuy_company:
	case	 R.id.carbuy_company_iv :
		dialogBuilder.withTitle("上年投保")
		.setDefPosion(0)
		.isCancelableOnTouchOutside(true)
		.withDuration(500)
		.withEffect(effect)
		.isCancelableOnTouchOutside(false)
		.setData(ProductDataCenter.getInstance().getInsuranceCompanyName(),couPossion)
		.setButton1Click(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shares couPossion with the plate picker, so a position confirmed in one picker
				// becomes the starting row of the other. Empty content falls back to "人保车险".
				couPossion = MenuResult.getInstance().getPosition();
				String str = MenuResult.getInstance().getContent();
				if (str == null || "".equals(str)) {
					carbuy_company.setText("人保车险");
				}
				else{
					carbuy_company.setText(MenuResult.getInstance().getContent());
				}
				dialogBuilder.dismiss();
			}
		}).show();
		break;

	case R.id.search:
		ArrayList<EditText> editdata = new ArrayList<EditText>() ;
		/** 必填项校验 */
		editdata.add(carNo);
		// The Beijing case requires the plate and the ID suffix; every other city requires the
		// plate, name and ID number. The next page opens only when RegexpUtils accepts all the
		// listed fields.
		if ("//北京市".equals(ProductDataCenter.getInstance().getInsureCity())) {
		
			editdata.add(cardIdSuffix);
		}else{
			editdata.add(user_name);
			editdata.add(idCard);
		}
		if (RegexpUtils.regexArrayEdttext(this, editdata)) {
			// The plate is upper-cased before it is passed on; the package, org and area ids are
			// forwarded unchanged from this screen's own extras.
			startActivity(new Intent(this, CarInfoAactivity.class)
			.putExtra("lastYearCompany", carbuy_company.getText().toString())
			.putExtra("carNo", carNo.getText().toString().toUpperCase())
			.putExtra("intentionCompanyId", getIntent().getExtras().getString("intentInsuranceCompanyId"))
			.putExtra("carNoArea", carbuy_num.getText().toString())
			.putExtra("cardIdSuffix", cardIdSuffix.getText().toString())
			.putExtra("cityCode", ProductDataCenter.getInstance().getInsureCity())
			.putExtra("userName", user_name.getText().toString())
			.putExtra("idCard", idCard.getText().toString())
			.putExtra("productPackageId", getIntent().getExtras().getString("productPackageId"))
			.putExtra("orgId", getIntent().getExtras().getString("orgId"))
			.putExtra("insuranceAreaId", getIntent().getExtras().getString("insuranceAreaId"))
			);
		}
			break;
	case R.id.new_car:
		break;
	default:
		break;
	}
}



@SuppressWarnings("deprecation")
private void configImageLoader() {
	

	// Placeholder images are shown while loading, for an empty URI and on failure; loaded images
	// are cached both in memory and on disk.
	DisplayImageOptions options = new DisplayImageOptions.Builder()

	.showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
	.showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.icon_error) // 设置图片加载或解码过程中发生错误显示的图片

	.cacheInMemory(true) // 设置下载的图片是否缓存在内存中

	.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中

	.build(); // 构建完成

	// Runs the loader threads below normal priority, names disk-cache files by the MD5 of the URL
	// and loads the most recently queued image first (LIFO). The loader singleton is initialised
	// with this configuration on every initData call.
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
			getApplicationContext())

			.defaultDisplayImageOptions(options)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO).build();

	ImageLoader.getInstance().init(config);
}


}
