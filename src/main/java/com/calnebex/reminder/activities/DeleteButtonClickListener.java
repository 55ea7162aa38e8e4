/*
 * Asks the user to confirm deleting a product row. Choosing Delete passes the same holder to
 * DeleteConfirmClickListener, and Cancel goes to DeleteCancelClickListener.
 */
package com.calnebex.reminder.activities;

import android.app.AlertDialog;
import android.view.View;

final class DeleteButtonClickListener implements View.OnClickListener
{
	final MyProductListAdapter adapter;

	private final ProductViewHolder holder;

	DeleteButtonClickListener( final MyProductListAdapter adapter, final ProductViewHolder holder )
	{
		this.adapter = adapter;
		this.holder   = holder;
	}

	public final void onClick( final View view )
	{		
		String displayText = "Are you sure you want to delete this product and any related reminder(s)?";

		// The product name follows a blank line. It is read from the holder at click time, so it
		// is the product that getView bound last.
		displayText += "\n\n" + holder.product.getProductName();

		final AlertDialog confirm = new AlertDialog.Builder( adapter.activity ).setMessage( displayText ).create();

		confirm.setTitle( "Confirm Action" );
		confirm.setButton( "Delete", new DeleteConfirmClickListener( this, holder ) );
		confirm.setButton2( "Cancel", new DeleteCancelClickListener( this ) );
		confirm.show();
	}
}
