package com.calnebex.reminder.services;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.ak;
import com.google.analytics.tracking.android.ap;
import com.google.analytics.tracking.android.aq;
import com.google.analytics.tracking.android.ay;
import com.google.analytics.tracking.android.r;

/**
 * A wrapper for interfacing with the Google Analytics service.
 * 
 */
public final class AnalyticsTracker
{
	private static ak trackerManager;

	private static ay tracker;

	private static final ap logLevel = ap.VERBOSE;

	// Held here: shared preferences keep their listeners only weakly.
	private static PreferenceChangeListener preferenceListener;

	/**
	 * To initialize the tracker if not already initialized
	 * 
	 * @param context
	 */
	private static void initTracker(Context context)
	{
		if (trackerManager == null || tracker == null)
		{

			trackerManager = ak
					.a(context);
			tracker = trackerManager
					.a("UA-XXXXXXXX-X");
			r.a()
					.d();
			trackerManager
					.d()
					.a(logLevel);

			preferenceListener = new PreferenceChangeListener(context);
			PreferenceManager.getDefaultSharedPreferences(context)
					.registerOnSharedPreferenceChangeListener(preferenceListener);
			// The opt-out is held only while the app runs: apply the stored choice at start.
			trackerManager.a(PreferenceManager.getDefaultSharedPreferences(context)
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
    	try
		{
			initTracker(context); 		
			tracker.a("Screen Name",screenName);
			tracker.a(aq.b().a());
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
			initTracker(context); 				
			tracker.a(aq.a(category,action,label).a());			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
