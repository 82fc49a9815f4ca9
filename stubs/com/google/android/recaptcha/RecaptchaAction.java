// Stand-in for Google's reCAPTCHA Enterprise SDK RecaptchaAction (outside code: com.google.android.recaptcha
// is not in this build). The name of the protected action a token is asked for.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String customAction) {
        return new RecaptchaAction(customAction);
    }

    public String getAction() {
        return action;
    }
}
