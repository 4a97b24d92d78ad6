/*
 * Shows a product page in a WebView above a buy button that opens JiuJiuInfoActivity. Umeng page
 * statistics start in onResume and end in onPause under the same page name, so each start is
 * matched by an end. The WebView is destroyed along with the screen.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

public class JiuJiuBuyActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.jiujiu_buy)
	private Button jiujiu_buy;//购买
	@ViewInject(R.id.jiujiu_web)
	private WebView jiujiu_web;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_jiujiu_buy);
		ViewUtils.inject(this);

		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_jiujiu);
		
		
		jiujiu_web.loadUrl("http://app.insurer.example/app/news/infoNoTitle/52");
		// Cache mode, DOM storage and JavaScript are set right after loadUrl is called.
		WebSettings webSettings = jiujiu_web.getSettings();
		jiujiu_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		jiujiu_web.getSettings().setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
	
		MobclickAgent.onPageStart("保健康");
		MobclickAgent.onResume(this);
	}



	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("保健康");
		MobclickAgent.onPause(this);
	}



	@Override
	public void initListener() {
		jiujiu_buy.setOnClickListener(this);
		setBackListener();
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this,JiuJiuInfoActivity.class));
	}
	
    public void setImage(){
    	
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {

        return super.doSucess(data, message, url);
    }
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Destroying the WebView here releases it when the screen goes away.
    	if(jiujiu_web!=null){
			jiujiu_web.destroy();
		}
    }
}
