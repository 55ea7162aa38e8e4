/*
 * Caches one running low row's views, stored as the row's tag, with the product bound to it.
 */
package com.calnebex.reminder.activities;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.reminder.model.ProductProgress;

public final class LowSupplyRowHolder {
	ProductProgress	item;
	TextView		productName;
	ImageView		supplyLevel;
	ImageButton		addButton;
}
