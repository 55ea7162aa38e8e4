/*
 * Menu entry on the More screen that opens PrivacyPolicyActivity on top of it; the More screen is
 * not finished, so back returns to it.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class MorePrivacyClickListener implements View.OnClickListener {

	final MoreActivity activity;

	MorePrivacyClickListener(
			MoreActivity moreActivity) {
				
		this.activity = moreActivity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.getBaseContext(), PrivacyPolicyActivity.class);
		activity.startActivity(i);
	}

}
