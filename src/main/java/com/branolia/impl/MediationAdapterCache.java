package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK knows about the mediation adapters it loaded: each network's adapter and SDK
 * versions, by network name.
 */
public class MediationAdapterCache {

    /** A network's adapter: its name and versions. */
    public static class NetworkInfo {
        private final String name;
        private final String adapterVersion;
        private final String sdkVersion;

        public NetworkInfo(String name, String adapterVersion, String sdkVersion) {
            this.name = name;
            this.adapterVersion = adapterVersion;
            this.sdkVersion = sdkVersion;
        }

        public String getName() {
            return name;
        }

        public String getAdapterVersion() {
            return adapterVersion;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }
    }

    private static final Map<String, NetworkInfo> NETWORKS = new HashMap<>();
    private static final NetworkInfo UNKNOWN = new NetworkInfo(null, null, null);

    public static void putNetworkInfo(NetworkInfo info) {
        synchronized (NETWORKS) {
            NETWORKS.put(info.getName(), info);
        }
    }

    /** The network's info; an empty one when no adapter of that name was loaded. */
    public static NetworkInfo getNetworkInfo(String name) {
        synchronized (NETWORKS) {
            NetworkInfo info = name != null ? NETWORKS.get(name) : null;
            return info != null ? info : UNKNOWN;
        }
    }

    /** Every loaded network as a JSON array of name and versions. */
    public static JSONArray buildNetworkInfoArray(SdkCore sdk) {
        JSONArray array = new JSONArray();
        synchronized (NETWORKS) {
            for (NetworkInfo info : NETWORKS.values()) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", info.getName());
                    object.put("adapter_version", info.getAdapterVersion());
                    object.put("sdk_version", info.getSdkVersion());
                } catch (Exception ignored) {
                }
                array.put(object);
            }
        }
        return array;
    }

    /** A mediated ad is one served through an adapter rather than by the SDK itself. */
    public static boolean isMediatedAd(Object ad) {
        return ad instanceof AdBase2;
    }

    /** Ads the creative debugger can show: the SDK's own ads and mediated ones. */
    public static boolean isSupportedAdType(Object ad) {
        return ad instanceof com.branolia.impl.sdk.ad.Ad || ad instanceof AdBase;
    }
}
