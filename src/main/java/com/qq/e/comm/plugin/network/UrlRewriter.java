/*
 * Rewrites ad URLs whose host is on a configured whitelist by swapping their scheme prefix, and
 * reports each URL it checks with the ad id and whether it was rewritten. The whitelist is read
 * once from the plugin SettingsStore, split into a set of hosts and cached in a static field
 * shared by every call.
 */
package com.qq.e.comm.plugin.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportExtras;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.util.HashSet;

public class UrlRewriter {
    /**
     * volatile so the double-checked load in loadWhitelist shows other threads a fully built set.
     */
    private static volatile HashSet<String> whitelistHosts;

    public static String resolveUrl(String url, int amsAdId) {
        return rewriteUrl(url, amsAdId);
    }

    // Swaps the leading scheme prefix of the url for the other one
    private static String buildPrefixedUrl(String url, boolean fromShortPrefix) {
        // prefixLength is the count of leading characters cut from url: 7 when fromShortPrefix, 8
        // otherwise. The cut is made whatever url begins with, so it must start with the matching
        // prefix.
        StringBuilder sb;
        int prefixLength;
        if (fromShortPrefix) {
            sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{47844, 140, 144, 144, 148, 151, 222, 203, 203}));
            prefixLength = 7;
        } else {
            sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{46368, 72, 84, 84, 80, 26, 15, 15}));
            prefixLength = 8;
        }
        return sb.append(url.substring(prefixLength)).toString();
    }

    private static void loadWhitelist() {
        if (whitelistHosts == null) {
            synchronized (UrlRewriter.class) {
                // Checked again under the lock so two threads cannot both load the set.
                if (whitelistHosts == null) {
                    try {
                        SettingsStore store = PluginManager.getInstance().getStore();
                        String whitelist = store.getStringOrDefault(decrypt_string.decrypt(new int[]{54325, 70, 65, 93, 81, 66, 89}), decrypt_string.decrypt(new int[]{7879}));
                        HashSet<String> hosts = new HashSet();
                        // An empty setting leaves the set empty, so no host matches.
                        if (!TextUtils.isEmpty(whitelist)) {
                            String[] hostArray = whitelist.split(decrypt_string.decrypt(new int[]{58529, 141}));
                            if (hostArray != null && hostArray.length > 0) {
                                for (String host : hostArray) {
                                    hosts.add(host);
                                }
                            }
                        }
                        whitelistHosts = hosts;
                    } catch (Exception e) {
                        Logger.debug(e.getMessage());
                    }
                }
            }
        }
    }

    private static String rewriteUrl(String url, int amsAdId) {
        // Empty URLs and URLs without the fixed prefix return unchanged, with no report.
        if (TextUtils.isEmpty(url) || !url.startsWith(decrypt_string.decrypt(new int[]{21430, 222, 194, 194, 198, 140, 153, 153}))) {
            return url;
        }
        loadWhitelist();
        ReportExtras params = new ReportExtras().put(decrypt_string.decrypt(new int[]{49447, 82, 85, 75}), url);
        // Event 9720000 carries 1 when rewritten and 0 otherwise; rewriting passes true, so 7
        // characters are cut.
        if (StringUtil.isHostWhitelisted(url, whitelistHosts)) {
            ReportManager.report(9720000, null, Integer.valueOf(amsAdId), Integer.valueOf(1), params);
            return buildPrefixedUrl(url, true);
        }
        ReportManager.report(9720000, null, Integer.valueOf(amsAdId), Integer.valueOf(0), params);
        return url;
    }
}
