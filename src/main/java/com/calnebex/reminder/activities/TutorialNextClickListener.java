/*
 * Next button of the tutorial; it calls TutorialActivity's static showNextPage with its activity.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class TutorialNextClickListener implements View.OnClickListener {

	final TutorialActivity	activity;

	TutorialNextClickListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		TutorialActivity.showNextPage(activity);
	}
}
