/*
 * Reminder 3 button handler: when reminder 3 is off it opens dialog id 2 to pick a time, otherwise
 * it asks to clear the set time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class ThirdReminderButtonListener implements View.OnClickListener {

	final EnterAProductActivity activity;

	ThirdReminderButtonListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onClick(View v) {

		if (!activity.reminder3Enabled) {
			activity.showDialog(2);
		} else {
			activity.showClearConfirmation(activity.reminder3Hour,
					activity.reminder3Minute, activity.reminderButton3, 3);
		}
		
	}
	
}
