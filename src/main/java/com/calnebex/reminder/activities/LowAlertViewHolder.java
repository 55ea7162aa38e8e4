/*
 * Holds one row's four views, looked up once when the row is inflated, so each later rebind skips
 * findViewById.
 */
package com.calnebex.reminder.activities;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class LowAlertViewHolder{
	public LowAlertViewHolder(){}
	protected TextView name;
	protected TextView message;
	protected CheckBox addToList;
	protected ImageView image;
}
