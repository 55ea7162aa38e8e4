// Plain stand-in for the analytics service (the library is not on Maven Central under these names):
// it keeps the hits it is sent in memory (hits()) and in the log (tag "Analytics") unless opted out.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ak {
	private static ak instance;

	final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	boolean optOut;

	ap logLevel;

	public static ak a(Context context) {
		if (instance == null) {
			instance = new ak();
		}
		return instance;
	}

	public ay a(String trackingId) {
		return new ay(this);
	}

	/** The logger: this service itself, whose a(ap) sets the level hits are logged at. */
	public ak d() {
		return this;
	}

	public void a(ap level) {
		logLevel = level;
	}

	/** Opts out of (true) or back into (false) all reporting. */
	public void a(boolean optOut) {
		this.optOut = optOut;
	}

	/** The hits kept so far, oldest first. */
	public List<Map<String, String>> hits() {
		return hits;
	}
}
