/*
 * Menu entry on the More screen that opens ProductSearchActivity on top of it; the More screen
 * stays in the back stack.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class MoreProductSearchClickListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreProductSearchClickListener(
			MoreActivity moreActivity) {
				
		this.activity = moreActivity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.getBaseContext(), ProductSearchActivity.class);
		activity.startActivity(i);
	}

}
