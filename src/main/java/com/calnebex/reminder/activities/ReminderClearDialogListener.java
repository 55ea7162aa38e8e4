package com.calnebex.reminder.activities;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.calnebex.reminder.R;

/**
 * Confirming a clear greys the button, then turns off the flag matching the one-based index; an
 * index outside 1 to 4 changes only the icon.
 */
final class ReminderClearDialogListener implements DialogInterface.OnClickListener {

    /** the activity */
    final EditAProductManuallyActivity activity;
    /** the button whose dialog was clicked */
    private final ImageButton button;
    /** the button's index */
    private final int index;

    /**
     * Constructor.
     * @param activity the activity
     * @param button th button to reset
     * @param index the button's index
     */
    ReminderClearDialogListener(EditAProductManuallyActivity activity,
                                       ImageButton button, int index) {
        this.activity = activity;
        this.button = button;
        this.index = index;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EnterAProductManuallyActivity.setReminderButtonImage(button, R.drawable.reminder_clockbutton_gr);
        switch (index) {
            case 1:
                activity.reminder1Enabled = false;
                break;
            case 2:
                activity.reminder2Enabled = false;
                break;
            case 3:
                activity.reminder3Enabled = false;
                break;
            case 4:
                activity.reminder4Enabled = false;
                break;
            default: break;
        }
    }
}
