/*
 * Handles taps on the second reminder button: if slot 2 is off it opens dialog 1, otherwise
 * showClearConfirmation gets slot 2's hour, minute, button and number 2; dialog ids sit one below
 * slot numbers.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class EditProductSecondClickListener implements View.OnClickListener {
	final EditAProductManuallyActivity activity;
	
	EditProductSecondClickListener(EditAProductManuallyActivity activity){
		this.activity = activity;
    }
	
	@Override
	public final void onClick(View arg0) {		
		if (!activity.reminder2Enabled)  {
			activity.showDialog(1);
		} else {
			activity.showClearConfirmation(activity.reminder2Hour, activity.reminder2Minute, activity.reminderButton2, 2);
		}
	}
}
