/*
 * Handles the registration response. It applies the server's send_logs, send_checkpoints and
 * send_crashes flags when the app is accepted, and clears events and lands when it is rejected. In
 * both cases the registration job is then cancelled. All work runs under the TestFlight class
 * monitor, the same one the synchronized takeOff, land and logCheckpoint methods use, so settings
 * cannot change halfway through those calls.
 */
package com.quanovel.core;

import com.quanovel.cache.Logger;
import com.quanovel.job.RegisterCallback;
import com.quanovel.job.SessionListener;

import java.util.Map;

final class ValidationHandler implements RegisterCallback, SessionListener
{
    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(Map map)
    {
        synchronized (com.quanovel.core.TestFlight.class)
        {
            // If the application has taken off
            if (TestFlight.tookOff)
            {
                // Set before the flags are read, so flushEvents and logCrash can send from now on,
                // even when the response rejects the app.
                TestFlight.serverResponded = true;
                
                // Put the settings in place
                Boolean valid = false;
                // A missing "valid" key counts as a rejection.
                if (map.containsKey("valid"))
                {
                    valid = (Boolean) map.get("valid");
                }
                
                if (valid)
                {
                    // Each flag is reset to false before it is read, so an absent key disables
                    // that feature.
                    TestFlight.sendLogs = false;
                    
                    if (map.containsKey("send_logs"))
                    {
                        TestFlight.sendLogs = (Boolean) map.get("send_logs");
                    }
                    TestFlight.sendCheckpoints = false;
                    if (map.containsKey("send_checkpoints"))
                    {
                        TestFlight.sendCheckpoints = (Boolean) map.get("send_checkpoints");
                    }
                    TestFlight.sendCrashes = false;
                    // send_crashes is honoured only when crash reporting was enabled locally.
                    if (TestFlight.crashReportingEnabled && map.containsKey("send_crashes"))
                    {
                        TestFlight.sendCrashes = (Boolean) map.get("send_crashes");
                    }
                    
                    if (TestFlight.sendCheckpoints)
                    {
                        // Queues the event job and a device-info event once checkpoints are
                        // allowed.
                        TestFlight.dispatcher.schedule(TestFlight.eventService);
                        TestFlight.sendDeviceInfoEvent();
                    }
                }
                else
                {
                    Logger.error("Application rejected. Landing...");
                    // Drop the queued events and land.
                    TestFlight.eventService.clearEvents();
                    // land nulls the dispatcher, which is why the null check below is needed.
                    TestFlight.land();
                }
                
                // Landing clears the dispatcher
                if (TestFlight.dispatcher != null)
                {
                    // Stops the registration job from running again after a response has been
                    // handled.
                    TestFlight.dispatcher.cancel(TestFlight.registerJob);
                }
                TestFlight.registerJob = null;
            }
            else
            {
                Logger.warn("TestFlight hasn't taken off yet. Call takeOff before");
            }
        }
    }
}
