package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Saves the settings first, then closes, so the choices are stored before the screen goes.
 */
final class SettingsApplyClickListener implements View.OnClickListener {

	final SettingsActivity	settings;

	SettingsApplyClickListener(final SettingsActivity settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final View v) {
		settings.saveSettings();
		SettingsActivity.returnToReminders(settings);
	}

}
