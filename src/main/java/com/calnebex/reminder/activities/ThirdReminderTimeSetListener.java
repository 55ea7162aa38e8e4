package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Handles the time picked for slot 3; it writes only the
 * reminder3 fields and reminderButton3.
 */
final class ThirdReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /** the activity */
    final EditAProductActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    ThirdReminderTimeSetListener(EditAProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, final int hours,
            final int minutes) {
        // hours is 0 to 23 and minutes 0 to 59, stored exactly as the picker gives them.
        activity.reminder3Hour = hours;
        activity.reminder3Minute = minutes;
        // The gold icon marks slot 3 as holding a time; the flag below must agree with it.
        EditAProductActivity.setButtonImage(activity.reminderButton3,
        		R.drawable.reminder_clockbutton_gold);
        // Set only after the hour, minute and icon are stored, so a later click on button 3 offers
        // to clear this time rather than reopen the picker.
        activity.reminder3Set = true;
    }
}
