/*
 * Opens the shopping list screen. It finishes the calling activity unless that activity's
 * keepOpenOnNavigate flag keeps it on the back stack.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class OpenShoppingListClickListener implements View.OnClickListener {

	final BaseActivity	activity;

	OpenShoppingListClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.getBaseContext(), ShoppingListActivity.class);
		activity.startActivity(intent);
		if (!activity.keepOpenOnNavigate)
			activity.finish();
	}

}
