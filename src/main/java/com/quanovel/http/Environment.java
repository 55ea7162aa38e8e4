/*
 * Lists the three server environments; any value but PRODUCTION makes HttpRequest use plain http.
 */
package com.quanovel.http;

public enum Environment {

    LOCAL, STAGING, PRODUCTION;
}
