package cn.org.hx.exception;

/**
 * 替身（stand-in）：安全引擎 SDK 的异常。
 */
public class MSException extends Exception {

	private static final long serialVersionUID = 1L;

	public MSException(String message, Throwable cause) {
		super(message, cause);
	}
}
