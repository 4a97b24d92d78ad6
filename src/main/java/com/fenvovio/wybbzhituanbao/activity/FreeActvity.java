/*
 * Shows a remote page in a WebView and adds two things the page cannot do by itself: sharing to
 * WeChat and picking a photo. On create it loads the page with the stored token appended, sends a
 * share-info request and shows a loading dialog until the reply arrives. doSucess keeps the share
 * link, title and description that wechatShare later sends. The page asks to share by navigating
 * to a fixed pseudo-URL, and its file chooser opens a gallery/camera sheet whose result
 * onActivityResult passes back to the saved web callback.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.comm.java.FileUtil;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.OpenFileWebChromeClient;

import java.io.File;
import java.util.HashMap;

public class FreeActvity extends BaseActivity {
	private IWXAPI api;
	@ViewInject(R.id.free_web)
	private WebView free_web;
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	private File tempFile;
	private String imgtype;
	/**
	 * The camera app writes its photo to this name under FileUtil.getRootDir(), and
	 * onActivityResult reads it back by building the same path, so both places must agree.
	 */
	private static final String PHOTO_FILE_NAME = "canera_img.jpg";
	private CustomProgressDialog progressDialog;
	OpenFileWebChromeClient mOpenFileWebChromeClient;
	private boolean flag = false;
	/**
	 * File-chooser callbacks saved by the WebChromeClient: the single-Uri one from the
	 * openFileChooser overloads, the array one from onShowFileChooser.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Filled from the share-info reply in doSucess; until that reply arrives they stay empty
	 * strings and a share sends those.
	 */
	private String url = "";
	private String title ="";
	private String description ="";
	public static final String[] ITEMSELECT = { "分享给微信好友", "分享到微信朋友圈" };
	public static final String[] ITEMSELECT1 = { "相册选取照片", "相机拍摄照片" };
	private String TMP_URL = "";
	private boolean from =true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
		
		String APP_ID = Constants.getWXKey(mActivity);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("免费保"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("免费保"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause
											// 中会保存信息
		MobclickAgent.onPause(this);
	}
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.free);
		setWebView();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	private void setWebView(){
		String userMobile = (String) SPUtils.get(this, "userMobile", "");
		String LoginPassword = (String) SPUtils.get(this, "LoginPassword", "");
		String wybbToken = (String) SPUtils.get(this, "wybbToken", "");
		// The token comes from SPUtils with "" as its default, so a missing token gives an empty
		// query value.
		TMP_URL = "https://t.insure-host.example/wx/free/freeInsuranceList?wybb-token="+wybbToken;
		free_web.getSettings().setJavaScriptEnabled(true);
		free_web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		WebSettings settings = free_web.getSettings();

		/** 使页面自适应 */
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		/** 支持javascript */
		settings.setJavaScriptEnabled(true);

		/** 支持zoom */
		settings.setSupportZoom(true);
		
		free_web.loadUrl("javascript:buttonClick('')");
		free_web.setWebViewClient(new WebViewClient() {
			// 页面请求分享时跳转到该地址，由本地弹出分享菜单
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean temp=url.equals("ios://sharetrigger");
				if (!temp) {
					view.loadUrl(url);
				}else{
					share();
				}
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (url.equals("ios://sharetrigger")) {
					return;
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (url.equals("ios://sharetrigger")) {
					return;
				}
				super.onPageFinished(view, url);
			}

		});
		free_web.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				mUploadCallbackAboveL = filePathCallback;
				take();
				// Returning true means the app must answer through filePathCallback, which
				// onActivityResult does once a source has been picked or cancelled.
				return true;
			}

			// The overloads differ only in arguments they ignore; each stores the single-Uri
			// callback and opens the same sheet.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				take();
			}
		});
		free_web.loadUrl(TMP_URL);
	}
	/**
	 * The sheet cannot be cancelled; which 1 shares to a WeChat chat (wechatShare(0)), 2 to
	 * Moments (wechatShare(1)), and other values do nothing.
	 */
	public void share(){
		new ActionSheetDialog(FreeActvity.this).builder()
				.setTitle("请选择操作").setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem(ITEMSELECT,
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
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
//	分享网页到微信好友或朋友圈
	private void wechatShare(int flag) {
		// Wraps the share link in a web-page message with the launcher icon as thumbnail; the
		// current time in milliseconds serves as the transaction id.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag 0 selects a chat session; any other value selects the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// The reply is cast to a HashMap; the dialog is dismissed first so it closes whether or
		// not share data is present.
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		progressDialog.dismiss();
		if (resultData.size() == 0) {
			return super.doSucess(data, message, url);
		}
		// Only code 1 updates the share fields; any other code leaves the earlier values.
		if ((Integer) resultData.get("code") == 1) {
			HashMap<String, Object> dataMap = (HashMap<String, Object>) resultData
					.get("data");
			// The parameter url shadows the field, so this.url is needed here; the url passed to
			// super below is still the request URL.
			this.url = (String) dataMap.get("wx_url");
			 title =(String) dataMap.get("wx_title");
			 description =(String) dataMap.get("wx_desc");
		}
		return super.doSucess(data, message, url);
	}
	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}
	@Override
	public void initData() {
		// Sends the share-info request, whose reply arrives in doSucess or doFailure, then shows
		// the dialog that both of them dismiss.
		RequestCenter.shareFreeRequest(this);
		startProgressDialog();
	}
	private void startProgressDialog(){
		// The dialog is built once and reused on later calls.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}

		progressDialog.show();
		
	}
	private void take() {
		upimg();

	}
	private void upimg() {
		// which 1 opens the gallery and 2 the camera; other values do nothing.
		new ActionSheetDialog(FreeActvity.this).builder()
				.setTitle("请选择操作").setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem(ITEMSELECT1,
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								switch (which) {
								case 1:
									gallery();
									break;
								case 2:
									camera();
									break;
								}
							}
						}).show();
	}
	/*
	 * 从相册获取
	 */
	public void gallery() {
		// 激活系统图库，选择一张图片
		imgtype = "galery";
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/*
	 * 从相机获取
	 */
	public void camera() {
		imgtype = "camera";
		// EXTRA_OUTPUT makes the camera write the full image to the fixed file instead of
		// returning it in the intent.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(FileUtil.getRootDir(), PHOTO_FILE_NAME)));
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2); // 调用前置摄像头
		intent.putExtra("autofocus", true); // 自动对焦

		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CAMERA
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		from = true;
		// Stays null when the camera is cancelled or the gallery returns no intent; the null is
		// then passed on so the page learns nothing was picked.
		Uri result = null;
		switch (requestCode) {
		case PHOTO_REQUEST_CAMERA:
			if (resultCode == RESULT_OK) {
				tempFile = new File(FileUtil.getRootDir(), PHOTO_FILE_NAME);
				result = Uri.fromFile(tempFile); // 取得固定路径下的图片
			}
			break;

		case PHOTO_REQUEST_GALLERY:

			if (data != null) {
				result = data.getData(); // 相册图片
			}
			break;
		default:
			break;
		}

		// 将选取的图片交回网页的文件选择回调
		if (mUploadMessage == null  && mUploadCallbackAboveL == null && url == null) {
			return;
		}
		// The array callback takes priority when both are set; a null result becomes a null array,
		// not an empty one.
		if (mUploadCallbackAboveL != null) {
			Uri[] results = result == null ? null : new Uri[] { result };
			mUploadCallbackAboveL.onReceiveValue(results);
		} else if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(result);
		}

	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void initListener() {
		setBackListener();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (free_web != null) {
			free_web.destroy();
		}
	}
}
