/*
 * Stand-in for the carrier's one-tap auth SDK (China Telecom account SDK): the page config that
 * AuthActivity is laid out from. See README.
 */
package cn.com.chinatelecom.account.sdk;

import android.view.View;

public final class AuthPageConfig {
    int authActivityLayoutId;
    int navReturnId, phoneId, brandId, loginBtnId, loginLoadingId, loginTextId, otherLoginId,
            privacyCheckboxId, privacyTextId;
    int privacyDialogLayoutId;
    int[] privacyDialogViewIds;
    int webviewActivityLayoutId;
    int[] webviewActivityViewIds;
    final int[] extendViewIds = new int[3];
    final View.OnClickListener[] extendViewListeners = new View.OnClickListener[3];
    int startEnterAnim, startExitAnim, finishEnterAnim, finishExitAnim;

    public static final class Builder {
        private final AuthPageConfig config = new AuthPageConfig();

        public Builder setAuthActivityLayoutId(int layoutId) {
            config.authActivityLayoutId = layoutId;
            return this;
        }

        public Builder setAuthActivityViewIds(int navReturn, int phone, int brand, int loginBtn,
                                              int loginLoading, int loginText, int otherLogin,
                                              int privacyCheckbox, int privacyText) {
            config.navReturnId = navReturn;
            config.phoneId = phone;
            config.brandId = brand;
            config.loginBtnId = loginBtn;
            config.loginLoadingId = loginLoading;
            config.loginTextId = loginText;
            config.otherLoginId = otherLogin;
            config.privacyCheckboxId = privacyCheckbox;
            config.privacyTextId = privacyText;
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            config.privacyDialogLayoutId = layoutId;
            return this;
        }

        public Builder setPrivacyDialogViewIds(int... ids) {
            config.privacyDialogViewIds = ids;
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            config.webviewActivityLayoutId = layoutId;
            return this;
        }

        public Builder setWebviewActivityViewIds(int... ids) {
            config.webviewActivityViewIds = ids;
            return this;
        }

        public Builder setExtendView1(int viewId, View.OnClickListener listener) {
            return extendView(0, viewId, listener);
        }

        public Builder setExtendView2(int viewId, View.OnClickListener listener) {
            return extendView(1, viewId, listener);
        }

        public Builder setExtendView3(int viewId, View.OnClickListener listener) {
            return extendView(2, viewId, listener);
        }

        private Builder extendView(int slot, int viewId, View.OnClickListener listener) {
            config.extendViewIds[slot] = viewId;
            config.extendViewListeners[slot] = listener;
            return this;
        }

        public Builder setStartActivityTransition(int enterAnim, int exitAnim) {
            config.startEnterAnim = enterAnim;
            config.startExitAnim = exitAnim;
            return this;
        }

        public Builder setFinishActivityTransition(int enterAnim, int exitAnim) {
            config.finishEnterAnim = enterAnim;
            config.finishExitAnim = exitAnim;
            return this;
        }

        public AuthPageConfig build() {
            return config;
        }
    }
}
