/*
 * Stand-in for the carrier's one-tap auth SDK (China Telecom account SDK), a sign-in service that
 * can't be had here. See README.
 */
package cn.com.chinatelecom.account.sdk;

/**
 * Receives every answer of {@link CtAuth} as a JSON string:
 * {"result": code, "msg": text, "data": {...}}.
 */
public interface ResultListener {
    void onResult(String result);
}
