/*
 * Turns connectivity broadcasts into NetworkMonitor notifications. It posts each check to the main
 * thread and notifies only when the connected state differs from the last one seen.
 */
package com.quanovel.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quanovel.cache.Logger;

final class ConnectivityReceiver extends BroadcastReceiver implements Runnable {
    /**
     * Starts false, so the first broadcast while a network is up reports it as connected.
     */
    private boolean connected;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onReceive(Context context, Intent intent) {
        handler.post(this);
    }

    @Override
    public final void run() {
        boolean active;
        active = NetworkMonitor.isConnected();
        if (connected != active) {
            NetworkMonitor.notifyListeners(active);

            connected = active;
            if (active)
                Logger.debug(NetworkMonitor.tag, "Network connected. Resuming TF tasks...");
            else
                Logger.debug(NetworkMonitor.tag, "Network disconnected.");
        }

    }
}
