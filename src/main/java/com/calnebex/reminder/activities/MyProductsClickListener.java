/*
 * Navigation handler for any BaseActivity that opens MyProductsActivity and, when
 * keepOpenOnNavigate is false, finishes the current screen after starting it.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class MyProductsClickListener implements View.OnClickListener {

	final BaseActivity activity;

	MyProductsClickListener(
			BaseActivity baseActivity) {
				
		this.activity = baseActivity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.getBaseContext(), MyProductsActivity.class);
		activity.startActivity(i);
		//close the current screen unless it should stay open
		if (!activity.keepOpenOnNavigate) {
			activity.finish();
		}
	}

}
