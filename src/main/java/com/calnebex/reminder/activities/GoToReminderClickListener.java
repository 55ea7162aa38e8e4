package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the reminder screen. The current activity is closed unless it called initButtons(true).
 */
final class GoToReminderClickListener implements View.OnClickListener
{
	final BaseActivity activity;

	GoToReminderClickListener( final BaseActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		final Intent nextScreen = new Intent( activity.getBaseContext(), ReminderActivity.class );

		activity.startActivity( nextScreen );

		if( !activity.keepOpenOnNavigate )
		{
			activity.finish();
		}
	}
}
