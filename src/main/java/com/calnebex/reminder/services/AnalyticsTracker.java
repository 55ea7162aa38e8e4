package com.calnebex.reminder.services;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * A wrapper for interfacing with the Google Analytics service.
 * 
 */
public final class AnalyticsTracker
{
	private static GoogleAnalytics trackerManager;

	private static Tracker tracker;

	private static final Logger.LogLevel logLevel = Logger.LogLevel.VERBOSE;

	// Held here: shared preferences keep their listeners only weakly.
	private static PreferenceChangeListener preferenceListener;

	/**
	 * To initialize the tracker if not already initialized
	 * 
	 * @param context
	 */
	private static void initTracker(Context context)
	{
		// Setup runs again if either field is null, and that includes registering a fresh
		// preference listener.
		if (trackerManager == null || tracker == null)
		{

			trackerManager = GoogleAnalytics
					.getInstance(context);
			tracker = trackerManager
					.getTracker("UA-XXXXXXXX-X");
			// Sends any hits already queued, without waiting for the periodic dispatch.
			GAServiceManager.getInstance()
					.dispatch();
			trackerManager
					.getLogger()
					.setLogLevel(logLevel);

			preferenceListener = new PreferenceChangeListener(context);
			PreferenceManager.getDefaultSharedPreferences(context)
					.registerOnSharedPreferenceChangeListener(preferenceListener);
			// The opt-out is held only while the app runs: apply the stored choice at start.
			trackerManager.setAppOptOut(PreferenceManager.getDefaultSharedPreferences(context)
					.getBoolean("trackingPreference", false));

		}
	}

	/**
	 * Sends a fragment screen to Google Analytics.
	 * 
	 * @param screenName
	 *            The tracked Screen Name.
	 */
	public static void trackScreen(Context context,String screenName)
	{
    	// Tracking failures are printed and swallowed, so they never reach the caller.
    	try
		{
			initTracker(context); 		
			// Set on the tracker itself, so this screen name also goes with later hits until it is
			// set again.
			tracker.set("Screen Name",screenName);
			tracker.send(MapBuilder.createAppView().build());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();			
		}
	}

	/**
	 * Sends an Event to Google Analytics
	 * 
	 * @param category
	 *            The event category
	 * @param action
	 *            The event action
	 * @param label
	 *            The event label
	 */
	public static void trackEvent(Context context,String category,String action,String label)
	{
    	try
		{
			// The tracker is created lazily on the first hit.
			initTracker(context); 				
			tracker.send(MapBuilder.createEvent(category,action,label).build());			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
