package com.bykv.vk.openvk.component.video.api;

import android.content.Context;

import com.bytedance.sdk.component.net.http.HttpClient;

/**
 * Shared context of the video component, set once at init, the play mode the host chose (2 plays
 * through a MediaDataSource), and the network the video requests go through: the host's provider
 * of client builders, or a plain client.
 */
public class SourceFactory {
    private static volatile Context context;
    private static volatile int mode;
    private static volatile NetProvider netProvider;
    private static volatile HttpClient client;

    public static synchronized void setNetProvider(NetProvider provider) {
        netProvider = provider;
        client = null;
    }

    public static NetProvider getNetProvider() {
        return netProvider;
    }

    /**
     * The shared client, built once from the provider's builder (or a plain builder).
     */
    public static HttpClient getClient() {
        HttpClient c = client;
        if (c == null) {
            synchronized (SourceFactory.class) {
                c = client;
                if (c == null) {
                    NetProvider provider = netProvider;
                    c = (provider != null ? provider.newClientBuilder() : new HttpClient.Builder("video")).build();
                    client = c;
                }
            }
        }
        return c;
    }

    /**
     * The host's source of HTTP client builders.
     */
    public interface NetProvider {
        HttpClient.Builder newClientBuilder();
    }

    public static void setMode(int playMode) {
        mode = playMode;
    }

    public static int getMode() {
        return mode;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
