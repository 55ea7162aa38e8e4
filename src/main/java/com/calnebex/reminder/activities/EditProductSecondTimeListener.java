package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Fills slot 2: it writes the reminder2 fields and
 * reminderButton2 and enables that slot.
 */
final class EditProductSecondTimeListener implements TimePickerDialog.OnTimeSetListener {

    /** the activity */
    final EditAProductManuallyActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    EditProductSecondTimeListener(EditAProductManuallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, final int hours,
            final int minutes) {
        activity.reminder2Hour = hours;
        activity.reminder2Minute = minutes;
        EnterAProductManuallyActivity.setReminderButtonImage(activity.reminderButton2,
        		R.drawable.reminder_clockbutton_gold);
        activity.reminder2Enabled = true;
    }
}
