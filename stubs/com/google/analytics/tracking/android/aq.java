// Plain stand-in for the analytics service: builds the map of one hit (a screen view or an event).
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class aq {
	private final Map<String, String> hit = new HashMap<String, String>();

	private aq(String type) {
		hit.put("Hit Type", type);
	}

	/** A screen view; the tracker adds the screen name set on it. */
	public static aq b() {
		return new aq("appview");
	}

	public static aq a(String category, String action, String label) {
		aq event = new aq("event");
		event.hit.put("Category", category);
		event.hit.put("Action", action);
		event.hit.put("Label", label);
		return event;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
