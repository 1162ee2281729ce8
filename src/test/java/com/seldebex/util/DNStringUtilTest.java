/*
 * Pins DNStringUtil behaviour: getMapFromDN splits only on unescaped commas and keeps the
 * backslash, dOrder reverses the RDNs only when its flag is true, and insertSpace adds a space
 * after every two characters.
 */
package com.seldebex.util;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class DNStringUtilTest {

	@Test
	public void getMapFromDNKeepsEscapedComma() {
		Map<String, String> map = DNStringUtil.getMapFromDN("CN=a\\,b,O=x");
		assertEquals("a\\,b", map.get("CN"));
		assertEquals("x", map.get("O"));
	}

	@Test
	public void dOrderReverses() {
		assertEquals("O=b,CN=a", DNStringUtil.dOrder("CN=a, O=b", true));
		assertEquals("CN=a, O=b", DNStringUtil.dOrder("CN=a, O=b", false));
	}

	@Test
	public void insertSpaceSpaces() {
		assertEquals("AB CD E", DNStringUtil.insertSpace("ABCDE", 2));
	}
}
