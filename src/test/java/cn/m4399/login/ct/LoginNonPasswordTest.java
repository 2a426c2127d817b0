/*
 * Runs LoginNonPassword under Robolectric against a simulated SIM and the auth page the SDK opens,
 * checking result codes, page content and the returned user. Each test collects listener callbacks
 * into results and reads the newest one with last(). Login tests take the intent the host activity
 * started, check that it targets AuthActivity, build that page and click its views to drive
 * sign-in, cancel or extend-view handlers.
 */
package cn.m4399.login.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.chinatelecom.account.sdk.AuthActivity;
import cn.m4399.login.ct.api.Client;
import cn.m4399.login.ct.api.Code;
import cn.m4399.login.ct.api.LoginNonPassword;
import cn.m4399.login.ct.api.LoginUiModel;
import cn.m4399.login.ct.api.Options;
import cn.m4399.login.ct.api.User;

/**
 * LoginManager is one shared instance, so the test before init runs first (names sort).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginNonPasswordTest {
    /**
     * Each entry is {code, msg} from a result listener or {code, msg, user} from a login listener;
     * JUnit creates a new instance for each test method, so the list starts empty in every test.
     */
    private final List<Object[]> results = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an activity the manifest does not declare fails, so
        // opening the page also proves AuthActivity is registered.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS");
        // Every test starts from this SIM, the one canSupport accepts; the canSupport test swaps
        // it partway through.
        simCard("46011", "+8613312345678");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void simCard(String operator, String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setLine1Number(number);
    }

    private void init() {
        // Only an app context and a non-empty id are given, the least that init accepts.
        LoginNonPassword.init(new Options().appContext(app), new Client().withId("8138111"), (code, msg) -> results.add(new Object[]{code, msg}));
    }

    private void login(LoginUiModel model) {
        // null selects the overload without a model, rather than passing null as the model.
        if (model == null) {
            LoginNonPassword.login(activity, (code, msg, user) -> results.add(new Object[]{code, msg, user}));
        } else {
            LoginNonPassword.login(activity, (code, msg, user) -> results.add(new Object[]{code, msg, user}), model);
        }
    }

    private AuthActivity openedPage() {
        // getNextStartedActivity removes the intent it returns, so each login that opens a page
        // pairs with one openedPage call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    private Object[] last() {
        // With no callback recorded yet, the index is -1 and get throws.
        return results.get(results.size() - 1);
    }

    @Test
    public void a_callsBeforeInitAnswerNotInited() {
        assertFalse(LoginNonPassword.isInited());
        LoginNonPassword.canSupport((code, msg) -> results.add(new Object[]{code, msg}));
        assertEquals(Code.NOT_INITED, last()[0]);
        login(null);
        assertEquals(Code.NOT_INITED, last()[0]);
        assertNull(last()[2]);
        // Neither call opened a page, so the host activity has no started intent queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void initChecksItsInput() {
        // The four bad inputs are null options, options without a context, a client without an id
        // and a null client, and each gets its own code.
        LoginNonPassword.init(null, new Client().withId("1"), (code, msg) -> results.add(new Object[]{code, msg}));
        assertEquals(Code.INVALID_OPTIONS, last()[0]);
        LoginNonPassword.init(new Options(), new Client().withId("1"), (code, msg) -> results.add(new Object[]{code, msg}));
        assertEquals(Code.INVALID_OPTIONS, last()[0]);
        LoginNonPassword.init(new Options().appContext(app), new Client(), (code, msg) -> results.add(new Object[]{code, msg}));
        assertEquals(Code.INVALID_CLIENT, last()[0]);
        LoginNonPassword.init(new Options().appContext(app), null, (code, msg) -> results.add(new Object[]{code, msg}));
        assertEquals(Code.INVALID_CLIENT, last()[0]);
        // A valid init still succeeds after the rejections, because the rejected calls returned
        // before storing anything.
        init();
        assertEquals(Code.SUCCESS, last()[0]);
        assertTrue(LoginNonPassword.isInited());
    }

    @Test
    public void canSupportNeedsAChinaTelecomSim() {
        init();
        LoginNonPassword.canSupport((code, msg) -> results.add(new Object[]{code, msg}));
        assertEquals(Code.SUCCESS, last()[0]);
        // The SIM is changed after init and takes effect on the next canSupport, whose message is
        // expected to name the operator it saw.
        simCard("46001", "+8613012345678");
        LoginNonPassword.canSupport((code, msg) -> results.add(new Object[]{code, msg}));
        assertEquals(Code.NOT_SUPPORTED, last()[0]);
        assertTrue(((String) last()[1]).contains("46001"));
    }

    @Test
    public void loginWithDefaultModelSignsInFromThePage() {
        init();
        login(null);
        AuthActivity page = openedPage();
        // The page masks the middle digits of the line number: +8613312345678 shows as
        // 133****5678.
        assertEquals("133****5678", ((TextView) page.findViewById(R.id.ct_account_insensitive_phone)).getText().toString());
        Spanned privacy = (Spanned) ((TextView) page.findViewById(R.id.ct_auth_privacy_text)).getText();
        // With no name in the model, the privacy text is the link format string filled with the
        // default app name.
        assertEquals(app.getString(R.string.ct_account_fmt_link_privacy, app.getString(R.string.ct_account_default_app_name)), privacy.toString());
        // Spans overlapping characters 5 to 18 are fetched; the last of them must carry the
        // asserted color and end at 18.
        ForegroundColorSpan[] link = privacy.getSpans(5, 18, ForegroundColorSpan.class);
        assertEquals(0xff5fa900, link[link.length - 1].getForegroundColor());
        assertEquals(18, privacy.getSpanEnd(link[link.length - 1]));
        assertEquals(R.drawable.ct_account_default_logo, shadowOf(((ImageView) page.findViewById(R.id.ct_account_app_logo)).getDrawable()).getCreatedFromResId());

        // Sign-in happens on the login button click; after it, the listener holds a User and the
        // page is finishing.
        page.findViewById(R.id.ct_account_login_btn).performClick();
        assertEquals(Code.SUCCESS, last()[0]);
        User user = (User) last()[2];
        assertEquals(36, user.uid().length());
        assertNotNull(user.accessToken());
        assertNotEquals(user.accessToken(), user.refreshToken());
        assertTrue(page.isFinishing());

        // A second sign-in must keep the same uid but issue a new access token.
        login(null);
        openedPage().findViewById(R.id.ct_account_login_btn).performClick();
        User again = (User) last()[2];
        assertEquals(user.uid(), again.uid());
        assertNotEquals(user.accessToken(), again.accessToken());
    }

    @Test
    public void loginReturnButtonCancels() {
        init();
        login(null);
        AuthActivity page = openedPage();
        // The return button is the cancel path: CANCELLED, no user, and the page finishing.
        page.findViewById(R.id.ct_account_nav_return).performClick();
        assertEquals(Code.CANCELLED, last()[0]);
        assertNull(last()[2]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginWithModelUsesItsNameAndExtendViews() {
        init();
        final List<String> clicks = new ArrayList<>();
        // Only "other" and "brand" are expected in clicks: the null slot is skipped, and the
        // fourth holder's handler does not fire when its view is clicked.
        LoginUiModel model = new LoginUiModel().appName("仙门")
                .startActivityAnimation(android.R.anim.fade_in, android.R.anim.fade_out)
                .finishEnterAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right).extendView(
                new LoginUiModel.ExtendViewHolder(R.id.ct_account_other_login_way, v -> clicks.add("other")),
                null,
                new LoginUiModel.ExtendViewHolder(R.id.ct_account_brand_view, v -> clicks.add("brand")),
                new LoginUiModel.ExtendViewHolder(R.id.ct_account_insensitive_phone, v -> clicks.add("fourth")));
        login(model);
        // The enter animation is read from the host activity, which started the page.
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        AuthActivity page = openedPage();
        String privacy = ((TextView) page.findViewById(R.id.ct_auth_privacy_text)).getText().toString();
        assertTrue(privacy, privacy.contains("仙门"));
        page.findViewById(R.id.ct_account_other_login_way).performClick();
        page.findViewById(R.id.ct_account_brand_view).performClick();
        page.findViewById(R.id.ct_account_insensitive_phone).performClick();
        assertEquals(Arrays.asList("other", "brand"), clicks);
        page.findViewById(R.id.ct_account_login_btn).performClick();
        // The finish exit animation is read from the page, which the login click finished.
        assertEquals(android.R.anim.slide_out_right, shadowOf(page).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void emptyAppNameTextFallsBackToTheNameResource() {
        init();
        // The empty text is set first and the resource second; the page is then expected to
        // contain fixed text rather than an empty name.
        login(new LoginUiModel().appName("").appName(R.string.ct_account_fmt_link_privacy));
        String privacy = ((TextView) openedPage().findViewById(R.id.ct_auth_privacy_text)).getText().toString();
        assertTrue(privacy, privacy.contains("并授权登录即同意"));
    }
}
