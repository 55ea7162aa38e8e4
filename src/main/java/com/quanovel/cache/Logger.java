/*
 * Holds one static logger implementation and a default tag. The static methods check a level and
 * then call the abstract print methods, which a subclass such as AndroidLogger supplies. If
 * instance is unset, any call that gets past the level check throws NullPointerException.
 */
package com.quanovel.cache;

import android.util.Log;

public abstract class Logger {

	/**
	 * VERBOSE is Log's lowest level, so every check passes unless level is raised; a call filtered
	 * out returns -1.
	 */
	protected static int level = Log.VERBOSE;

	protected static String tag;
	protected static Logger instance;

	public static int debug(String tag, String message) {
		if (level <= Log.DEBUG) {
			return instance.printDebug(tag, message);
		}
		return -1;
	}

	public static int debug(String message) {
		return debug(tag, message);
	}

	protected abstract int printDebug(String tag, String message);

	public static int error(String message, Throwable t) {
		if (level <= Log.ERROR) {
			return instance.printError(tag, message, t);
		}
		return -1;
	}

	protected abstract int printError(String tag, String message, Throwable t);

	/**
	 * Unlike error(message, t), this overload takes the tag as an argument instead of using the
	 * default.
	 */
	public static int error(String tag, String message) {
		if (level <= Log.ERROR) {
			return instance.printErrorMessage(tag, message);
		}
		return -1;
	}

	public static int error(String message) {
		return error(tag, message);
	}

	protected abstract int printErrorMessage(String tag, String message);

	public static int info(String message) {
		if (level <= Log.INFO) {
			return instance.printInfo(tag, message);
		}
		return -1;
	}

	protected abstract int printInfo(String tag, String message);

	/**
	 * Neither wtf variant checks the level, so both always reach the implementation.
	 */
	public static int wtf(String tag, String message) {
		return instance.printWtfMessage(tag, message);
	}

	protected abstract int printWtfMessage(String tag, String message);

	public static int wtf(String message, Throwable t) {

		return instance.printWtf(tag, message, t);
	}

	protected abstract int printWtf(String tag, String message, Throwable t);

	public static int warn(String message) {
		if (level <= Log.WARN) {
			return instance.printWarn(tag, message);
		}
		return -1;
	}

	protected abstract int printWarn(String tag, String message);
}
