/*
 * Checks HttpUtil: asking for a status code before any request throws, and execute reads a fixed
 * 200 response from a raw socket peer and then closes its connection.
 */
package com.seldebex.util;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

import org.junit.Test;

public class HttpUtilTest {

	@Test(expected = Exception.class)
	public void statusCodeBeforeRequestThrows() throws Exception {
		new HttpUtil("http://localhost:8010/image/verifysign.do", "UTF-8").getStatusCode();
	}

	@Test
	public void executeClosesItsConnection() throws Exception {
		// Port 0 takes any free port, which the client then reads back through getLocalPort.
		try (ServerSocket server = new ServerSocket(0)) {
			// 应答之后等客户端关闭连接，连接一直不关时 read 超时
			FutureTask<Void> peer = new FutureTask<Void>(() -> {
				try (Socket socket = server.accept()) {
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
					socket.setSoTimeout(5000);
					InputStream in = socket.getInputStream();
					while (in.read() != -1) {
					}
				}
				return null;
			});
			new Thread(peer).start();
			HttpUtil util = new HttpUtil("http://localhost:" + server.getLocalPort() + "/", "UTF-8");
			util.execute(new HashMap<String, String>(), HttpUtil.METHOD.POST);
			assertEquals(200, util.getStatusCode());
			assertEquals("ok", util.getReturnStr());
			// get rethrows the peer's SocketTimeoutException, wrapped in ExecutionException, if
			// the client kept the connection open for more than five seconds.
			peer.get();
		}
	}
}
