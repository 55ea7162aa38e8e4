/*
 * Handles a shopping list row's delete button by building a confirmation dialog and showing it.
 * Delete is wired to DeleteConfirmDialogListener and Cancel to CancelDeleteDialogListener, so
 * nothing is removed until Delete is pressed.
 */
package com.calnebex.reminder.activities;

import android.app.AlertDialog;
import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener {

	final ShoppingListAdapter			adapter;

	private final ShoppingListRowHolder	holder;

	DeleteItemClickListener(final ShoppingListAdapter owner, final ShoppingListRowHolder holder) {
		this.adapter = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		String message = "";
		message += "Are you sure you want to remove this product from your shopping list?";
		message += "\n\n";
		// The product name follows a blank line below the question, so the user sees which item
		// would go.
		message += holder.item.getProductName();

		AlertDialog dialog = new AlertDialog.Builder(adapter.activity).setMessage(message).create();
		dialog.setTitle("Confirm Action");
		dialog.setButton("Delete", new DeleteConfirmDialogListener(this, holder));
		dialog.setButton2("Cancel", new CancelDeleteDialogListener(this));
		dialog.show();
	}

}
