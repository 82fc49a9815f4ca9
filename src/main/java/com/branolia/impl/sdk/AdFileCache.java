/*
 * Stores ads as JSON files in a fixed directory under the app's files dir and rebuilds them later,
 * with each file named by a CacheEntry's cache id. cacheAd builds the entry and writes the file on
 * the CACHE_WRITE queue. loadCachedAd reads it back on the CACHE_LOAD queue and picks a parser
 * from the entry's cacheable flag. Both paths report through callbacks. Failures are also logged,
 * tracked as events and, for exceptions, sent to the error reporter. clearCache,
 * deleteUnlistedFiles and deleteCacheFile prune the same directory, and CacheEntry serializes
 * itself to JSON so callers can keep the list of entries elsewhere.
 */
package com.branolia.impl.sdk;

import android.text.TextUtils;

import com.branolia.impl.AdFactory;
import com.branolia.impl.AdParamsUtils;
import com.branolia.impl.CallbackTask;
import com.branolia.impl.EventType;
import com.branolia.impl.JsonSerializable;
import com.branolia.impl.SettingKeys;
import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdType;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AdFileCache {

    /**
     * Resolved once when the class loads, so SdkCore.getAppContext() must already return a context
     * by the first use of AdFileCache. The directory itself is created later by ensureCacheDir,
     * not here.
     */
    private static final File cacheDir = new File(
            SdkCore.getAppContext().getFilesDir(),
            decrypt_string.decrypt(new int[]{34607,78,67,0,95,74,93,92,70,92,91,74,75,2,78,31,31,75,92})
    );

    private final SdkCore sdk;

    public AdFileCache(SdkCore sdk) {
        this.sdk = sdk;
    }

    /**
     * Builds the path from the cache directory's absolute path, a separator from
     * decrypt_string.decrypt and entry.getCacheId(). Two entries that are equal (same serve id and
     * ad type) therefore map to the same file, and a newer write for one replaces the other's.
     */
    private File getCacheFile(CacheEntry entry) {
        if (entry == null) return null;

        return new File(cacheDir.getAbsolutePath()
                + decrypt_string.decrypt(new int[]{52007,8})
                + entry.getCacheId());
    }

    /**
     * Deletes only the direct children of the cache directory and ignores each delete result, so a
     * child that is itself a non-empty directory stays, because File.delete fails on non-empty
     * directories.
     */
    public void clearCache() {
        if (!cacheDir.exists()) return;
        File[] files = cacheDir.listFiles();
        if (files == null) return;

        for (File file : files) {
            file.delete();
        }
    }

    // Deletes every cached file that does not belong to one of the given entries.
    public void deleteUnlistedFiles(List<CacheEntry> entries) {
        File[] files = cacheDir.listFiles();
        if (files == null) return;

        for (File file : files) {
            boolean remove = true;

            for (CacheEntry entry : entries) {
                if (entry.getCacheId().equals(file.getName())) {
                    remove = false;
                    break;
                }
            }

            if (remove) {
                file.delete();
            }
        }
    }

    /**
     * A null entry yields a null file and nothing is deleted. A missing file is also harmless,
     * because the delete result is ignored.
     */
    public void deleteCacheFile(CacheEntry entry) {
        File file = getCacheFile(entry);
        if (file != null) {
            file.delete();
        }
    }

    // ===================================================================================================================
    // LOAD
    // ===================================================================================================================

    public void loadCachedAd(CacheEntry entry, AdLoadCallback callback) {
        File file = getCacheFile(entry);

        if (file != null && file.exists()) {

            sdk.getTaskDispatcher().submit(
                    new CallbackTask(
                            sdk,
                            decrypt_string.decrypt(new int[]{32755,129,150,135,129,154,150,133,150,163,150,129,128,154,128,135,150,151,178,151}),
                            () -> {
                                // A null result from the file manager is treated as a failed read
                                // and reported through the callback without touching the error
                                // reporter.
                                String json = sdk.getFileManager().readFile(file);

                                if (json == null) {
                                    callback.onLoadResult(null,
                                            decrypt_string.decrypt(new int[]{13912,8,61,42,43,49,43,44,61,60,120,57,60,120,59,55,45,52,60,120,54,55,44,120,58,61,120,42,61,44,42,49,61,46,61,60,98,120,10,61,57,60,120,62,57,49,52,61,60}));
                                    return;
                                }

                                try {
                                    // Unparsable text falls back to an empty JSONObject here,
                                    // rather than throwing, so a corrupt file reaches the fromJson
                                    // calls below and fails there instead.
                                    JSONObject ad = JsonUtils.jsonObjectFromJsonString(json, new JSONObject());
                                    JSONObject params = JsonUtils.getJSONObject(
                                            ad,
                                            decrypt_string.decrypt(new int[]{28909,139,152,129,129,178,159,136,158,157,130,131,158,136}),
                                            new JSONObject()
                                    );

                                    // Sets a boolean flag to true inside the nested object read
                                    // just above, before the ad is rebuilt, so the rebuilt ad is
                                    // parsed with the flag present.
                                    JsonUtils.putBoolean(
                                            params,
                                            decrypt_string.decrypt(new int[]{40706,107,113,93,114,103,112,113,107,113,118,103,102,93,99,102}),
                                            true
                                    );

                                    Ad loadedAd;
                                    // The cacheable flag comes from CacheEntry.fromAd, which sets
                                    // it when the ad was an AdInfo. An entry made from an AdInfo
                                    // is therefore rebuilt through AdInfo.fromJson, and any other
                                    // ad goes through AdFactory.fromJson.
                                    if (entry.isCacheable()) {
                                        loadedAd = AdInfo.fromJson(ad, sdk);
                                    } else {
                                        loadedAd = AdFactory.fromJson(ad, sdk);
                                    }

                                    if (loadedAd != null) {
                                        callback.onLoadResult(loadedAd, null);
                                    } else {
                                        callback.onLoadResult(null,
                                                decrypt_string.decrypt(new int[]{62560,48,5,18,19,9,19,20,5,4,64,1,4,64,3,15,21,12,4,64,14,15,20,64,2,5,64,18,5,20,18,9,5,22,5,4,90,64,36,5,19,5,18,9,1,12,9,26,1,20,9,15,14,64,6,1,9,12,5,4}));
                                    }
                                } catch (Throwable t) {
                                    // Any Throwable from parsing or rebuilding is caught, so the
                                    // callback still gets an error message and the exception goes
                                    // to the error reporter with that message in its parameters.
                                    String err = decrypt_string.decrypt(new int[]{62560,48,5,18,19,9,19,20,5,4,64,1,4,64,3,15,21,12,4,64,14,15,20,64,2,5,64,18,5,20,18,9,5,22,5,4,90,64,36,5,19,5,18,9,1,12,9,26,1,20,9,15,14,64,6,1,9,12,5,4});

                                    callback.onLoadResult(null, err);

                                    Map<String, String> params = CollectionUtils.map(
                                            decrypt_string.decrypt(new int[]{20017,84,67,67,94,67,110,92,84,66,66,80,86,84}),
                                            err
                                    );
                                    sdk.getErrorReporter().report(
                                            decrypt_string.decrypt(new int[]{12231,134,163,151,162,181,180,174,180,179,162,169,164,162,129,174,171,162,148,162,181,177,174,164,162}),
                                            t,
                                            params
                                    );
                                }
                            }
                    ),
                    TaskDispatcher.QueueType.CACHE_LOAD
            );

        } else {
            callback.onLoadResult(
                    null,
                    decrypt_string.decrypt(new int[]{30711,167,146,133,132,158,132,131,146,147,215,150,147,215,148,152,130,155,147,215,153,152,131,215,149,146,215,133,146,131,133,158,146,129,146,147,205,215,165,146,131,133,158,146,129,150,155,215,145,150,158,155,146,147})
            );
        }
    }

    // ===================================================================================================================
    // CACHE
    // ===================================================================================================================

    public void cacheAd(Ad ad, CacheCallback callback) {
        if (!ensureCacheDir()) {
            onCacheFailure(
                    decrypt_string.decrypt(new int[]{63376,209,244,176,192,245,226,227,249,227,228,245,254,243,245,176,244,249,226,245,243,228,255,226,233,176,243,255,229,252,244,176,254,255,228,176,242,245,176,243,226,245,241,228,245,244}),
                    ad, callback
            );
            return;
        }

        sdk.getTaskDispatcher().submit(
                new CallbackTask(
                        sdk,
                        decrypt_string.decrypt(new int[]{57070,158,139,156,157,135,157,154,175,138}),
                        () -> {
                            // The TTL setting is cast to Long, so it must be stored as a Long. The
                            // entry expires at the current time plus that TTL, for example 1,000
                            // plus 3,600,000 gives 3,601,000 ms. SdkCore.getStartTime() is passed
                            // as the duration argument.
                            CacheEntry entry = CacheEntry.fromAd(
                                    ad,
                                    ((Long) sdk.getSetting(SettingKeys.AD_CACHE_TTL_MILLIS)).longValue(),
                                    SdkCore.getStartTime()
                            );

                            File file = getCacheFile(entry);
                            if (file == null) {
                                onCacheFailure(
                                        decrypt_string.decrypt(new int[]{49065,234,198,220,197,205,137,199,198,221,137,217,204,219,218,192,218,221,137,192,199,202,198,196,217,200,221,192,203,197,204,137,200,205}),
                                        ad, callback
                                );
                                return;
                            }

                            try {
                                // A null JSON form of the ad counts as a failure, and no file is
                                // written.
                                JSONObject json = ad.toJson();
                                if (json == null) {
                                    onCacheFailure(
                                            decrypt_string.decrypt(new int[]{12848,115,95,69,92,84,16,94,95,68,16,67,85,66,89,81,92,89,74,85,16,81,84,16,86,95,66,16,64,85,66,67,89,67,68,85,94,83,85}),
                                            ad, callback
                                    );
                                    return;
                                }

                                // The JSON text is encoded with a charset named by
                                // decrypt_string.decrypt and handed to the file manager as a
                                // stream. Success or failure then follows the boolean that
                                // writeFile returns.
                                byte[] bytes = json.toString().getBytes(decrypt_string.decrypt(new int[]{1767,178,179,161,202,223}));
                                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);

                                if (sdk.getFileManager().writeFile(stream, file, true)) {
                                    onCacheSuccess(entry, ad, callback);
                                } else {
                                    onCacheFailure(
                                            decrypt_string.decrypt(new int[]{175,233,206,198,195,202,203,143,219,192,143,216,221,198,219,202,143,223,202,221,220,198,220,219,202,203,143,206,203,143,219,192,143,203,198,220,196}),
                                            ad, callback
                                    );
                                }
                            } catch (Throwable t) {
                                // Exceptions from serialization or the write end in the same
                                // failure callback, plus an error report carrying the message.
                                String err = decrypt_string.decrypt(new int[]{45990,231,194,134,197,201,211,202,194,134,200,201,210,134,196,195,134,214,195,212,213,207,213,210,195,194});

                                onCacheFailure(err, ad, callback);

                                Map<String, String> params = CollectionUtils.map(
                                        decrypt_string.decrypt(new int[]{45926,3,20,20,9,20,57,11,3,21,21,7,1,3}),
                                        err
                                );

                                sdk.getErrorReporter().report(
                                        decrypt_string.decrypt(new int[]{56797,156,185,141,184,175,174,180,174,169,184,179,190,184,155,180,177,184,142,184,175,171,180,190,184}),
                                        t,
                                        params
                                );
                            }
                        }
                ),
                TaskDispatcher.QueueType.CACHE_WRITE
        );
    }

    // ===================================================================================================================
    // HELPERS
    // ===================================================================================================================

    private void onCacheSuccess(CacheEntry entry, Ad ad, CacheCallback callback) {
        if (callback == null) return;
        sdk.getLogger();
        if (Logger2.isEnabled()) {
            sdk.getLogger().log(
                    decrypt_string.decrypt(new int[]{21999,174,139,191,138,157,156,134,156,155,138,129,140,138,169,134,131,138,188,138,157,153,134,140,138}),
                    decrypt_string.decrypt(new int[]{53354,43,14,74,29,11,25,74,26,15,24,25,3,25,30,15,14,74,25,31,9,9,15,25,25,12,31,6,6,19})
            );
        }
        callback.onComplete(entry);
        sdk.getEventTracker().trackAdEvent(EventType.AD_CACHED, ad);
    }

    /**
     * With a null callback this returns at once, so neither the log line nor the AD_CACHED_FAILED
     * event is produced. Otherwise the callback gets null in place of an entry, and the event
     * carries the ad's parameters plus the message, added only if putStringIfValid accepts it.
     */
    private void onCacheFailure(String msg, Ad ad, CacheCallback callback) {
        if (callback == null) return;
        sdk.getLogger();
        if (Logger2.isEnabled()) {
            sdk.getLogger().log(
                    decrypt_string.decrypt(new int[]{3902,127,90,110,91,76,77,87,77,74,91,80,93,91,120,87,82,91,109,91,76,72,87,93,91}),
                    msg
            );
        }
        callback.onComplete(null);

        Map<String, String> params = AdParamsUtils.buildAdParams((AppLovinAdImpl) ad);
        CollectionUtils.putStringIfValid(
                decrypt_string.decrypt(new int[]{39594,207,216,216,197,216,245,199,207,217,217,203,205,207}),
                msg,
                params
        );
        sdk.getEventTracker().trackEvent(EventType.AD_CACHE_FAILED, params);
    }

    /**
     * Uses mkdir rather than mkdirs, so only the last path level is created. This works because
     * the parent is the app's files directory.
     */
    private boolean ensureCacheDir() {
        return cacheDir.exists() || cacheDir.mkdir();
    }

    // ===================================================================================================================
    // MODELS
    // ===================================================================================================================

    public interface AdLoadCallback {
        void onLoadResult(Ad ad, String errorMessage);
    }

    /**
     * Receives the entry on success and null on any failure.
     */
    public interface CacheCallback {
        void onComplete(CacheEntry entry);
    }

    /**
     * Describes one cached ad. Identity for equals, hashCode and the file name comes only from
     * serveId and adType. The cacheable flag selects the parser on load, and the two long fields
     * are kept as data.
     */
    public static class CacheEntry implements JsonSerializable {
        private final String serveId;
        private final AppLovinAdType adType;
        private final boolean cacheable;
        /**
         * Absolute wall-clock time in milliseconds, computed as System.currentTimeMillis() plus
         * the requested lifetime.
         */
        private final long expiresAtMillis;
        private final long durationMillis;

        public CacheEntry(String serveId, AppLovinAdType adType, boolean cacheable,
                          long expiresAtMillis, long durationMillis) {
            this.serveId = serveId;
            this.adType = adType;
            this.cacheable = cacheable;
            this.expiresAtMillis = expiresAtMillis;
            this.durationMillis = durationMillis;
        }

        public static CacheEntry fromAd(Ad ad) {
            // Both zeros make the entry expire at the current wall-clock time and give it a zero
            // duration.
            return fromAd(ad, 0, 0);
        }

        /**
         * Returns null for a null ad. When the mediation serve id is not a valid string, a random
         * UUID is used instead, so two calls on the same such ad give different cache ids and
         * therefore different files.
         */
        public static CacheEntry fromAd(Ad ad, long expiresIn, long duration) {
            if (ad == null) return null;

            String serveId = StringUtils.isValidString(ad.getMediationServeId())
                    ? ad.getMediationServeId()
                    : UUID.randomUUID().toString();

            return new CacheEntry(
                    serveId,
                    ad.getType(),
                    ad instanceof AdInfo,
                    System.currentTimeMillis() + expiresIn,
                    duration
            );
        }

        /**
         * Returns null when the serve id or ad type string is empty or the cacheable flag is
         * absent. Missing expiry and duration values become 0 instead.
         */
        public static CacheEntry fromJson(JSONObject json, SdkCore sdk) {
            String defaultValue = decrypt_string.decrypt(new int[]{65134});
            String serveId = JsonUtils.getString(json,
                    decrypt_string.decrypt(new int[]{36831,182,187}), defaultValue);
            String adType = JsonUtils.getString(json,
                    decrypt_string.decrypt(new int[]{20306,38,43,34,55}), defaultValue);
            Boolean cacheable = JsonUtils.getBoolean(json,
                    decrypt_string.decrypt(new int[]{36603,146,136,164,154,159,164,136,158,137,141,158,137,164,154,159}), null);
            long expires = JsonUtils.getLong(json,
                    decrypt_string.decrypt(new int[]{51152,181,168,160,185,162,169,143,164,185,189,181,143,189,185,188,188,185,163}), 0);
            long duration = JsonUtils.getLong(json,
                    decrypt_string.decrypt(new int[]{27233,0,17,17,62,13,0,20,15,2,9,62,21,8,12,4,18,21,0,12,17}), 0);

            if (TextUtils.isEmpty(serveId) || TextUtils.isEmpty(adType) || cacheable == null) {
                return null;
            }

            return new CacheEntry(serveId, AppLovinAdType.fromString(adType),
                    cacheable, expires, duration);
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            JsonUtils.putString(json, decrypt_string.decrypt(new int[]{27724,37,40}), serveId);
            JsonUtils.putString(json, decrypt_string.decrypt(new int[]{1085,73,68,77,88}), adType.toString());
            JsonUtils.putBoolean(json,
                    decrypt_string.decrypt(new int[]{10663,206,212,248,198,195,248,212,194,213,209,194,213,248,198,195}), cacheable);
            JsonUtils.putLong(json,
                    decrypt_string.decrypt(new int[]{1822,123,102,110,119,108,103,65,106,119,115,123,65,115,119,114,114,119,109}), expiresAtMillis);
            JsonUtils.putLong(json,
                    decrypt_string.decrypt(new int[]{58466,3,18,18,61,14,3,23,12,1,10,61,22,11,15,7,17,22,3,15,18}), durationMillis);
            return json;
        }

        /**
         * Checked from the other side in equals, so both objects must accept each other before
         * their fields are compared.
         */
        protected boolean canEqual(Object other) {
            return other instanceof CacheEntry;
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        public long getExpiresAtMillis() {
            return expiresAtMillis;
        }

        /**
         * Serve id, a separator from decrypt_string.decrypt and the ad type's string form. This
         * value is both the file name in the cache directory and the name matched in
         * deleteUnlistedFiles.
         */
        public String getCacheId() {
            return serveId + decrypt_string.decrypt(new int[]{8420,187}) + adType;
        }

        public String getServeId() {
            return serveId;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof CacheEntry)) return false;

            CacheEntry that = (CacheEntry) other;
            if (!that.canEqual(this)) return false;

            String id = getServeId();
            String otherId = that.getServeId();
            if (id == null ? otherId != null : !id.equals(otherId)) return false;

            AppLovinAdType type = getAdType();
            AppLovinAdType otherType = that.getAdType();
            if (type == null ? otherType != null : !type.equals(otherType)) return false;

            return true;
        }

        public AppLovinAdType getAdType() {
            return adType;
        }

        public boolean isCacheable() {
            return cacheable;
        }

        @Override
        public int hashCode() {
            String id = getServeId();
            AppLovinAdType type = getAdType();
            int result = 1;
            result = result * 59 + (id == null ? 43 : id.hashCode());
            result = result * 59 + (type == null ? 43 : type.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{12242,147,182,130,183,160,161,187,161,166,183,188,177,183,148,187,190,183,129,183,160,164,187,177,183,252,130,183,160,161,187,161,166,183,182,147,182,148,187,190,183,130,179,166,186,250,187,182,239})
                    + serveId +
                    decrypt_string.decrypt(new int[]{15125,57,53,97,108,101,112,40}) + adType +
                    decrypt_string.decrypt(new int[]{26271,179,191,246,236,222,251,204,250,237,233,250,237,222,251,162}) + cacheable +
                    decrypt_string.decrypt(new int[]{45895,107,103,34,63,55,46,53,62,19,46,42,34,10,46,43,43,46,52,122}) + expiresAtMillis +
                    decrypt_string.decrypt(new int[]{15338,198,202,139,154,154,166,139,159,132,137,130,190,131,135,143,153,158,139,135,154,215}) + durationMillis +
                    decrypt_string.decrypt(new int[]{51307,66});
        }
    }
}
