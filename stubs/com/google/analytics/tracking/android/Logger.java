// Plain stand-in for the analytics service: the log level it logs the hits it keeps at.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Logger {
	public enum LogLevel {
		/**
		 * Only VERBOSE here; the library also has INFO, WARNING and ERROR.
		 */
		VERBOSE(Log.VERBOSE);

		final int priority;

		LogLevel(int priority) {
			this.priority = priority;
		}
	}

	LogLevel logLevel;

	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}
}
