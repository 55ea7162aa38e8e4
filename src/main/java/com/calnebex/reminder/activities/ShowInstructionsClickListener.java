/*
 * Opens the full instructions screen for a product, passing its instructions in the INSTRUCTIONS
 * extra. This happens only when the given text is longer than 98 characters.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

import com.calnebex.reminder.model.Product;

final class ShowInstructionsClickListener implements View.OnClickListener {

	final EditAProductActivity	activity;

	private final String		text;

	private final Product		product;

	ShowInstructionsClickListener(final EditAProductActivity activity, final String text, final Product product) {
		this.activity = activity;
		this.text = text;
		this.product = product;
	}

	@Override
	public final void onClick(final View v) {
		// With shorter text the click does nothing; the length is taken from the constructor's
		// text, while the extra comes from the product.
		if (text.length() > 98) {
			Intent i = new Intent(activity.getBaseContext(), InstructionsDisplayActivity.class);
			i.putExtra("INSTRUCTIONS", product.getInstructions());
			activity.startActivity(i);
		}
	}
}
