/*
 * Loads /config.properties from the classpath as UTF-8 once, when the class initializes, into a
 * shared table that getValue reads; a missing or unreadable file fails class initialization
 * instead.
 */
package com.seldebex.util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 读取配置文件 config.properties（UTF-8）
 */
public class ConfUtil {

	private static Properties props = new Properties();

	static {
		try (Reader reader = new InputStreamReader(
				ConfUtil.class.getResourceAsStream("/config.properties"), "UTF-8")) {
			props.load(reader);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * 获取配置项
	 * @param key 配置名
	 * @return 配置值，没有时为null
	 */
	public static String getValue(String key) {
		return props.getProperty(key);
	}
}
