/*
 * Builds request query strings and the device-and-app parameter map that feeds them. addDeviceInfo
 * fills a caller's map with common config values, build and screen data, identifiers, a permission
 * flag and a network-state code. applyParams appends each non-null key to a URL through addParam,
 * which URL-encodes each pair. When a value splits into several parts, addParam appends the first
 * part and parses the rest into further pairs that go back through applyParams.
 * resolveNetworkState maps permissions and the static fields of NetworkState to an integer code,
 * and clears NetworkState.typeChanged when it reports a type change.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.GalbeTecManagerConfig;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.NetworkState;
import com.vivo.mobilead.util.NetworkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    /**
     * 设置请求参数
     */
    public static String applyParams(String url, Map<String, String> params) {
        // With a null url or a null map the input comes back unchanged and the replacement step
        // below is skipped too.
        String result = url;
        if (url != null && params != null) {

            // Pairs are appended in the map's iteration order; for maps built by parseQuery, a
            // HashMap, that order is unspecified.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (name != null) {
                    result = addParam(result, name, value);
                }
            }
            // Replace the first match with the required fragment unless it is already present
            String required = decrypt_string.decrypt(new int[]{63290,5});
            // The check stops repeated calls, including the recursive ones made through addParam,
            // from replacing again once the required fragment is in the result.
            if(!result.contains(required)){
                String toReplace = decrypt_string.decrypt(new int[]{6656,38});
                // replaceFirst treats its first argument as a regular expression, so the decoded
                // text is matched as a pattern, not as literal text.
                result = result.replaceFirst(toReplace,required);
            }
        }
        return result;
    }

    /**
     * Appends a separator, the encoded name, a second separator and the encoded value; existing
     * keys are never removed, so a repeated name appears twice.
     */
    private static String appendParamPair(String url, String name, String value) {
        String charset = decrypt_string.decrypt(new int[]{19628,249,248,234,129,148});
        if (name == null){
            return url;
        }else {
            try {
                // If encoding throws, the stack trace is printed and the unencoded name is used.
                name = URLEncoder.encode(name, charset);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null value skips encoding, and string concatenation then writes it as the four
            // characters null.
            if (value != null) {
                try {
                    value = URLEncoder.encode(value, charset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return url + decrypt_string.decrypt(new int[]{44324,2}) + name + decrypt_string.decrypt(new int[]{1147,70}) + value;
        }

    }

    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        } else {
            String[] parts = null;
            // Only non-blank values are split; a null or blank value goes straight to
            // appendParamPair.
            if (value != null && value.trim().length() > 0) {
                parts = value.split(decrypt_string.decrypt(new int[]{58413,11}));
            }

            // With two or more parts, the cut drops exactly one character after parts[0]: if
            // parts[0] has length 3, the remainder parsed into extra pairs starts at index 4.
            return parts != null && parts.length > 1
                    ? applyParams(appendParamPair(url, key, parts[0]), parseQuery(value.substring(parts[0].length() + 1)))
                    : appendParamPair(url, key, value);
        }
    }

    /**
     * Returns an empty map for null or blank input, so applyParams then appends nothing from it.
     */
    private static Map<String, String> parseQuery(String queryString) {
        Map<String, String> params = new HashMap();
        if (queryString != null && queryString.trim().length() > 0) {
            String regex = decrypt_string.decrypt(new int[]{32728,240,131,134,254,133,242,241,131,229,133,240,131,134,254,133,242,241});
            // The loop body is empty: the update clause stores group 1 as key and group 2 as value
            // for each find() match, and a repeated key keeps its last match.
            for (Matcher matcher = Pattern.compile(regex).matcher(queryString); matcher.find(); params.put(matcher.group(1), matcher.group(2))) {
            }
        }

        return params;
    }

    /**
     * Does nothing for a null map. Every put runs inside one try, so an exception at any step
     * skips the remaining entries while those already added stay in the map.
     */
    public static void addDeviceInfo(Map<String, String> params) {
        if (params != null) {
            try {
                // Common parameters go in first, so any later put with the same key overwrites
                // them.
                params.putAll(AdConfig.getCommonParams());
                params.put(decrypt_string.decrypt(new int[]{42451,178,189}), urlEncode(Build.VERSION.RELEASE));
                params.put( decrypt_string.decrypt(new int[]{61982,127,104}), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
                params.put(decrypt_string.decrypt(new int[]{20335,2,14,4,10}), urlEncode(String.valueOf(Build.MANUFACTURER)));
                params.put(decrypt_string.decrypt(new int[]{64352,20,9,13,5,19,20,1,13,16}), urlEncode(String.valueOf(System.currentTimeMillis())));
                params.put(decrypt_string.decrypt(new int[]{5527,250,248,243,242,251}), SystemUtils.getProductName());
                // Without a context, every entry in the block below, the permission flag and the
                // battery level are skipped.
                Context context = VivoAdHelper.from().getContext();
                if (context != null) {
                    params.put(decrypt_string.decrypt(new int[]{20405,212,197,197,227,208,199,198,220,218,219}), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getVersionCode())));
                    params.put(decrypt_string.decrypt(new int[]{52091,26,11,11,45,30,9,8,18,20,21,53,26,22,30}), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getVersionName())));
                    params.put( decrypt_string.decrypt(new int[]{27734,55,38,38,6,55,53,61,55,49,51}), urlEncode(DeviceInfo.getInstance(context).getPackageName()));
                    params.put(decrypt_string.decrypt(new int[]{47111,102,119,119,116,115,104,117,98,81,98,117,116,110,104,105}), String.valueOf(DeviceInfo.getInstance(context).getScreenWidth()));
                    params.put(decrypt_string.decrypt(new int[]{33156,227,229,233,225,231,225,234,240,225,246,210,225,246,247,237,235,234}), String.valueOf(DeviceInfo.getInstance(context).getScreenHeight()));
                    params.put(decrypt_string.decrypt(new int[]{9822,61,49,48,48,59,61,42,10,39,46,59}), urlEncode(String.valueOf(NetworkUtils.getNetworkType(VivoAdHelper.from().getContext()))));
                    params.put(decrypt_string.decrypt(new int[]{37224,27,11,26,13,13,6,27,1,18,13}), urlEncode(DeviceInfo.getInstance(context).getModel()));
                    params.put(decrypt_string.decrypt(new int[]{47856,147,145,130,130,153,149,130}), GalbeTecManagerConfig.getInstance().getClientId());
                    String oaid = DeviceInfo.getInstance(context).getOaid();
                    // Empty identifiers leave their key out of the map instead of adding a blank
                    // value.
                    if (!TextUtils.isEmpty(oaid)) {
                        params.put(decrypt_string.decrypt(new int[]{58428,80,93,82,91,73,93,91,89}), urlEncode(oaid));
                    }
                    String vaid = GalbeTecManagerConfig.getInstance().getVaid();
                    if (!TextUtils.isEmpty(vaid)) {
                        params.put(decrypt_string.decrypt(new int[]{46891,70,74,72}), urlEncode(vaid));
                    }
                    // Device id, density, uptime and language are stored as DeviceInfo returns
                    // them, without urlEncode.
                    params.put(decrypt_string.decrypt(new int[]{14584,154,153,140,140,157,138,129,180,157,142,157,148}), DeviceInfo.getInstance(context).getDeviceId());
                    params.put(decrypt_string.decrypt(new int[]{30550,51,58,55,38,37,51,2,63,59,51}), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                    params.put(decrypt_string.decrypt(new int[]{7284,7,23,6,17,17,26,54,6,29,19,28,0,26,17,7,7}), String.valueOf(DeviceInfo.getInstance(context).getUptime()));
                    params.put(decrypt_string.decrypt(new int[]{45707,248,242,248,221,238,249,248,226,228,229}), DeviceInfo.getInstance(context).getLanguage());
                    // resolveNetworkState can clear NetworkState.typeChanged, so building the map
                    // twice in a row may record different codes.
                    params.put( decrypt_string.decrypt(new int[]{32516,104,107,103,101,112,109,107,106,86,97,119,113,104,112}), String.valueOf(resolveNetworkState(context)));
                }
                params.put(decrypt_string.decrypt(new int[]{49304,235,238}), String.valueOf(6274));
                params.put(decrypt_string.decrypt(new int[]{34412,31,26,2}), decrypt_string.decrypt(new int[]{5181,11,19,15,19,10,19,9}));
                params.put(decrypt_string.decrypt(new int[]{22787,112,119,122,111,102,80,117}), String.valueOf(5));
                params.put(decrypt_string.decrypt(new int[]{59452,79,88,87,104,69,76,89}), decrypt_string.decrypt(new int[]{26216,91}));
                params.put(decrypt_string.decrypt(new int[]{51451,150,158,159,146,154,178,159}), urlEncode(String.valueOf(VivoAdHelper.from().getAppId())));
                String permit;
                // Without a context the permit comes from a fixed decoded string instead of the
                // config.
                if (context != null){
                    permit=GalbeTecManagerConfig.getInstance().getPermit();
                }else {
                    permit=decrypt_string.decrypt(new int[]{11846});
                }
                // The permission flag is added only when the permit is empty or equals one
                // specific decoded string, and then only with a context.
                if(TextUtils.isEmpty(permit)||permit.equals(decrypt_string.decrypt(new int[]{40789,100,103,102,97,96,99,98,109,108,101,100,103,102,97,96}))){
                    if (context != null) {
                        boolean allow;
                        // From API 23 checkSelfPermission is used; older levels check the same
                        // permission for this process's pid and uid. A result of 0 is
                        // PackageManager.PERMISSION_GRANTED and is stored as 1, anything else as
                        // 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            allow = context.checkSelfPermission(decrypt_string.decrypt(new int[]{32146,243,252,246,224,253,251,246,188,226,247,224,255,251,225,225,251,253,252,188,192,215,211,214,205,194,218,221,220,215,205,193,198,211,198,215})) == 0;
                        } else {
                            allow = context.checkPermission(decrypt_string.decrypt(new int[]{32146,243,252,246,224,253,251,246,188,226,247,224,255,251,225,225,251,253,252,188,192,215,211,214,205,194,218,221,220,215,205,193,198,211,198,215}), Process.myPid(), Process.myUid()) == 0;
                        }
                        params.put(decrypt_string.decrypt(new int[]{1437,244,249,248,243,233,244,251,244,248,239,205,248,239,240,244,238,238,244,242,243}), String.valueOf(allow ? 1 : 0));
                    }
                }
                // A boot time of 0 leaves the entry out.
                if (DeviceUtil.getBootTime() != 0L) {
                    params.put( decrypt_string.decrypt(new int[]{58414,94,94,71}), String.valueOf(DeviceUtil.getBootTime()));
                }
                String udid = GalbeTecManagerConfig.getInstance().getUdid();
                // The battery level needs a non-empty udid as well as a context.
                if (!TextUtils.isEmpty(udid)) {
                    params.put(decrypt_string.decrypt(new int[]{45137,61,62,50,48,37,56,62,63}), urlEncode(udid));
                    if (context != null) {
                        params.put(decrypt_string.decrypt(new int[]{24506,217,213,213,200,222,238,211,215,223}), String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                    }
                }

                params.put(decrypt_string.decrypt(new int[]{30990,97,111,103,106,93,122,111,122,123,125}), GalbeTecManagerConfig.getInstance().getRegion());
                params.put(decrypt_string.decrypt(new int[]{63056,63,49,57,52,3,36,49,36,37,35,29,53,52,57,49}), String.valueOf(GalbeTecManagerConfig.getInstance().getConfigVersion()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * If encoding throws, the input is returned as is instead of the exception propagating.
     */
    private static String urlEncode(String content) {
        try {
            return URLEncoder.encode(content, decrypt_string.decrypt(new int[]{23158,35,34,48,91,78}));
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Returns a status code (0-7) describing whether and how the network state can be reported.
     */
    private static int resolveNetworkState(Context context) {
        String TAG=decrypt_string.decrypt(new int[]{22807,66,101,123,95,114,123,103,114,101,100});
        // Code 0 needs the config to be instanced with network-state monitoring off; an
        // uninstanced config skips this check.
        if (GalbeTecManagerConfig.getInstance().isInstanced() && !GalbeTecManagerConfig.getInstance().isMonitorNetworkState()) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{10872,72,85,94442,91435,91615,84392,91619,94690,91445}));
            return 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{55114,43,36,46,56,37,35,46,100,58,47,56,39,35,57,57,35,37,36,100,11,9,9,15,25,25,21,12,3,4,15,21,6,5,9,11,30,3,5,4}))
                != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(decrypt_string.decrypt(new int[]{39879,166,169,163,181,168,174,163,233,183,162,181,170,174,180,180,174,168,169,233,134,132,132,130,148,148,152,132,136,134,149,148,130,152,139,136,132,134,147,142,136,137})) != PackageManager.PERMISSION_GRANTED) {
            // Reached on API 23 and above only when both permissions are denied; one granted
            // permission is enough to continue, and older API levels skip the check.
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{19068,77,81,77142,76276,77119,70118,66865,77119,121900}));
            return 1;
        } else {
            String ethernet;
            // A restricted state gives code 2; otherwise the connected interface is looked up.
            if (!NetworkState.isRestricted(context)) {
                ethernet = NetworkState.getConnectedInterface(context);
                if (ethernet.isEmpty()) {
                    VADLog.d(TAG, decrypt_string.decrypt(new int[]{53322,121,103,112480,102218,99429,13,26,25,111196,110363,110230,101328,106247}));
                    // An empty interface string gives code 3.
                    return 3;
                } else {
                    // currentType and typeChanged are static fields of NetworkState; this method
                    // reads both and may clear the flag.
                    int state = NetworkState.currentType;
                    if (4 == state) {
                        VADLog.d(TAG, decrypt_string.decrypt(new int[]{22843,15,22,66209,71286,71446}));
                        return 4;
                    } else if (5 != state && 6 != state || !NetworkState.typeChanged) {
                        VADLog.d(TAG, decrypt_string.decrypt(new int[]{46482,165,191,129773,114874,193,214,217,126472,129759,117377,126666}));
                        return 7;
                    } else {
                        // Clearing the flag makes this branch fire once per change: a following
                        // call with the same state 5 or 6 and no new change returns 7.
                        NetworkState.typeChanged = false;
                        VADLog.d(TAG, NetworkState.currentType == 5 ? decrypt_string.decrypt(new int[]{38635,222,198,118129,121254,118746,72654}) : decrypt_string.decrypt(new int[]{64444,138,145,106534,111857,104876,108835}));
                        return NetworkState.currentType;
                    }
                }
            } else {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{2899,97,126,93305,87123,89980,98541,95293,105119,97751,86217,82974,93278,88562}));
                return 2;
            }
        }
    }
}
