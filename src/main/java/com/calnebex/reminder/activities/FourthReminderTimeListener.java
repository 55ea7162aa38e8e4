/*
 * Time picker callback that fills the fourth reminder slot of EnterAProductActivity and paints
 * that slot's button gold.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Writes reminder 4's time and enables reminder 4.
 */
final class FourthReminderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final EnterAProductActivity activity;

	FourthReminderTimeListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.reminder4Hour = hourOfDay;
		activity.reminder4Minute = minute;
		// The image helper is a static method on EditAProductActivity, so this listener needs no
		// reference to that screen.
		EditAProductActivity.setButtonImage(
				activity.reminderButton4, 
				R.drawable.reminder_clockbutton_gold);
		activity.reminder4Enabled = true;
	}

}
