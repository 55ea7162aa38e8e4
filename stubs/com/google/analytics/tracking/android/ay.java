// Plain stand-in for the analytics service: a tracker whose fields (set with a(key, value)) go with
// every hit it sends; sent hits are kept by ak (hits()) and logged under tag "Analytics", unless opted out.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ay {
	private final ak service;

	private final Map<String, String> fields = new HashMap<String, String>();

	ay(ak service) {
		this.service = service;
	}

	public void a(String key, String value) {
		fields.put(key, value);
	}

	public void a(Map<String, String> hit) {
		if (service.optOut) {
			return;
		}
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		service.hits.add(sent);
		if (service.logLevel != null) {
			Log.println(service.logLevel.priority, "Analytics", sent.toString());
		}
	}
}
