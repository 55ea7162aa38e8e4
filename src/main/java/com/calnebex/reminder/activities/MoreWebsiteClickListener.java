/*
 * Opens the address held in a string resource with an ACTION_VIEW intent, so whichever app handles
 * the link shows it; the More screen stays open.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnebex.reminder.R;

final class MoreWebsiteClickListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreWebsiteClickListener(
			MoreActivity moreActivity) {
				
		this.activity = moreActivity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(activity.getBaseContext().getString(R.string.sundown_website_address)));
		activity.startActivity(i);
	}

}
