/*
 * Sends messages across a content-provider boundary and receives them on the other side, with
 * getType serving as the channel. Each static sender resolves a base URI from the config's
 * authority, appends an action segment and Base64-encoded query values, then calls getType on a
 * ContentDelegate taken once from the config options. On the receiving instance, getType reads the
 * action from the path and routes it to the EventHandler (start, update, single item) or to
 * ConfigRegistry (key, batch). The query, insert, delete and update methods never act and return
 * null or 0.
 */
package com.bytedance.sdk.component.config.core.ipc.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache.provider.AuthorityHelper;
import com.bytedance.sdk.component.cache.provider.Base64Util;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.request.ContentDelegate;
import com.bytedance.sdk.component.request.RequestManagerHub;
import com.bytedance.sdk.component.task.store.ConfigRegistry;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.event.api.EventHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class DispatchProvider {

    private AppConfig mConfig;
    private EventHandler mHandler;

    private String mUrl;

    public static ContentDelegate sDelegate;

    /**
     * Fetched lazily on first use and then reused, so every later call sees the same manager
     * config for mUrl.
     */
    private AppConfig getConfig() {
        if (mConfig == null) {
            mConfig = RequestManagerHub.getManager(mUrl).getConfig();
        }
        return mConfig;
    }

    /**
     * Cached the same way as the config; getType stops early when this stays null.
     */
    private EventHandler getHandler() {
        if (mHandler == null) {
            mHandler = RequestManagerHub.getManager(mUrl).getEventHandler();
        }
        return mHandler;
    }

    /**
     * The first non-null delegate is stored in a static field and kept for the life of the
     * process, so delegates from later configs are ignored. If reading the options throws, the
     * error is swallowed and the current, possibly null, static value is returned.
     */
    public static ContentDelegate initDelegate(AppConfig config) {
        String LIMIT = decrypt_string.decrypt(new int[]{46608,119,117,100,66,117,99,127,124,102,117,98});
        try {
            SdkLogger.debug(LIMIT, config);
            if (sDelegate == null) {
                sDelegate = config.getOptions().getContentDelegate();
            }
        } catch (Exception e) {

        }
        return sDelegate;
    }

    public static void notifyStart(AppConfig config) {
        SdkLogger.debug(decrypt_string.decrypt(new int[]{30536,13,62,45,38,60,24,58,39,62,33,44,45,58,1,37,56,36,107,59,60,41,58,60}), config);
        if (config == null) {
            return;
        }
        ContentDelegate delegate;
        try {
            delegate = initDelegate(config);
            if (delegate == null) {
                return;
            }
        } catch (Throwable ingnore) {
            return;
        }
        final Uri uri;
        try {
            // A failure to build the URI ends the call silently, because callers expect no
            // exception.
            uri = Uri.parse(buildBaseUri(config) + decrypt_string.decrypt(new int[]{29114,219,222,246,213,221,233,206,219,200,206}));
        } catch (Throwable e) {
            return;
        }
        try{
            SdkLogger.debug(decrypt_string.decrypt(new int[]{63996,185,138,153,146,136,172,142,147,138,149,152,153,142,181,145,140,144,223,155,153,136,136,133,140,153}), config);
            // The returned MIME type is discarded; the call is made only so the receiving getType
            // sees this URI.
            delegate.getType(uri);
        } catch (Throwable t) {
        }
    }

    public static void notifyUpdate(AppConfig config) {
        if (config == null) {
            return;
        }
        ContentDelegate delegate;
        try {
            delegate = initDelegate(config);
            if (delegate == null) {
                return;
            }
        } catch (Throwable ingnore) {
            return;
        }
        final Uri uri;
        try {
            uri = Uri.parse(buildBaseUri(config) + decrypt_string.decrypt(new int[]{21480,137,140,164,135,143,187,156,135,152}));
        } catch (Throwable e) {
            return;
        }
        try {
            // Same channel as notifyStart with a different action segment, minus the logging.
            delegate.getType(uri);
        } catch (Throwable e) {
        }
    }

    public static void dispatchEvent(CacheItem item, AppConfig config) {
        if (item == null || config == null) {
            return;
        }
        try{
            SdkLogger.debug(decrypt_string.decrypt(new int[]{59560,204,193,219,216,201,220,203,192,136,205,222,205,198,220,136,207,205,220,250,205,219,199,196,222,205,218,136,202,205,206,199,218,205}), config);
            ContentDelegate delegate = initDelegate(config);
            SdkLogger.debug(decrypt_string.decrypt(new int[]{37818,222,211,201,202,219,206,217,210,154,223,204,223,212,206,154,221,223,206,232,223,201,213,214,204,223,200,154,223,212,222}), config);
            if (delegate == null) {
                return;
            }
            // String.valueOf turns a null JSON result into the text "null" rather than failing,
            // and Base64 lets the JSON travel as a single query value.
            final String data = Base64Util.encode(String.valueOf(item.toJson()));
            final Uri uri = Uri.parse(buildBaseUri(config) + decrypt_string.decrypt(new int[]{57726,31,26,50,17,25,58,23,13,14,31,10,29,22}) + decrypt_string.decrypt(new int[]{50341,154,192,211,192,203,209,152}) + data);
            SdkLogger.debug(decrypt_string.decrypt(new int[]{47373,105,100,126,125,108,121,110,101,45,104,123,104,99,121,45,106,104,121,89,116,125,104,55}), config);
            delegate.getType(uri);
            SdkLogger.debug(decrypt_string.decrypt(new int[]{18112,164,169,179,176,161,180,163,168,224,165,182,165,174,180,224,167,165,180,148,185,176,165,224,165,174,164,224}), config);
        }catch (Throwable e) {
            // Any failure while encoding or sending is logged here and never rethrown.
            SdkLogger.error(decrypt_string.decrypt(new int[]{29102,202,199,221,222,207,218,205,198,142,203,216,203,192,218,142,250,198,220,193,217,207,204,194,203,148}) + e.toString(), config);
        }
    }

    public static void dispatchBatch(String event, List<String> dataList, boolean writeLog, AppConfig config) {
        if (dataList == null || dataList.isEmpty() || config == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            // Every entry is encoded on its own and followed by a one-character separator, so the
            // receiver can split after the outer decode without an entry's own text breaking the
            // split.
            for (String data : dataList) {
                builder.append(Base64Util.encode(data)).append(decrypt_string.decrypt(new int[]{4803,239}));
            }
            // The joined list is encoded a second time so it travels as one query value; the
            // receiver undoes this in reverse order.
            String list = Base64Util.encode(builder.toString());
            // String.valueOf writes a null event as "null" instead of throwing.
            String url = decrypt_string.decrypt(new int[]{1881,102,61,48,61,100}) + String.valueOf(event) + decrypt_string.decrypt(new int[]{34739,149,199,193,210,208,216,142}) + String.valueOf(list) + decrypt_string.decrypt(new int[]{31561,111,59,44,57,37,40,42,44,116}) + String.valueOf(writeLog);
            ContentDelegate delegate = initDelegate(config);
            if (delegate == null) {
                return;
            }
            final Uri uri = Uri.parse(buildBaseUri(config) + decrypt_string.decrypt(new int[]{10831,59,61,46,44,36,14,43,26,61,35}) + url);
            delegate.getType(uri);
        } catch (Throwable e) {
        }
    }

    public static void dispatchKey(String key, AppConfig config) {
        // An empty key or a missing config sends nothing.
        if (TextUtils.isEmpty(key) || config == null) {
            return;
        }
        try {
            ContentDelegate delegate = initDelegate(config);
            if (delegate == null) {
                return;
            }
            final Uri uri = Uri.parse(buildBaseUri(config) + decrypt_string.decrypt(new int[]{20869,241,247,228,230,238,196,225,195,228,236,233,224,225}) + decrypt_string.decrypt(new int[]{43378,77,22,27,22,79}) + String.valueOf(key));
            delegate.getType(uri);
        } catch (Throwable e) {
        }
    }

    /**
     * The same decoded separator is placed on both sides of the fixed segment, so callers can
     * append an action name directly to the result.
     */
    private static String buildBaseUri(AppConfig mConfig) {
        String authority = AuthorityHelper.resolveAuthority(mConfig);
        String fragment = decrypt_string.decrypt(new int[]{53536,15});
        return authority + fragment + decrypt_string.decrypt(new int[]{44270,143,138,177,130,129,137,177,139,152,139,128,154}) + fragment;
    }

    /**
     * Callers receive no cursor; only getType carries data.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public String getType(Uri uri) {
        AppConfig config = getConfig();
        SdkLogger.debug(decrypt_string.decrypt(new int[]{29687,184,129,146,133,164,146,150,132,212,144,146,131,163,142,135,146,223,222}), config);
        EventHandler eventHandler = getHandler();
        // Without a handler the method returns before reading the path, so the key and batch
        // branches are skipped too, even though they do not use the handler.
        if (eventHandler == null) {
            return null;
        }
        // Element 2 of the split path is taken as the action name. A path with fewer than three
        // elements throws here, outside any try block.
        String code = uri.getPath().split(decrypt_string.decrypt(new int[]{64588,99}))[2];
        // log tag shared by the branches below
        String tag = decrypt_string.decrypt(new int[]{42473,172,159,140,135,157,185,155,134,159,128,141,140,155,160,132,153,133});
        // The hash code only narrows the candidates; each case confirms with equals, so a
        // colliding string falls through to break and the method returns null.
        switch (code.hashCode()) {
            case 964299715:
                if (code.equals(decrypt_string.decrypt(new int[]{46059,138,143,167,132,140,184,159,132,155}))) {
                    SdkLogger.debug(tag, decrypt_string.decrypt(new int[]{1245,224,224,224,224,188,185,253,184,171,184,179,169,253,187,168,179,190,169,180,178,179,253,170,180,177,177,253,191,184,253,174,169,178,173,224,224,224,224}), getConfig());
                    eventHandler.onUpdate();
                    return null;
                }
                break;
            case -482705237:
                if (code.equals(decrypt_string.decrypt(new int[]{53324,56,62,45,47,39,13,40,10,45,37,32,41,40}))) {
                    // The key is passed on even when the parameter is missing, in which case it is
                    // null.
                    String key = uri.getQueryParameter(decrypt_string.decrypt(new int[]{62197,145,156,145}));
                    ConfigRegistry.get(getConfig()).handleKey(key);
                    return null;
                }
                break;
            case 1131732929:
                if (code.equals(decrypt_string.decrypt(new int[]{39026,6,0,19,17,25,51,22,39,0,30}))) {
                    SdkLogger.debug(tag, decrypt_string.decrypt(new int[]{25159,35,46,52,55,38,51,36,47,103,1,18,9,24,19,21,6,4,12,24,18,21,11}), getConfig());
                    try {
                        String kind = uri.getQueryParameter(decrypt_string.decrypt(new int[]{62197,145,156,145}));
                        // Boolean.valueOf gives false when the parameter is missing or is anything
                        // other than "true" ignoring case.
                        boolean writeLog = Boolean.valueOf(uri.getQueryParameter(decrypt_string.decrypt(new int[]{46902,68,83,70,90,87,85,83})));
                        // The decode here reverses the outer encoding applied in dispatchBatch.
                        String dataList = Base64Util.decode(uri.getQueryParameter(decrypt_string.decrypt(new int[]{46699,31,25,10,8,0})));
                        // Splits on the same separator the sender appended after each entry. The
                        // trailing separator produces no extra element, because split drops
                        // trailing empty strings.
                        String[] array = dataList.split(decrypt_string.decrypt(new int[]{32129,173}));
                        if (array.length > 0) {
                            List<String> dataInfos = new ArrayList<>();
                            for (String data : array) {
                                String dataJson = Base64Util.decode(data);
                                // Entries that decode to empty text are dropped, so the registry
                                // may get fewer items than were sent, or an empty list.
                                if (!TextUtils.isEmpty(dataJson)) {
                                    dataInfos.add(dataJson);
                                }
                            }
                            ConfigRegistry.get(getConfig()).handleBatch(kind, dataInfos, writeLog, null);
                        }
                    } catch (Throwable t) {
                    }
                    // Decode or parse errors are swallowed; null is returned whether or not the
                    // batch was handled.
                    return null;
                }
                break;
            case 1025736635:
                if (code.equals(decrypt_string.decrypt(new int[]{42013,124,121,81,114,122,89,116,110,109,124,105,126,117}))) {
                    SdkLogger.debug(tag, decrypt_string.decrypt(new int[]{15747,231,234,240,243,226,247,224,235,163,197,214,205,220,194,199,220,198,213,198,205,215,220,199,202,208,211,194,215,192,203}), getConfig());
                    String data = uri.getQueryParameter(decrypt_string.decrypt(new int[]{45562,159,140,159,148,142}));
                    if (!TextUtils.isEmpty(data)) {
                        // The item is handled only when the decoded JSON parses to a non-null
                        // item; an empty parameter is skipped.
                        final CacheItem item = JsonCacheItem.parse(Base64Util.decode(data));
                        if (item != null) {
                            getHandler().handleItem(item);
                        }
                    }
                    return null;
                }
                break;
            case -171493183:
                if (code.equals(decrypt_string.decrypt(new int[]{17275,26,31,55,20,28,40,15,26,9,15}))) {
                    SdkLogger.debug(decrypt_string.decrypt(new int[]{24552,173,158,141,134,156,184,154,135,158,129,140,141,154,161,133,152,132,213,213,213,213,137,140,200,141,158,141,134,156,200,142,157,134,139,156,129,135,134,200,159,129,132,132,200,138,141,200,155,156,137,154,156,213,213,213,213}), getConfig());
                    eventHandler.onStart();
                    return null;
                }
                break;
        }
        return null;
    }

    /**
     * This method and the next two are deliberate no-ops.
     */
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
