/*
 * Closes the activity's alert dialog and then finishes the activity, so the screen goes away
 * without any stored product data changing.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class DismissLowDialogClickListener implements View.OnClickListener
{
	final MyProductLowDialogActivity activity;

	DismissLowDialogClickListener( final MyProductLowDialogActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
