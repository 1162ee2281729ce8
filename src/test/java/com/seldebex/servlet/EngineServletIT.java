/*
 * Integration tests of /servlet/test. The sample certificate and signature over source "testdata"
 * must give success, serial, CN, DN and a red seal. A wrong source, a foreign certificate, a
 * missing signature or an unparseable certificate must each yield a failure state or a fixed
 * message.
 */
package com.seldebex.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldebex.Sample;

import org.json.JSONObject;
import org.junit.Test;

public class EngineServletIT {

	/**
	 * Posts to /servlet/test and parses the body as JSON; an answer that is not JSON fails the
	 * test with JSONException.
	 */
	private static JSONObject verify(String... keyValues) throws Exception {
		return new JSONObject(Sample.post("/servlet/test", keyValues));
	}

	@Test
	public void sampleVerifiesOverItsSource() throws Exception {
		JSONObject json = verify("title", Sample.CERT, "signdata", Sample.SIGN, "source", "testdata");
		assertEquals("true", json.getString("state"));
		assertEquals("验签成功", json.getString("msg"));
		assertEquals("95e0da", json.getString("sn"));
		assertEquals("410721777992766", json.getString("cn"));
		assertTrue(json.getString("dn"), json.getString("dn").contains("新乡市中联房地产开发有限公司"));
		assertEquals(0xFFFF0000, Sample.sealCenter(json));
	}

	@Test
	public void errorPaths() throws Exception {
		assertEquals("false", verify("title", Sample.CERT, "signdata", Sample.SIGN, "source", "other")
				.getString("state"));
		assertEquals("false", verify("title", Sample.otherCert(), "signdata", Sample.SIGN, "source", "testdata")
				.getString("state"));
		assertEquals("签名值不能为空", verify("title", Sample.CERT, "source", "testdata").getString("msg"));
		assertEquals("获取证书信息失败", verify("title", "garbled", "signdata", Sample.SIGN).getString("msg"));
	}
}
