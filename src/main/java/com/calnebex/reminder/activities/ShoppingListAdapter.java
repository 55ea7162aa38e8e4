/*
 * Binds ProductProgress items to shopping list rows. Each row shows the product name, a supply
 * level icon chosen from the progress percent and a remaining count line. Its delete and replenish
 * buttons act on the row's current product. Row views are reused through a ShoppingListRowHolder
 * kept in the view's tag.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.util.Helpers;

import java.util.ArrayList;

public final class ShoppingListAdapter extends ArrayAdapter<ProductProgress> {

	private ArrayList<ProductProgress>	items;

	/**
	 * Activity that inflates rows; the listeners use it for context and cast it to
	 * ShoppingListActivity to redraw.
	 */
	Activity							activity;

	public ShoppingListAdapter(final Activity activity, final ArrayList<ProductProgress> items) {
		super(activity, R.layout.shoppinglistitem, items);
		this.items = items;
		this.activity = activity;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		// This holder is filled only when a row is freshly inflated; for a recycled row its fields
		// stay null and it is replaced below.
		ShoppingListRowHolder holder = new ShoppingListRowHolder();

		if (v == null) {
			LayoutInflater vi = activity.getLayoutInflater();
			v = vi.inflate(R.layout.shoppinglistitem, null);

			holder.productName = ((TextView) v.findViewById(R.id.shoppingListItemProductNameText));
			holder.remainingText = ((TextView) v.findViewById(R.id.shoppingListItemRemainingQtytext));
			holder.supplyIcon = ((ImageView) v.findViewById(R.id.shoppingListItemSupplyLevelIcon));
			holder.deleteButton = ((ImageButton) v.findViewById(R.id.shoppingListItemDeleteButton));
			holder.replenishButton = ((ImageButton) v.findViewById(R.id.shoppingListItemReplenishButton));

			v.setTag(holder);
		}

		// A null deleteButton means this holder was not filled here, so the holder stored with the
		// view is used.
		if (holder.deleteButton == null) {
			holder = (ShoppingListRowHolder) v.getTag();
		}

		// Both listeners are replaced on every bind, so a recycled row's buttons act on its new
		// product, not the earlier one.
		holder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, holder));
		holder.replenishButton.setOnClickListener(new ReplenishItemClickListener(this, holder));

		ProductProgress progress = items.get(position);
		String key = Helpers.buildSupplyKey(progress.getProgressPercent());
		Resources resources = activity.getBaseContext().getResources();
		// A zero id means the package has no drawable by that name; the image is then set to null
		// and cleared.
		int resourceId = resources.getIdentifier(key, "drawable", "com.calnebex.reminder");

		Bitmap icon = null;
		if (resourceId != 0) {
			icon = BitmapFactory.decodeResource(activity.getResources(), resourceId);
		}

		holder.supplyIcon.setImageBitmap(icon);
		holder.productName.setText(progress.getProductName());
		// Example: 3 remaining of a count of 30 with label "tablets" gives "3 of 30 tablets
		// remaining.".
		holder.remainingText.setText(String.format("%d of %d %s remaining.",
				Integer.valueOf(progress.getRemainingCount()), Integer.valueOf(progress.getBottleCount()),
				progress.getDosageUnitLabel()));

		holder.item = progress;

		return v;
	}
}
