/*
 * Ends the current session when the app returns to the foreground after staying in the background
 * longer than TestFlight.sessionTimeoutMs. The time of going to the background is stored in
 * TestFlight.backgroundTime and passed on as the end timestamp. For example, with the 30000 ms
 * default, leaving at 1000 and returning at 32000 gives a gap of 31000 ms, so endSession(1000) is
 * called.
 */
package com.quanovel.core;

import com.quanovel.cache.Logger;
import com.quanovel.job.BackgroundListener;

final class SessionTimeoutListener implements BackgroundListener
{
    @Override
    public final void onBackgroundChanged(boolean background)
    {
        Logger.info("App " + (background ? "moved to background" : "came to foreground"));
        if (background)
        {
            TestFlight.backgroundTime = System.currentTimeMillis();
        }
        else
        {
            // End the session when the app stayed in the background longer than the timeout
            if (TestFlight.backgroundTime != 0 && System.currentTimeMillis() - TestFlight.backgroundTime >
                    TestFlight.sessionTimeoutMs)
            {
                // A backgroundTime of 0 means the app has never gone to the background, and the
                // check above skips that case.
                TestFlight.endSession(TestFlight.backgroundTime);
            }
        }
    }
}
