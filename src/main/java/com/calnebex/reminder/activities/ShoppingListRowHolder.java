/*
 * Caches the views of one shopping list row, stored as its tag, plus the product the row currently
 * shows.
 */
package com.calnebex.reminder.activities;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.reminder.model.ProductProgress;

public final class ShoppingListRowHolder {
	ProductProgress	item;
	TextView		productName;
	TextView		remainingText;
	ImageView		supplyIcon;
	ImageButton		deleteButton;
	ImageButton		replenishButton;
}
