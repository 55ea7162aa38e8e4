/*
 * Searches the prepopulated product catalogue and shows matches by name. onCreate lists the whole
 * catalogue first, then attaches key, spinner and button listeners that receive this activity.
 * Static displayResults lets those listeners replace the shown results through the private
 * showResults. searchField starts as "Name".
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.services.AnalyticsTracker;

import java.util.ArrayList;

public class ProductSearchActivity extends BaseActivity {
	
	ListView resultsList;
	ImageButton searchButton;
	EditText searchBox;
	TextView recordCountView;
	Spinner searchBySpinner;
	String searchField = "Name";
	/**
	 * Built when the field is initialised, before onCreate runs, so the catalogue is ready for the
	 * first showResults call.
	 */
	PrepopulatedDatabase productCatalog = new PrepopulatedDatabase(this);
	
	static void displayResults(ProductSearchActivity activity, ArrayList<Product> results) {
		activity.showResults(results);
	}
	
	/**
	 * Builds parallel name and product-number arrays. Counters l and i rise together, so names[k]
	 * and productNbrs[k] always describe the same product. Each call replaces the adapter, the
	 * count text and the item-click listener, so taps use the newest numbers.
	 */
	private void showResults(ArrayList<Product> results) {
		int i = 0;
		int count = results.size();
		recordCountView.setText(Integer.toString(count));
		String names[] = new String[count];
		int productNbrs[] = new int[count];
		int l = 0;
		for (Product product : results) {
			names[l++] = product.getProductName().toString();
			productNbrs[i++] = product.getProductNumber();
		}		
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.productlist,
				R.id.productListProductName, names);
		resultsList.setAdapter(arrayAdapter);
		resultsList.setOnItemClickListener(new SearchItemClickListener(this, productNbrs));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productsearch);
		resultsList = (ListView) findViewById(R.id.productSearchProductListView);
		recordCountView = (TextView) findViewById(R.id.productSearchRecordCount);
		// The record count and list views must be found before this call, because showResults
		// writes to both.
		showResults(productCatalog.getAllProducts());
		searchBox = (EditText) findViewById(R.id.productSearchSearchBox);
		searchBox.setOnKeyListener(new SearchKeyListener(this));
		searchBySpinner = (Spinner) findViewById(R.id.productSearchSearchBySpinner);
		searchBySpinner.setOnItemSelectedListener(new SearchItemSelectedListener(this));
		searchButton = (ImageButton) findViewById(R.id.productSearchBeginSearchButton);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		// initButtons runs last here, after the first results are shown.
		initButtons(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "ProductSearch");
		com.quanovel.core.TestFlight.logCheckpoint("ProductSearch");
	}
}
