/*
 * Walks the public LoginNonPassword API under Robolectric on a simulated device. It grants the
 * phone permissions and gives the TelephonyManager shadow a SIM operator and a line number, then
 * calls login before init, init, canSupport and two logins that open the auth page. Each listener
 * prints the code and message it receives, and the login listener adds the user's uid and tokens
 * when a user is given. Robolectric does not launch started activities, so each login's intent is
 * taken from the host activity and built into an AuthActivity by hand before its views are
 * clicked.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.chinatelecom.account.sdk.AuthActivity;
import cn.m4399.login.ct.R;
import cn.m4399.login.ct.api.Client;
import cn.m4399.login.ct.api.LoginNonPassword;
import cn.m4399.login.ct.api.LoginUiModel;
import cn.m4399.login.ct.api.OnLoginFinishedListener;
import cn.m4399.login.ct.api.OnResultListener;
import cn.m4399.login.ct.api.Options;

/**
 * One-tap login on a device with a China Telecom SIM: before init, init, canSupport, a login with
 * a UI model, and a cancelled login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so reading the SIM's operator and number is not refused by a
        // permission check.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46011");
        shadowOf(tm).setLine1Number("+8613312345678");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OnResultListener printResult = (code, msg) -> System.out.println("  code=" + code + " msg=" + msg);
        OnLoginFinishedListener printLogin = (code, msg, user) -> System.out.println("  code=" + code + " msg=" + msg
                + (user == null ? " user=null" : " uid=" + user.uid() + " accessToken=" + user.accessToken()
                + " refreshToken=" + user.refreshToken()));

        System.out.println("SDK version " + LoginNonPassword.getVersion());
        System.out.println("login before init:");
        // Called before init on purpose: it is expected to answer NOT_INITED with a null user and
        // to open no page.
        LoginNonPassword.login(activity, printLogin);
        System.out.println("init:");
        // debuggable(true) turns on the debug log lines; the client id must be non-empty or init
        // answers INVALID_CLIENT.
        LoginNonPassword.init(new Options().appContext(app).debuggable(true), new Client().withId("8138111"), printResult);
        System.out.println("canSupport:");
        LoginNonPassword.canSupport(printResult);

        System.out.println("login with a UI model:");
        // The holder binds a click handler to the page's other-login-way view by its id.
        LoginUiModel model = new LoginUiModel().appName("示例游戏").extendView(new LoginUiModel.ExtendViewHolder(
                R.id.ct_account_other_login_way, v -> System.out.println("  extend view clicked: other login way")));
        LoginNonPassword.login(activity, printLogin, model);
        // The started intent is read back from the host activity's shadow and the page is built
        // from it here.
        AuthActivity page = Robolectric.buildActivity(AuthActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        System.out.println("  page number: " + ((TextView) page.findViewById(R.id.ct_account_insensitive_phone)).getText());
        System.out.println("  page privacy text: " + ((TextView) page.findViewById(R.id.ct_auth_privacy_text)).getText());
        // The extend-view click prints first; the login button click then completes sign-in, and
        // the login listener prints the user.
        page.findViewById(R.id.ct_account_other_login_way).performClick();
        page.findViewById(R.id.ct_account_login_btn).performClick();

        System.out.println("login, then the page's return button:");
        LoginNonPassword.login(activity, printLogin);
        page = Robolectric.buildActivity(AuthActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The return button ends this login with CANCELLED and no user, so the listener prints
        // user=null.
        page.findViewById(R.id.ct_account_nav_return).performClick();
    }
}
