package com.quanovel.core.requests;

import com.quanovel.http.HttpRequest;
import com.quanovel.http.RequestFactory;
import com.quanovel.http.msgpack.MessagePackDecoder;
import com.quanovel.http.msgpack.MessagePackEncoder;
import com.quanovel.http.msgpack.MessagePackException;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;

/**
 * Builds the register request of the SDK server: the given maps packed as one message pack map.
 */
public class RegisterRequestFactory implements RequestFactory
{
    private final String url;
    
    public RegisterRequestFactory(String host)
    {
        // host is used as given; a trailing slash yields a double slash before register.
        url = host + "/register";
    }
    
    /**
     * Merges the maps that are not null into one message pack body.
     */
    static HttpEntity encode(Map deviceInfo, Map appInfo, Map extra)
    {
        // The TreeMap sorts keys, giving the packed map a fixed key order.
        Map params = new TreeMap();
        // On duplicate keys the later map wins: extra over appInfo over deviceInfo.
        for (Map map : new Map[] { deviceInfo, appInfo, extra })
        {
            if (map != null)
            {
                params.putAll(map);
            }
        }
        return new MessagePackEncoder().encode(params);
    }
    
    @Override
    public HttpRequest createRequest(Map deviceInfo, Map appInfo, Map extra)
    {
        return HttpRequest.create(url, null, encode(deviceInfo, appInfo, extra));
    }
    
    @Override
    public Map decode(HttpEntity entity) throws MessagePackException
    {
        return new MessagePackDecoder().decode(entity);
    }
}
