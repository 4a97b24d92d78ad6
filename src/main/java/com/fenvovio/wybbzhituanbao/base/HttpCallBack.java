package com.fenvovio.wybbzhituanbao.base;

import com.lidroid.xutils.exception.HttpException;

/**
 * 网络回调
 *
 */
public interface HttpCallBack {

	/**
	 * 网络交互成功回调
	 * 
	 * @param data
	 *            COM中解析后的返回数据
	 * @param msg
	 *            成功时服务器返回的信息
	 * @param identify
	 *            请求标识
	 * @return
	 */
	public boolean doSucess(Object data, String msg, String identify);

	/**
	 * 网络交互失败回调
	 * 
	 * @param errorMsg
	 *            错误信息
	 * @param identify
	 *            请求标识
	 * @return
	 */
	public boolean doFailure(HttpException error, String errorMsg,
			String identify);

}
