/*
 * Static helpers the SDK core uses around its server traffic. They build request URLs from base
 * URLs held in settings, assemble query parameters, react to HTTP status codes and response JSON
 * fields, read response bodies, and describe the current network. Each helper reads its
 * configuration through SdkCore.getSetting. Every URL builder ends in concatUrl, which validates
 * its arguments and joins the two parts with no separator. The response handlers write into the
 * preference service, config values and the default SharedPreferences.
 */
package com.branolia.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkUtils {

    /**
     * Mobile subtype codes as returned by NetworkInfo.getSubtype, grouped into four arrays.
     * getConnectionTypeName checks the arrays in declaration order and takes the first match.
     */
    private static final int[] types2g = new int[]{7, 4, 2, 1, 11};

    private static final int[] types3g = new int[]{5, 6, 12, 10, 3, 9, 8, 14};

    private static final int[] types4g = new int[]{15, 13};

    private static final int[] types5g = new int[]{20};

    /**
     * Linear search, which returns false for an empty array.
     */
    private static boolean containsCode(int subtype, int[] codes) {
        for (int code : codes) {
            if (code == subtype) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the primary base URL with one of two fixed paths, chosen by USE_ALTERNATE_PATH.
     * buildFallbackUrl makes the same choice against the secondary base URL.
     */
    public static String buildPrimaryUrl(SdkCore sdkCore) {
        String endpoint = (String) sdkCore.getSetting(SettingKeys.PRIMARY_BASE_URL);
        String path;
        if (((Boolean) sdkCore.getSetting(SettingKeys.USE_ALTERNATE_PATH))) {
            path = decrypt_string.decrypt(new int[]{3039, 234, 241, 239, 240, 190, 187});
        } else {
            path = decrypt_string.decrypt(new int[]{2725, 145, 139, 149, 138, 196, 193});
        }
        return concatUrl(endpoint, path, sdkCore);
    }

    /**
     * Appends the caller's path to PRIMARY_API_URL. buildCustomUrl does the same with
     * SECONDARY_API_URL.
     */
    public static String buildUrl(String in, SdkCore sdkCore) {
        String s;
        s = ((String) sdkCore.getSetting(SettingKeys.PRIMARY_API_URL));
        return concatUrl(s, in, sdkCore);
    }

    public static String buildPostbackUrl(SdkCore sdkCore) {
        String endpoint = (String) sdkCore.getSetting(SettingKeys.PRIMARY_BASE_URL);
        String fallbackPath = decrypt_string.decrypt(new int[]{36106, 62, 36, 58, 37, 107, 110});
        return concatUrl(endpoint, fallbackPath, sdkCore);
    }

    /**
     * Unlike buildFallbackUrl, this always uses one fixed path whatever USE_ALTERNATE_PATH says.
     */
    public static String buildAlternateUrl(SdkCore sdkCore) {
        String endpoint = (String) sdkCore.getSetting(SettingKeys.SECONDARY_BASE_URL);
        String fallbackPath = decrypt_string.decrypt(new int[]{23538, 198, 220, 194, 221, 147, 150});
        return concatUrl(endpoint, fallbackPath, sdkCore);
    }


    public static String buildFallbackUrl(SdkCore sdkCore) {
        String endpoint = (String) sdkCore.getSetting(SettingKeys.SECONDARY_BASE_URL);
        String path;
        if (((Boolean) sdkCore.getSetting(SettingKeys.USE_ALTERNATE_PATH))) {
            path = decrypt_string.decrypt(new int[]{10034, 7, 28, 2, 29, 83, 86});
        } else {
            path = decrypt_string.decrypt(new int[]{29242, 14, 20, 10, 21, 91, 94});
        }
        return concatUrl(endpoint, path, sdkCore);
    }

    public static String buildCustomUrl(String baseUrl, SdkCore sdkCore) {
        String endpoint = (String) sdkCore.getSetting(SettingKeys.SECONDARY_API_URL);
        return concatUrl(endpoint, baseUrl, sdkCore);
    }

    /**
     * Plain concatenation with no slash added or removed: "abcd" and "/v1" give "abcd/v1", while
     * "abcd" and "v1" give "abcdv1". It throws IllegalArgumentException for a null start or one
     * shorter than four characters, a null end, or a null core. The core is only checked and is
     * not otherwise used.
     */
    public static String concatUrl(String startUrl, String endUrl, SdkCore core) {
        if (startUrl == null || (startUrl.length() < 4)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{35129, 112, 87, 79, 88, 85, 80, 93, 25, 93, 86, 84, 88, 80, 87, 25, 74, 73, 92, 90, 80, 95, 80, 92, 93}));
        }
        if (endUrl == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{17834, 228, 197, 138, 207, 196, 206, 218, 197, 195, 196, 222, 138, 217, 218, 207, 201, 195, 204, 195, 207, 206}));
        }
        if (core == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{14593, 79, 110, 33, 114, 101, 106, 33, 114, 113, 100, 98, 104, 103, 104, 100, 101}));
        }

        return startUrl + endUrl;
    }

    /**
     * At most one key entry is added. ALTERNATE_KEY is used when it is a valid string; otherwise
     * the core's SDK key is used unless OMIT_SDK_KEY is set. The two entries use different
     * parameter names.
     */
    public static Map getQueryParams(SdkCore sdkCore) {
        Map<String, String> parIn = new HashMap<>();

        String sdkKey = (String) sdkCore.getSetting(SettingKeys.ALTERNATE_KEY);
        String out;
        if (StringUtils.isValidString(sdkKey)) {
            out = decrypt_string.decrypt(new int[]{35093, 113, 112, 99, 124, 118, 112, 74, 97, 122, 126, 112, 123});
            parIn.put(out, sdkKey);
        } else if (!((Boolean) sdkCore.getSetting(SettingKeys.OMIT_SDK_KEY))) {
            sdkKey = sdkCore.getSdkKey();
            out = decrypt_string.decrypt(new int[]{41454, 143, 158, 135, 177, 133, 139, 151});
            parIn.put(out, sdkKey);
        }

        // Handle additional params
        parIn.putAll(AlertDialogHelper.toParameterMap(sdkCore.getParameterProvider().getParameters()));

        // Provider parameters were merged last, so one with the same name as the key entry
        // replaces it.
        return parIn;
    }

    /**
     * Only 401, 418, other 4xx codes and -1 have any effect; 2xx, 3xx and 5xx are ignored. 401 and
     * 418 are tested before the 4xx range, so neither resets the session. A 404, for example,
     * resets the session only when RESET_ON_CLIENT_ERROR is true.
     */
    public static void handleResponseCode(int responseCode, SdkCore sdkCore) {
        if (responseCode == 401) { // java.net.HttpURLConnection.HTTP_UNAUTHORIZED

            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{61073, 194, 213, 218, 177, 250, 244, 232, 177, 179}));
            // The logged message puts the SDK key in use between two fixed texts.
            sb.append(sdkCore.getSdkKey()).append(decrypt_string.decrypt(new int[]{36826, 248, 250, 179, 169, 250, 168, 191, 176, 191, 185, 174, 191, 190, 250, 184, 163, 250, 155, 170, 170, 150, 181, 172, 179, 180, 244, 250, 138, 182, 191, 187, 169, 191, 250, 183, 187, 177, 191, 250, 169, 175, 168, 191, 250, 174, 178, 191, 250, 137, 158, 145, 250, 177, 191, 163, 250, 179, 169, 250, 185, 181, 168, 168, 191, 185, 174, 244}));

            Logger2.logErrorSimple(decrypt_string.decrypt(new int[]{54061, 108, 93, 93, 97, 66, 91, 68, 67, 126, 73, 70}), sb.toString());
        } else if (responseCode == 418) { // I'm a teapot
            // Sets SERVER_BLOCKED and saves the preference service straight away.
            sdkCore.getPreferenceService().setValue(SettingKeys.SERVER_BLOCKED, true);
            sdkCore.getPreferenceService().saveToPreferences();
        } else if (responseCode >= 400 && responseCode < 500) {
            if (((Boolean) sdkCore.getSetting(SettingKeys.RESET_ON_CLIENT_ERROR))) {
                sdkCore.resetSession();
            }
        } else if (responseCode == -1) {
            if (((Boolean) sdkCore.getSetting(SettingKeys.RESET_ON_CLIENT_ERROR))) {
                sdkCore.resetSession();
            }
        }
    }

    /**
     * Reads one string field from the response, defaulting to null. Only a valid string is stored
     * as RECEIVED_IDENTIFIER, and an info message follows when debug logging is enabled.
     */
    public static void handleStringField(JSONObject settingsJSON, SdkCore sdkCore) {

        String key = decrypt_string.decrypt(new int[]{1336, 72, 93, 74, 75, 81, 75, 76, 93, 92, 103, 92, 89, 76, 89});
        String validUserId = JsonUtils.getString(settingsJSON, key, null);
        if (StringUtils.isValidString(validUserId)) {
            sdkCore.setConfigValue(ConfigKey.RECEIVED_IDENTIFIER, validUserId);
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logInfoMessage(decrypt_string.decrypt(new int[]{25179, 24, 52, 53, 53, 62, 56, 47, 50, 52, 53, 14, 47, 50, 55, 40}), decrypt_string.decrypt(new int[]{33065, 124, 89, 77, 72, 93, 76, 77, 9, 89, 76, 91, 90, 64, 90, 93, 76, 77, 9, 77, 72, 93, 72}));
            }
        }
    }

    /**
     * Both arguments must be non-null, or IllegalArgumentException is thrown. A missing or
     * JSON-null field leaves everything unchanged.
     */
    public static void handleConsentFlag(JSONObject settingsMap, SdkCore sdkCore) {
        String key = decrypt_string.decrypt(new int[]{6247, 20, 2, 19, 19, 14, 9, 0, 20});
        if (settingsMap == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{25753, 215, 246, 185, 235, 252, 234, 233, 246, 247, 234, 252, 185, 234, 233, 252, 250, 240, 255, 240, 252, 253}));
        }
        if (sdkCore == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{29704, 70, 103, 40, 123, 108, 99, 40, 123, 120, 109, 107, 97, 110, 97, 109, 108}));
        }
        try {
            if (settingsMap.has(key)) {
                SettingsManager settingsManager = sdkCore.getPreferenceService();
                if (!settingsMap.isNull(key)) {
                    JSONObject jsonObject = settingsMap.getJSONObject(key);
                    // The nested object is applied to the settings and saved first. Then, only if
                    // it contains the PERSISTED_FLAG key, that value is also written as a config
                    // value through the app context, defaulting to FALSE when it is not a boolean.
                    settingsManager.updateFromJson(jsonObject);
                    settingsManager.saveToPreferences();

                    String consentFlowEnabled = SettingKeys.PERSISTED_FLAG.getKey();
                    if (JsonUtils.valueExists(jsonObject, consentFlowEnabled)) {
                        Boolean flagValueValueBoolean = JsonUtils.getBoolean(jsonObject, consentFlowEnabled, Boolean.FALSE);
                        PreferenceStore.putConfigValue(ConfigKey.PERSISTED_FLAG, flagValueValueBoolean, SdkCore.getAppContext());
                    }
                }
            }
        } catch (JSONException e) {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                // getJSONObject throws this when the field is not an object. The exception is
                // swallowed and only logged when debug logging is enabled.
                sdkCore.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{35792, 147, 191, 190, 190, 181, 179, 164, 185, 191, 190, 133, 164, 185, 188, 163}), decrypt_string.decrypt(new int[]{17583, 250, 193, 206, 205, 195, 202, 143, 219, 192, 143, 223, 206, 221, 220, 202, 143, 220, 202, 219, 219, 198, 193, 200, 220, 143, 192, 218, 219, 143, 192, 201, 143, 238, 255, 230, 143, 221, 202, 220, 223, 192, 193, 220, 202}), e);
            }
        }
    }

    /**
     * Passes the whole response and the family flag unchanged to the ad policy service.
     */
    public static void handleResultField(JSONObject jsonObject, boolean isFamily, SdkCore sdkCore) {

        sdkCore.getAdPolicyService().processResponse(jsonObject, isFamily);
    }

    /**
     * Anything outside 200 to 299 counts as an error, so 204 gives false while 304 and -1 give
     * true.
     */
    public static boolean isErrorStatus(int status) {
        return status < 200 || status >= 300;
    }

    /**
     * Returns null for a null stream and never closes the stream, which stays with the caller. The
     * chunk size comes from READ_BUFFER_SIZE. The loop ends when read returns -1 at end of stream;
     * with a chunk size of 0, read returns 0 at once and the result is an empty array.
     */
    public static byte[] readFully(InputStream in, SdkCore core) throws IOException {
        if (in == null) return null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int chunkSize = ((Integer) core.getSetting(SettingKeys.READ_BUFFER_SIZE));
        byte[] buffer = new byte[chunkSize];
        int n;

        while ((n = in.read(buffer)) > 0) {
            bos.write(buffer, 0, n);
        }

        return bos.toByteArray();
    }

    /**
     * Copies each non-null value of one nested response object into the default SharedPreferences
     * through PreferenceStore.putValue. When that object is absent, nothing is written.
     */
    public static void saveJsonToPreferences(JSONObject data, SdkCore core) {

        String preferencesKey = decrypt_string.decrypt(new int[]{4128, 70, 73, 76, 69, 83, 89, 83, 84, 69, 77, 127, 86, 65, 76, 85, 69, 83});
        JSONObject preferencesJSON = JsonUtils.getJSONObject(data, preferencesKey, null);
        if (preferencesJSON != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SdkCore.getAppContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();

            Iterator<String> iterator = preferencesJSON.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = JsonUtils.getObject(preferencesJSON, key, null);
                if ((value != null)) {
                    PreferenceStore.putValue(key, value, null, editor);
                }
            }

            // commit blocks until the write is stored. apply updates memory at once and writes to
            // disk in the background.
            if ((Boolean) core.getSetting(SettingKeys.COMMIT_PREFERENCES_SYNCHRONOUSLY)) {
                PreferenceStore.commitEditor(editor);
            } else {
                editor.apply();
            }
        }
    }

    /**
     * Returns null when the system service lookup gives nothing; otherwise returns the active
     * network, which may itself be null.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        String name = decrypt_string.decrypt(new int[]{23193, 250, 246, 247, 247, 252, 250, 237, 240, 239, 240, 237, 224});
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(name);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * A device where the service lookup returns null is reported as online. Otherwise there must
     * be an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        String obj = decrypt_string.decrypt(new int[]{13115, 88, 84, 85, 85, 94, 88, 79, 82, 77, 82, 79, 66});
        boolean hasNetwork = context.getSystemService(obj) != null;
        if (hasNetwork) {
            NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
            return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
        }
        return true;
    }

    /**
     * Wi-Fi and mobile each map to a name. For mobile, the subtype is looked up in types2g,
     * types3g, types4g and types5g in turn, with a generic mobile name when none matches; for
     * example, subtype 13 is found in types4g. Any other network type, or no active network, falls
     * through to the last name.
     */
    public static String getConnectionTypeName(SdkCore sdkCore) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(SdkCore.getAppContext());
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            int subtype = activeNetworkInfo.getSubtype();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return decrypt_string.decrypt(new int[]{36833, 150, 136, 135, 136});
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                if (containsCode(subtype, SdkUtils.types2g)) {
                    return decrypt_string.decrypt(new int[]{16719, 125, 40});
                } else if (containsCode(subtype, SdkUtils.types3g)) {
                    return decrypt_string.decrypt(new int[]{60749, 126, 42});
                } else if (containsCode(subtype, SdkUtils.types4g)) {
                    return decrypt_string.decrypt(new int[]{6900, 192, 147});
                } else if (containsCode(subtype, SdkUtils.types5g)) {
                    return decrypt_string.decrypt(new int[]{61162, 223, 141});
                } else {
                    return decrypt_string.decrypt(new int[]{35629, 64, 66, 79, 68, 65, 72});
                }
            }
        }

        return decrypt_string.decrypt(new int[]{58493, 8, 19, 22, 19, 18, 10, 19});
    }

    /**
     * Divides the byte count of the last tracked response by its elapsed time and truncates toward
     * zero, so 5000 over 2000 gives 2.5 and returns 2. Returns null when no response has been
     * tracked or the elapsed time is zero, which also avoids dividing by zero.
     */
    public static Long getConnectionSpeedRatio(SdkCore core) {

        HttpRequestDispatcher.ResponseInfo info = core.getConnectionTracker().getLastResponseInfo();

        if (info == null) return null;

        double byteCount = AlertDialogHelper.toByteCount(info.getByteCount());

        double elapsedTimeMs = AlertDialogHelper.toElapsedTime(info.getElapsedTime());

        if (elapsedTimeMs == 0d) return null;

        double ratio = byteCount / elapsedTimeMs;

        return (long) ratio;
    }

    // The short names the obfuscated callers use for the methods above.
    public static void a(JSONObject response, SdkCore sdkCore) {
        saveJsonToPreferences(response, sdkCore);
    }

    public static void b(JSONObject response, SdkCore sdkCore) {
        handleStringField(response, sdkCore);
    }

    public static void c(JSONObject response, SdkCore sdkCore) {
        handleConsentFlag(response, sdkCore);
    }

    /**
     * These forwarders differ only in parameter types, so a(JSONObject, ...), a(int, ...),
     * a(String, ...) and a(String, String, ...) each reach a different helper.
     */
    public static void a(int responseCode, SdkCore sdkCore) {
        handleResponseCode(responseCode, sdkCore);
    }

    public static Map c(SdkCore sdkCore) {
        return getQueryParams(sdkCore);
    }

    public static String a(String path, SdkCore sdkCore) {
        return buildUrl(path, sdkCore);
    }

    public static String b(String path, SdkCore sdkCore) {
        return buildCustomUrl(path, sdkCore);
    }

    public static String a(String startUrl, String endUrl, SdkCore core) {
        return concatUrl(startUrl, endUrl, core);
    }
}
