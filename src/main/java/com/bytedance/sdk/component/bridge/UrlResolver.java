/*
 * Decides which Action a bridge call may run under, from its page URL and the tracker's key.
 * resolveUrl first builds a local answer from the pending keys, the allowed hosts and an optional
 * filter, then asks the rule store, whose non-null answer wins. The three lookup methods
 * synchronize on this instance, and lookup is re-entered while resolveUrl holds the lock. Listener
 * calls are forwarded to RequestManager.sharedFactory when it is not null.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;

import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

class UrlResolver {

    private final MethodRegistry store;
    private final RuleStore config;
    private final Set<String> hosts;
    private final Set<String> keys;
    private ConfigProvider.ListenerFactory filter;

    UrlResolver(RuleStore config, Set<String> hosts, Set<String> keys) {
        this.store = RequestManager.sharedFactory;
        this.config = config;
        // Both sets are copied, and null becomes empty.
        this.hosts = (hosts == null || hosts.isEmpty()) ? new LinkedHashSet<String>() : new LinkedHashSet<>(hosts);
        this.keys = (keys == null || keys.isEmpty()) ? new LinkedHashSet<String>() : new LinkedHashSet<>(keys);
    }

    final synchronized Action lookup(String url, ActivityTracker tracker) throws RuleStore.RuleException {
        return findAction(url, tracker, true);
    }

    /**
     * Always null, since findAction returns null whenever checkConfig is false.
     */
    final synchronized Action lookupDirect(String url, ActivityTracker tracker) {
        return findAction(url, tracker, false);
    }

    /**
     * A key in keys starts the answer at NONE; a matching allowed host makes it MATCHED. Otherwise
     * the filter decides: a URL it accepts is rejected with null if it also accepts the pair with
     * the key, and is MATCHED if not. When the store returns null, for a blocked key or an action
     * below the tracker's minimum, the local answer still stands.
     */
    final Action resolveUrl(boolean checkConfig, String url, ActivityTracker tracker) throws RuleStore.RuleException {
        synchronized (this) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null) {
                return null;
            }
            Action action = keys.contains(tracker.key()) ? Action.NONE : null;
            for (String allowedHost : hosts) {
                if (uri.getHost().equals(allowedHost) || host.endsWith(decrypt_string.decrypt(new int[]{16517, 171}) + allowedHost)) {
                    action = Action.MATCHED;
                    break;
                }
            }
            if (action == null && filter != null && filter.accepts(url)) {
                if (filter.accepts(url, tracker.key())) {
                    return null;
                }
                action = Action.MATCHED;
            }
            // A result from the rule store takes precedence over the host lists
            Action configAction = checkConfig ? lookup(url, tracker) : lookupDirect(url, tracker);
            return configAction != null ? configAction : action;
        }
    }

    void setFilter(ConfigProvider.ListenerFactory filter) {
        this.filter = filter;
    }

    void addListener(MethodRegistry.Listener listener) {
        if (store != null) {
            store.addListener(listener);
        }
    }

    void removeListener(MethodRegistry.Listener listener) {
        if (store != null) {
            store.removeListener(listener);
        }
    }

    /**
     * Blocked is checked before allowed, so a key in both sets yields null. Otherwise a store
     * action below tracker.minAction() yields null. Example: a result of NONE against a minimum of
     * MATCHED gives null only if NONE compares lower.
     */
    private Action findAction(String url, ActivityTracker tracker, boolean checkConfig) {
        if (checkConfig && config != null) {
            RuleStore.RuleResult result = config.matchRules(url, hosts);
            if (result.blocked.contains(tracker.key())) {
                return null;
            }
            if (result.allowed.contains(tracker.key())) {
                return Action.MATCHED;
            }
            boolean belowMinimum = result.action.compareTo(tracker.minAction()) < 0;
            return belowMinimum ? null : result.action;
        }
        return null;
    }
}
