package com.bytedance.sdk.component.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One HostGuard and one RemoteConfigFetcher per client id, made on first use.
 */
public class ConfigFactory {

    private static final ConfigFactory INSTANCE = new ConfigFactory();

    private final Map<Integer, HostGuard> guards = new HashMap<>();
    private final Map<Integer, RemoteConfigFetcher> fetchers = new HashMap<>();

    public static ConfigFactory getInstance() {
        return INSTANCE;
    }

    public synchronized HostGuard getGuard(int clientId) {
        HostGuard guard = guards.get(clientId);
        if (guard == null) {
            guard = new HostGuard(clientId);
            guards.put(clientId, guard);
        }
        return guard;
    }

    public HostGuard get(int clientId) {
        return getGuard(clientId);
    }

    public HostGuard getConfig(int clientId) {
        return getGuard(clientId);
    }

    public HostGuard getAppConfig(int clientId) {
        return getGuard(clientId);
    }

    /**
     * The fetcher keeps the context of the first call.
     */
    public synchronized RemoteConfigFetcher refreshFor(int clientId, Context context) {
        RemoteConfigFetcher fetcher = fetchers.get(clientId);
        if (fetcher == null) {
            fetcher = new RemoteConfigFetcher(context, clientId);
            fetchers.put(clientId, fetcher);
        }
        return fetcher;
    }

    public RemoteConfigFetcher get(int clientId, Context context) {
        return refreshFor(clientId, context);
    }

    public RemoteConfigFetcher getFetcher(int clientId, Context context) {
        return refreshFor(clientId, context);
    }
}
