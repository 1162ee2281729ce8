package cn.org.hx.utils;

/**
 * 替身（stand-in）：安全引擎 SDK 的 Base64 解码，跳过换行。
 */
public class Base64 {

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
