package com.qq.ads.comm.plugin.util;

/**
 * Request scene and retry policy shared by the network layer.
 */
public class AdUtils2 {

    /**
     * What a request is for: an ad fetch, a forced (always sent) request, or a general one.
     */
    public enum Scene {
        AD, FORCED, GENERAL;

        /** The scene's number in reports (1, 2, 3). */
        public int getValue() {
            return ordinal() + 1;
        }
    }

    /**
     * How a request may be retried and routed.
     */
    public static class Policy {

        private final Scene scene;

        private final int maxRetry;

        public Policy(Scene scene, int maxRetry) {
            this.scene = scene;
            this.maxRetry = maxRetry;
        }

        public Scene getScene() {
            return scene;
        }

        public int getMaxRetry() {
            return maxRetry;
        }
    }

    private static final AdUtils2 INSTANCE = new AdUtils2();

    public static AdUtils2 getInstance() {
        return INSTANCE;
    }

    /** Set once an ad response arrived: ad and general requests then run in that session. */
    private volatile boolean session;

    /** Consecutive QUIC failures by scene; a success resets its scene. */
    private final java.util.Map<Scene, Integer> quicFailures = new java.util.concurrent.ConcurrentHashMap<Scene, Integer>();

    public void register(com.qq.e.comm.plugin.cache3.ReportSource adInfo) {
        if (adInfo != null) {
            session = true;
        }
    }

    public boolean isSessionOk(Scene scene) {
        return scene == Scene.FORCED || session;
    }

    public boolean isWifi() {
        android.content.Context context = com.qq.e.comm.plugin.core.PluginManager.getInstance().getAppContext();
        android.net.ConnectivityManager cm = context == null ? null
                : (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    /** Forced requests go once; custom-timeout ads may be tried three times, others twice. */
    public int getRetryCount(Scene scene, int adType) {
        if (scene == Scene.FORCED) {
            return 1;
        }
        return adType == com.qq.e.comm.plugin.stats.AdType.CUSTOM_TIMEOUT.getId() ? 3 : 2;
    }

    /** True for a debuggable host app. */
    public boolean isDebugMode() {
        android.content.Context context = com.qq.e.comm.plugin.core.PluginManager.getInstance().getAppContext();
        return context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void onQuicSuccess(Scene scene) {
        if (scene != null) {
            quicFailures.remove(scene);
        }
    }

    public void onQuicFailure(Scene scene, int code) {
        if (scene != null) {
            synchronized (quicFailures) {
                Integer count = quicFailures.get(scene);
                quicFailures.put(scene, count == null ? 1 : count + 1);
            }
        }
    }

    public int getQuicFailures(Scene scene) {
        Integer count = quicFailures.get(scene);
        return count == null ? 0 : count;
    }
}
