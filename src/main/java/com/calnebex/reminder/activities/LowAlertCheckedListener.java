package com.calnebex.reminder.activities;

import android.widget.CompoundButton;

import com.calnebex.reminder.model.ProductProgress;

/**
 * Copies the checkbox state into the shopping-list flag of the item in the checkbox tag.
 */
final class LowAlertCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	final LowAlertListAdapter adapter;
	private final LowAlertViewHolder holder;

	LowAlertCheckedListener(
			LowAlertListAdapter adapter,
			LowAlertViewHolder holder) {
				
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//get the low alert that this check box is associated with
		((ProductProgress) holder.addToList.getTag()).setInShoppingList(isChecked);
		
	}

}
