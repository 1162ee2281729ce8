/*
 * Renders a circular seal image with Java2D. The seal has an outer oval border, a five-pointed
 * star at the centre, a name line and a code line below the star, and the title characters set one
 * by one along an arc. The style fields are instance state, so setColor must run before draw for a
 * call to come out red or gray. The three public get methods do this, while export2picByFile draws
 * with whatever colors were set last. Each entry point allocates an ARGB image 10 pixels larger
 * than the requested size, shifts the origin by the 5-pixel margin and passes the Graphics2D to
 * draw, then returns the image, its PNG bytes or a PNG file.
 */
package com.seldebex.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

public class ImageUtil {

	/*
	 * 以下属性控制生成图片的大小
	 */

	// 多角星形的半径
	private float radius = 26f;

	// 名称与编码文字的纵向偏移量
	private int nameOffset = 40;

	// 防伪文字占据的角度
	private float firmAngle = 150f;

	// 防伪文字压缩比
	private float firmScale = 1f;

	// 边框粗细
	private float borderWidth = 3f;

	// 边框颜色
	private Color borderColor = Color.RED;

	// 多角星形的边框粗细
	private float signBorderWidth = 1f;

	// 多角星形的边框颜色
	private Color signBorderColor = Color.RED;

	// 多角星形的颜色
	private Color signFillColor = Color.RED;

	// 名称字体
	private Font nameFont = new Font("Serif", Font.BOLD, 12);

	// 防伪文字字体
	private Font firmFont = new Font("Serif", Font.BOLD, 14);

	// 名称字体颜色
	private Color nameColor = Color.RED;

	// 防伪文字字体颜色
	private Color firmColor = Color.RED;

	// 年月日字体颜色
	private Color tagColor = Color.RED;

	/**
	 * 修改图形的颜色
	 * 
	 * @param color
	 */
	public void setColor(Color color) {
		// Every style color except tagColor follows the given color, so one call recolors
		// everything drawn afterwards.
		borderColor = color;
		signBorderColor = color;
		signFillColor = color;
		nameColor = color;
		firmColor = color;
	}

	/**
	 * @title 根据内容生成印章存放文件
	 * @param isRed
	 *            :true 红色，false 灰色
	 * @param width
	 * @param height
	 * @param title
	 *            ： XXXXX有限公司财务专用章
	 * @param name
	 *            名称，如：设计部
	 * @return 生成的图片文件路径
	 */
	public String getImageByFile(Boolean isRed, int width, int height,
			String title, String name, String code, String path)
			throws Exception {

		// The choice is stored in the instance fields that draw reads, so it affects this and any
		// later drawing on the same object.
		if (isRed) {
			this.setColor(Color.RED);
		} else {
			this.setColor(Color.GRAY);
		}

		String filePath = "";

		// Missing parent directories are created first so the PNG can be written into path.
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}

		// 以当前时间戳作为生成的印章文件名
		filePath += path + File.separator + System.currentTimeMillis() + ".png";
		// 先生成空文件
		File file = new File(filePath);
		file.createNewFile();

		// The empty file is overwritten here with the PNG, and export2picByFile relies on the
		// setColor call above because it sets no colors itself.
		this.export2picByFile(isRed, width, height, title, name, code, filePath);

		return filePath;
	}

	/**
	 * @title 根据内容生成印章图片
	 * @param isRed
	 *            :true 红色，false 灰色
	 * @param width
	 * @param height
	 * @param title
	 *            ： XXXXX有限公司财务专用章
	 * @param name
	 *            名称，如：设计部
	 * @return 印章图片
	 */
	public BufferedImage getImageByByteArray(Boolean isRed, int width,
			int height, String title, String name, String code)
			throws Exception {

		if (isRed) {
			this.setColor(Color.RED);
		} else {
			this.setColor(Color.GRAY);
		}

		// 为边框留5像素的宽度
		int border = 5;
		// The canvas is width+10 by height+10, so a 150 by 150 seal gives a 160 by 160 image with
		// room for the half of the 3-pixel border stroke that lies outside the oval.
		BufferedImage image = new BufferedImage(width + border * 2, height
				+ border * 2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();

		// After this shift, (0,0) is the top-left corner of the oval's bounding box, which draw
		// then moves to the centre.
		g2d.translate(border, border);
		draw(isRed, width, height, title, name, code, g2d);

		// 图片对象转字节数组
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(image, "png", baos);
		return image;
	}

	/**
	 * 计算五角星的顶点
	 * 
	 * @param radius
	 *            五角星半径
	 * @return 五角星多边形，半径不大于0时为null
	 */
	private Polygon getPentaclePoints(float radius) {
		if (radius <= 0) {
			return null;
		}

		// 正五角星内外半径之比约为 (3-√5)/2
		float minorRadius = 0.381966f * radius;

		// Degrees are converted with PI/180, and the ten vertices are 36 degrees apart, inner at
		// even i and outer at odd i.
		int intPi = 180;

		Polygon p = null;
		double radians = Math.PI / intPi;
		Point[] points = new Point[10];
		for (int i = 0; i < points.length; i++) {
			// With sin for x and cos for y in y-down coordinates, i=5 (180 degrees) gives the
			// outer point (0, -26) for radius 26, so the star points straight up; inner points use
			// about 9.93, truncated to int.
			if (i % 2 == 1) {
				// Outer radius
				points[i] = new Point(
						(int) (Math.sin(radians * 36d * i) * radius),
						(int) (Math.cos(radians * 36d * i) * radius));
			} else {
				// Inner radius
				points[i] = new Point(
						(int) (Math.sin(radians * 36d * i) * minorRadius),
						(int) (Math.cos(radians * 36d * i) * minorRadius));
			}
		}

		p = new Polygon();
		for (Point element : points) {
			p.addPoint(element.x, element.y);
		}
		return p;
	}

	private Graphics2D draw(boolean isRed, int width, int height, String title,
			String name, String code, Graphics2D g2d) {

		// Moves the origin to the oval's centre, and the star, texts and title arc are all placed
		// relative to it.
		g2d.translate(width / 2, height / 2);

		// 画多角星
		Polygon p = this.getPentaclePoints(radius);
		// The null check allows an outline-only star, and fill runs before the outline so the
		// outline stays on top.
		if (this.signFillColor != null) {
			g2d.setColor(signFillColor);
			g2d.fill(p);
		}
		g2d.setStroke(new BasicStroke(signBorderWidth));
		g2d.setColor(signBorderColor);

		g2d.draw(p);

		g2d.setColor(borderColor);
		g2d.setStroke(new BasicStroke(borderWidth));
		// The oval fills the whole width by height box, so its horizontal radius is width/2, the
		// same radius the title arc uses.
		g2d.drawOval(-width / 2, -height / 2, width, height);

		// 居中填写名称
		g2d.setStroke(new BasicStroke(1f));
		g2d.setFont(nameFont);
		g2d.setColor(nameColor);

		FontMetrics fontMetrics = g2d.getFontMetrics();
		int nameWidth = fontMetrics.stringWidth(name);
		int nameHeight = fontMetrics.getHeight();
		// Ascent minus half the line height puts the text's vertical middle on the origin line,
		// and nameOffset (40) then moves it below the star.
		int y = fontMetrics.getAscent() - nameHeight / 2;
		// Subtracting half the measured width centres the name horizontally.
		g2d.drawString(name, 0 - nameWidth / 2, y + nameOffset);

		g2d.setFont(nameFont);
		g2d.setColor(nameColor);

		FontMetrics codeMetrics = g2d.getFontMetrics();
		int codeWidth = codeMetrics.stringWidth(code);
		int codeHeight = codeMetrics.getHeight();
		int codeY = codeMetrics.getAscent() - codeHeight / 2;
		// The code line uses the same font and centring, 18 pixels below the name.
		g2d.drawString(code, 0 - codeWidth / 2, codeY + nameOffset + 18);

		// 写防伪标签
		g2d.setFont(firmFont);
		g2d.setColor(firmColor);
		fontMetrics = g2d.getFontMetrics();
		// nameHeight is reused as the title font's line height, which sets how far inside the
		// border the title characters sit.
		nameHeight = fontMetrics.getHeight();

		int titleLength = title.length();
		// firmAngle is a gap centred on 90 degrees (straight down in y-down coordinates), and the
		// title spreads over the other 360 - firmAngle degrees. For the 8-character sample title
		// the start is 165 and the step is 210/7 = 30, so characters sit at 165, 195, ... 375
		// degrees, from lower left over the top to lower right.
		float startAngle = 90 + firmAngle / 2;
		float arcAngle = (360 - this.firmAngle) / (titleLength - 1);

		int halfWidth = width / 2;
		double radians_90 = Math.toRadians(90);
		double radians_new;
		float x;

		char[] chars = title.toCharArray();
		int charWidth;
		for (int i = 0; i < chars.length; i++) {
			char aChar = chars[i];
			charWidth = fontMetrics.charWidth(aChar);

			float f = startAngle + arcAngle * i;
			radians_new = Math.toRadians(f);
			// Rotating to the character's angle, stepping out x along that radius, then turning a
			// further 90 degrees makes the baseline tangent to the circle with glyph tops toward
			// the rim.
			g2d.rotate(radians_new);
			x = halfWidth - nameHeight;
			g2d.translate(x, 0);
			g2d.rotate(radians_90);
			g2d.scale(firmScale, 1);

			// Offsetting by half of charWidth keeps each glyph centred on its angle whatever its
			// width.
			g2d.drawString(String.valueOf(aChar), -charWidth / 2, 0);
			// The four transforms are undone in reverse order so the next character starts again
			// from the centred frame.
			g2d.scale(1 / firmScale, 1);
			g2d.rotate(-radians_90);
			g2d.translate(-x, 0);
			g2d.rotate(-radians_new);

		}

		return g2d;
	}

	/**
	 * @title 将印章写入文件
	 * @param isRed
	 *            颜色标志
	 * @param width
	 * @param height
	 * @param title
	 *            ： XXXXX有限公司财务专用章
	 * @param name
	 *            名称，如：设计部
	 * @param path
	 *            文件路径
	 * @throws Exception
	 */
	public void export2picByFile(Boolean isRed, int width, int height,
			String title, String name, String code, String path)
			throws Exception {
		// isRed is only passed through to draw, which does not read it, so the colors are those
		// left by the last setColor call on this instance.
		int border = 5;
		BufferedImage image = new BufferedImage(width + border * 2, height
				+ border * 2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();

		g2d.translate(border, border);

		draw(isRed, width, height, title, name, code, g2d);

		FileOutputStream os = new FileOutputStream(path);
		try {
			// The finally block closes the stream even if PNG encoding throws.
			ImageIO.write(image, "png", os);
		} finally {
			os.close();
		}

	}

	/**
	 * Draws the same seal as getImageByByteArray but returns the encoded PNG bytes.
	 */
	public byte[] getImageByByte(Boolean isRed, int width, int height,
			String title, String name, String code) throws Exception {

		if (isRed) {
			this.setColor(Color.RED);
		} else {
			this.setColor(Color.GRAY);
		}
		// 为边框留5像素的宽度
		int border = 5;
		BufferedImage image = new BufferedImage(width + border * 2, height
				+ border * 2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();

		g2d.translate(border, border);
		draw(isRed, width, height, title, name, code, g2d);

		// 图片对象转字节数组
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(image, "png", baos);
		byte[] data = baos.toByteArray();
		return data;
	}

	/**
	 * Prints the path of a gray 150 by 150 sample seal written into the given directory.
	 */
	public static void main(String[] args) throws Exception {
		ImageUtil imageUtil = new ImageUtil();
		System.out.println(imageUtil.getImageByFile(false, 150, 150, "示例数据服务集团",
				"网上报税专用", "M", "C:/Users/Administrator/Desktop"));

	}
}
