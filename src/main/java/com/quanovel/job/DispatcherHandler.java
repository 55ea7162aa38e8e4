/*
 * Runs jobs delivered as messages on the dispatcher's looper and queues each job again after its
 * delay. Posting the handler itself as a Runnable quits that looper.
 */
package com.quanovel.job;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.locks.Lock;

final class DispatcherHandler extends PausableHandler implements Runnable {
    private final Lock lock;

    DispatcherHandler(Lock lock) {
        this.lock = lock;
    }

    /**
     * The message code is the job's priority, so JobDispatcher.cancel removes every queued message
     * with that code.
     */
    static Message obtainMessage(Handler handler, Job job) {
        return Message.obtain(handler, job.getPriority(), job);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.obj instanceof Job) {
            Job job = (Job) message.obj;
            job.run();
            long delay = job.getDelay();
            // A job that leaves its delay at zero runs once. Any other delay queues it again; a
            // delay of 10000 runs it ten seconds later.
            if (delay != 0) {
                this.lock.lock();
                try {
                    sendMessageDelayed(obtainMessage(this, job), delay);
                } finally {
                    this.lock.unlock();
                }
            }
        }
    }

    @Override
    public final void run() {
        Looper.myLooper().quit();
    }
}
