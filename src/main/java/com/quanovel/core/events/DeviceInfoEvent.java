/*
 * Event of type device_info, stamped with the time it is constructed. The constructor fills a
 * sorted map through DeviceInfoCollector, and putParams nests that whole map under a single key.
 */
package com.quanovel.core.events;

import android.content.Context;

import com.quanovel.core.DeviceInfoCollector;

import java.util.Map;
import java.util.TreeMap;

/**
 * The device details at the start of a session.
 */
public class DeviceInfoEvent extends Event
{
    private final TreeMap info = new TreeMap();
    
    public DeviceInfoEvent(Context context)
    {
        super("device_info", System.currentTimeMillis());
        DeviceInfoCollector.collectDeviceInfo(context, info);
    }
    
    @Override
    void putParams(Map params)
    {
        params.put("device_info", info);
    }
}
