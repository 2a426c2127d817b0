/*
 * Stand-in for the carrier's one-tap auth SDK (China Telecom account SDK): how AuthActivity fills
 * the logo and the privacy text. See README.
 */
package cn.com.chinatelecom.account.sdk;

public final class AuthViewConfig {
    int logoViewId, logoDrawable, logoWidth, logoHeight, logoOffsetY;
    boolean logoHidden;
    int privacyTextViewId, privacyTextColor, privacyTextSizeSp;
    String privacyText;
    int linkStart, linkEnd, linkColor;

    public static final class Builder {
        private final AuthViewConfig config = new AuthViewConfig();

        public Builder setLogoView(int viewId, int drawable, int width, int height, boolean hidden, int offsetY) {
            config.logoViewId = viewId;
            config.logoDrawable = drawable;
            config.logoWidth = width;
            config.logoHeight = height;
            config.logoHidden = hidden;
            config.logoOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyTextView(int viewId, String text, int color, int sizeSp) {
            config.privacyTextViewId = viewId;
            config.privacyText = text;
            config.privacyTextColor = color;
            config.privacyTextSizeSp = sizeSp;
            return this;
        }

        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) {
            config.linkStart = start;
            config.linkEnd = end;
            config.linkColor = color;
            return this;
        }

        public AuthViewConfig build() {
            return config;
        }
    }
}
