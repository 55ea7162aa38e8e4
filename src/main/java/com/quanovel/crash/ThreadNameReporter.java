/*
 * Sends each crash report to TestFlight.logCrash with the current time, the crashing thread's name
 * taken from the report's thread details, and the stack trace. The name stays empty when it can't
 * be found.
 */
package com.quanovel.crash;

import com.quanovel.core.TestFlight;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public final class ThreadNameReporter implements ReportSender {
    @Override
    public final void send(CrashReportData report) {
        String threadName = "";
        String details = report.getProperty(ReportField.THREAD_DETAILS);
        if (!"".equals(details) && details != null) {
            // Example: details "x\nname=main\ny" split on "\nname=" gives "main\ny", and that
            // text's first line, "main", is the name. A name with no line after it is left empty.
            String[] namesplit = details.split("\nname=");
            if (namesplit.length > 1) {
                namesplit = namesplit[1].split("\n");
                if (namesplit.length > 1) {
                    threadName = namesplit[0];
                }
            }
        }
        // logCrash takes the name before the stack trace.
        TestFlight.logCrash(System.currentTimeMillis(), threadName, report.getProperty(ReportField.STACK_TRACE));
    }
}
