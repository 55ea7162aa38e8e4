/*
 * showShoppingList reads the shopping list from ReminderDatabase twice: once for the count, shown
 * as a bare number, and once for the rows, which are sorted in place before ShoppingListAdapter
 * gets them. onCreate sets the layout, fills the list and then sets up the shared buttons.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.util.ProductNameComparator;
import com.quanovel.core.TestFlight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the user's shopping-list products sorted with ProductNameComparator.
 */
public class ShoppingListActivity extends BaseActivity {

	public final void showShoppingList() {
		
		// get shopping list and count up number of items in it
		TextView textView = (TextView) findViewById(R.id.shoppingListProductsRecordCount);
		ReminderDatabase db = new ReminderDatabase(this.getBaseContext());
		// The size becomes plain text with no unit, e.g. 3 shows as "3".
		String numberProducts = new StringBuilder().append(db.getShoppingList().size()).toString();
			
		textView.setText(numberProducts);
			
		// populate the list view with data
		ListView list = (ListView) findViewById(R.id.shoppingListProductListView);
		ReminderDatabase listDb = new ReminderDatabase(this.getBaseContext());
		List<ProductProgress> collection = (List<ProductProgress>) listDb.getShoppingList();

		ProductNameComparator comparator = new ProductNameComparator();
		// Sorting reorders the list returned by the second query, so the adapter sees it in
		// comparator order.
		Collections.sort(collection,comparator);
		ArrayList<ProductProgress> sortedList = (ArrayList<ProductProgress>) collection;
		
		ShoppingListAdapter adapter = new ShoppingListAdapter(this,sortedList);
		list.setAdapter(adapter);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before showShoppingList, which finds its views by id.
        setContentView(R.layout.shoppinglist);
         
        showShoppingList();
        initButtons(false);
	}
	
	 @Override
	 public void onStart() {
	     super.onStart();

	     AnalyticsTracker.trackScreen(getBaseContext(), "ShoppingList");
	  	 TestFlight.logCheckpoint("ShoppingList");
	 }
}
