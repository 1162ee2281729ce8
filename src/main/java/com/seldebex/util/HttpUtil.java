/*
 * Wraps Apache HttpClient for single requests to one URL. execute builds either a form POST or a
 * query-string GET from a parameter map, sends it with a fresh client, buffers the body and stores
 * the response in a field. getStatusCode and getReturnStr read that stored response, so execute
 * must run first, and each execute replaces the previous response. main posts two sample fields to
 * a URL read from configuration and prints the result.
 */
package com.seldebex.util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * http工具类
 */
public class HttpUtil {
	/**
	 * Base address; GET requests add "?" and the query to it.
	 */
	private String url;
	/**
	 * Charset name used for the POST form body and for decoding the response body; GET query
	 * values are always encoded as UTF-8 regardless.
	 */
	private String encode;
	/**
	 * Null until an execute succeeds; the two readers throw while it is null.
	 */
	private HttpResponse response;

	public static enum METHOD {
		POST, // POST
		GET
		// GET
	}

	public HttpResponse getResponse() {
		return response;
	}

	public void setResponse(HttpResponse response) {
		this.response = response;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HttpUtil(String url, String encode) {
		this.url = url;
		this.encode = encode;
	}

	/**
	 * Each map entry becomes one form field, so {a: "x y"} is sent as the body a=x+y in the encode
	 * charset.
	 */
	public HttpPost getPost(Map<String, String> param) throws Exception {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		Set<String> keySet = param.keySet();
		for (String key : keySet) {
			list.add(new BasicNameValuePair(key, param.get(key)));
		}
		post.setEntity(new UrlEncodedFormEntity(list, encode));
		return post;
	}

	public HttpGet getGet(Map<String, String> param) {
		HttpGet get = new HttpGet(this.url + "?" + encodeUrl(param));
		get.addHeader("Content-type", "text/html; charset=utf-8");
		return get;
	}

	/**
	 * Only the values are URL-encoded; keys are inserted as they are, and every pair is followed
	 * by "&".
	 */
	private String encodeUrl(Map<String, String> param) {
		String val = "";
		Set<String> keySet = param.keySet();
		try {
			for (String key : keySet) {
				val += key + "=" + URLEncoder.encode(param.get(key), "UTF-8")
						+ "&";
			}
		} catch (Exception e) {
			// A null value cannot be encoded, so no partial query is returned.
			throw new IllegalArgumentException(e);
		}
		return val;
	}

	public void execute(Map<String, String> param, METHOD method)
			throws Exception {
		// A new client per call, closed in the finally block, so no connection is shared between
		// calls.
		CloseableHttpClient client = HttpClients.createDefault();
		HttpUriRequest request = null;
		if (method == METHOD.POST) {
			request = getPost(param);
		} else if (method == METHOD.GET) {
			request = getGet(param);
		}
		// The body is buffered before the client closes, so it can still be read later.
		try {
			// If sending fails the exception propagates and the response field keeps its earlier
			// value.
			HttpResponse response = client.execute(request);
			// A response without a body has a null entity and is stored as it is.
			if (response.getEntity() != null) {
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			this.setResponse(response);
		} finally {
			client.close();
		}
	}

	public int getStatusCode() throws Exception {
		if (response == null) {
			throw new Exception("请现请求http，然后在获取消息状态");
		}
		return response.getStatusLine().getStatusCode();
	}

	/**
	 * Reading the body again returns the same text because execute buffered the entity.
	 */
	public String getReturnStr() throws Exception {
		if (response == null) {
			throw new Exception("请现请求http，然后在获取消息状态");
		}
		HttpEntity entity = response.getEntity();
		// The body is decoded with encode.
		return EntityUtils.toString(entity, encode);
	}

	public static void main(String[] args) throws Exception {
		// The target address comes from the "verify.url" configuration entry.
		HttpUtil util = new HttpUtil(ConfUtil.getValue("verify.url"), "UTF-8");
		Map<String, String> param = new HashMap<String, String>();
		param.put("signdata",
				"MIIEHgYKKoEcz1UGAQQCAqCCBA4wggQKAgEBMQ4wDAYIKoEcz1UBgxEFADAYBgoqgRzPVQYBBAIBoAoECHRlc3RkYXRhoIIC1DCCAtAwggJ1oAMCAQICBACV4NowDAYIKoEcz1UBg3UFADCBijELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBUhlTmFuMRIwEAYDVQQHDAlaaGVuZ1pob3UxNzA1BgNVBAoMLkhlTmFuIFByb3ZpbmNlIEluZm9ybWF0aW9uIERldmVsb3BtZW50IENvLixMdGQxDzANBgNVBAsMBkhOWEFDQTENMAsGA1UEAwwEWEFDQTAeFw0xNTEyMTgwNzM1NTFaFw0xNjEyMTgwNzM1NTFaMIGbMQswCQYDVQQGEwJDTjESMBAGA1UECAwJ5rKz5Y2X55yBMRIwEAYDVQQHDAnpg5Hlt57luIIxFTATBgNVBAoMDOa1i+ivleW6lOeUqDEzMDEGA1UECwwq5paw5Lmh5biC5Lit6IGU5oi/5Zyw5Lqn5byA5Y+R5pyJ6ZmQ5YWs5Y+4MRgwFgYDVQQDDA80MTA3MjE3Nzc5OTI3NjYwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAS9ah3J3YaY9zI57q+7QiyEjt5+HcNgWNOAldKwBxiYr3uTi3DN6iHAAYZnbreKFQjI+SPF4jECUTB23kONoP6po4GzMIGwMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEFBQcDATAfBgNVHSMEGDAWgBRs8004Sr8JshO2b6a8S1ySOIFaWzA3BgNVHR8EMDAuMCygKqAohiZodHRwOi8vY3JsLmhueGFjYS5jb20vY3JsL3hhY2Ffc20yLmNybDALBgNVHQ8EBAMCBsAwHQYDVR0OBBYEFHSktKM2tM9Kv4cskFscEVyNtaU8MAkGA1UdEwQCMAAwDAYIKoEcz1UBg3UFAANHADBEAiBXPH+Ce1vLtHuxgpyTqmH6ABuLw8MRS/RkfLgfzGLEDgIgBDNapzXJXmArLyKnx/bZq0NcERnhCQbTy/wuWgt0h3cxggEBMIH+AgEBMIGTMIGKMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFSGVOYW4xEjAQBgNVBAcMCVpoZW5nWmhvdTE3MDUGA1UECgwuSGVOYW4gUHJvdmluY2UgSW5mb3JtYXRpb24gRGV2ZWxvcG1lbnQgQ28uLEx0ZDEPMA0GA1UECwwGSE5YQUNBMQ0wCwYDVQQDDARYQUNBAgQAleDaMAwGCCqBHM9VAYMRBQAwDQYJKoEcz1UBgi0BBQAERjBEAiBusR4fQEUT6YFqP6zP5hXjdxEkvwul34rPKKkLbN3HggIgJ1+UCalUe3seGsfFeTHJhJMQVoOTGPnNLBXI/LhTacs=");
		param.put("title",
				"MIIC0DCCAnWgAwIBAgIEAJXg2jAMBggqgRzPVQGDdQUAMIGKMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFSGVOYW4xEjAQBgNVBAcMCVpoZW5nWmhvdTE3MDUGA1UECgwuSGVOYW4gUHJvdmluY2UgSW5mb3JtYXRpb24gRGV2ZWxvcG1lbnQgQ28uLEx0ZDEPMA0GA1UECwwGSE5YQUNBMQ0wCwYDVQQDDARYQUNBMB4XDTE1MTIxODA3MzU1MVoXDTE2MTIxODA3MzU1MVowgZsxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAnmsrPljZfnnIExEjAQBgNVBAcMCemDkeW3nuW4gjEVMBMGA1UECgwM5rWL6K+V5bqU55SoMTMwMQYDVQQLDCrmlrDkuaHluILkuK3ogZTmiL/lnLDkuqflvIDlj5HmnInpmZDlhazlj7gxGDAWBgNVBAMMDzQxMDcyMTc3Nzk5Mjc2NjBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABL1qHcndhpj3Mjnur7tCLISO3n4dw2BY04CV0rAHGJive5OLcM3qIcABhmdut4oVCMj5I8XiMQJRMHbeQ42g/qmjgbMwgbAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMBMB8GA1UdIwQYMBaAFGzzTThKvwmyE7ZvprxLXJI4gVpbMDcGA1UdHwQwMC4wLKAqoCiGJmh0dHA6Ly9jcmwuaG54YWNhLmNvbS9jcmwveGFjYV9zbTIuY3JsMAsGA1UdDwQEAwIGwDAdBgNVHQ4EFgQUdKS0oza0z0q/hyyQWxwRXI21pTwwCQYDVR0TBAIwADAMBggqgRzPVQGDdQUAA0cAMEQCIFc8f4J7W8u0e7GCnJOqYfoAG4vDwxFL9GR8uB/MYsQOAiAEM1qnNcleYCsvIqfH9tmrQ1wRGeEJBtPL/C5aC3SHdw==");
		// POST sends both fields as a form body; the status and body are then read from the stored
		// response.
		util.execute(param, METHOD.POST);
		System.out.println("请求状态：" + util.getStatusCode());
		System.out.println("请求结果：" + util.getReturnStr());
	}
}
