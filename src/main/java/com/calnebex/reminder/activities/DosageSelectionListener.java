package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the activity's dosageValue following the spinner. When the selection clears, the last
 * picked text stays in dosageValue unchanged.
 */
final class DosageSelectionListener implements AdapterView.OnItemSelectedListener {

    /** the activity */
    final EditAProductActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    DosageSelectionListener(EditAProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Stores the selected item's text as dosageValue, so it depends on the adapter items'
        // toString values, not on the row id.
        activity.dosageValue = parent.getItemAtPosition(pos).toString();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // do nothing
    }
}
