/*
 * Writes the hour and minute picked for the third slot into EditAProductManuallyActivity's fields,
 * shows that slot's button in gold, and only then flags the slot enabled.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Time picker callback for the third reminder slot.
 */
final class EditProductThirdTimeListener implements TimePickerDialog.OnTimeSetListener {
	final EditAProductManuallyActivity activity;
	
	EditProductThirdTimeListener(EditAProductManuallyActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		this.activity.reminder3Hour = hour;
		this.activity.reminder3Minute = minute;
		
		// The gold clock image marks a slot that holds a time. The helper used is the static one
		// on EnterAProductManuallyActivity.
		EnterAProductManuallyActivity.setReminderButtonImage(this.activity.reminderButton3, R.drawable.reminder_clockbutton_gold);
		this.activity.reminder3Enabled = true; // set the time
	}
}
