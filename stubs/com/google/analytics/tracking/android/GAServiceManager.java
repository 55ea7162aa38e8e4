// Plain stand-in for the analytics service's dispatcher: hits are kept as they are sent (see
// GoogleAnalytics), so there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing here; the library sends queued hits.
	 */
	public void dispatch() {
	}
}
