package com.calnebex.reminder.activities;

import android.view.View;

import java.util.List;

/**
 * Runs a catalog search on the selected field, or lists everything when the query is empty.
 */
final class SearchButtonClickListener implements View.OnClickListener
{
	final ProductSearchActivity activity;

	SearchButtonClickListener( final ProductSearchActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		final String query = activity.searchBox.getText().toString();
		List<ProductReference> products;

		if( query.equals( "" ) )
		{
			activity.loadSearchResults( activity.productCatalog.getAllProducts() );
		}
		else
		{
			// Only the labels "Name" and "Product #" match. Any other label leaves the results
			// unchanged.
			if( activity.searchField.equals( "Name" ) )
			{
				products = activity.productCatalog.searchByName( query );

				activity.loadSearchResults( products );
			}

			if( activity.searchField.equals( "Product #" ) )
			{
				products = activity.productCatalog.searchByNumber( query );

				activity.loadSearchResults( products );
			}
		}
	}
}
