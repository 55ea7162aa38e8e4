/*
 * Registers the application with the server. Each run sends device and app info in a
 * RegisterRequestFactory request and hands the callback the decoded reply. A non-200 status still
 * reaches the callback, as a map with valid set to false, and ends retries. A thrown exception
 * skips the callback and sets a 10-second delay, so the dispatcher runs the job again. Network
 * changes schedule or cancel the job through the attached dispatcher.
 */
package com.quanovel.job;

import com.quanovel.core.TestFlight;
import com.quanovel.core.requests.RegisterRequestFactory;
import com.quanovel.cache.Logger;
import com.quanovel.http.RequestFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public class RegisterJob extends DispatcherJob implements NetworkListener {
    private static final String tag = RegisterJob.class.getSimpleName();
    private final RegisterCallback callback;
    private final RequestFactory requestFactory;

    public RegisterJob(RegisterCallback callback, String host) {
        super("Register application Job");
        this.callback = callback;
        this.requestFactory = new RegisterRequestFactory(host);
    }

    @Override
    protected final void doJob() {

        try {
            Map result;
            HttpResponse res =
                    requestFactory.
                            createRequest(TestFlight.getDeviceInfo(), TestFlight.getAppInfo(), null).
                            execute();

            if (res.getStatusLine().getStatusCode() == 200) {
                result = requestFactory.decode(res.getEntity());
            } else {
                result = new HashMap(1);
                result.put("valid", Boolean.valueOf(false));
            }

            callback.onResult(result);
            // A zero delay tells DispatcherHandler not to run the job again.
            setDelay(0);
        } catch (Exception e) {
            Logger.error(tag, "Error registering application. Attempt rescheduled in 10000 ms");
            setDelay(10000);
        }
    }

    @Override
    protected final int getPriority() {
        // Priority 2 is the message code, so cancel removes only queued runs with code 2.
        return 2;
    }

	/**
	 * @see NetworkListener
	 */

	@Override
	public final void onConnected() {
		// Without an attached dispatcher, connectivity changes are ignored.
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

}
