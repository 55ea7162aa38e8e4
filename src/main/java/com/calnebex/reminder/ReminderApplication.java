package com.calnebex.reminder;

import android.app.Application;

import org.acra.annotation.ReportsCrashes;

/**
 * The application class. ACRA, which the beta-testing SDK starts, reads its crash-report
 * settings from this annotation.
 */
@ReportsCrashes(formKey = "")
public class ReminderApplication extends Application {
}
