/*
 * Reminder 2 button handler: when reminder 2 is off it opens dialog id 1 to pick a time, otherwise
 * it asks to clear the set time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class SecondReminderButtonListener implements View.OnClickListener {

	final EnterAProductActivity activity;

	SecondReminderButtonListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onClick(View v) {

		if (!activity.reminder2Enabled) {
			activity.showDialog(1);
		} else {
			activity.showClearConfirmation(activity.reminder2Hour,
					activity.reminder2Minute, activity.reminderButton2, 2);
		}
		
	}
	
}
