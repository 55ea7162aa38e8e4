/*
 * Stores the selected spinner entry's text in dosageAmount on the manual entry screen.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

final class ManualSpinnerListener implements AdapterView.OnItemSelectedListener {

	final EnterAProductManuallyActivity activity;

	ManualSpinnerListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		activity.dosageAmount = parent.getItemAtPosition(pos).toString();
		
	}
	
	/**
	 * Clearing the selection keeps the previous dosageAmount.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		//Do nothing.
	}

}
