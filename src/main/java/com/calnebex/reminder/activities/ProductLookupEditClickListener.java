/*
 * Leaves ProductLookupActivity for a product form: the new-entry form when no stored product id
 * was given, otherwise the edit form with that id as the "ID" extra.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class ProductLookupEditClickListener implements View.OnClickListener
{
	final ProductLookupActivity activity;

	private final String productId;

	ProductLookupEditClickListener( final ProductLookupActivity activity, final String productId )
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

		// Either form gets the looked-up product's UPC and product number. The lookup activity
		// then finishes, so Back does not return to it.
		intent.putExtra( "Upc", activity.lookedUpProduct.getUpc() );
		intent.putExtra( "ProductNbr", activity.lookedUpProduct.getProductNumber() );

		activity.startActivity( intent );
		activity.finish();
	}
}
