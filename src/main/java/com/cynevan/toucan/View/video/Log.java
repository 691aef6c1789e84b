package com.cynevan.toucan.View.video;

import java.util.IllegalFormatException;

/**
 * 日志输出工具类
 */
public class Log {
	
	/**
	 * 定义日志标签
	 */
	public static final String TAG = "Vitamio[Player]";
	
	/**
	 * Debug 输出（已关闭）
	 * @param message
	 * @param args
	 */
	public static void d(String message, Object... args) {
	}
	/**
	 * Info 输出（已关闭）
	 * @param message
	 * @param args
	 */
	public static void i(String message, Object... args) {
	}
	
	/**
	 * Error 输出
	 * @param message
	 * @param args
	 */
	public static void e( String message,Object... args) {
		// The message is used as a String.format pattern. If it is not a valid pattern for the
		// passed arguments, the exception is logged and then the raw, unformatted message.
		try {
			android.util.Log.e(TAG, String.format(message, args));
		} catch (IllegalFormatException e) {
			android.util.Log.e(TAG, "vitamio.Log", e);
			android.util.Log.e(TAG, message);

		}
	}

	/**
	 * Error 输出
	 * @param message
	 * @param e
	 */
	public static void e(String message, Throwable e) {
		android.util.Log.e(TAG, message, e);
	}
}
