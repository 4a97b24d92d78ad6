/*
 * Wraps the shared update prompt of BaseActivity. The constructor builds the message once from the
 * change log and optional package size. show hands that message and the download address to the
 * activity. The other two methods configure the dialog builder that NiftyDialogBuilder.getInstance
 * returns for the same activity. This class keeps no dialog of its own.
 */
package com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;

/**
 * 版本更新对话框：交给 BaseActivity.upDateDoubleDialog（同一个更新提示，确定后下载安装包并关闭所有界面），
 * 此处只补上更新包大小，并把可取消与按键监听设到该提示框上。
 */
public class ShowUpVersion {

	private Activity activity;
	private String downloadUrl;
	private String message;

	public ShowUpVersion(Activity activity, String downloadUrl, String log, String size) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
		// An empty or null size leaves the log as is; log "修复问题" with size "5M" becomes
		// "修复问题\n更新包大小：5M".
		this.message = TextUtils.isEmpty(size) ? log : log + "\n更新包大小：" + size;
	}

	public void show() {
		((BaseActivity) activity).upDateDoubleDialog(activity, "提示", message, "确定", downloadUrl);
	}

	public void setCancelable(boolean flag) {
		// Applies to the builder instance looked up for this activity, not to a field of this
		// class.
		NiftyDialogBuilder.getInstance(activity).setCancelable(flag);
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		NiftyDialogBuilder.getInstance(activity).setOnKeyListener(onKeyListener);
	}
}
