/*
 * Opens the full instructions screen for the shown product when its instructions are long.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

import com.calnebex.reminder.model.Product;

final class LookupInstructionsClickListener implements View.OnClickListener
{
	final ProductSearchProductLookupActivity activity;

	private final String instructions;
	private final Product product;

	LookupInstructionsClickListener( final ProductSearchProductLookupActivity activity, final String instructions, final Product product )
	{
		this.activity     = activity;
		this.instructions = instructions;
		this.product	  = product;
	}

	public final void onClick( final View view )
	{
		// Only a string longer than 319 characters opens the screen, and a shorter one makes the
		// click do nothing. The length test uses the passed string, while the extra sent is
		// product.getInstructions().
		if( instructions.length() > 319 )
		{
			final Intent intent = new Intent( activity.getBaseContext(), InstructionsDisplayActivity.class );

			intent.putExtra( "INSTRUCTIONS", product.getInstructions() );

			activity.startActivity( intent );
		}
	}
}
