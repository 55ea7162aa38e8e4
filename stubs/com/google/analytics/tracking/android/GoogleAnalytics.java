// Plain stand-in for the analytics service (the library is not on Maven Central):
// it keeps the hits it is sent in memory (hits()) and in the log (tag "Analytics") unless opted out.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	boolean optOut;

	final Logger logger = new Logger();

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * The library tags hits with trackingId; this stub ignores it.
	 */
	public Tracker getTracker(String trackingId) {
		return new Tracker(this);
	}

	/** The logger, whose setLogLevel sets the level hits are logged at. */
	public Logger getLogger() {
		return logger;
	}

	/** Opts out of (true) or back into (false) all reporting. */
	public void setAppOptOut(boolean optOut) {
		this.optOut = optOut;
	}

	/** The hits kept so far, oldest first. */
	public List<Map<String, String>> hits() {
		return hits;
	}
}
