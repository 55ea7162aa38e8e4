package com.calnebex.reminder.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.calnebex.reminder.R;

/**
 * Handles the time picked for slot 4; it writes only the
 * reminder4 fields and reminderButton4.
 */
final class FourthReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /** the activity */
    final EditAProductActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    FourthReminderTimeSetListener(EditAProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, final int hours,
            final int minutes) {
        // hours arrives as 0 to 23 and minutes as 0 to 59, stored exactly as the picker gives
        // them.
        activity.reminder4Hour = hours;
        activity.reminder4Minute = minutes;
        // The gold icon is the visible sign that slot 4 holds a time.
        EditAProductActivity.setButtonImage(activity.reminderButton4,
                R.drawable.reminder_clockbutton_gold);
        // Marking slot 4 as set is what makes FourthReminderClickListener ask about clearing
        // instead of showing dialog 3 again.
        activity.reminder4Set = true;
    }
}
