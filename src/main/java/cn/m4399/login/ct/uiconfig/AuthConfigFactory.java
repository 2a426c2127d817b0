/*
 * Turns a LoginUiModel into the two configuration objects the account SDK uses for its auth
 * screens. buildPageConfig pairs the model's layouts with fixed view ids for the login activity,
 * privacy dialog and privacy web page, then adds up to three extension views and the transition
 * animations. buildViewConfig resolves the app name and logo size from resources and sets up the
 * logo and privacy text.
 */
package cn.m4399.login.ct.uiconfig;

import android.content.res.Resources;
import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.m4399.login.ct.R;
import cn.m4399.login.ct.api.LoginUiModel;
import cn.m4399.login.ct.api.LoginUiModel.ExtendViewHolder;
import cn.m4399.login.ct.util.AppContext;

public class AuthConfigFactory {
    public AuthPageConfig buildPageConfig(LoginUiModel model) {
        // Only the layouts come from the model; the view ids passed alongside them are fixed, so a
        // custom layout is matched by these same ids.
        AuthPageConfig.Builder builder = new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(model.loginActivityLayout())
                .setAuthActivityViewIds(
                        R.id.ct_account_nav_return,
                        R.id.ct_account_insensitive_phone,
                        R.id.ct_account_brand_view,
                        R.id.ct_account_login_btn,
                        R.id.ct_account_login_loading,
                        R.id.ct_account_login_text,
                        R.id.ct_account_other_login_way,
                        R.id.ct_auth_privacy_checkbox,
                        R.id.ct_auth_privacy_text
                )
                .setPrivacyDialogLayoutId(model.privacyConfirmDialogLayout())
                .setPrivacyDialogViewIds(
                        R.id.ct_account_dialog_privacy,
                        R.id.ct_account_dialog_cancel,
                        R.id.ct_account_dialog_confirm
                )
                .setWebviewActivityLayoutId(model.privacyContentActivityLayout())
                .setWebviewActivityViewIds(
                        R.id.ct_account_webview_return,
                        R.id.ct_account_progressbar_gradient,
                        R.id.ct_account_webview
                );

        // Extension views are added before build so they end up in the returned config.
        addExtendViews(builder, model);

        builder.setStartActivityTransition(model.startEnterAnimation(), model.startExitAnimation())
                .setFinishActivityTransition(model.finishEnterAnimation(), model.finishExitAnimation());

        return builder.build();
    }

    public AuthViewConfig buildViewConfig(LoginUiModel model) {
        Resources res = AppContext.get().getResources();

        int logoSize = res.getDimensionPixelSize(R.dimen.ct_app_logon_size);
        String appName = model.appNameText();
        // A null or empty text name falls back to the string resource, so appName("") still shows
        // the resource name.
        appName = TextUtils.isEmpty(appName) ? res.getString(model.appNameRes()) : appName;
        // The resolved name is formatted into the privacy link string resource.
        String privacyLink = res.getString(R.string.ct_account_fmt_link_privacy, appName);

        return new AuthViewConfig.Builder()
                .setLogoView(R.id.ct_account_app_logo, model.appLogo(),
                        logoSize, logoSize,
                        false, 0)
                .setPrivacyTextView(R.id.ct_auth_privacy_text, privacyLink, 0x66000000, 12)
                .setCtAccountPrivacyProtocolLink(5, 18, 0xff5fa900)
                .build();
    }

    private void addExtendViews(AuthPageConfig.Builder builder, LoginUiModel model) {
        // A model whose extendView was never called, or was called with null, adds no extension
        // views.
        ExtendViewHolder[] holders = model.ExtendViewHolders();
        if (holders == null) return;

        ExtendViewHolder holder;

        // Array indexes 0, 1 and 2 map to extension slots 1, 2 and 3; entries past index 2 are
        // ignored, and a null entry leaves its slot unset.
        if ((holder = findExtendViewHolder(holders, 0)) != null) {
            builder.setExtendView1(holder.view, holder.listener);
        }

        if ((holder = findExtendViewHolder(holders, 1)) != null) {
            builder.setExtendView2(holder.view, holder.listener);
        }

        if ((holder = findExtendViewHolder(holders, 2)) != null) {
            builder.setExtendView3(holder.view, holder.listener);
        }
    }

    /**
     * @param holders Array of all the extended view
     * @param index   the index of the view to retrieve
     * @return `null` if not found, otherwise the view holder.
     */
    private ExtendViewHolder findExtendViewHolder(ExtendViewHolder[] holders, int index) {
        // With a two-element array, index 2 gives 2 >= 3, which is false, so null is returned
        // instead of reading past the end.
        return holders.length >= index + 1 ? holders[index] : null;
    }
}
