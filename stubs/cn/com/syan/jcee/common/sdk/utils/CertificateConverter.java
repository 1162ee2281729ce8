package cn.com.syan.jcee.common.sdk.utils;

import java.security.cert.X509Certificate;

import svs.SignatureChecker;

/**
 * 替身（stand-in）：证书 SDK 的 Base64 证书解析，基于 BouncyCastle。
 */
public class CertificateConverter {

	/**
	 * @throws Exception 证书为空或无法解析时
	 */
	public static X509Certificate fromBase64(String base64) throws Exception {
		return SignatureChecker.certificate(base64);
	}
}
