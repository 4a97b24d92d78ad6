/*
 * Gets car-insurance quotes from several insurers, lists them, and lets the user pick one and
 * submit it. initData sends the first offer request and starts a progress dialog and a one-second
 * countdown. doSucess then routes each response by URL, so the company list, one quote request per
 * company, per-company results, the submit check and the save step run as a chain of callbacks.
 * Each company's result is merged into the maps held by ProductDataCenter and shown again through
 * a fresh KindOfAdapter, keyed by each map's "offer" value. The fields index, aOrB, datamap and
 * isConfirm carry the user's choice from click to onClick.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.buy.KindOfAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.android.DiaLogUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.RightProductDetailsBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InsuranceKindInfoActivity extends BaseActivity implements
        HttpCallBack, KindOfAdapter.Callback, View.OnClickListener {
    @ViewInject(R.id.kind_price_insurance)
    private ListViewForScrollView kind_price_insurance;
    @ViewInject(R.id.kind_info_insurance1)
    private LinearLayout kind_info_insurance1;
    @ViewInject(R.id.kind_base_insurance)
    private ListViewForScrollView kind_base_Insurance;
    @ViewInject(R.id.kind_add_insurance)
    private ListViewForScrollView kind_add_insurance;
    @ViewInject(R.id.kind_info_insurance2)
    private LinearLayout kind_info_insurance2;
    @ViewInject(R.id.forcetotal_tv)
    private TextView forcetotal_tv;
    @ViewInject(R.id.taxtotal_tv)
    private TextView taxtotal_tv;
    @ViewInject(R.id.kind_info_up_submit)
    private TextView kind_info_up_submit;
    @ViewInject(R.id.kind_info_up_trygain)
    private TextView kind_info_up_trygain;
    @ViewInject(R.id.kind_info_down_submit)
    private TextView kind_info_down_submit;
    @ViewInject(R.id.kind_info_down_trygain)
    private TextView kind_info_down_trygain;
    @ViewInject(R.id.kind_info_dszzrx)
    private TextView kind_info_dszzrx;
    @ViewInject(R.id.kind_price_check_ing)
    private LinearLayout kind_price_check_ing;
    @ViewInject(R.id.kind_price_check)
    private LinearLayout kind_price_check;
    @ViewInject(R.id.image_back)
    private ImageView image_back;
    /**
     * Row of the selected company, passed to every KindOfAdapter built here and used by addOffer
     * to refresh datamap. It starts at 0, so before any tap the first company's map is the one
     * kept in datamap.
     */
    private int index = 0;
    private CustomProgressDialog customProgressDialog;

    private ArrayList<String> rightBasic;
    private ArrayList<String> rightAdd;
    private ArrayList<String> RightBasicListLocal;
    private ArrayList<String> RightAddListLocal;
    ArrayList<HashMap<String, Object>> dataArray;
    private Map<String, String> calculateData;
    private Map<String, String> CalculateLocal;
    private HashMap<String, Object> datamap;
    private HashMap<String, Object> quoteMap;
    private Map<String,Object> saveQuoteLocal;
    private HashMap<String, Object> SaveQuote;
    private String Source;
    /**
     * Index of the last company a quote was requested for in the calculateBH2 loop. addOffer scans
     * rows 0 to inx, so with four companies inx is 3 and all four rows are checked. It stays 0
     * until that loop runs.
     */
    private int inx;
    private int pos;
    private int aOrB = 1;// 1@A 方案  2 @B方案
    private boolean isOffer;
    /**
     * Package display mode handed to KindOfAdapter. It stays "0" unless the company-list response
     * changes it.
     */
    private String isShowPackageType = "0";
    private HashMap<String,Object> Data2;
    /**
     * Set only in addOffer. Until a quote result arrives it is null, and click does nothing beyond
     * recording index and aOrB. The local with the same name in doSucess shadows it.
     */
    private ArrayList<HashMap<String,Object>> insuranceCompansysList;
	private int Compansyindex;
    private HashMap<String,Object> resultData;
    private String insuranceCompanyCode;   //最终确认公司码
    private Map<String,String> requestData;  //本请求所需数据
    /**
     * Becomes true only when the user taps a company whose offer is "false". The submit buttons
     * send orderSubmitCheck only while it is true.
     */
    private boolean isConfirm;
	/**
	 * Decremented once per timer tick on the UI thread. The values 20 and 0 trigger the
	 * slow-network toast and the timeout dialog.
	 */
	private int recLen = 50;//倒计时50秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kind_info);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }
	

	
		/**
		 * Runs on the Timer's own thread, so each tick is posted to the UI thread, where recLen,
		 * the toast and the dialog are touched. Starting from 50, the toast shows after 30 ticks
		 * and the timeout dialog after 50, at which point the timer is cancelled. The timer can
		 * also be cancelled earlier by addOffer on the first successful quote, or by onDestroy.
		 */
		TimerTask task = new TimerTask() {  
	        public void run() {  
	            runOnUiThread(new Runnable() {// UI thread  
	                @Override  
	                public void run() {  
	                    recLen--;  
	                    if (recLen == 20) {
	                    	T.show(InsuranceKindInfoActivity.this, "网络不给力,请耐心等待", Toast.LENGTH_SHORT);
	                    }
	                    if (recLen == 0) {  
	                       doubleButtonMobileDialogShow();
	                        timer.cancel();  
	                    }  
	                }  
	            });  
	        }  
	    };
	    
	
	    
	
	/**
	 * One Timer per activity instance. Once cancelled it cannot schedule again, and initData
	 * schedules the task only once.
	 */
	Timer timer = new Timer();
	
	/**
	 * The dialog is built lazily and its message is set only then. Later calls here or in Resubmit
	 * just show the existing dialog with its original text.
	 */
	public void startPr() {
	        if (customProgressDialog == null) {
	            customProgressDialog = CustomProgressDialog.createDialog(this);
	            customProgressDialog.setMessage("平台正在后台进行多家保险公司运算\n     时间大约需要30秒，敬请期待！");
	        }
	        customProgressDialog.show();
	}
    /**
     * Shares customProgressDialog with startPr, so whichever runs first fixes the message shown.
     */
    public void Resubmit() {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createDialog(this);
            customProgressDialog.setMessage("正在获取核保状态，请耐心等待！");
        }
        customProgressDialog.show();
    }

    /**
     * Runs after the field initializers, so task and timer already exist here.
     */
    public InsuranceKindInfoActivity() {
        dataArray = new ArrayList<>();

    }

    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bar_kindinfo);
        // setOnClickListener in initListener makes this view clickable again, so taps still reach
        // onClick, where isConfirm gates the submit.
        kind_info_up_submit.setClickable(false);
        kind_info_up_submit.setTextColor(Color.parseColor("#ffffff"));
        kind_info_up_submit.setBackgroundResource(R.drawable.rect_bjmp_yes);
        kind_info_up_submit.setText("确认提交");
    }

    public void initData() {
    	//准备空容器存放基本险,附加险
        rightBasic = new ArrayList<>();
        rightAdd = new ArrayList<>();
        calculateData = new HashMap<>();
        // Starts the request chain. The response arrives in doSucess, and its URL picks the next
        // step.
        RequestCenter.RequestOffer(
                ProductDataCenter.getInstance().getCalculateData(), 0, this);
		// The dialog is shown and the countdown scheduled right after the request, with the first
		// tick one second later.
		startPr();
		timer.schedule(task, 1000, 1000);
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        super.doSucess(data, message, url);
        // Every success payload is cast to a HashMap. addOffer reads resultData later, so it must
        // hold the response being processed.
        resultData = (HashMap<String,Object>) data;
        // Read again on each response. The branches below write into this shared map, so keys such
        // as intentionCompany keep the last value put.
        requestData = ProductDataCenter.getInstance().getCalculateData();
        // A code that is not an Integer skips all handling, and the method returns false either
        // way.
        if(resultData.get("code") instanceof Integer){
            int sta = (int)resultData.get("code");
            if (sta == 1) {
                if("app/ins/getInsuranceCompany.json".equals(url)){
                    HashMap<String,Object> Data = (HashMap<String, Object>) resultData.get("data");
                    ArrayList<HashMap<String,Object>> insuranceCompansys = (ArrayList<HashMap<String, Object>>) Data.get("insuranceCompansys");
                    // Three app types take the package mode from the server, one forces "3", and
                    // any other keeps the current value.
                    if (Constants.getAppType(mActivity) == Constants.AppType.FenvoVio||Constants.getAppType(mActivity) == Constants.AppType.BaoBeiJiaYou
                    		|| Constants.getAppType(mActivity) == Constants.AppType.JingTieCheGuanJia) {
                        isShowPackageType = Data.get("isShowPackageType")+"";
                    }else if (Constants.getAppType(mActivity) == Constants.AppType.YeWuYuan) {
                    	isShowPackageType = "3";
					}
                    // Stored centrally, so addOffer and click work on the same map objects, which
                    // are updated in place.
                    ProductDataCenter.getInstance().setInsuranceCompansysList(insuranceCompansys);
                    kind_price_insurance.setAdapter(new KindOfAdapter(this,
                            insuranceCompansys, this, index, aOrB,isShowPackageType,false));
                    // The next request targets the server's intended company code. The dialog is
                    // dismissed only after it is sent.
                    requestData.put("intentionCompany", Data.get("intentCode")+"");
                    RequestCenter.RequestOffer(requestData, 1, this);
                    customProgressDialog.dismiss();
                }else if("app/ins/calculateBH2.json".equals(url)){
                    // 向每家保险公司分别请求报价
                    Data2 = (HashMap<String, Object>) resultData.get("data");
                    // This local list shadows the field. Requests go out one per company in list
                    // order, but replies can return in any order, so addOffer matches them by
                    // company code, not by position.
                    ArrayList<HashMap<String,Object>> insuranceCompansysList = ProductDataCenter.getInstance().getInsuranceCompansysList();
                    for (int i = 0; i < insuranceCompansysList.size(); i++) {
                        inx = i;
                        // requestData is updated in place before each send with this company's
                        // code and the licence number and mobile from the response.
                        requestData.put("intentionCompany", insuranceCompansysList.get(i).get("insuranceCompanyCode")+"");
                        requestData.put("licenseNo", Data2.get("licenseNo")+"");
                        requestData.put("mobile", Data2.get("mobile")+"");
                        RequestCenter.RequestOffer(requestData,2,this);
                    }
                    customProgressDialog.dismiss();
                }else if("app/ins/getPrecisePrice2.json".equals(url) || "app/ins/calculateBHSecond.json".equals(url)){
                    // On a company's result, the details link replaces the in-progress indicator.
                    kind_price_check.setVisibility(View.VISIBLE);
                    kind_price_check_ing.setVisibility(View.GONE);
                    addOffer(sta);
                }else if("app/ins/orderSubmitCheck.json".equals(url)){
                    // A passed submit check saves the chosen company and plan, with aOrB sent as
                    // text. Its success lands in the saveInsInfo branch.
                    RequestCenter.saveInsInfo(ProductDataCenter.getInstance().getTemporaryPolicyId(), insuranceCompanyCode, aOrB+"", this);
                }else if("app/ins/saveInsInfo.json".equals(url)){
                    // Last step of the chain. This screen is not finished, so it stays on the back
                    // stack.
                    startActivity(new Intent(this, NewCarActivity.class).putExtra("beFrom","InsuranceKindInfo"));
                } else{
                    customProgressDialog.dismiss();
                }
            }else if (sta == -101 && "app/ins/getPrecisePrice2.json".equals(url)){
                addOffer(sta);
            }else if (sta == -101 && "app/ins/calculateBHSecond.json".equals(url)){
                addOffer(sta);
            }else if (sta == -102&& "app/ins/getPrecisePrice2.json".equals(url)){
                addOffer(sta);
            }else if (sta == -102&& "app/ins/calculateBHSecond.json".equals(url)){
                addOffer(sta);
            }else if (sta == 0&& "app/ins/orderSubmitCheck.json".equals(url)) {
            	if (resultData.get("message") == null || "".equals(resultData.get("message"))) {
                    new DiaLogUtil(this, "提示", "哎呀!出错了", "确定", null)
                            .singleButtonDialogShow();
                } else {
                    new DiaLogUtil(this, "提示", resultData.get("message")
                            .toString(),
                            "确定", null).singleButtonDialogShow();
                }

            }else{
                // Any other outcome shows the message as a toast. A missing message gives an empty
                // toast.
                if (resultData.get("message") == null || "".equals(resultData.get("message"))) {
                    T.show(this, "", Toast.LENGTH_SHORT);
                } else {
                    T.show(this, resultData.get("message")
                                    .toString(),
                            Toast.LENGTH_SHORT);
                }
            }
        }
        return false;
    }
    	
    
    /**
     * 报价超时提示对话框,确定后关闭页面
     */
    public void doubleButtonMobileDialogShow() {
        // The only button finishes the activity, so after a timeout the user returns to the
        // previous screen. Tapping outside just closes the dialog.
        Effectstype effect = Effectstype.Slit;
        NiftyDialogBuilder.getInstance(this)
                .withTitle("提示").withTitleColor("#000000")
                .withMessage("报价超时,请反回上页重试\n\"一键查询保费\"").withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true).withDuration(500)
                .withButton1Text("确定").withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }


    @Override
    public boolean doFailure(HttpException error, String message, String url) {

        // Any failed request, including a single company's quote, dismisses the progress dialog.
        customProgressDialog.dismiss();
        // Only exception code 0 gets the go-back-and-retry dialog. Other codes show nothing.
        if (error.getExceptionCode() == 0) {
            new DiaLogUtil(this, "提示",
                    "出错了!由于网络原因未能报价，请返回上一步重新点击查询", "确定", null)
                    .singleButtonDialogShow();
        }
        return false;
    }

    /**
     * Merges one quote response into the company row whose code matches the response's source,
     * then rebuilds the list. Example: with three companies, inx is 2. For a success whose first
     * QuoteResult Source equals row 1's code, rows 0 and 2 do not match, and row 1 gets the price
     * fields and offer "false". A -101 reply marks the row "defeat", and a -102 reply marks it
     * "less" and stores the server message.
     */
    private void addOffer(int sta) {
        insuranceCompansysList = ProductDataCenter.getInstance().getInsuranceCompansysList();
        for (int i = 0;i < inx+1;i++){
            // When data is not a map, the method returns before the list and adapter are
            // refreshed.
            if(!(resultData.get("data") instanceof HashMap)){
                return;
            }
            HashMap<String,Object> Data = (HashMap<String, Object>) resultData.get("data");
            // quoteMap is the row's own map, so the puts change it in place, and set(pos, ...)
            // writes the same object back at pos, which equals i.
            quoteMap = insuranceCompansysList.get(i);
                if(sta == 1){
					// The first successful quote stops the timeout countdown. Failed quotes leave
					// it running.
					timer.cancel();
                    ArrayList<HashMap<String,Object>> QuoteResult = (ArrayList<HashMap<String, Object>>) Data.get("QuoteResult");
                    // Only the first QuoteResult entry is read, and its Source picks the row.
                    if((QuoteResult.get(0).get("Source")+"").equals(insuranceCompansysList.get(i).get("insuranceCompanyCode")+"")){
                        pos = i;
                        quoteMap.put("BizTotal",QuoteResult.get(0).get("BizTotal"));
                        quoteMap.put("Source",QuoteResult.get(0).get("Source"));
                        quoteMap.put("wybbBizTotal",QuoteResult.get(0).get("wybbBizTotal"));
                        quoteMap.put("ForceTotal",QuoteResult.get(0).get("ForceTotal"));
                        quoteMap.put("TaxTotal",QuoteResult.get(0).get("TaxTotal"));
                        quoteMap.put("bizDouAmount",QuoteResult.get(0).get("bizDouAmount"));
                        quoteMap.put("wybbBizRate",QuoteResult.get(0).get("wybbBizRate"));
                        quoteMap.put("forceDouAmount",QuoteResult.get(0).get("forceDouAmount"));
                        quoteMap.put("CheSun",QuoteResult.get(0).get("CheSun"));
                        quoteMap.put("BuJiMianCheSun",QuoteResult.get(0).get("BuJiMianCheSun"));
                        quoteMap.put("SanZhe",QuoteResult.get(0).get("SanZhe"));
                        quoteMap.put("BuJiMianSanZhe",QuoteResult.get(0).get("BuJiMianSanZhe"));
                        quoteMap.put("SiJi",QuoteResult.get(0).get("SiJi"));
                        quoteMap.put("ChengKe",QuoteResult.get(0).get("ChengKe"));
                        quoteMap.put("BuJiMianRenYuan",QuoteResult.get(0).get("BuJiMianRenYuan"));
                        quoteMap.put("DaoQiang",QuoteResult.get(0).get("DaoQiang"));
                        quoteMap.put("BuJiMianDaoQiang",QuoteResult.get(0).get("BuJiMianDaoQiang"));
                        quoteMap.put("HuaHen",QuoteResult.get(0).get("HuaHen"));
                        quoteMap.put("BoLi",QuoteResult.get(0).get("BoLi"));
                        quoteMap.put("ZiRan",QuoteResult.get(0).get("ZiRan"));
                        quoteMap.put("SheShui",QuoteResult.get(0).get("SheShui"));
                        quoteMap.put("CheDeng",QuoteResult.get(0).get("CheDeng"));
                        quoteMap.put("BuJiMianFuJia",QuoteResult.get(0).get("BuJiMianFuJia"));
                        quoteMap.put("wybbForceTotal",QuoteResult.get(0).get("wybbForceTotal"));
                        quoteMap.put("wybbForceRate",QuoteResult.get(0).get("wybbForceRate"));
                        quoteMap.put("maintenanceRate",QuoteResult.get(0).get("maintenanceRate"));
                        quoteMap.put("maintenancePrice",QuoteResult.get(0).get("maintenancePrice"));
                        // offer "false" marks a usable quote. click and onClick treat only this
                        // value as selectable.
                        quoteMap.put("offer", "false");
                        insuranceCompansysList.set(pos, quoteMap);//覆盖原有数据
                    }
                }else if(sta == -101){
                    String source = Data.get("source")+"";
                    if(source.equals(insuranceCompansysList.get(i).get("insuranceCompanyCode")+"")){
                        //报价失败
                        pos = i;
                        quoteMap.put("offer", "defeat");
                        quoteMap.put("Source", source);
                        insuranceCompansysList.set(pos, quoteMap);//覆盖原有数据
                    }
                }else if(sta == -102){
                    String source = Data.get("source")+"";
                    if(source.equals(insuranceCompansysList.get(i).get("insuranceCompanyCode")+"")){
                        pos = i;
                        quoteMap.put("offer", "less");
                        quoteMap.put("message", resultData.get("message")+"");
                        quoteMap.put("Source", source);
                        insuranceCompansysList.set(pos, quoteMap);//覆盖原有数据
                    }
                }

        }
        // The list is stored back and the adapter rebuilt even when no row matched.
        ProductDataCenter.getInstance().setInsuranceCompansysList(insuranceCompansysList);
        kind_price_insurance.setAdapter(new KindOfAdapter(this,
                insuranceCompansysList, this, index, aOrB,isShowPackageType,false));
        // datamap follows the selected row, so the details dialog and submit see that row's newest
        // figures.
        datamap = insuranceCompansysList.get(index);
    }

    //点击ListView的Item时ListView的position值
    @Override
    public void click(View v, int aOrb, boolean showTypr) {
        // The adapter puts the row position in the view's tag. It must be an Integer, or the cast
        // fails.
        index = (int) v.getTag();
        aOrB = aOrb;
        if(insuranceCompansysList != null && !"".equals(insuranceCompansysList)){
            // The row's state decides the effect. "false" selects the company and may show
            // details, and "defeat" asks for a new quote. "true" (re-quote pending) and "less"
            // only clear isConfirm.
            String offerType = insuranceCompansysList.get(index).get("offer")+"";
            //点击的是可投保的公司,再次点击确定选择
            if("false".equals(offerType)){
                // Rebuilt with the last flag set to true to mark the confirmed selection.
                kind_price_insurance.setAdapter(new KindOfAdapter(this,
                        insuranceCompansysList, this, index, aOrB,isShowPackageType,true));
                datamap = insuranceCompansysList.get(index);
                if(datamap != null){
                    // The code submitted later comes from the quote's Source, not from the row's
                    // insuranceCompanyCode.
                    insuranceCompanyCode = datamap.get("Source")+"";
                    if(showTypr){
                        showOffer();
                    }
                    //上方--确认提交
                    isConfirm = true;
                }
                //点击的是报价失败的公司,重新请求报价
            }else if("defeat".equals(offerType)){
                    quoteMap = insuranceCompansysList.get(index);
                    // Asks for a second quote for this company. The reply returns through doSucess
                    // as calculateBHSecond and is merged by addOffer.
                    RequestCenter.calculateBHSecond(ProductDataCenter.getInstance().getTemporaryPolicyId(), quoteMap.get("Source")+"",this);
                    // Marked "true" at once, so another tap on this row while the request is
                    // pending does not send a new one.
                    quoteMap.put("offer","true");
                    insuranceCompansysList.set(index, quoteMap);//覆盖原有数据
                    ProductDataCenter.getInstance().setInsuranceCompansysList(insuranceCompansysList);
                isConfirm = false;
                kind_price_insurance.setAdapter(new KindOfAdapter(this,
                        insuranceCompansysList, this, index, aOrB,isShowPackageType,false));
                //正在重新报价的公司不可确认
            }else if("true".equals(offerType)){
                isConfirm = false;
            }else if("less".equals(offerType)){
                isConfirm = false;
            }

        }
    }

    // 弹框展示费用明细以及保险条款
    private void showOffer() {
        // Shows the selected row's figures for plan aOrB. It cannot be closed by tapping outside,
        // only by its button.
        Effectstype effect = Effectstype.Slideright;
        final RightProductDetailsBuilder dialogBuilder = RightProductDetailsBuilder
                .getInstance(this);
        dialogBuilder.withDuration(500).withEffect(effect)
                .isCancelableOnTouchOutside(false).setData(datamap,aOrB)
                .setButton1Click(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no pending tick posts a dialog to a finished activity. A second
        // cancel after an earlier one has no effect.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void initListener() {
        kind_info_down_submit.setOnClickListener(this);
        image_back.setOnClickListener(this);
        kind_info_up_submit.setOnClickListener(this);
        kind_info_up_trygain.setOnClickListener(this);
        kind_info_down_trygain.setOnClickListener(this);
        kind_info_dszzrx.setOnClickListener(this);
        kind_price_check.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.kind_price_check:
                // Only a company whose quote has come back ("offer" "false") has the details.
                if (datamap != null && "false".equals(datamap.get("offer"))) {
                    showOffer();
                }
                break;
            case R.id.kind_info_up_trygain:
            case R.id.kind_info_down_trygain:
                finish();
                break;
            case R.id.kind_info_up_submit:
            case R.id.kind_info_down_submit:
                // Submit does nothing until a quoted company is selected. A passed check then
                // leads to saveInsInfo and NewCarActivity through doSucess.
                if(isConfirm){
                    RequestCenter.orderSubmitCheck(insuranceCompanyCode, ProductDataCenter.getInstance().getTemporaryPolicyId(), this);
                }
                break;
            //返回
            case R.id.image_back:
              finish();
                break;
            default:
                break;
        }

    }
}
