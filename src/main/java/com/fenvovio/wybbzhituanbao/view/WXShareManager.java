/*
 * Sends a web-page message to a WeChat chat. The constructor registers the app with the WeChat SDK
 * under the id from Constants. share() asks Universal Image Loader for the picture and returns at
 * once. Whether the load completes, fails or is cancelled, its callback calls send, which builds
 * the message and posts the request through the registered API object. A failed picture still gets
 * shared, with the launcher icon as the thumbnail.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.Constants;

/**
 * Shares a web page (title, description, link) to a WeChat chat, with the picture at imgUrl as
 * thumbnail, or the app icon when it cannot be loaded.
 */
public class WXShareManager {

    /** WeChat takes thumbnails of at most 32 KB, so the picture is scaled down to this size. */
    private static final int THUMB_SIZE = 120;

    private final Context context;
    private final String title;
    private final String desc;
    private final String link;
    private final String imgUrl;
    private final IWXAPI api;

    public WXShareManager(Context context, String title, String desc, String link, String imgUrl) {
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.imgUrl = imgUrl;
        // The same id is used both to create the API object and to register it.
        String appId = Constants.getWXKey(context);
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public void share() {
        ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                send(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                send(null);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                send(null);
            }
        });
    }

    private void send(Bitmap image) {
        if (image == null) {
            // This is the fallback thumbnail. decodeResource returns null when the resource cannot
            // be decoded as a bitmap, and the check below covers that case.
            image = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (image != null) {
            // The picture is scaled to 120x120 whatever its aspect ratio, with filtering, so a
            // 400x300 picture is squeezed into a square.
            msg.setThumbImage(Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A per-call tag taken from the clock; two shares in the same millisecond would carry the
        // same value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the message to a chat, rather than to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
