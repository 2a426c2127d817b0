/*
 * Checks that the WeChat callback activities WXEntryActivity and WXPayEntryActivity hand WeChat
 * responses to the handlers registered for the app id with WXEventHandlerActivity and
 * WXPayEventHandlerActivity. fromWeChat builds the launching intent through the OpenSDK's own
 * sender, and Robolectric then starts the activity under test with it. Each test checks which
 * handler list received the response, that its fields survived the trip, and that the activity
 * finishes.
 */
package com.sy4399.xmdz_tt.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;
import com.ssjjsy.sdk.wxapi.WXPayEventHandlerActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final String APP_ID = "wx0123456789abcdef";
    /**
     * Separate lists show which handler got a response: plain responses go to responses and pay
     * responses to payResponses.
     */
    private final List<BaseResp> responses = new ArrayList<>();
    private final List<BaseResp> payResponses = new ArrayList<>();

    /**
     * The handler ignores requests and only collects responses into the given list.
     */
    private static IWXAPIEventHandler handler(final List<BaseResp> into) {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                into.add(resp);
            }
        };
    }

    @Before
    public void register() {
        // Registration runs before every test; the lists are instance fields, so each test starts
        // with empty ones.
        WXEventHandlerActivity.register(APP_ID, handler(responses));
        WXPayEventHandlerActivity.register(APP_ID, handler(payResponses));
    }

    /** The intent WeChat sends back to the app's callback activity, built with the OpenSDK. */
    private static Intent fromWeChat(BaseResp resp, Class<?> target) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle that WeChat would send back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        args.content = "weixin://sendresp?appid=" + APP_ID;
        args.bundle = bundle;
        // send calls startActivity on the application. Under Robolectric the intent is only
        // recorded, and getNextStartedActivity returns it.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void authResponseReachesTheRegisteredHandler() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        resp.state = "state-1";
        // setup() runs onCreate, where the incoming intent is handled, before the assertions.
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, WXEntryActivity.class)).setup().get();
        assertEquals(1, responses.size());
        SendAuth.Resp got = (SendAuth.Resp) responses.get(0);
        assertEquals("auth-code-1", got.code);
        assertEquals("state-1", got.state);
        // The entry activity finishes after delivering the response.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentNotFromWeChatReachesNoHandler() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        // A hand-built intent with only the content extra lacks what the OpenSDK sender adds, so
        // no handler is called, yet the activity still finishes.
        intent.putExtra("_mmessage_content", "weixin://sendresp?appid=" + APP_ID);
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(responses.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResponseReachesTheRegisteredHandler() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "prepay-1";
        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp, WXPayEntryActivity.class)).setup().get();
        // The pay response reaches only the pay handler, not the plain one.
        assertTrue(responses.isEmpty());
        PayResp got = (PayResp) payResponses.get(0);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, got.errCode);
        assertEquals("prepay-1", got.prepayId);
        assertTrue(activity.isFinishing());
    }
}
