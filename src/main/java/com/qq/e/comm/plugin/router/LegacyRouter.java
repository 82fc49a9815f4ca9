/*
 * Older router that handles URLs only, and its parseResponse always returns an empty success
 * result. handleUrl first calls the no-argument page function, then parses the URI and dispatches
 * to the handler registered for the action, posting an ERROR event when none exists. Module
 * processors are never consulted, and the delegate is only stored and returned.
 */
package com.qq.e.comm.plugin.router;

import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.jsbridge.PluginDelegate;

@Deprecated
public class LegacyRouter extends BaseRouter {
    private final PluginDelegate delegate;

    public LegacyRouter(PluginContext2 host, PluginDelegate delegate) {
        super(host);
        this.delegate = delegate;
    }

    public PluginDelegate getDelegate() {
        return delegate;
    }

    @Override
    public Result2<String> parseResponse(String response) {
        return new Result2<String>(null);
    }


    @Override
    public void handleUrl(String path) {
        // Runs before any validation, so the page is notified even when the path is invalid or
        // fails to parse.
        invokeScript();

        try {
            Uri uri = Uri.parse(path);

            if (!StringUtil.isValidUri(uri)) {
                return;
            }

            RouteRequest request = parseRequest(uri);
            if (request != null) {
                ActionHandler2 handler = handlers.getHandler(request.getAction());
                if (handler != null) {
                    handler.handle(host, request);
                    return;
                } else {
                    evaluateResult(new ActionEvent(request, ActionEvent.EventType.ERROR, decrypt_string.decrypt(new int[]{10585, 49, 56, 55, 61, 53, 60, 43, 121,
                            55, 54, 45, 121, 63, 54, 44, 55, 61, 119})));
                }
            } else {
                // A null request means the path did not match or the query text was not a JSON
                // object. The page gets no event here, since there is no request to attach one to.
                Logger2.debug(String.format(decrypt_string.decrypt(new int[]{23413, 37, 20, 7, 6, 16, 63, 38, 39, 16, 4, 0, 16, 6, 1, 39,
                        16, 1, 0, 7, 27, 85, 59, 0, 25, 25, 89, 7, 16, 4, 32, 7, 25, 72, 80, 6}), path));
            }

        } catch (Throwable e) {
            // Any Throwable from parsing or from the handler is caught and logged, so nothing
            // propagates to the caller.
            Logger2.error(String.format(decrypt_string.decrypt(new int[]{54303, 90, 103, 124, 122, 111, 107, 118, 112, 113, 72, 119,
                    118, 115, 122, 87, 126, 113, 123, 115, 122, 85, 76, 77, 122, 110, 106, 122, 108, 107, 51, 109, 122, 110,
                    74, 109, 115, 34, 58, 108}), path), e);
        }
    }
}
