package cn.org.hx;

import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;

import cn.org.hx.exception.MSException;
import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.VerifySignResponseSet;
import svs.SignatureChecker;

/**
 * 替身（stand-in）：安全引擎 SDK 的客户端，验签与证书解析基于 BouncyCastle，
 * 与验签服务器替身共用 svs.SignatureChecker。
 */
public class SOF_SecurityEngineDeal {

	private String digestMethod;
	private String encryptMethod;
	private String disEncryptMethod;

	public void SOF_SetDigestMethod(String digestMethod) {
		this.digestMethod = digestMethod;
	}

	public void SOF_SetEncryptMethod(String encryptMethod) {
		this.encryptMethod = encryptMethod;
	}

	public void SOF_SetDisEncryptMethod(String disEncryptMethod) {
		this.disEncryptMethod = disEncryptMethod;
	}

	/**
	 * 用 PKCS#7 内的签名者证书验证原文的签名（算法取自 PKCS#7 本身）
	 * @param type 签名类型（替身只处理 PKCS#7）
	 * @param source 原文
	 * @param p7 DER 编码的 PKCS#7
	 * @param cert 签名证书（替身使用 PKCS#7 内的证书）
	 * @return 验证通过时为签名者信息，否则为 null
	 * @throws MSException PKCS#7 无法解析时
	 */
	public VerifySignResponseSet SOF_VerifySign(int type, byte[] source, byte[] p7, String cert)
			throws MSException {
		X509Certificate signer;
		try {
			signer = SignatureChecker.verify(p7, source);
		} catch (Exception e) {
			throw new MSException("PKCS#7 解析失败", e);
		}
		return signer == null ? null : new VerifySignResponseSet(SignatureChecker.subject(signer));
	}

	/**
	 * 解析 Base64 证书
	 * @throws MSException 证书无法解析时
	 */
	public ParseCertResponseSet SOF_ParseCertInfo(String base64Cert, String oid) throws MSException {
		try {
			X509Certificate cert = SignatureChecker.certificate(base64Cert);
			RDN[] codes = X500Name.getInstance(cert.getSubjectX500Principal().getEncoded())
					.getRDNs(BCStyle.ORGANIZATION_IDENTIFIER);
			String code = codes.length == 0 ? "" : ((ASN1String) codes[0].getFirst().getValue()).getString();
			return new ParseCertResponseSet(SignatureChecker.subject(cert),
					cert.getSerialNumber().toString(16), code);
		} catch (Exception e) {
			throw new MSException("证书解析失败", e);
		}
	}
}
