package cn.com.syan.jcee.common.sdk.utils;

import svs.SignatureChecker;

/**
 * 替身（stand-in）：证书 SDK 的证书主题读取。
 */
public class CertificateStandardizedUtil {

	/**
	 * @return Base64 证书的主题，RFC 2253 格式
	 */
	public static String getSubject(String base64) throws Exception {
		return SignatureChecker.subject(CertificateConverter.fromBase64(base64));
	}
}
