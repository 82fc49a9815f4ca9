/*
 * Rewrites request hosts using a host map from the current remote configuration, and watches
 * request outcomes to decide when that configuration should be fetched again. Callers run init
 * once, pass URLs through rewriteUrl before sending, and report each result through onRequestStart
 * (a response) or onRequestFailed (an exception). Those callbacks keep two counter sets, one for
 * exceptions and one for unsuccessful status codes. When a set crosses thresholds read from
 * RequestConfig, a refresh message is posted to a main-thread Handler, which runs refreshConfig. A
 * response header can also carry a newer config code and version, which are saved in per-channel
 * SharedPreferences, and one code value forces a delayed refresh.
 */
package com.bytedance.sdk.component.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.net.it.ComponentLog2;
import com.bytedance.sdk.component.net.it.NetworkUtils;
import com.common.decrypt_string;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Monitors request outcomes and adapts host resolution from remote rules.
 */
public class HostGuard {
    private Context context;
    private boolean enabled;
    private HostRule rule;
    private ConfigManager session;
    private int channel;

    private long lastRefreshTime = 0;
    private boolean initialized = false;

    /**
     * Last config code accepted from a response header. It stays 0 until loadPrefs or
     * applyServerConfig sets it.
     */
    private int configCode = 0;
    /**
     * Last accepted config version. applyServerConfig only accepts a header version strictly
     * greater than this one, so the value never decreases while the object lives.
     */
    private long configVersion = 19700101000L;
    private RemoteConfigFetcher manager;

    /**
     * Exception-side counters, fed only by onRequestFailed. errorPaths and errorIps are used as
     * sets: every value stored is 0, so their sizes count distinct paths and IPs.
     */
    private int errorCount = 0;
    private HashMap<String, Integer> errorPaths = new HashMap<>();
    private HashMap<String, Integer> errorIps = new HashMap<>();

    /**
     * Status-code-side counters, fed only by onRequestStart for unsuccessful, untracked codes.
     * failPaths and failUrls are used as sets in the same way.
     */
    private int failCount = 0;
    private HashMap<String, Integer> failPaths = new HashMap<>();
    private HashMap<String, Integer> failUrls = new HashMap<>();

    /**
     * When false, init skips loading prefs, and both callbacks and applyServerConfig return
     * without doing anything.
     */
    private boolean reportEnabled = true;
    /**
     * Failures per rewritten target host, meaning a value of the host map, since the last success
     * on that host. isHostBlocked reads it to stop rewriting toward a host that keeps failing.
     */
    private Map<String, Integer> hitCounts = new HashMap<>();

    private HostGuard() {
    }

    /**
     * The channel picks the preference file name and is passed to ConfigManager and ConfigFactory,
     * so each channel keeps separate state.
     */
    public HostGuard(int channel) {
        this.channel = channel;
    }

    /**
     * Builds one preference name per channel by appending the channel number to a fixed prefix.
     * loadPrefs and applyServerConfig both use this name, so they read and write the same file.
     */
    public String getPrefName() {
        return decrypt_string.decrypt(new int[]{64454, 178, 178, 168, 163, 178, 153, 178, 168, 165, 153, 165, 169, 168, 160, 175, 161}) + channel;
    }

    public RemoteConfigFetcher getManager() {
        return manager;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void setRule(HostRule rule) {
        this.rule = rule;
    }

    /**
     * Alias for setEnabled. Likewise, setHostRule, getReporter and getParamProvider all reach the
     * same rule field, and getConfigStore and getSession both return session.
     */
    public void setApplogEnabled(boolean enable) {
        setEnabled(enable);
    }

    public void setHostRule(HostRule rule) {
        setRule(rule);
    }

    public HostRule getReporter() {
        return rule;
    }

    public HostRule getParamProvider() {
        return rule;
    }

    public ConfigManager getConfigStore() {
        return session;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public HostRule getRule() {
        return this.rule;
    }

    public void clearHitCounts() {
        hitCounts.clear();
    }

    /**
     * Runs only on the first call; later calls are ignored even if they pass a different context
     * or flag. Most other methods depend on the context, session and reportEnabled values set
     * here.
     */
    public void init(Context context, boolean reportEnabled) {
        synchronized (this) {
            if (!initialized) {
                this.context = context;
                this.reportEnabled = reportEnabled;
                session = new ConfigManager(context, reportEnabled, channel);
                // Stored code and version are loaded only when reporting is on; otherwise they
                // keep their field defaults.
                if (reportEnabled) {
                    loadPrefs();
                }
                ComponentLog2.log(decrypt_string.decrypt(new int[]{17798, 210, 200, 197, 203, 231, 232, 231, 225, 227, 244}), decrypt_string.decrypt(new int[]{52885, 252, 251, 252, 225, 193, 251, 246, 185, 181, 252, 230, 216, 244, 252, 251, 197, 231, 250, 246, 175, 181}) + reportEnabled + decrypt_string.decrypt(new int[]{11360, 64, 16, 18, 15, 2, 5, 35, 13, 4, 90, 64}) + configCode + decrypt_string.decrypt(new int[]{60169, 41, 121, 123, 102, 107, 108, 95, 108, 123, 122, 96, 102, 103, 51, 41}) + configVersion);
                // The fetcher for this channel is kept for getManager. refreshConfig asks
                // ConfigFactory again rather than using this field.
                manager = ConfigFactory.getInstance().refreshFor(channel, this.context);
                initialized = true;
            }
        }
    }

    /**
     * Reads code and version from the channel's preferences, falling back to the same defaults the
     * fields start with.
     */
    private void loadPrefs() {
        SharedPreferences sp = this.context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        configCode = sp.getInt(decrypt_string.decrypt(new int[]{12748, 184, 162, 175, 147, 188, 190, 163, 174, 169, 147, 175, 161, 168}), 0);
        configVersion = sp.getLong(decrypt_string.decrypt(new int[]{37237, 1, 27, 22, 42, 5, 7, 26, 23, 16, 42, 3, 16, 7, 6, 28, 26, 27}), 19700101000L);
    }

    public RequestConfig getCurrentConfig() {
        if (session != null) {
            return session.getConfig();
        }
        return null;
    }

    /**
     * Returns the params map of the session's current config, which maps an original host to a
     * replacement host. It returns null before init or when no config is available.
     */
    public Map<String, String> getHostMap() {
        RequestConfig config = getCurrentConfig();
        if (config != null) {
            return config.params;
        }
        return null;
    }

    public ConfigManager getSession() {
        return session;
    }

    /**
     * Returns the URL unchanged in several cases: it is empty, it contains any of three excluded
     * substrings, it does not parse, its protocol is not one of two accepted values, its host is
     * empty, its host's target is blocked, or the host has no non-empty mapping. Otherwise, only
     * the leading protocol-and-host prefix is replaced with the mapped host.
     */
    public String rewriteUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains(decrypt_string.decrypt(new int[]{20550, 105, 40, 35, 50, 49, 41, 52, 45, 105, 33, 35, 50, 25, 40, 35, 50, 49, 41, 52, 45}))
                || url.contains(decrypt_string.decrypt(new int[]{2079, 48, 120, 122, 107, 64, 123, 112, 114, 126, 118, 113, 108, 48, 105, 43}))
                || url.contains(decrypt_string.decrypt(new int[]{1373, 114, 52, 56, 46, 114, 46, 45, 56, 56, 57}))) {
            return url;
        }
        String originProtol = null;
        String host = null;
        // On a parse failure, the protocol stays null, so the next check returns the URL
        // untouched.
        try {
            URL urlObj = new URL(url);
            originProtol = urlObj.getProtocol();
            host = urlObj.getHost();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (TextUtils.isEmpty(originProtol)) {
            return url;
        }
        if (!decrypt_string.decrypt(new int[]{49427, 123, 103, 103, 99}).equals(originProtol) && !decrypt_string.decrypt(new int[]{11375, 7, 27, 27, 31, 28}).equals(originProtol)) {
            return url;
        }
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        final String tag = decrypt_string.decrypt(new int[]{52721, 165, 191, 178, 188, 144, 159, 144, 150, 148, 131});
        // Checked before the map lookup, so a host whose mapped target has failed repeatedly keeps
        // its own name.
        if (isHostBlocked(host)) {
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{44425, 225, 232, 231, 237, 229, 236, 193, 230, 250, 253, 196, 232, 249, 249, 224, 231, 238, 165, 169, 221, 199, 202, 169, 225, 230, 250, 253, 169, 239, 232, 224, 229, 237, 169, 231, 252, 228, 169, 230, 255, 236, 251, 169, 229, 224, 228, 224, 253, 179, 169}) + host);
            return url;
        }

        Map<String, String> map = getHostMap();
        if (map != null && map.containsKey(host)) {
            String newHost = map.get(host);
            if (TextUtils.isEmpty(newHost)) {
                return url;
            }
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{10104, 16, 25, 22, 28, 20, 29, 48, 23, 11, 12, 53, 25, 8, 8, 17, 22, 31, 84, 88, 21, 25, 12, 27, 16, 84, 88, 23, 10, 17, 31, 17, 22, 66, 88}) + url);
            // Both prefixes are built from the same protocol and separator, so only the host part
            // differs between them.
            String schemeHost = originProtol + decrypt_string.decrypt(new int[]{8819, 73, 92, 92}) + host;
            String newSchemeHost = originProtol + decrypt_string.decrypt(new int[]{8819, 73, 92, 92}) + newHost;
            // If the URL does not start with the exact original prefix, for example because it
            // carries user info before the host, no rewrite happens, although the rewrite path is
            // still logged.
            if (url.startsWith(schemeHost)) {
                url = url.replaceFirst(schemeHost, newSchemeHost);
            }
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{40387, 171, 162, 173, 167, 175, 166, 139, 172, 176, 183, 142, 162, 179, 179, 170, 173, 164, 239, 227, 183, 162, 177, 164, 166, 183, 249, 227}) + url);
        } else {
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{14759, 207, 198, 201, 195, 203, 194, 239, 200, 212, 211, 234, 198, 215, 215, 206, 201, 192, 139, 135, 201, 200, 202, 198, 211, 196, 207, 157, 135}) + host);
        }
        return url;
    }

    /**
     * Handles a received response. Status codes from 200 to 399 clear both counter sets and the
     * host's hit count. Other codes from 100 to 999 that are not listed in the config's endpoint
     * string count as failures. Other codes, or a code of 0 or below, change nothing. Everything
     * runs under the object's lock.
     */
    public void onRequestStart(Request2 request, HttpResponse2 response) {
        synchronized (this) {
            if (request == null || response == null) {
                return;
            }
            if (!reportEnabled) {
                return;
            }
            // Results seen while the device has no network are ignored, so offline failures never
            // push toward a refresh.
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                return;
            }
            URL url = null;
            try {
                url = request.url().toUrl();
            } catch (Exception e) {
            }
            if (url == null) {
                return;
            }
            String protocol = url.getProtocol();
            String host = url.getHost();
            String path = url.getPath();
            // Performs a DNS lookup on the calling thread while the lock is held.
            String ip = resolveIp(request);
            int code = response.code();
            if (!decrypt_string.decrypt(new int[]{7861, 221, 193, 193, 197}).equals(protocol)) {
                if (!decrypt_string.decrypt(new int[]{29372, 212, 200, 200, 204, 207}).equals(protocol)) {
                    return;
                }
            }
            if (TextUtils.isEmpty(ip)) {
                return;
            }
            final String tag = decrypt_string.decrypt(new int[]{47792, 228, 254, 243, 253, 209, 222, 209, 215, 213, 194});
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{7725, 66, 67, 127, 72, 94, 93, 66, 67, 94, 72, 1, 13, 88, 95, 65, 23, 13}) + protocol + decrypt_string.decrypt(new int[]{58087, 221, 200, 200}) + host + decrypt_string.decrypt(new int[]{47638, 53}) + ip + decrypt_string.decrypt(new int[]{17327, 140}) + code);
            RequestConfig config = getCurrentConfig();
            // Header parsing runs only when the config enables it, and it happens before the null
            // check below returns.
            if (config != null && config.retryEnabled) {
                applyServerConfig(response, host);
            }
            if (config == null) {
                return;
            }
            final String dataTag = decrypt_string.decrypt(new int[]{49007, 59, 33, 44, 34, 14, 1, 14, 8, 10, 29});
            ComponentLog2.log(dataTag, decrypt_string.decrypt(new int[]{9121, 206, 207, 243, 196, 210, 209, 206, 207, 210, 196, 141, 129, 212, 211, 205, 129, 204, 192, 213, 194, 201, 196, 197, 155, 129}) + protocol + decrypt_string.decrypt(new int[]{40316, 70, 83, 83}) + host + decrypt_string.decrypt(new int[]{736, 195}) + ip + decrypt_string.decrypt(new int[]{38677, 54}) + code + decrypt_string.decrypt(new int[]{47793, 145}) + errorCount + decrypt_string.decrypt(new int[]{59496, 75}) + errorPaths.size() + decrypt_string.decrypt(new int[]{39233, 98}) + errorIps.size() + decrypt_string.decrypt(new int[]{50730, 10}) + failCount + decrypt_string.decrypt(new int[]{3033, 250}) + failPaths.size() + decrypt_string.decrypt(new int[]{53303, 20}) + failUrls.size());

            if (code > 0) {
                if (isSuccessCode(code)) {
                    // Resets only when something was counted, which avoids a reset and its log
                    // line on every success.
                    if (errorCount > 0 || failCount > 0) {
                        resetCounters();
                    }
                    resetHostHit(host);
                } else if (!isCodeTracked(code)) {
                    failCount++;
                    // Keys matter here and values do not: repeated requests to one path or IP add
                    // nothing to the map sizes.
                    failPaths.put(path, 0);
                    failUrls.put(ip, 0);
                    // All three thresholds must hold together. For example, with thresholds 5, 2
                    // and 2, five failures on a single path never trigger, but five failures
                    // across two paths and two IPs do. Counters are cleared right after
                    // scheduling.
                    if (failCount >= config.timeoutSeconds
                            && failPaths.size() >= config.batchSize
                            && failUrls.size() >= config.priority) {
                        ComponentLog2.log(decrypt_string.decrypt(new int[]{64767, 171, 177, 188, 178, 158, 145, 158, 152, 154, 141}), decrypt_string.decrypt(new int[]{46365, 114, 115, 79, 120, 110, 109, 114, 115, 110, 120, 49, 61, 104, 111, 113, 61, 121, 114, 72, 109, 121, 124, 105, 120, 39, 61}) + protocol + decrypt_string.decrypt(new int[]{51184, 202, 223, 223}) + host + decrypt_string.decrypt(new int[]{46846, 221}) + ip + decrypt_string.decrypt(new int[]{21804, 15}) + code);
                        scheduleRefresh(false, 0);
                        resetCounters();
                    }
                    // This runs for every counted failure, even when a refresh was just scheduled.
                    countHostHit(host);
                }
            }
        }
    }

    /**
     * Resolves the request host to one address string. The initial value is kept if the URL is
     * missing or the lookup throws.
     */
    private String resolveIp(Request2 request) {
        String ip = decrypt_string.decrypt(new int[]{49412});
        if (request != null && request.url() != null && request.url().toUrl() != null) {
            try {
                ip = InetAddress.getByName(request.url().toUrl().getHost()).getHostAddress();
            } catch (Exception e) {
            }
        }
        return ip;
    }

    /**
     * Counts only hosts that appear as values in the host map, meaning rewrite targets. Original
     * hosts and unmapped hosts are ignored.
     */
    private void countHostHit(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        Map<String, String> hostMap = getHostMap();
        if (hostMap == null || !hostMap.containsValue(host)) {
            return;
        }
        // The first failure stores 1, and each later one adds 1.
        if (hitCounts.get(host) == null) {
            hitCounts.put(host, 1);
        } else {
            int count = hitCounts.get(host);
            hitCounts.put(host, count + 1);
        }
    }

    /**
     * Sets an existing entry back to 0 instead of removing it. Hosts never counted get no entry.
     */
    private void resetHostHit(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String orignIps = host;
        if (!hitCounts.containsKey(orignIps)) {
            return;
        }
        hitCounts.put(orignIps, 0);
    }

    /**
     * The host passed in is the original host. Its mapped target is what gets checked, so blocking
     * depends on failures of the replacement host. A target with 3 or more failures since its last
     * success blocks the rewrite.
     */
    private synchronized boolean isHostBlocked(String host) {
        Map<String, String> map = getHostMap();
        if (map == null) {
            return false;
        }
        String orignns = map.get(host);
        if (TextUtils.isEmpty(orignns)) {
            return false;
        }
        if (hitCounts.get(orignns) != null && hitCounts.get(orignns) >= 3) {
            final String prefix = decrypt_string.decrypt(new int[]{52092, 20, 29, 18, 24, 16, 25, 52, 19, 15, 8, 49, 29, 12, 12, 21, 18, 27, 80, 92, 40, 50, 63, 92, 20, 19, 15, 8, 92, 26, 29, 21, 16, 24, 92, 18, 9, 17, 92, 19, 10, 25, 14, 92, 16, 21, 17, 21, 8, 70, 92});
            String block = prefix + host;
            ComponentLog2.log(decrypt_string.decrypt(new int[]{51988, 64, 90, 87, 89, 117, 122, 117, 115, 113, 102}), block);
            return true;
        }
        return false;
    }

    /**
     * Handles a request that threw. The same three guards apply as for responses, then the
     * exception counters grow. No status code is involved, so every reported exception counts.
     */
    public void onRequestFailed(Request2 request, Exception e) {
        synchronized (this) {
            if (request == null || request.url() == null || e == null) {
                return;
            }
            if (!reportEnabled) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                return;
            }
            URL url = null;
            try {
                url = request.url().toUrl();
            } catch (Exception ex) {
            }
            if (url == null) {
                return;
            }
            String protocol = url.getProtocol();
            String host = url.getHost();
            String path = url.getPath();
            String ip = resolveIp(request);
            if (!decrypt_string.decrypt(new int[]{53272, 112, 108, 108, 104}).equals(protocol)) {
                if (!decrypt_string.decrypt(new int[]{40212, 124, 96, 96, 100, 103}).equals(protocol)) {
                    return;
                }
            }
            RequestConfig config = getCurrentConfig();
            if (config == null) {
                return;
            }
            final String tag = decrypt_string.decrypt(new int[]{54243, 183, 173, 160, 174, 130, 141, 130, 132, 134, 145});
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{23726, 193, 192, 235, 220, 220, 193, 220, 130, 142, 219, 220, 194, 142, 195, 207, 218, 205, 198, 203, 202, 148, 142}) + protocol + decrypt_string.decrypt(new int[]{11553, 27, 14, 14}) + host + decrypt_string.decrypt(new int[]{64966, 229}) + ip + decrypt_string.decrypt(new int[]{5434, 25, 26}) + errorCount + decrypt_string.decrypt(new int[]{32890, 89}) + errorPaths.size() + decrypt_string.decrypt(new int[]{63475, 208}) + errorIps.size() + decrypt_string.decrypt(new int[]{47033, 153}) + failCount + decrypt_string.decrypt(new int[]{20684, 239}) + failPaths.size() + decrypt_string.decrypt(new int[]{11522, 33}) + failUrls.size());
            // Each failure adds one to the count and possibly a new path and a new IP.
            errorCount++;
            errorPaths.put(path, 0);
            errorIps.put(ip, 0);
            // The thresholds are config.maxRetries, config.minInterval and config.maxConcurrent,
            // all required together. Meeting them schedules an immediate, non-forced refresh and
            // clears both counter sets.
            if (errorCount >= config.maxRetries
                    && errorPaths.size() >= config.minInterval
                    && errorIps.size() >= config.maxConcurrent) {
                ComponentLog2.log(decrypt_string.decrypt(new int[]{16282, 206, 212, 217, 215, 251, 244, 251, 253, 255, 232}), decrypt_string.decrypt(new int[]{46569, 134, 135, 172, 155, 155, 134, 155, 197, 201, 156, 155, 133, 201, 141, 134, 188, 153, 136, 157, 140, 211, 201}) + protocol + decrypt_string.decrypt(new int[]{41900, 150, 131, 131}) + host + decrypt_string.decrypt(new int[]{276, 55}) + ip);
                scheduleRefresh(false, 0);
                resetCounters();
            }
            // Exceptions also count against the rewritten host, the same way failed status codes
            // do.
            countHostHit(host);
        }
    }

    /**
     * Reads a header holding a code and a version separated by a fixed separator. A new version is
     * saved, and the code value 10000 triggers a forced refresh after a random delay. Malformed or
     * missing headers are logged and ignored.
     */
    private void applyServerConfig(HttpResponse2 response, String host) {
        if (response == null) {
            return;
        }
        if (!reportEnabled) {
            return;
        }
        final String tag = decrypt_string.decrypt(new int[]{19776, 20, 14, 3, 13, 33, 46, 33, 39, 37, 50});
        final String headerName = decrypt_string.decrypt(new int[]{51721, 125, 103, 106, 36, 106, 100, 109});
        final String headerConfig = response.header(headerName, null);

        if (TextUtils.isEmpty(headerConfig)) {
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{53933, 197, 204, 195, 201, 193, 200, 249, 195, 206, 253, 223, 194, 207, 200, 129, 141, 195, 194, 141, 221, 223, 194, 207, 200, 253, 223, 194, 217, 194, 129, 141}) + host);
            return;
        }

        // Exactly two parts are accepted; anything else returns.
        String[] split = headerConfig.split(decrypt_string.decrypt(new int[]{45456, 208}));
        if (split == null || split.length != 2) {
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{55825, 121, 112, 127, 117, 125, 116, 69, 127, 114, 65, 99, 126, 115, 116, 61, 49, 97, 99, 126, 115, 116, 65, 99, 126, 101, 126, 49, 116, 99, 99, 61, 49}) + host);
            return;
        }

        // If parsing throws, both values stay 0. With a positive stored version, the version
        // comparison then returns.
        int newConfigCode = 0;
        long newConfigVersion = 0;
        try {
            newConfigCode = Integer.parseInt(split[0]);
            newConfigVersion = Long.parseLong(split[1]);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{60650, 130, 139, 132, 142, 134, 143, 190, 132, 137, 186, 152, 133, 136, 143, 198, 202, 154, 152, 133, 136, 143, 186, 152, 133, 158, 133, 202, 143, 146, 137, 143, 154, 158, 198, 202}) + host);
        }

        ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{50610, 218, 211, 220, 214, 222, 215, 230, 220, 209, 226, 192, 221, 208, 215, 158, 146, 222, 221, 209, 211, 222, 136, 146}) + configCode + decrypt_string.decrypt(new int[]{45456, 208}) + configVersion + decrypt_string.decrypt(new int[]{23747, 227, 176, 181, 177, 249, 227}) + newConfigCode + decrypt_string.decrypt(new int[]{45456, 208}) + newConfigVersion + decrypt_string.decrypt(new int[]{15800, 152}) + host);

        // Equal or older versions are dropped, so repeating the same header has no effect.
        if (newConfigVersion <= configVersion) {
            return;
        }

        this.configCode = newConfigCode;
        this.configVersion = newConfigVersion;
        // apply() writes in the background. The in-memory fields above already hold the new
        // values.
        context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE)
                .edit()
                .putInt(decrypt_string.decrypt(new int[]{49366, 162, 184, 181, 137, 166, 164, 185, 180, 179, 137, 181, 187, 178}), newConfigCode)
                .putLong(decrypt_string.decrypt(new int[]{54617, 45, 55, 58, 6, 41, 43, 54, 59, 60, 6, 47, 60, 43, 42, 48, 54, 55}), newConfigVersion)
                .apply();

        // This compares the freshly stored code, so it only fires on a header that raised the
        // version.
        if (this.configCode == 10000) {
            RequestConfig requestConfig = getCurrentConfig();
            if (requestConfig == null) {
                return;
            }

            Random random = new Random(System.currentTimeMillis());
            long delaySeconds = 0;
            if (requestConfig.expireSeconds > 0) {
                // The value is in milliseconds, because it goes straight to sendMessageDelayed.
                // With expireSeconds = 60, nextInt gives 0..59, so the delay is 0 to 59000 ms.
                // Spreading the delay keeps many clients from refreshing at the same moment.
                delaySeconds = random.nextInt(requestConfig.expireSeconds) * 1000L;
            }
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{62796, 36, 45, 34, 40, 32, 41, 24, 34, 47, 28, 62, 35, 46, 41, 96, 108, 57, 60, 40, 45, 56, 41, 15, 35, 34, 42, 37, 43, 108, 40, 41, 32, 45, 53, 118, 108}) + delaySeconds + decrypt_string.decrypt(new int[]{15800, 152}) + host);
            scheduleRefresh(true, delaySeconds);
        }
    }

    /**
     * Posts at most one pending refresh. If message 10000 is already queued, the new request is
     * dropped, including its forced flag. So a pending non-forced refresh can absorb a forced one,
     * and the reverse is also true.
     */
    private void scheduleRefresh(boolean forced, long delay) {
        if (handler.hasMessages(10000)) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 10000;
        msg.arg1 = forced ? 1 : 0;
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper, so refreshConfig and its lastRefreshTime updates run on the main
     * thread, outside the object's lock.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000) {
                boolean force = msg.arg1 != 0;
                refreshConfig(force);
            }
        }
    };

    /**
     * A forced call always fetches. Otherwise, a fetch happens only when cacheTtl seconds have
     * passed since the last fetch. For example, with cacheTtl = 300 and a last fetch at 1,000,000
     * ms, the next fetch is allowed from 1,300,000 ms.
     */
    private void refreshConfig(boolean forced) {
        RequestConfig config = getCurrentConfig();
        if (config == null) {
            return;
        }
        final String message = decrypt_string.decrypt(new int[]{20439, 179, 184, 130, 167, 179, 182, 163, 178, 133, 178, 186, 184, 163, 178, 251, 247}) + forced;
        final String tag = decrypt_string.decrypt(new int[]{31166, 234, 240, 253, 243, 223, 208, 223, 217, 219, 204});
        ComponentLog2.log(tag, message);
        long now = SystemClock.elapsedRealtime();
        // lastRefreshTime starts at 0, so the first non-forced call passes once elapsed realtime
        // reaches cacheTtl * 1000 ms.
        if (forced || lastRefreshTime + config.cacheTtl * 1000L <= now) {
            lastRefreshTime = now;
            ConfigFactory.getInstance().refreshFor(channel, context).fetchConfig();
        } else {
            ComponentLog2.log(tag, decrypt_string.decrypt(new int[]{4535, 211, 216, 226, 199, 211, 214, 195, 210, 229, 210, 218, 216, 195, 210, 155, 151, 195, 222, 218, 210, 151, 219, 222, 218, 222, 195}));
        }
    }

    /**
     * Clears both counter sets together. hitCounts is left alone; it is reset per host on success.
     */
    private void resetCounters() {
        final String tag = decrypt_string.decrypt(new int[]{50918, 178, 168, 165, 171, 135, 136, 135, 129, 131, 148});
        final String message = decrypt_string.decrypt(new int[]{60827, 233, 254, 232, 254, 239, 207, 213, 216, 216, 244, 245, 239, 233, 244, 247, 200, 239, 250, 239, 254});
        ComponentLog2.log(tag, message);
        errorCount = 0;
        errorPaths.clear();
        errorIps.clear();

        failCount = 0;
        failPaths.clear();
        failUrls.clear();
    }

    private boolean isCodeTracked(int code) {
        // Codes outside 100..999 are never counted as failures
        if (code < 100 || code >= 1000) {
            return true;
        }
        RequestConfig requestConfig = getCurrentConfig();
        // With no config, or an empty endpoint string, every code in range counts as a failure.
        if (requestConfig == null || TextUtils.isEmpty(requestConfig.endpoint)) {
            return false;
        }
        // This is a plain substring test: the code is joined to a fixed prefix and searched for in
        // the endpoint string.
        String token = decrypt_string.decrypt(new int[]{52438}) + code;
        return requestConfig.endpoint.contains(token);
    }

    /**
     * Redirect codes count as success here as well, so any code from 200 to 399 resets counters.
     */
    private boolean isSuccessCode(int code) {
        return code >= 200 && code < 400;
    }
}
