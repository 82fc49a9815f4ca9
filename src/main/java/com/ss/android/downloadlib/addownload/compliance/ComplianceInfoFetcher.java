/*
 * Requests compliance information for an ad binding and passes a scene string, or a failure, to a
 * ComplianceCallback. requestInfo checks that the host has an ISdkClickListener, then on a
 * background executor builds the URL and a JSON body and posts them through that listener. An
 * error response goes to requestWithRetry, which resends until a shared counter reaches six; a
 * response goes to handleResponse, which parses ComplianceInfo and chooses between onSuccess and
 * onFailed. Along the way, status codes 401 to 405 are sent as events through reportStatus. The
 * single retryCount is shared by every request made through the singleton instance.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IHttpCallback;
import com.ss.android.download.api.config.ISdkClickListener;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.exception.ErrorReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ComplianceInfoFetcher {

    /**
     * Read by buildUrl to choose a host and by requestWithRetry to cap resends. It goes back to 0
     * on any non-empty response or once the retries are used up. Because the instance is a
     * singleton, concurrent requests advance the same counter.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * The holder class is initialized by the JVM the first time getInstance runs, which creates
     * the instance lazily and once.
     */
    private static class SingletonHolder {
        private static ComplianceInfoFetcher INSTANCE = new ComplianceInfoFetcher();
    }

    public static ComplianceInfoFetcher getInstance() {
        return ComplianceInfoFetcher.SingletonHolder.INSTANCE;
    }

    private ComplianceInfoFetcher() {
    }

    // Switches to the second host once three attempts have failed.
    private String buildUrl() {
        StringBuilder builder = new StringBuilder();
        // The count is read only when requestInfo builds a URL; later retries reuse that same URL,
        // so the host chosen here holds for the whole chain of attempts.
        if (retryCount.get() < 3) {
            builder.append(decrypt_string.decrypt(new int[]{32964, 172, 176, 176, 180, 183, 254, 235, 235, 165, 180, 180, 183, 234, 166, 189, 176, 161, 183, 162, 173, 161, 168, 160, 234, 167, 171, 169}));
        } else {
            builder.append(decrypt_string.decrypt(new int[]{36976, 24, 4, 4, 0, 3, 74, 95, 95, 17, 0, 0, 3, 94, 18, 9, 4, 21, 3, 22, 25, 21, 28, 20, 93, 18, 94, 19, 31, 29}));
        }
        // The same path is appended to either host.
        builder.append(decrypt_string.decrypt(new int[]{8957, 210, 158, 136, 142, 137, 146, 144, 152, 143, 210, 156, 141, 148, 210, 156, 141, 141, 210, 153, 152, 152, 141, 162, 145, 148, 147, 150}));
        return builder.toString();
    }

    public void requestInfo(final AdBindInfo bindInfo, final ComplianceCallback callback) {
        ISdkClickListener buttonClickListener = AdGlobals.getButtonClickListener();
        // Without the listener no request can be posted, so the failure is reported as status 401
        // and the callback is never invoked.
        if (buttonClickListener == null) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{39958, 113, 115, 98, 82, 121, 97, 120, 122, 121, 119, 114, 88, 115, 98, 97, 121, 100, 125, 80, 119, 117, 98, 121, 100, 111, 54, 43, 43, 54, 88, 67, 90, 90}));
            reportStatus(401, bindInfo);
            return;
        }

        DownloadExecutors.getInstance().execute3(new Runnable() {
            @Override
            public void run() {
                // The body always includes the app fields and a compliance value of 4, and the
                // work runs on the execute3 executor, not the calling thread.
                sendRequest(bindInfo, buildUrl(), buildRequestBody(bindInfo, true, 4), callback);
            }
        });
    }

    // Resends the request up to six times before giving up.
    private void requestWithRetry(AdBindInfo bindInfo, String url, byte[] bytes, ComplianceCallback iUrlCallBack) {
        // Trace: the first post goes out with the count at 0; errors one through six each
        // increment it (1..6) and resend. The seventh error finds 6, shows a toast, resets the
        // count to 0 and reports 402, and the callback is not called on this path.
        if (retryCount.get() < 6) {
            retryCount.incrementAndGet();
            sendRequest(bindInfo, url, bytes, iUrlCallBack);
        } else {
            showToast(decrypt_string.decrypt(new int[]{40892, 114927, 118257, 123117, 123232, 119217, 118991, 90288, 70731, 124337, 117682, 118321, 70761}));
            retryCount.set(0);
            reportStatus(402, bindInfo);
        }
    }

    private void sendRequest(final AdBindInfo bindInfo, final String url, final byte[] bytes, final ComplianceCallback callback) {
        ISdkClickListener clickListener = AdGlobals.getButtonClickListener();
        // A response is parsed by handleResponse, while an error feeds requestWithRetry with the
        // same URL and body, so the bytes are built only once per chain.
        IHttpCallback iRequestListener = new IHttpCallback() {
            @Override
            public void onResponse(String result) {
                handleResponse(bindInfo, result, callback);
            }

            @Override
            public void onError(Throwable e) {
                requestWithRetry(bindInfo, url, bytes, callback);
            }
        };
        // The post is given the URL, the body, a fixed string argument and 0, along with the
        // callback above.
        clickListener.post(url, bytes, decrypt_string.decrypt(new int[]{44846, 79, 94, 94, 66, 71, 77, 79, 90, 71, 65, 64, 1, 68, 93, 65, 64, 21, 14, 77, 70, 79, 92, 93, 75, 90, 19, 91, 90, 72, 3, 22}), 0, iRequestListener);
    }

    private void showToast(final String msg) {
        // The toast is posted to DownloadTaskDispatcher's handler instead of being shown on the
        // executor or callback thread that reaches this method.
        DownloadTaskDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdGlobals.getDownloadSettings().showToast(6, AdGlobals.getContext(), null, msg, null, 0);
            }
        });
    }

    /**
     * Always puts the ad id, the log extra and the constant 50. With includeAppInfo it adds the
     * host package name and the default model version, plus mCompliance when that value is
     * positive. Otherwise it adds the bind id as a string and the deep link's web URL.
     */
    private byte[] buildRequestBody(AdBindInfo bindInfo, boolean includeAppInfo, int mCompliance) {
        JSONObject jsonObject = new JSONObject();
        String key0 = decrypt_string.decrypt(new int[]{49262, 10, 1, 25, 0, 2, 1, 15, 10, 49, 27, 28, 2});
        try {
            jsonObject.put(key0, bindInfo.getAdId());
            String key1 = decrypt_string.decrypt(new int[]{19628, 220, 205, 207, 199, 205, 203, 201, 243, 194, 205, 193, 201});
            jsonObject.put(key1, bindInfo.getLogExtra());
            String key2 = decrypt_string.decrypt(new int[]{19137, 162, 160, 173, 173, 158, 178, 162, 164, 175, 164});
            jsonObject.put(key2, 50);

            if (includeAppInfo) {
                String key3 = decrypt_string.decrypt(new int[]{23656, 27, 13, 6, 12, 13, 26, 55, 24, 9, 11, 3, 9, 15, 13, 55, 6, 9, 5, 13});
                jsonObject.put(key3, AdGlobals.getContext().getPackageName());
                String key4 = decrypt_string.decrypt(new int[]{13362, 65, 87, 92, 86, 87, 64, 109, 68, 87, 64, 65, 91, 93, 92});
                jsonObject.put(key4, AdGlobals.getDefaultModel().version);
                // A value of 0 or less leaves the key out of the body.
                if (mCompliance > 0) {
                    String key5 = decrypt_string.decrypt(new int[]{53328, 35, 36, 63, 34, 53});
                    jsonObject.put(key5, mCompliance);
                }
            } else {
                String key5 = decrypt_string.decrypt(new int[]{25675, 34, 47});
                jsonObject.put(key5, String.valueOf(bindInfo.getId()));
                // A null deep link is only reported and no URL key is added; an empty web URL is
                // reported but still put, and JSONObject.put with a null value removes the key.
                if (bindInfo.getModel().getDeepLink() == null) {
                    ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{27669, 113, 112, 112, 101, 121, 124, 123, 126, 53, 124, 102, 53, 123, 96, 121, 121}));
                } else {
                    if (TextUtils.isEmpty(bindInfo.getModel().getDeepLink().getWebUrl())) {
                        ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{36818, 165, 183, 176, 141, 167, 160, 190, 242, 187, 161, 242, 188, 167, 190, 190}));
                    }
                    String key6 = decrypt_string.decrypt(new int[]{38670, 121, 107, 108, 81, 123, 124, 98});
                    jsonObject.put(key6, bindInfo.getModel().getDeepLink().getWebUrl());
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{39419, 139, 154, 137, 154, 150, 219, 153, 142, 146, 151, 159, 219, 158, 137, 137, 148, 137}));
        }
        String jsonStr = jsonObject.toString();
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        return jsonStr.getBytes();
    }

    /**
     * Any non-empty body resets retryCount, even one that later fails to parse. Example: a parsed
     * state of 0 with a non-empty scene calls onSuccess with that scene; a non-zero state gives
     * 403 and an empty scene gives 405, each followed by onFailed; an empty body gives 404 and
     * onFailed. If parsing throws, the exception is reported and the callback is not invoked.
     */
    private void handleResponse(AdBindInfo bindInfo, String response, ComplianceCallback callback) {
        try {
            if (!TextUtils.isEmpty(response)) {
                retryCount.set(0);
                ComplianceInfo complianceInfo = ComplianceInfo.fromJson(response);
                if (complianceInfo.getState() != 0) {
                    reportStatus(403, bindInfo);
                    callback.onFailed();
                    return;
                }

                if (TextUtils.isEmpty(complianceInfo.getScene())) {
                    reportStatus(405, bindInfo);
                    callback.onFailed();
                    return;
                }

                callback.onSuccess(complianceInfo.getScene());
            } else {
                ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{27007, 13, 26, 12, 15, 16, 17, 12, 26, 95, 28, 16, 17, 11, 26, 17, 11, 95, 22, 12, 95, 17, 10, 19, 19}));
                reportStatus(404, bindInfo);
                callback.onFailed();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{12849, 117, 94, 70, 95, 93, 94, 80, 85, 124, 88, 68, 88, 124, 80, 67, 90, 84, 69, 121, 84, 93, 65, 84, 67, 17, 65, 80, 67, 66, 84, 99, 84, 66, 65, 94, 95, 66, 84}));
        }
    }

    /**
     * Wraps the status in a new JSON object and sends it as an event for the binding; a failed put
     * only prints its stack trace, and the event is still sent.
     */
    public void reportStatus(int status, AdBindInfo bindInfo) {
        JSONObject jsonObject = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{53103, 11, 0, 24, 1, 3, 0, 14, 11, 48, 2, 6, 26, 6, 48, 2, 14, 29, 4, 10, 27, 48, 9, 14, 6, 3, 48, 12, 0, 11, 10});
        try {
            jsonObject.putOpt(key, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ss.android.downloadlib.database.DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{15288, 223, 221, 204, 231, 213, 209, 205, 209, 231, 213, 217, 202, 211, 221, 204, 231, 219, 215, 213, 200, 212, 209, 217, 214, 219, 221, 231, 221, 202, 202, 215, 202}), jsonObject, bindInfo);
    }

    /**
     * Writes the status into the caller's object, changing it, under a different key than the
     * other overload, and sends a different event name.
     */
    public void reportStatus(int status, AdBindInfo bindInfo, JSONObject jsonObject) {
        String key = decrypt_string.decrypt(new int[]{24527, 171, 160, 184, 161, 163, 160, 174, 171, 144, 162, 166, 186, 166, 144, 162, 174, 189, 164, 170, 187, 144, 188, 186, 172, 172, 170, 188, 188, 144, 189, 170, 188, 186, 163, 187});
        try {
            jsonObject.putOpt(key, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ss.android.downloadlib.database.DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{13570, 101, 103, 118, 93, 111, 107, 119, 107, 93, 111, 99, 112, 105, 103, 118, 93, 97, 109, 111, 114, 110, 107, 99, 108, 97, 103, 93, 113, 119, 97, 97, 103, 113, 113}), jsonObject, bindInfo);
    }
}
