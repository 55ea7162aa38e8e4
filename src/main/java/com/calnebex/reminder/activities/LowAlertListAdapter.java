package com.calnebex.reminder.activities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.util.ProductNameComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List of low-supply products, each row with a checkbox bound to that item's shopping-list state.
 */
public final class LowAlertListAdapter extends ArrayAdapter{
	Activity activity;
	public ArrayList items;

	//constructor
	public LowAlertListAdapter(Activity activity, ArrayList items) {
		super(activity, R.layout.lowalertlistitem, items);
		this.activity = activity;
		this.items = items;
		// Sorts the caller's list in place, so the caller sees the new order too.
		Collections.sort(items, new ProductNameComparator());
	}

	//populate our list
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;  

		if (null == row){

			row = activity.getLayoutInflater().inflate(R.layout.lowalertlistitem, null);

			//GET THE TEXT VIEWS
			LowAlertViewHolder holder = new LowAlertViewHolder();

			//name
			holder.name = (TextView)row.findViewById(R.id.productNameLowAlertText);

			//message
			holder.message = (TextView)row.findViewById(R.id.productMessageLowAlertText);

			//add to list checkbox
			holder.addToList = (CheckBox)row.findViewById(R.id.addToListLowAlertChkBox);

			holder.image = (ImageView)row.findViewById(R.id.productformLowAlertImage);

			//listen for changes in state
			holder.addToList.setOnCheckedChangeListener(new LowAlertCheckedListener(this, holder));

			row.setTag(holder);
			// The tag must point at the current item before setChecked below, because the listener
			// writes to whatever the tag holds.
			holder.addToList.setTag(this.items.get(position));

		} else{
			((LowAlertViewHolder)row.getTag()).addToList.setTag(this.items.get(position));
		}

		LowAlertViewHolder holder = (LowAlertViewHolder)row.getTag();

		// The icon is set on every bind, so a recycled row shows the icon of its current item.
		final boolean catalogueProduct = ((ProductProgress) this.items.get(position)).getCatalogueProduct(); 
		
		final int icon = ((ProductProgress) this.items.get(position)).formIconResource(catalogueProduct, true);
		holder.image.setImageResource(icon);

		//set the values in the row
		holder.name.setText(
				((ProductProgress) this.items.get(position)).getProductName());
		// Shows the remaining count before bottle count, for example "3 of 30 tablets remaining".
		holder.message.setText(
				String.format("%d of %d %s remaining", 
						((ProductProgress) this.items.get(position)).getRemainingCount(),
						((ProductProgress) this.items.get(position)).getBottleCount(),
						((ProductProgress) this.items.get(position)).getDosageUnitLabel()));
		// The checkbox shows the item's own shopping-list state, so a rebind keeps the user's choice.
		holder.addToList.setChecked(((ProductProgress) this.items.get(position)).getInShoppingList());

		return row;
	}//end getView
}
