package com.quanovel.core.events;

import com.quanovel.core.TestFlight;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * An event of the current session; EventCache stores it serialized until a session batch sends
 * it. Events made between two calls of reset() share a workspace, and a batch never mixes
 * workspaces.
 */
public abstract class Event implements Serializable
{
    /**
     * 0 until the first reset().
     */
    private static long currentWorkspace;
    
    /**
     * -1 until setId stores an id.
     */
    private long id = -1;
    
    private long bundleInfoId;
    
    /**
     * Copied from the static value at construction, so reset() affects only events made later.
     */
    private final long workspaceId = currentWorkspace;
    
    /**
     * Read at construction; the event keeps this session id even after the session changes.
     */
    private final String sessionId = TestFlight.getSessionId();
    
    private final String type;
    
    private final long time;
    
    Event(String type, long time)
    {
        this.type = type;
        this.time = time;
    }
    
    /**
     * Starts a new workspace for the events made after this call.
     */
    public static void reset()
    {
        currentWorkspace = UUID.randomUUID().getMostSignificantBits();
    }
    
    /**
     * Puts a batch into request parameters under "events", one map per event. Times go as whole
     * seconds in an Integer.
     */
    public static void putAll(Event[] events, Map map)
    {
        Object[] list = new Object[events.length];
        for (int i = 0; i < events.length; i++)
        {
            Map params = new TreeMap();
            params.put("type", events[i].type);
            // Milliseconds become whole seconds in an int: 12345 gives 12; values past
            // Integer.MAX_VALUE seconds wrap.
            params.put("time", (int) (events[i].time / 1000));
            params.put("session_id", events[i].sessionId);
            // Subclass fields go in last, so a subclass key named type, time or session_id would
            // replace the common value.
            events[i].putParams(params);
            list[i] = params;
        }
        map.put("events", list);
    }
    
    /**
     * Adds the fields of this kind of event.
     */
    abstract void putParams(Map params);
    
    public long getId()
    {
        return id;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public long getBundleInfoId()
    {
        return bundleInfoId;
    }
    
    public void setBundleInfoId(long bundleInfoId)
    {
        this.bundleInfoId = bundleInfoId;
    }
    
    public long getWorkspaceId()
    {
        return workspaceId;
    }
}
