package app.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFingerprint {

    private static String readSecureSetting(Context context) {
        String defaultValue = decrypt_string.decrypt(new int[]{});
        String column = decrypt_string.decrypt(new int[]{});
        String result = defaultValue;
        try {
            String raw = Settings.Secure.getString(context.getContentResolver(), decrypt_string.decrypt(new int[]{}));
            if (!TextUtils.isEmpty(raw)) {
                if (raw.contains(column)) {
                    String[] parts = raw.split(column);
                    result = parts[0];
                } else {
                    result = raw;
                }
            }
        } catch (Throwable t) {
            result = defaultValue + t.getMessage();
        }
        return result;
    }

    public static String buildSourceFingerprint(Context context) {
        if (context == null) {
            return null;
        }
        // entries already contained in the setting value are skipped as well
        StringBuilder sb = new StringBuilder(readSecureSetting(context));
        try {
            List<InputMethodInfo> inputMethodInfos = ((InputMethodManager) context.getSystemService(decrypt_string.decrypt(new int[]{}))).getInputMethodList();
            String pkg = null;
            String apkPath = null;
            for (InputMethodInfo inputMethodInfo : inputMethodInfos) {
                pkg = inputMethodInfo.getPackageName();
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
                apkPath = applicationInfo.sourceDir;

                if (!TextUtils.isEmpty(pkg) && sb.indexOf(pkg) < 0) {
                    sb.append(decrypt_string.decrypt(new int[]{})).append(apkPath);
                }
            }
        } catch (Throwable t) {
            // keep what was collected so far
        }

        return sb.toString();
    }

    public static String buildPackageFingerprint(Context context) {
        if (context == null) {
            return null;
        }
        // entries already contained in the setting value are skipped as well
        StringBuilder sb = new StringBuilder(readSecureSetting(context));

        try {
            List<InputMethodInfo> inputMethodInfos = ((InputMethodManager) context.getSystemService(decrypt_string.decrypt(new int[]{}))).getInputMethodList();
            String pkg = null;

            for (InputMethodInfo inputMethodInfo : inputMethodInfos) {
                pkg = inputMethodInfo.getPackageName();

                if (!TextUtils.isEmpty(pkg) && sb.indexOf(pkg) < 0) {
                    sb.append(decrypt_string.decrypt(new int[]{})).append(pkg);
                }
            }
        } catch (Throwable t) {
            // keep what was collected so far
        }

        return sb.toString();
    }

    public static String collectWifiScansJson(Context context) {
        JSONArray array = new JSONArray();

        if (context == null) {
            return array.toString();
        }

        String result = null;

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(decrypt_string.decrypt(new int[]{}));

            Class aClass = wifiManager.getClass();

            // the scan result accessor is looked up by reflection
            String decryptedMethodName = decrypt_string.decrypt(new int[]{});
            byte[] bytes = IoUtils.decode(decryptedMethodName);
            String methodName = new String(bytes);

            Method method = null;
            method = aClass.getDeclaredMethod(methodName);
            List<ScanResult> scanResults = null;

            if (method != null) {
                scanResults = (List<ScanResult>) method.invoke(wifiManager);
            }

            if (scanResults != null && scanResults.size() > 0) {
                Collections.sort(scanResults, new WifiScanComparator());
            } else {
                return array.toString();
            }

            for (int i = 0; i < scanResults.size() && i < 10; i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put(decrypt_string.decrypt(new int[]{}), StringSanitizer.sanitize(scanResults.get(i).SSID));
                    json.put(decrypt_string.decrypt(new int[]{}), StringSanitizer.sanitize(scanResults.get(i).BSSID));
                    array.put(json);
                } catch (JSONException ignored) {
                }
            }

            result = array.toString();
        } catch (Throwable t) {
            // fall back to the default value below
        }

        if (result == null) {
            result = decrypt_string.decrypt(new int[]{});
        } else {
            return result.trim();
        }
        return result;
    }
}
