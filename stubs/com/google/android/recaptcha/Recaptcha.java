// Stand-in for Google's reCAPTCHA Enterprise SDK entry point (outside code). There is no reCAPTCHA
// service here: fetching a client for a site key always fails, so callers take their error path.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> fetchTaskClient(Application application, String siteKey) {
        return Tasks.forException(new RecaptchaException("reCAPTCHA is not available for site key " + siteKey));
    }
}
