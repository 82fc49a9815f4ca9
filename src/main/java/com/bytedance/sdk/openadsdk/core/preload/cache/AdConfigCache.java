/*
 * Loads a JSON configuration from one of three places: an encrypted SharedPreferences entry, a
 * network download, or a bundled asset. Once it finds a non-empty object, it passes a nested
 * sub-object to HeaderParsers' factory. Every piece of state is static and shared between the
 * callers and the asynchronous callbacks: load state, source, key and URL, timing and error code.
 * loadConfig tries the cache and then the network, and a failed download falls through to
 * loadFallback (provider-keyed cache, then asset); isReady runs that same fallback synchronously
 * or on a background task. Most load outcomes send a load event through reportLoad. sendRequest
 * and dispatch send ad requests, and sendRequest reports each interceptor hook's outcome.
 */
package com.bytedance.sdk.openadsdk.core.preload.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.sdk.component.oe.config.HeaderParsers;
import com.bytedance.sdk.component.http.interceptor.HookPoint;
import com.bytedance.sdk.component.http.interceptor.Interceptor2;
import com.bytedance.sdk.component.http.interceptor.NetworkListener;
import com.bytedance.sdk.component.http.interceptor.Processor;
import com.bytedance.sdk.component.oe.request.NetworkRequest2;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.FileLoader;
import com.bytedance.sdk.component.task.AsyncTask2;
import com.bytedance.sdk.component.task.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.StringCrypto;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.provider.CacheKeyProvider;
import com.bytedance.sdk.openadsdk.core.report.EventService;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.core.settings.ResponseParser;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigCache {
    // 1 = loading, 2 = loaded, 3 = failed
    private static AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Opened when the class initialises, using the context from AppContextHolder, so that holder
     * must have a context before this class is first touched. Values are encrypted JSON strings
     * keyed by cache key.
     */
    private static SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{39514,47,57,50,59,51,52,5,62,59,46,59}), Context.MODE_PRIVATE);
    /**
     * -1 means no error, and reportLoad then leaves the field out. readAsset sets 100005 to 100007
     * and onLoadFailed sets 100008. loadFallback resets it to -1, but loadConfig does not.
     */
    private static int errorCode = -1;
    // 0 = bundled asset, 1 = network, 2 = local cache
    private static int dataSource = -1;
    /**
     * reportLoad reads cacheUrl and cacheKey inside its callable, so an event carries whatever
     * values these fields hold when the reporter runs the task, not when it was queued.
     */
    private static String cacheUrl;
    private static String cacheKey;
    /**
     * Set at the start of each load attempt; every loadDuration is the current time minus this
     * value.
     */
    private static long startTime;
    private static long loadDuration;
    /**
     * Reset by each sendRequest call and set by any successful hook; it decides whether the report
     * includes the request data.
     */
    private static boolean reported = false;

    /**
     * Records key, URL and start time, then returns silently if either argument is empty; that
     * path sends no report and leaves loadState unchanged. A cache hit is applied on the calling
     * thread; otherwise the download completes later in the callback.
     */
    public static void loadConfig(String cacheKey2, String cacheUrl2) {
        Logger2.d(decrypt_string.decrypt(new int[]{50646,131,149,190,183,191,184,137,163,162,191,186,165}), decrypt_string.decrypt(new int[]{43008,115,97,118,101,85,67,104,97,105,110,68,115,108}));
        cacheKey = cacheKey2;
        cacheUrl = cacheUrl2;
        startTime = System.currentTimeMillis();

        if (TextUtils.isEmpty(cacheUrl2)) {
            return;
        }

        if (TextUtils.isEmpty(cacheKey2)) {
            return;
        }

        // A stored entry for this key wins over the network, so once a download has been cached,
        // later calls with the same key make no request.
        JSONObject configObj = readCache(cacheKey2, cacheUrl2);
        if (configObj != null && configObj.length() > 0) {
            dataSource = 2;
            cacheKey = cacheKey2;
            cacheUrl = cacheUrl2;
            loadDuration = System.currentTimeMillis() - startTime;
            reportLoad(errorCode, dataSource, loadDuration);
            applyConfig(configObj);
            return;
        }

        // The loader shares the SDK's network client, and enqueue runs asynchronously, so
        // loadConfig returns before any network result is applied.
        FileLoader fileLoader = new FileLoader(AdComponentHolder.getInstance().getNetClient().getClient());
        if (fileLoader == null) {
            return;
        }

        fileLoader.setUrl(cacheUrl2);
        fileLoader.enqueue(new LoadCallback() {
            @Override
            public void onResponse(BaseRequest request, Response2 response) {
                // The source is marked as network before the response is checked, so every failure
                // path below reports source 1 rather than a stale value.
                dataSource = 1;
                cacheUrl = cacheUrl2;
                cacheKey = cacheKey2;
                try {
                    if (response != null && response.isSuccessful()) {
                        byte[] body = response.getBytes();
                        // A body that fails to decode gives null and takes the else branch, the
                        // same as an empty object.
                        JSONObject jsonObject = ResponseParser.decodeBytesToJson(body,decrypt_string.decrypt(new int[]{42337,20,2,9,0,8,15,62,5,18,13}));
                        loadDuration = System.currentTimeMillis() - startTime;
                        if (jsonObject != null && jsonObject.length() > 0) {
                            reportLoad(errorCode, dataSource, loadDuration);
                            applyConfig(jsonObject);
                            // The download is stored, encrypted under the caller's key, only after
                            // applyConfig ran without throwing. apply() writes in the background,
                            // so an immediate readCache may still miss.
                            String json = jsonObject.toString();
                            String encryptedJson = StringCrypto.encrypt(json);
                            prefs.edit().putString(cacheKey2, encryptedJson).apply();
                        } else {
                            // An empty or undecodable body produces two events: this one with the
                            // current errorCode, then a second with 100008 from onLoadFailed.
                            reportLoad(errorCode, dataSource, loadDuration);
                            onLoadFailed();
                        }
                    } else {
                        onLoadFailed();
                    }
                } catch (Throwable e) {
                    // Any throwable, including one from applyConfig or StringCrypto, ends up in
                    // the same failure report and fallback as a failed HTTP status.
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException ioe) {
                dataSource = 1;
                onLoadFailed();
            }
        });
    }

    /**
     * Reports code 100008, then runs loadFallback. The fallback resets errorCode to -1, so its own
     * event carries no error code unless readAsset sets one.
     */
    private static void onLoadFailed() {
        errorCode = 100008;
        loadDuration = System.currentTimeMillis() - startTime;
        reportLoad(errorCode, dataSource, loadDuration);
        loadFallback();
    }

    /**
     * Only the nested object reaches HeaderParsers. A missing or empty top-level object or nested
     * object marks the load as failed (3) and leaves any earlier parser state untouched.
     */
    private static void applyConfig(JSONObject configJson) {
        if (configJson == null || configJson.length() <= 0) {
            loadState.set(3);
            return;
        }

        JSONObject subConfigJson = configJson.optJSONObject(decrypt_string.decrypt(new int[]{56827,158,141,158,149,143,164,143,158,150,139,151,154,143,158}));
        if (subConfigJson == null || subConfigJson.length() <= 0) {
            loadState.set(3);
            return;
        }

        HeaderParsers.HeaderParserFactory.apply(subConfigJson);
        loadState.set(2);
    }

    /**
     * Bit 2 of the sample rate picks the path. For example, a rate of 6 gives 6 & 2 = 2 and uses
     * the async path, while a rate of 5 gives 0 and loads synchronously.
     */
    public static boolean isReady() {
        if ((SettingsCache.getInstance().getSampleRate() & 2) == 2) {
            return tryLoadAsync();
        } else {
            return tryLoadSync();
        }
    }

    /**
     * Runs the fallback on the calling thread and returns true once it has run, whatever state it
     * left. It returns false only when no usable provider exists, and nothing checks or sets the
     * loading state 1 here.
     */
    public static boolean tryLoadSync() {
        if (loadState.get() == 2) {
            return true;
        }
        CacheKeyProvider provider = AppContextHolder.getProvider();
        if (provider == null) {
            return false;
        }

        if (!provider.isAvailable()) {
            return false;
        }

        startTime = System.currentTimeMillis();
        loadFallback();
        return true;
    }

    /**
     * Returns true only when a load has already succeeded. Starting a load returns false, and so
     * do the loading and failed states, so the caller must ask again later.
     */
    public static boolean tryLoadAsync() {
        if (loadState.get() == 2) {
            return true;
        }

        if (loadState.get() == 3 || loadState.get() == 1) {
            return false;
        }

        CacheKeyProvider provider = AppContextHolder.getProvider();
        if (provider == null) {
            return false;
        }

        if (!provider.isAvailable()) {
            return false;
        }

        // The state is set to loading before the task is submitted, so a second caller arriving
        // meanwhile gets false instead of queuing another load.
        loadState.set(1);
        TaskExecutor.submit(new AsyncTask2(decrypt_string.decrypt(new int[]{38080})) {
            @Override
            public void run() {
                startTime = System.currentTimeMillis();
                loadFallback();
            }
        });
        return false;
    }

    /**
     * Looks for a cached entry under the provider's key and URL first, then the bundled asset.
     * When both fail, the state becomes 3 and an event is still sent.
     */
    private static void loadFallback() {
        errorCode = -1;
        CacheKeyProvider provider = AppContextHolder.getProvider();
        if (provider != null) {
            String key = provider.getCacheKey();
            String url = provider.getCacheUrl();
            // readCache returns null for an empty key, so a provider without a key goes straight
            // to the asset.
            JSONObject json = readCache(key, url);

            if (json != null && json.length() > 0) {
                dataSource = 2;
                cacheKey = key;
                cacheUrl = url;
                loadDuration = System.currentTimeMillis() - startTime;
                reportLoad(errorCode, dataSource, loadDuration);
                applyConfig(json);
                return;
            }
        }

        Context context = AppContextHolder.getContext();
        String assetFileName = decrypt_string.decrypt(new int[]{14606,123,109,81,106,125,98,33,123,109,81,106,125,98,32,108,103,96});
        JSONObject json = readAsset(context, assetFileName);
        if (json != null && json.length() > 0) {
            dataSource = 0;
            // The asset file name stands in as the URL so the event shows where the data came
            // from; cacheKey keeps its previous value.
            cacheUrl = assetFileName;
            loadDuration = System.currentTimeMillis() - startTime;
            reportLoad(errorCode, dataSource, loadDuration);
            applyConfig(json);
        } else {
            loadState.set(3);
            reportLoad(errorCode, dataSource, loadDuration);
        }
    }

    /**
     * Returns null when the key is empty or the stored value is empty, and also when decryption or
     * JSON parsing throws. On a successful decrypt it records source 2 and the key and URL in the
     * shared fields before parsing.
     */
    public static JSONObject readCache(String bizKey, String bizUrl) {
        if (TextUtils.isEmpty(bizUrl) && TextUtils.isEmpty(bizKey)) {
            return null;
        }

        if (TextUtils.isEmpty(bizKey)) {
            return null;
        }

        try {
            String encryptedString = prefs.getString(bizKey, decrypt_string.decrypt(new int[]{35788}));
            if (TextUtils.isEmpty(encryptedString)) {
                return null;
            }
            String jsonString = StringCrypto.decrypt(encryptedString);
            dataSource = 2;
            cacheKey = bizKey;
            cacheUrl = bizUrl;
            return new JSONObject(jsonString);
        } catch (Exception e) {
            // unreadable cache entry counts as a miss
        }
        return null;
    }

    /**
     * Returns null on any failure and leaves a code in errorCode: 100005 if the asset cannot be
     * opened or the AssetManager call throws, 100006 if reading or decoding throws, and 100007 if
     * the decoder returns null.
     */
    public static JSONObject readAsset(Context context, String assetFileName) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        JSONObject jsonObject = null;
        AssetManager assetManager = context.getAssets();

        try {
            inputStream = assetManager.open(assetFileName);

            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1, so assets of any
                // size are fully buffered before decoding.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }

                byteArrayOutputStream.flush();
                byte[] result = byteArrayOutputStream.toByteArray();

                jsonObject = ResponseParser.decodeBytesToJson(result,decrypt_string.decrypt(new int[]{30740,97,119,124,117,125,122,75,112,103,120}));
                if (jsonObject == null) {
                    errorCode = 100007;
                }
            } catch (Exception e) {
                errorCode = 100006;
            }

            return jsonObject;
        } catch (Exception e) {
            errorCode = 100005;
            return null;
        } finally {
            // Streams are closed in finally on every path, and an IOException from close is
            // ignored so it cannot replace the result.
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * The error code, source and duration are copied in as parameters, but the key and URL are
     * read from the fields when the task runs. Each event gets a fresh random UUID.
     */
    private static void reportLoad(int errorCode, int dataSource, long loadDuration) {
        EventService.getReporter().sendTask(new ReportCallable() {
            @Override
            public JsonSerializable call() {
                JSONObject obj = new JSONObject();
                try {
                    if (errorCode != -1) {
                        obj.put(decrypt_string.decrypt(new int[]{29390,170,189,162,145,171,188,188,161,188,145,173,161,170,171}), errorCode);
                    }
                    obj.put(decrypt_string.decrypt(new int[]{32236,136,159,128,179,153,158,128}), cacheUrl);
                    obj.put(decrypt_string.decrypt(new int[]{3352,124,107,116,71,117,124,45}), cacheKey);
                    obj.put(decrypt_string.decrypt(new int[]{3299,135,144,143,188,143,140,130,135,188,151,154,147,134}), dataSource);
                    obj.put(decrypt_string.decrypt(new int[]{35695,11,28,3,48,3,0,14,11,48,27,6,2,10}), loadDuration);
                    obj.put(decrypt_string.decrypt(new int[]{63816,44,59,36,23,59,60,41,60,59,23,33,44}), UUID.randomUUID());
                } catch (Throwable e) {

                }
                return ReportInfo.create()
                        .setType(decrypt_string.decrypt(new int[]{41333,0,22,29,20,28,27,42,6,1,20,1,6,42,1,7,20,22,30,16,7}))
                        .setCarrier(obj.toString());
            }
        }, decrypt_string.decrypt(new int[]{50835,230,240,251,242,250,253,204,224,231,242,231,224,204,231,225,242,240,248,246,225}), false);
    }

    /**
     * Returns right after the log line when model is null. Interceptor hooks append a {name,
     * result} object to results for each success or failure. The report is built as soon as
     * execute() returns, so it holds only what the hooks recorded by then.
     */
    public static void sendRequest(AdModel model, Map<String, Object> extraParams, String url, HashMap<String, Object> headers, String tag) {
        final String TAG = decrypt_string.decrypt(new int[]{38532,209,199,236,229,237,234,219,241,240,237,232,247});
        Logger2.d(TAG, decrypt_string.decrypt(new int[]{2237,206,201,220,207,201,157,207,200,211,232,254,213,220,212,211}));
        if (model == null) {
            return;
        }
        JSONArray results = new JSONArray();
        // Cleared per call so a success from an earlier request cannot make this report include
        // request data.
        reported = false;
        NetworkRequest2 request = new NetworkRequest2.Builder(url).setBody(model.getRequestData()).setHeaders(headers).setListener(new NetworkListener() {
            @Override
            public void onRequest(Request2 request) {
                request.setInterceptor(new Interceptor2() {
                    @Override
                    public HookPoint createHookPoint() {
                        return new HookPoint() {
                            @Override
                            public void onSuccess(Request2 request2, Map<String, Object> extras) {
                                try {
                                    String name = request2.getConfig() == null ? null : request2.getConfig().getName(); // a request to a plain URL (NetworkRequest2) has no module config
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(decrypt_string.decrypt(new int[]{22541,104,123,104,99,121}), name);
                                    jsonObject.put(decrypt_string.decrypt(new int[]{35196,15,8,29,8,9,15}), true);
                                    reported = true;
                                    results.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Request2 request2, Map<String, Object> extras) {
                                try {
                                    String name = request2.getConfig() == null ? null : request2.getConfig().getName(); // a request to a plain URL (NetworkRequest2) has no module config
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(decrypt_string.decrypt(new int[]{62216,109,126,109,102,124}), name);
                                    jsonObject.put(decrypt_string.decrypt(new int[]{11428,215,208,197,208,209,215}), false);
                                    results.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Request2 request, String errorType) {

                            }

                            @Override
                            public void onStart(Request2 request2) {

                            }
                        };
                    }

                    @Override
                    public Processor getProcessor() {
                        // No processor is supplied; only the hook point's callbacks are used.
                        return null;
                    }
                });
            }

            @Override
            public void onFinish(NetworkRequest2 networkRequest) {
            }
        }).build();
        request.execute();
        JSONObject jsonParams = new JSONObject();
        // The same UUID goes into the caller's extraParams map, which is modified in place when
        // not null, and into the report, so the two can be matched.
        UUID uuid = UUID.randomUUID();
        try {
            if (extraParams != null) {
                extraParams.put(decrypt_string.decrypt(new int[]{38618,175,185,178,187,179,180,133,191,172,191,180,174,133,179,190}), uuid);
            }
            jsonParams.put(decrypt_string.decrypt(new int[]{38618,175,185,178,187,179,180,133,191,172,191,180,174,133,179,190}), uuid);
            jsonParams.put(decrypt_string.decrypt(new int[]{42208,131,140,137,131,139,165,150,133,142,148}), results);
            jsonParams.put(decrypt_string.decrypt(new int[]{31367,244,235,232,243,216,243,254,247,226}), AppLaunchUtils.getMaterialType(model));
            jsonParams.put(decrypt_string.decrypt(new int[]{62006,64,87,90,95,82,105,67,85,94,87,95,88}), model.getSlotId());
            // Request data is attached only when at least one hook reported success and the model
            // allows reporting.
            if (reported && model.isReportable()) {
                jsonParams.put(decrypt_string.decrypt(new int[]{65098,39,43,62,47,56,35,43,38}), model.getRequestData());
            }
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{20123,233,254,232,238,247,239,187,248,247,242,248,240,222,237,254,245,239,161,187}) + results);
            AdEventReporter.report(model, tag, decrypt_string.decrypt(new int[]{19926,163,181,190,183,191,184,137,179,160,179,184,162,137,162,164,183,181,189,179,164}), jsonParams);
        } catch (JSONException e) {
        }
    }


    /**
     * Sends a click's workflow request: the material meta is its URL (its host names the registered
     * action that runs it), the event params go as its JSON, the extra data as its params, tagged
     * with the click's event tag.
     */
    public static void dispatch(AdModel model, Map<String, Object> eventParams, String url, Map<String, Object> extraData, String tag) {
        // A null eventParams becomes an empty JSON object, so the request always has a JSON body;
        // extraData is passed through unchanged.
        com.bytedance.sdk.component.oe.request.Request2 request = new com.bytedance.sdk.component.oe.request.Request2(
                new StringBuilder(url), eventParams == null ? new JSONObject() : new JSONObject(eventParams), extraData);
        request.setTag(tag);
        request.send();
    }
}
