/*
 * Collects the insured person's sex, birth date and number of shares, looks up the premium in a
 * price table fetched from the server, and passes the filled-in details to ToubaorActivity. The
 * table request starts in initData, and the reply flows through doSucess, getData and saveData
 * into priceDatas. Each picker (the sex menu, the share menu and the date dialog) updates shared
 * fields such as sex, count and yearsold, then calls refreshView, which recomputes the price
 * through getPrice. The buy button reads the displayed price text back, so that text must already
 * be current when the button is pressed.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.ProductRule;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.DateTimePickDialogUtil;
import com.fenvovio.wybbzhituanbao.utils.bean.JIuJiuUserInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.PriceData;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 酒酒保险
 *
 */
public class JiuJiuInfoActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	@ViewInject(R.id.title_content)
	private TextView title_content;
	@ViewInject(R.id.product_rule)
	private TextView product_rule;
	@ViewInject(R.id.check_layout)
	private LinearLayout check_layout;
	@ViewInject(R.id.jiujiu_check)
	private CheckBox jiujiu_check;
	@ViewInject(R.id.buy_jiujiu)
	private Button buy_jiujiu;
	@ViewInject(R.id.jiujiu_sex)
	private TextView jiujiu_sex;
	@ViewInject(R.id.jiujiu_price)
	private TextView jiujiu_price;
	@ViewInject(R.id.chooise_sex)
	private LinearLayout chooise_sex;
	@ViewInject(R.id.inputDate)
	private TextView startDateTime;
	@ViewInject(R.id.jiujiu_sum)
	private LinearLayout jiujiu_sum;
	@ViewInject(R.id.jiujiu_count)
	private TextView jiujiu_count;
	@ViewInject(R.id.base_price)
	private TextView base_price;
	@ViewInject(R.id.jiujiu_fens)
	private LinearLayout jiujiu_fens;
	
	/**
	 * Holds the last chosen birth date text. It starts at the same placeholder the date view shows
	 * until a date is picked.
	 */
	private String initStartDateTime; // 初始化开始时间
	/**
	 * Age-range label matched in the price table, or the placeholder until a date is picked.
	 * getYearOldArea sets it to null when no table is loaded, or to "0" when the age fits no
	 * range, and getPrice handles each of these values differently.
	 */
	private String yearsold = "请选择日期";
	/**
	 * Number of shares, taken from the first character of the chosen "N份" label. It multiplies
	 * both the premium and the 100000 base amount.
	 */
	private double count = 1;  //份数
	/**
	 * Displayed sex label ("男" or "女"), which is compared with each PriceData sex when matching a
	 * price. gender holds the matching "male" or "female" value for the purchase; it stays empty
	 * until a sex is chosen, and an empty value blocks buying.
	 */
	private String sex = "";  //性别
	/**
	 * Age in whole years from the date picker. At 40 or below, the share menu offers a third
	 * share; because it starts at 0, three shares are offered before any date is chosen.
	 */
	private int yearOld = 0;  //岁数
	private String gender = ""; //性别
	/**
	 * Scratch array that getYearOldArea rebuilds on every lookup.
	 */
	private  String[] yearOldArea;
	/**
	 * Label of the chosen share count. Its first character becomes the quantity on purchase.
	 */
	private String resulStr = "1份";
	private static Effectstype effect;
	private final int RESULTCODE = 1;
	/**
	 * Last selected index in the sex menu, with couPossion doing the same for the share menu. Each
	 * is passed back to setData so its menu reopens on the previous choice.
	 */
	private int possion = 0;
	private int couPossion = 0;
	/**
	 * Cleared when getPrice finds the age out of range. When the price is "0元", this makes the buy
	 * button show the age-limit message instead of the pick-a-date message.
	 */
	private boolean birthFlag = true;
	private JIuJiuUserInfo jIuJiuUserInfo;
	/**
	 * Price rows built from the server reply. The list is empty until the request in initData
	 * succeeds.
	 */
	private List<PriceData> priceDatas ;
	/**
	 * Raw "productSpec" list from the reply, which saveData converts into priceDatas.
	 */
	private ArrayList<HashMap<String,Object>> resultList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiujiu_info);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_jiujiu);
		title_icon.setImageResource(R.drawable.jiujiu_icon1);
		title_content.setText("被保险人信息");
	}

	@Override
	public void initData() {
		priceDatas = new ArrayList<PriceData>();
		initStartDateTime = "请选择日期"; 
		// Starts the asynchronous price-table request for product "3". The reply comes back
		// through doSucess.
		RequestCenter.getJiujiuInfo("3", "", this);
	}
	
	/**
	 * Shows getPrice's result followed by "元". If no row matches both sex and range, getPrice
	 * returns an empty string and the label shows only "元".
	 */
	public  void refreshView(){
		jiujiu_price.setText(getPrice(count, sex, yearsold)+"元");
	}
	
	@Override
	public void initListener() {
		setBackListener();
		startDateTime.setText(initStartDateTime);
		buy_jiujiu.setOnClickListener(this);
		product_rule.setOnClickListener(this);
		chooise_sex.setOnClickListener(this);
		check_layout.setOnClickListener(this);
		jiujiu_sum.setOnClickListener(this);
		jiujiu_fens.setOnClickListener(this);
		startDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the date picker seeded with today's date. The picker writes the chosen
				// date into startDateTime and sends the age to myYearsOld.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(JiuJiuInfoActivity.this,StrUtil.getDate());
				dateTimePicKDialog.dateTimePicKDialog(startDateTime,myYearsOld);
			}
			
		});
		buy_jiujiu.setOnClickListener(this);
	}
	
	//保存请求到的数据
	public void saveData(){
		// In each spec entry, the first item gives the sex and every later item overwrites the age
		// range, so the row keeps the last one. The inner j loop repeats the same assignments
		// map.size() times with the same outcome.
		for(HashMap<String,Object> map:resultList){
			PriceData priceData = new PriceData();
			priceData.setPrice(map.get("price").toString());
			
			for(int j=0; j < map.size(); j++){
				ArrayList<HashMap<String,Object>> data = (ArrayList<HashMap<String, Object>>) map.get("specs");
				for(int k = 0; k < data.size(); k++){
					HashMap<String,Object> kype = data.get(k);
					if(k == 0){
						priceData.setSex(kype.get("spValueName").toString());
					}else{
						priceData.setYearoldArea(kype.get("spValueName").toString());
					}
				}
			}
			priceDatas.add(priceData);
		}
	}
	
	//按年龄进行查找
	public String getYearOldArea(int yearsold){		
		// Maps an age to one of the table's range labels. It returns null when no rows are loaded,
		// "0" when no range contains the age, and otherwise the first matching label in sorted
		// order.
		yearOldArea= new String[priceDatas.size()];
		
		for(int i = 0; i < priceDatas.size(); i++){
			yearOldArea[i]=priceDatas.get(i).getYearoldArea();	
		}
        // The TreeSet drops duplicate labels (each range appears once per sex) and sorts them as
        // strings.
        Set<String> set = new TreeSet<String>();                //过滤数据一次
        for(String s : yearOldArea)                     
            set.add(s);      
        String str1[] = new String[set.size()];
        int index = 0;
        for (String s : set) {
           str1[index++] = s;
       }
        int pos = 0;
        // A null result tells getPrice that the table is missing, which getPrice reports as a
        // network problem.
        if(str1.length == 0){
            return null;
        }
		for(int i = 0; i < str1.length; i++){
			// The bounds come from the first two and last two characters, trimmed. For example,
			// "18-30" gives min 18 and max 30, so age 25 matches while age 31 moves on to the next
			// label. A label that does not start and end with a number makes parseInt throw.
			String minStr = str1[i].substring(0, 2).trim();
			String maxStr = str1[i].substring(str1[i].length()-2, str1[i].length()).trim();
			int min = Integer.parseInt(minStr);
			int max = Integer.parseInt(maxStr);
			if(min <= yearsold && max >= yearsold ){
				pos = i;
				break;
				
			}else if(i == str1.length-1){
				return "0";
			}
		}
		String s = str1[pos];
		return s;
	}
	
	private String getPrice(double count, String sex, String areaOld){

		 // Each error case shows a toast and returns "0". Otherwise the result is the matching
		 // row's price times count.
		 String price = "";
		// A null range while a date is already shown means the table was not loaded when the age
		// was mapped.
		if( areaOld == null && !startDateTime.getText().toString().equals("请选择日期")){
			T.show(this, "请检查您的网络", 0);
			price = "0";
		}else if(areaOld.equals("请选择日期")){
			T.show(this, "请选择出生日期", 0);
			price = "0";
		}else if(areaOld.equals("0")){
			// The "0" marker from getYearOldArea: the age fits no range in the table.
			T.show(this, "投保年龄必须18周岁至50周岁", 0);
			birthFlag = false;
			price = "0";
		}else if(areaOld == null){
			T.show(this, "请选择出生日期", 0);
			price = "0";
		}else{
			// Scans every row, and the last row matching both sex and range wins. For example,
			// price "99" with count 2 gives 99 × 2 = "198".
			for(int i=0; i < priceDatas.size(); i++){
				if(sex.equals(priceDatas.get(i).getSex()) && areaOld.equals(priceDatas.get(i).getYearoldArea())){
					
					// A non-numeric price throws NumberFormatException here, before the BigDecimal
					// step.
					Double.parseDouble(priceDatas.get(i).getPrice());
					price = new BigDecimal(priceDatas.get(i).getPrice()).multiply(new BigDecimal(count))+"";
				}
			}
		}
		
		
		return price;
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// Only the price-table reply is handled here; other URLs go straight to the base class.
		if(url.equals("app/product/insure.json")){
			new ArrayList<HashMap<String,Object>>();
			HashMap<String ,Object> result = (HashMap<String, Object>) data;
			if(result != null){
				getData((HashMap<String, Object>) result.get("data"));
			}else{
				T.show(this, "请求数据失败", 0);
			}
		}
		return super.doSucess(data, message, url);
	}
	
	public void getData(HashMap<String ,Object> result){
		// The list is converted at once, and saveData appends to priceDatas without clearing it.
		resultList = (ArrayList<HashMap<String, Object>>) result.get("productSpec");
		saveData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies the share label returned under "STEP1RESULT" the same way the share menu does.
		String resulStr = data.getStringExtra("STEP1RESULT");
		jiujiu_count.setText(resulStr);
		// For example, "2份" gives count 2, so base_price shows "200000".
		count = Integer.parseInt(resulStr.substring(0, 1));
		String base = "100000";
		base_price.setText(new BigDecimal(base).multiply(new BigDecimal(count))+"");
		if(yearsold != null){
			refreshView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chooise_sex:
			// Flag 0 makes initMenu treat the pick as a sex.
			ArrayList<String> data = new ArrayList<String>();
			data.add("男");
			data.add("女");
			initMenu(data,"请选择性别",jiujiu_sex,0);	
			break;
		case R.id.jiujiu_fens:
			ArrayList<String> dataCount = new ArrayList<String>();
			dataCount.add("1份");
			dataCount.add("2份");
			// yearOld is still 0 until a date is picked, so before that the third share is always
			// offered.
			if(yearOld <= 40){
				dataCount.add("3份");
			}
			initMenuCount(dataCount,"请选择购买份数",jiujiu_count);
			break;
		case R.id.check_layout:
			 {
				if(jiujiu_check.isChecked()){
					jiujiu_check.setChecked(false);
				}else{
					jiujiu_check.setChecked(true);
				}
			}
			break;
		case R.id.product_rule:
			startActivity(new Intent(this, ProductRule.class));
			break;
		case R.id.buy_jiujiu:
			// Buying requires, in this order, the checked terms box, a price other than "0元", and
			// a chosen sex. Each missing condition shows its own toast.
			jIuJiuUserInfo = new JIuJiuUserInfo();  
			Intent intent = new Intent(this,ToubaorActivity.class);
			if(jiujiu_check.isChecked()){
				String price = jiujiu_price.getText().toString().trim();
				if(!price.equals("0元")){
					if(!gender.equals("")){
						jIuJiuUserInfo.setBaseInsuranceAmount(base_price.getText().toString().trim());
						jIuJiuUserInfo.setBirthday(StrUtil.strToDate(startDateTime.getText().toString().trim()));
						jIuJiuUserInfo.setGender(gender);
						// Drops the trailing "元" from the shown price, so "198元" becomes "198".
						jIuJiuUserInfo.setInsurancePrice(price.substring(0, price.length()-1));
						jIuJiuUserInfo.setInsurancePriceDesc(price.substring(0, price.length()-1)); 
						jIuJiuUserInfo.setInsuredAge(yearsold);  // yearold String
						jIuJiuUserInfo.setProduct("3");
						// Only the first character of the share label is kept, so "2份" gives
						// quantity "2".
						jIuJiuUserInfo.setQuantity(resulStr.substring(0, 1));
						jIuJiuUserInfo.setSourceOrderId("");
						jIuJiuUserInfo.setInsuranceTimeLimit("oneYear");
						
						Bundle mBundle = new Bundle();
						// ToubaorActivity receives the details as a Serializable under "key".
						mBundle.putSerializable("key",jIuJiuUserInfo );
						intent.putExtras(mBundle);
						startActivity(intent);
					}else{
						T.show(this, "请选择性别", 0);
					}
				}else{
					// A "0元" price means either no date or an out-of-range age, and birthFlag
					// tells the two apart.
					if(birthFlag){
						T.show(this, "请选择出生日期", 0);
					}else{
						T.show(this, "投保年龄必须18周岁至50周岁", 0);
					}
				}
			}else{
				T.show(this, "请认真阅读产品条款并勾选", 0);
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * Shows a slide-in choice menu that reopens on the last sex choice. Flag 0 handles the pick as
	 * a sex; any other flag handles it as a share count.
	 */
	public void initMenu(final ArrayList<String> data, String title,final TextView textView,final int flag) {
		effect = Effectstype.Slideright;
		final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder
				.withTitle(title)
				.setDefPosion(0)
				.isCancelableOnTouchOutside(true)
				.withDuration(500)
				.withEffect(effect)
				.isCancelableOnTouchOutside(false)
				.setData(data,possion)
				.setButton1Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The chosen index is read from the shared MenuResult singleton, not from
						// the click event.
						possion = MenuResult.getInstance().getPosition();
						textView.setText(data.get(possion));
						textView.setTextColor(Color.parseColor("#828282"));
						if(flag == 0){
							// The label sets the gender sent on purchase, and the price is then
							// recomputed for the new sex.
							sex = (String) textView.getText();
							if("男".equals(sex)){
								gender = "male";
								refreshView();
							}else{
								gender = "female";
								refreshView();
							}
						}else{
							resulStr = data.get(possion);
							count = Integer.parseInt(resulStr.substring(0, 1));
							String base = "100000";
							base_price.setText(new BigDecimal(base).multiply(new BigDecimal(count))+"");
							if(yearsold != null){
								refreshView();
							}
						}
						dialogBuilder.dismiss();
						
					}
				}).show();
		
	
	}
	
	/**
	 * Same menu for share counts. It keeps its own remembered index, so the sex menu's index is
	 * left untouched.
	 */
	public void initMenuCount(final ArrayList<String> data, String title,final TextView textView) {
		effect = Effectstype.Slideright;
		final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder
				.withTitle(title)
				.setDefPosion(0)
				.isCancelableOnTouchOutside(true)
				.withDuration(500)
				.withEffect(effect)
				.isCancelableOnTouchOutside(false)
				.setData(data,couPossion)
				.setButton1Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						couPossion = MenuResult.getInstance().getPosition();
						textView.setText(data.get(couPossion));
						textView.setTextColor(Color.parseColor("#828282"));
						resulStr = data.get(couPossion);
						// For example, "3份" gives count 3 and a base amount of 300000, and the
						// price is then recomputed.
						count = Integer.parseInt(resulStr.substring(0, 1));
						String base = "100000";
						base_price.setText(new BigDecimal(base).multiply(new BigDecimal(count))+"");
						if(yearsold != null){
							refreshView();
						}
						dialogBuilder.dismiss();
						
					}
				}).show();
		
	
	}
	/**
	 * Receives the age from the date picker. It stores the age for the share menu, maps it to a
	 * range label, keeps the chosen date text and recomputes the price; picking a date before the
	 * table arrives yields null and the network toast.
	 */
	DateTimePickDialogUtil.MyYearsOld myYearsOld = new DateTimePickDialogUtil.MyYearsOld() {

		@Override
		public void getYearsOld(int mage) throws Exception {
			yearOld = mage;
			yearsold = getYearOldArea(mage);
			initStartDateTime = startDateTime.getText().toString();
			refreshView();
			
		}
	};

}
