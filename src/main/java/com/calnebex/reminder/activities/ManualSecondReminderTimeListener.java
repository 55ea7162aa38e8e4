/*
 * Time-picker callback for reminder 2 on the manual entry screen: it stores the chosen hour and
 * minute, turns the button gold and enables the reminder.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class ManualSecondReminderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EnterAProductManuallyActivity activity;

	ManualSecondReminderTimeListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.reminder2Hour = hourOfDay;
		activity.reminder2Minute = minute;
		EnterAProductManuallyActivity.setReminderButtonImage(
				activity.reminderButton2,
				R.drawable.reminder_clockbutton_gold);
		// Setting the flag routes the next reminder 2 button click to confirmClearReminder instead
		// of the picker.
		activity.reminder2Enabled = true;
	}

}
