/*
 * Builds the path of the app's folder on external storage and creates the folder if it is missing.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.java;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	private static final String ROOT_DIR_NAME = "wybbzhituanbao";

	/**
	 * 应用在SD卡上的目录（以分隔符结尾），不存在则创建
	 */
	public static String getRootDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR_NAME);
		if (!dir.exists()) {
			// The path is returned even when the folder could not be made. It ends with a
			// separator, so a file name can be appended directly.
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}
}
