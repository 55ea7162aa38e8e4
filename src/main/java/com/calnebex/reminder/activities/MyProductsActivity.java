/*
 * Lists every saved product with a count heading. onCreate calls loadProducts once the layout is
 * set, then sets up the shared buttons.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.services.AnalyticsTracker;

public class MyProductsActivity extends BaseActivity {

	/**
	 * Reads the count and the product list from the database separately, then attaches a new
	 * adapter for the list.
	 */
	public final void loadProducts() {
		ReminderDatabase productDb = new ReminderDatabase(this);
		int numberOfItems = productDb.countProducts();
		((TextView)findViewById(R.id.myProductsRecordCount)).setText(Integer.toString(numberOfItems));
		ListView listview = (ListView)findViewById(R.id.myProductsProductListView);
		listview.setClickable(true);
		MyProductListAdapter adapter = new MyProductListAdapter(this, productDb.getAllProducts());
		listview.setAdapter(adapter);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myproducts);
		loadProducts();
		initButtons(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "MyProducts");
		com.quanovel.core.TestFlight.logCheckpoint("MyProducts");
	}
}
