// Stand-in for Google's reCAPTCHA Enterprise SDK RecaptchaTasksClient (outside code). Hands out a
// token for an action.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
