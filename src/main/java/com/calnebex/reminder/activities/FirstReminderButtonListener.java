/*
 * Reminder 1 button handler that acts by state: a disabled reminder opens the time dialog, an
 * enabled one asks whether to clear it.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class FirstReminderButtonListener implements View.OnClickListener {

	final EnterAProductActivity activity;

	FirstReminderButtonListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onClick(View view) {

		if (!activity.reminder1Enabled) {
			// Dialog ids 0 to 3 line up with reminders 1 to 4 across these listeners.
			activity.showDialog(0);
		} else {
			activity.showClearConfirmation(activity.reminder1Hour,
					activity.reminder1Minute, activity.reminderButton1, 1);
		}

	}
	
}
