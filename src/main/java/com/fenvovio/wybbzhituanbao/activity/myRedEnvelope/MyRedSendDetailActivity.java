/*
 * Shows the details of one sent red-envelope order, passed in as the "data" map, and lets the user
 * share it. initData fills two lists from that map and asks the server, via
 * RequestCenter.shareMyRed, for the share link, title, description and image URL. doSucess stores
 * these and downloads the image on a background thread into loadImageSync. The share sheet then
 * sends those fields to WeChat through the IWXAPI registered in onCreate, or opens the SMS
 * composer and watches the SMS provider to toast whether a message went out. The other buttons
 * open the purchase screen or a call dialog.
 */
package com.fenvovio.wybbzhituanbao.activity.myRedEnvelope;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeBuyActivity;
import com.fenvovio.wybbzhituanbao.adapter.red.MyRedSendAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MyRedSendDetailActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.red_top_list)
	private ListViewForScrollView red_top_list;
	@ViewInject(R.id.red_bottom_list)
	private ListViewForScrollView red_bottom_list;

	@ViewInject(R.id.continue_send_red)
	private Button continue_send_red;
	@ViewInject(R.id.agin_buy_red)
	private Button agin_buy_red;
	@ViewInject(R.id.call_service)
	private TextView call_service;
	/**
	 * Row labels for the top list. topContentString holds the value for each index, so both arrays
	 * must keep the same length of 7.
	 */
	private String[] topTitleString = { "好红包详情", "产品名称", "数量", "金额", "状态",
			"订单号", "下单时间" };
	private String[] topContentString = new String[7];
	/**
	 * Sized finishNum + 2 in initBottomListData: two summary rows, then one row per claimed
	 * envelope.
	 */
	private String[] bootomTopString;
	private String[] bootomContentString;

	private int finishNum = 0;
	private int redNum = 0;

	private String url = "";
	private String title = "";
	private String description = "";
	private String imgUrl = "";
	/**
	 * Share sheet entries; share maps item 1, 2 and 3 to WeChat chat, WeChat timeline and SMS.
	 */
	public static final String[] ITEMSELECT = new String[] { "分享给微信好友",
			"分享到微信朋友圈", "发送短信" };
	/**
	 * Thumbnail for WeChat shares. initData first sets it to a bundled image, and doSucess's
	 * thread replaces it once the download returns a non-null bitmap.
	 */
	private Bitmap loadImageSync;
	public ImageLoader imageLoader = ImageLoader.getInstance();
/**
 * Set to 1 by the first SmsObserver toast and not reset in this class, so at most one success or
 * failure toast appears per activity.
 */
private int flg = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_red_send_detail);
		ViewUtils.inject(MyRedSendDetailActivity.this);
		String APP_ID = Constants
				.getWXKey(MyRedSendDetailActivity.this.mActivity);
		initView();
		initData();
		initListener();
		// The API object is created after initData has run, but it is used only from wechatShare,
		// which runs on a user tap.
		api = WXAPIFactory.createWXAPI(getApplicationContext(), APP_ID, true);
		api.registerApp(APP_ID);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the SMS watcher so the provider stops calling back into a finished activity.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}

	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// Uses whichever bitmap is current, so a share made before the download finishes carries
		// the bundled image.
		msg.setThumbImage(compressBmpFromBmp(loadImageSync));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time serves as the transaction id for each request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag 0 posts to a chat; any other value posts to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	public void share() {
		new ActionSheetDialog(MyRedSendDetailActivity.this).builder()
				.setTitle("请选择操作").setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem(ITEMSELECT, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// 1 and 2 share to WeChat chat and timeline, and 3 starts the SMS flow.
						// Any other value does nothing.
						switch (which) {
						case 1:
							wechatShare(0);
							break;

						case 2:
							wechatShare(1);
							break;
						case 3:
							sendSMS();
							break;
						}
					}
				}).show();
	}

	private void sendSMS() {
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		// The body is the description followed directly by the link, with no separator.
		intent.putExtra("sms_body", description + url);
		startActivity(intent);
		// Records the moment before the user can send, so SmsObserver counts only sent messages
		// dated later.
		smsSendTime = System.currentTimeMillis();
		// 注册短信变化监听
		if (smsObserver == null) {
			// Registered only once. A second SMS share reuses the same observer and just moves
			// smsSendTime forward.
			smsObserver = new SmsObserver(new Handler());
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms"), true, smsObserver);
		}

	}

	private SmsObserver smsObserver;
	private long smsSendTime;

	/**
	 * 用于监听短信状态 并给出提示
	 * 
	 * 
	 */
	class SmsObserver extends ContentObserver {
		public SmsObserver(Handler handler) {

			super(handler);

		}

		@Override
		public void onChange(boolean selfChange) {
			// Without READ_SMS the sent box is not queried and no toast is shown.
			PackageManager pm = mActivity.getPackageManager();
			boolean permission = (PackageManager.PERMISSION_GRANTED == pm
					.checkPermission("android.permission.READ_SMS",
							mActivity.getPackageName()));
			if (permission) {
				Cursor cursor = getContentResolver().query(
						Uri.parse("content://sms/sent"), null, "date > ?",
						new String[] { String.valueOf(smsSendTime) }, null);
				// Only a sent message dated after the share started counts as success.
				if (cursor.moveToNext()) {
					// Several provider changes can follow one send; flg lets only the first
					// produce a toast.
					if(flg == 0){
					T.show(MyRedSendDetailActivity.this, "发送成功", 0);
					flg++;
					}
				} else {
					if(flg == 0){
					T.show(MyRedSendDetailActivity.this, "发送失败", 0);
					flg++;
					}
				}
				cursor.close();
			}

		}
	}

	private IWXAPI api;

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.red_detail);
	}

	private HashMap<String, Object> dataMap;
	private InputStream is;
	private Effectstype effect;

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.red_envelope_empty)
				.showImageOnFail(R.drawable.red_envelope_empty)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		// Loads a bundled image synchronously so a thumbnail exists before the server reply. A
		// missing or failed image falls back to red_envelope_empty.
		loadImageSync = ImageLoader.getInstance().loadImageSync(
				"drawable://2130903048", options);
		// The row map from the list screen; finishNum and redNum must be Integers or the casts
		// throw.
		dataMap = (HashMap<String, Object>) getIntent().getExtras().get("data");
		finishNum = (Integer) dataMap.get("finishNum");
		redNum = (Integer) dataMap.get("redNum");
		RequestCenter.shareMyRed(String.valueOf(dataMap.get("guid")),String.valueOf(dataMap.get("productId")), "", this);
		// When every envelope is claimed (e.g. 5 of 5), the continue-sharing button is hidden.
		if (finishNum == redNum) {
			continue_send_red.setVisibility(View.GONE);
		}
		initTitleListData();
		initBottomListData();
	}

	/**
	 * Builds the top list from dataMap. Each value is concatenated with "", so a missing key shows
	 * as the text "null".
	 */
	public void initTitleListData() {
		// 赋值
		topContentString[0] = "" + "";
		topContentString[1] = "" + dataMap.get("productName");
		topContentString[2] = "" + dataMap.get("redNum") + "份";
		topContentString[3] = "" + dataMap.get("price") + "元";
		topContentString[4] = "" + dataMap.get("stateDesc");
		topContentString[5] = "" + dataMap.get("orderNo");
		topContentString[6] = "" + dataMap.get("createdAtStr");
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < topTitleString.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", topTitleString[i]);
			map.put("content", topContentString[i]);
			dataList.add(map);
		}
		red_top_list
				.setAdapter(new MyRedSendAdapter(dataList, MyRedSendDetailActivity.this));
	}

	public void initBottomListData() {
		bootomTopString = new String[finishNum + 2];
		bootomContentString = new String[finishNum + 2];
		bootomTopString[0] = "你购买的红包";
		bootomTopString[1] = "已被领取的红包";

		bootomContentString[0] = "" + dataMap.get("redNum") + "份";
		bootomContentString[1] = "" + finishNum + "份";
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> dataUnfinished = (ArrayList<HashMap<String, Object>>) dataMap.get("redPolicyList");
		// Example: finishNum 3 gives five rows, and indices 2 to 4 take name and time from
		// redPolicyList entries 0 to 2. That list must therefore hold at least finishNum entries.
		for (int i = 2; i < finishNum + 2; i++) {
			bootomTopString[i] = (String) dataUnfinished.get(i - 2).get(
					"insuredPeopleName");
			bootomContentString[i] = (String) dataUnfinished.get(i - 2).get(
					"createAtStr");
		}

		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < bootomTopString.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", bootomTopString[i]);
			map.put("content", bootomContentString[i]);
			dataList.add(map);
		}

		red_bottom_list
				.setAdapter(new MyRedSendAdapter(dataList, MyRedSendDetailActivity.this));
	}

	@Override
	public void initListener() {
		setBackListener();
		continue_send_red.setOnClickListener(this);
		agin_buy_red.setOnClickListener(this);
		call_service.setOnClickListener(this);
	}

	/**
	 * Handles the shareMyRed reply; the local dataMap shadows the order field of the same name.
	 */
	@Override
	public boolean doSucess(Object data, String message, String url) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> dataMap = (HashMap<String, Object>) data;
		// Only code 1 sets the share fields. Otherwise they keep their initial empty values.
		int code = (Integer) dataMap.get("code");
		if (code == 1) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> result = (HashMap<String, Object>) dataMap
					.get("data");
			// this. is needed because the url parameter shadows the field. String.valueOf turns a
			// missing key into the text "null".
			this.url = String.valueOf(result.get("link"));
			title = String.valueOf(result.get("title"));
			description = String.valueOf(result.get("desc"));
			imgUrl = String.valueOf(result.get("imgUrl"));

			// The download runs off the main thread because loadImageSync blocks. A null result
			// leaves the current image in place.
			new Thread() {
				@Override
				public void run() {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(
									R.drawable.red_envelope_empty)
							.showImageOnFail(R.drawable.red_envelope_empty)
							.cacheInMemory(true)
							.bitmapConfig(Bitmap.Config.ARGB_8888).build();
					Bitmap temp = imageLoader.loadImageSync(imgUrl, options);
					if (temp != null) {
						loadImageSync = temp;
					}
				}
			}.start();
		}

		return super.doSucess(data, message, url);
	}

	/**
	 * Re-encodes as JPEG while the size divided by 1024 exceeds 100 and the quality is above zero,
	 * lowering the quality argument by 10 each pass. The integer division lets up to 103423 bytes pass.
	 */
	private Bitmap compressBmpFromBmp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		// The first measurement uses lossless PNG, and the loop switches to JPEG only when that is
		// over the limit, so small images stay PNG.
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// Decodes the final bytes back into a Bitmap, which wechatShare sets as the message
		// thumbnail.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.continue_send_red:
			share();
			break;
		case R.id.agin_buy_red:
			startActivity(new Intent(MyRedSendDetailActivity.this,
					RedEnvelopeBuyActivity.class));
			break;
		case R.id.call_service:
			doubleButtonMobileDialogShow();
			break;
		default:
			break;
		}
	}

	public void doubleButtonMobileDialogShow() {
		effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		dialogBuilder.withTitle("提示").withTitleColor("#000000")
				.withMessage("是否拨打电话4001-2345-67").withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("拨打").withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly instead of opening the dialer, and
						// the dialog is closed after the call starts.
						Intent phoneIntent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + "4001234567"));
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
