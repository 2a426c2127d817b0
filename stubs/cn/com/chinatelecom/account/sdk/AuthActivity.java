/*
 * Stand-in for the carrier's one-tap auth SDK (China Telecom account SDK): its auth page. It shows
 * the layout from AuthPageConfig with this device's masked number; the login button signs in with
 * a uid made from the SIM number and fresh random tokens, nav return cancels. See README.
 */
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AuthActivity extends Activity {
    private AuthPageConfig page;
    private ResultListener listener;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CtAuth auth = CtAuth.getInstance();
        page = auth.pageConfig;
        AuthViewConfig view = auth.viewConfig;
        listener = auth.authListener;
        setContentView(page.authActivityLayoutId);

        number = CtAuth.telephony(this).getLine1Number();
        number = number == null ? "" : number.replaceAll("\\D", "");
        if (number.length() > 11) {
            number = number.substring(number.length() - 11);
        }
        ((TextView) findViewById(page.phoneId)).setText(number.length() < 7 ? number
                : number.substring(0, 3) + "****" + number.substring(number.length() - 4));

        ImageView logo = findViewById(view.logoViewId);
        logo.setImageResource(view.logoDrawable);
        ViewGroup.LayoutParams lp = logo.getLayoutParams();
        lp.width = view.logoWidth;
        lp.height = view.logoHeight;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += view.logoOffsetY;
        }
        logo.setLayoutParams(lp);
        logo.setVisibility(view.logoHidden ? View.GONE : View.VISIBLE);

        TextView privacy = findViewById(view.privacyTextViewId);
        SpannableString text = new SpannableString(view.privacyText);
        text.setSpan(new ForegroundColorSpan(view.privacyTextColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(view.linkColor), view.linkStart, view.linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setTextSize(TypedValue.COMPLEX_UNIT_SP, view.privacyTextSizeSp);
        privacy.setText(text);

        for (int i = 0; i < page.extendViewIds.length; i++) {
            if (page.extendViewIds[i] != 0) {
                findViewById(page.extendViewIds[i]).setOnClickListener(page.extendViewListeners[i]);
            }
        }
        findViewById(page.navReturnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(CtAuth.result(CtAuth.RESULT_USER_CANCEL, "user cancelled", null));
            }
        });
        findViewById(page.loginBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(page.loginLoadingId).setVisibility(View.VISIBLE);
                try {
                    JSONObject data = new JSONObject()
                            .put("uid", UUID.nameUUIDFromBytes(number.getBytes()).toString())
                            .put("accessToken", UUID.randomUUID().toString())
                            .put("refreshToken", UUID.randomUUID().toString());
                    answer(CtAuth.result(CtAuth.RESULT_SUCCESS, "login ok", data));
                } catch (JSONException e) {
                    answer(CtAuth.result(-1, e.getMessage(), null));
                }
            }
        });
    }

    private void answer(String result) {
        finish();
        listener.onResult(result);
    }

    @Override
    public void finish() {
        super.finish();
        if (page.finishEnterAnim != 0 || page.finishExitAnim != 0) {
            overridePendingTransition(page.finishEnterAnim, page.finishExitAnim);
        }
    }
}
