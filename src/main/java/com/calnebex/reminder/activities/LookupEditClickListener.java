/*
 * Opens a product form from the search lookup screen: the new-entry form when no stored product id
 * was given, otherwise the edit form with that id as "ID".
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class LookupEditClickListener implements View.OnClickListener
{
	final ProductSearchProductLookupActivity activity;

	private final String productId;

	LookupEditClickListener( final ProductSearchProductLookupActivity activity, final String productId )
	{
		this.activity = activity;
		this.productId = productId;
	}

	public final void onClick( final View view )
	{
		final Intent intent;

		if( productId == null )
		{
			intent = new Intent( activity.getBaseContext(), EnterAProductActivity.class );
		}
		else
		{
			intent = new Intent( activity.getBaseContext(), EditAProductActivity.class );

			intent.putExtra( "ID", productId );
		}

		// Both forms get the looked-up product's UPC and product number. The lookup activity is
		// not finished, so Back returns to it.
		intent.putExtra( "Upc", activity.product.getUpc() );
		intent.putExtra( "ProductNbr", activity.product.getProductNumber() );

		activity.startActivity( intent );
	}
}
