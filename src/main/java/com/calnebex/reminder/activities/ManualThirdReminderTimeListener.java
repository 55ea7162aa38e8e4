/*
 * Time-picker callback for reminder 3 on the manual entry screen: it stores the chosen hour and
 * minute, turns the button gold and enables the reminder.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class ManualThirdReminderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EnterAProductManuallyActivity activity;
	
	ManualThirdReminderTimeListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.reminder3Hour = hourOfDay;
		activity.reminder3Minute = minute;
		EnterAProductManuallyActivity.setReminderButtonImage(
				activity.reminderButton3,
				R.drawable.reminder_clockbutton_gold);
		// Setting the flag routes the next reminder 3 button click to confirmClearReminder instead
		// of the picker.
		activity.reminder3Enabled = true;
	}

}
