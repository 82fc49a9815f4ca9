/*
 * Receives the outcome of a single MeasurementManager.registerSource call that
 * PrivacySandboxManager.registerSources makes without an input event. A new instance is made for
 * every source, and both success and failure are only logged through the owner's sdk. Nothing is
 * retried, stored or reported further.
 */
package com.branolia.impl.sdk;

import android.os.OutcomeReceiver;

import com.common.decrypt_string;

class SourceCallback implements OutcomeReceiver {
    /**
     * Kept only to reach owner.sdk for logging. The field is package-private, so this class must
     * stay in the same package.
     */
    final PrivacySandboxManager owner;

    SourceCallback(PrivacySandboxManager owner) {
        this.owner = owner;
    }

    /**
     * Logs the exception along with the message. Nothing is rethrown, so the failure never reaches
     * runSafely or its once-per-label report.
     */
    public void logSourceError(Exception e) {
        this.owner.sdk.O();
        if (Logger2.a()) {
            this.owner
                    .sdk
                    .O()
                    .a(decrypt_string.decrypt(new int[]{40765, 109, 79, 84, 75, 92, 94, 68, 110, 92, 83, 89, 95, 82, 69, 110, 88, 79, 75, 84, 94, 88}), decrypt_string.decrypt(new int[]{11646, 56, 31, 23, 18, 27, 26, 94, 10, 17, 94, 12, 27, 25, 23, 13, 10, 27, 12, 94, 23, 19, 14, 12, 27, 13, 13, 23, 17, 16}), e);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The platform's Throwable is cast to Exception before it is passed to the logging method.
        this.logSourceError((Exception) throwable);
    }

    @Override
    public void onResult(Object ignoredResult) {
        // The result value is ignored, and success is only logged when Logger2.a() allows it.
        this.owner.sdk.O();
        if (Logger2.a()) {
            this.owner
                    .sdk
                    .O()
                    .a(decrypt_string.decrypt(new int[]{32149, 197, 231, 252, 227, 244, 246, 236, 198, 244, 251, 241, 247, 250, 237, 198, 240, 231, 227, 252, 246, 240}), decrypt_string.decrypt(new int[]{10319, 28, 58, 44, 44, 42, 60, 60, 41, 58, 35, 35, 54, 111, 61, 42, 40, 38, 60, 59, 42, 61, 42, 43, 111, 38, 34, 63, 61, 42, 60, 60, 38, 32, 33}));
        }
    }
}
