/*
 * Maps swipes on the tutorial to page changes: a left swipe shows the previous page, a right swipe
 * the next.
 */
package com.calnebex.reminder.activities;

import com.calnebex.reminder.util.SwipeListener;

final class TutorialPagerListener implements SwipeListener {

	final TutorialActivity	activity;

	TutorialPagerListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSwipeLeft() {
		TutorialActivity.showPreviousPage(activity);
	}

	@Override
	public final void onSwipeRight() {
		TutorialActivity.showNextPage(activity);
	}
}
