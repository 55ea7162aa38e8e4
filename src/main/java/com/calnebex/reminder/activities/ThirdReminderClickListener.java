/*
 * Click handler for reminder slot three in EditAProductActivity. Dialog 2 opens until
 * ThirdReminderTimeSetListener stores a time and sets reminder3Set. Later clicks send that time,
 * button and index 3 to confirmClearReminder.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class ThirdReminderClickListener implements View.OnClickListener {

    /** the activity */
    final EditAProductActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    ThirdReminderClickListener(EditAProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.reminder3Set) {
            activity.showDialog(2);
        } else {
            activity.confirmClearReminder(activity.reminder3Hour,
            		activity.reminder3Minute, activity.reminderButton3, 3);
        }
    }
}
