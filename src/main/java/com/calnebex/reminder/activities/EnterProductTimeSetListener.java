package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Sets the only reminder time on the enter-product screen.
 */
final class EnterProductTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final EnterAProductActivity activity;
	
	EnterProductTimeSetListener(EnterAProductActivity activity){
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
