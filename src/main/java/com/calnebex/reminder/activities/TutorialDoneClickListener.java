package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Despite its name, this goes back one tutorial page.
 */
final class TutorialDoneClickListener implements View.OnClickListener {

	final TutorialActivity	activity;

	TutorialDoneClickListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		TutorialActivity.showPreviousPage(activity);
	}
}
