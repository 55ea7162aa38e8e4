/*
 * Handles link taps in the terms WebView. A mailto link is parsed and sent out as an ACTION_SEND
 * intent to its recipient, with empty text, subject and CC. A web link opens through ACTION_VIEW.
 * Returning true tells the WebView the URL is handled.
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
 * Sends mailto, http and https links to outside apps; nothing loads inside the WebView.
 */
final class TermsWebViewClient extends WebViewClient {

	final TermsBodyAdapter	adapter;

	TermsWebViewClient(final TermsBodyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		if (url.startsWith("mailto:")) {
			try {
				MailTo mt = MailTo.parse(url);
				String emailAddress = mt.getTo();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { emailAddress });
				i.putExtra(Intent.EXTRA_TEXT, "");
				i.putExtra(Intent.EXTRA_SUBJECT, "");
				i.putExtra(Intent.EXTRA_CC, "");
				i.setType("text/message");
				adapter.activity.startActivity(i);

				// The terms page is reloaded after the mail app is launched.
				view.reload();
			} catch (Exception e) {
				// A failure while parsing the link or starting a mail app is logged and shown as a
				// short toast instead of crashing.
				e.printStackTrace();
				Toast.makeText(adapter.activity,
						adapter.activity.getString(R.string.email_client_failed_to_launch), Toast.LENGTH_SHORT).show();
			}
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			adapter.activity.startActivity(intent);

			// The terms page is reloaded after the web link is handed off.
			view.reload();
		}

		return true;
	}
}
