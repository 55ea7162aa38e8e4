/*
 * Copies the dosage value picked in the edit screen's spinner onto the activity as the item's
 * text.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

final class EditProductDosageSpinnerListener implements AdapterView.OnItemSelectedListener {
	final EditAProductManuallyActivity activity;
	
	EditProductDosageSpinnerListener(EditAProductManuallyActivity activity){
		this.activity = activity;
        }
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Stored as a string; nothing is parsed or checked here.
			this.activity.dosageValue =  parent.getItemAtPosition(pos).toString();
		}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		}
}
