/*
 * Shows the result of a red envelope purchase and lets the buyer share it. initData sends the
 * status check for the order id passed in the intent and shows a progress dialog, and doSucess
 * handles every reply by its request path. A paid order fills the labels, while code 0 opens a
 * dialog offering a refresh. Once a name is entered, the send button requests share data, whose
 * reply loads a thumbnail on a background thread and opens a sheet for WeChat chat, WeChat
 * timeline or SMS. Back actions all go to jump2MainActivity.
 */
package com.fenvovio.wybbzhituanbao.activity.myRedEnvelope;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog;
import com.fenvovio.wybbzhituanbao.view.ActionSheetDialog.OnSheetItemClickListener;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 红包支付成功
 * 
 */
public class SuccessfulPayRedActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.productCompany)
	private  TextView productCompany;
	@ViewInject(R.id.redPackageNum)
	private TextView redPackageNum;
	@ViewInject(R.id.redPackageTitle)
	private TextView redPackageTitle;
	@ViewInject(R.id.ok)
	private Button ok;
	@ViewInject(R.id.send_friend)
	private TextView send_friend;
	/**
	 * Arrow background animations, started in onCreate and stopped in onDestroy.
	 */
	AnimationDrawable anim;
	AnimationDrawable anim2;
	private IWXAPI api;
	private String orderId;
	/**
	 * Latest response map; myShowDialog reads its "message", so it must be set before that dialog
	 * opens.
	 */
	private HashMap<String, Object>  resultData;
	/**
	 * Set only by the status reply and sent with the share request, so it is null before that
	 * reply and the text "null" if the key is missing.
	 */
	private String productId;
	@ViewInject(R.id.send_name)
	private EditText send_name;
	@ViewInject(R.id.send_red_toFriend)
	private Button send_red_toFriend;
	private CustomProgressDialog customProgressDialog;
	/**
	 * Read once in initData and reused by the dialog's refresh button.
	 */
	private String orderid;
	/**
	 * The share link, title, description and image URL stay empty until a share reply arrives; the
	 * WeChat and SMS paths read them.
	 */
	private String url = "";
	private String title = "";
	private String description = "";
	private String imgUrl = "";
	/**
	 * Written by the background loader thread and null until it finishes, in which case
	 * wechatShare sends no thumbnail.
	 */
	private Bitmap loadImageSync;
	public ImageLoader imageLoader = ImageLoader.getInstance();  
	private static final int THUMB_SIZE = 150;
	/**
	 * Sheet labels, whose order matches the indices handled in share().
	 */
	public static final String[] ITEMSELECT = new String[] { "分享给微信好友", "分享到微信朋友圈","发送短信" };
	@Override
	protected void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState );
		setContentView(R.layout.activity_successful_pay_red);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();

		// Each arrow view's background must be an AnimationDrawable or this cast throws.
		anim = (AnimationDrawable) findViewById(R.id.ivArrowLeft).getBackground();
		anim.start();
		anim2 = (AnimationDrawable) findViewById(R.id.ivArrowRight).getBackground();
		anim2.start();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.red_pay);
		// The app id is registered on this api instance, which wechatShare later uses for sendReq.
		String APP_ID = Constants.getWXKey(mActivity);
		api = WXAPIFactory.createWXAPI(getApplicationContext(),APP_ID, true);
		api.registerApp(APP_ID);
	}

	/**
	 * Creates the progress dialog on the first call and reuses it afterwards; doFailure or a
	 * status-check reply dismisses it.
	 */
	public void startPr() {
		if (customProgressDialog == null) {
			customProgressDialog = CustomProgressDialog.createDialog(this);
			customProgressDialog.setMessage("正在获取订单支付状态");
		}
		customProgressDialog.show();
	}
	@Override
	public void initData() {

		// Requires the launching intent to carry an "orderId" extra, because getExtras() is null
		// when no extras exist.
		orderid = getIntent().getExtras().getString("orderId");
		RequestCenter.checkpayStatus(orderid, this);
		startPr();

	}

	@Override

	public void initListener() {
		setBackListener();

		ok.setOnClickListener(this);
		send_red_toFriend.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {	
		// The name check runs before the id switch, so the ok button with an empty name also gets
		// the prompt; otherwise ok falls to default and does nothing.
		String name = send_name.getText().toString();
		if (("").equals(name)){
			T.show(this, "请输入您的姓名", 0);
		} else {
			switch (v.getId()) {
			case R.id.send_red_toFriend:
				// The reply arrives in doSucess under the shareRedPacakge path.
				RequestCenter.shareMyRed(getIntent().getExtras().getString("orderId"), productId, name, this);
				break;
			default:
				break;
			}
		}

	}
	public void share(){
		new ActionSheetDialog(this).builder()
		.setTitle("请选择操作")
		.setCancelable(false).setCanceledOnTouchOutside(false)
		.addSheetItem(ITEMSELECT, ActionSheetDialog.SheetItemColor.Blue,
				new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// Index 1 shares to a WeChat chat, 2 to the timeline and 3 starts SMS; other
				// indices do nothing.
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
				default:
					break;
				}
			}

		}).show();

	}
	/**
	 * Becomes nonzero after the first toast and is never reset, so at most one SMS result toast
	 * appears for the life of this activity.
	 */
	private int flg =0;
	/**
	 * Baseline time in milliseconds; only sent messages dated later than this count.
	 */
	private long smsSendTime;
	private SmsObserver smsObserver;
	/**
	 * 监听短信变化，提示一次发送结果
	 */
	class SmsObserver extends ContentObserver {  

		public SmsObserver(Handler handler) {
			super(handler);                 
		}

		@Override  
			public void onChange(boolean selfChange) {
			PackageManager pm = mActivity.getPackageManager();  
			// Without READ_SMS granted to this package, onChange shows nothing.
			boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_SMS",mActivity.getPackageName()));  
			if (permission) {  
				Cursor cursor = getContentResolver().query(  
						Uri.parse("content://sms/sent"), null, "date > ?", new String[] { String.valueOf(smsSendTime) }, null);  

				// Any row in the sent box dated after the SMS share started counts as success.
				if(cursor.moveToNext()){  
					if(flg == 0){
						T.show(SuccessfulPayRedActivity.this, "发送成功", 0);
						flg++;
					}

				} else {
					if(flg == 0){
						T.show(SuccessfulPayRedActivity.this, "发送失败", 0);
						flg++;
					}
				}
				cursor.close();

				}  
			}
		}
	/** 
	 * 发送短信 
	 */  
	private void sendSMS( ){  


		// "smsto:" with no number leaves the recipient to the user; the body is the description
		// followed by the link.
		Uri smsToUri = Uri.parse("smsto:");   
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);   
		intent.putExtra("sms_body", description+this.url);   
		startActivity(intent);   

		ContentResolver resolver =  getContentResolver();
		// The time is recorded after the compose screen is launched and before the observer is
		// registered.
		smsSendTime = System.currentTimeMillis();
		// Drops the previous observer so repeated SMS shares keep a single one.
		if (smsObserver != null) {
			resolver.unregisterContentObserver(smsObserver);
		}
		smsObserver = new SmsObserver(new Handler());
		// With notifyForDescendants set to true, changes under any sms sub-URI trigger onChange.
		resolver.registerContentObserver(Uri.parse("content://sms"),true,  
				smsObserver);  
	}

	@Override
	public boolean doSucess(Object data, String message, final String url) {
		// Assumes every reply is a map whose "code" is an Integer; otherwise the casts throw.
		resultData = (HashMap<String, Object>) data ;
		// Only the status check showed the progress dialog, so only its reply dismisses it here.
		if (customProgressDialog != null && "app/pay/checkpayStatus.json".equals(url)) {
			customProgressDialog.dismiss();
		}
		int code = (Integer) resultData.get("code");
		if (code == 1) {		
			if("app/redProduct/shareRedPacakge.json".equals(url)){
				HashMap<String, Object> result = (HashMap<String, Object>) resultData.get("data");
				imgUrl = String.valueOf(result.get("imgUrl"));
				this.url = String.valueOf( result.get("link"));
				title = String.valueOf( result.get("title"));
				description = String.valueOf( result.get("desc"));
				imgUrl = String.valueOf( result.get("imgUrl"));
				// The sheet opens immediately without waiting for this thread, so a WeChat choice
				// made before loading ends sends no thumbnail.
				new Thread(){
					@Override
					public void run() {				
						loadImageSync = imageLoader.loadImageSync(imgUrl);							
					}				
				}.start();
				share();	

			} else if("app/pay/checkpayStatus.json".equals(url)){
				HashMap<String, Object> Data = (HashMap<String, Object>) resultData .get("data");
				productId = ""+Data.get("prodcutId");
				String rpn = "" + Data.get("redPackageNum");
				String rpt = ""+ Data.get("redPackageTitle");
				String pc =  ""+Data .get("productCompany");
				redPackageNum.setText(rpn);	
				redPackageTitle.setText("微云“"+rpt+"”保红包");
				productCompany.setText(pc);		
				SpannableStringBuilder builder = new SpannableStringBuilder(send_friend.getText().toString());
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FCEAA2"));
				// Colors characters 2 to 9 of the label's existing text; setSpan throws if that
				// text is shorter than 10 characters.
				builder.setSpan(redSpan, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				send_friend.setText(builder);
			} 
		} else if (code == 0 && "app/pay/checkpayStatus.json".equals(url)){		
			myShowDialog();
		} else {
			T.show(this, String.valueOf(resultData.get("message")), 0);
		}
		return super.doSucess(data, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Dismisses for every failed request, not only the status check.
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		return super.doFailure(error, message, url);
	}

	/**
	 * Re-encodes as JPEG, starting at quality 100 and lowering it by 10 while the result is 101 KB
	 * or more. For example, 300 KB at 100 and 120 KB at 90 drop to 80 KB at 80, which stops the
	 * loop. After at most ten passes quality 0 ends it, and the last bytes are decoded back into a
	 * Bitmap.
	 */
	private Bitmap compressBmpFromBmp(Bitmap image){
		ByteArrayOutputStream baos=new ByteArrayOutputStream();    
		int options=100;      
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);   
		//循环判断如果压缩后图片是否大于100kb,大于继续压缩           
		while(baos.toByteArray().length/1024>100 && options > 0) {    
			baos.reset();           
			options-=10;                        
			image.compress(Bitmap.CompressFormat.JPEG, options, baos); 
		}   
		//把压缩后的数据baos存放到ByteArrayInputStream中   
		ByteArrayInputStream isBm=new ByteArrayInputStream(baos.toByteArray(),0,baos.toByteArray().length);    
		//把ByteArrayInputStream数据生成图片   
		Bitmap bitmap=BitmapFactory.decodeStream(isBm, null, null); 
		return bitmap;
	}
	/**
	 * The refresh button repeats the status check without showing the progress dialog; cancel goes
	 * to the main screen.
	 */
	private void myShowDialog() {

		Effectstype effect = Effectstype.Slit;	
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		dialogBuilder.withTitle("提示")
		.withTitleColor("#000000")
		.withMessage(resultData.get("message").toString())
		.withMessageColor("#FF787878")
		.isCancelableOnTouchOutside(true)
		.withDuration(500)
		.withButton1Text("刷新")
		.withButton2Text("取消")
		.withEffect(effect)
		.setButton1Click(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RequestCenter.checkpayStatus(orderid, SuccessfulPayRedActivity.this);
				dialogBuilder.dismiss();
			}
		}).setButton2Click(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jump2MainActivity();
				dialogBuilder.dismiss();
			}
		}).show();

	}
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.setThumbImage(loadImageSync == null ? null : compressBmpFromBmp(loadImageSync));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Flag 0 targets a chat session; any other value targets the timeline.
		req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	@Override
	public void setBackListener() {

		// 返回
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		// The listener is attached only if the back image exists and is visible.
		if (topbarLeftImage != null && topbarLeftImage.getVisibility() == View.VISIBLE) {
			topbarLeftImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					jump2MainActivity();

				}
			});
		}
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, and every key returns false; back goes to the main
		// screen.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			jump2MainActivity();
		}
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (anim!=null) {
			anim.stop();
		}
		
		if (anim2 != null){
			anim2.stop();
		}
		// Unregistered here so the observer does not outlive the activity.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
	
	}

}
