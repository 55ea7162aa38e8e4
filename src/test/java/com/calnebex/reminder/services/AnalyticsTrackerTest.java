package com.calnebex.reminder.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnebex.reminder.activities.AboutActivity;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

	@Test
	public void reportsScreensAndEventsUntilTrackingPreferenceIsSet() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<Map<String, String>> hits = GoogleAnalytics.getInstance(context).hits();
		// The tracker is static: start it anew so it listens to this test's preferences.
		startTrackerAnew();

		Robolectric.buildActivity(AboutActivity.class).setup();
		// Hits are appended, so the last entry is the one the activity setup just sent.
		Map<String, String> screen = hits.get(hits.size() - 1);
		assertEquals("appview", screen.get("Hit Type"));
		assertEquals("About", screen.get("Screen Name"));

		AnalyticsTracker.trackEvent(context, "Enter Product", "Added", "Vitamin C");
		Map<String, String> event = hits.get(hits.size() - 1);
		assertEquals("event", event.get("Hit Type"));
		// Joining the three fields checks category, action and label in one assertion.
		assertEquals("Enter Product/Added/Vitamin C",
				event.get("Category") + "/" + event.get("Action") + "/" + event.get("Label"));

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// commit() writes at once, so the tracker calls below already see the new value.
		preferences.edit().putBoolean("trackingPreference", true).commit();
		// Hit count at the moment of opting out; nothing may be added until the preference is
		// cleared.
		int kept = hits.size();
		Robolectric.buildActivity(AboutActivity.class).setup();
		// The stored choice holds when the app starts again.
		startTrackerAnew();
		AnalyticsTracker.trackEvent(context, "Enter Product", "Added", "Vitamin C");
		assertEquals(kept, hits.size());

		preferences.edit().putBoolean("trackingPreference", false).commit();
		AnalyticsTracker.trackScreen(context, "About");
		// Exactly one new hit: clearing the preference takes effect on this call, without
		// rebuilding the tracker.
		assertEquals(kept + 1, hits.size());
	}

	private static void startTrackerAnew() throws Exception {
		// Clears the private static field through reflection; set takes null as the target because
		// the field is static, so the next tracker call has none to reuse.
		Field tracker = AnalyticsTracker.class.getDeclaredField("tracker");
		tracker.setAccessible(true);
		tracker.set(null, null);
	}
}
