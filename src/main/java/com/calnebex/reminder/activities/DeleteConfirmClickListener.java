/*
 * Runs once the user confirms a delete: removes the holder's product and every reminder tied to
 * its id, then reloads the product list.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

import com.calnebex.reminder.database.ReminderDatabase;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener
{
	final DeleteButtonClickListener parentClick;

	private final ProductViewHolder holder;

	DeleteConfirmClickListener( final DeleteButtonClickListener parent, final ProductViewHolder hold )
	{
		parentClick = parent;
		holder      = hold;
	}

	public final void onClick( final DialogInterface dialog, final int id )
	{
		final ReminderDatabase 	reminderDb = new ReminderDatabase( parentClick.adapter.activity.getBaseContext() );
		final ReminderDatabase 		database   = new ReminderDatabase( parentClick.adapter.activity.getBaseContext() );

		// The product and its reminders are both removed by the same uuid. The reload that follows
		// needs the adapter's activity to be a MyProductsActivity, or the cast fails.
		database.deleteProduct( holder.product.getUuid() );
		reminderDb.deleteByProductId( holder.product.getUuid() );

		((MyProductsActivity) parentClick.adapter.activity).loadProducts();
	}
}
