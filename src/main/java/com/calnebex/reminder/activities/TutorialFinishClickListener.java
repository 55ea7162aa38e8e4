/*
 * Finish button of the tutorial: opens the reminder screen and finishes the tutorial, so Back does
 * not return to it.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class TutorialFinishClickListener implements View.OnClickListener {

	final TutorialActivity	activity;

	TutorialFinishClickListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(activity.getBaseContext(), ReminderActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
