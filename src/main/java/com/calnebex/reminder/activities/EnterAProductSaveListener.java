/*
 * Save button handler for the enter-product screen: it saves only when validateInput passes, and
 * otherwise picks one of two long toasts to explain what is missing.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.Toast;

final class EnterAProductSaveListener implements View.OnClickListener {

	final EnterAProductActivity activity;

	EnterAProductSaveListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onClick(View view) {

		if (activity.validateInput()) {
			activity.saveProduct();
		} else {
			// The missing-reminder message wins whenever all four flags are false, even if other
			// fields also fail; one enabled reminder switches to the generic message.
			if (!activity.reminder1Enabled && 
				!activity.reminder2Enabled && 
				!activity.reminder3Enabled && 
				!activity.reminder4Enabled) {
				Toast.makeText(activity.getBaseContext(), 
						"You must set at least one reminder to complete this form.", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getBaseContext(), 
						"Please complete any remaining fields to continue.", Toast.LENGTH_LONG).show();
			}
		}

	}

}
