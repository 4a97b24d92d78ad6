/*
 * Shows the user's invite code, an advert text and a QR image fetched from the server, and lets
 * the user share a web link to WeChat. On create it injects the views, reads the stored user code,
 * sends the QR request and shows a progress dialog, then registers the WeChat API. The request
 * ends in doSucess or doFailure, both of which dismiss the dialog; a successful reply also fills
 * the share title, description and link. Until that reply arrives these fields stay empty, so
 * sharing earlier sends empty values.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ShareActivity extends BaseActivity {

	private CustomProgressDialog progressDialog = null;
	@ViewInject(R.id.my_code)
	private TextView my_code;
	private String code = "";
	@ViewInject(R.id.my_erweima)
	private ImageView my_erweima;
	@ViewInject(R.id.advTitle_tv)
	private TextView advTitle_tv;
	/**
	 * The click listener in share handles which values 1 and 2, sending them to friend chat and
	 * timeline respectively.
	 */
	public static final String[] ITEMSELECT = { "分享给微信好友", "分享到微信朋友圈" };
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
		String APP_ID = Constants.getWXKey(mActivity);
		// wechatShare relies on this field, so the API is ready only once onCreate has finished.
		api = WXAPIFactory.createWXAPI(getApplicationContext(), APP_ID, true);
		api.registerApp(APP_ID);
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.my_erweima);
	}

	@Override
	public void initData() {
		code = (String) SPUtils.get(ShareActivity.this, "userCode", "");
		// The reply comes back through doSucess or doFailure, which dismiss the dialog started on
		// the next line.
		RequestCenter.getErweimaPic(code, ShareActivity.this);
		startProgressDialog();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The dialog was created in initData during onCreate, so it is not null by the time the
		// activity restarts.
		progressDialog.dismiss();
	}
	@Override
	public void initListener() {
		setBackListener();

	}

	private String url = "";
	private String title = "";
	private String description = "";

	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// A flag of 0 sends the link to a single chat; any other value posts it to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);

	}

	public void share(View view) {
		new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem(ITEMSELECT, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						switch (which) {
						case 1:
							wechatShare(0);
							break;
						case 2:
							wechatShare(1);
							break;
						}

					}
				}).show();

	}
	
	private void startProgressDialog() {
		// The same dialog instance is reused on later calls instead of building a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载二维码");
		}
		progressDialog.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object result, String message, String url) {
		// When the reply's data is not a map, only the dialog is dismissed and handling passes to
		// the base class.
		if (!(((HashMap<?, ?>) result).get("data") instanceof HashMap)) {
			progressDialog.dismiss();
			return super.doSucess(result, message, url);
		}
		@SuppressWarnings("rawtypes")
		HashMap resultMap = (HashMap) ((HashMap) result).get("data");
		String mycode = (String) resultMap.get("inviteCode");
		String advTitle = (String) resultMap.get("advTitle");
		title = (String) resultMap.get("wx_title");
		description = (String) resultMap.get("wx_desc");
		// The field needs "this." because the parameter of the same name hides it; the base call
		// below still receives the parameter.
		this.url = (String) resultMap.get("wx_link");
		my_code.setText(mycode);
		// Each "</br>" becomes a line break, so "A</br>B" shows as two lines.
		advTitle_tv.setText(advTitle.replaceAll("</br>", "\n"));
		String imgUrl= (String) resultMap.get("inviteCodeImg");
		try {
			// the invite code is URL-encoded twice before being appended to the image URL
			String urlIma=java.net.URLEncoder.encode(java.net.URLEncoder.encode(mycode,"UTF-8"),"UTF-8");
			// The encoded code is appended directly to the image URL: "a b" becomes "a+b" after
			// the first pass and "a%2Bb" after the second.
			HttpManager.loadEWMImage(imgUrl+urlIma, my_erweima);
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is unavailable the image is not loaded, but the dialog is still dismissed
			// below.
			e.printStackTrace();
		}
		progressDialog.dismiss();
		return super.doSucess(result, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// A failed request also closes the loading dialog before the base class handles the error.
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

}
