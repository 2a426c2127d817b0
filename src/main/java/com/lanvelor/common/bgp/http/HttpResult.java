package com.lanvelor.common.bgp.http;

/**
 * The answer to a request: its status, the response message and the body.
 */
public class HttpResult<T> {
    public int statusCode;
    public int errorCode;
    public String errorMessage;
    public String message;
    public T data;

    public static <T> HttpResult<T> of(String message, T data) {
        HttpResult<T> result = new HttpResult<>();
        result.message = message;
        result.data = data;
        return result;
    }
}
