/*
 * Supplies the device location as a LocationInfo, drawn from an in-memory copy, a persisted JSON
 * copy in SettingsCache, the location supplied through DeviceInfo, or the platform
 * LocationManager. Three static fields are shared by both lookup paths. cachedLocation holds the
 * last fix, lastUpdateTime decides whether that fix is older than the 30-minute TTL, and
 * lastRequestTime limits new lookups to one per 60 seconds. getLocationByMode chooses between
 * resolveLocation and getLocationSync. Both return at once and start any platform lookup on a
 * background task, so a newly fetched fix only reaches later callers.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.TaskFuture;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.DeviceInfoCollector;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.model.config.device.LocationData;
import com.common.decrypt_string;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取位置信息
 */
public class LocationHelper {
    /**
     * Last fix, written by callers and by background tasks, which is why it is volatile; it stays
     * null until a location is first obtained.
     */
    private static volatile LocationInfo cachedLocation;
    // 轮询的时长
    private static long refreshInterval = 60 * 1000L;
    // 有效期
    private static long cacheTtl = 30 * 60 * 1000L;
    // 上次更新位置的时间
    private static volatile long lastUpdateTime;
    // 上次请求时间
    private static volatile long lastRequestTime;
    /**
     * Mode -1 is handed to SdkSettings.isEnabledFor, and that call decides which lookup path it
     * selects.
     */
    public static LocationInfo getLocation(Context context) {
        return getLocationByMode(context, -1);
    }
    /**
     * When settings enable the type, getLocationSync is used and may return a persisted fix of any
     * age while DeviceInfoCollector reports not expired; otherwise resolveLocation applies its
     * TTL-bounded path.
     */
    public static LocationInfo getLocationByMode(Context context, int type) {
        if (SdkSettings.getInstance().isEnabledFor(type)) {
            return getLocationSync(context, !DeviceInfoCollector.isExpired());
        }
        return resolveLocation(context);
    }
    public static LocationInfo resolveLocation(Context context) {
        // Snapshot of the in-memory fix, taken once so that the checks below and the later
        // fallback see the same value even if a background task replaces it.
        final LocationInfo result = LocationHelper.cachedLocation;
        // Example: a fix stored 10 minutes ago is returned directly, since 600,000 ms is within
        // the 1,800,000 ms TTL.
        if (result != null && !isCacheExpired()) {
            return result;
        }

        // Within 60 s of the last request no new lookup starts, and the caller gets the stale fix
        // or null.
        if (!isRequestExpired()) {
            return result;
        }

        DeviceInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();
        // When location use is allowed, the persisted copy is consulted and a platform lookup may
        // start; otherwise the DeviceInfo location is used as it is.
        if (deviceInfo.isCanUseLocation()) {
            final LocationInfo locationFromCache = result;
            // Passes cacheTtl here, whereas getLocationSync passes Integer.MAX_VALUE for the same
            // stored key.
            String locationFromCacheStr = SettingsCache.getInstance().getCachedString(decrypt_string.decrypt(new int[]{849, 34, 53, 58, 14, 48, 53, 14, 61, 62, 50, 48, 37, 56, 62, 63}), cacheTtl);
            if (!TextUtils.isEmpty(locationFromCacheStr)) {
                try {
                    JSONObject jo = new JSONObject(locationFromCacheStr);
                    String latit = jo.getString(decrypt_string.decrypt(new int[]{41407, 211, 222, 203, 214, 203, 202, 219, 218}));
                    String longit = jo.getString(decrypt_string.decrypt(new int[]{47375, 99, 96, 97, 104, 102, 123, 122, 107, 106}));
                    long timeloc = jo.getLong(decrypt_string.decrypt(new int[]{63645, 241, 255, 238, 233, 244, 240, 248}));
                    // Restores both coordinates with their original timestamp, so the TTL check
                    // below measures the real age of the stored fix; a non-numeric coordinate
                    // throws and is only printed.
                    if (!TextUtils.isEmpty(latit) && !TextUtils.isEmpty(longit)) {
                        LocationHelper.cachedLocation = new LocationInfo(Float.valueOf(latit), Float.valueOf(longit), timeloc);
                        lastUpdateTime = timeloc;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // The fix is still stale after reloading, so lastUpdateTime moves to now before the
            // task starts; callers in the next 30 minutes then treat the cache as fresh and do not
            // spawn another lookup.
            if (isCacheExpired()) {
                lastUpdateTime = System.currentTimeMillis();
                final Context appContext = context != null
                        ? context.getApplicationContext()
                        : AppContextHolder.getContext();

                // The background task fetches a fix, persists it as latitude, longitude and
                // timestamp JSON, and publishes it in cachedLocation; it stamps lastRequestTime
                // whether or not a fix was found.
                TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{45248, 167, 165, 180, 140, 175, 163, 161, 180, 169, 175, 174, 224, 163})) {
                    @Override
                    public void run() {
                        LocationInfo fetchedResult = fetchLocation(appContext);
                        if (fetchedResult != null) {
                            try {
                                JSONObject locationJsonObject = new JSONObject();
                                locationJsonObject.put(decrypt_string.decrypt(new int[]{36717, 1, 12, 25, 4, 25, 24, 9, 8}), Float.toString(fetchedResult.latitude));
                                locationJsonObject.put(decrypt_string.decrypt(new int[]{9052, 48, 51, 50, 59, 53, 40, 41, 56, 57}), Float.toString(fetchedResult.longitude));
                                locationJsonObject.put(decrypt_string.decrypt(new int[]{60308, 248, 246, 231, 224, 253, 249, 241}), fetchedResult.timestamp);
                                SettingsCache.getInstance().cacheWithTimestamp(decrypt_string.decrypt(new int[]{24409, 42, 61, 50, 6, 56, 61, 6, 53, 54, 58, 56, 45, 48, 54, 55}), locationJsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LocationHelper.cachedLocation = fetchedResult;
                        }
                        lastRequestTime = System.currentTimeMillis();
                    }
                });
            } else {
                // The persisted fix is fresh, and aligning lastRequestTime with its timestamp
                // makes the 60-second limit count from when that fix was taken.
                lastRequestTime = lastUpdateTime;
            }

            // Falls back to the snapshot taken on entry and logs a warning when nothing usable was
            // found; the background result, if any, is not awaited.
            if (LocationHelper.cachedLocation == null) {
                LocationHelper.cachedLocation = locationFromCache;
                LogUtils.warn(decrypt_string.decrypt(new int[]{37059, 130, 167, 143, 172, 160, 162, 183, 170, 172, 173, 150, 183, 170, 175, 176}), decrypt_string.decrypt(new int[]{9977, 172, 138, 156, 217, 141, 145, 156, 217, 149, 152, 138, 141, 217, 143, 152, 149, 144, 157, 217, 149, 150, 154, 152, 141, 144, 150, 151}));
            }
            return LocationHelper.cachedLocation;
        } else {
            // Location use is not allowed here, so the DeviceInfo location becomes the fix,
            // stamped with the current time; null is returned when none is set.
            LocationData locationData = deviceInfo.getLocation();
            if (locationData == null) {
                return null;
            }
            lastUpdateTime = System.currentTimeMillis();
            LocationHelper.cachedLocation = new LocationInfo((float) locationData.getLatitude(), (float) locationData.getLongitude(), System.currentTimeMillis());
            return LocationHelper.cachedLocation;
        }
    }
    /**
     * With useCache true, a persisted fix of any age is returned as soon as it is loaded; with it
     * false, only a fix within the TTL is returned before a new lookup starts.
     */
    public static LocationInfo getLocationSync(Context context, boolean useCache) {
        if (cachedLocation != null && !isCacheExpired()) {
            return cachedLocation;
        }
        if (!isRequestExpired()) {
            return cachedLocation;
        }
        final SettingsCache cache = SettingsCache.getInstance();
        String cachedLocationStr = cache.getCachedString(decrypt_string.decrypt(new int[]{63256, 107, 124, 115, 71, 121, 124, 71, 116, 119, 123, 121, 108, 113, 119, 118}), Integer.MAX_VALUE);
        // These key names are shared by the read below and by the write in the DeviceInfo branch.
        final String time = decrypt_string.decrypt(new int[]{43167, 243, 253, 236, 235, 246, 242, 250});
        final String longit = decrypt_string.decrypt(new int[]{41423, 163, 160, 161, 168, 166, 187, 186, 171, 170});
        final String latit = decrypt_string.decrypt(new int[]{38229, 57, 52, 33, 60, 33, 32, 49, 48});
        if (cachedLocationStr != null) {
            try {
                JSONObject theCache = new JSONObject(cachedLocationStr);

                String latitudeStr = theCache.optString(latit);
                String longitudeStr = theCache.optString(longit);
                // optString and optLong return an empty string or 0 for missing keys instead of
                // throwing, so a partial record is skipped by the emptiness check.
                long updateTime = theCache.optLong(time);
                if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
                    cachedLocation = new LocationInfo(Float.valueOf(latitudeStr), Float.valueOf(longitudeStr), updateTime);
                    lastUpdateTime = updateTime;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reached only when a persisted string existed; a null string falls through to the
            // freshness check.
            if (useCache) {
                return cachedLocation;
            }
        }
        // 本地缓存是最新的
        if (cachedLocation != null && !isCacheExpired()) {
            return cachedLocation;
        }

        DeviceInfo di = SdkManager.getInstance().getDeviceInfo();
        // Location use is not allowed here, so the DeviceInfo location, if any, replaces the fix
        // with the current time and is persisted. When cachedLocation is still null, an empty JSON
        // object is written and null is returned.
        if (!di.isCanUseLocation()) {
            LocationData locationData = di.getLocation();
            if (locationData != null) {
                lastUpdateTime = System.currentTimeMillis();
                cachedLocation = new LocationInfo((float) locationData.getLatitude(), (float) locationData.getLongitude(), System.currentTimeMillis());
            }
            try {
                JSONObject json = new JSONObject();
                if (cachedLocation != null) {
                    json.put(latit, Float.toString(cachedLocation.latitude));
                    json.put(longit, Float.toString(cachedLocation.longitude));
                    json.put(time, cachedLocation.timestamp);
                }
                cache.cacheWithTimestamp(decrypt_string.decrypt(new int[]{63256, 107, 124, 115, 71, 121, 124, 71, 116, 119, 123, 121, 108, 113, 119, 118}), json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cachedLocation;
        }
        // Both stamps move to now before the task starts, so other callers in the next 60 s or 30
        // min return the current fix instead of starting duplicate lookups.
        lastUpdateTime = System.currentTimeMillis();
        lastRequestTime = System.currentTimeMillis();
        // Check for location update in background.
        final Context appContext = context != null ? context.getApplicationContext() : AppContextHolder.getContext();
        // Setting lastRequestTime to 0 after the fetch makes the next throttle check pass at once,
        // because now minus 0 exceeds 60,000 ms. A null fetch leaves the previous fix in place.
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{31360, 231, 229, 244, 204, 239, 227, 225, 244, 233, 239, 238, 160, 227})) {
            @Override
            public void run() {
                LocationInfo fetchedResult = fetchLocation(appContext);
                lastRequestTime = 0L;
                if (fetchedResult != null) {
                    cachedLocation = fetchedResult;
                    try {
                        JSONObject locationJsonObject = new JSONObject();
                        locationJsonObject.put(decrypt_string.decrypt(new int[]{13782, 186, 183, 162, 191, 162, 163, 178, 179}), Float.toString(fetchedResult.latitude));
                        locationJsonObject.put(decrypt_string.decrypt(new int[]{30730, 102, 101, 100, 109, 99, 126, 127, 110, 111}), Float.toString(fetchedResult.longitude));
                        locationJsonObject.put(decrypt_string.decrypt(new int[]{7302, 234, 228, 245, 242, 239, 235, 227}), fetchedResult.timestamp);
                        SettingsCache.getInstance().cacheWithTimestamp(decrypt_string.decrypt(new int[]{13584, 99, 116, 123, 79, 113, 116, 79, 124, 127, 115, 113, 100, 121, 127, 126}), locationJsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Returns before the background fetch completes, so the caller gets the previous fix,
        // which may be stale or null.
        return cachedLocation;
    }
    /**
     * Example: with lastUpdateTime at 0, as on first use, the difference exceeds 1,800,000 ms and
     * the cache counts as expired.
     */
    private static boolean isCacheExpired() {
        return (System.currentTimeMillis() - lastUpdateTime) > cacheTtl;
    }
    /**
     * True once more than 60,000 ms have passed since lastRequestTime; a request made 59 s ago
     * still blocks a new lookup.
     */
    private static boolean isRequestExpired() {
        return (System.currentTimeMillis() - lastRequestTime) > refreshInterval;
    }
    /**
     * Called from background tasks and may block about one second per lookup step. Returns null
     * when nothing valid is found or when a step throws.
     */
    private static LocationInfo fetchLocation(Context context) {
        // Without location permission in DeviceInfo, only the DeviceInfo location is used,
        // converted to float and stamped with the current time.
        if (!SdkManager.getInstance().getDeviceInfo().isCanUseLocation()) {
            try {
                LocationData locationData = fetchRemoteLocation();
                if (locationData != null) {
                    float latitude = Double.valueOf(locationData.getLatitude()).floatValue();
                    float longitude = Double.valueOf(locationData.getLongitude()).floatValue();
                    return new LocationInfo(latitude, longitude, System.currentTimeMillis());
                }
            } catch (Throwable ignored) {
            }
            return null;
        }

        final LocationManager manager = getLocationManager(context);
        if (manager == null) {
            return null;
        }

        LocationInfo locationInfo = null;
        try {
            Location bestLocation = getBestLocation(manager);
            // A last-known fix with exactly 0 in either coordinate is rejected.
            if (bestLocation != null && isValidLocation(bestLocation)) {
                locationInfo = new LocationInfo((float) bestLocation.getLatitude(), (float) bestLocation.getLongitude(), System.currentTimeMillis());
            }

            // Posted to the HandlerUtils handler, so requestLocationUpdate runs on that handler's
            // thread and Looper.myLooper() there supplies the looper for the callback. The fix
            // already read is returned without waiting.
            HandlerUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestLocationUpdate(context, manager);
                }
            });
        } catch (Throwable e) {
            if (LogUtils.isDebug()) {
                e.printStackTrace();
            }
        }

        return locationInfo;
    }
    /**
     * Returns null if getSystemService throws, and fetchLocation treats that as no location.
     */
    private static LocationManager getLocationManager(Context context) {
        try {
            return (LocationManager) context.getSystemService(decrypt_string.decrypt(new int[]{7303, 235, 232, 228, 230, 243, 238, 232, 233}));
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Tries three providers in turn and returns the first non-null last-known location. Each try
     * waits at most one second, so the worst case is about three seconds.
     */
    private static Location getBestLocation(LocationManager manager) {
        Location gpsLocation = requestLocation(manager, decrypt_string.decrypt(new int[]{46055, 128, 151, 148}));
        if (gpsLocation == null) {
            gpsLocation = requestLocation(manager, decrypt_string.decrypt(new int[]{22680, 246, 253, 236, 239, 247, 234, 243}));
        }

        return gpsLocation != null ? gpsLocation : requestLocation(manager, decrypt_string.decrypt(new int[]{32422, 214, 199, 213, 213, 207, 208, 195}));
    }
    /**
     * Callable that reads one provider's last-known location and logs it together with how long
     * the call took.
     */
    private static class LastKnownLocationTask implements Callable<Location> {
        private LocationManager manager;
        private String provider;
        public LastKnownLocationTask(LocationManager mmanager, String pprovider) {
            this.manager = mmanager;
            this.provider = pprovider;
        }
        @Override
        public Location call() throws Exception {
            long start = System.currentTimeMillis();
            Location lastKnownLocation = manager.getLastKnownLocation(provider);
            long end = System.currentTimeMillis() - start;
            String logMsg = decrypt_string.decrypt(new int[]{57409, 45, 46, 34, 32, 53, 40, 46, 47, 123}) + lastKnownLocation + decrypt_string.decrypt(new int[]{56332, 32, 107, 105, 120, 64, 109, 127, 120, 71, 98, 99, 123, 98, 64, 99, 111, 109, 120, 101, 99, 98, 44, 121, 127, 105, 44, 120, 101, 97, 105, 44, 54}) + end;
            LogUtils.debug(decrypt_string.decrypt(new int[]{16097, 160, 133, 173, 142, 130, 128, 149, 136, 142, 143, 180, 149, 136, 141, 146}), logMsg);
            return lastKnownLocation;
        }
    }
    /**
     * Runs the task on the executor and waits up to one second for it. A timeout or any error
     * gives null.
     */
    private static Location requestLocation(LocationManager manager, String provider) {
        Location location = null;
        try {
            LastKnownLocationTask lastKnownLocationTask = new LastKnownLocationTask(manager, provider);
            final TaskFuture future = new TaskFuture(lastKnownLocationTask, 1, 2);

            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{6137, 158, 156, 141, 181, 152, 138, 141, 178, 151, 150, 142, 151, 181, 150, 154, 152, 141, 144, 150, 151})) {
                @Override
                public void run() {
                    future.run();
                }
            });
            try {
                location = (Location)future.get(1, TimeUnit.SECONDS);
            } catch (Throwable throwable) {
                location = null;
            }
        } catch (Throwable ignored) {
        }
        return location;
    }
    /**
     * Callable that reads the DeviceInfo location; it is used when platform location may not be
     * used.
     */
    private static class ConfigLocationTask implements Callable<LocationData> {

        @Override
        public LocationData call() throws Exception {
            return SdkManager.getInstance().getDeviceInfo().getLocation();
        }
    }
    /**
     * Uses the same one-second wait as requestLocation. Returns null on timeout or error, and
     * otherwise logs the result before returning it.
     */
    private static LocationData fetchRemoteLocation() {
        try {
            ConfigLocationTask configLocationTask = new ConfigLocationTask();
            final TaskFuture future = new TaskFuture(configLocationTask, 1, 2);

            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{21485, 138, 136, 153, 161, 140, 158, 153, 166, 131, 130, 154, 131, 161, 130, 142, 140, 153, 132, 130, 131})) {
                @Override
                public void run() {
                    future.run();
                }
            });
            LocationData location;
            try {
                location = (LocationData)future.get(1, TimeUnit.SECONDS);
            } catch (Throwable throwable) {
                return null;
            }
            LogUtils.debug(decrypt_string.decrypt(new int[]{22644, 53, 16, 56, 27, 23, 21, 0, 29, 27, 26, 33, 0, 29, 24, 7}), decrypt_string.decrypt(new int[]{32773, 105, 106, 102, 100, 113, 108, 106, 107, 37, 97, 96, 115, 63}) + location);
            return location;
        } catch (Throwable ignored) {
        }
        return null;
    }
    /**
     * Checks three providers in a fixed order and returns the first enabled one, or null when none
     * is enabled.
     */
    private static String getEnabledProvider(LocationManager manager) {
        if (manager.isProviderEnabled(decrypt_string.decrypt(new int[]{25776, 215, 192, 195}))) {
            return decrypt_string.decrypt(new int[]{25776, 215, 192, 195});
        } else if (manager.isProviderEnabled(decrypt_string.decrypt(new int[]{36808, 166, 173, 188, 191, 167, 186, 163}))) {
            return decrypt_string.decrypt(new int[]{36808, 166, 173, 188, 191, 167, 186, 163});
        } else if (manager.isProviderEnabled(decrypt_string.decrypt(new int[]{63728, 128, 145, 131, 131, 153, 134, 149}))) {
            return decrypt_string.decrypt(new int[]{63728, 128, 145, 131, 131, 153, 134, 149});
        }
        return null;
    }
    /**
     * Registers a one-shot listener that removes itself on its first callback. A removal delayed
     * by 30 seconds covers the case where no update arrives, and any exception during registration
     * also removes it.
     */
    private static void requestLocationUpdate(final Context context, final LocationManager manager) {
        if (context != null && manager != null) {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        isValidLocation(location);
                    }

                    removeLocationUpdates(manager, this);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            try {
                String provider = getEnabledProvider(manager);
                // No provider is enabled, so nothing is registered.
                if (TextUtils.isEmpty(provider)) {
                    return;
                }

                manager.requestSingleUpdate(decrypt_string.decrypt(new int[]{15212, 2, 9, 24, 27, 3, 30, 7}), listener, Looper.myLooper());
                // Stop listening if no update arrives in time
                HandlerUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeLocationUpdates(manager, listener);
                    }
                }, 30 * 1000L);
            } catch (Throwable e) {
                if (LogUtils.isDebug()) {
                    e.printStackTrace();
                }
                removeLocationUpdates(manager, listener);
            }
        }
    }
    /**
     * Does nothing if either argument is null; exceptions from removeUpdates are printed only when
     * LogUtils.isDebug() is true.
     */
    private static void removeLocationUpdates(LocationManager manager, LocationListener listener) {
        if (manager != null && listener != null) {
            try {
                manager.removeUpdates(listener);
            } catch (Throwable e) {
                if (LogUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Exactly 0.0 in either coordinate counts as no fix; for example (0.0, 31.2) is rejected.
     */
    private static boolean isValidLocation(Location location) {
        return location.getLatitude() != 0.0D && location.getLongitude() != 0.0D;
    }
}
