/*
 * Replays stored tracking URLs on a timer. The constructor schedules BackPostTask on a Timer owned
 * by this object. Each run that finds a connected network reads a serialized RequestQueue from the
 * "trackingQueue" cache file, sends a GET for every entry, and writes back only the URLs whose GET
 * threw, stamped with a new Date. An error while reading the file ends the run before anything is
 * saved, and the next tick tries again.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridenia.sdk.ad.factories.HttpClientFactory;
import com.bridenia.sdk.ad.util.FileCache;
import com.bridenia.sdk.ad.util.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;

public class AsynBackPostTask {

	/**
	 * The period is given in minutes and converted to milliseconds when the task is scheduled.
	 */
	private static final int TIMER_INTERVAL = 1;
	private Timer timer = new Timer();
	private FileCache fileCache;
	protected Context mContext;

	public AsynBackPostTask(Context context) {
		this.mContext = context;
		this.fileCache = new FileCache(context);
		// Both the first delay and the period come to 60000 ms, so the first replay happens one
		// minute after construction.
		timer.schedule(new BackPostTask(), 60*1000, TIMER_INTERVAL * 60 * 1000);
	}

	class BackPostTask extends TimerTask {

		@Override
		public void run() {
			//check whether the network is available
			if (isNetworkAvailable()) {
				File cacheFile = fileCache.getFile("trackingQueue");
				// This list collects URLs whose request threw during this run. They are added back
				// only after the queue is drained, so a failing URL is not retried within the same
				// run.
				List<String> fails = new ArrayList<String>();				
				try {
					FileInputStream fileInputStream = new FileInputStream(cacheFile);
					RequestQueue requestQueue;
					try {
						ObjectInputStream objectInputStream = new ObjectInputStream(
								fileInputStream);
						requestQueue = (RequestQueue) objectInputStream
								.readObject();
					} finally {
						// The file is closed before any network work, so the later saveObject on
						// the same file is not blocked by an open stream.
						fileInputStream.close();
					}
					// The argument evaluates to 600000.
					HttpClient mHttpClient = HttpClientFactory
							.create(2 * 60 * 5 * 1000);
					
					// The loop drains the queue until poll returns null. That is its only exit,
					// apart from an exception thrown outside the per-request try.
					while (true) {
						TrackingRequest poll = requestQueue.poll();
						if (poll == null) {
							shutdownHttpClient(mHttpClient);
							// Once the queue has been drained, the remaining entries are written
							// back to the cache and the task keeps running on the timer.
							//re-queue failed requests for a later attempt
							for (String urlString : fails) {
								TrackingRequest trackingRequest = new TrackingRequest(urlString, new Date());
								requestQueue.add(trackingRequest);
							}
							//save the rest queue
							fileCache.saveObject(cacheFile, requestQueue);
							break;
						}                           
						synchronized (mHttpClient) {
							try {
								HttpGet get = new HttpGet(poll.requestUrl);
								HttpResponse response = mHttpClient.execute(get);
								// The status line is already held in response, so aborting the
								// request frees the connection without losing the code or reason
								// phrase.
								get.abort();
								int reCode = response.getStatusLine().getStatusCode();
								String reStr = response.getStatusLine().getReasonPhrase();
								// This only decides logging. A non-200 reply is neither retried
								// nor recorded, because only an exception puts a URL back in the
								// queue.
								if (reCode == HttpURLConnection.HTTP_OK
										&& "OK".equals(reStr)) {
									Tools.d(reCode + "send " + reStr + " " + get.getURI());
								}
							} catch (Exception ex) {
								fails.add(poll.requestUrl);
							}
						}
					}
				} catch (StreamCorruptedException e) {
					Tools.d("send exposure url caused StreamCorrutedException");
				} catch (FileNotFoundException e) {
					Tools.d("send exposure url caused FileNotFoundException");
				} catch (IOException e) {
					Tools.d("send exposure url caused IOException");
				} catch (ClassNotFoundException e) {
					Tools.d("send exposure url Exception");
				} catch (Exception e) {
					Tools.d("send exposure url caused " + e);
				}
			}
		}

		private void shutdownHttpClient(HttpClient httpClient) {
			if (httpClient != null) {
				ClientConnectionManager connectionManager = httpClient
						.getConnectionManager();
				if (connectionManager != null) {
					connectionManager.shutdown();
				}
			}
		}

		private boolean isNetworkAvailable() {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// Unlike AdRequest.hasNetwork, a network that is only connecting counts as unavailable
			// here.
			if (networkInfo == null || !networkInfo.isConnected()) {
				return false;
			}
			return true;
		}

	}

}
