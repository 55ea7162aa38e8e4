/*
 * Opens the more screen from any base activity. It finishes the current activity unless that
 * activity's keepOpenOnNavigate flag keeps it on the back stack.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class OpenMoreClickListener implements View.OnClickListener {

	final BaseActivity	activity;

	OpenMoreClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.getBaseContext(), MoreActivity.class);
		activity.startActivity(intent);
		if (!activity.keepOpenOnNavigate)
			activity.finish();
	}

}
