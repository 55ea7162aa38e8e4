/*
 * Opens the reminder screen from ProductLookupActivity and finishes the lookup activity, so Back
 * does not return to it. ProductLookupItemClickListener attaches it to the cancel button.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class ProductLookupReminderClickListener implements View.OnClickListener
{
	final ProductLookupActivity activity;

	ProductLookupReminderClickListener( final ProductLookupActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		final Intent intent = new Intent( activity.getBaseContext(), ReminderActivity.class );

		activity.startActivity( intent );
		activity.finish();
	}
}
