package com.quanovel.job;

/**
 * Stops its dispatcher once the jobs queued before it have run, so that join() returns.
 */
public final class ManagerEvent extends DispatcherJob {
    private final JobDispatcher dispatcher;

    public ManagerEvent(JobDispatcher dispatcher) {
        super("Manager Event");
        this.dispatcher = dispatcher;
    }

    /**
     * Attaching queues it behind the jobs already scheduled.
     */
    @Override
    final void setDispatcher(JobScheduler scheduler) {
        super.setDispatcher(scheduler);
        // super runs first, so the job is attached before it is queued.
        scheduler.schedule(this);
    }

    @Override
    protected final void doJob() {
        // Earlier jobs have run by the time this does, so stopping here ends the dispatcher after
        // its backlog.
        dispatcher.stop();
    }

    @Override
    protected final int getPriority() {
        // Its own message code, so scheduling it cancels no other job.
        return 3;
    }
}
