package com.quanovel.core.events;

import java.util.Map;

/**
 * A checkpoint the app passed, stamped with the time it was logged.
 */
public class CheckpointEvent extends Event
{
    private final String name;
    
    public CheckpointEvent(String name)
    {
        // Time is taken at construction, not when the batch is sent.
        super("checkpoint", System.currentTimeMillis());
        this.name = name;
    }
    
    @Override
    void putParams(Map params)
    {
        params.put("name", name);
    }
}
