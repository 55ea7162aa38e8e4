/*
 * Time-picker callback for reminder 2 on the enter-product screen, writing the picked time into
 * the activity fields its button listener reads.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Stores the time into reminder 2 and marks reminderButton2.
 */
final class SecondReminderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EnterAProductActivity activity;

	SecondReminderTimeListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.reminder2Hour = hourOfDay;
		activity.reminder2Minute = minute;
		EditAProductActivity.setButtonImage(activity.reminderButton2, 
				R.drawable.reminder_clockbutton_gold);
		// Once enabled, the next reminder 2 button click goes to showClearConfirmation instead of
		// the picker, and saving no longer reports a missing reminder.
		activity.reminder2Enabled = true;
	}

}
