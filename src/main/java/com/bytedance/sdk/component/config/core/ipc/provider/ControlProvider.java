/*
 * Runs one component's config signalling between processes through a content resolver. The static
 * notify methods build a URI of the form authority, separator, component segment, separator,
 * operation name, plus query parameters, and pass it to ContentResolver.getType purely as a
 * signal. On the receiving side, getType splits the URI path, reads the element at index 2 as the
 * operation and dispatches it to the component's ConfigHandler or its ConfigRegistry. Config and
 * handler are resolved by component name through ComponentManager. The other content-provider
 * style methods are inert.
 */
package com.bytedance.sdk.component.config.core.ipc.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.config.api.ComponentConfig;
import com.bytedance.sdk.component.config.api.ComponentHolder;
import com.bytedance.sdk.component.config.api.ConfigHandler;
import com.bytedance.sdk.component.config.api.ConfigResult;
import com.bytedance.sdk.component.config.core.ComponentManager;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.config.core.log.ConfigLogger;
import com.bytedance.sdk.component.task.store.ConfigRegistry;
import com.bytedance.sdk.component.cache.provider.AuthorityHelper;
import com.bytedance.sdk.component.config.core.util.helper.UriCodec;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance methods serve incoming URIs for one component name; static methods only send, needing
 * just a ComponentConfig to find a resolver and authority.
 */
public class ControlProvider {

    /**
     * Key for ComponentManager lookups and for the mode choice in getMode; set once in the
     * constructor.
     */
    private String componentName;
    /**
     * May hold null after construction; getConfig fills it in later, so read through getConfig
     * rather than this field.
     */
    private ComponentConfig config;
    private ConfigHandler handler;
    private Context context;

    /**
     * Config and handler come from the same holder fetched once here; either may still be null and
     * is fetched again on first use.
     */
    public ControlProvider(String componentName) {
        this.componentName = componentName;
        final ComponentHolder holder = ComponentManager.getComponent(componentName);
        this.config = holder.getConfig();
        this.handler = holder.getHandler();
    }
    /**
     * Queries ComponentManager on each call while the cached value is null, so a config registered
     * after construction is still picked up; once non-null it is kept.
     */
    private ComponentConfig getConfig() {
        if (config == null) {
            config = ComponentManager.getComponent(componentName).getConfig();
        }
        return config;
    }

    /**
     * Same lazy pattern as getConfig; getType relies on this and stops early when it still yields
     * null.
     */
    private ConfigHandler getHandler() {
        if (handler == null) {
            handler = ComponentManager.getComponent(componentName).getHandler();
        }
        return handler;
    }
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Yields null both when the config has no context and when anything throws, including a null
     * config, so callers that skip their own null check still just return quietly.
     */
    private static ContentResolver getResolver(ComponentConfig config) {
        try {
            if (config.getContext() != null) {
                return config.getContext().getContentResolver();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * The constant is the receiver of equals, so a null component name falls to the second mode
     * instead of throwing.
     */
    public String getMode() {
        if (decrypt_string.decrypt(new int[]{6008, 27, 11, 18, 39, 21, 29, 28, 17, 25, 12, 17, 23, 22}).equals(componentName)) {
            return decrypt_string.decrypt(new int[]{60111, 168, 189, 160, 162, 160, 189, 170, 144, 174, 171, 144, 163, 160, 168, 144, 170, 185, 170, 161, 187});
        } else {
            return decrypt_string.decrypt(new int[]{4746, 235, 238, 213, 230, 229, 237, 213, 239, 252, 239, 228, 254});
        }
    }
    /**
     * The getType result is ignored and any exception swallowed, so a missing or failing receiver
     * never reaches the caller. The debug log runs before the null check.
     */
    public static void notifyChange(ComponentConfig config) {
        ConfigLogger.debug(decrypt_string.decrypt(new int[]{15903, 108, 107, 126, 109, 107, 55, 54}), config);
        if (config == null) {
            return;
        }
        final ContentResolver resolver = getResolver(config);
        if (resolver == null) {
            return;
        }
        try {
            resolver.getType(Uri.parse(buildUriPrefix(config) + decrypt_string.decrypt(new int[]{16937, 72, 77, 101, 70, 78, 122, 93, 72, 91, 93})));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Same one-way signal as notifyChange with a different operation segment; nothing is sent
     * without a config and a resolver.
     */
    public static void notifyClear(ComponentConfig config) {
        if (config == null) {
            return;
        }
        final ContentResolver resolver = getResolver(config);
        if (resolver == null) {
            return;
        }
        try {
            resolver.getType(Uri.parse(buildUriPrefix(config) + decrypt_string.decrypt(new int[]{50087, 198, 195, 235, 200, 192, 244, 211, 200, 215})));
        } catch (Throwable ignore) {
        }
    }

    /**
     * The result is serialized to JSON and URI-encoded so it survives as one query value; encoding
     * or resolver failures are logged at error level rather than thrown.
     */
    public static void notifyResult(ConfigResult result, ComponentConfig config) {
        if (result == null) {
            return;
        }
        try {
            final ContentResolver resolver = getResolver(config);
            if (resolver == null) {
                return;
            }
            final String feature = UriCodec.encode(result.toJsonString());
            resolver.getType(Uri.parse(buildUriPrefix(config) + decrypt_string.decrypt(new int[]{9009, 80, 85, 125, 94, 86, 117, 88, 66, 65, 80, 69, 82, 89}) + decrypt_string.decrypt(new int[]{47244, 179, 233, 250, 233, 226, 248, 177}) + feature));
            ConfigLogger.debug(decrypt_string.decrypt(new int[]{29252, 32, 45, 55, 52, 37, 48, 39, 44, 100, 33, 50, 33, 42, 48, 100, 35, 33, 48, 16, 61, 52, 33, 100, 33, 42, 32, 100}), config);
        } catch (Throwable e) {
            ConfigLogger.error(decrypt_string.decrypt(new int[]{54947, 199, 202, 208, 211, 194, 215, 192, 203, 131, 198, 213, 198, 205, 215, 131, 247, 203, 209, 204, 212, 194, 193, 207, 198, 153}) + e.toString(), config);
        }
    }

    /**
     * Each entry is encoded and followed by a separator, then the joined string is encoded again.
     * This matches the decode, split and decode-each steps in config. For two entries the joined
     * string ends in a separator, and Java's split drops that trailing empty piece. The boolean is
     * appended as its text form, which Boolean.valueOf reads back. An empty key or list sends
     * nothing.
     */
    public static void notifyBatch(String key, List<String> configs, boolean clear, ComponentConfig config) {
        if (TextUtils.isEmpty(key) || configs == null || configs.isEmpty()) {
            return;
        }
        try {
            StringBuilder features = new StringBuilder();
            for (String val : configs) {
                features.append(UriCodec.encode(val)).append(decrypt_string.decrypt(new int[]{12213, 153}));
            }
            final String feature = UriCodec.encode(features.toString());
            final String query = decrypt_string.decrypt(new int[]{6476, 115, 40, 37, 40, 113}) + key
                    + decrypt_string.decrypt(new int[]{36164, 98, 48, 54, 37, 39, 47, 121}) + feature + decrypt_string.decrypt(new int[]{57469, 91, 15, 24, 13, 17, 28, 30, 24, 64}) + clear;
            final ContentResolver resolver = getResolver(config);
            if (resolver == null) {
                return;
            }
            resolver.getType(Uri.parse(buildUriPrefix(config) + decrypt_string.decrypt(new int[]{64444, 200, 206, 221, 223, 215, 253, 216, 233, 206, 208}) + query));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Sends only the key as a query value, unencoded, unlike notifyResult and notifyBatch.
     */
    public static void notifyKey(String key, ComponentConfig config) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final ContentResolver resolver = getResolver(config);
        if (resolver == null) {
            return;
        }
        try {
            resolver.getType(Uri.parse(buildUriPrefix(config) + decrypt_string.decrypt(new int[]{18155, 159, 153, 138, 136, 128, 170, 143, 173, 138, 130, 135, 142, 143}) + decrypt_string.decrypt(new int[]{25558, 233, 178, 191, 178, 235}) + key));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Which of the two fixed component segments is used depends on whether config.getName() equals
     * a fixed library name. The operation name is appended after the trailing separator.
     */
    private static String buildUriPrefix(ComponentConfig config) {
        String separator = decrypt_string.decrypt(new int[]{49118, 241});
        String authority = AuthorityHelper.resolveAuthority(config) + separator;
        String lib = decrypt_string.decrypt(new int[]{29679, 140, 156, 133, 176, 130, 138, 139, 134, 142, 155, 134, 128, 129});
        String component;
        if (lib.equals(config.getName())) {
            component = decrypt_string.decrypt(new int[]{5956, 35, 54, 43, 41, 43, 54, 33, 27, 37, 32, 27, 40, 43, 35, 27, 33, 50, 33, 42, 48});
        } else {
            component = decrypt_string.decrypt(new int[]{5362, 147, 150, 173, 158, 157, 149, 173, 151, 132, 151, 156, 134});
        }
        return authority + component + separator;
    }
    /**
     * Stub: nothing is stored and null is returned.
     */
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
    /**
     * Stub that reports zero deleted rows.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
    /**
     * Stub: no cursor is ever produced.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
    /**
     * Always returns null; the call exists only for its side effects. A null handler aborts every
     * operation, including the two that use only ConfigRegistry. A null path, fewer than three
     * split elements or an unknown operation name does nothing.
     */
    public String getType(Uri uri) {
        ComponentConfig config = getConfig();
        ConfigLogger.debug(decrypt_string.decrypt(new int[]{1940, 243, 241, 224, 224, 237, 228, 241, 188, 189}), config);
        ConfigHandler handler = getHandler();
        if (handler == null) {
            ConfigLogger.warn(decrypt_string.decrypt(new int[]{43389, 26, 24, 9, 41, 4, 13, 24, 93, 30, 24, 19, 9, 24, 15, 93, 20, 14, 93, 19, 8, 17, 17}), getConfig());
            return null;
        }
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        // If the path starts with the separator, the first element is empty and still counts
        // toward the three-element minimum.
        String[] segments = path.split(decrypt_string.decrypt(new int[]{52230, 41}));
        if (segments.length < 3) {
            return null;
        }
        String operate = segments[2];
        if (operate.equals(decrypt_string.decrypt(new int[]{24128, 52, 50, 33, 35, 43, 1, 36, 6, 33, 41, 44, 37, 36}))) {
            // The query value may be null when the parameter is absent; it is passed to refresh
            // unchanged.
            String feature = uri.getQueryParameter(decrypt_string.decrypt(new int[]{29338, 254, 243, 254}));
            ConfigRegistry.get(getConfig()).refresh(feature);
        } else if (operate.equals(decrypt_string.decrypt(new int[]{63454, 191, 186, 146, 177, 185, 141, 170, 191, 172, 170}))) {
            configsPull(handler);
        } else if (operate.equals(decrypt_string.decrypt(new int[]{23995, 218, 223, 247, 212, 220, 232, 207, 212, 203}))) {
            clear(handler);
        } else if (operate.equals(decrypt_string.decrypt(new int[]{45786, 187, 190, 150, 181, 189, 158, 179, 169, 170, 187, 174, 185, 178}))) {
            configsBatch(uri, handler);
        } else if (operate.equals(decrypt_string.decrypt(new int[]{56, 76, 74, 89, 91, 83, 121, 92, 109, 74, 84}))) {
            config(uri);
        }
        return null;
    }
    /**
     * Stub that reports zero updated rows.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Only logs and delegates; handler.refresh decides what reloading means.
     */
    private void configsPull(ConfigHandler handler) {
        ConfigLogger.debug(decrypt_string.decrypt(new int[]{30303, 26, 41, 58, 49, 43, 15, 45, 48, 41, 54, 59, 58, 45, 22, 50, 47, 51, 98, 98, 98, 98, 62, 59, 127, 58, 41, 58, 49, 43, 127, 57, 42, 49, 60, 43, 54, 48, 49, 127, 40, 54, 51, 51, 127, 61, 58, 127, 44, 43, 62, 45, 43, 98, 98, 98, 98}), getConfig());
        handler.refresh();
    }

    /**
     * Delegates to handler.reset after logging; no local state is cleared here.
     */
    private void clear(ConfigHandler handler) {
        ConfigLogger.debug(decrypt_string.decrypt(new int[]{54539, 78, 125, 110, 101, 127, 91, 121, 100, 125, 98, 111, 110, 121, 66, 102, 123, 103}), decrypt_string.decrypt(new int[]{26525, 160, 160, 160, 160, 252, 249, 189, 248, 235, 248, 243, 233, 189, 251, 232, 243, 254, 233, 244, 242, 243, 189, 234, 244, 241, 241, 189, 255, 248, 189, 238, 233, 242, 237, 160, 160, 160, 160}), getConfig());
        handler.reset();
    }

    /**
     * The query value is decoded back to JSON and parsed. A null parse result is skipped, so the
     * handler is never called with null.
     */
    private void configsBatch(Uri uri, ConfigHandler handler) {
        ConfigLogger.debug(decrypt_string.decrypt(new int[]{54539, 78, 125, 110, 101, 127, 91, 121, 100, 125, 98, 111, 110, 121, 66, 102, 123, 103}), decrypt_string.decrypt(new int[]{7028, 16, 29, 7, 4, 21, 0, 23, 28, 84, 50, 33, 58, 43, 53, 48, 43, 49, 34, 49, 58, 32, 43, 48, 61, 39, 36, 53, 32, 55, 60}), getConfig());
        String json = UriCodec.decode(uri.getQueryParameter(decrypt_string.decrypt(new int[]{54540, 105, 122, 105, 98, 120})));
        ConfigResult result = JsonCacheItem.parse(json);
        if (result != null) {
            handler.apply(result);
        }
    }

    /**
     * Boolean.valueOf(null) is false, so a missing clear flag means no clearing. The length check
     * matters when the decoded path consists only of separators, because split then returns an
     * empty array. Empty decoded parts are dropped before the list reaches ConfigRegistry.
     */
    private void config(Uri uri) {
        // any failure while reading the query is ignored
        try {
            String feature = uri.getQueryParameter(decrypt_string.decrypt(new int[]{29338, 254, 243, 254}));
            boolean clear = Boolean.valueOf(uri.getQueryParameter(decrypt_string.decrypt(new int[]{13999, 221, 202, 223, 195, 206, 204, 202})));
            String path = UriCodec.decode(uri.getQueryParameter(decrypt_string.decrypt(new int[]{18858, 222, 216, 203, 201, 193})));
            String[] parts = path.split(decrypt_string.decrypt(new int[]{47023, 131}));
            if (parts.length > 0) {
                final List<String> list = new ArrayList<>();
                for (String part : parts) {
                    String decodedPart = UriCodec.decode(part);
                    if (!TextUtils.isEmpty(decodedPart)) {
                        list.add(decodedPart);
                    }
                }
                ConfigRegistry.get(getConfig()).refresh(feature, list, clear, null);
            }
        } catch (Throwable ignore) {
        }
    }
    /**
     * No-op: no resources are held that need releasing.
     */
    public void release() {
    }
}
