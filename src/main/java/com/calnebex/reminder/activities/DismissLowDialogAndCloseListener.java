package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Puts the checked products on the shopping list before closing, so that same alert is not raised again.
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
		MyProductLowDialogActivity.addSelectedToShoppingList( activity );
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
