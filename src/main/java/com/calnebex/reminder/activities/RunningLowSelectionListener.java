/*
 * Stores the running low value picked in the settings spinner on the settings screen;
 * SettingsSaveClickListener saves it later.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

final class RunningLowSelectionListener implements AdapterView.OnItemSelectedListener {

	final SettingsActivity	settings;

	RunningLowSelectionListener(final SettingsActivity settings) {
		this.settings = settings;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
		// Each spinner item must be a String holding an integer; any other value makes the cast or
		// Integer.valueOf throw.
		settings.selectedRunningLow = Integer.valueOf((String) parent.getItemAtPosition(pos));
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		// NO OP
	}
}
