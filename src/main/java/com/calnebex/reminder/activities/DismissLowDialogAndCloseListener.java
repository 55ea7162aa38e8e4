package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Marks products as read before closing, so that same alert is not raised again.
 */
final class DismissLowDialogAndCloseListener implements View.OnClickListener
{
	final MyProductLowDialogActivity activity;

	DismissLowDialogAndCloseListener( final MyProductLowDialogActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		activity.markProductsAsRead();
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
