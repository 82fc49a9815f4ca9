/*
 * Binder callback that hands a service result to a CallbackDecorator. onSuccess parses the JSON
 * text, reads one string field from a nested object and passes it to notifyResult. onError passes
 * the reason to notifyError, and progress, scheduled and start events are ignored.
 */
package com.welsavel.ignite.authenticator.callbacks;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.decorator.CallbackDecorator;
import com.welsavel.ignite.authenticator.events.EventReporter;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.Logger;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import org.json.JSONObject;

public final class JsonResultCallback extends IIgniteServiceCallback.Stub {

    public final CallbackDecorator decorator;

    public JsonResultCallback(CallbackDecorator decorator) {
        super();
        this.decorator = decorator;
    }

    @Override
    public final void onError(String reason) {
        this.decorator.notifyError(reason);
    }

    @Override
    public final void onProgress(String message) {
    }

    @Override
    public final void onScheduled(String message) {
    }

    @Override
    public final void onStart(String message) {
    }

    /**
     * Malformed JSON, a missing object or field, or null input leaves result null. The exception
     * is reported and logged, and notifyResult still runs with null, so the decorator always gets
     * exactly one result call.
     */
    @Override
    public final void onSuccess(String strResult) {
        String result = null;
        try {
            JSONObject json = new JSONObject(strResult);
            result = json.getJSONObject(decrypt_string.decrypt(new int[]{46497,197,192,213,192})).getString(decrypt_string.decrypt(new int[]{18434,118,109,105,103,108}));
        } catch (Exception e) {
            EventReporter.reportException(EventType.ONE_DT_GENERAL_ERROR, e);
            Object[] logArgs = new Object[]{decrypt_string.decrypt(new int[]{35451,50,28,21,18,15,30,58,14,15,19,30,21,15,18,24,26,15,18,20,21,56,26,23,23,25,26,24,16}), e.toString()};
            Logger.error(decrypt_string.decrypt(new int[]{21742,203,157,206,212,206,156,139,157,129,130,152,139,173,130,135,139,128,154,186,129,133,139,128,206,212,206,203,157}), logArgs);
        }

        this.decorator.notifyResult(result);
    }
}
