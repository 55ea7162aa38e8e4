/*
 * Get started button on the welcome screen. It records in preferences that the app has been
 * opened, then opens the reminder screen and finishes the welcome screen.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

import com.calnebex.reminder.database.ReminderPreferences;

final class WelcomeGetStartedClickListener implements View.OnClickListener {

	final WelcomeActivity	activity;

	WelcomeGetStartedClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		ReminderPreferences prefs = new ReminderPreferences(activity.getBaseContext());
		prefs.setAppOpenBefore();
		Intent i = new Intent(activity.getBaseContext(), ReminderActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
