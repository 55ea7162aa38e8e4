// Plain stand-in for the analytics service: a tracker whose fields (set with set(key, value)) go
// with every hit it sends; sent hits are kept by GoogleAnalytics (hits()) and logged under tag
// "Analytics", unless opted out.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics service;

	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(GoogleAnalytics service) {
		this.service = service;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		if (service.optOut) {
			return;
		}
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		// Kept in memory here; the library queues it for upload.
		service.hits.add(sent);
		if (service.logger.logLevel != null) {
			Log.println(service.logger.logLevel.priority, "Analytics", sent.toString());
		}
	}
}
