/*
 * Time-picker callback for reminder 4 on the manual entry screen: it stores the chosen hour and
 * minute, turns the button gold and enables the reminder.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class ManualFourthReminderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EnterAProductManuallyActivity activity;
	
	ManualFourthReminderTimeListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.reminder4Hour = hourOfDay;
		activity.reminder4Minute = minute;
		EnterAProductManuallyActivity.setReminderButtonImage(
				activity.reminderButton4,
				R.drawable.reminder_clockbutton_gold);
		// Setting the flag routes the next reminder 4 button click to confirmClearReminder instead
		// of the picker.
		activity.reminder4Enabled = true;
	}

}
