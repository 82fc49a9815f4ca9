/*
 * Reads a device identifier from the telephony service by calling a no-argument method found
 * through reflection, then passes the result through StringSanitizer. Both methods lock on the
 * class and return cachedImei first when it is set. They differ only in where the reflective
 * result is stored. getDeviceId writes imeiValue, which is never used as a cache, so it repeats
 * the lookup on every call. fetchDeviceId writes cachedImei, so after it succeeds once, neither
 * method touches the telephony service again.
 */
package app.device.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public class DeviceIdHelper {
    /**
     * Last result of getDeviceId. A failed lookup leaves it unchanged, so the previous value is
     * returned.
     */
    static String imeiValue;
    /**
     * Set only by fetchDeviceId. While it stays null, both methods keep retrying the reflective
     * lookup.
     */
    static String cachedImei;

    public static String getDeviceId(Context context) {
        String result;
        synchronized (DeviceIdHelper.class) {
            if (cachedImei != null) {
                // StringSanitizer turns a null or empty value into its fallback string, so callers
                // never get null from either method.
                result = StringSanitizer.sanitize(cachedImei);
            } else {
                String serviceName = decrypt_string.decrypt(new int[]{});
                String methodName = decrypt_string.decrypt(new int[]{});
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(serviceName);
                    if (telephonyManager == null) {
                        throw new NullPointerException(decrypt_string.decrypt(new int[]{}));
                    }
                    // The method name goes through IoUtils.decode before lookup. getDeclaredMethod
                    // sees only methods declared on the runtime class itself, not inherited ones.
                    Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(IoUtils.decode(methodName)));
                    declaredMethod.setAccessible(true);
                    imeiValue = (String) declaredMethod.invoke(telephonyManager);
                } catch (Throwable ignored) {
                    // a missing service or a failed reflective call leaves the value as it was
                }
                result = StringSanitizer.sanitize(imeiValue);
            }
        }
        return result;
    }

    public static String fetchDeviceId(Context context) {
        String result;
        synchronized (DeviceIdHelper.class) {
            if (cachedImei != null) {
                result = StringSanitizer.sanitize(cachedImei);
            } else {
                String serviceName = decrypt_string.decrypt(new int[]{});
                String methodName = decrypt_string.decrypt(new int[]{});
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(serviceName);
                    if (telephonyManager == null) {
                        throw new NullPointerException(decrypt_string.decrypt(new int[]{}));
                    }
                    Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(IoUtils.decode(methodName)));
                    declaredMethod.setAccessible(true);
                    // If invoke returns null, cachedImei stays null and the next call retries.
                    cachedImei = (String) declaredMethod.invoke(telephonyManager);
                } catch (Throwable ignored) {
                    // a missing service or a failed reflective call leaves the value as it was
                }
                result = StringSanitizer.sanitize(cachedImei);
            }
        }
        return result;
    }
}
