/*
 * Runs a catalogue search on the search box text when the button is pressed and shows the results
 * on ProductSearchActivity.
 */
package com.calnebex.reminder.activities;

import android.view.View;

import com.calnebex.reminder.model.Product;

import java.util.ArrayList;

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
		ArrayList<Product> products;

		// An empty query shows every catalogue product.
		if( query.equals( "" ) )
		{
			ProductSearchActivity.displayResults( activity, activity.productCatalog.getAllProducts() );
		}
		else
		{
			// searchField holds the spinner text set by SearchItemSelectedListener. Only "Name"
			// and "Product #" run a search; any other value leaves the results unchanged.
			if( activity.searchField.equals( "Name" ) )
			{
				products = activity.productCatalog.searchByName( query );

				ProductSearchActivity.displayResults( activity, products );
			}

			if( activity.searchField.equals( "Product #" ) )
			{
				products = activity.productCatalog.searchByNbr( query );

				ProductSearchActivity.displayResults( activity, products );
			}
		}
	}
}
