package com.seldebex.util;

/**
 * 通用工具
 */
public class SysUtil {

	/**
	 * 判断字符串是否为空
	 * @param str 请求参数
	 * @return null或空串时为true
	 */
	public static boolean isNull(String str) {
		return str == null || str.equals("");
	}
}
