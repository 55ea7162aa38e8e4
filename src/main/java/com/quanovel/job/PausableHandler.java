/*
 * Handler that, after handling each message, blocks its thread while the paused flag is set. It
 * waits on a condition until the flag is cleared and the condition signalled.
 */
package com.quanovel.job;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class PausableHandler extends Handler {
    private volatile boolean paused;
    private final Lock lock = new ReentrantLock();
    private final Condition resumed = this.lock.newCondition();

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        // The flag is read once without the lock for the common case and again under it in a loop,
        // so a spurious wakeup keeps waiting.
        if (this.paused) {
            this.lock.lock();
            try {
                while (this.paused) {
                    this.resumed.awaitUninterruptibly();
                }
            } finally {
                this.lock.unlock();
            }
        }
    }
}
