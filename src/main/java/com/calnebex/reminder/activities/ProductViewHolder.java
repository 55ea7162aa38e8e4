/*
 * Caches one product row's views and the product bound to it. getView fills it, and the row and
 * delete listeners read product when clicked.
 */
package com.calnebex.reminder.activities;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.reminder.model.ProductProgress;

public final class ProductViewHolder
{
	ProductProgress product;
	ImageView 		supplyLevel;
	TextView 		productName;
	TextView 		reminderTimes;
	TextView 		dosageUnit;
	ImageButton 	deleteButton;
}
