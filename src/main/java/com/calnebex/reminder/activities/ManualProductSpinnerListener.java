/*
 * Reacts to a product-form choice on the manual entry screen by saving the form, deriving its
 * singular unit and showing that unit in both unit labels.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

import com.calnebex.reminder.model.Product;

final class ManualProductSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	final EnterAProductManuallyActivity activity;

	ManualProductSpinnerListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		activity.productForm = parent.getItemAtPosition(pos).toString();
		activity.dosageUnit = activity.productForm;
		// This assignment replaces the raw form with the result of Product.toSingularUnit, so both
		// labels show the converted text.
		activity.dosageUnit = Product.toSingularUnit(activity.productForm);
		activity.remainingUnitLabel.setText(activity.dosageUnit);
		activity.dosageUnitLabel.setText(activity.dosageUnit);
		
	}
	
	public void onNothingSelected(AdapterView<?> arg0) {
		//Do nothing.
	}

}
