/*
 * Opens the instructions screen from ProductLookupActivity for a product whose instructions are
 * long.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

import com.calnebex.reminder.model.Product;

final class ProductLookupInstructionsClickListener implements View.OnClickListener
{
	final ProductLookupActivity activity;

	private final String instructions;
	private final Product product;

	ProductLookupInstructionsClickListener( final ProductLookupActivity activity, final String instructions, final Product product )
	{
		this.activity     = activity;
		this.instructions = instructions;
		this.product = product;
	}
	
	public final void onClick( final View view )
	{
		// Only instructions longer than 319 characters open the screen, sent as the "INSTRUCTIONS"
		// extra. Shorter ones leave the click without effect.
		if( instructions.length() > 319 )
		{
			Intent intent = new Intent( activity.getBaseContext(), InstructionsDisplayActivity.class );
			intent.putExtra( "INSTRUCTIONS", product.getInstructions() );
			activity.startActivity( intent );
		}
	}
}
