/*
 * Time-picker callback for reminder 1 on the manual entry screen: it stores the chosen hour and
 * minute, turns the button gold and enables the reminder.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class ManualFirstReminderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EnterAProductManuallyActivity activity;

	ManualFirstReminderTimeListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		
		activity.reminder1Hour = hourOfDay;
		activity.reminder1Minute = minute;		
		EnterAProductManuallyActivity.setReminderButtonImage(
				activity.reminderButton1,
				R.drawable.reminder_clockbutton_gold);
		// Setting the flag routes the next reminder 1 button click to confirmClearReminder instead
		// of the picker.
		activity.reminder1Enabled = true;
	}

}
