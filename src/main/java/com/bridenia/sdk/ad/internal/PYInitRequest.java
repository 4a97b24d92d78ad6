/*
 * Fetches a per-ad-unit JSON configuration on a background thread and stores it in the "py_pref"
 * SharedPreferences under keys prefixed with the ad unit id. initSDKVersion records the context
 * and unit id, then starts ConfigrationTask. The task calls OpenFingerPrint.getFp and requests the
 * unit's configuration. On a non-200 reply it requests a default configuration, but only when the
 * unit id is longer than one character. Settings missing from the reply keep their defaults. A
 * positive appListSendCycle can trigger sendDeviceInfo, limited to once per cycle by a stored
 * date.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridenia.sdk.ad.open.OpenFingerPrint;
import com.bridenia.sdk.ad.util.DeviceInfoUtilities;
import com.bridenia.sdk.ad.util.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PYInitRequest {
	
	private String adUnitId; 
	private Context context;
	
	public void initSDKVersion(Context context,String sdkVersion,String adUnitId){
		
		this.context = context; 
		// A null id becomes empty, so the URL and preference keys never contain the text "null".
		this.adUnitId = adUnitId == null ? "" : adUnitId;
		// Both fields are assigned before the thread starts, so the task sees them.
		Thread requestTask = new Thread(new ConfigrationTask());
		requestTask.start();
	}
	
	private class ConfigrationTask implements Runnable{
		@Override
		public void run() {
			try {
				// Any failure here is swallowed, so the configuration fetch still runs.
				OpenFingerPrint.getFp(context);
			} catch (Exception e) {
			}

			// yyyyMMdd strings sort lexically in date order. The same formatter builds the query
			// parameter and the stored LastSendTime, which the cycle check compares as strings.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			String dateStr = formatter.format(new Date());
			String urlString = "http://fm.adconfig.example/m/" + adUnitId + "/mobilead.json?d=" + dateStr;
			JSONObject jsonObject = null;
			try {
				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				// getResponseCode performs the request itself, so no explicit connect call is
				// needed.
				int statusCode = httpConnection.getResponseCode();
				if(HttpURLConnection.HTTP_OK == statusCode) {
					//read the data and handle it
					InputStream inputStream = httpConnection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
					try {
					char[] buffer = new char[1024];
					StringBuffer result = new StringBuffer();
					int count;
					// The loop runs until read returns -1 at end of stream.
					while((count = reader.read(buffer)) > 0) {
						result.append(buffer, 0, count);
					}
					jsonObject = new JSONObject(result.toString());
					} finally {
						reader.close();
						httpConnection.disconnect();
					}
				}
				//request the default configuration
				else if(adUnitId != null && adUnitId.length() > 1) {
					urlString = "http://fm.adconfig.example/m/" + "/mobilead.json?d=" + dateStr;
					url = new URL(urlString);
					connection = url.openConnection();
					httpConnection = (HttpURLConnection) connection;
					statusCode = httpConnection.getResponseCode();
					if(HttpURLConnection.HTTP_OK == statusCode) {
						//read the data and handle it
						InputStream inputStream = httpConnection.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
						try {
						char[] buffer = new char[1024];
						StringBuffer result = new StringBuffer();
						int count;
						while((count = reader.read(buffer)) > 0) {
							result.append(buffer, 0, count);
						}
						jsonObject = new JSONObject(result.toString());
						} finally {
							reader.close();
							httpConnection.disconnect();
						}
					}
				}
				
				//init the config, get the defaut or json return values
				int appListSendCycle = -1;	//days
				String appListRecieveUrl = "";
				int initFrequency = 2;
				Boolean openInSafari = true;
				
				if(jsonObject != null) {
					if(jsonObject.has("appListSendCycle")) {
						appListSendCycle = jsonObject.getInt("appListSendCycle");
					}
					
					if (jsonObject.has("appListRecieveUrl")) {
						appListRecieveUrl= jsonObject.getString("appListRecieveUrl");
					}

					if(jsonObject.has("openInSafari")) {
						// Any positive integer means true. A non-integer value throws
						// JSONException, and then nothing is written to preferences.
						openInSafari = jsonObject.getInt("openInSafari") > 0;
					}
					
					//read the new frequency max numbers value
					if(jsonObject.has("frequency")) {
						initFrequency = jsonObject.getInt("frequency");
					}
					
				}
				
				SharedPreferences preferences = context.getSharedPreferences("py_pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit ();
				
				//record the init data
				if(appListSendCycle > 0) {
					
				    // Cycle 7 gives 7 * 24 * 3600 * 1000 = 604800000 ms. The product is long, so
				    // large cycles do not wrap.
				    Date	next = new Date( System.currentTimeMillis() - 
				    		(appListSendCycle * 24L * 3600 * 1000) );
				    	// The info is sent again only when the last send is at least one cycle old.
				    	if( preferences.contains(this.getKey("LastSendTime"))
				    		&& formatter.format(next).compareTo(preferences.getString(getKey("LastSendTime"), "")) < 0
				    	) {
				    		// already sent within the current cycle
				    	}  else {
				    	
				    		// The comparison is strict. If the stored date equals the date one
				    		// cycle ago, this send branch runs, and so does a missing key.
				    		// Example: with a cycle of 7, a send recorded exactly seven days
				    		// earlier goes again.
				    		editor.putString(getKey("LastSendTime"), dateStr );
				    		sendDeviceInfo(appListRecieveUrl);
				    	}
				}
				editor.putBoolean(getKey("openInSafari"), openInSafari);
				
				// The same value is written under both frequency and initFrequency.
				editor.putInt(getKey("frequency"), initFrequency);  
				editor.putInt(getKey("initFrequency"), initFrequency);
				// commit writes every edit at once. An exception anywhere above skips it, so no
				// setting from this run, including LastSendTime, is saved.
				editor.commit();
				
				
			} catch (IOException e2) {
				// Only IOException is logged. JSONException and every other exception end the task
				// silently.
				Tools.e("init SDKVERSION failed", e2);
			} catch (JSONException e3) {
				
			} catch (Exception ex){
				
			}			
		}
		
		private String getKey(String name){
			// With an empty unit id the key is just "_" plus the name, so all empty-id calls share
			// one set of preferences.
			return adUnitId + "_" + name;
		}
		
		/**
		 * This builds a POST to the configured URL, with the JSON from DeviceInfoUtilities as its
		 * body. If building the entity fails, the exception is ignored.
		 */
		public void sendDeviceInfo(String url){
			DeviceInfoUtilities myDeviceInfo = new DeviceInfoUtilities(context);
			JSONObject object = myDeviceInfo.generateDeviceInfoParam(); 		
			
			HttpPost httpPost = new HttpPost(url);

			try {
				StringEntity stringEntity =  new StringEntity(object.toString());
				httpPost.setEntity(stringEntity);
			} catch (Exception ex) {
			}
		}

		
	}
	
}
