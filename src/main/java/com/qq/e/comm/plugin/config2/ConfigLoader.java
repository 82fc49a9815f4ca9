package com.qq.e.comm.plugin.config2;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.device.DeviceInfo;
import com.qq.e.comm.plugin.device.NetworkInfo2;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.core.state.PositionInfo;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import yaq.gdtadv;

// Method bodies are executed by the protected gdtadv runtime.
public class ConfigLoader {
    /**
     * Built once in the static block by formatting a decrypted template with two decrypted
     * arguments.
     */
    private static final String DEFAULT_VALUE;
    /**
     * getInstance obtains its result through gdtadv rather than by reading this field directly.
     */
    private static final ConfigLoader instance;
    private String cacheKey;
    /**
     * Boxed, so besides true and false it can hold null, which is its value until something
     * assigns it.
     */
    private static Boolean debugEnabled;
    private String configUrl;
    private long loadEndTime;
    private long loadStartTime;
    /**
     * Defaults to true for every new loader.
     */
    private boolean autoRefresh = true;
    private long lastRefreshTime;
    private long startTime;

    private List<Listener> listeners = new ArrayList<Listener>();
    /**
     * A single-thread executor runs submitted tasks one at a time in submission order, so work
     * queued on it never overlaps.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private AtomicLong requestCount = new AtomicLong();
    private Runnable retryTask;
    private AtomicLong failureCount = new AtomicLong(0);
    private AtomicLong successCount = new AtomicLong();
    /**
     * Volatile, so a value written on one thread is visible to reads on any other thread without a
     * lock.
     */
    private volatile int state = 69;
    private AnalyticsCallback analyticsReporter;
    private Boolean loaded;
    private String sessionId;

    static {
        // Decrypts the two format arguments, then the template, and formats them into
        // DEFAULT_VALUE; this runs once, when the class is first initialized.
        Object[] args = {decrypt_string.decrypt(new int[]{6591, 204, 219, 212, 145, 218, 145, 206, 206, 145, 220, 208,
                210}), decrypt_string.decrypt(new int[]{4823, 162, 167, 179, 182, 163, 178})};
        DEFAULT_VALUE = String.format(decrypt_string.decrypt(new int[]{25631, 119, 107, 107, 111, 108, 37, 48, 48, 58,
                108, 48, 58, 108}), args);
        // Created after DEFAULT_VALUE is assigned, so the constructor and field initializers run
        // with that constant already set.
        instance = new ConfigLoader();
    }

    private String resolveUrl(SettingsStore settings, PositionInfo positionInfo, DeviceInfo deviceInfo,
            NetworkInfo2 networkInfo, Context context) {
        return (String) gdtadv.getobjresult(206, 0, this, settings, positionInfo, deviceInfo, networkInfo, context);
    }

    /**
     * Returns a String, which FetchCallback tests with TextUtils.isEmpty to decide whether to
     * apply its fallback value.
     */
    static String fetchValue(ConfigLoader loader, String value) {
        return (String) gdtadv.getobjresult(207, 1, loader, value);
    }

    private void updateStatus(int status, int code) {
        gdtadv.getVresult(208, 0, this, status, code);
    }

    private void saveResult(int category, int attempt, int resultCode) {
        gdtadv.getVresult(209, 0, this, category, attempt, resultCode);
    }

    private void sendError(int errorCode, String message, int extra) {
        gdtadv.getVresult(210, 0, this, errorCode, message, extra);
    }

    private void applyFlag(int category, boolean flag) {
        gdtadv.getVresult(211, 0, this, category, flag);
    }

    static void scheduleRefresh(ConfigLoader loader) {
        gdtadv.getVresult(212, 1, loader);
    }

    static void recordResult(ConfigLoader loader, int category, int attempt, int resultCode) {
        gdtadv.getVresult(213, 1, loader, category, attempt, resultCode);
    }

    static void reportError(ConfigLoader loader, int errorCode, String message, int extra) {
        gdtadv.getVresult(214, 1, loader, errorCode, message, extra);
    }

    /**
     * ReportCallback passes true on errors and positive results; RetryListener and SubmitTask pass
     * false. Each always uses the category it was built with.
     */
    static void setFlag(ConfigLoader loader, int category, boolean flag) {
        gdtadv.getVresult(215, 1, loader, category, flag);
    }

    /**
     * Entry point for ApplyTask, which stores its arguments until it runs, so this call can happen
     * later on another thread.
     */
    static void handleResponse(ConfigLoader loader, boolean success, JSONObject response) {
        gdtadv.getVresult(216, 1, loader, success, response);
    }

    private void setConfigUrl(String url) {
        gdtadv.getVresult(217, 0, this, url);
    }

    private void reportCode(String key, int code) {
        gdtadv.getVresult(218, 0, this, key, code);
    }

    private void storeEntry(String key, String value) {
        gdtadv.getVresult(219, 0, this, key, value);
    }

    private void mergeJson(JSONObject target, JSONObject source) {
        gdtadv.getVresult(220, 0, this, target, source);
    }

    private void updateState(boolean success, int code) {
        gdtadv.getVresult(221, 0, this, success, code);
    }

    private void processResponse(boolean success, JSONObject response) {
        gdtadv.getVresult(222, 0, this, success, response);
    }

    private boolean hasFlag(int category) {
        return gdtadv.getZresult(223, 0, this, category);
    }

    private static boolean checkFile(Context context, String first, String second) {
        return gdtadv.getZresult(224, 1, context, first, second);
    }

    /**
     * FetchCallback passes false only when the response code is 110, and true for every other
     * code, including the default 0.
     */
    static boolean updateEnabled(ConfigLoader loader, boolean enabled) {
        return gdtadv.getZresult(225, 1, loader, enabled);
    }

    static String getConfigUrl(ConfigLoader loader) {
        return (String) gdtadv.getobjresult(226, 1, loader);
    }

    static String setSessionId(ConfigLoader loader, String value) {
        return (String) gdtadv.getobjresult(227, 1, loader, value);
    }

    private void requestConfig(int category) {
        gdtadv.getVresult(228, 0, this, category);
    }

    private void applyValue(String value) {
        gdtadv.getVresult(229, 0, this, value);
    }

    private void reportEntry(String key, String value) {
        gdtadv.getVresult(230, 0, this, key, value);
    }

    private void applyConfig(JSONObject config) {
        gdtadv.getVresult(231, 0, this, config);
    }

    private long computeInterval() {
        return gdtadv.getJresult(232, 0, this);
    }

    static String getCacheKey(ConfigLoader loader) {
        return (String) gdtadv.getobjresult(233, 1, loader);
    }

    private void storeValue(String value) {
        gdtadv.getVresult(234, 0, this, value);
    }

    private void logEntry(String key, String value) {
        gdtadv.getVresult(235, 0, this, key, value);
    }

    static boolean isLoaded(ConfigLoader loader) {
        return gdtadv.getZresult(236, 1, loader);
    }

    /**
     * CheckTask calls this after applying its value; FetchCallback calls it only within 2000 ms of
     * the fetch start.
     */
    static void stopLoading(ConfigLoader loader) {
        gdtadv.getVresult(237, 1, loader);
    }

    private void loadCache() {
        gdtadv.getVresult(238, 0, this);
    }

    private void startLoading() {
        gdtadv.getVresult(239, 0, this);
    }

    private void release() {
        gdtadv.getVresult(240, 0, this);
    }

    public static ConfigLoader getInstance() {
        return (ConfigLoader) gdtadv.getobjresult(241, 1);
    }

    private static boolean isDebug() {
        return gdtadv.getZresult(242, 1);
    }

    private void finishLoading() {
        gdtadv.getVresult(243, 0, this);
    }

    private void planRefresh() {
        gdtadv.getVresult(244, 0, this);
    }

    public void start() {
        gdtadv.getVresult(245, 0, this);
    }

    public void init(Context context) {
        gdtadv.getVresult(246, 0, this, context);
    }

    public void addListener(Listener listener) {
        gdtadv.getVresult(247, 0, this, listener);
    }

    public void onConfigUpdated(JSONObject config) {
        gdtadv.getVresult(248, 0, this, config);
    }

    void setEnabled(boolean enabled) {
        gdtadv.getVresult(249, 0, this, enabled);
    }

    public long getStartTime() {
        return gdtadv.getJresult(250, 0, this);
    }

    /**
     * RequestCallback calls this with true and the parsed body, only after a 200 response with a
     * non-empty JSON body and after recordResult.
     */
    public void onResponse(boolean success, JSONObject response) {
        gdtadv.getVresult(251, 0, this, success, response);
    }

    public int getStatus() {
        return gdtadv.getIresult(252, 0, this);
    }

    public String getSessionId() {
        return (String) gdtadv.getobjresult(253, 0, this);
    }

    public String getUrl() {
        return (String) gdtadv.getobjresult(254, 0, this);
    }

    public long getEndTime() {
        return gdtadv.getJresult(255, 0, this);
    }

    public void stop() {
        gdtadv.getVresult(256, 0, this);
    }

    public boolean isReady() {
        return gdtadv.getZresult(257, 0, this);
    }

    public void refresh() {
        gdtadv.getVresult(258, 0, this);
    }

    /** The cache key of the loaded config (the bid report URL carries it). */
    public String getCacheKey() {
        // Routes through the static accessor, so instance callers and package-private callers
        // share the same gdtadv id 233.
        return getCacheKey(this);
    }

    /**
     * Implemented by RetryListener, whose onComplete clears its category's flag.
     */
    public interface Listener {
        void onComplete();
    }
}
