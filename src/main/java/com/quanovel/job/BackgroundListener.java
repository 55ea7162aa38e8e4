/*
 * Callback told whether the application moved to the background (true) or foreground.
 */
package com.quanovel.job;

public interface BackgroundListener {

    public abstract void onBackgroundChanged(boolean flag);
}
