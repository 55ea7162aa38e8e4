/*
 * Orders Product objects by name, ignoring case, so "apple" sorts before "Banana".
 */
package com.calnebex.reminder.util;

import java.util.Comparator;

import com.calnebex.reminder.model.Product;

public final class ProductNameComparator implements Comparator
{
	@Override
	public final int compare(Object obj1, Object obj2)
	{
		Product v1 = (Product) obj1;
		Product v2 = (Product) obj2;
		return v1.getProductName().compareToIgnoreCase(v2.getProductName());
	}
}
