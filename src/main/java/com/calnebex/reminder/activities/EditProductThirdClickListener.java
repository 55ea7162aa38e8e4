/*
 * Handles taps on the third reminder button: an off slot 3 opens dialog 2, and an on slot passes
 * its hour, minute, button and the number 3 to showClearConfirmation.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class EditProductThirdClickListener implements View.OnClickListener {
	final EditAProductManuallyActivity activity;
	
	EditProductThirdClickListener(EditAProductManuallyActivity activity){
		this.activity = activity;
    }
	
	@Override
	public final void onClick(View arg0) {		
		if (!activity.reminder3Enabled)  {
			activity.showDialog(2);
		} else {
			activity.showClearConfirmation(activity.reminder3Hour, activity.reminder3Minute, activity.reminderButton3, 3);
		}
	}
}
