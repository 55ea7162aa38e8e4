/*
 * Keeps a row's WebView in the view's tag, so a recycled row can skip the lookup.
 */
package com.calnebex.reminder.activities;

import android.webkit.WebView;

public final class PrivacyPolicyViewHolder
{
	WebView webView;
}
