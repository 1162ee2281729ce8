package svs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;

import com.seldebex.util.ConfUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 替身（stand-in）：签名验证服务器（SVS）。监听配置 nj.svs.url 的端口和路径，
 * 接收表单字段 p7data（Base64 的 PKCS#7，含原文）：全部签名验证通过时返回 200，
 * 验证不通过或无法解析时返回 400。
 */
public class SvsServer {

	public static HttpServer start() throws IOException {
		URI uri = URI.create(ConfUtil.getValue("nj.svs.url"));
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), SvsServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		X509Certificate signer = null;
		try {
			for (String pair : form.split("&")) {
				if (pair.startsWith("p7data=")) {
					byte[] p7 = Base64.getMimeDecoder().decode(
							URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8));
					signer = SignatureChecker.verify(p7, null);
				}
			}
		} catch (Exception e) {
			signer = null;
		}
		byte[] body = (signer == null ? "verify failed" : SignatureChecker.subject(signer))
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(signer == null ? 400 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("SVS 替身已启动：" + ConfUtil.getValue("nj.svs.url"));
	}
}
