/*
 * Builds the request for a call and decodes that call's response body into a map.
 */
package com.quanovel.http;

import com.quanovel.http.msgpack.MessagePackException;

import java.util.Map;

import org.apache.http.HttpEntity;

public interface RequestFactory {
    public HttpRequest createRequest(Map deviceInfo, Map appInfo, Map extra);

    public Map decode(HttpEntity entity) throws MessagePackException;
}
