/*
 * Handles the entry screen's Done button by starting ReminderActivity and finishing the entry
 * activity, so it is removed from the back stack rather than left beneath the reminder screen.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class EnterProductDoneClickListener implements View.OnClickListener {
	final EnterAProductActivity activity;
	
	EnterProductDoneClickListener(EnterAProductActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {	
		Intent intent = new Intent(activity.getBaseContext(),ReminderActivity.class);	
		activity.startActivity(intent);
		activity.finish();
	}
}
