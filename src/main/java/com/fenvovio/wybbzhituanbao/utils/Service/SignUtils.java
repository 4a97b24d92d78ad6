/*
 * Signs order text with an RSA private key using SHA1withRSA and returns the signature as Base64.
 */
package com.fenvovio.wybbzhituanbao.utils.Service;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名（RSA，SHA1withRSA）
 */
public class SignUtils {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 用Base64编码的PKCS#8私钥对内容签名，返回Base64签名；私钥不对返回null
	 */
	public static String sign(String content, String privateKey) {
		// Any failure, such as a key that is not Base64 PKCS#8 or null content, is printed and
		// yields null, so callers must check the result.
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey,
					Base64.DEFAULT));
			PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			// The content is signed as UTF-8 bytes, so the receiver must hash the same bytes.
			signature.update(content.getBytes(DEFAULT_CHARSET));
			// NO_WRAP keeps the signature on one line with no line breaks inserted.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
