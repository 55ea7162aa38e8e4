/*
 * Receives the time chosen for reminder slot 1, stores hour and minute on the activity, turns its
 * button gold through EnterAProductManuallyActivity.setReminderButtonImage and marks the slot on.
 */
package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

final class EditProductFirstTimeListener implements TimePickerDialog.OnTimeSetListener {

    /** the activity */
    final EditAProductManuallyActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    EditProductFirstTimeListener(EditAProductManuallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, final int hours,
               final int minutes) {
        activity.reminder1Hour = hours;
        activity.reminder1Minute = minutes;
        EnterAProductManuallyActivity.setReminderButtonImage(activity.reminderButton1,
        		R.drawable.reminder_clockbutton_gold);
        // Setting the flag last makes the next tap on button 1 go to the clear confirmation rather
        // than dialog 0.
        activity.reminder1Enabled = true;
    }
}
