/*
 * Lists stored products sorted by name, one row per product, showing a supply-level image, the
 * name, the reminder times and the dosage. getView binds each row through a ProductViewHolder kept
 * in the row's tag. It attaches row and delete listeners that read the holder's product when
 * clicked. Reminder times are read from the database on every bind.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.util.ProductNameComparator;
import com.calnebex.reminder.util.Helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MyProductListAdapter  extends ArrayAdapter
{
	Activity 	activity;
	private 	ArrayList products;
	Bitmap		productImage;

	public MyProductListAdapter( final Activity activity, final ArrayList products )
	{
		super( activity, R.layout.myproductlist, products );

		this.activity 	= activity;
		this.products 	= products;

		// The passed list is sorted in place, so the caller's list and the adapter share this name
		// order.
		Collections.sort( this.products, new ProductNameComparator() );
	}

	/**
	 * Builds the product's reminder times with a space before and after each one. For reminders at
	 * 08:00 and 20:30 the result is " 08:00 AM  08:30 PM ", with a leading space and a double
	 * space between entries.
	 */
	private String formatReminderTimes( final ProductProgress product )
	{
		final ReminderDatabase 		reminderDb = new ReminderDatabase( activity.getBaseContext() );
		final List<Reminder> 			rems 	   = reminderDb.getRemindersForProduct( product.getUuid() );
		final SimpleDateFormat 			format 	   = new SimpleDateFormat( "hh:mm a" );
		String 							result     = "";

		for( int i = 0; i < rems.size(); i++ )
		{
			try
			{
				result = String.format( "%s %s ", result, format.format( rems.get( i ).parseDosageTime() ) );
			}
			catch( final ParseException e )
			{
				e.printStackTrace();
			}
		}

		if( rems.size() <= 0 )
		{
			result = "No reminders set for product.";
		}

		return result;
	}
	
	public final View getView( final int position, final View convertView, final ViewGroup parent )
	{
		ProductViewHolder holder = new ProductViewHolder();
		View row = convertView;
		
		if( row == null )
		{
			final LayoutInflater inflater = activity.getLayoutInflater();

			row                       = inflater.inflate( R.layout.myproductlist, null );
			holder.productName        = (TextView) row.findViewById( R.id.myProductListProductName );
			holder.reminderTimes      = (TextView) row.findViewById( R.id.myProductListReminderTimes );
			holder.dosageUnit         = (TextView) row.findViewById( R.id.myProductListProductDosageUnit );
			holder.supplyLevel        = (ImageView) row.findViewById( R.id.myProductListSupplyLevel );
			holder.deleteButton       = (ImageButton) row.findViewById( R.id.myProductListDeleteButton );

			row.setTag( holder );
		}

		// A fresh holder has no views, so a recycled row uses the holder stored in its tag
		// instead. A newly inflated row has already filled this holder.
		if( holder.deleteButton == null )
		{
			holder = (ProductViewHolder) row.getTag();
		}

		// New listeners are made on every bind, replacing those left from the row's previous
		// product.
		row.setOnClickListener( new ProductRowClickListener( this, holder ) );
		
		holder.deleteButton.setOnClickListener( new DeleteButtonClickListener( this, holder ) );

		final ProductProgress prod = (ProductProgress)products.get( position );
		final int progress         = prod.getProgressPercent();
		// The progress percent picks a drawable name through Helpers.buildSupplyKey. getIdentifier
		// returns 0 when no drawable has that name, and decoding is then skipped.
		final String key           = Helpers.buildSupplyKey( progress );
		final int imgRes 		   = activity.getBaseContext().getResources().getIdentifier( key, "drawable", "com.calnebex.reminder" );

		if( imgRes != 0 )
		{
			productImage = BitmapFactory.decodeResource( activity.getResources(), imgRes );
		}

		holder.supplyLevel.setImageBitmap( productImage );
		holder.productName.setText( prod.getProductName() );
		holder.reminderTimes.setText( this.formatReminderTimes( prod ) );
		holder.dosageUnit.setText( String.format( "Dosage: %s %s", prod.getDosageQuantity(), prod.getDosageUnitLabel() ) );
		holder.product = prod;

		return( row );
	}

}
