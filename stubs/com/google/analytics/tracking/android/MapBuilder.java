// Plain stand-in for the analytics service: builds the map of one hit (a screen view or an event).
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> hit = new HashMap<String, String>();

	private MapBuilder(String type) {
		// The library stores the hit type under "&t", not this name.
		hit.put("Hit Type", type);
	}

	/** A screen view; the tracker adds the screen name set on it. */
	public static MapBuilder createAppView() {
		return new MapBuilder("appview");
	}

	public static MapBuilder createEvent(String category, String action, String label) {
		MapBuilder event = new MapBuilder("event");
		event.hit.put("Category", category);
		event.hit.put("Action", action);
		event.hit.put("Label", label);
		return event;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(hit);
	}
}
