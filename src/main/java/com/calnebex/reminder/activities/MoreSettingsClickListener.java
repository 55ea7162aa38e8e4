/*
 * Menu entry on the More screen that opens SettingsActivity on top of it; the More screen is not
 * finished, so back returns to it.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class MoreSettingsClickListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreSettingsClickListener(
			MoreActivity moreActivity) {
				
		this.activity = moreActivity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.getBaseContext(), SettingsActivity.class);
		activity.startActivity(i);
	}

}
