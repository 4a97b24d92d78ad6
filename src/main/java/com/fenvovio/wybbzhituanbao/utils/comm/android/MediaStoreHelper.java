package com.fenvovio.wybbzhituanbao.utils.comm.android;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 媒体库工具
 */
public class MediaStoreHelper {

	/**
	 * 把已保存的图片文件登记到媒体库（相册可见）
	 */
	public static Uri insertImage(ContentResolver cr, String title, String displayName,
			long dateTaken, String mimeType, String filePath) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.Images.Media.DATA, filePath);
		return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
