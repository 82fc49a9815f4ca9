package com.qq.ads.comm.plugin.util;

/**
 * Request scene and retry policy shared by the network layer.
 */
public class AdUtils2 {

    /**
     * What a request is for: an ad fetch, a forced (always sent) request, or a general one.
     */
    public enum Scene {
        AD, FORCED, GENERAL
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
}
