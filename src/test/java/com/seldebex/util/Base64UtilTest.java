/*
 * Encodes 300 bytes cast from 0..299, so the values wrap after 255, with Base64Util. It expects
 * line breaks in the output and expects decode to return the original bytes.
 */
package com.seldebex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Base64UtilTest {

	@Test
	public void longDataIsBrokenIntoLinesAndRoundTrips() throws Exception {
		byte[] data = new byte[300];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		Base64Util util = new Base64Util();
		String encoded = util.encode(data);
		assertTrue(encoded.contains("\n"));
		assertArrayEquals(data, util.decode(encoded));
	}
}
