/*
 * Handles a shopping list row's replenish button. It refills the row's product and takes it off
 * the shopping list, writes the change to the database, shows a short toast, and redraws the
 * shopping list screen.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.Toast;

import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;

final class ReplenishItemClickListener implements View.OnClickListener {

	final ShoppingListAdapter			adapter;

	private final ShoppingListRowHolder	holder;

	ReplenishItemClickListener(final ShoppingListAdapter owner, final ShoppingListRowHolder holder) {
		this.adapter = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		ReminderDatabase database = new ReminderDatabase(adapter.activity.getBaseContext());
		ProductProgress item = holder.item;
		// Setting remainingCount to the bottle count treats the supply as full again.
		item.setRemainingCount(item.getBottleCount());
		item.setInShoppingList(false);
		// updateProduct writes the changed object, so the refill and the shopping list flag are
		// stored in one call.
		database.updateProduct(item);

		String msg = item.getProductName() + " has been replesnished.";
		Toast.makeText(adapter.activity.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
		((ShoppingListActivity) adapter.activity).showShoppingList();
	}
}
