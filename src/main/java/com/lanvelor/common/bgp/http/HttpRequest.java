package com.lanvelor.common.bgp.http;

import java.util.Map;

/**
 * One request for HttpUtil.
 */
public class HttpRequest {
    public String url;
    /**
     * "GET" or "POST".
     */
    public String method;
    public Map<String, String> params;
    public Map<String, String> headers;
    /**
     * Field name to file path; a POST with files is sent as multipart.
     */
    public Map<String, String> files;
    /**
     * A dotted numeric IP address of an HTTP proxy, or null for none.
     */
    public String proxyHost;
    /**
     * -1 means no proxy.
     */
    public int proxyPort = -1;
}
