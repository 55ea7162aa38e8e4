package com.calnebex.reminder.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores application preferences, such as reminder snooze time and running
 * low value.
 */
public final class ReminderPreferences {

    /** the shared preferences */
    private SharedPreferences prefs;
    /** editor for the shared preferences */
    private SharedPreferences.Editor editor;

	/**
	 * Constructor.
	 * @param context the current context
     */
	public ReminderPreferences(Context context) {
		// All values live in one private preferences file; the keys below must match between each
		// getter and its setter.
		prefs = context.getSharedPreferences(
                "com.calnebex.reminder_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Sets the snooze time.
	 * @param snoozeTime time in minutes
	 */
	public final void setSnoozeTime(int snoozeTime) {
        // A new editor is taken for each write, and commit writes synchronously, so a following
        // read sees the value.
        editor = prefs.edit();
		editor.putInt("VReminderSnoozeTime", snoozeTime);
		editor.commit();
	}
    /**
     * Determines if the app has been run before.
     * @return true if the app has been run before.
     */
    public final boolean isAppOpenBefore() {
        // False until setAppOpenBefore has been called once, which includes a fresh install or
        // cleared app data.
        return prefs.getBoolean("IsAppOpenBefore", false);
    }

    /**
     * Indicates that the app has been run before.
     */
    public final void setAppOpenBefore() {
        editor = prefs.edit();
        editor.putBoolean("IsAppOpenBefore", true);
        editor.commit();
    }

	/**
	 * Get the current snooze time.
	 * @return the snooze time (defaults to 10)
	 */
	public final int getSnoozeTime() {
		// Returns 10 minutes when no snooze time has ever been stored.
		return prefs.getInt("VReminderSnoozeTime", 10);
	}

    /**
     * Sets the running low value.
     * @param runningLowValue the running low value
     */
    public final void setRunningLowValue(int runningLowValue) {
        editor = prefs.edit();
        editor.putInt("VReminderRunningLowValue", runningLowValue);
        editor.commit();
    }

    /**
     * Has user accepted the terms and conditions?
     * @return true if user has accepted the terms and conditions
     */
    public final boolean isAcceptedTerms() {
        // Stays false until setAcceptedTerms is called; nothing here can set it back to false.
        return prefs.getBoolean("IsAcceptedTerms", false);
    }

    /** Sets that the user has accepted the terms and conditions. */
    public final void setAcceptedTerms() {
        editor = prefs.edit();
        editor.putBoolean("IsAcceptedTerms", true);
        editor.commit();
    }

    /**
     * Gets the preferred running low value.
     * @return the running low value (defaults to 25)
     */
    public final int getRunningLowValue() {
        // Returns 25 when no running low value has been stored.
        return prefs.getInt("VReminderRunningLowValue", 25);
    }
}
