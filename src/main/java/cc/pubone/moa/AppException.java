/*
 * Checked exception that only wraps another throwable as its cause, so callers can catch a single
 * type.
 */
package cc.pubone.moa;

/**
 * 应用程序异常
 */
public class AppException extends Exception {

	public AppException(Throwable cause) {
		super(cause);
	}
}
