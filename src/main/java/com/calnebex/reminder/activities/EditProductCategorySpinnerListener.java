/*
 * Saves the product form picked in the edit screen's spinner on the activity, turns it into a
 * singular dosage unit with Product.toSingularUnit, and shows that unit beside both the dosage and
 * remaining-dosage fields.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

import com.calnebex.reminder.model.Product;

final class EditProductCategorySpinnerListener implements AdapterView.OnItemSelectedListener {
	final EditAProductManuallyActivity activity;
	
	EditProductCategorySpinnerListener(EditAProductManuallyActivity activity){
		this.activity = activity;
        }
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			activity.selectedProductForm =  parent.getItemAtPosition(pos).toString();
			activity.dosageUnit = activity.selectedProductForm;
			activity.dosageUnit = Product.toSingularUnit(activity.selectedProductForm);
			String displayLabel = activity.dosageUnit.toString();
			activity.remainingDosageUnitLabel.setText(displayLabel);
			activity.dosageUnitLabel.setText(displayLabel);
		}

	/**
	 * Leaves the last chosen form and unit in place.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
