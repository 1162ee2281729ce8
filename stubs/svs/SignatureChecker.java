package svs;

import java.io.ByteArrayInputStream;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 替身（stand-in）：验签服务器替身与安全引擎替身共用的证书解析和 PKCS#7 验签，基于 BouncyCastle。
 * 只验证签名本身，不检查证书有效期和证书链。
 */
public class SignatureChecker {

	// 国密 SM2 签名算法（SM3withSM2），BouncyCastle 的 CMS 验签器不认识
	private static final String SM2_SIGN = "1.2.156.10197.1.301.1";

	static {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	/**
	 * 解析 Base64 证书，可含换行（JDK 自带的解析不认识 SM2 证书）
	 */
	public static X509Certificate certificate(String base64) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509", "BC")
				.generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
	}

	/**
	 * 证书主题，RFC 2253 格式，如 CN=…,OU=…,O=…,C=CN
	 */
	public static String subject(X509Certificate cert) {
		return cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
	}

	/**
	 * 验证 PKCS#7 SignedData 中的全部签名
	 * @param p7 DER 编码的 PKCS#7
	 * @param content 原文，null 时用 PKCS#7 内的原文
	 * @return 全部验证通过时为第一个签名者的证书，否则为 null
	 * @throws Exception PKCS#7 无法解析时
	 */
	public static X509Certificate verify(byte[] p7, byte[] content) throws Exception {
		CMSSignedData signed = content == null ? new CMSSignedData(p7)
				: new CMSSignedData(new CMSProcessableByteArray(content), p7);
		byte[] data = (byte[]) signed.getSignedContent().getContent();
		X509Certificate first = null;
		for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
			X509CertificateHolder holder = (X509CertificateHolder) signed.getCertificates()
					.getMatches(signer.getSID()).iterator().next();
			X509Certificate cert = new JcaX509CertificateConverter().setProvider("BC").getCertificate(holder);
			boolean ok;
			if (SM2_SIGN.equals(signer.getEncryptionAlgOID())) {
				Signature sig = Signature.getInstance("SM3withSM2", "BC");
				sig.initVerify(cert.getPublicKey());
				sig.update(signer.getSignedAttributes() == null ? data : signer.getEncodedSignedAttributes());
				ok = sig.verify(signer.getSignature());
			} else {
				ok = signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider("BC").build(cert));
			}
			if (!ok) {
				return null;
			}
			if (first == null) {
				first = cert;
			}
		}
		return first;
	}
}
