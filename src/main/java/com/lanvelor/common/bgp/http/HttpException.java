package com.lanvelor.common.bgp.http;

/**
 * A request that failed: an answer other than 200, or the I/O error that ended it.
 */
public class HttpException extends Exception {
    public int code;
    public String message;

    public HttpException(int code, String message) {
        super(code + ": " + message);
        this.code = code;
        this.message = message;
    }

    public HttpException(Exception e) {
        super(e);
        this.code = -1;
        this.message = e.toString();
    }
}
