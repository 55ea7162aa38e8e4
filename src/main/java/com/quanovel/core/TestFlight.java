package com.quanovel.core;

import android.app.Application;

import com.quanovel.cache.AndroidLogger;
import com.quanovel.cache.Logger;
import com.quanovel.cache.Sha1Utils;
import com.quanovel.crash.ThreadNameReporter;
import com.quanovel.http.Environment;
import com.quanovel.job.BackgroundListener;
import com.quanovel.job.BackgroundWatcher;
import com.quanovel.job.JobDispatcher;
import com.quanovel.job.ManagerEvent;
import com.quanovel.job.NetworkMonitor;
import com.quanovel.job.RegisterJob;
import com.quanovel.job.SessionJob;
import com.quanovel.core.events.CheckpointEvent;
import com.quanovel.core.events.CrashEvent;
import com.quanovel.core.events.DeviceInfoEvent;
import com.quanovel.core.events.Event;
import com.quanovel.core.events.SessionEvent;

import org.acra.ACRA;
import org.acra.ReportField;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The common top level class for TestFlight.
 * <p>
 * Call {@link TestFlight#takeOff(Application, String)} to start the airplane.
 * </p>
 */
public class TestFlight
{
    /**
     * Installs the logger before any other static code in this class can log.
     */
    static
    {
        AndroidLogger.install("TestFlight SDK");
    }
    
    /**
     * The single context for all the application calls.
     */
    private static Application application;
    
    /**
     * The App Token for the application started using TestFlight. This should be set in
     * {@link TestFlight#takeOff(Application, String)}
     */
    
    private static String appToken;
    
    private static String sessionId;
    
    /**
     * Shared across takeOffs; land sets it to null.
     */
    private static BackgroundListener backgroundListener = new SessionTimeoutListener();
    
    static BackgroundWatcher backgroundWatcher;
    
    static JobDispatcher dispatcher;
    
    /**
     * Set when the app goes to the background; 0 means it never has.
     */
    static long backgroundTime;
    
    static SessionJob eventService;
    
    static RegisterJob registerJob;
    
    private static Map appInfo;
    
    private static Map deviceInfo;
    
    static boolean sendLogs = true;
    
    static boolean sendCheckpoints = true;
    
    static boolean sendCrashes = true;
    
    /**
     * Being in the background for more than 30 s ends the session on return to the foreground.
     */
    static int sessionTimeoutMs = 30000;
    
    /**
     * Set by ValidationHandler on the first server answer; flushing and the crash join wait for
     * it.
     */
    static volatile boolean serverResponded;
    
    /**
     * Passed to each SessionEvent; nothing in this class adds to it.
     */
    private static final List pendingEvents = new ArrayList();
    
    static boolean crashReportingEnabled = true;
    
    /**
     * Lock flag for taking off.
     */
    
    static volatile boolean tookOff;
    
    /**
     * The current TestFlight Environment.
     */
    public static final Environment environment;
    
    static
    {
        // PRODUCTION unless the system property tfsdk.environment names another one.
        environment = Environment.valueOf(System.getProperty("tfsdk.environment", "PRODUCTION"));
    }
    
    /**
     * Returns the app token for the current TestFlight session.
     */
    public static String getAppToken()
    {
        return appToken;
    }
    
    /**
     * Ends the current TestFlight session
     * 
     * @param timestamp
     *            the time the session ended.
     */
    public static void endSession(long timestamp)
    {
        // Order matters: the closing SessionEvent is queued and flushed under the old session id,
        // then a new id is made, event state is reset and device info is queued for the new
        // session.
        if (tookOff)
        {
            eventService.addEvent(new SessionEvent(timestamp, pendingEvents));
            flushEvents();
            newSessionId();
            Event.reset();
            sendDeviceInfoEvent();
        }
        else
        {
            Logger.warn("TestFlight hasn't taken off yet. Call takeOff before");
        }
    }
    
    /**
     * Manually report a crash.
     * 
     * @param timestamp
     *            The time to stamp the crash with
     * @param exceptionName
     *            The name of the exception
     * @param stackTrace
     *            The stack trace of the exception
     */
    public static void logCrash(long timestamp, String exceptionName, String stackTrace)
    {
        if (sendCrashes)
        {
            if (tookOff)
            {
                Logger.debug("Adding crash event.");
                
                // The session event goes first so the crash is reported inside its session.
                eventService.addEvent(new SessionEvent(timestamp, pendingEvents));
                eventService.addEvent(new CrashEvent(timestamp, exceptionName, stackTrace));
                // Flushing and joining only happen after the server has answered; otherwise both
                // events stay queued in eventService.
                if (serverResponded)
                {
                    flushEvents();
                    dispatcher.attach(new ManagerEvent(dispatcher));
                    dispatcher.join();
                }
            }
            else
            {
                Logger.warn("TestFlight hasn't taken off yet. Call takeOff before");
            }
        }
        else
        {
            Logger.warn("Crash reporting is disabled or the application has not been registered yet.");
        }
    }
    
    /**
     * Takes off a thread that runs in the background and provides the framework
     * for TestFlight.
     *
     * @param app
     *            The application represents the overall lifecycle of the
     *            application. Pass in an instance of {@link Application}
     * @param token
     *            App Token for your application.
     */
    public synchronized static void takeOff(Application app, String token)
    {
        // takeOff is synchronized and the flag is set only at the end, so a call after a
        // successful takeOff only logs.
        if (!tookOff)
        {
            String sdkUri;
            if (environment == Environment.PRODUCTION)
            {
                sdkUri = Sha1Utils.sha1(token) + ".sdk.quanovel.com";
            }
            else if (environment == Environment.STAGING)
            {
                sdkUri = "sdk1.staging.as.quanovel.com";
            }
            else
            {
                // A server on this machine; the system property tfsdk.host gives another host:port.
                sdkUri = System.getProperty("tfsdk.host", "localhost:9010");
            }
            
            ValidationHandler handler = new ValidationHandler();
            
            // Throws before any field is set, so tookOff stays false and takeOff can be called
            // again with a corrected token.
            validateAppToken(token);
            
            newSessionId();
            
            // ACRA is set up only when crashReportingEnabled is true; ValidationHandler also
            // ignores send_crashes otherwise.
            if (crashReportingEnabled)
            {
                Logger.debug("Initializing Crash Reporting.");
                ACRA.init(app);
                ACRA.getErrorReporter().setReportSender(new ThreadNameReporter());
                ACRA.getConfig().setCustomReportContent(new ReportField[]
                {
                    ReportField.STACK_TRACE, ReportField.THREAD_DETAILS
                });
            }
            else
            {
                Logger.debug("Crash Reporting has not been initialized.");
            }
            
            // Reset so flushEvents and logCrash wait for the server answer to this takeOff.
            serverResponded = false;
            // Cache the app token
            appToken = token;
            application = app;
            
            appInfo = new TreeMap();
            deviceInfo = new TreeMap();
            
            // Collected before the jobs are built, since SessionJob receives appInfo.
            AppInfoCollector.collectAppInfo(application, appToken, appInfo);
            DeviceInfoCollector.collectDeviceInfo(application, deviceInfo);
            
            dispatcher = new JobDispatcher();
            
            // land clears the listener, so each takeOff makes a new one.
            backgroundListener = new SessionTimeoutListener();
            backgroundWatcher = new BackgroundWatcher(app, backgroundListener);
            eventService = new SessionJob(app, handler, sdkUri, appInfo);
            registerJob = new RegisterJob(handler, sdkUri);
            
            NetworkMonitor.init(app);
            NetworkMonitor.addListener(eventService);
            NetworkMonitor.addListener(registerJob);
            
            Event.reset();
            dispatcher.start();
            dispatcher.schedule(backgroundWatcher);
            dispatcher.attach(eventService);
            dispatcher.schedule(registerJob);
            
            // Set last; the volatile write makes the fields above visible to any thread that then
            // reads tookOff as true.
            tookOff = true;
            Logger.debug("TestFlight takeOff complete. Version: " + SdkVersion.VERSION);
        }
        else
        {
            Logger.debug("TestFlight has already taken off.");
        }
    }
    
    /**
     * Logs when a TestFlight Checkpoint has been made. When viewing a session, these checkpoints view a simple high
     * level overview of the session, the more specific in this categorization the better.
     * <p>
     * <strong>Examples</strong>:<br>
     * User selects Book Flight - Select Departing Airport<br>
     * User selects Book Flight - Select Arrival Airport
     * </p>
     * 
     * @param checkpoint
     *            The description of the checkpoint
     */
    public synchronized static void logCheckpoint(String checkpoint)
    {
        if (sendCheckpoints)
        {
            // If the application has taken off
            if (tookOff)
            {
                // Now add the checkpoint
                eventService.addEvent(new CheckpointEvent(checkpoint));
            }
            else
            {
                Logger.warn("TestFlight hasn't taken off yet. Call takeOff before");
            }
        }
    }
    
    /**
     * Returns the map of the app info collected by TestFlight at takeOff.
     */
    public static Map getAppInfo()
    {
        return appInfo;
    }
    
    /**
     * Ensures the validity of the app token given to {@link TestFlight#takeOff(Application, String)}
     */
    private static void validateAppToken(String appToken)
    {
        if (appToken == null)
        {
            throw new NullPointerException("Null App Token");
        }
        
        if (appToken.length() != 36)
        {
            throw new RuntimeException("Invalid App Token \"" + appToken + "\".  App tokens must be 36 characters "
                    + "long including dashes.");
        }
        
        int index = 0;
        // Dash positions of the 36-character form, e.g. "01234567-89ab-cdef-0123-456789abcdef".
        // The trailing -1 never matches an index, so nextDash stops at 4 and never runs past the
        // array.
        int dashPositions[] = new int[]
        {
            8, 13, 18, 23, -1
        };
        int nextDash = 0;
        char ch = ' ';
        // Lowercased so uppercase hex digits are accepted too.
        char tokenArray[] = appToken.toLowerCase(Locale.US).toCharArray();
        for (index = 0; index < tokenArray.length; index++)
        {
            ch = tokenArray[index];
            if (index == dashPositions[nextDash])
            {
                if (ch != '-')
                {
                    throw new RuntimeException("Invalid App Token \"" + appToken + "\". App tokens must be of the "
                            + "format XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX"
                    );
                }
                nextDash += 1;
                continue;
            }
            if (ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f')
            {
                continue;
            }
            throw new RuntimeException("Invalid App Token \"" + appToken + "\". Char '" + ch + "' at index " + index
                    + " is not a valid token.");
        }
        
    }
    
    public static Map getDeviceInfo()
    {
        return deviceInfo;
    }
    
    public static String getSessionId()
    {
        return sessionId;
    }
    
    public static boolean isSendLogsEnabled()
    {
        return sendLogs;
    }
    
    /**
     * Lands the plane resetting all the variables of the TestFlight application. Fired when app is rejected.
     */
    public synchronized static void land()
    {
        // takeOff does not reset the three send flags, so after landing they stay false until a
        // valid server answer sets them again.
        if (tookOff)
        {
            appToken = null;
            sessionId = null;
            application = null;
            backgroundListener = null;
            
            // Clean out all resources.
            backgroundWatcher = null;
            sendLogs = false;
            sendCheckpoints = false;
            sendCrashes = false;
            eventService = null;
            appInfo = null;
            deviceInfo = null;
            registerJob = null;
            
            if (dispatcher != null)
            {
                dispatcher.stop();
            }
            dispatcher = null;
            tookOff = false;
            Logger.debug("TestFlight has successfully landed.");
        }
    }
    
    /**
     * Should be fired at the beginning of every session
     */
    public static void sendDeviceInfoEvent()
    {
        if (tookOff)
        {
            // Uses the application held since takeOff; after land this branch cannot run because
            // tookOff is false.
            eventService.addEvent(new DeviceInfoEvent(application.getApplicationContext()));
        }
        else
        {
            Logger.warn("TestFlight hasn't taken off yet. Call takeOff before");
        }
    }
    
    private static void newSessionId()
    {
        sessionId = UUID.randomUUID().toString();
    }
    
    private static void flushEvents()
    {
        // Any of the three conditions blocks the flush; the warning text is the same for all of
        // them.
        if (!tookOff || !sendCheckpoints || !serverResponded)
        {
            Logger.warn("TestFlight hasn't taken off yet. Call takeOff before");
        }
        else
        {
            eventService.markForceSend();
            dispatcher.scheduleNow(eventService);
        }
    }
    
}
