/*
 * Reminder 4 button handler: when reminder 4 is off it opens dialog id 3 to pick a time, otherwise
 * it asks to clear the set time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class FourthReminderButtonListener implements View.OnClickListener {

	final EnterAProductActivity activity;

	FourthReminderButtonListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onClick(View v) {

		if (!activity.reminder4Enabled) {
			activity.showDialog(3);
		} else {
			activity.showClearConfirmation(activity.reminder4Hour,
					activity.reminder4Minute, activity.reminderButton4, 4);
		}

	}
	
}
