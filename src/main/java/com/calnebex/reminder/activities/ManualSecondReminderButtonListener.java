/*
 * Reminder 2 button handler on the manual entry screen: off opens dialog id 1 for a time, on asks
 * confirmClearReminder with the stored time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class ManualSecondReminderButtonListener implements View.OnClickListener {

	final EnterAProductManuallyActivity activity;

	ManualSecondReminderButtonListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onClick(View v) {
		
		if (!activity.reminder2Enabled)
		{
			activity.showDialog(1);
		} else {
			activity.confirmClearReminder(activity.reminder2Hour, activity.reminder2Minute, activity.reminderButton2, 2);
		}
		
	}
	

}
