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
	String matchedProductKey = null;
	Product lookedUpProduct;
	PrepopulatedDatabase productCatalog;
	
	static void displayProduct(ProductLookupActivity activity, Product p) {
		activity.showProduct(p);
	}
	
	/**
	 * Looks up the views again on each call, so it works whether or not onCreate reached the
	 * single-result path.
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
			// are added. E.g. 400 chars: j = 45, kept 355.
			if (p.getInstructions().length() > 355) {
				int i = p.getInstructions().length();
				int j = p.getInstructions().length() - 355;
				if (j < 0) {
					j = 0;
				}
				String s1 = (String) tempstr.subSequence(0, i - j);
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
		boolean flag = p.getArtificialSweetenerColorFree().booleanValue();
		boolean flag1 = p.getDairyLactoseFree().booleanValue();
		boolean flag2 = p.getGlutenWheatFree().booleanValue();
		boolean flag3 = p.getVegetarian().booleanValue();
		// Each icon shows when its flag is true.
		int i = View.GONE;
		if (flag) {
			i = View.VISIBLE;
		}
		int j = View.GONE;
		if (flag1) {
			j = View.VISIBLE;
		}
		int k = View.GONE;
		if (flag2) {
			k = View.VISIBLE;
		}
		int l = View.GONE;
		if (flag3) {
			l = View.VISIBLE;
		}
		artificialColorFreeIcon.setVisibility(i);
		dairyFreeIcon.setVisibility(j);
		glutenFreeIcon.setVisibility(k);
		vegetarianIcon.setVisibility(l);
	}
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productlookup);
		initButtons(false);
		Bundle bundle;
		lookedUpProduct = new Product();

		bundle = getIntent().getExtras();
		// Without a "Upc" extra the screen stays blank and no buttons are wired.
		if (bundle.getString("Upc") == null)
			return;

		String scannedUpc = bundle.getString("Upc");

		productCatalog = new PrepopulatedDatabase(this);
		List<Product> products = productCatalog.getProductsByUpc(scannedUpc);
		
		resultFlipper = (ViewFlipper) findViewById(R.id.productLookupViewFlipper);
		
		int i = products.size();
		// With several matches the flipper shows the choice list and a tap picks by product
		// number. With no match the product stays empty and nothing is shown.
		if (i > 1) {
			upc = scannedUpc;
			int j = 0;
			int k = i;
			recordCountView = (TextView) findViewById(R.id.productLookupRecordCount);
			recordCountView.setText(Integer.toString(k));
			String as[] = new String[k];
			String as1[] = new String[k];
			int al[] = new int[k];			
			for (Product product : products) {
				as[j] = ((Product) (product)).getProductName().toString();				
				as1[j] = product.getUpc();
				al[j] = product.getProductNumber();
				j++;
			}

			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.productlist,
					R.id.productListProductName, (String[]) as);
			resultList = (ListView) findViewById(R.id.productLookupProductListView);
			resultFlipper.setInAnimation(AnimationUtils.loadAnimation(
					getBaseContext(), android.R.anim.slide_in_left));
			resultFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					getBaseContext(), android.R.anim.slide_out_right));
			resultList.setAdapter(arrayAdapter);			
			resultFlipper.showPrevious();
			resultList.setOnItemClickListener(new ProductLookupItemClickListener(this, al, resultFlipper));
		} else if (i == 1) {
			lookedUpProduct = products.get(0);
		}
		// A fresh Product has a null name, so after several matches this block is skipped until a
		// choice is made.
		if (lookedUpProduct.getProductName() != null) {
			upc = scannedUpc;
			showProduct(lookedUpProduct);
			ReminderDatabase db = new ReminderDatabase(this);
			ProductProgress ipcp = db.getProductByNbr(lookedUpProduct.getProductNumber());
			// An existing saved product passes its uuid to the edit listener; otherwise it gets
			// null.
			if (ipcp != null) {
				matchedProductKey = ipcp.getUuid();
			}
			ImageButton img1 = backButton;
			ImageButton img2 = confirmButton;
			String s = matchedProductKey;
			ImageButton img3 = (ImageButton) findViewById(R.id.productLookupCancelButton);
			img3.setOnClickListener(new ProductLookupReminderClickListener(this));
			img3 = (ImageButton) findViewById(R.id.productLookupConfirmAndContinueButton);
			img3.setOnClickListener(new ProductLookupEditClickListener(this, s));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "ProductLookup");
		com.quanovel.core.TestFlight.logCheckpoint("ProductLookup");
	}
}
