package com.quanovel.crash;

import com.quanovel.core.Sdk;
import com.quanovel.acra.b.c;
import com.quanovel.acra.e.j;
import com.quanovel.acra.p;

/**
 * Logs each crash report with its stack trace and the name of the thread that crashed.
 */
public final class ThreadNameReporter implements j {
    @Override
    public final void a(c report) {
        String threadName = "";
        String details = report.a(p.THREAD_DETAILS);
        if (!"".equals(details) && details != null) {
            // The thread name is the text after the "name=" line and before the next newline; it
            // stays empty if the details are missing or have no such line.
            String[] namesplit = details.split("\nname=");
            if (namesplit.length > 1) {
                namesplit = namesplit[1].split("\n");
                if (namesplit.length > 1) {
                    threadName = namesplit[0];
                }
            }
        }
        Sdk.logCrash(System.currentTimeMillis(), report.a(p.STACK_TRACE), threadName);
    }
}
