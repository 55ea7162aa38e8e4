/*
 * Cancel handler for SettingsActivity: it hands the screen to the static returnToReminders and
 * saves nothing itself.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class SettingsCancelClickListener implements View.OnClickListener {

	final SettingsActivity	settings;

	SettingsCancelClickListener(final SettingsActivity settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final View v) {
		SettingsActivity.returnToReminders(settings);
	}
}
