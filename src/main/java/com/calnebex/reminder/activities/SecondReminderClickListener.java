/*
 * Click handler for reminder slot two in EditAProductActivity. A click opens dialog 1 while
 * reminder2Set is false. Otherwise it passes the stored hour, minute, button and index 2 to
 * confirmClearReminder.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class SecondReminderClickListener implements View.OnClickListener {

    /** the activity */
    final EditAProductActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    SecondReminderClickListener(EditAProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.reminder2Set) {
            activity.showDialog(1);
        } else {
            activity.confirmClearReminder(activity.reminder2Hour,
            		activity.reminder2Minute, activity.reminderButton2, 2);
        }
    }
}
