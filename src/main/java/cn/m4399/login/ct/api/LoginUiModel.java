package cn.m4399.login.ct.api;

import android.view.View;

import cn.m4399.login.ct.R;
import cn.m4399.login.ct.util.Logger;

/**
 * Fluent settings for the login page. Each setter returns this, and AuthConfigFactory reads the
 * getters when it builds the SDK configs.
 */
public class LoginUiModel {
    private int appLogo = R.drawable.ct_account_default_logo;
    // Default to `R.string.ct_account_default_app_name`
    private int appNameRes = R.string.ct_account_default_app_name;
    // Maybe null
    private String appNameText;

    /**
     * Replacement layouts must still contain the view ids that AuthConfigFactory passes to the
     * SDK.
     */
    private int loginActivityLayout = R.layout.ct_account_auth_activity;
    private int privacyConfirmDialogLayout = R.layout.ct_account_privacy_dialog;
    private int privacyContentActivityLayout = R.layout.ct_account_privacy_webview_activity;

    /**
     * These stay 0 unless set, and each pair is always set together by one setter.
     */
    private int startEnterAnimation;
    private int startExitAnimation;
    private int finishEnterAnimation;
    private int finishExitAnimation;

    private ExtendViewHolder[] extendViewHolders;

    public int appLogo() {
        return appLogo;
    }

    /**
     * @param appLogo Resource id of app logo drawable.
     * @return this
     */
    public LoginUiModel appLogo(int appLogo) {
        this.appLogo = appLogo;
        return this;
    }

    public int appNameRes() {
        return appNameRes;
    }

    /**
     * @param appNameRes Resource id of app name string.
     * @return this
     */
    public LoginUiModel appName(int appNameRes) {
        // Used only when no non-empty name text is set, because the text takes precedence.
        this.appNameRes = appNameRes;
        return this;
    }

    public String appNameText() {
        return appNameText;
    }

    /**
     * Use app name as text.
     *
     * @param appNameText The app name text.
     * @return this
     */
    public LoginUiModel appName(String appNameText) {
        // A null or empty text makes the name from the resource id be used instead.
        this.appNameText = appNameText;
        return this;
    }

    public int loginActivityLayout() {
        return loginActivityLayout;
    }

    public LoginUiModel loginActivityLayout(int loginActivityLayout) {
        this.loginActivityLayout = loginActivityLayout;
        return this;
    }

    public int privacyConfirmDialogLayout() {
        return privacyConfirmDialogLayout;
    }

    public LoginUiModel privacyConfirmDialogLayout(int privacyConfirmDialogLayout) {
        this.privacyConfirmDialogLayout = privacyConfirmDialogLayout;
        return this;
    }

    public int privacyContentActivityLayout() {
        return privacyContentActivityLayout;
    }

    public LoginUiModel privacyContentActivityLayout(int privacyContentActivityLayout) {
        this.privacyContentActivityLayout = privacyContentActivityLayout;
        return this;
    }

    public int startEnterAnimation() {
        return startEnterAnimation;
    }

    public int startExitAnimation() {
        return startExitAnimation;
    }

    /**
     * Animation res id when launching login ui Activity.
     *
     * @param startEnterAnimation Enter animation for the login activity.
     * @param startExitAnimation  Exit animation for the caller activity.
     * @return this
     */
    public LoginUiModel startActivityAnimation(int startEnterAnimation, int startExitAnimation) {
        this.startEnterAnimation = startEnterAnimation;
        this.startExitAnimation = startExitAnimation;
        return this;
    }

    public int finishEnterAnimation() {
        return finishEnterAnimation;
    }

    public int finishExitAnimation() {
        return finishExitAnimation;
    }

    /**
     * Animation res id when finishing login ui Activity.
     *
     * @param finishEnterAnimation Enter animation for the caller activity.
     * @param finishExitAnimation  Exit animation for the login activity.
     * @return this
     */
    public LoginUiModel finishEnterAnimation(int finishEnterAnimation, int finishExitAnimation) {
        // Sets both halves of the finish transition in one call.
        this.finishEnterAnimation = finishEnterAnimation;
        this.finishExitAnimation = finishExitAnimation;
        return this;
    }

    public LoginUiModel extendView(ExtendViewHolder... viewHolders) {
        // More than three holders are only logged; the whole array is still stored, and
        // AuthConfigFactory reads only indexes 0 to 2. Null is accepted and means no extend views.
        if (viewHolders != null && viewHolders.length > 3) {
            Logger.e("Only 3 extended view supported, ignore the excess");
        }
        extendViewHolders = viewHolders;
        return this;
    }

    public ExtendViewHolder[] ExtendViewHolders() {
        return extendViewHolders;
    }

    /**
     * Pairs a view resource id with its click listener; both fields are public and mutable.
     */
    public static final class ExtendViewHolder {
        public int view;
        public View.OnClickListener listener;

        /**
         * @param view     Resource id of the view.
         * @param listener Listener of the view.
         */
        public ExtendViewHolder(int view, View.OnClickListener listener) {
            this.view = view;
            this.listener = listener;
        }
    }
}
