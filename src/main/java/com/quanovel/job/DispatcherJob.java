/*
 * Job that keeps the JobScheduler it was attached to, so it can schedule or cancel itself.
 */
package com.quanovel.job;

public abstract class DispatcherJob extends Job {
    private JobScheduler dispatcher;

    DispatcherJob(String name) {
        super(name);
    }

    void setDispatcher(JobScheduler dispatcher) {
        this.dispatcher = dispatcher;
    }

    final JobScheduler getDispatcher() {
        return dispatcher;
    }
}
