/*
 * Sends the shared Logger's output to Android's Log class. install must run before any Logger call
 * that reaches an implementation, because it sets the static instance and default tag that
 * Logger's static methods read.
 */
package com.quanovel.cache;

import android.util.Log;

public final class AndroidLogger extends Logger {
	/**
	 * A second call replaces both the instance and the default tag used by Logger's tag-less
	 * methods.
	 */
	public static void install(String logTag) {
		instance = new AndroidLogger();
		tag = logTag;
	}

	@Override
	protected final int printDebug(String tag, String message) {
		// Each print method returns Log's own return value, and Logger's static methods hand that
		// value back to their callers.
		return Log.d(tag, message);
	}

	@Override
	protected final int printError(String tag, String message, Throwable t) {
		return Log.e(tag, message, t);
	}

	@Override
	protected final int printInfo(String tag, String message) {
		return Log.i(tag, message);
	}

	@Override
	protected final int printWtf(String tag, String message, Throwable t) {
		return Log.wtf(tag, message, t);
	}

	@Override
	protected final int printWarn(String tag, String message) {
		return Log.w(tag, message);
	}

	@Override
	protected final int printErrorMessage(String tag, String message) {
		return Log.e(tag, message);
	}

	@Override
	protected final int printWtfMessage(String tag, String message) {
		return Log.wtf(tag, message);
	}
}
