// Plain stand-in for the analytics service: the log level it logs the hits it keeps at.
package com.google.analytics.tracking.android;

import android.util.Log;

public enum ap {
	VERBOSE(Log.VERBOSE);

	final int priority;

	ap(int priority) {
		this.priority = priority;
	}
}
