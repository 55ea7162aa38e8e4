/*
 * Save handler for the manual entry screen that saves after validateInputs passes and otherwise
 * shows a short toast naming the likely cause.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.Toast;

final class ManualSaveListener implements View.OnClickListener {

	final EnterAProductManuallyActivity activity;

	ManualSaveListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onClick(View view) {
		
		if (activity.validateInputs()) {
			// Any exception from saveProduct is caught, shown as its message in a long toast and
			// printed, so the click handler returns normally.
			try {
				activity.saveProduct();
			} catch (Exception e) {
				Toast.makeText(activity.getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			// No reminder set takes priority over other missing fields.
			if (!activity.reminder1Enabled && 
				!activity.reminder2Enabled && 
				!activity.reminder3Enabled && 
				!activity.reminder4Enabled) {
				Toast.makeText(activity.getBaseContext(), 
						"You must set at least one reminder to complete this form.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getBaseContext(), 
						"Please complete the remaining required fields (in red) to continue.", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
