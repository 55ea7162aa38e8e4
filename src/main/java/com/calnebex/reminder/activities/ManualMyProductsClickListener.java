/*
 * Click handler that leaves EditAProductManuallyActivity and starts MyProductsActivity with an
 * explicit intent.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

final class ManualMyProductsClickListener implements View.OnClickListener {

    /** the activity */
    final EditAProductManuallyActivity activity;

    /**
     * Constructor.
     * @param activity the activity
     */
    ManualMyProductsClickListener(EditAProductManuallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent myProductsTab = new Intent(activity.getBaseContext(),
                MyProductsActivity.class);
        activity.startActivity(myProductsTab);
        // Finishing here removes the editing screen from the back stack, so Back from the product
        // list does not return to it.
        activity.finish();
    }
}
