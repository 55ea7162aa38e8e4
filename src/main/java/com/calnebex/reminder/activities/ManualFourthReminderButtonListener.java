/*
 * Reminder 4 button handler on the manual entry screen: off opens dialog id 3 for a time, on asks
 * confirmClearReminder with the stored time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class ManualFourthReminderButtonListener implements View.OnClickListener {

	final EnterAProductManuallyActivity activity;

	ManualFourthReminderButtonListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onClick(View v) {
		
		if (!activity.reminder4Enabled)
		{
			activity.showDialog(3);
		} else {
			activity.confirmClearReminder(activity.reminder4Hour, activity.reminder4Minute, activity.reminderButton4, 4);
		}
		
	}
	
}
