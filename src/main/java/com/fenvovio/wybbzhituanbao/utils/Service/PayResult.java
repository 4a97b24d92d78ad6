/*
 * Parses a semicolon-separated Alipay result string and keeps only its resultStatus value.
 */
package com.fenvovio.wybbzhituanbao.utils.Service;

/**
 * 支付宝同步返回结果：resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// For example "resultStatus={9000};memo={}" yields "9000". With no such segment, or with a
		// segment not wrapped in braces, the status stays null.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
		}
	}

	/**
	 * Strips the key={ prefix and the closing brace, and returns null if either one is missing.
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		if (!content.startsWith(prefix) || !content.endsWith("}")) {
			return null;
		}
		return content.substring(prefix.length(), content.length() - 1);
	}

	/**
	 * 9000成功，8000、6004处理中
	 */
	public String getResultStatus() {
		return resultStatus;
	}
}
