/*
 * Registers an image file that already exists on disk in the shared image collection, so gallery
 * apps list it. Before Android 10 the new entry simply points at the file path. From Android 10
 * on, the file's bytes are copied into the new entry instead.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.android;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
		// Android 10 on refuses a file path (_data) from an app: the file's bytes are copied into
		// the entry there
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			values.put(MediaStore.Images.Media.DATA, filePath);
		}
		// A null from insert is returned as it is, so the caller gets null for every failure.
		Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try (InputStream in = new FileInputStream(filePath);
					OutputStream out = cr.openOutputStream(uri)) {
				if (out == null) {
					throw new IOException("no output stream");
				}
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} catch (IOException e) {
				// On a copy failure the half-written entry is deleted, so no empty image is left
				// in the gallery, and null is returned.
				cr.delete(uri, null, null);
				return null;
			}
		}
		return uri;
	}
}
