/*
 * Looks up a scanned UPC in the prepopulated catalogue. With several matches, a view flipper shows
 * a choice list. With exactly one match, its details are shown at once. The catalogue product's
 * number is then checked against the saved products, and any match's UUID goes to the edit
 * listener. Static displayProduct lets the listeners fill the detail view for this activity.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.services.AnalyticsTracker;

import java.util.List;

public class ProductLookupActivity extends BaseActivity {

	ImageView productImageView;
	ViewFlipper resultFlipper;
	TextView displayNameView;
	TextView bottleCountView;
	TextView dosageView;
	TextView dosageTimesPerDayView;
	TextView instructionsView;
	ImageView artificialColorFreeIcon;
	ImageView dairyFreeIcon;
	ImageView glutenFreeIcon;
	ImageView vegetarianIcon;
	ListView resultList;
	ImageButton backButton;
	ImageButton confirmButton;
	TextView recordCountView;
	String upc = null;
	int selectedProductNbr = 0;
	/**
	 * UUID of the saved product that has the looked-up product's number, or null if none was
	 * found.
	 */
	String matchedProductKey = null;
	Product lookedUpProduct;
	PrepopulatedDatabase productCatalog;
	
	/**
	 * Entry point for the helper listeners, which cannot call the private showProduct.
	 */
	static void displayProduct(ProductLookupActivity activity, Product p) {
		activity.showProduct(p);
	}
	
	/**
	 * Fills the detail panel from a catalogue product. Counts are shown with the product's unit
	 * label, as in "60 " plus that label. Empty instructions leave the text view unchanged.
	 */
	private void showProduct(Product p) {
		displayNameView = (TextView) findViewById(R.id.productLookupDisplayName);
		displayNameView.setText(p.getProductName());
		bottleCountView = (TextView) findViewById(R.id.productLookupBottleCountValue);
		bottleCountView.setText((new StringBuilder(String.valueOf(Integer
				.toString(p.getBottleCount())))).append(" ")
				.append(p.getDosageUnitLabel()).toString());
		dosageView = (TextView) findViewById(R.id.productLookupDosageValue);
		dosageView.setText((new StringBuilder(String.valueOf(p
				.getDosageQuantity()))).append(" ")
				.append(p.getDosageUnitLabel()).toString());
		dosageTimesPerDayView = (TextView) findViewById(R.id.productLookupDosageTimesPerDayValue);
		dosageTimesPerDayView.setText((new StringBuilder(String.valueOf(Integer
				.toString(p.getDosageTimesPerDay())))).append(" Time(s) Daily")
				.toString());
		instructionsView = (TextView) findViewById(R.id.productLookupInstructionsValue);
		if (p.getInstructions().length() > 0) {
			String tempstr = p.getInstructions();
			// Text over 355 characters is cut to 355, and the "touch" suffix and click listener
			// are added. E.g. 400 chars: excessLength = 45, kept 355.
			if (p.getInstructions().length() > 355) {
				int length = p.getInstructions().length();
				int excessLength = p.getInstructions().length() - 355;
				if (excessLength < 0) {
					excessLength = 0;
				}
				String s1 = (String) tempstr.subSequence(0, length - excessLength);
				tempstr = (new StringBuilder(String.valueOf(s1)))
						.append("... Touch to view complete instructions.")
						.toString();
				instructionsView
						.setOnClickListener(new ProductLookupInstructionsClickListener(
								this, tempstr, p));
			}
			instructionsView.setText(tempstr.toString());
		}
		artificialColorFreeIcon = (ImageView) findViewById(R.id.productLookupIsArtificialColorFree);
		dairyFreeIcon = (ImageView) findViewById(R.id.productLookupIsDairyLactoseFree);
		glutenFreeIcon = (ImageView) findViewById(R.id.productLookupIsGlutenWheatFree);
		vegetarianIcon = (ImageView) findViewById(R.id.productLookupIsVegetarian);
		productImageView = (ImageView) findViewById(R.id.productLookupSundownProductImage);
		productImageView.setImageResource(p.formIconResource(true, false));
		boolean artificialColorFree = p.getArtificialSweetenerColorFree().booleanValue();
		boolean dairyLactoseFree = p.getDairyLactoseFree().booleanValue();
		boolean glutenWheatFree = p.getGlutenWheatFree().booleanValue();
		boolean vegetarian = p.getVegetarian().booleanValue();
		// Each icon shows when its flag is true.
		int artificialColorVisibility = View.GONE;
		if (artificialColorFree) {
			artificialColorVisibility = View.VISIBLE;
		}
		int dairyLactoseVisibility = View.GONE;
		if (dairyLactoseFree) {
			dairyLactoseVisibility = View.VISIBLE;
		}
		int glutenWheatVisibility = View.GONE;
		if (glutenWheatFree) {
			glutenWheatVisibility = View.VISIBLE;
		}
		int vegetarianVisibility = View.GONE;
		if (vegetarian) {
			vegetarianVisibility = View.VISIBLE;
		}
		artificialColorFreeIcon.setVisibility(artificialColorVisibility);
		dairyFreeIcon.setVisibility(dairyLactoseVisibility);
		glutenFreeIcon.setVisibility(glutenWheatVisibility);
		vegetarianIcon.setVisibility(vegetarianVisibility);
	}
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productlookup);
		initButtons(false);
		Bundle bundle;
		lookedUpProduct = new Product();

		bundle = getIntent().getExtras();
		// Without a "Upc" extra the screen stays as laid out, with no lookup and no button
		// listeners.
		if (bundle.getString("Upc") == null)
			return;

		String scannedUpc = bundle.getString("Upc");

		productCatalog = new PrepopulatedDatabase(this);
		List<Product> products = productCatalog.getProductsByUpc(scannedUpc);
		
		resultFlipper = (ViewFlipper) findViewById(R.id.productLookupViewFlipper);
		
		int matchCount = products.size();
		// With several matches the flipper shows the choice list and a tap picks by product
		// number. With no match the product stays empty and nothing is shown.
		if (matchCount > 1) {
			// The list and the productNbrs array share one index, so a tap at position i picks
			// productNbrs[i].
			upc = scannedUpc;
			int index = 0;
			recordCountView = (TextView) findViewById(R.id.productLookupRecordCount);
			recordCountView.setText(Integer.toString(matchCount));
			String names[] = new String[matchCount];
			String upcs[] = new String[matchCount];
			int productNbrs[] = new int[matchCount];			
			for (Product product : products) {
				names[index] = product.getProductName().toString();				
				upcs[index] = product.getUpc();
				productNbrs[index] = product.getProductNumber();
				index++;
			}

			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.productlist,
					R.id.productListProductName, names);
			resultList = (ListView) findViewById(R.id.productLookupProductListView);
			resultFlipper.setInAnimation(AnimationUtils.loadAnimation(
					getBaseContext(), android.R.anim.slide_in_left));
			resultFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					getBaseContext(), android.R.anim.slide_out_right));
			resultList.setAdapter(arrayAdapter);			
			// showPrevious brings up the choice list, sliding with the animations set above.
			resultFlipper.showPrevious();
			resultList.setOnItemClickListener(new ProductLookupItemClickListener(this, productNbrs, resultFlipper));
		} else if (matchCount == 1) {
			lookedUpProduct = products.get(0);
		}
		// The details, the saved-product check and the two buttons are set up only when
		// lookedUpProduct has a name.
		if (lookedUpProduct.getProductName() != null) {
			upc = scannedUpc;
			showProduct(lookedUpProduct);
			ReminderDatabase db = new ReminderDatabase(this);
			ProductProgress savedProduct = db.getProductByNbr(lookedUpProduct.getProductNumber());
			if (savedProduct != null) {
				matchedProductKey = savedProduct.getUuid();
			}
			ImageButton img3 = (ImageButton) findViewById(R.id.productLookupCancelButton);
			img3.setOnClickListener(new ProductLookupReminderClickListener(this));
			img3 = (ImageButton) findViewById(R.id.productLookupConfirmAndContinueButton);
			// matchedProductKey is read here, once; it is null when the product has not been
			// saved.
			img3.setOnClickListener(new ProductLookupEditClickListener(this, matchedProductKey));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "ProductLookup");
		com.quanovel.core.TestFlight.logCheckpoint("ProductLookup");
	}
}
