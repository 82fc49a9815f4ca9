/*
 * Receives the outcome of a single MeasurementManager.registerTrigger call that
 * PrivacySandboxManager.registerTrigger makes, with a new instance for each call. Failure and
 * success are both only logged through the owner's sdk under their own tag and message. No state
 * in the owner changes, and nothing is retried.
 */
package com.branolia.impl.sdk;

import android.os.OutcomeReceiver;

import com.common.decrypt_string;

class TriggerCallback implements OutcomeReceiver {
    /**
     * Used only to reach owner.sdk for logging, and it depends on that field being visible within
     * the package.
     */
    final PrivacySandboxManager owner;

    TriggerCallback(PrivacySandboxManager owner) {
        this.owner = owner;
    }

    /**
     * Logs the message with the exception attached and does nothing more. The error does not reach
     * runSafely, because the callback runs later on the executor.
     */
    public void logTriggerError(Exception e) {
        this.owner.sdk.O();
        if (Logger2.a()) {
            this.owner
                    .sdk
                    .O()
                    .a(decrypt_string.decrypt(new int[]{5012, 196, 230, 253, 226, 245, 247, 237, 199, 245, 250, 240, 246, 251, 236, 199, 241, 230, 226, 253, 247, 241}), decrypt_string.decrypt(new int[]{62121, 239, 200, 192, 197, 204, 205, 137, 221, 198, 137, 219, 204, 206, 192, 218, 221, 204, 219, 137, 202, 198, 199, 223, 204, 219, 218, 192, 198, 199}), e);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The delivered Throwable is cast to Exception before it is logged.
        this.logTriggerError((Exception) throwable);
    }

    @Override
    public void onResult(Object ignoredResult) {
        // The result value is ignored, and success is only logged when Logger2.a() allows it.
        this.owner.sdk.O();
        if (Logger2.a()) {
            this.owner
                    .sdk
                    .O()
                    .a(decrypt_string.decrypt(new int[]{5864, 184, 154, 129, 158, 137, 139, 145, 187, 137, 134, 140, 138, 135, 144, 187, 141, 154, 158, 129, 139, 141}), decrypt_string.decrypt(new int[]{12426, 217, 255, 233, 233, 239, 249, 249, 236, 255, 230, 230, 243, 170, 248, 239, 237, 227, 249, 254, 239, 248, 239, 238, 170, 233, 229, 228, 252, 239, 248, 249, 227, 229, 228}));
        }
    }
}
