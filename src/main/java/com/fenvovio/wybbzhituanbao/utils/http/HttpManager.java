/*
 * Sends POST and GET requests through xUtils and displays remote images through Universal Image
 * Loader. requestPost reads the session token from SPUtils and adds token, user agent, device id,
 * version and app alias headers. It also replays the Cookie captured from earlier Set-Cookie
 * responses and passes the response to HttpCallBack. When a cache name is given, the stored md5 is
 * sent as a body parameter and a cached body is delivered before the request goes out. A new body
 * is stored only when the response's data.flag is 0. The static context is set only by the
 * constructor, so an instance must be created before either request method runs.
 */
package com.fenvovio.wybbzhituanbao.utils.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.entity.CacheInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.HttpCacheManager;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;
import com.fenvovio.wybbzhituanbao.utils.comm.java.JsonUtil;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.L;
import com.fenvovio.wybbzhituanbao.view.T;

import org.apache.http.Header;

public class HttpManager {
    /**
     * Shared across calls. requestPost replaces it with a new instance using the given timeout,
     * while requestGet creates a default one only if none exists, so a GET after a POST reuses
     * that POST's timeout.
     */
    private static HttpUtils httpUtils;
    /**
     * Null until the constructor runs; the online check and toast in both request methods read it.
     */
    private static Context context;
    private static final String TAG = "httpsLog";
    /**
     * Refreshed from SPUtils on each POST; being static, it keeps the last token read between
     * calls.
     */
    private static String wybbtoken;
    public HttpManager() {
        context = BaseApplication.getContext();
    }

    /**
     * post 请求
     *
     * @param time        超时时间
     * @param requestParams
     * @param httpCallBack
     * @param url
     */
    public static void requestPost(final int time,final RequestParams requestParams, final HttpCallBack httpCallBack, final String url) {
        // Passes an empty cacheName, which skips both the md5 parameter and the cache replay.
        requestPost(time, requestParams, httpCallBack, url, "");
    }

    /**
     * @param time
     * @param requestParams 参数封装类
     * @param httpCallBack
     * @param url
     * @param cacheName
     */
    public static void requestPost(int time, final RequestParams requestParams, final HttpCallBack httpCallBack, final String url, final String cacheName) {
        // When offline, only a toast is shown: no request is sent, and httpCallBack receives
        // neither success nor failure.
        boolean checkBol = NetUtils.isOnline(context);
        if (!checkBol) {
            T.show(context, "请检查您的网络", 0);
        } else {
            // The trim removes leading whitespace from the base and trailing whitespace from url.
            final String postUrl = (System.getProperty("server.url", "https://app.service.example/") + url).trim();
            httpUtils = new HttpUtils(time);
            // Example: device id "abc" and version "2.0" give ";androidabc;2.0", which starts with
            // a semicolon and has no separator after "android".
            String UserAgent = ";android"+ AppUtils.getDeviceId(BaseApplication.getContext())+";"+AppUtils.getVersionName(BaseApplication.getContext());
            // Concatenating with "" turns the object returned by SPUtils into a String. Any
            // exception falls back to an empty token, which is still sent as a header.
            try {
                wybbtoken = ""+ SPUtils.get(BaseApplication.getContext(), "wybbToken", "");
            }catch (Exception e){
                wybbtoken = "";
            }
            // Logs only whether a token is present, never its value.
            L.e(TAG, "wybb-token set = "+ !TextUtils.isEmpty(wybbtoken));
            // The Cookie header is added only after a response has set Cookie, and it repeats the
            // token, user agent and version inside the cookie string alongside the separate
            // headers below.
            if(Cookie != null) {
                requestParams.addHeader("Cookie", Cookie + ";wybb-token="+wybbtoken+";User-Agent="+UserAgent+";bhversion=2.1.5");
            }
            requestParams.addHeader("wybb-token",wybbtoken);
            requestParams.addHeader("User-Agent",UserAgent);
            requestParams.addHeader("deviceId", AppUtils.getDeviceId(BaseApplication.getContext()));
            requestParams.addHeader("bhversion", "2.1.5");
            requestParams.addHeader("appNameEn", Constants.getAppAlias(BaseApplication.getContext()));
            if (!TextUtils.isEmpty(cacheName)) {
                String md5Str = HttpCacheManager.getHttpMd5Str(cacheName);
                if (!TextUtils.isEmpty(md5Str)) {
                    requestParams.addBodyParameter("md5", md5Str);
                }

                String cache = HttpCacheManager.getHttpCacheValue(cacheName);
                if (!TextUtils.isEmpty(cache)) {
                    // This cached body is delivered before the request is sent. On a cache hit,
                    // the callback therefore hears twice for one call: first with the cached body,
                    // then with the network result.
                    httpCallBack.doSucess(JsonUtil.parseJson(cache), cache, url);
                }
            }
            L.v(TAG, "requesturl=" + postUrl + ",paramter=\n ");
            RequestCallBack<String> ajaxCallBack = new RequestCallBack<String>() {
                // 成功回调
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    Header[] headers = responseInfo.getAllHeaders();
                    // Each Set-Cookie header overwrites Cookie, so only the last one's full value
                    // is kept, attributes included.
                    for (int i=0;i<headers.length;i++){
                       Header header = headers[i];
                       if(header.getName().equals("Set-Cookie")){
                           Cookie = header.getValue();
                       }
                    }
                    L.v(TAG, "requesturl=" + postUrl + ",response=" + result + "\n");
                    // This path skips JSON parsing: the raw string goes in the first argument and
                    // an empty string in the second.
                    if ("app/ins/getAreas.json".equals(url)) {
                        httpCallBack.doSucess(result, "", url);
                    } else {
                        if (TextUtils.isEmpty(cacheName)) {
                            httpCallBack.doSucess(JsonUtil.parseJson(result), result, url);
                        } else {
                            try {
                                CacheInfos cacheInfos = JSON.parseObject(result, CacheInfos.class);
                                if (cacheInfos != null && cacheInfos.data != null) {
                                    if (!TextUtils.isEmpty(cacheInfos.data.md5Str)) {
                                        HttpCacheManager.setHttpMd5Str(cacheName, cacheInfos.data.md5Str);
                                    }
                                    // Only flag 0 stores the body as the new cache value. Any
                                    // other flag, or a missing data object, delivers the body
                                    // without touching the stored cache.
                                    if (cacheInfos.data.flag == 0) {
                                        HttpCacheManager.setHttpCacheValue(cacheName, result);
                                        httpCallBack.doSucess(JsonUtil.parseJson(result), result, url);
                                    } else if (cacheInfos.data.flag == 1) {
                                        httpCallBack.doSucess(JsonUtil.parseJson(result), result, url);
                                    } else {
                                        httpCallBack.doSucess(JsonUtil.parseJson(result), result, url);
                                    }
                                } else {
                                    httpCallBack.doSucess(JsonUtil.parseJson(result), result, url);
                                }
                            } catch (Exception e) {
                                // If parsing throws, the error is only logged, and httpCallBack
                                // gets neither doSucess nor doFailure for this response.
                                L.e("http cache error");
                            }
                        }
                    }
                }

                // 失败回调
                @Override
                public void onFailure(HttpException error, String msg) {
                    L.e(TAG, "requesturl== error Code = " + error.getExceptionCode() + "error msg= " + msg);
                    // Failures report the relative url, the same value that doSucess receives.
                    httpCallBack.doFailure(error, msg, url);
                }
            };

            httpUtils.send(HttpRequest.HttpMethod.POST, postUrl, requestParams, ajaxCallBack);

        }
    }


    /**
     * Holds the last Set-Cookie value from any POST response for the whole process. It is null
     * until the first such response, and public, so other code can read or reset it.
     */
    public static String Cookie = null;
    /**
     *  get 请求
     */
    public static void requestGet(final String url, final HttpCallBack httpCallBack) {

        boolean checkBol = NetUtils.isOnline(context);
        if (!checkBol) {
            T.show(context, "请检查您的网络", 0);
        } else {
            // Uses the fixed base address rather than the "server.url" property read by
            // requestPost, and adds none of requestPost's headers.
            final String postUrl = "https://app.service.example/" + url;

            L.v(TAG, "url = " + postUrl + "\n ");

            if (httpUtils == null) {
                httpUtils = new HttpUtils();
                
            }

            RequestCallBack<String> ajaxCallBack = new RequestCallBack<String>() {
                // 成功回调
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The response body and any error are only written to the log.
                    String result = responseInfo.result;

                    L.v(TAG, "result = " + result);
                }

                // 失败回调
                @Override
                public void onFailure(HttpException error, String msg) {
                    L.e(TAG, "error Code = " + error.getExceptionCode() + "error msg= " + msg);
                }
            };

            // Passing null params means this request carries no body parameters or headers of its
            // own.
            httpUtils.send(HttpRequest.HttpMethod.GET, postUrl, null, ajaxCallBack);

        }
    }

    /**
     * @param imgurl
     * @param imageView setting imgurl
     */

    public static void loadImg(String imgurl, final ImageView imageView) {
        // Each loader here builds options with its own placeholder for empty URIs and failed
        // loads, caches in memory, and decodes in RGB_565, which takes 2 bytes per pixel instead
        // of 4 for ARGB_8888.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // ImageLoader must be initialized with a configuration before displayImage is called,
        // otherwise it throws IllegalStateException.
        ImageLoader.getInstance().displayImage(imgurl, imageView, option);
    }

    /**
     * @param imgurl
     * @param imageView setting imgurl
     */

    public static void redEnvelopeloadImg(String imgurl, final ImageView imageView) {
        // Uses the same drawable for empty and failed loads.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.red_envelope_empty)
                .showImageOnFail(R.drawable.red_envelope_empty)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgurl, imageView, option);
    }

    /**
     * @param imgUrl
     * @param imageView setting imgurl
     */
    public static void loadHeadImage(String imgUrl, final ImageView imageView) {
        // Same options as loadImg, with the head drawable for both empty and failed loads.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head)
                .showImageOnFail(R.drawable.head)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, option);
    }

    /**
     * @param imgUrl
     * @param imageView setting imgUrl
     */
    public static void loadEWMImage(String imgUrl, final ImageView imageView) {
        // EXACTLY_STRETCHED scales the bitmap exactly to the target size, stretching it when the
        // source is smaller.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.share_wx)
                .showImageOnFail(R.drawable.share_wx)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, option);
    }

    /**
     * @param imgUrl
     * @param imageView setting imgUrl
     */
    public static void loadIdCard(String imgUrl, final ImageView imageView) {
        // Same scaling as loadEWMImage, with camera_default shown for empty or failed loads.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.camera_default)
                .showImageOnFail(R.drawable.camera_default)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, option);
    }


    /**
     * @param imgUrl
     * @param imageView setting imgUrl
     */
    public static void loadMaintenanceImg(String imgUrl, final ImageView imageView) {
        // Same scaling as loadEWMImage, with service_img as the placeholder for empty and failed
        // loads.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.service_img)
                .showImageOnFail(R.drawable.service_img)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, option);
    }

}
