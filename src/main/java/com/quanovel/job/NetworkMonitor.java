/*
 * Process-wide connectivity tracker. init fetches the ConnectivityManager and registers one
 * ConnectivityReceiver; isConnected reads the active network; notifyListeners tells every listener
 * still reachable. Listeners are held through weak references, so registering doesn't keep them
 * alive, and collected ones are dropped while notifying. All state is static, and init sets it up
 * only once.
 */
package com.quanovel.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkMonitor {
    static final String tag;
    static final List listeners;
    private static BroadcastReceiver receiver;
    private static ConnectivityManager connectivityManager;

    private NetworkMonitor() {
    }

    public static void init(Context context) {
        // Registering on the application context ties the receiver to the application's lifetime
        // rather than the caller's.
        Context appContext = context.getApplicationContext();
        if (connectivityManager == null)
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A second init neither registers a second receiver nor replaces the first.
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(receiver, filter);
        }
    }

    public static void addListener(NetworkListener networkListener) {
        // Null is ignored; the same listener added twice is notified twice.
        if (networkListener != null)
            listeners.add(new WeakReference(networkListener));
    }

    static void notifyListeners(boolean connected) {
        NetworkListener listener;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            Reference reference = (Reference) iterator.next();
            listener = (NetworkListener) reference.get();
            if (listener != null) {
                if (connected)
                    listener.onConnected();
                else
                    listener.onDisconnected();
                continue;
            }
            // A cleared reference is removed through the iterator, which avoids a
            // ConcurrentModificationException during the loop.
            iterator.remove();
        }

    }

    public static boolean isConnected() {
        // Reports false before init and when there is no active network.
        boolean result = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                result = networkInfo.isConnected();
        }
        return result;
    }

    static {
        tag = NetworkMonitor.class.getSimpleName();
        listeners = new ArrayList();
    }

}
