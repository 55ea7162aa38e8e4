/*
 * Binds ProductProgress items to rows of the running low list. Each row shows the product name, a
 * supply level icon chosen from the progress percent, and an add button wired to
 * LowSupplyAddToShoppingListClickListener. Row views are reused through a LowSupplyRowHolder
 * stored as the view's tag.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public final class LowSupplyListAdapter extends ArrayAdapter<ProductProgress> {

	private ArrayList<ProductProgress>	items;

	/**
	 * Activity that inflates rows; the add listener uses it for its context and to redraw the
	 * list.
	 */
	Activity							activity;

	public LowSupplyListAdapter(final Activity activity, final ArrayList<ProductProgress> items) {
		super(activity, R.layout.myrunninglowlist, items);
		this.items = items;
		this.activity = activity;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		// A new holder is made on each call but filled only for a freshly inflated row; for a
		// recycled row it is swapped for the one kept in the view's tag.
		LowSupplyRowHolder holder = new LowSupplyRowHolder();

		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.myrunninglowlist, null);

			holder.productName = ((TextView) v.findViewById(R.id.myRunningLowListProductName));
			holder.supplyLevel = ((ImageView) v.findViewById(R.id.myRunningLowListSupplyLevel));
			holder.addButton = ((ImageButton) v.findViewById(R.id.myRunningLowListAddToShoppingListButton));

			v.setTag(holder);
		}

		if (holder.productName == null) {
			holder = (LowSupplyRowHolder) v.getTag();
		}

		// The listener is replaced on every bind, so a recycled row's button acts on its current
		// product.
		holder.addButton.setOnClickListener(new LowSupplyAddToShoppingListClickListener(this, holder));

		ProductProgress progress = items.get(position);
		String key = Helpers.buildSupplyKey(progress.getProgressPercent());
		Resources resources = activity.getBaseContext().getResources();
		// getIdentifier returns 0 when no drawable has that name; the icon then stays null and the
		// image is cleared.
		int resourceId = resources.getIdentifier(key, "drawable", "com.calnebex.reminder");

		Bitmap icon = null;
		if (resourceId != 0) {
			icon = BitmapFactory.decodeResource(activity.getResources(), resourceId);
		}

		holder.supplyLevel.setImageBitmap(icon);
		holder.productName.setText(progress.getProductName());
		holder.item = progress;

		return v;
	}

}
