/*
 * Lists reminders with their product's dose count, name and time, and routes each row's take and
 * dismiss buttons into a confirmation dialog. getView fills a ReminderRowHolder kept in the row's
 * tag and looks up each reminder's product in the database. confirmReminderAction turns away
 * reminders already due and otherwise passes the choice to ReminderConfirmClickListener.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class MyReminderListAdapter extends ArrayAdapter
{
	Activity 		activity;
	private 		ArrayList reminders;
	ReminderDatabase  database;

	public MyReminderListAdapter( final Activity activity, final ArrayList reminders )
	{
		super( activity, R.layout.myreminderlist, reminders );

		this.reminders 		= reminders;
		this.activity 	    = activity;
		// One database instance, made here, serves every product lookup in getView.
		this.database 		= new ReminderDatabase( this.activity.getBaseContext() );
	}

	// Asks the user to confirm taking (take == true) or dismissing the reminder of a row
	static void confirmReminderAction( final MyReminderListAdapter adapter, final ReminderRowHolder holder, final Boolean take )
	{
		// The dialog text reuses the row's displayed name and time, so getView must have bound the
		// holder first.
		final String description = String.format( "%s \n set at %s", (String) holder.productNameText.getText(), (String) holder.reminderTimeText.getText() );

		// When isDue reports true, only a toast naming the dosage time appears and no dialog is
		// shown.
		if( holder.reminder.isDue() )
		{
			Toast.makeText( adapter.activity.getBaseContext(),
					String.format( "The reminder set for %s , has already expired.", holder.reminder.getDosageTime() ), Toast.LENGTH_SHORT ).show();
		}
		else
		{
			// With take true the message begins "Do you want to Take" followed by the description;
			// with false it uses "Dismiss".
			final String message = String.format( "Do you want to %s \n %s now?", take.booleanValue() ? "Take" : "Dismiss", description );

			final AlertDialog confirm = new AlertDialog.Builder( adapter.activity ).setMessage( message ).create();

			confirm.setTitle( "Confirm Action" );
			confirm.setButton( "OK", new ReminderConfirmClickListener( adapter, holder, take ) );
			confirm.setButton2( "Cancel", new NoOpDialogListener( adapter ) );
			confirm.show();
		}
	}

	public final View getView( final int position, final View convertView, final ViewGroup parent )
	{
		ReminderRowHolder holder = new ReminderRowHolder();
		View row = convertView;

		if( row == null )
		{
			final LayoutInflater inflater = activity.getLayoutInflater();

			row                       = inflater.inflate( R.layout.myreminderlist, null );
			holder.productNameText          = (TextView) row.findViewById( R.id.myReminderListProductName );
			holder.reminderTimeText         = (TextView) row.findViewById( R.id.myReminderListReminderTime );
			holder.takeButton        = (ImageButton) row.findViewById( R.id.myReminderListTakeBtn );
			holder.dismissButton       = (ImageButton) row.findViewById( R.id.myReminderListDismissBtn );

			row.setTag( holder );
		}

		// A recycled row already keeps its holder in the tag; only a freshly inflated row fills
		// the new one.
		if( holder.dismissButton == null )
		{
			holder = (ReminderRowHolder) row.getTag();
		}

		holder.takeButton.setOnClickListener( new ReminderTakeClickListener( this, holder ) );
		holder.dismissButton.setOnClickListener( new ReminderDismissClickListener( this, holder ) );

		final Reminder             reminder = (Reminder) reminders.get( position );
		final ProductProgress product  = database.getProductById( reminder.getProductId() );

		holder.reminder = reminder;
		// A product named Vitamin C with dosage quantity 2 shows as "(2) Vitamin C".
		holder.productNameText.setText( "(" + Integer.toString( product.getDosageQuantity() ) + ") " + product.getProductName() );

		try
		{
			// The time is shown in 12-hour form without a leading zero, such as 8:05 PM. If
			// parsing fails, the text view keeps its earlier text.
			holder.reminderTimeText.setText(	new SimpleDateFormat( "h:mm a" ).format(reminder.parseDosageTime() ) );
		}
		catch( final ParseException ex )
		{
			ex.printStackTrace();
		}

		return( row );
	}
}
