/*
 * Pins RsaUtil's DN parsing. decodeCertDn is expected to upper-case keys, trim spaces, treat ? as
 * a separator and replace the last character of each value, as 公X to 公司. getCertDnMap upper-cases
 * keys and maps a bare C to "" for a ParseCertResponseSet, but keeps the key case of a
 * VerifySignResponseSet.
 */
package com.seldebex.util;

import static org.junit.Assert.assertEquals;

import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.VerifySignResponseSet;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

public class RsaUtilTest {

	@Test
	public void decodeCertDnSplitsUtf8AndMendsLastCharacter() {
		Map<String, String> map = RsaUtil.decodeCertDn(
				"cn=张三, OU=示例有限公X?ST=河南X,L=郑州X".getBytes(StandardCharsets.UTF_8));
		assertEquals("张三", map.get("CN"));
		assertEquals("示例有限公司", map.get("OU"));
		assertEquals("河南省", map.get("ST"));
		assertEquals("郑州市", map.get("L"));
	}

	@Test
	public void getCertDnMapOfEngineAnswers() {
		Map<String, String> parsed = RsaUtil.getCertDnMap(
				new ParseCertResponseSet("cn=张三,OU=示例,C", "1", ""));
		assertEquals("张三", parsed.get("CN"));
		assertEquals("示例", parsed.get("OU"));
		assertEquals("", parsed.get("C"));
		Map<String, String> verified = RsaUtil.getCertDnMap(new VerifySignResponseSet("cn=张三,OU=示例"));
		assertEquals("张三", verified.get("cn"));
		assertEquals("示例", verified.get("OU"));
	}
}
