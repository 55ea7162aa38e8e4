package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;

/**
 * Handles a tap on one of several lookup matches. It records the chosen product number on the
 * activity, loads and shows that catalogue product, wires the detail buttons and flips to the
 * detail view.
 */
final class ProductLookupItemClickListener implements AdapterView.OnItemClickListener
{
	final ProductLookupActivity activity;

	private final int[] ids;
	private final ViewFlipper flipper;

	/**
	 * ids holds one product number per list position, in the list's order.
	 */
	ProductLookupItemClickListener( final ProductLookupActivity activity, final int[] ids, final ViewFlipper flipper )
	{
		this.activity = activity;
		this.ids  	  = ids;
		this.flipper   = flipper;
	}

	public final void onItemClick( final AdapterView<?> adapter, final View view, final int position, final long id )
	{
		activity.selectedProductNbr    = ids[position];
		activity.lookedUpProduct    = activity.productCatalog.getProductByNbr( activity.selectedProductNbr );

		ProductLookupActivity.displayProduct( activity, activity.lookedUpProduct );
		// The detail buttons are wired here as onCreate does for a single match.
		final ProductProgress saved = new ReminderDatabase( activity ).getProductByNbr( activity.selectedProductNbr );
		activity.findViewById( R.id.productLookupCancelButton ).setOnClickListener( new ProductLookupReminderClickListener( activity ) );
		activity.findViewById( R.id.productLookupConfirmAndContinueButton ).setOnClickListener( new ProductLookupEditClickListener( activity, saved == null ? null : saved.getUuid() ) );
		// The flip comes last, after the detail view and its buttons are ready.
		flipper.showNext();
	}
}
