/*
 * Binds a list whose rows each show the terms document in a WebView. Every bind reads the raw
 * terms resource line by line, loads it as HTML, and sets a TermsWebViewClient to handle link
 * taps. getView never reads the item strings; only the list's size decides how many rows appear.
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

public final class TermsBodyAdapter extends ArrayAdapter<String> {

	private ArrayList<String>	items;

	Activity					activity;

	int							layoutId;

	public TermsBodyAdapter(final Activity activity, final ArrayList<String> items) {
		super(activity, R.layout.termsacceptancebodylist, items);
		this.items = items;
		this.activity = activity;
		this.layoutId = R.layout.termsacceptancebodylist;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		TermsBodyRowHolder holder = new TermsBodyRowHolder();

		if (v == null) {
			LayoutInflater vi = activity.getLayoutInflater();
			v = vi.inflate(layoutId, null);

			holder.webView = ((WebView) v.findViewById(R.id.termsAcceptanceBodyListText));

			v.setTag(holder);
		}

		// A null webView means the row was recycled, so the holder stored as its tag is used
		// instead.
		if (holder.webView == null) {
			holder = (TermsBodyRowHolder) v.getTag();
		}

		// The raw resource is read again on every bind; the reader and its stream are closed after.
		InputStream inputStream = activity.getResources().openRawResource(R.raw.terms);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);

		String text = "";
		StringBuilder sb = new StringBuilder();
		try (buffreader) {
			while ((text = buffreader.readLine()) != null) {
				sb.append(text);
				// readLine strips line endings, so a newline is added back after each line.
				sb.append('\n');
			}
		} catch (IOException e) {
			// On a read error the partial text is dropped, and the row shows the error text below
			// instead.
			sb = null;
		}

		if (sb != null) {
			holder.webView.setWebViewClient(new TermsWebViewClient(this));
			holder.webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
		} else {
			holder.webView.loadData("ERROR LOADING TERMS", "text/html", "utf-8");
		}

		return v;
	}
}
