/*
 * Opens the tutorial from the welcome screen without finishing the welcome screen, so it stays on
 * the back stack below the tutorial.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class WelcomeTutorialClickListener implements View.OnClickListener {

	final WelcomeActivity	activity;

	WelcomeTutorialClickListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(activity.getBaseContext(), TutorialActivity.class);
		activity.startActivity(i);
	}

}
