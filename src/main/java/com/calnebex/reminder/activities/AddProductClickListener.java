package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

/**
 * Asks the barcode scanner app for a scan; BaseActivity.onActivityResult handles the result
 * (request code 0, extra SCAN_RESULT).
 */
final class AddProductClickListener implements View.OnClickListener {

	final BaseActivity activity;

	AddProductClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The action must match an installed scanner's intent filter; with no such app,
		// startActivityForResult throws ActivityNotFoundException.
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		activity.startActivityForResult(intent, 0);
	}

}
