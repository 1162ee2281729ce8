/*
 * Integration tests of /verifysign.do against the SVS stub server, which is started once before
 * the tests and stopped after them through the shared svs field. Valid input must give success and
 * a red seal, and an altered or foreign signature failure with a grey seal. Missing fields must
 * give fixed messages, a stopped server 验证失败, and a jsonpCallback parameter a wrapped JSON body.
 */
package com.seldebex.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldebex.Sample;
import com.sun.net.httpserver.HttpServer;

import java.util.Base64;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import svs.SvsServer;

public class VerifyServletIT {

	private static HttpServer svs;

	@BeforeClass
	public static void startSvs() throws Exception {
		svs = SvsServer.start();
	}

	@AfterClass
	public static void stopSvs() {
		svs.stop(0);
	}

	private static JSONObject verify(String... keyValues) throws Exception {
		return new JSONObject(Sample.post("/verifysign.do", keyValues));
	}

	@Test
	public void sampleVerifiesWithRedSeal() throws Exception {
		JSONObject json = verify("title", Sample.CERT, "signdata", Sample.SIGN, "code", "M");
		assertEquals("true", json.getString("state"));
		assertEquals("验签成功", json.getString("msg"));
		assertEquals("新乡市中联房地产开发有限公司", json.getString("title"));
		assertEquals("410721777992766", json.getString("cn"));
		assertEquals("95e0da", json.getString("sn"));
		assertEquals(0xFFFF0000, Sample.sealCenter(json));
	}

	@Test
	public void alteredSignatureFails() throws Exception {
		byte[] p7 = Base64.getDecoder().decode(Sample.SIGN);
		// Flipping the lowest bit of the final byte corrupts the PKCS#7 while it still encodes as
		// Base64; the test expects the stub's 400 status inside the message.
		p7[p7.length - 1] ^= 1;
		JSONObject json = verify("title", Sample.CERT, "signdata", Base64.getEncoder().encodeToString(p7));
		assertEquals("false", json.getString("state"));
		assertEquals("验签失败：400", json.getString("msg"));
		assertEquals(0xFF808080, Sample.sealCenter(json));
	}

	@Test
	public void otherCertificateFails() throws Exception {
		JSONObject json = verify("title", Sample.otherCert(), "signdata", Sample.SIGN);
		assertEquals("false", json.getString("state"));
		assertEquals(0xFF808080, Sample.sealCenter(json));
	}

	@Test
	public void missingSignatureOrCertificate() throws Exception {
		assertEquals("签名值不能为空", verify("title", Sample.CERT).getString("msg"));
		assertEquals("获取证书信息失败", verify("signdata", Sample.SIGN).getString("msg"));
	}

	@Test
	public void serverDownGivesGreySeal() throws Exception {
		// Stops the shared server so the servlet's SVS call cannot connect. The finally block
		// starts a new server and reassigns svs, so stopSvs and later tests still find a live one.
		svs.stop(0);
		try {
			JSONObject json = verify("title", Sample.CERT, "signdata", Sample.SIGN);
			assertEquals("验证失败", json.getString("msg"));
			assertEquals(0xFF808080, Sample.sealCenter(json));
		} finally {
			svs = SvsServer.start();
		}
	}

	@Test
	public void callbackWrapsJson() throws Exception {
		// Posted directly rather than through verify because the body is not plain JSON: the
		// callback name comes first and the object sits in parentheses.
		String body = Sample.post("/verifysign.do", "title", Sample.CERT, "jsonpCallback", "cb");
		assertTrue(body, body.startsWith("cb({") && body.endsWith("})"));
	}
}
