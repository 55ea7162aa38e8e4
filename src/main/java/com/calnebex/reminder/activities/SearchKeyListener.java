package com.calnebex.reminder.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Shows every catalogue product again whenever a key event arrives while the search box is empty.
 */
final class SearchKeyListener implements View.OnKeyListener
{
	final ProductSearchActivity activity;

	SearchKeyListener( final ProductSearchActivity activity )
	{
		this.activity = activity;
	}

	public final boolean onKey( final View view, final int keyCode, final KeyEvent event )
	{
		if( activity.searchBox.getText().toString().length() <= 0 )
		{
			ProductSearchActivity.displayResults( activity, activity.productCatalog.getAllProducts() );
		}

		// Returning false leaves the key to normal handling, so typing still reaches the box.
		return( false );
	}
}
