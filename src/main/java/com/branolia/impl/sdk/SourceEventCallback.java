/*
 * Receives the outcome of a single MeasurementManager.registerSource call that the InputEvent
 * overload of PrivacySandboxManager.registerSources makes. A new instance is made for every
 * source, and both outcomes are only logged through the owner's sdk. Failures are not retried and
 * not sent to the report path in runSafely.
 */
package com.branolia.impl.sdk;

import android.os.OutcomeReceiver;

import com.common.decrypt_string;

class SourceEventCallback implements OutcomeReceiver {
    /**
     * Used only to reach owner.sdk. That field is package-private, so this class must stay in the
     * same package.
     */
    final PrivacySandboxManager owner;

    SourceEventCallback(PrivacySandboxManager owner) {
        this.owner = owner;
    }

    /**
     * Attaches the exception to the log entry and returns. The registration is not attempted
     * again.
     */
    public void logSourceEventError(Exception e) {
        this.owner.sdk.O();
        if (Logger2.a()) {
            this.owner
                    .sdk
                    .O()
                    .a(decrypt_string.decrypt(new int[]{24985, 201, 235, 240, 239, 248, 250, 224, 202, 248, 247, 253, 251, 246, 225, 202, 252, 235, 239, 240, 250, 252}), decrypt_string.decrypt(new int[]{14729, 207, 232, 224, 229, 236, 237, 169, 253, 230, 169, 251, 236, 238, 224, 250, 253, 236, 251, 169, 234, 229, 224, 234, 226}), e);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The delivered Throwable is cast to Exception before logging.
        this.logSourceEventError((Exception) throwable);
    }

    @Override
    public void onResult(Object ignoredResult) {
        // The result value is ignored, and success is only logged when Logger2.a() allows it.
        this.owner.sdk.O();
        if (Logger2.a()) {
            this.owner
                    .sdk
                    .O()
                    .a(decrypt_string.decrypt(new int[]{31613, 45, 15, 20, 11, 28, 30, 4, 46, 28, 19, 25, 31, 18, 5, 46, 24, 15, 11, 20, 30, 24}), decrypt_string.decrypt(new int[]{4965, 54, 16, 6, 6, 0, 22, 22, 3, 16, 9, 9, 28, 69, 23, 0, 2, 12, 22, 17, 0, 23, 0, 1, 69, 6, 9, 12, 6, 14}));
        }
    }
}
