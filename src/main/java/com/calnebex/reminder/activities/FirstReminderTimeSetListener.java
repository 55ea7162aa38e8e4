/*
 * Receives the time picked for the first reminder and stores the hour and minute on the edit
 * activity. It then gives the first reminder button the gold clock image and marks that reminder
 * as set.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class FirstReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final EditAProductActivity	activity;

	FirstReminderTimeSetListener(final EditAProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, final int hour, final int minute) {
		activity.reminder1Hour = hour;
		activity.reminder1Minute = minute;
		EditAProductActivity.setButtonImage(activity.reminderButton1, R.drawable.reminder_clockbutton_gold);
		// The save button handler reads this flag when choosing its warning message.
		activity.reminder1Set = true;
	}
}
