/*
 * Click handler for a dialog button that takes no action, so choosing that button changes no field
 * or state of EditAProductManuallyActivity.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    /** the activity */
    final EditAProductManuallyActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    DialogCancelListener(EditAProductManuallyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
