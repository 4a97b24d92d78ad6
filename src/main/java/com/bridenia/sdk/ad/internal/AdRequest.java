/*
 * Builds a JSON bid request from device, location, ad-unit and app details, then posts it to an ad
 * server on a thread that the constructor starts. The body is finished before the thread starts,
 * so the task only reads bidRequestBody. On a 200 reply, the parsed AdResponse is passed to the
 * caller's Handler. Every other status and every failure is only logged. Each request uses its own
 * HttpClient, which is shut down when the task ends on any path.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.bridenia.sdk.ad.factories.HttpClientFactory;
import com.bridenia.sdk.ad.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest {

	private Handler handler;
	private Context context;
	private AdViewImp avi;

	private JSONObject bidRequestBody;
	private JSONObject deviceInfo = new JSONObject();
	private JSONObject geo;
	private JSONObject adUnit;
	private JSONObject app;
	
	/**
	 * The Handler receives at most one message per instance, and only when the server returns 200
	 * with parseable JSON.
	 */
	public AdRequest(AdViewImp avi, Handler handler) {
		this.avi = avi;
		this.handler = handler;
		this.context = avi.av.getContext();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			this.deviceInfo = DeviceInfoTool.getDeviceInfo(this.context);
			this.geo = DeviceInfoTool.getGEO(this.context);
			this.adUnit = new JSONObject();
			this.adUnit.put("id", avi.av.adUnitid);
			this.adUnit.put("adunit_type", avi.av.type);
			
			this.app = DeviceInfoTool.getAppInfo(this.context);
			
			this.bidRequestBody = new JSONObject();
			// The current time in milliseconds serves as the request id, so two requests built in
			// the same millisecond share an id.
			this.bidRequestBody.put("id", System.currentTimeMillis());
			
			this.bidRequestBody.put("device", deviceInfo);
			this.bidRequestBody.put("adunit", adUnit);
			this.bidRequestBody.put("geo", geo);
			this.bidRequestBody.put("app", app);
		} catch (JSONException e) {
			Tools.e("generate bid json data error!");
		}
		// The thread is started and no reference to it is kept, so the request cannot be joined or
		// cancelled from here.
		Thread requestTask = new Thread(new RequestAdTask());
		requestTask.start();
	}

	
	/**
	 * Null-safe: shutting down the connection manager releases the client's connections. Both exit
	 * paths of RequestAdTask call this.
	 */
	private void shutdownHttpClient(HttpClient httpClient) {
		if (httpClient != null) {
			ClientConnectionManager connectionManager = httpClient
					.getConnectionManager();
			if (connectionManager != null) {
				connectionManager.shutdown();
			}
		}
	}

	private boolean hasNetwork(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ninfo = manager.getActiveNetworkInfo();
			// A network that is still connecting counts as available. A null context counts as no
			// network.
			if (ninfo != null && ninfo.isConnectedOrConnecting()) {
				return true;
			}
		}
		return false;
	}

	private class RequestAdTask implements Runnable {

		private HttpClient mHttpClient;

		public RequestAdTask() {
			// The client is created on the constructing thread but used only on the worker thread.
			mHttpClient = HttpClientFactory.create();
		}

		@Override
		public void run() {
			//check whether the network is available
			if (hasNetwork(context) == false) {
				Tools.e("无网络连接!!");
				// The early return skips the try/finally below, so the client must be shut down
				// here too.
				shutdownHttpClient(mHttpClient);
				return;
			}
			
			String url = "http://i.adserver.example/pyfixed";
			
			AdResponse response = null;
			
			try {
				HttpPost httpPost = new HttpPost(url);
				StringEntity stringEntity = new StringEntity(bidRequestBody.toString());
				httpPost.setEntity(stringEntity);
				HttpResponse httpResponse = this.mHttpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (HttpURLConnection.HTTP_OK == statusCode) {
					HttpEntity entity = httpResponse.getEntity();
					String retSrc = EntityUtils.toString(entity);
					JSONObject json = new JSONObject(retSrc);
					response = new AdResponse(json);
					
					//hand the response over to the handler
					Message msg = handler.obtainMessage();
					msg.obj = response;
					handler.sendMessage(msg);
				} else if (HttpURLConnection.HTTP_NO_CONTENT == statusCode) {
					// server has no ad to return
					Tools.e("服务器未返回广告内容!");
				} else {
					//unexpected status code
					Tools.e("请求出错,http status code is " + statusCode);
				}
			} catch (IllegalArgumentException e) {
				Tools.e("ad request url has error!");
			} catch (UnsupportedEncodingException e) {
				Tools.e("bid request json data has wrong encoding!");
			} catch (ClientProtocolException e) {
				Tools.e("when request to server ,get clientProtocolException!");
			} catch (Exception e) {
				Tools.e("request ad server get ioexception!");
			} finally {
				shutdownHttpClient(mHttpClient);
			}

		}

	}

}
