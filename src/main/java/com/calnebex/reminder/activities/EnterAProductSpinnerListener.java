/*
 * Keeps productDosage on the enter-product screen in step with the spinner by storing the selected
 * item's text.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

final class EnterAProductSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	final EnterAProductActivity activity;

	EnterAProductSpinnerListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		activity.productDosage = parent.getItemAtPosition(pos).toString();
	}
	
	/**
	 * Clearing the selection leaves productDosage at its last chosen value.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		//Do nothing.
	}

}
