/*
 * Receives the decoded registration reply, or a map with valid false.
 */
package com.quanovel.job;

import java.util.Map;

public interface RegisterCallback {

    public abstract void onResult(Map map);
}
