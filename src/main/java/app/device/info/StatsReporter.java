package app.device.info;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A registered host's session: each call goes to the native library with the session's handle
 * (ops 0x4000003 to 0x4000005 follow register 0x4000001 and session 0x4000002).
 */
final class StatsReporter implements TokenManager.TokenCallback {
    private final TokenParams tokenParams;
    private final Context context;
    private final long handle;

    StatsReporter(TokenParams tokenParams, Context context, long handle) {
        this.tokenParams = tokenParams;
        this.context = context;
        this.handle = handle;
    }

    /** Reports for a scene. */
    @Override
    public void onComplete(String scene) {
        NativeDispatcher.invokeNative(0x4000003, 0, handle, scene, null);
    }

    /** Hands over the host's user token; it is kept as the session id. */
    @Override
    public void onError(String token) {
        tokenParams.sessionId = token;
        NativeDispatcher.invokeNative(0x4000004, 0, handle, token, null);
    }

    /** The security headers for a request: the library answers them as name, value pairs. */
    @Override
    public Map<String, String> buildHeaders(String url, byte[] body) {
        Map<String, String> headers = new HashMap<>();
        Object result = NativeDispatcher.invokeNative(0x4000005, 0, handle, url, body);
        if (result instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) result).entrySet()) {
                headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        } else if (result instanceof String[]) {
            String[] pairs = (String[]) result;
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                headers.put(pairs[i], pairs[i + 1]);
            }
        }
        return headers;
    }
}
