// Plain stand-in for the analytics service's dispatcher: hits are kept as they are sent (see ak),
// so there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class r {
	private static final r instance = new r();

	public static r a() {
		return instance;
	}

	public void d() {
	}
}
