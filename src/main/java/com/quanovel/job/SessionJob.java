/*
 * Collects events in a local EventCache and uploads them in batches. addEvent stores an event and
 * schedules the job when shouldSend allows. doJob takes up to 50 consecutive events from one
 * workspace and sends them with the first event's session info. It removes them only on a yup
 * reply, then schedules itself again while more can go. sendEvents sets the delay to 0 on success
 * or 10000 ms on failure, which DispatcherHandler uses to retry. If the database can't be opened,
 * storeReady stays false and the event methods do nothing. Network changes schedule or cancel the
 * job.
 */
package com.quanovel.job;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.quanovel.core.TestFlight;
import com.quanovel.core.requests.SessionRequestFactory;
import com.quanovel.core.events.Event;
import com.quanovel.cache.EventCache;
import com.quanovel.cache.Logger;
import com.quanovel.http.RequestFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;

public class SessionJob extends DispatcherJob implements NetworkListener {
    /**
     * Static and starting at 0, so the first check finds far more than 30000 ms elapsed and sends
     * even a single event.
     */
    private static long lastSentTime;
    private static final String tag = SessionJob.class.getSimpleName();
    /**
     * Set by markForceSend from any thread and read on the dispatcher thread.
     */
    private volatile boolean forceSend;
    private SessionListener listener;
    private RequestFactory requestFactory;
    private EventCache eventStore;
    /**
     * False when the database failed to open; every store access checks it first.
     */
    private boolean storeReady;

    public SessionJob(Context context, SessionListener listener, String serviceUrl, Map sessionInfo) {
        super("Session Job");
        this.listener = listener;
        this.requestFactory = new SessionRequestFactory(serviceUrl);
        try {
            this.eventStore = new EventCache(context, "testflight_session_events", sessionInfo);
            this.storeReady = true;
        } catch (SQLException e) {
            Logger.error("Unable to open SessionEvent DB", e);
        }
    }

    /**
     * Returns true only for HTTP 200 whose decoded ok field is yup in any letter case. Any other
     * reply, or an exception, returns false and sets a 10000 ms delay so the dispatcher retries.
     */
    private boolean sendEvents(Map session, Event[] events) {
        Logger.debug(tag, "Will send " + events.length + " events: " + Arrays.toString(events));
        HttpResponse res;
        try {
            Map eventMap = new HashMap();
            Event.putAll(events, eventMap);

            res = this.requestFactory.
                    createRequest(TestFlight.getDeviceInfo(), session, eventMap).
                    execute();

            if (res.getStatusLine().getStatusCode() == 200) {
                Map result = this.requestFactory.decode(res.getEntity());
                // A non-String ok value throws ClassCastException, which the catch below treats as
                // a failed send.
                if ("yup".equalsIgnoreCase((String) result.get("ok"))) {
                    setDelay(0L);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(tag, "Error sending events. Attempt rescheduled in 10000 ms");
        }
        setDelay(10000L);
        return false;
    }

    /**
     * Sends when events are stored and either a forced send is pending, 10 or more are stored, or
     * over 30000 ms have passed since the last send. For example, 4 events 12 s after a send wait,
     * while 10 events go at once.
     */
    private boolean shouldSend() {
        boolean shouldSend = false;

        if (this.storeReady) {
            int eventCount = this.eventStore.getEventCount();
            if (eventCount > 0) {
                long collectingFor = System.currentTimeMillis() - lastSentTime;
                if (this.forceSend || eventCount >= 10 || collectingFor > 30000L)
                    shouldSend = true;
            }
        }

        return shouldSend;
    }

    @Override
    protected final void doJob() {
        Logger.debug("Executing Network job");

        int batchSize;
        long firstWorkspaceId;

        if (this.storeReady) {
            List events = new ArrayList();
            if (shouldSend()) {
                // Batches hold at most 50; with 120 stored, 50 go in this run.
                batchSize = Math.min(50, this.eventStore.getEventCount());
                firstWorkspaceId = -1L;

                int idx;
                for (idx = 0; idx < batchSize; idx++) {
                    Event event = this.eventStore.getEvent(idx);
                    if (firstWorkspaceId == -1L) {
                        firstWorkspaceId = event.getWorkspaceId();
                    }

                    if (firstWorkspaceId == event.getWorkspaceId()) {
                        events.add(event);
                    } else {
                        // Lowering batchSize ends the loop at the first event from another workspace, so a
                        // batch never mixes workspaces.
                        batchSize = idx;
                    }
                }

            }

            // Recounted from the list, which stays empty when shouldSend said no.
            batchSize = events.size();
            if (events.size() > 0) {
                // All events in the batch share a workspace, so the first event's bundle info
                // serves for the whole request.
                Map session = this.eventStore.getBundleInfo((Event) events.get(0));
                Event eventData[] = new Event[batchSize];
                events.toArray(eventData);

                if (sendEvents(session, eventData)) {
                    Log.d(tag, "Successfully sent " + batchSize + " events.");
                    // Events are removed only after the server confirms, so a failed send keeps
                    // them for the retry.
                    this.eventStore.removeEvents(eventData);
                    lastSentTime = System.currentTimeMillis();
                }
            }

            // A forced send ends once the store is empty.
            if (this.eventStore.getEventCount() == 0) {
                this.forceSend = false;
            }

            JobScheduler scheduler = getDispatcher();
            // Runs again at once only after a successful send with enough left. For example, 120
            // events send 50 and leave 70, which meets the threshold of 10 and goes next. After a
            // failure, the 10000 ms delay drives the retry instead.
            if (scheduler != null && getDelay() == 0L && shouldSend()) {
                Logger.debug(tag, "There are cached events to send, rescheduling sending events...");
                scheduler.schedule(this);
            }
        }
    }

    /**
     * Attaches this session to the JobScheduler and schedules it right away.
     */

    @Override
    final void setDispatcher(JobScheduler dispatcher) {
        // The dispatcher must be non-null, since this job is scheduled on it at once.
        super.setDispatcher(dispatcher);
        dispatcher.schedule(this);
    }

    /**
     * @param event The event to immediately add to the queue.
     * @return True if the event was added successfully, false if not.
     */
    public final boolean addEvent(Event event) {

        // True only when the store reports exactly one added row.
        boolean result = false;
        if (this.storeReady) {

            // Write to the event database.
            result = (this.eventStore.addEvent(event) == 1);

            // Kick off the job if there are enough events.
            JobScheduler scheduler = getDispatcher();
            if (scheduler != null) {
                // schedule cancels a queued run first, so a pending 10000 ms retry is replaced by
                // an immediate run.
                if (shouldSend()) {
                    scheduler.schedule(this);
                }
            }
            Log.d(tag, "Total events collected - " +
                    (this.storeReady ? this.eventStore.getEventCount() : 0));
        }

        return result;
    }

    @Override
    protected final int getPriority() {
        // Priority 1 is the message code used to cancel this job's queued runs.
        return 1;
    }

    /**
     * @see NetworkListener
     */

    @Override
    public final void onConnected() {
        JobScheduler scheduler = getDispatcher();
        if (scheduler != null) {
            scheduler.schedule(this);
        }
    }

    /**
     * @see NetworkListener
     */

    @Override
    public final void onDisconnected() {
        JobScheduler scheduler = getDispatcher();
        if (scheduler != null) {
            scheduler.cancel(this);
        }
    }

    public final void clearEvents() {
        if (this.storeReady) {
            this.eventStore.clearEvents();
        }
    }

    /**
     * Makes shouldSend pass whenever any events are stored; doJob clears it once the store is
     * empty.
     */
    public final void markForceSend() {
        forceSend = true;
    }
}
