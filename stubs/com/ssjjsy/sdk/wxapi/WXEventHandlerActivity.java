/*
 * Stand-in for the WeChat callback base activity of the app's game SDK, which can't be had here.
 * It hands WeChat's intent to the OpenSDK and passes the request or response on to the handler
 * that the code sending the WeChat request registered. See README.
 */
package com.ssjjsy.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEventHandlerActivity extends Activity implements IWXAPIEventHandler {
    private static String sAppId;
    private static IWXAPIEventHandler sHandler;

    /**
     * Called by the code that sends a WeChat request, before it sends it.
     */
    public static void register(String appId, IWXAPIEventHandler handler) {
        sAppId = appId;
        sHandler = handler;
    }

    protected String appId() {
        return sAppId;
    }

    protected IWXAPIEventHandler handler() {
        return sHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, appId(), false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        if (handler() != null) {
            handler().onReq(req);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (handler() != null) {
            handler().onResp(resp);
        }
    }
}
