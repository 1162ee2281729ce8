/*
 * Supplies shared fixtures for the integration tests: a sample certificate and PKCS#7 signature as
 * Base64, a freshly generated unrelated certificate, and a form-POST helper aimed at the running
 * webapp on localhost:8010 under /image. Tests send requests through post, parse the returned text
 * as JSON, and check the seal image it carries with sealCenter, which reads the centre pixel
 * colour.
 */
package com.seldebex;

import com.seldebex.util.HttpUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONObject;

/**
 * 测试数据（HttpUtil.main 的示例证书与签名，原文 testdata）与请求已启动的 webapp
 */
public class Sample {

	/**
	 * A Base64 DER certificate; the servlet tests expect answers built from it to report serial
	 * 95e0da and CN 410721777992766.
	 */
	public static final String CERT = "MIIC0DCCAnWgAwIBAgIEAJXg2jAMBggqgRzPVQGDdQUAMIGKMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFSGVOYW4xEjAQBgNV"
			+ "BAcMCVpoZW5nWmhvdTE3MDUGA1UECgwuSGVOYW4gUHJvdmluY2UgSW5mb3JtYXRpb24gRGV2ZWxvcG1lbnQgQ28uLEx0ZDEP"
			+ "MA0GA1UECwwGSE5YQUNBMQ0wCwYDVQQDDARYQUNBMB4XDTE1MTIxODA3MzU1MVoXDTE2MTIxODA3MzU1MVowgZsxCzAJBgNV"
			+ "BAYTAkNOMRIwEAYDVQQIDAnmsrPljZfnnIExEjAQBgNVBAcMCemDkeW3nuW4gjEVMBMGA1UECgwM5rWL6K+V5bqU55SoMTMw"
			+ "MQYDVQQLDCrmlrDkuaHluILkuK3ogZTmiL/lnLDkuqflvIDlj5HmnInpmZDlhazlj7gxGDAWBgNVBAMMDzQxMDcyMTc3Nzk5"
			+ "Mjc2NjBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABL1qHcndhpj3Mjnur7tCLISO3n4dw2BY04CV0rAHGJive5OLcM3qIcAB"
			+ "hmdut4oVCMj5I8XiMQJRMHbeQ42g/qmjgbMwgbAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMBMB8GA1UdIwQYMBaA"
			+ "FGzzTThKvwmyE7ZvprxLXJI4gVpbMDcGA1UdHwQwMC4wLKAqoCiGJmh0dHA6Ly9jcmwuaG54YWNhLmNvbS9jcmwveGFjYV9z"
			+ "bTIuY3JsMAsGA1UdDwQEAwIGwDAdBgNVHQ4EFgQUdKS0oza0z0q/hyyQWxwRXI21pTwwCQYDVR0TBAIwADAMBggqgRzPVQGD"
			+ "dQUAA0cAMEQCIFc8f4J7W8u0e7GCnJOqYfoAG4vDwxFL9GR8uB/MYsQOAiAEM1qnNcleYCsvIqfH9tmrQ1wRGeEJBtPL/C5a"
			+ "C3SHdw==";

	/**
	 * A Base64 PKCS#7 SignedData; the engine test verifies it only against source "testdata",
	 * while the SVS stub verifies it with the content embedded in the PKCS#7 itself.
	 */
	public static final String SIGN = "MIIEHgYKKoEcz1UGAQQCAqCCBA4wggQKAgEBMQ4wDAYIKoEcz1UBgxEFADAYBgoqgRzPVQYBBAIBoAoECHRlc3RkYXRhoIIC"
			+ "1DCCAtAwggJ1oAMCAQICBACV4NowDAYIKoEcz1UBg3UFADCBijELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlTmFuMRIwEAYD"
			+ "VQQHDAlaaGVuZ1pob3UxNzA1BgNVBAoMLkhlTmFuIFByb3ZpbmNlIEluZm9ybWF0aW9uIERldmVsb3BtZW50IENvLixMdGQx"
			+ "DzANBgNVBAsMBkhOWEFDQTENMAsGA1UEAwwEWEFDQTAeFw0xNTEyMTgwNzM1NTFaFw0xNjEyMTgwNzM1NTFaMIGbMQswCQYD"
			+ "VQQGEwJDTjESMBAGA1UECAwJ5rKz5Y2X55yBMRIwEAYDVQQHDAnpg5Hlt57luIIxFTATBgNVBAoMDOa1i+ivleW6lOeUqDEz"
			+ "MDEGA1UECwwq5paw5Lmh5biC5Lit6IGU5oi/5Zyw5Lqn5byA5Y+R5pyJ6ZmQ5YWs5Y+4MRgwFgYDVQQDDA80MTA3MjE3Nzc5"
			+ "OTI3NjYwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAS9ah3J3YaY9zI57q+7QiyEjt5+HcNgWNOAldKwBxiYr3uTi3DN6iHA"
			+ "AYZnbreKFQjI+SPF4jECUTB23kONoP6po4GzMIGwMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDATAfBgNVHSMEGDAW"
			+ "gBRs8004Sr8JshO2b6a8S1ySOIFaWzA3BgNVHR8EMDAuMCygKqAohiZodHRwOi8vY3JsLmhueGFjYS5jb20vY3JsL3hhY2Ff"
			+ "c20yLmNybDALBgNVHQ8EBAMCBsAwHQYDVR0OBBYEFHSktKM2tM9Kv4cskFscEVyNtaU8MAkGA1UdEwQCMAAwDAYIKoEcz1UB"
			+ "g3UFAANHADBEAiBXPH+Ce1vLtHuxgpyTqmH6ABuLw8MRS/RkfLgfzGLEDgIgBDNapzXJXmArLyKnx/bZq0NcERnhCQbTy/wu"
			+ "Wgt0h3cxggEBMIH+AgEBMIGTMIGKMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFSGVOYW4xEjAQBgNVBAcMCVpoZW5nWmhvdTE3"
			+ "MDUGA1UECgwuSGVOYW4gUHJvdmluY2UgSW5mb3JtYXRpb24gRGV2ZWxvcG1lbnQgQ28uLEx0ZDEPMA0GA1UECwwGSE5YQUNB"
			+ "MQ0wCwYDVQQDDARYQUNBAgQAleDaMAwGCCqBHM9VAYMRBQAwDQYJKoEcz1UBgi0BBQAERjBEAiBusR4fQEUT6YFqP6zP5hXj"
			+ "dxEkvwul34rPKKkLbN3HggIgJ1+UCalUe3seGsfFeTHJhJMQVoOTGPnNLBXI/LhTacs=";

	/**
	 * 另一单位的自签名证书（Base64），不是 SIGN 的签名者
	 */
	public static String otherCert() throws Exception {
		// The key type and size only need to yield a certificate that parses; its key pair is new
		// on every call, so the certificate never belongs to SIGN's signer.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		X500Name subject = new X500Name("C=CN,O=别的单位,OU=别的有限公司,CN=李四");
		// The subject doubles as issuer and the builder signs with the matching private key, so
		// the certificate is self-signed; notBefore and notAfter are the same instant and the
		// serial is 1.
		return Base64.getEncoder().encodeToString(new JcaX509v3CertificateBuilder(subject, BigInteger.ONE,
				new Date(), new Date(), subject, keys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded());
	}

	/** 印章中心（五角星）的颜色 */
	public static int sealCenter(JSONObject json) throws Exception {
		BufferedImage seal = ImageIO.read(new ByteArrayInputStream(
				Base64.getDecoder().decode(json.getString("sealBase64"))));
		// Samples the middle pixel as packed ARGB; for a 160x160 image that is (80, 80). The tests
		// read pure red as 0xFFFF0000 and grey as 0xFF808080.
		return seal.getRGB(seal.getWidth() / 2, seal.getHeight() / 2);
	}

	/**
	 * 以表单 POST 到 http://localhost:8010/image 下的地址，返回应答内容
	 * @param keyValues 参数名、参数值交替
	 */
	public static String post(String path, String... keyValues) throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		// Arguments are read as name, value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException on the last name, and a repeated name keeps its last
		// value. HashMap keeps no field order.
		for (int i = 0; i < keyValues.length; i += 2) {
			param.put(keyValues[i], keyValues[i + 1]);
		}
		HttpUtil util = new HttpUtil("http://localhost:8010/image" + path, "UTF-8");
		util.execute(param, HttpUtil.METHOD.POST);
		// Returns the response body text that HttpUtil read during execute.
		return util.getReturnStr();
	}
}
