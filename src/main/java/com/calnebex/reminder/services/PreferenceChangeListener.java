package com.calnebex.reminder.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.GoogleAnalytics;

/**
 * Listens for preference changes to the shared preferences storage.
 * 
 */
final class PreferenceChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Used only to look up the GoogleAnalytics instance when the preference changes.
	 */
	private final Context context;

	PreferenceChangeListener(Context context)
	{
		this.context = context;
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key)
	{		


		// Only the tracking preference matters here; a true value opts the whole app out.
		if (key.equals("trackingPreference"))
		{
			// Enables user to stop all tracking activity.
			GoogleAnalytics.getInstance(context).setAppOptOut(
					sharedPreferences.getBoolean(key, false));
		}		
	}
}
