/*
 * Save button handler for EditAProductManuallyActivity. Input that passes validateInput goes to
 * saveProduct. Input that fails validation produces a short toast explaining what is still needed.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.Toast;

final class ManualSaveClickListener implements View.OnClickListener {

    /** the activity */
    final EditAProductManuallyActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    ManualSaveClickListener(EditAProductManuallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.validateInput()) {
            try {
            	activity.saveProduct();
            } catch (Exception ex) {
                // Any exception from saveProduct is caught here. A failed save keeps the user on
                // the form with the exception message in a long toast, and the activity does not
                // crash.
                Toast.makeText(activity.getBaseContext(), ex.getMessage(),
                        Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }
        } else {
            // When validation fails and none of the four reminder slots is enabled, the missing
            // reminder is reported ahead of any other empty required fields.
            if (!activity.reminder1Enabled && !activity.reminder2Enabled
            		&& !activity.reminder3Enabled && !activity.reminder4Enabled) {
                Toast.makeText(activity.getBaseContext(),
                        "You must set at least one reminder to complete this form.",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getBaseContext(),
                        "Please complete the remaining required fields (in red)" +
                                " to continue.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
