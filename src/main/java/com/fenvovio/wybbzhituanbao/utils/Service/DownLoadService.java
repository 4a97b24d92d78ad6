/*
 * Bound or started Android Service that downloads an APK with xUtils HttpUtils to a fixed file on
 * external storage. onCreate builds one notification with a custom progress layout, whose delete
 * intent broadcasts a private action. That broadcast reaches DownloadCancleReceiver, which cancels
 * the transfer. onStartCommand or a binder client calls startDownLoad, and the download callbacks
 * update the progress bar. On success they launch the system installer. Success, failure,
 * cancellation and destruction each end with the notification cleared and the service stopped,
 * with isLoading shared across these paths to block a second download.
 */
package com.fenvovio.wybbzhituanbao.utils.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.Constants;

import java.io.File;

/**
 * 下载APP的服务类
 * 
 */

public class DownLoadService extends Service {
	public static final int NOTIFICATION_ID = 22;
	public static final String DOWNLOADFILENAME = "csdinvest";
	private static final String DOWNLOADRECEIVER = "com.csd.downloadcancle.receiver";
	/**
	 * Read once when the class loads; onStartCommand always downloads from this URL.
	 */
	private static String DOWNLOAD_PATH = SystemConfig.DOWNLOAD_URL;
	private Notification noti = null;
	private NotificationManager manager = null;
	private HttpUtils httpUtils;
	private Binder serviceBinder = new DownLoadServiceBinder();
	/**
	 * Set true in onStart and cleared on failure and in onDestroy; while it is true,
	 * onStartCommand skips a new download.
	 */
	private boolean isLoading = false;
	private NotificationCompat.Builder builder = null;
	private DownloadCancleReceiver mDownloadCancleReceiver;

	private HttpHandler downloadHandler;
	private long httpsize;// 服务器的文件大小
	private long filesize;// 本地的下载的文件大小

	public class DownLoadServiceBinder extends Binder {
		public DownLoadService getService() {
			return DownLoadService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		builder = new NotificationCompat.Builder(getApplication());
		builder.setWhen(System.currentTimeMillis());
		builder.setNumber(NOTIFICATION_ID);
		// getAppType throws for unknown packages, so onCreate fails before any notification exists
		// on such a build.
		if (Constants.getAppType(this) == Constants.AppType.FenvoVio) {
			builder.setTicker(getResources().getText(R.string.app_name_weiyun)); // 第一次提示消息的时候显示在通知栏上
		} else if (Constants.getAppType(this) == Constants.AppType.YeWuYuan) {
			builder.setTicker(getResources().getText(R.string.app_name_yewuyuan)); // 第一次提示消息的时候显示在通知栏上
		} else if (Constants.getAppType(this) == Constants.AppType.BaoBeiJiaYou) {
			builder.setTicker(getResources().getText(R.string.app_name_jiayou)); // 第一次提示消息的时候显示在通知栏上
		} else if (Constants.getAppType(this) == Constants.AppType.JingTieCheGuanJia) {
			builder.setTicker(getResources().getText(R.string.app_name_guanjia));
		}
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setContentTitle("Title");
		builder.setContentText("ContentText");
		// Custom layout holding proBar and tvPro, which onLoading updates through
		// noti.contentView.
		RemoteViews remoteViews = new RemoteViews(getApplication()
				.getPackageName(), R.layout.download_notification_layout);
		builder.setContent(remoteViews);
		// 设置PendingIntent
		PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(),
				PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(pendingintent);
		noti = builder.build();
		noti.contentIntent = pendingintent;
		PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, new Intent(DOWNLOADRECEIVER),
				PendingIntent.FLAG_CANCEL_CURRENT);

		builder.setDeleteIntent(deletePendingIntent);
		noti.contentView = remoteViews;
		// The delete intent is assigned on the built Notification directly because
		// builder.setDeleteIntent runs after build() and does not affect noti.
		noti.deleteIntent = deletePendingIntent;
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		httpUtils = new HttpUtils();
		String sdcardpath = Environment.getExternalStorageDirectory()
				+ "/csdinvest";
		File file = new File(sdcardpath);

		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {

			}
		}
		IntentFilter intentFilter = new IntentFilter(DOWNLOADRECEIVER);
		mDownloadCancleReceiver = new DownloadCancleReceiver();
		// Registered here and unregistered in onDestroy, so the cancel broadcast is only handled
		// while the service is alive.
		registerReceiver(mDownloadCancleReceiver, intentFilter);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return serviceBinder;
	}

	@Override
	public void onDestroy() {
		if (downloadHandler != null) {
			downloadHandler.cancel();
		}
		isLoading = false;
		manager.cancel(NOTIFICATION_ID);
		super.onDestroy();
		unregisterReceiver(mDownloadCancleReceiver);
	}

	/**
	 * Posts the notification at 0% first, then starts the transfer.
	 */
	public void startDownLoad(String downloadUrl) {
		manager.notify(NOTIFICATION_ID, noti);
		downLoadClient(downloadUrl);
	}

	private void downLoadClient(String url) {
		String sdcardpath = Environment.getExternalStorageDirectory()
				+ "/csdinvest";
		String fileName = sdcardpath + File.separator + "csd.apk";
		File file = new File(sdcardpath);
		// If mkdirs still leaves no directory, the user is told to update manually and no download
		// starts.
		if (!file.exists()) {
			try {
				file.mkdirs();
				if (!file.exists()) {
					Toast.makeText(
							getApplicationContext(),
							"未检测到sd卡，如需更新请进入官网下载最新版本",
							Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {

			}

		}
		// The handler is kept so onDestroy and the cancel receiver can abort the request.
		downloadHandler = httpUtils.download(url, fileName,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
						isLoading = true;
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// 文件长度未知或过小时不计算进度
						int currentPro = total >= 100 ? (int) (current / (total / 100)) : 0;
						if (isLoading) {
							// Zero progress skips the update, so the initial layout stays until
							// the first full percent arrives.
							if (currentPro > 0) {
								noti.contentView.setProgressBar(R.id.proBar,
										100, currentPro, false);
								noti.contentView.setTextViewText(R.id.tvPro,
										currentPro + "%");
								manager.notify(NOTIFICATION_ID, noti);
							}
						} else {
							manager.cancel(NOTIFICATION_ID);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The notification is removed before the installer opens; the service
						// stops whether or not a file came back.
						manager.cancel(NOTIFICATION_ID);
						if (responseInfo.result != null) {
							startAddIntent(responseInfo.result);
						}
						stopSelf();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						isLoading = false;
						stopSelf();
					}

				});
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service context,
	 * which has no task of its own.
	 */
	public void startAddIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 文件类型 MimeType
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	/**
	 * Opens the installer for itl.apk only when httpsize equals filesize and is positive; finally
	 * stops the service in every case, even when an exception is swallowed.
	 */
	Handler fialueHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (httpsize == filesize && httpsize > 0) {
					String sdcardpath = Environment
							.getExternalStorageDirectory()
							+ "/csdinvest";
					String fileName = sdcardpath + File.separator + "itl.apk";
					File file = new File(fileName);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// 文件类型 MimeType
					String type = "application/vnd.android.package-archive";
					intent.setDataAndType(Uri.fromFile(file), type);
					startActivity(intent);
					isLoading = false;
				}
			} catch (Exception e) {

			} finally {
				stopSelf();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start while a download runs only re-delivers the command and does not start a
		// second transfer.
		if (!isLoading) {
			startDownLoad(DOWNLOAD_PATH);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private class DownloadCancleReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Ignores any other action; on a match it aborts the transfer, clears the notification
			// and stops the service, which then runs onDestroy.
			if (DOWNLOADRECEIVER.equals(action)) {
				if (downloadHandler != null) {
					downloadHandler.cancel();
				}
				manager.cancel(NOTIFICATION_ID);
				stopSelf();
			}
		}
	}

}
