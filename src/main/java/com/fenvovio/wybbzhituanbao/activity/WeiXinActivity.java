/*
 * Lets the user post the text shown in a TextView as a plain-text message to the Timeline scene
 * through the Tencent mm SDK. onCreate inflates the layout, injects the annotated views and wires
 * the share button, then creates and registers an IWXAPI with the key that Constants returns.
 * onClick reads the view's current text, wraps it in a text object inside a media message and
 * sends it as a request. The api field is set in onCreate, before any click can reach onClick.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.utils.Constants;

public class WeiXinActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.weixin_content)
	private TextView weixin_content;
	@ViewInject(R.id.weixin_share)
	private Button weixin_share;
	
	
    private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_weixin);
	    ViewUtils.inject(this);
	    initListener();

	    String APP_ID=Constants.getWXKey(mActivity);
	    
		api=WXAPIFactory.createWXAPI(this.getApplicationContext(), APP_ID,true);
		api.registerApp(APP_ID);
	}
	
	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		weixin_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = weixin_content.getText().toString();

		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.mediaObject = textObj;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, so two sends within the
		// same millisecond would share one id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		api.sendReq(req);
	}

}
