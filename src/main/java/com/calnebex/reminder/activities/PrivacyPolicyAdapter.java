/*
 * Shows the privacy policy as HTML in a WebView row, one row per list item. Each getView reads the
 * raw policy resource line by line and loads it into the row's WebView. It also sets a
 * PrivacyPolicyWebViewClient to handle links. A failed read loads an error text instead.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.calnebex.reminder.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class PrivacyPolicyAdapter extends ArrayAdapter
{
	Activity activity;
	int layoutResourceId;
	private ArrayList items;

	public PrivacyPolicyAdapter( final Activity activity, final ArrayList items )
	{
		super( activity, R.layout.privacypolicybodylist, items );

		this.items 		= items;
		this.activity 	    = activity;
		this.layoutResourceId 	= R.layout.privacypolicybodylist;
	}

	public final View getView( final int position, final View convertView, final ViewGroup parent )
	{
		PrivacyPolicyViewHolder holder = new PrivacyPolicyViewHolder();
		View row = convertView;

		if( row == null )
		{
			final LayoutInflater inflater = activity.getLayoutInflater();

			row                       = inflater.inflate( layoutResourceId, null );
			holder.webView        	  = (WebView) row.findViewById( R.id.privacyPolicyBodyListText );

			row.setTag( holder );
		}

		// A recycled row's holder comes from its tag; a freshly inflated row fills the new holder.
		if( holder.webView == null )
		{
			holder = (PrivacyPolicyViewHolder) row.getTag();
		}

		// read text from file
		final InputStream inputStream = activity.getResources().openRawResource( R.raw.privacypolicy );
		final InputStreamReader inputreader = new InputStreamReader( inputStream );
		final BufferedReader buffreader = new BufferedReader( inputreader );
		String line;
		StringBuilder text = new StringBuilder();

		// try-with-resources on the existing reader closes it, and the resource stream under it,
		// when reading ends or fails.
		try( buffreader )
		{
			while( ( line = buffreader.readLine() ) != null )
			{
				// readLine drops line endings, so each line gets a newline back.
				text.append( line );
				text.append( '\n' );
			}
		}
		catch (IOException e)
		{
			// Null marks a failed read, so the error text is loaded below.
			text = null;
		}

		if (text != null)
		{
			holder.webView.setWebViewClient( new PrivacyPolicyWebViewClient( this ) );

			//   SET MIME TYPE
			holder.webView.loadDataWithBaseURL(null, text.toString(), "text/html", "utf-8", null);
		}
		else
		{
			holder.webView.loadData( "ERROR LOADING PRIVACY POLICY;", "text/html", "utf-8" );
		}

		return( row );
	}

}
