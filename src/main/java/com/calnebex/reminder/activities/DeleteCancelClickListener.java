/*
 * Handles Cancel in the delete dialog by doing nothing, so no data changes and the dialog simply
 * closes.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener
{
	final DeleteButtonClickListener parentClick;

	DeleteCancelClickListener( final DeleteButtonClickListener parent )
	{
		parentClick = parent;
	}

	public final void onClick( final DialogInterface dialog, final int id )
	{
	}
}
