/*
 * Stand-in for the WeChat Pay callback base activity of the app's game SDK, which can't be had
 * here. It does what WXEventHandlerActivity does, for the handler that the code sending the
 * payment request registered. See README.
 */
package com.ssjjsy.sdk.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEventHandlerActivity extends WXEventHandlerActivity {
    private static String sAppId;
    private static IWXAPIEventHandler sHandler;

    /**
     * Called by the code that sends a WeChat Pay request, before it sends it.
     */
    public static void register(String appId, IWXAPIEventHandler handler) {
        sAppId = appId;
        sHandler = handler;
    }

    @Override
    protected String appId() {
        return sAppId;
    }

    @Override
    protected IWXAPIEventHandler handler() {
        return sHandler;
    }
}
