/*
 * Uploads a local file through xUtils HttpUtils as the multipart POST body parameter "file" and
 * reports the outcome to the given RequestCallBack. The target URL is a server base plus a
 * caller-supplied path. The base comes from the "server.url" system property, with a built-in
 * fallback. A missing file gets an immediate onFailure on the caller's thread and no request is
 * made. upimageFile follows the same flow but also sends an "imgId" text parameter.
 */
package com.fenvovio.wybbzhituanbao.utils.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvovio.wybbzhituanbao.view.L;

import java.io.File;

public class FileUpload {
    private final static String TAG = "FileUpload";



    /**
     * 上传一个文件
     *
     * @param file
     */
    public static void upLoadOneFile(File file, RequestCallBack<String> requestCallBack,String upUrl) {
        RequestParams requestParams = new RequestParams();
        // A missing file is logged and reported to requestCallBack as a failure.
        if (!file.exists()) {
            L.d(TAG, "文件不存在");
            if (requestCallBack != null) {
                requestCallBack.onFailure(new HttpException("文件不存在"), "文件不存在");
            }
        } else {
            requestParams.addBodyParameter("file", file);
            // The fallback base ends with a slash, so upUrl is appended as a relative path such as
            // "app/upload.json".
            String url = System.getProperty("server.url", "https://app.service.example/")+upUrl;
            L.d(TAG, "url ==  "+url);
            L.d(TAG, "file ==  "+file.getAbsolutePath());

            // A new HttpUtils is created for each upload; send returns at once and the callback
            // runs when the request completes.
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    url,
                    requestParams,
                    requestCallBack);
        }
    }


    /**
     * Same flow as upLoadOneFile, with imgname sent as the "imgId" body parameter beside the file.
     */
    public static void upimageFile(File file,String imgname, RequestCallBack<String> requestCallBack,String upUrl) {
        RequestParams requestParams = new RequestParams();
        if (!file.exists()) {
            L.d(TAG, "文件不存在");
            if (requestCallBack != null) {
                requestCallBack.onFailure(new HttpException("文件不存在"), "文件不存在");
            }
        } else {
            requestParams.addBodyParameter("file", file);
            requestParams.addBodyParameter("imgId",imgname);
            String url = System.getProperty("server.url", "https://app.service.example/")+upUrl;
            L.d(TAG, "url ==  "+url);
            L.d(TAG, "file ==  "+file.getAbsolutePath());

            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    url,
                    requestParams,
                    requestCallBack);
        }
    }


}
