/*
 * Handles link clicks inside the policy WebView for PrivacyPolicyAdapter, starting other apps
 * through the adapter's activity.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.calnebex.reminder.R;

/**
 * Sends mailto, http and https links to outside apps and keeps the WebView on the policy page.
 */
final class PrivacyPolicyWebViewClient extends WebViewClient
{
	final PrivacyPolicyAdapter adapter;

	PrivacyPolicyWebViewClient( final PrivacyPolicyAdapter adapter )
	{
		super();

		this.adapter = adapter;
	}

	public final boolean shouldOverrideUrlLoading( final WebView view, final String url )
	{
		// A mailto link becomes an ACTION_SEND intent addressed to the parsed recipient, with
		// empty text, subject and cc.
		if (url.startsWith("mailto:"))
		{
			try
			{
				final MailTo mt = MailTo.parse(url);
				final String address = mt.getTo();

				final Intent intent = new Intent( Intent.ACTION_SEND );

				intent.putExtra( Intent.EXTRA_EMAIL, new String[]{ address } );
				intent.putExtra( Intent.EXTRA_TEXT, "" );
				intent.putExtra( Intent.EXTRA_SUBJECT, "" );
				intent.putExtra( Intent.EXTRA_CC, "" );
				intent.setType( "text/message" );

				adapter.activity.startActivity( intent );

				view.reload();
			}
			catch (final Exception e)
			{
				// Any failure while parsing or launching, such as no app handling the send intent,
				// is printed and reported with a short toast.
				e.printStackTrace();

				Toast.makeText( adapter.activity, adapter.activity.getString( R.string.email_client_failed_to_launch ), Toast.LENGTH_SHORT ).show();
			}
		}
		else if( url.startsWith( "http:" ) || url.startsWith( "https:" ) )
		{
			// Web links go to an app that handles ACTION_VIEW for the parsed URI, and the page is
			// then reloaded.
			adapter.activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );

			view.reload();
		}

		// Returns true for every URL, so the WebView itself never navigates.
		return( true );
	}
}
