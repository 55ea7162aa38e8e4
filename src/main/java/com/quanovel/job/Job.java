/*
 * Base unit of work run by the dispatcher. run calls doJob and logs any Exception, so one failing
 * job doesn't end the dispatcher thread.
 */
package com.quanovel.job;

import com.quanovel.cache.Logger;

public abstract class Job implements Runnable {
    private final String name;
    private long delayMillis;

    Job(String name) {
        this(name, 0);
    }

    public Job(String name, int delayMillis) {
        this.name = name;
        this.delayMillis = delayMillis;
    }

    /**
     * Takes effect after the current run; DispatcherHandler reads it then to decide whether to
     * queue the job again.
     */
    final void setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    protected abstract int getPriority();

    final long getDelay() {
        return delayMillis;
    }

    protected abstract void doJob();

    @Override
    public final void run() {
        try {
            doJob();
        } catch (Exception e) {
            Logger.error("Error occured while executing a job", e);
        }
    }
}
