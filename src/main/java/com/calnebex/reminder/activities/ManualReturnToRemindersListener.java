/*
 * Leaves the manual entry screen for ReminderActivity, starting it and then finishing this screen
 * so back does not return here.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class ManualReturnToRemindersListener implements View.OnClickListener {

	final EnterAProductManuallyActivity activity;

	ManualReturnToRemindersListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onClick(View view) {
		
		Intent i = new Intent(activity.getBaseContext(), ReminderActivity.class);
		activity.startActivity(i);
		activity.finish();
		
	}

}
