/*
 * Menu entry on the More screen that opens EnterAProductManuallyActivity on top of it; the More
 * screen stays in the back stack.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class MoreManualEntryClickListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreManualEntryClickListener(
			MoreActivity moreActivity) {
				
		this.activity = moreActivity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.getBaseContext(), EnterAProductManuallyActivity.class);
		activity.startActivity(i);
	}

}
