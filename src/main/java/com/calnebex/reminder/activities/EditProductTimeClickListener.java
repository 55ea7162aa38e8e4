package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Third reminder button, using dialog 2 and slot 3.
 */
final class EditProductTimeClickListener implements View.OnClickListener {
	final EditAProductManuallyActivity activity;
	
	EditProductTimeClickListener(EditAProductManuallyActivity activity){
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
