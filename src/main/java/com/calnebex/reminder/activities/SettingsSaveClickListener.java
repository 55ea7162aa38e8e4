/*
 * Save button for the settings screen: it stores the chosen values first, then returns to the
 * reminders screen.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class SettingsSaveClickListener implements View.OnClickListener {

	final SettingsActivity	settings;

	SettingsSaveClickListener(final SettingsActivity settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final View v) {
		settings.saveSettings();
		SettingsActivity.returnToReminders(settings);
	}

}
