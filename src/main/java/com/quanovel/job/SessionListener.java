/*
 * Marker type passed to SessionJob; it declares no methods.
 */
package com.quanovel.job;

public interface SessionListener {}
