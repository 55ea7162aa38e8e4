/*
 * Time-picker callback for reminder 3 on the enter-product screen, which also turns
 * reminderButton3 gold so it shows as set.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Writes reminder 3's time and enables reminder 3.
 */
final class ThirdReminderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EnterAProductActivity activity;

	ThirdReminderTimeListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.reminder3Hour = hourOfDay;
		activity.reminder3Minute = minute;
		EditAProductActivity.setButtonImage(activity.reminderButton3, 
				R.drawable.reminder_clockbutton_gold);
		// Once enabled, the next reminder 3 button click goes to showClearConfirmation instead of
		// the picker, and saving no longer reports a missing reminder.
		activity.reminder3Enabled = true;
	}

}
