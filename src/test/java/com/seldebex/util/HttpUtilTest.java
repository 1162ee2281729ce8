package com.seldebex.util;

import org.junit.Test;

public class HttpUtilTest {

	@Test(expected = Exception.class)
	public void statusCodeBeforeRequestThrows() throws Exception {
		new HttpUtil("http://localhost:8010/image/verifysign.do", "UTF-8").getStatusCode();
	}
}
