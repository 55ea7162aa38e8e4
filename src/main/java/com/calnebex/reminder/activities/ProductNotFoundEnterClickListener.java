/*
 * Moves from ProductNotFoundActivity to the manual entry form, carrying over the UPC from the
 * intent that started the not-found screen.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ProductNotFoundEnterClickListener implements View.OnClickListener
{
	final ProductNotFoundActivity activity;

	ProductNotFoundEnterClickListener( final ProductNotFoundActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		final Bundle extras = activity.getIntent().getExtras();

		// Without a "Upc" string extra the click does nothing and the screen stays open.
		if( extras.getString( "Upc" ) != null )
		{
			final String upc = extras.getString( "Upc" );

			final Intent intent = new Intent( activity.getBaseContext(), EnterAProductManuallyActivity.class );

			intent.putExtra( "Upc", upc );

			activity.startActivity( intent );
			activity.finish();
		}
	}
}
