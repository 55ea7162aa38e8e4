/*
 * Click handler for reminder slot one in EditAProductActivity. An unset slot opens dialog 0 to
 * pick a time. A set slot passes its hour, minute, button and index 1 to confirmClearReminder.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class FirstReminderClickListener implements View.OnClickListener {

    /** the activity */
    final EditAProductActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    FirstReminderClickListener(EditAProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.reminder1Set) {
            activity.showDialog(0);
        } else {
            activity.confirmClearReminder(activity.reminder1Hour,
            		activity.reminder1Minute, activity.reminderButton1, 1);
        }
    }
}
