package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.model.ProductProgress;

/**
 * Adds the product to the shopping list, creating a saved copy if the product is not stored yet.
 */
final class AddToShoppingListClickListener implements View.OnClickListener
{
	final ProductSearchProductLookupActivity activity;

	private final String productId;

	AddToShoppingListClickListener( final ProductSearchProductLookupActivity activity, final String productId )
	{
		this.activity = activity;
		this.productId = productId;
	}

	public final void onClick( final View view )
	{
		final Product source = activity.product;
		final ProductProgress p = new ProductProgress();
		p.setBottleCount( source.getBottleCount() );
		p.setProductName( source.getProductName() );
		p.setDosageQuantity( source.getDosageQuantity() );
		p.setDosageTimesPerDay( source.getDosageTimesPerDay() );
		p.setInstructions( source.getInstructions() );
		p.setArtificialSweetenerColorFree( source.getArtificialSweetenerColorFree() );
		p.setDairyLactoseFree( source.getDairyLactoseFree() );
		p.setGlutenWheatFree( source.getGlutenWheatFree() );
		p.setVegetarian( source.getVegetarian() );
		p.setDosageUnit( source.getDosageUnit() );
		p.setProductId( source.getProductId() );
		p.setProductNumber( source.getProductNumber() );
		p.setProductVersion( source.getProductVersion() );
		p.setRemainingCount( 0 );
		p.setInShoppingList( false );
		p.setCatalogueProduct( true );
		p.setUpc( source.getUpc() );

		// Stays true only when a stored product exists and is already on the list; that case counts
		// as already listed.
		boolean present = true;

		final ProductProgress prev = ProductSearchProductLookupActivity.findProductProgress( activity, activity.product.getProductNumber() );

		// A new product is stored already on the list, as a catalogue product with zero doses.
		if( prev == null )
		{
			final ReminderDatabase db = new ReminderDatabase( activity.getBaseContext() );

			p.setInShoppingList( true );
			p.setCatalogueProduct( true );
			p.setRemainingCount( 0 );

			db.insertProduct( p );

			present = false;
		}
		else
		{
			// A stored product that is not on the list is moved onto it through its id.
			if( !prev.getInShoppingList() )
			{
				final ReminderDatabase db = new ReminderDatabase( activity.getBaseContext() );

				db.addToShoppingList( prev.getUuid() );

				present = false;
			}
		}

		if( present )
		{
			Toast.makeText( activity.getBaseContext(), "Product present in Shopping List.", Toast.LENGTH_SHORT ).show();
		}
		else
		{
			Toast.makeText( activity.getBaseContext(), "Product Successfully added to Shopping List.", Toast.LENGTH_SHORT ).show();
		}

		// Without an existing product id, go back to the search screen
		if( productId == null )
		{
			final Intent intent = new Intent( activity.getBaseContext(), ProductSearchActivity.class );
			activity.startActivity( intent );
			activity.finish();
		}
	}
}
