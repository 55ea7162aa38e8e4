package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the text of the chosen spinner item into the activity's searchField, which the search
 * button compares against.
 */
final class SearchItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	final ProductSearchActivity activity;

	SearchItemSelectedListener( final ProductSearchActivity activity )
	{
		this.activity = activity;
	}

	public final void onItemSelected( final AdapterView parent, final View view, final int pos, final long id )
	{
		activity.searchField = parent.getItemAtPosition( pos ).toString() ;
	}

	/**
	 * With nothing selected, the previous field stays in use.
	 */
	public final void onNothingSelected( final AdapterView parent )
	{
	}
}
