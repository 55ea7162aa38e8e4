/*
 * Click handler for the fourth reminder button of EditAProductManuallyActivity. While slot four is
 * not enabled, a click opens the dialog with id 3 to pick a time.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class EditProductFourthClickListener implements View.OnClickListener {

    /** the activity */
    final EditAProductManuallyActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    EditProductFourthClickListener(EditAProductManuallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.reminder4Enabled) {
            activity.showDialog(3);
        } else {
            // An enabled slot instead hands its stored hour, minute, button and slot number 4 to
            // showClearConfirmation.
            activity.showClearConfirmation(activity.reminder4Hour,
            		activity.reminder4Minute, activity.reminderButton4, 4);
        }
    }
}
