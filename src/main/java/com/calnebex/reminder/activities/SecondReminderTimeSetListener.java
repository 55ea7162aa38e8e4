/*
 * Receives the time picked for the second reminder and stores the hour and minute on the edit
 * activity. It then gives the second reminder button the gold clock image and marks that reminder
 * as set.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class SecondReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final EditAProductActivity	activity;

	SecondReminderTimeSetListener(final EditAProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, final int hour, final int minute) {
		activity.reminder2Hour = hour;
		activity.reminder2Minute = minute;
		EditAProductActivity.setButtonImage(activity.reminderButton2, R.drawable.reminder_clockbutton_gold);
		// The save button handler reads this flag when choosing its warning message.
		activity.reminder2Set = true;
	}

}
