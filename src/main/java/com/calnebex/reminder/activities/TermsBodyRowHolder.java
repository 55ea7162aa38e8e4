/*
 * Caches the WebView of one terms row, stored as the row's tag.
 */
package com.calnebex.reminder.activities;

import android.webkit.WebView;

public final class TermsBodyRowHolder {
	WebView	webView;
}
