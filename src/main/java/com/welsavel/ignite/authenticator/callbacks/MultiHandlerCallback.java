/*
 * Binder callback that fans a service outcome out to each RequestHandler in handlers, acting on
 * its AuthenticatorDecorator and skipping handlers whose decorator is null. An error, or an empty
 * success string, sets the decorator's pendingRequest to true and logs. The empty case also sends
 * a RAW_ONE_DT_ERROR event with the ONE_DT_EMPTY_ENTITY code for every decorator. A non-empty
 * result is stored and parsed by TokenParser into a SessionInfo, which becomes the decorator's
 * session and, when an igniteManager exists, that manager's sessionInfo.
 */
package com.welsavel.ignite.authenticator.callbacks;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.IgniteManager;
import com.welsavel.ignite.authenticator.SessionInfo;
import com.welsavel.ignite.authenticator.decorator.AuthenticatorDecorator;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventReporter;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.handlers.RequestHandler;
import com.welsavel.ignite.authenticator.logger.Logger;
import com.welsavel.ignite.authenticator.parsers.TokenParser;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiHandlerCallback extends IIgniteServiceCallback.Stub {

    /**
     * Raw list that both callbacks iterate as RequestHandler, so every element must be a non-null
     * RequestHandler or iteration fails.
     */
    public final ArrayList handlers;

    /**
     * Starts with exactly the given handler, which must not be null because both callbacks read
     * its decorator field.
     */
    public MultiHandlerCallback(RequestHandler requestHandler) {
        super();
        ArrayList list = new ArrayList();
        this.handlers = list;
        list.add(requestHandler);
    }

    @Override
    public final void onError(String reason) {
        Object[] logArgs = new Object[]{decrypt_string.decrypt(new int[]{46164,29,51,58,61,32,49,4,38,59,36,49,38,32,45,23,53,56,56,54,53,55,63}), reason};
        Logger.debug(decrypt_string.decrypt(new int[]{41598,91,13,94,68,94,11,16,31,28,18,27,94,10,17,94,12,27,10,12,23,27,8,27,94,14,12,17,14,27,12,10,7,68,94,91,13}), logArgs);
        Iterator<RequestHandler> iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            AuthenticatorDecorator decorator = iterator.next().decorator;
            if (decorator != null) {
                Object[] stateArgs = new Object[]{decrypt_string.decrypt(new int[]{31041,14,47,36,5,21,0,52,53,41,36,47,53,40,34,32,53,46,51})};
                Logger.debug(decrypt_string.decrypt(new int[]{14717,88,14,93,71,93,18,19,93,18,19,24,93,25,9,93,24,15,15,18,15}), stateArgs);
                // Set for every decorator that is present; the igniteManager check below only
                // gates the extra error log.
                decorator.pendingRequest.set(true);
                if (decorator.igniteManager != null) {
                    Object[] errorArgs = new Object[]{decrypt_string.decrypt(new int[]{23343,102,72,65,70,91,74,98,78,65,78,72,74,93}), reason};
                    Logger.error(decrypt_string.decrypt(new int[]{15594,207,153,202,208,202,133,132,202,133,132,143,202,142,158,202,143,152,152,133,152,202,208,202,207,153}), errorArgs);
                }
            }
        }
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

    @Override
    public final void onSuccess(String result) {
        Object[] logArgs = new Object[]{decrypt_string.decrypt(new int[]{35881,96,78,71,64,93,76,121,91,70,89,76,91,93,80,106,72,69,69,75,72,74,66})};
        Logger.debug(decrypt_string.decrypt(new int[]{12870,99,53,102,124,102,54,52,41,54,35,52,50,63,102,52,35,50,52,47,35,48,35,34}), logArgs);
        Iterator<RequestHandler> iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            AuthenticatorDecorator decorator = iterator.next().decorator;
            if (decorator != null) {
                // Evaluated per handler, but the result is the same string for all, so either
                // every decorator takes the empty branch or none does.
                boolean empty = TextUtils.isEmpty(result);
                String tag = decrypt_string.decrypt(new int[]{50446,71,105,96,103,122,107,67,111,96,111,105,107,124});
                if (empty) {
                    Object[] stateArgs = new Object[]{decrypt_string.decrypt(new int[]{4937,6,39,44,13,29,8,60,61,33,44,39,61,32,42,40,61,38,59})};
                    Logger.debug(decrypt_string.decrypt(new int[]{63978,207,153,202,208,202,133,132,202,133,132,143,202,142,158,202,143,152,152,133,152}), stateArgs);
                    decorator.pendingRequest.set(true);
                    if (decorator.igniteManager != null) {
                        Object[] errorArgs = new Object[]{tag, decrypt_string.decrypt(new int[]{25305,150,183,188,249,157,141,249,176,170,249,188,180,169,173,160})};
                        Logger.error(decrypt_string.decrypt(new int[]{41703,194,148,199,221,199,136,137,199,136,137,130,199,131,147,199,130,149,149,136,149,199,221,199,194,148}), errorArgs);
                    }

                    EventReporter.sendEvent(EventType.RAW_ONE_DT_ERROR, decrypt_string.decrypt(new int[]{19795,54,33,33,60,33,12,48,60,55,54}), ErrorCode.ONE_DT_EMPTY_ENTITY.getCode());
                    continue;
                } else {
                    // The raw result is stored before parsing, so it is kept even if parseToken
                    // throws. Such an exception escapes onSuccess and leaves the remaining
                    // handlers unprocessed.
                    decorator.storage.store(result);
                    // The chained assignment makes decorator.session and the manager's sessionInfo
                    // refer to the same SessionInfo object.
                    SessionInfo sessionInfo = decorator.session = TokenParser.parseToken(result);
                    IgniteManager igniteManager = decorator.igniteManager;
                    if (igniteManager != null) {
                        Object[] managerArgs = new Object[]{tag};
                        Logger.debug(decrypt_string.decrypt(new int[]{10300,25,79,28,6,28,79,89,72,72,85,82,91,28,83,82,89,28,88,72,28,89,82,72,85,72,69}), managerArgs);
                        igniteManager.sessionInfo = sessionInfo;
                    }
                }
            }
        }
    }
}
