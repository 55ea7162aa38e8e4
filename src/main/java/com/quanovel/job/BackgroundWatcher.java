/*
 * Periodic job that checks whether this process runs at background importance and tells the
 * listener only when that state changes. It polls every second in the foreground and every two
 * seconds in the background. It does this by updating its own delay, which the dispatcher uses to
 * run it again.
 */
package com.quanovel.job;

import android.app.ActivityManager;
import android.content.Context;

public final class BackgroundWatcher extends Job {
    private final Context context;
    private final BackgroundListener listener;
    private static int backgroundDelay = 2000;
    private static int foregroundDelay = 1000;
    private boolean wasBackground;

    public BackgroundWatcher(Context context, BackgroundListener listener) {
        super("Application Background Watcher", foregroundDelay);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final void doJob() {
        // Starts as background, so if this process isn't listed, the app counts as backgrounded.
        boolean background = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (!(appProcess.pid == android.os.Process.myPid() && appProcess.uid == android.os.Process.myUid())) {
                continue;
            }
            // Only our own process counts; it is in the background at background importance
            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                background = false;
                break;
            }
            break;
        }
        // Fires only on a change. wasBackground starts false, so a first check that finds the app
        // in the foreground sends nothing.
        if (!(background == wasBackground || listener == null)) {
            listener.onBackgroundChanged(background);
        }
        wasBackground = background;
        // The chosen delay is nonzero, so DispatcherHandler always queues this job again.
        long delay = background ? backgroundDelay : foregroundDelay;
        setDelay(delay);
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
