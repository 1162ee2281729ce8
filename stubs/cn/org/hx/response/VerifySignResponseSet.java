package cn.org.hx.response;

/**
 * 替身（stand-in）：安全引擎 SDK 的验签结果。
 */
public class VerifySignResponseSet {

	private String certDN;

	public VerifySignResponseSet(String certDN) {
		this.certDN = certDN;
	}

	/** 签名者证书主题，RFC 2253 格式 */
	public String getCertDN() {
		return certDN;
	}
}
