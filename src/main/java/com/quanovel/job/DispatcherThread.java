package com.quanovel.job;

import android.os.Looper;

import java.util.concurrent.locks.Condition;

/**
 * Hosts the dispatcher looper and hands its handler back to the waiting start call.
 */
final class DispatcherThread extends Thread {
    final JobDispatcher dispatcher;
    final Condition ready;

    DispatcherThread(JobDispatcher dispatcher, String name, Condition ready) {
        super(name);
        this.dispatcher = dispatcher;
        this.ready = ready;
        // Its looper never ends by itself, so it must not keep the JVM alive once the app is done.
        setDaemon(true);
    }

    @Override
    public final void run() {
        Looper.prepare();
        // The handler has to be created after Looper.prepare so it binds to this thread.
        this.dispatcher.handler = new DispatcherHandler(dispatcher.lock);
        this.dispatcher.lock.lock();
        try {
            this.ready.signalAll();
        } finally {
            this.dispatcher.lock.unlock();
            // The lock is released before loop starts, because loop blocks until the looper quits.
            Looper.loop();
        }
    }
}
