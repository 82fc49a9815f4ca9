/*
 * Singleton that, once started, resolves a list of hosts with InetAddress.getAllByName over and
 * over and starts host refreshes that depend on the configured strategy. start sets up at most
 * once: it loads hosts, may report connectivity and run a first refresh, then creates a
 * main-looper Handler, queues the first probe round and registers a connectivity broadcast
 * receiver. Each round runs on a single-thread pool and then posts itself again after an interval.
 * Network changes and requestProbe cancel the pending round and post a new one. Strategy, probe
 * count, sample decision and feature flag are each read lazily once and cached, with -1 meaning
 * not yet read.
 */
package com.qq.e.comm.plugin.dnscache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.network2.NetworkSelector;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

public class NetworkProbe {

    private static final String TAG = "f";
    /**
     * compareAndSet on this lets only one caller run the setup body of start, even when calls are
     * concurrent.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Becomes true only as the last step of start. Until then isHostAllowed and canRefresh return
     * false.
     */
    private volatile boolean initialized = false;
    /**
     * elapsedRealtime of the last requestProbe that was accepted. It starts at 0, so the first
     * request after boot-time plus one second passes.
     */
    private volatile long lastRefreshTime;
    /**
     * Filled by loadHosts and initDefaultHosts and read by probeHosts on the pool thread. getHosts
     * returns this same list, so callers see later changes.
     */
    private final List<String> hosts = new ArrayList<>();
    /**
     * Stays null until start finishes its setup. Once set, later start calls return early, and
     * scheduleProbe and requestProbe can post rounds.
     */
    private Handler handler;
    private volatile String hostConfig;
    /**
     * -1 until shouldSample first runs; after that 1 or 0 for the life of the object.
     */
    private volatile int sampleResult = -1;
    /**
     * -1 means not loaded. Each getter loads its value once, so config changes made later are not
     * seen.
     */
    private volatile int probeCount = -1, strategy = -1, featureFlag = -1;
    Random random;
    private static volatile NetworkProbe instance;

    /**
     * Using one shared Runnable lets removeCallbacks(probeTask) cancel pending posts. Running it
     * only hands a probe round to the pool.
     */
    private final Runnable probeTask = NetworkProbe.this::scheduleProbe;

    private NetworkProbe() {
    }

    /**
     * Appends two fixed hosts after those from loadHosts. start calls this only for strategy 4.
     */
    private void initDefaultHosts() {
        hosts.add(decrypt_string.decrypt(new int[]{32651, 239, 228, 227, 165, 251, 254, 233}));
        hosts.add(decrypt_string.decrypt(new int[]{45340, 120, 114, 111, 50, 125, 112, 117, 120, 114, 111, 50, 127, 115, 113}));
    }

    /**
     * Registers on the application context. Every broadcast that matches calls onNetworkChanged.
     * Any failure is swallowed, so probing goes on without change notifications.
     */
    private void registerNetworkReceiver(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            applicationContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNetworkChanged();
                }

            }, new IntentFilter(decrypt_string.decrypt(new int[]{45986, 195, 204, 198, 208, 205, 203, 198, 140, 204, 199, 214, 140, 193, 205, 204, 204, 140, 225, 237, 236, 236, 231, 225, 246, 235, 244, 235, 246, 251, 253, 225, 234, 227, 236, 229, 231})));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Logs the exception, then reports its full stack trace under a decoded key as event 9130075
     * with codes 2 and 2.
     */
    private void reportError(Exception e) {
        Logger2.debugMessage(TAG, e.toString());
        ReportParams2 reportParams = new ReportParams2();
        String stackTraceString = Log.getStackTraceString(e);
        reportParams.put(decrypt_string.decrypt(new int[]{58982, 2, 7, 18, 7}), stackTraceString);

        AdStats.report(9130075, null, 2, 2, reportParams);
    }

    /**
     * Uses the same event id as reportError, but with second code 1, and carries the host.
     */
    private void reportAddress(String probeHost) {
        ReportParams2 reportParams = new ReportParams2();
        reportParams.put(decrypt_string.decrypt(new int[]{29747, 87, 82, 71, 82}), probeHost);

        AdStats.report(9130075, null, 2, 1, reportParams);
    }

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    public static NetworkProbe getInstance() {
        if (instance == null) {
            synchronized (NetworkProbe.class) {
                if (instance == null) {
                    instance = new NetworkProbe();
                }
            }
        }
        return instance;
    }

    private String getHostConfig() {
        return hostConfig;
    }

    private boolean isConnectedLegacy() {
        return gdtadv.getZresult(282, 0, this);
    }

    private boolean isConnectedOnN() {
        return gdtadv.getZresult(283, 0, this);
    }

    /**
     * Chooses the connectivity check by API level, using N and above or the legacy path. Nothing
     * happens when not connected. When connected, a store flag that defaults to 1 enables
     * CacheManager2 on the calling thread if positive, or disables it on commonPool if not, and
     * then a status event is reported.
     */
    private void handleConnected() {
        boolean connected;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connected = isConnectedOnN();
        } else {
            connected = isConnectedLegacy();
        }
        if (connected) {
            boolean enabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{50687, 140, 150, 140, 155, 156}), 1) > 0;
            if (enabled) {
                CacheManager2.getInstance().setEnabled(true);
            } else {
                ThreadPools.commonPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        CacheManager2.getInstance().setEnabled(false);
                    }
                });
            }
            reportStatus();
        }
    }

    /**
     * Rebuilds the host list from scratch. Strategy 5 takes the DomainManager domains with
     * duplicates removed in first-seen order; a null or empty result leaves the list empty. Other
     * strategies split a stored config string, which has a decoded default, on a decoded separator
     * and remove duplicates. An empty config leaves hosts empty and keeps the previous hostConfig.
     */
    private void loadHosts() {
        hosts.clear();
        if (getStrategy() == 5) {
            List<String> domains = DomainManager.getInstance().loadDomains();
            if (domains == null || domains.isEmpty()) {
                return;
            }
            hosts.addAll(new LinkedHashSet<>(domains));
            return;
        }

        String hostConfig = PluginManager.getInstance().getStore().getStringOrDefault(decrypt_string.decrypt(new int[]{62416, 160, 162, 184}), decrypt_string.decrypt(new int[]{9011, 94, 90, 29, 84, 87, 71, 29, 66, 66, 29, 80, 92, 94, 31, 69, 1, 29, 84, 87, 71, 29, 66, 66, 29, 80, 92, 94, 31, 80, 1, 29, 84, 87, 71, 29, 66, 66, 29, 80, 92, 94, 31, 67, 84, 87, 71, 29, 70, 84, 87, 71, 90, 94, 84, 29, 80, 92, 94, 31, 82, 87, 64, 94, 90, 93, 87, 29, 70, 84, 87, 71, 90, 94, 84, 29, 80, 92, 94, 31, 66, 73, 64, 29, 84, 87, 71, 90, 94, 84, 29, 80, 92, 94}));
        if (!TextUtils.isEmpty(hostConfig)) {
            hosts.addAll(new LinkedHashSet<>(Arrays.asList(hostConfig.split(decrypt_string.decrypt(new int[]{673, 141})))));
            // The raw string is kept for strategy 2, which passes it to RequestScheduler instead
            // of the list.
            this.hostConfig = hostConfig;
        }
    }

    /**
     * Called from the broadcast receiver.
     */
    private void onNetworkChanged() {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{52823, 57, 50, 35, 32, 56, 37, 60, 119, 52, 63, 54, 57, 48, 50, 51}));
        try {
            // Clears every pending post, including the periodic round. With no network, probing
            // stays stopped until the next change or requestProbe.
            handler.removeCallbacksAndMessages(null);
            if (!isNetworkAvailable()) {
                return;
            }

            // A positive stored delay in milliseconds postpones the round; 0 or a missing value
            // posts it at once.
            int delay = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{0x9A83, 0xEB, 0xE7, 0xF1, 0xED, 0xEA, 0xF7}), 0);
            if (delay > 0) {
                handler.postDelayed(probeTask, delay);
            } else {
                handler.post(probeTask);
            }

        } catch (Exception e) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{28749, 42, 40, 57, 109, 35, 40, 57, 58, 34, 63, 38, 109, 62, 57, 44, 57, 40, 109, 40, 53, 46, 40, 61, 57, 36, 34, 35, 109}) + e);
        }
    }

    /**
     * Runs from the handler and moves the round onto singleThreadPool, so rounds never overlap.
     * The interval from the store defaults to 2000 ms, and a value of 0 or less ends periodic
     * rescheduling. A probe count above 2 overrides the interval, so count 5 gives 5000 ms.
     */
    private void scheduleProbe() {
        ThreadPools.singleThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                probeHosts();
                int defaultTimeoutMills = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{61439, 143, 141, 151, 150}), 2_000);
                if (defaultTimeoutMills > 0) {
                    int probeCount = getProbeCount();
                    if (probeCount > 2) {
                        defaultTimeoutMills = probeCount * 1_000;
                    }
                    if (handler != null) {
                        // Removing first keeps at most one pending round, even if requestProbe
                        // posted one during this round.
                        handler.removeCallbacks(probeTask);
                        handler.postDelayed(probeTask, defaultTimeoutMills);
                    }
                }
            }
        });
    }

    private void reportStatus() {
        AdStats.report(9130075, null, 1, null, null);
    }

    /**
     * Resolves each host in list order. A failure is only logged and does not stop the others. The
     * resolved addresses are thrown away, and only the lookup time is logged.
     */
    private void probeHosts() {
        for (int i = 0; i < hosts.size(); i++) {
            try {
                final String probeHost = hosts.get(i);
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{33384, 27, 28, 9, 26, 28, 72, 24, 9, 26, 27, 13, 72}) + probeHost);
                long ts = SystemClock.elapsedRealtime();
                InetAddress[] all = InetAddress.getAllByName(probeHost);
                if (all != null && all.length > 0) {
                    Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{0x9750, 0x20, 0x31, 0x22, 0x23, 0x35, 0x70}) + probeHost + decrypt_string.decrypt(new int[]{26123, 43, 104, 100, 120, 127, 43}) + (SystemClock.elapsedRealtime() - ts));
                }
            } catch (Exception e) {
                Logger2.debugMessage(TAG, e.toString());
            }
        }
    }

    /**
     * Strategy 2 passes the raw config string. Strategies 3, 4 and 5 pass the live host list to
     * their own refreshers. Any other value does nothing.
     */
    public void refreshByStrategy(boolean checkOnly) {
        int strategy = getStrategy();
        if (strategy == 2) {
            RequestScheduler.getInstance().requestRefresh(getHostConfig(), checkOnly);
        } else if (strategy == 3) {
            HostRefresher.getInstance().refreshHosts(getHosts(), checkOnly);
        } else if (strategy == 4) {
            DnsRefresher.getInstance().refreshHosts(getHosts(), checkOnly);
        } else if (strategy == 5) {
            DomainManager.getInstance().refreshHosts(getHosts(), checkOnly);
        }
    }

    public boolean isHostAllowed(String host, int level) {
        // Short-circuit order means DomainManager is asked only after start has finished, the
        // probe count is above 1 and the strategy is 5.
        return initialized && getProbeCount() > 1 && getStrategy() == 5 && DomainManager.getInstance().isUrlAvailable(host, level);
    }

    public int getStrategy() {
        if (strategy < 0) {
            // Read from ConfigCache with default 0. A stored negative value is not kept, because
            // the < 0 check makes it load again on each call.
            strategy = ConfigCache.getInt6(decrypt_string.decrypt(new int[]{40001, 41, 53, 49, 41}), decrypt_string.decrypt(new int[]{42701, 140, 157, 157}), decrypt_string.decrypt(new int[]{32134}), 0);
        }
        return strategy;
    }

    public int getTimeoutSeconds() {
        // The stored value is multiplied by 60, so the default 10 gives 600.
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{29021, 57, 45, 53, 49}), 10) * 60;
    }

    public int getProbeCount() {
        if (probeCount < 0) {
            probeCount = ConfigCache.getInt6(decrypt_string.decrypt(new int[]{0xE518, 0x68, 0x6A, 0x70, 0x6B}), decrypt_string.decrypt(new int[]{0x69F0, 0xB1, 0xA0, 0xA0}), decrypt_string.decrypt(new int[]{0xFF7B}), 0);
        }
        return probeCount;
    }

    /**
     * Probe count 1 with strategy 1 gives 1. A probe count above 1 gives the strategy plus one for
     * strategies 1 to 5, so count 3 with strategy 4 gives 5. Every other pair, such as count 1
     * with strategy 2, gives 0.
     */
    public int getLevel() {
        if (getProbeCount() == 1 && getStrategy() == 1) {
            return 1;
        }
        if (getProbeCount() > 1) {
            if (getStrategy() == 1) {
                return 2;
            }
            if (getStrategy() == 2) {
                return 3;
            }
            if (getStrategy() == 3) {
                return 4;
            }
            if (getStrategy() == 4) {
                return 5;
            }
            if (getStrategy() == 5) {
                return 6;
            }
        }

        return 0;
    }

    public List<String> getHosts() {
        return hosts;
    }

    /**
     * Below M, uses NetworkInfo.isConnected. From M, needs an active network that has
     * NET_CAPABILITY_VALIDATED. A missing service, network or capabilities, or any exception,
     * gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            Context appContext = PluginManager.getInstance().getAppContext();
            ConnectivityManager systemService = (ConnectivityManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{0x4080, 0xE3, 0xEF, 0xEE, 0xEE, 0xE5, 0xE3, 0xF4, 0xE9, 0xF6, 0xE9, 0xF4, 0xF9}));
            if (systemService != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    NetworkInfo networkInfo = systemService.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        return networkInfo.isConnected();
                    }

                } else {
                    Network currNetwork = systemService.getActiveNetwork();
                    if (currNetwork != null) {
                        NetworkCapabilities networkCapabilities = systemService.getNetworkCapabilities(currNetwork);
                        if (networkCapabilities != null) {
                            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean shouldSample() {
        if (sampleResult < 0) {
            // A stored value of 0 or less always samples. The default 10 gives a 0.01 chance, and
            // 1000 or more always samples.
            int sample = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{32841, 33, 45, 37, 60, 59}), 10);
            if (sample <= 0) {
                sampleResult = 1;
            } else {
                if (random == null) {
                    random = new Random();
                }
                // sample rate is given per mille
                sampleResult = random.nextDouble() < sample * 0.001 ? 1 : 0;
            }
        }
        return sampleResult > 0;
    }

    public void start() {
        // Returns early when the NetworkSelector feature is on, a handler already exists, or the
        // probe count is 1 or less. The last case also flushes CacheManager2 on every such call.
        if (NetworkSelector.getInstance().isFeatureEnabled() || handler != null || getProbeCount() <= 1) {
            if (getProbeCount() <= 1) {
                CacheManager2.getInstance().flush();
            }
            return;
        }
        if (started.compareAndSet(false, true)) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{33986, 171, 172, 171, 182, 226, 178, 176, 167, 164, 167, 182, 161, 170, 226, 134, 140, 145, 226}) + getProbeCount());
            // Hosts are loaded before any refresh, because refreshByStrategy reads the list or the
            // stored config string.
            loadHosts();
            int strategy = getStrategy();
            // The first connectivity report happens when the strategy is above 1 or the feature
            // flag is set, but a refresh happens only for strategy above 1. Strategy 4 adds the
            // fixed hosts before that refresh sees the list.
            if (strategy > 1 || isFeatureEnabled()) {
                if (strategy == 4) {
                    initDefaultHosts();
                }
                handleConnected();
                if (getStrategy() > 1) {
                    refreshByStrategy(false);
                }
            }
            handler = new Handler(Looper.getMainLooper());
            scheduleProbe();
            registerNetworkReceiver(PluginManager.getInstance().getAppContext());
            // Set last, so isHostAllowed and canRefresh stay false until the receiver is
            // registered.
            initialized = true;
        }
    }

    /** Cleared when cached hosts failed while the network was down; a probe round sets it again. */
    private volatile boolean available = true;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** 0: network up and hosts usable, 1: network up but hosts failed, 2: no network. */
    public int getStatus() {
        // The network is checked first, so with no network the result is 2 whatever available
        // holds.
        if (!isNetworkAvailable()) {
            return 2;
        }
        return available ? 0 : 1;
    }

    /** Hosts can be re-resolved once probing runs with a refresh strategy. */
    public boolean canRefresh() {
        return initialized && getStrategy() > 1;
    }

    /** Re-resolves the hosts with the configured strategy. */
    public void refresh() {
        // Resets the flag before the refresh starts.
        available = true;
        refreshByStrategy(false);
    }

    /**
     * Does nothing before start creates the handler. Otherwise at most one repost is allowed per
     * 1000 ms of elapsedRealtime. The pending round is cancelled, so the periodic schedule starts
     * again from this new round.
     */
    public void requestProbe() {
        if (handler != null) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastRefreshTime > 1000) {
                handler.removeCallbacks(probeTask);
                handler.post(probeTask);
                lastRefreshTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public boolean isFeatureEnabled() {
        if (featureFlag < 0) {
            // Store value with default 1, cached once. Any positive value means enabled.
            featureFlag = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{14724, 244, 224, 236, 232, 231}), 1);
        }
        return featureFlag > 0;
    }
}
