/*
 * Crash record for an event batch. It carries the time it is given plus a name and a stack trace,
 * which putParams adds under "name" and "trace".
 */
package com.quanovel.core.events;

import java.util.Map;

/**
 * A crash as handed to TestFlight.logCrash.
 */
public class CrashEvent extends Event
{
    private final String name;
    
    private final String trace;
    
    public CrashEvent(long time, String name, String trace)
    {
        super("crash", time);
        this.name = name;
        this.trace = trace;
    }
    
    @Override
    void putParams(Map params)
    {
        params.put("name", name);
        params.put("trace", trace);
    }
}
