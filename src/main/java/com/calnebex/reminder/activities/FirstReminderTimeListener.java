package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Stores the picked time as reminder 1 on the enter-product screen and marks it enabled.
 */
final class FirstReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
	final EnterAProductActivity activity;
	
	FirstReminderTimeListener(EnterAProductActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		this.activity.reminder1Hour = hour;
		this.activity.reminder1Minute = minute;	
		// Button drawable first, then the flag, as in the edit screen.
		EditAProductActivity.setButtonImage(this.activity.reminderButton1, R.drawable.reminder_clockbutton_gold);
		this.activity.reminder1Enabled = true; // set the time
	}
}
