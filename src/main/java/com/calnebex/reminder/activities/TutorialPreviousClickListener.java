/*
 * Previous button of the tutorial; it calls the same static showPreviousPage that a left swipe
 * reaches through TutorialPagerListener.
 */
package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Goes back one tutorial page.
 */
final class TutorialPreviousClickListener implements View.OnClickListener {

	final TutorialActivity	activity;

	TutorialPreviousClickListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		TutorialActivity.showPreviousPage(activity);
	}
}
