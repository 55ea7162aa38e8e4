/*
 * Opens the full instructions screen from the enter-product screen, but only when the shown text
 * is longer than 98 characters.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

import com.calnebex.reminder.model.Product;

final class InstructionsClickListener implements View.OnClickListener {

	final EnterAProductActivity activity;
	private final String text;
	private final Product product;

	InstructionsClickListener(
			EnterAProductActivity enterAProductActivity,
			String text,
			Product product) {
				
		this.activity = enterAProductActivity;
		this.text = text;
		this.product = product;
	}

	@Override
	public void onClick(View view) {

		// Example: 98 characters does nothing and 99 starts the activity; the extra carries
		// product.getInstructions(), not this text, and text must be non-null.
		if (text.length() > 98) {
			Intent i = new Intent(activity.getBaseContext(), InstructionsDisplayActivity.class);
			i.putExtra("INSTRUCTIONS", product.getInstructions());
			activity.startActivity(i);
		}
		
	}

}
