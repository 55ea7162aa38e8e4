/*
 * Time picker callback for the fourth reminder slot of EditAProductManuallyActivity. It writes the
 * picked hour and minute into that activity's fields, turns the slot's button gold through
 * EnterAProductManuallyActivity's static image helper, and then marks the slot enabled.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class EditProductFourthTimeListener implements TimePickerDialog.OnTimeSetListener {
	final EditAProductManuallyActivity activity;
	
	EditProductFourthTimeListener(EditAProductManuallyActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		this.activity.reminder4Hour = hour;
		this.activity.reminder4Minute = minute;		
		EnterAProductManuallyActivity.setReminderButtonImage(this.activity.reminderButton4, R.drawable.reminder_clockbutton_gold);
		this.activity.reminder4Enabled = true; // set the time
	}
}
