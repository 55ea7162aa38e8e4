/*
 * Wraps one outgoing request to a host. create strips any scheme from the host. execute rebuilds
 * the URL with http or https according to TestFlight.environment, attaches the map's headers and
 * the body, and sends it through one lazily built HttpClient shared by every request. Because the
 * constructor sets usePost, execute builds a POST.
 */
package com.quanovel.http;

import com.quanovel.core.TestFlight;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpRequest {
    private final String host;
    private static DefaultHttpClient client;
    private final Map headers;
    private final HttpEntity body;
    private final boolean usePost;

    private HttpRequest(String host, Map headers, HttpEntity body) {
        host = host.trim();
        if (host.startsWith("http://"))
            host = host.substring(7);
        else
        if (host.startsWith("https://"))
            host = host.substring(8);
        this.host = host;
        this.headers = headers;
        usePost = true;
        this.body = body;
    }

    /**
     * Only host is checked for null. A null headers map sends no headers, and a null entity sends
     * a POST with no body.
     */
    public static HttpRequest create(String host, Map headers, HttpEntity entity) {
        if (host == null)
            throw new NullPointerException("host parameter can not be null");
        else
            return new HttpRequest(host, headers, entity);
    }

    private void addHeaders(HttpRequestBase baseRequest) {
        if (headers != null) {
            Object keys[] = headers.keySet().toArray();
            for (Object key : keys) {
                // Keys and values must be Strings; any other type fails here with a
                // ClassCastException.
                baseRequest.addHeader((String) key, (String) headers.get(key));
            }

        }
    }

    private String buildUrl() {
        return TestFlight.environment != Environment.PRODUCTION ? "http://" + host : "https://" + host;
    }

    // Utility
    // ----------------------------------------------------------------------
    private static synchronized HttpClient getClient() {
        // Synchronized so that concurrent first calls build only one client; every later call
        // reuses it.
        if (client != null) {
            return client;
        } else {
            BasicHttpParams params = new BasicHttpParams();
            // The connect and read timeouts are both 0x2710 milliseconds, that is ten seconds.
            HttpConnectionParams.setConnectionTimeout(params, 0x2710);
            HttpConnectionParams.setSoTimeout(params, 0x2710);
            client = new DefaultHttpClient(params);
            return client;
        }
    }

    // Actions
    // ----------------------------------------------------------------------
    public final HttpResponse execute() throws IOException {
        HttpRequestBase baseRequest;
        if (usePost) {
            baseRequest = new HttpPost(buildUrl());
            if (body != null)
                ((HttpPost) baseRequest).setEntity(body);
        } else {
            baseRequest = new HttpGet(buildUrl());
        }
        // A URL without a parsable host is reported as an IOException before any connection is
        // tried.
        if (baseRequest.getURI().getHost() == null)
            throw new IOException("Could not resolve " + host);
        addHeaders(baseRequest);
        return getClient().execute(baseRequest);
    }

}
