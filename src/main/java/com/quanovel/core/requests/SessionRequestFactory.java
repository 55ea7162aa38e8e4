/*
 * Builds requests to the host's /session path. The body is RegisterRequestFactory's merge of the
 * maps that are not null, and replies are decoded as message pack maps.
 */
package com.quanovel.core.requests;

import com.quanovel.http.HttpRequest;
import com.quanovel.http.RequestFactory;
import com.quanovel.http.msgpack.MessagePackDecoder;
import com.quanovel.http.msgpack.MessagePackException;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Builds the session request that carries a batch of events, packed like the register request.
 */
public class SessionRequestFactory implements RequestFactory
{
    private final String url;
    
    public SessionRequestFactory(String url)
    {
        // The suffix is appended without a check, so a base ending in '/' yields '//session'.
        this.url = url + "/session";
    }
    
    @Override
    public HttpRequest createRequest(Map deviceInfo, Map appInfo, Map extra)
    {
        return HttpRequest.create(url, null, RegisterRequestFactory.encode(deviceInfo, appInfo, extra));
    }
    
    @Override
    public Map decode(HttpEntity entity) throws MessagePackException
    {
        return new MessagePackDecoder().decode(entity);
    }
}
