/*
 * Tracks which validated Wi-Fi, cellular and default networks the system reports, and turns stored
 * configuration into scores, timeout ranges and probe decisions for ad requests. startMonitoring
 * registers two ConnectivityManager callbacks once; they feed the shared networksByType map
 * through updateNetworkState and clear it in onLost. The availability, active-type and scoring
 * methods read that map and return neutral results (0, false, 4 or defaults) until isReady holds.
 * isReady needs Android 7.0 or later, a started registration and both callbacks in place. update
 * is the usual entry point: it starts monitoring, then records a per-ad-type value for the ad.
 */
package com.qq.e.comm.plugin.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.encoding.SettingIds;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton; its network state is filled asynchronously by system callbacks and read
 * from caller threads.
 */
public class NetworkSelector {
    public static final String TAG = NetworkSelector.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile NetworkSelector instance;
    /**
     * Flipped to true by the first startMonitoring that passes the config check. Nothing in this
     * class resets it, so registration is attempted at most once per process, whether it succeeds
     * or not.
     */
    private final AtomicBoolean registering = new AtomicBoolean(false);
    /**
     * Set only after both callbacks are registered. isReady needs it, so a failed registration
     * leaves every score and availability check at its neutral value.
     */
    private volatile boolean callbacksRegistered = false;
    // 1: WiFi 网络, 2: 蜂窝网络, 3: 默认网络
    private final Map<Integer, Network> networksByType = new ConcurrentHashMap<>();
    /**
     * Null until registerNetworkCallbacks runs. isTypeAvailable checks it before querying live
     * capabilities.
     */
    private ConnectivityManager connectivityManager;

    // 私有构造函数
    private NetworkSelector() {
        // 不在构造函数中注册回调
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static NetworkSelector getInstance() {
        if (instance == null) {
            synchronized (NetworkSelector.class) {
                if (instance == null) {
                    // 创建实例
                    instance = new NetworkSelector();
                }
            }
        }

        return instance;
    }

    /**
     * Android 7.0 (API 24) is needed because registerDefaultNetworkCallback only exists from that
     * level. The two flags confirm that registration was both started and completed.
     */
    private boolean isReady() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && registering.get() && callbacksRegistered;
    }

    /**
     * 启动网络监控
     */
    public void startMonitoring() {
        // The config switch is checked before the compare-and-set. A call made while monitoring is
        // disabled therefore does not use up the one-shot flag, and a later call can still
        // register once the switch reads 1.
        if (!isEnabledByConfig()) {
            return;
        }
        // Only the caller that moves the flag from false to true registers. Concurrent or repeated
        // callers return at once, so the callbacks are never registered twice.
        if (!registering.compareAndSet(false, true)) {
            return;
        }
        // 在首次使用时才初始化网络回调
        registerNetworkCallbacks();
    }

    /**
     * 检查 WiFi 网络是否可用
     */
    public boolean isWifiAvailable() {
        // Key 1 holds the last validated Wi-Fi network seen by the callbacks.
        return isTypeAvailable(1);
    }

    /**
     * 检查蜂窝网络是否可用
     */
    public boolean isCellularAvailable() {
        // Key 2 holds the last validated cellular network seen by the callbacks.
        return isTypeAvailable(2);
    }

    /**
     * 当前默认网络的类型。
     */
    public int getActiveNetworkType() {
        // Compares network handles only and ignores readiness. The result is 1 when the default
        // network is the recorded Wi-Fi one, 2 when it is the recorded cellular one, and 4
        // otherwise, including when no default has been recorded yet. This method never returns 3.
        Network wifiNetwork = networksByType.get(1);
        Network cellNetwork = networksByType.get(2);
        Network defaultNetwork = networksByType.get(3);

        // 默认网络为 WiFi 网络
        if (defaultNetwork != null && defaultNetwork.equals(wifiNetwork)) {
            return 1;
        }

        // 默认网络为蜂窝网络
        if (defaultNetwork != null && defaultNetwork.equals(cellNetwork)) {
            return 2;
        }

        // 其他情况
        return 4;
    }

    /**
     * Can return null when no validated cellular network has been seen, or after it was lost.
     */
    public Network getCellularNetwork() {
        return networksByType.get(2);
    }

    /**
     * The first key yields the shorter default range only when Wi-Fi and cellular are both
     * available. If that key matches but a network is missing, the code falls through to the
     * second comparison. Any key that matches neither returns the (-1, -1) sentinel.
     */
    public Pair<Integer, Integer> getRangeForKey(String key) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{46391, 6}), key) && isWifiAvailable() && isCellularAvailable()) {
            return getTimeoutRange(true);
        }
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{35635, 1}), key)) {
            return getTimeoutRange(false);
        }
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{24992, 196, 201, 211, 211, 193, 212, 201, 211, 198, 201, 197, 196, 128,
                193, 206, 217, 128, 196, 197, 204, 193, 217, 128, 212, 201, 205, 197, 128, 195, 207, 206, 196, 201, 212,
                201, 207, 206}));
        return new Pair<>(-1, -1);
    }

    /**
     * 当前网络的综合评分。
     */
    public int getWeightedScore(AdType adType, String extraKey) {
        // Neutral score of 0 when monitoring is not ready or the inputs are missing, so callers
        // need no separate readiness check.
        if (!isReady() || adType == null || TextUtils.isEmpty(extraKey)) {
            return 0;
        }

        // Builds a positional score: the strategy value times 100, plus one config value times 10,
        // plus another. For example, a strategy of 2 with config values 3 and 1 gives 231. The
        // parts stay separable only while the last two values are between 0 and 9.
        int connectionScore = readStrategyValue(adType, extraKey) * 100;

        connectionScore += ConfigCache.getInt6(decrypt_string.decrypt(new int[]{27240, 27, 6, 27, 28, 27}), decrypt_string.decrypt(new int[]{52453, 164, 181, 181}), decrypt_string.decrypt(new int[]{51895}), SettingIds.DEFAULT_CONFIG_ID) * 10;

        connectionScore += ConfigCache.getInt6(decrypt_string.decrypt(new int[]{36698, 41, 52, 41, 42, 57, 57}), decrypt_string.decrypt(new int[]{52453, 164, 181, 181}), decrypt_string.decrypt(new int[]{51895}), SettingIds.DEFAULT_FLAG_VALUE);
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{11992, 189, 182, 173, 181, 248, 187, 183, 188, 189, 248, 177, 171,
                248}) + connectionScore);
        return connectionScore;
    }

    /**
     * 返回该广告类型与键对应的配置分数。
     */
    public int getStrategyScore(AdType adType, String extraKey) {
        // Same guards as getWeightedScore. The result is the raw per-ad-type strategy value, with
        // no weighting.
        if (!isReady() || adType == null || TextUtils.isEmpty(extraKey)) {
            return 0;
        }
        int connectionScore = readStrategyValue(adType, extraKey);

        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{7337, 219, 204, 216, 220, 204, 218, 221, 137, 250, 237, 231, 137,
                199, 204, 221, 222, 198, 219, 194, 137, 218, 221, 219, 200, 221, 204, 206, 208, 137}) + connectionScore);
        return connectionScore;
    }

    /**
     * 获取功能开关是否开启
     */
    public boolean isFeatureEnabled() {
        // Any stored value other than exactly 1, including the default when that differs, counts
        // as disabled.
        int featureEnabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{61407, 172, 177, 172, 188, 187, 178}), SettingIds.DEFAULT_FEATURE_SWITCH);
        return featureEnabled == 1;
    }

    /**
     * Reads the setting for the ad's type, which may be redirected to a per-placement strategy
     * when the stored number is above 10000. The result is 0 when not ready, when the ad or its
     * type is missing, or when the type is unrecognised.
     */
    public int getAdScore(AdInfo2 adInfo) {
        if (!isReady() || adInfo == null || adInfo.getAdType() == null) {
            return 0;
        }
        int adScore = readStrategyForAd(adInfo);

        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{38382, 141, 130, 135, 141, 133, 206, 189, 170, 160, 206, 128, 139,
                154, 153, 129, 156, 133, 206, 157, 154, 156, 143, 154, 139, 137, 151, 206}) + adScore);
        return adScore;
    }

    /**
     * Same flow as getAdScore, but with a second set of per-type setting keys.
     */
    public int getAlternateAdScore(AdInfo2 adInfo) {
        if (!isReady() || adInfo == null || adInfo.getAdType() == null) {
            return 0;
        }
        int adScore = readAlternateStrategy(adInfo);

        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{31304, 43, 36, 33, 43, 35, 104, 27, 12, 6, 104, 38, 45, 60, 63, 39,
                58, 35, 104, 59, 60, 58, 41, 60, 45, 47, 49, 104}) + adScore);
        return adScore;
    }

    /** A new ad arrived: make sure the networks are watched and report the strategy for it. */
    public void update(AdInfo2 adInfo) {
        // Registration inside startMonitoring completes synchronously. On the first successful
        // call, triggerReport can therefore already pass its readiness check.
        startMonitoring();
        triggerReport(adInfo);
    }

    /**
     * Records nothing until monitoring is ready, so ads seen before registration completes produce
     * no write.
     */
    public void triggerReport(AdInfo2 adInfo) {
        if (!isReady() || adInfo == null || adInfo.getAdType() == null) {
            return;
        }
        reportStrategy(adInfo);
    }

    /**
     * 当前是否应该发起连通性探测。
     */
    public boolean shouldProbeNetwork() {
        // With no stored value, the Integer.MAX_VALUE default is at least any int interval, so no
        // probe happens. For example, a stored 3 against an interval of 5 passes this step, and
        // the config flag must then equal 2.
        long lastRequestTime = PrefsStore.getLong3(decrypt_string.decrypt(new int[]{10618, 22, 19, 14, 22, 27, 19}), Integer.MAX_VALUE);
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{47584, 137, 142, 148, 133, 146, 150, 129, 140, 192, 137, 147, 192})
                + lastRequestTime);
        long interval = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{34283, 152, 133, 152, 155, 136, 136, 130}), SettingIds.DEFAULT_PROBE_INTERVAL);
        if (lastRequestTime >= interval) {
            return false;
        }

        int requestFlag = ConfigCache.getInt6(decrypt_string.decrypt(new int[]{50362, 201, 212, 201, 202, 217, 217}),
                decrypt_string.decrypt(new int[]{48373, 180, 165, 165}), decrypt_string.decrypt(new int[]{58974}),
                SettingIds.DEFAULT_FLAG_VALUE);
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{50502, 33, 35, 50, 102, 54, 52, 35, 102, 37, 52, 35, 39, 50, 35, 102,
                35, 62, 54, 102, 48, 39, 42, 51, 35, 102}) + requestFlag);
        return requestFlag == 2;
    }

    /**
     * 发起连通性探测
     */
    public void sendProbeRequest() {
        // Checks run on the caller's thread. The HTTP request itself runs on the shared pool, so
        // the caller is not blocked on the network.
        if (!shouldProbeNetwork()) {
            return;
        }
        // 发起探测
        ThreadPools.commonPool.submit(new Runnable() {
            @Override
            public void run() {
                // Assigned inside the first try. A malformed URL or an open failure returns early,
                // so the second block only sees a real connection.
                HttpURLConnection connection;
                try {
                    URL url = new URL(decrypt_string.decrypt(new int[]{10824, 32, 60, 60, 56, 59, 114, 103, 103, 37, 33, 102,
                            47, 44, 60, 102, 57, 57, 102, 43, 39, 37, 103, 47, 44, 60, 23, 37, 62, 33, 45, 63, 102, 46,
                            43, 47}));
                    connection = (HttpURLConnection) url.openConnection();
                } catch (Exception e) {
                    return;
                }

                try {
                    // 设置请求方法
                    connection.setRequestMethod(decrypt_string.decrypt(new int[]{59762, 58, 55, 51, 54}));

                    // 获取响应码
                    int responseCode = connection.getResponseCode();

                    // Only a 200 response reaches the success log. Other codes and I/O errors end
                    // the task silently.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{2357, 69, 71, 80, 21, 86, 71, 80, 84, 65, 80, 21, 86,
                        90, 91, 91, 80, 86, 65, 92, 90, 91, 21, 70, 64, 86, 86, 80, 70, 70}));
            }
        });
    }

    /**
     * Registers two callbacks. The first asks for validated networks on either Wi-Fi or cellular
     * transport, since multiple transport types in a request match any of them, and it fills keys
     * 1 and 2. The default-network callback also fills key 3. Outcomes are reported with event 1
     * when the platform or service is unavailable, and event 2 with the stack trace when an
     * exception occurs.
     */
    private void registerNetworkCallbacks() {
        try {
            Context appContext = PluginManager.getInstance().getAppContext();

            // A null service or an API level below 24 falls through to the event-1 report, leaving
            // callbacksRegistered false.
            connectivityManager = (ConnectivityManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{25096, 107, 103, 102, 102, 109, 107, 124, 97, 126, 97, 124, 113}));
            if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();

                // Callbacks arrive on a system thread, which is why networksByType is a
                // ConcurrentHashMap.
                connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{17164, 88, 100, 105, 44, 98, 105, 120, 123, 99,
                                126, 103, 44, 111, 100, 109, 98, 107, 105, 104, 44, 111, 109, 124, 109, 110, 101,
                                96, 101, 120, 101, 105, 127, 54, 44}) + networkCapabilities);
                        // false marks this as the general callback, so key 3 is left untouched
                        // here.
                        updateNetworkState(network, networkCapabilities, false);
                    }

                    @Override
                    public void onLost(Network network) {
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{28512, 52, 8, 5, 64, 14, 5, 20, 23, 15, 18, 11, 64,
                                9, 19, 64, 12, 15, 19, 20, 64}) + network);
                        // 检查是否是当前记录的网络，如果是则清空
                        if (network.equals(networksByType.get(1))) {
                            // Removes an entry only when the lost network is the one currently
                            // recorded, so a newer network stored under the same key is kept. Key
                            // 3 is cleared only by the default callback.
                            networksByType.remove(1);
                        } else if (network.equals(networksByType.get(2))) {
                            networksByType.remove(2);
                        }
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{33238, 181, 185, 184, 162, 183, 191, 184, 179, 164,
                                246, 191, 165, 246}) + networksByType);
                    }
                });

                // Receives updates for the system default network. Passing true lets
                // updateNetworkState record it under key 3 as well as under its transport key.
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{35739, 207, 243, 254, 187, 255, 254, 253, 250, 238,
                                247, 239, 187, 245, 254, 239, 236, 244, 233, 240, 187, 248, 243, 250, 245, 252, 254,
                                255, 187, 248, 250, 235, 250, 249, 242, 247, 242, 239, 242, 254, 232, 161, 187})
                                + networkCapabilities);
                        updateNetworkState(network, networkCapabilities, true);
                    }

                    @Override
                    public void onLost(Network network) {
                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{22777, 173, 145, 156, 217, 152, 137, 137, 149, 144,
                                154, 152, 141, 144, 150, 151, 217, 151, 150, 217, 149, 150, 151, 158, 156, 139, 217,
                                145, 152, 138, 217, 152, 217, 157, 156, 159, 152, 140, 149, 141, 217, 151, 156, 141,
                                142, 150, 139, 146, 215, 217, 173, 145, 156, 217, 149, 152, 138, 141, 217, 157, 156,
                                159, 152, 140, 149, 141, 217, 151, 156, 141, 142, 150, 139, 146, 217, 142, 152, 138,
                                217}) + network);
                        // 检查是否是当前默认网络，如果是则清空
                        if (network.equals(networksByType.get(3))) {
                            // Only the default entry is cleared here. The Wi-Fi or cellular entry
                            // for the same network is removed by the general callback's onLost.
                            networksByType.remove(3);
                        }

                        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{49076, 215, 219, 218, 192, 213, 221, 218, 209, 198,
                                148, 221, 199, 148}) + networksByType);
                    }
                });
                // Set only after both registrations return without throwing, which is what makes
                // isReady true.
                callbacksRegistered = true;
                return;
            }
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9227, 121, 110, 108, 98, 120, 127, 110, 121, 43, 109, 106, 98,
                    103, 110, 111}));
            // Event 1 means registration was skipped, as opposed to event 2, which means it threw.
            NetworkEventReporter.report(1, null);
        } catch (Exception e) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9241, 107, 124, 126, 112, 106, 109, 124, 107, 57, 124, 97, 122, 124,
                    105, 109, 112, 118, 119, 57}) + e);
            ReportParams2 reportParams = new ReportParams2();
            reportParams.put(decrypt_string.decrypt(new int[]{30344, 236, 233, 252, 233}), Log.getStackTraceString(e));
            NetworkEventReporter.report(2, reportParams);
        }
    }

    // 按传输类型记录已验证的网络
    private void updateNetworkState(Network network, NetworkCapabilities capabilities, boolean isDefaultCallback) {
        // Guards the capability calls for API levels below 24, where the callbacks are never
        // registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        // 只在网络已通过验证时才记录
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            String message = decrypt_string.decrypt(new int[]{59225, 58, 54, 55, 45, 56, 48, 55, 60, 43, 121, 48, 42, 121});
            // 检查网络是否 WIFI 后更新
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Wi-Fi is tested first, so a network reporting both transports is stored only
                // under key 1. The equality check skips redundant writes and logs.
                if (!network.equals(networksByType.get(1))) {
                    networksByType.put(1, network);
                    Logger2.debugMessage(TAG, message + networksByType);
                }
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (!network.equals(networksByType.get(2))) {
                    networksByType.put(2, network);
                    Logger2.debugMessage(TAG, message + networksByType);
                }
            }
            // Only the default callback writes key 3. It runs even when the transport is neither
            // Wi-Fi nor cellular, so key 3 can hold a network absent from keys 1 and 2.
            if (isDefaultCallback && !network.equals(networksByType.get(3))) {
                networksByType.put(3, network);
                Logger2.debugMessage(TAG, message + networksByType);
            }
        }
    }

    /**
     * Picks a config store name from the ad type. The first matching predicate wins, so the order
     * of the checks matters if a type answers true to more than one. Unknown types, and missing
     * keys through the 0 default, give 0.
     */
    private int readStrategyValue(AdType adType, String extraKey) {
        String store;
        if (adType.isSplash()) {
            store = decrypt_string.decrypt(new int[]{37670, 85, 83, 85, 73, 69});
        } else if (adType.isBanner()) {
            store = decrypt_string.decrypt(new int[]{21978, 191, 175, 169, 181, 185});
        } else if (adType.isInterstitial()) {
            store = decrypt_string.decrypt(new int[]{1294, 103, 102, 125, 123, 125, 97, 109});
        } else if (adType.isNative()) {
            store = decrypt_string.decrypt(new int[]{16627, 154, 149, 128, 134, 128, 156, 144});
        } else if (adType.isReward()) {
            store = decrypt_string.decrypt(new int[]{1318, 84, 80, 83, 85, 73, 69});
        } else if (adType.isFullscreen()) {
            store = decrypt_string.decrypt(new int[]{31759, 97, 122, 124, 96, 108});
        } else if (adType.isBanner2()) {
            store = decrypt_string.decrypt(new int[]{62837, 23, 0, 6, 26, 22});
        } else {
            return 0;
        }
        return ConfigCache.getInt4(store, extraKey, 0);
    }
    /**
     * Maps the ad type to a setting key in the plugin store. The value is then resolved through
     * readSettingValue, and unknown types return 0.
     */
    private int readStrategyForAd(AdInfo2 adInfo) {
        AdType adType = adInfo.getAdType();
        String settingKey;
        if (adType.isSplash()) {
            settingKey = decrypt_string.decrypt(new int[]{38862, 189, 187, 189, 161, 173, 173});
        } else if (adType.isBanner()) {
            settingKey = decrypt_string.decrypt(new int[]{53882, 31, 15, 9, 21, 25, 25});
        } else if (adType.isInterstitial()) {
            settingKey = decrypt_string.decrypt(new int[]{13059, 106, 107, 112, 118, 112, 108, 96, 96});
        } else if (adType.isNative()) {
            settingKey = decrypt_string.decrypt(new int[]{18045, 20, 27, 14, 8, 14, 18, 30, 30});
        } else if (adType.isReward()) {
            settingKey = decrypt_string.decrypt(new int[]{39560, 250, 254, 253, 251, 231, 235, 235});
        } else if (adType.isFullscreen()) {
            settingKey = decrypt_string.decrypt(new int[]{18956, 98, 121, 127, 99, 111, 111});
        } else if (adType.isBanner2()){
            settingKey = decrypt_string.decrypt(new int[]{43642, 24, 15, 9, 21, 25, 25});
        }else {
            return 0;
        }
        return readSettingValue(adInfo, settingKey, 0);
    }

    /**
     * Values of 10000 or less are returned as stored. Larger ones are strategy numbers looked up
     * per placement. For example, a stored 10001 becomes getInt5(placementId, "10001", 0), and
     * 10000 is returned unchanged.
     */
    private int readSettingValue(AdInfo2 adInfo, String settingKey, int value) {
        int storedValue = PluginManager.getInstance().getStore().getInt(settingKey, value);

        if (storedValue > 10000) { // 大于1W的是策略的号
            return UrlConfig.getInstance().getInt5(adInfo.getPlacementId(), String.valueOf(storedValue), value);
        }
        return storedValue;
    }

    /**
     * Parallel to readStrategyForAd, with a second group of per-type keys and the same
     * strategy-number redirection.
     */
    private int readAlternateStrategy(AdInfo2 adInfo) {
        AdType adType = adInfo.getAdType();
        String settingKey;
        if (adType.isSplash()) {
            settingKey = decrypt_string.decrypt(new int[]{1587, 64, 70, 64, 92, 80, 69});
        } else if (adType.isBanner()) {
            settingKey = decrypt_string.decrypt(new int[]{20022, 83, 67, 69, 89, 85, 64});
        } else if (adType.isInterstitial()) {
            settingKey = decrypt_string.decrypt(new int[]{59589, 172, 173, 182, 176, 182, 170, 166, 179});
        } else if (adType.isNative()) {
            settingKey = decrypt_string.decrypt(new int[]{50099, 218, 213, 192, 198, 192, 220, 208, 197});
        } else if (adType.isReward()) {
            settingKey = decrypt_string.decrypt(new int[]{46307, 145, 149, 150, 144, 140, 128, 149});
        } else if (adType.isFullscreen()) {
            settingKey = decrypt_string.decrypt(new int[]{48078, 160, 187, 189, 161, 173, 184});
        } else if (adType.isBanner2()){
            settingKey = decrypt_string.decrypt(new int[]{65154, 224, 247, 241, 237, 225, 244});
        } else {
            return 0;
        }
        return readSettingValue(adInfo, settingKey, 0);
    }

    /**
     * Writes 0 for the ad under a key chosen by its type, committing each edit straight away. A
     * type matching none of the checks writes nothing.
     */
    private void reportStrategy(AdInfo2 adInfo) {
        AdType adType = adInfo.getAdType();
        if (adType.isSplash()) {
            ConfigCache.edit3().putInt(adInfo, decrypt_string.decrypt(new int[]{47941, 54, 48, 54, 42, 38}), 0).commit();
        } else if (adType.isBanner()) {
            ConfigCache.edit3().putInt(adInfo, decrypt_string.decrypt(new int[]{714, 175, 191, 185, 165, 169}), 0).commit();
        } else if (adType.isInterstitial()) {
            ConfigCache.edit3().putInt(adInfo, decrypt_string.decrypt(new int[]{18509, 36, 37, 62, 56, 62, 34, 46}), 0).commit();
        } else if (adType.isNative()) {
            ConfigCache.edit3().putInt(adInfo, decrypt_string.decrypt(new int[]{48901, 108, 99, 118, 112, 118, 106, 102}), 0).commit();
        } else if (adType.isReward()) {
            ConfigCache.edit3().putInt(adInfo, decrypt_string.decrypt(new int[]{5920, 82, 86, 85, 83, 79, 67}), 0).commit();
        } else if (adType.isFullscreen()) {
            ConfigCache.edit3().putInt(adInfo, decrypt_string.decrypt(new int[]{56222, 240, 235, 237, 241, 253}), 0).commit();
        } else if (adType.isBanner2()){
            ConfigCache.edit3().putInt(adInfo, decrypt_string.decrypt(new int[]{63733, 151, 128, 134, 154, 150}), 0).commit();
        }
    }

    private Pair<Integer, Integer> getTimeoutRange(boolean fast) {
        // Only an id above 1 consults a stored timeout pair. Otherwise the built-in defaults
        // apply.
        int id = ConfigCache.getInt6(decrypt_string.decrypt(new int[]{33988, 183, 170, 183, 176, 183}), decrypt_string.decrypt(new int[]{55275, 170, 187, 187}), decrypt_string.decrypt(new int[]{29881}), SettingIds.DEFAULT_CONFIG_ID);

        if (id > 1) {
            // The store key is a fixed prefix with the numeric id appended, so each config id can
            // carry its own range.
            String timeoutKey = decrypt_string.decrypt(new int[]{51120, 195, 222, 195, 196, 195, 239}) + id;
            String defaultTimeout = PluginManager.getInstance().getStore().getStringOrDefault(timeoutKey, decrypt_string.decrypt(new int[]{29881}));
            if (!TextUtils.isEmpty(defaultTimeout)) {
                try {
                    // split treats its argument as a regular expression. The value must yield
                    // exactly two parts that parse as positive ints, so a stored pair such as 800
                    // and 1200 gives (800, 1200), while a zero, a negative or a third part falls
                    // back.
                    String[] pairs = defaultTimeout.split(decrypt_string.decrypt(new int[]{13519, 227}));
                    if (pairs.length == 2) {
                        int first = Integer.parseInt(pairs[0]);
                        int second = Integer.parseInt(pairs[1]);
                        if (first > 0 && second > 0) {
                            // 合理的超时时间范围
                            return new Pair<>(first, second);
                        }
                    }
                } catch (Exception ignored) {
                    // 解析异常，使用默认值
                }
            }
        }

        // 根据 fast 参数返回对应的默认值
        return fast ? new Pair<>(1000, 1500) : new Pair<>(1500, 2000);
    }


    /**
     * Only a stored value of exactly 1 enables monitoring. The default from SettingIds applies
     * when nothing is stored.
     */
    private boolean isEnabledByConfig() {
        SettingsStore store = PluginManager.getInstance().getStore();
        final int enabledByDefault = SettingIds.DEFAULT_MONITOR_SWITCH;
        int enabled = store.getInt(decrypt_string.decrypt(new int[]{46060, 159, 130, 129, 137}), enabledByDefault);
        return enabled == 1;
    }

    /**
     * Type 1 is Wi-Fi and type 2 is cellular, as used by the public wrappers.
     */
    private boolean isTypeAvailable(int type) {
        if (!isReady()) {
            return false;
        }
        try {
            // 检查网络是否可用
            boolean available = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Network network = networksByType.get(type);
                if (network != null) {
                    if (connectivityManager != null) {
                        // Re-queries live capabilities instead of trusting the map, because an
                        // entry is kept until onLost even if its validation lapses.
                        // getNetworkCapabilities returns null for a network the system no longer
                        // knows, which counts as unavailable.
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        available = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    }
                }
            }
            return available;
        } catch (Exception e) {
            // Any exception from the system query is logged with the type and reported as
            // unavailable instead of reaching the caller.
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{62167, 176, 178, 163, 247, 185, 178, 163, 160, 184, 165, 188, 247})
                    + type
                    + decrypt_string.decrypt(new int[]{62129, 145, 212, 201, 210, 212, 193, 197, 216, 222, 223, 145})
                    + e);
            return false;
        }
    }
}
