/*
 * Opens the lookup screen for a tapped search result, passing its product number as the int extra
 * "ProductNbr".
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final ProductSearchActivity activity;

	private final int ids[];

	SearchItemClickListener( final ProductSearchActivity activity, final int[] ids )
	{
		this.activity = activity;
		this.ids = ids;
	}

	public final void onItemClick( final AdapterView<?> adapter, final View view, final int position, final long id )
	{
		// ids maps each list position to a product number, so it must follow the same order as the
		// shown results.
		final int productNbr = ids[ position ];

		final Intent intent;

		intent = new Intent( activity.getBaseContext(), ProductSearchProductLookupActivity.class );
		intent.putExtra( "ProductNbr", productNbr );
		activity.startActivity( intent );
	}
}
