/*
 * Draws a 150x150 seal with ImageUtil and expects a 160x160 PNG, 10 pixels larger each way. Its
 * centre pixel must be pure red when isRed is true and mid grey otherwise.
 */
package com.seldebex.util;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageUtilTest {

	private static BufferedImage seal(boolean isRed) throws Exception {
		byte[] png = new ImageUtil().getImageByByte(isRed, 150, 150, "示例数据服务集团", "网上报税专用", "M");
		return ImageIO.read(new ByteArrayInputStream(png));
	}

	@Test
	public void pngWithBorderRedOrGrey() throws Exception {
		BufferedImage red = seal(true);
		assertEquals(160, red.getWidth());
		assertEquals(160, red.getHeight());
		assertEquals(0xFFFF0000, red.getRGB(80, 80));
		assertEquals(0xFF808080, seal(false).getRGB(80, 80));
	}
}
