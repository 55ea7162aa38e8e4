/*
 * Handles the add button on a low supply row. It puts the row's product on the shopping list by
 * UUID, shows a short toast naming the product, and has the reminder screen redraw its running low
 * list.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.Toast;

import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;

final class LowSupplyAddToShoppingListClickListener implements View.OnClickListener {

	final LowSupplyListAdapter	adapter;

	private final LowSupplyRowHolder	holder;

	LowSupplyAddToShoppingListClickListener(final LowSupplyListAdapter owner, final LowSupplyRowHolder holder) {
		this.adapter = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		ReminderDatabase database = new ReminderDatabase(adapter.activity.getBaseContext());
		// holder.item is the product that the adapter's getView last bound to this row.
		ProductProgress item = holder.item;
		database.addToShoppingList(item.getUuid());
		String msg = item.getProductName() + " has been added to your shopping list.";
		Toast.makeText(adapter.activity.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
		((ReminderActivity) adapter.activity).showRunningLow();
	}

}
