/*
 * Registers a printing IWXAPIEventHandler for the login callback and one for the pay callback,
 * both under one app id. It then builds a SendAuth.Resp and a PayResp and delivers each through
 * MMessageActV2.send, with the response's fields in a bundle and the app's entry activity as
 * target. The intent that send starts is read back from the application's shadow and the entry
 * activity is built from it, and the example prints whether that activity is finishing. Each
 * handler prints whatever response reaches it.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;
import com.ssjjsy.sdk.wxapi.WXPayEventHandlerActivity;
import com.sy4399.xmdz_tt.wxapi.WXEntryActivity;
import com.sy4399.xmdz_tt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat's answers to an auth and a pay request, sent to the app's callback activities as WeChat
 * sends them, reaching the handlers that the requesting code registered.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatExample {
    private static final String APP_ID = "wx0123456789abcdef";

    @Test
    public void run() {
        // Registered first, so a handler is in place before either entry activity is created.
        WXEventHandlerActivity.register(APP_ID, printer("login handler"));
        WXPayEventHandlerActivity.register(APP_ID, printer("pay handler"));

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "0a1b2c";
        auth.state = "login-42";
        // setup runs create, start and resume; isFinishing then tells whether the activity called
        // finish during them.
        boolean finished = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(auth, WXEntryActivity.class))
                .setup().get().isFinishing();
        System.out.println("WXEntryActivity finished: " + finished);

        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_OK;
        pay.prepayId = "wx-prepay-7";
        finished = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(pay, WXPayEntryActivity.class))
                .setup().get().isFinishing();
        System.out.println("WXPayEntryActivity finished: " + finished);
    }

    private static Intent fromWeChat(BaseResp resp, Class<?> target) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response's fields travel in this bundle with the intent.
        resp.toBundle(bundle);
        // Besides the response fields, the bundle carries this token key entry.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        // The content URI carries the same app id the handlers were registered under.
        args.content = "weixin://sendresp?appid=" + APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send starts the activity through the application, so the intent is read back from the
        // application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    private static IWXAPIEventHandler printer(final String name) {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                System.out.println(name + " got request type " + req.getType());
            }

            @Override
            public void onResp(BaseResp resp) {
                // Anything that is not a SendAuth.Resp is treated as a PayResp, which fits the two
                // responses this example sends.
                String detail = resp instanceof SendAuth.Resp
                        ? "code=" + ((SendAuth.Resp) resp).code + " state=" + ((SendAuth.Resp) resp).state
                        : "prepayId=" + ((PayResp) resp).prepayId;
                System.out.println(name + " got " + resp.getClass().getSimpleName() + " errCode=" + resp.errCode + " " + detail);
            }
        };
    }
}
