/*
 * Click handler for reminder slot four in EditAProductActivity. Dialog 3 opens until
 * FourthReminderTimeSetListener stores a time and sets reminder4Set. After that, a click sends the
 * stored time, button and index 4 to confirmClearReminder.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class FourthReminderClickListener implements View.OnClickListener {

    /** the activity */
    final EditAProductActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    FourthReminderClickListener(EditAProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.reminder4Set) {
            activity.showDialog(3);
        } else {
            activity.confirmClearReminder(activity.reminder4Hour,
            		activity.reminder4Minute, activity.reminderButton4, 4);
        }
    }
}
