package cn.org.hx.response;

/**
 * 替身（stand-in）：安全引擎 SDK 的证书解析结果。
 */
public class ParseCertResponseSet {

	private String certDN;
	private String certSN;
	private String organizationcode;

	public ParseCertResponseSet(String certDN, String certSN, String organizationcode) {
		this.certDN = certDN;
		this.certSN = certSN;
		this.organizationcode = organizationcode;
	}

	/** 证书主题，RFC 2253 格式 */
	public String getCertDN() {
		return certDN;
	}

	/** 证书序列号，十六进制 */
	public String getCertSN() {
		return certSN;
	}

	/** 主题中的组织机构代码（organizationIdentifier），没有时为空串 */
	public String getOrganizationcode() {
		return organizationcode;
	}
}
