/*
 * Static logging front end that passes LogPrinter a two-element array of tag and message at debug,
 * info, warn or error level.
 */
package app.cyvifen.sdk.core;

import android.util.Log;

/**
 * 日志模块
 */
public class Logger {

	/**
	 * A static boolean starts false, so logging stays off until this is set. While it is false,
	 * every method returns before building anything.
	 */
	public static boolean enabled;

	/**
	 * 默认的debug tag
	 */
	public static void debug(String msg) {
		if (!enabled)
			return;

		// Unlike the other methods, this uses the fixed tag CyvifenSdk.
		final Object[] params = { "CyvifenSdk", msg };
		LogPrinter.print(Log.DEBUG, LogPrinter.Mode.DEFAULT, params);
	}

	/**
	 * 带上特定的debug tag
	 */
	public static void debugTagged(String prefix, String msg) {
		if (!enabled)
			return;

		final Object[] params = { "CyvifenSdk_" + prefix, msg };
		LogPrinter.print(Log.DEBUG, LogPrinter.Mode.DEFAULT, params);
	}

	/**
	 * Error级别
	 */
	public static void error(String prefix, String msg) {
		if (!enabled)
			return;

		final Object[] params = { "CyvifenSdk_" + prefix, msg };
		LogPrinter.print(Log.ERROR, LogPrinter.Mode.DEFAULT, params);
	}

	/**
	 * Info级别
	 */
	public static void info(String prefix, String msg) {
		if (!enabled)
			return;

		final Object[] params = { "CyvifenSdk_" + prefix, msg };
		LogPrinter.print(Log.INFO, LogPrinter.Mode.DEFAULT, params);
	}

	/**
	 * Warn级别
	 */
	public static void warn(String prefix, String msg) {
		if (!enabled)
			return;

		final Object[] params = { "CyvifenSdk_" + prefix, msg };
		LogPrinter.print(Log.WARN, LogPrinter.Mode.DEFAULT, params);
	}
}
