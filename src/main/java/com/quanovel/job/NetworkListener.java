/*
 * Callback for the network becoming connected or disconnected.
 */
package com.quanovel.job;

public interface NetworkListener {
    public abstract void onConnected();

    public abstract void onDisconnected();
}
