/*
 * Contract for turning a parameter map into an HTTP request body.
 */
package com.quanovel.http.msgpack;

import java.util.Map;

import org.apache.http.HttpEntity;

public interface ParameterEncoder {
    public abstract HttpEntity encode(Map map);
}
