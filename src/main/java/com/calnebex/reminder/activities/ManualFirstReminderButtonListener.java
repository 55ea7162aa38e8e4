/*
 * Reminder 1 button handler on the manual entry screen: off opens dialog id 0 for a time, on asks
 * confirmClearReminder with the stored time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class ManualFirstReminderButtonListener implements View.OnClickListener {

	final EnterAProductManuallyActivity activity;

	ManualFirstReminderButtonListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onClick(View v) {
		
		if (!activity.reminder1Enabled)
		{
			activity.showDialog(0);
		} else {
			activity.confirmClearReminder(activity.reminder1Hour, activity.reminder1Minute, activity.reminderButton1, 1);
		}
	}
}
