/*
 * Opens the edit form for the product of a tapped row, picking the form by whether the product is
 * a lookup product.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class ProductRowClickListener implements View.OnClickListener
{
	final  MyProductListAdapter adapter;

	private final ProductViewHolder holder;

	ProductRowClickListener( final MyProductListAdapter adapter, final ProductViewHolder holder )
	{
		this.adapter = adapter;
		this.holder  = holder;
	}

	public final void onClick( final View view )
	{
		final String 				form = holder.product.getDosageUnit();
		final Intent 				intent;

		if( !holder.product.isLookupProduct() )
		{
			intent = new Intent( adapter.activity.getBaseContext(), EditAProductManuallyActivity.class );
		}
		else
		{
			intent = new Intent( adapter.activity.getBaseContext(), EditAProductActivity.class );
		}

		// Either form gets the product's uuid as "ID" and its dosage unit as "PRODUCTFORM". The
		// product is read from the holder at click time.
		intent.putExtra( "ID", holder.product.getUuid() );
		intent.putExtra( "PRODUCTFORM", form );

		adapter.activity.startActivity( intent );
	}
}
