/*
 * Reminder 3 button handler on the manual entry screen: off opens dialog id 2 for a time, on asks
 * confirmClearReminder with the stored time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class ManualThirdReminderButtonListener implements View.OnClickListener {

	final EnterAProductManuallyActivity activity;

	ManualThirdReminderButtonListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onClick(View v) {
		
		if (!activity.reminder3Enabled)
		{
			activity.showDialog(2);
		} else {
			activity.confirmClearReminder(activity.reminder3Hour, activity.reminder3Minute, activity.reminderButton3, 3);
		}
		
	}
}
