/*
 * Opens the product list from the product edit screen and always finishes the edit screen, so Back
 * does not return to it.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class OpenMyProductsClickListener implements View.OnClickListener {

	final EditAProductActivity	activity;

	OpenMyProductsClickListener(final EditAProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(activity.getBaseContext(), MyProductsActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
