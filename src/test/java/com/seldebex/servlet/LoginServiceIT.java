/*
 * Posts randomcode, p7val and signCert to /servlet/LoginService and checks that the returned page
 * echoes each of the three values.
 */
package com.seldebex.servlet;

import static org.junit.Assert.assertTrue;

import com.seldebex.Sample;

import org.junit.Test;

public class LoginServiceIT {

	@Test
	public void showsTheThreeValuesOnVerPage() throws Exception {
		String page = Sample.post("/servlet/LoginService", "randomcode", "r4nd0m",
				"p7val", "p7-value", "signCert", "cert-value");
		assertTrue(page, page.contains("r4nd0m"));
		assertTrue(page, page.contains("p7-value"));
		assertTrue(page, page.contains("cert-value"));
	}
}
