/*
 * Queues a job to run or removes its pending runs.
 */
package com.quanovel.job;

public interface JobScheduler {

    public abstract void schedule(Job job);

    public abstract void cancel(Job job);
}
