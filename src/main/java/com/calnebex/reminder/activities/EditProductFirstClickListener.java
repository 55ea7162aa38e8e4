/*
 * Handles taps on the first reminder button: an off slot opens the activity's dialog 0, while an
 * on slot goes to showClearConfirmation with slot 1's time, button and the number 1.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class EditProductFirstClickListener implements View.OnClickListener {
	final EditAProductManuallyActivity activity;
	
	EditProductFirstClickListener(EditAProductManuallyActivity activity){
		this.activity = activity;
    }
	
	@Override
	public final void onClick(View arg0) {		
		if (!activity.reminder1Enabled)  {
			activity.showDialog(0);
		} else {
			activity.showClearConfirmation(activity.reminder1Hour, activity.reminder1Minute, activity.reminderButton1, 1);
		}
	}
}
