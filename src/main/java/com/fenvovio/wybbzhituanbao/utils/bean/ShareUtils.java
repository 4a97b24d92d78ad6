/*
 * Receives a broadcast that carries a share result and passes it to JavaScript in a WebView. The
 * WebView must be set on the getInstance singleton before the broadcast arrives, or the broadcast
 * is ignored.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class ShareUtils extends BroadcastReceiver{
	private WebView webView;
	private static ShareUtils shareUtils;
	private boolean share;
	public static ShareUtils getInstance(){
		if(null==shareUtils){
			shareUtils=new ShareUtils();
		}
		return shareUtils;
	}
	
	public WebView getWebView() {
		return webView;
	}
	public void setWebView(WebView webView) {
		this.webView = webView;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Acts only when a WebView is registered and the intent's action matches this exact
		// string.
		if (null!=ShareUtils.getInstance().getWebView()&&"com.fenvovio.wybbzhituanbao.wxapi.WXEntryActivity".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			// getBoolean returns false when the isShare key is absent.
			share=bundle.getBoolean("isShare");
			sendInfoToJs();
		}
	}
	
	public void sendInfoToJs() {
		// Calls the page function with the flag quoted as a string, 'true' or 'false'.
		ShareUtils.getInstance().getWebView().loadUrl("javascript:ocCallJsHasParamsFunction('"
				+ share + "')");
	}
}
