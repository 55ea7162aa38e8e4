package com.quanovel.core.events;

import java.util.List;
import java.util.Map;

/**
 * Closes a session at the given time, with the events still pending then.
 */
public class SessionEvent extends Event
{
    private final Object[] pending;
    
    public SessionEvent(long time, List pending)
    {
        super("session_end", time);
        // toArray copies now, so later changes to the list are not sent.
        this.pending = pending.toArray();
    }
    
    @Override
    void putParams(Map params)
    {
        params.put("pending", pending);
    }
}
