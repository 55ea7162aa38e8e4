/*
 * Runs when Delete is pressed in the confirmation dialog. It removes the row's product from the
 * shopping list by its UUID, then has the shopping list screen redraw itself.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

import com.calnebex.reminder.database.ReminderDatabase;

final class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {

	final DeleteItemClickListener		parent;

	private final ShoppingListRowHolder	holder;

	DeleteConfirmDialogListener(final DeleteItemClickListener parent, final ShoppingListRowHolder holder) {
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ReminderDatabase database = new ReminderDatabase(parent.adapter.activity.getBaseContext());
		// The removal is written before the redraw, so the refreshed list no longer shows the
		// item.
		database.removeFromShoppingList(holder.item.getUuid());

		((ShoppingListActivity) parent.adapter.activity).showShoppingList();
	}

}
