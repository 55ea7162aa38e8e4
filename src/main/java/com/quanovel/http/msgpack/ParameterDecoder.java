/*
 * Contract for turning an HTTP response body into a parameter map.
 */
package com.quanovel.http.msgpack;

import java.util.Map;

import org.apache.http.HttpEntity;

public interface ParameterDecoder {

    public abstract Map decode(HttpEntity httpentity) throws MessagePackException;
}
