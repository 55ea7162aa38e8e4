/*
 * Runs jobs on one background looper thread. start creates the thread and waits until its handler
 * exists; schedule and scheduleNow queue a job at the back or the front; cancel removes it. stop
 * posts a quit message and forgets the thread and handler. Each job is queued under its priority
 * number, and queueing first cancels any message with that number, so at most one pending run per
 * priority is kept. The shared lock guards the handler's queue and the start and stop steps.
 */
package com.quanovel.job;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class JobDispatcher implements JobScheduler {
    /**
     * Volatile because DispatcherThread sets it on its own thread while callers read it without
     * the lock.
     */
    volatile DispatcherHandler handler;
    private boolean stopped;
    private Thread thread;
    final Lock lock = new ReentrantLock();

    public final void start() {
        Condition ready = this.lock.newCondition();
        this.lock.lock();
        try {
            if (this.thread == null) {
                this.thread = new DispatcherThread(this, "Job dispatcher thread", ready);
                this.thread.start();
                // The loop guards against spurious wakeups. start returns only once the handler
                // exists, so a schedule right after start isn't dropped.
                while (this.handler == null) {
                    ready.awaitUninterruptibly();
                }
            }
        } finally {
            // Cleared here so that a stop after this start posts its quit message again.
            this.stopped = false;
            this.lock.unlock();
        }
    }

    @Override
    public final void schedule(Job job) {
        // Read once into a local. A null handler, before start or after stop, makes scheduling a
        // silent no-op.
        DispatcherHandler handler = this.handler;
        if (handler != null) {
            this.lock.lock();
            try {
                // cancel takes the same ReentrantLock again, which is allowed. Removing first
                // means a waiting run of this job, even a delayed one, is replaced rather than
                // duplicated.
                cancel(job);
                handler.sendMessage(DispatcherHandler.obtainMessage(handler, job));
            } finally {
                this.lock.unlock();
            }
        }
    }

    public final void attach(DispatcherJob job) {
        job.setDispatcher(this);
    }

    public final void stop() {
        this.lock.lock();
        try {
            // Stopping twice in a row posts the quit message only once; a dispatcher never started
            // has no handler to post it to.
            if (!this.stopped && this.handler != null) {
                DispatcherHandler handler = this.handler;
                // post appends the handler to the queue, so messages already due ahead of it still
                // run before the looper quits.
                handler.post(handler);
            }
        } finally {
            this.stopped = true;
            this.thread = null;
            this.handler = null;
            this.lock.unlock();
        }
    }

    @Override
    public final void cancel(Job job) {
        DispatcherHandler handler = this.handler;
        if (handler != null) {
            this.lock.lock();
            try {
                // Removal is by priority number, so another job sharing that priority is cancelled
                // too.
                handler.removeMessages(job.getPriority());
            } finally {
                this.lock.unlock();
            }
        }
    }

    /**
     * Returns at once if the thread was never started or stop already cleared it.
     */
    public final void join() {
        Thread thread = this.thread;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void scheduleNow(Job job) {
        DispatcherHandler handler = this.handler;
        if (handler != null) {
            this.lock.lock();
            try {
                cancel(job);
                // Front of the queue means the job runs before other pending jobs, but after the
                // one running now.
                handler.sendMessageAtFrontOfQueue(DispatcherHandler.obtainMessage(handler, job));
            } finally {
                this.lock.unlock();
            }
        }
    }
}
