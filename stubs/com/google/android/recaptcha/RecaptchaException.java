// Stand-in for Google's reCAPTCHA Enterprise SDK RecaptchaException (outside code).
package com.google.android.recaptcha;

public class RecaptchaException extends Exception {
    public RecaptchaException(String message) {
        super(message);
    }
}
