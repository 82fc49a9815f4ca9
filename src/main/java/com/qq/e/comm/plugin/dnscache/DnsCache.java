/*
 * Maps host names to entry objects that hold InetAddress arrays, using CacheManager2 as the real
 * store instead of the map's own storage. The constructor finds by reflection a key field, the
 * addresses and expiry fields and a constructor of an entry class, plus a way to set the host name
 * on an InetAddress, and takes a snapshot of NetworkProbe's hosts. get builds entry objects from
 * IP strings held in CacheManager2, and put copies the addresses of an incoming entry into
 * CacheManager2 with NetworkProbe's timeout. Both methods refuse hosts outside the snapshot and
 * return null for them.
 */
package com.qq.e.comm.plugin.dnscache;

import android.annotation.SuppressLint;
import android.net.InetAddresses;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DnsCache extends LinkedHashMap {

    /**
     * Uses NetworkProbe's simple name, so log lines from this class share NetworkProbe's tag.
     */
    private static final String TAG = NetworkProbe.class.getSimpleName();

    /**
     * Static and reassigned by every constructor call; when it is set, resolveHosts writes the
     * host straight into each InetAddress.
     */
    private static Field hostNameField;
    /**
     * Together with getHolderMethod, this is the fallback path for setting the host name; it is
     * used only when hostNameField is null.
     */
    private static Field holderHostNameField;
    private static Method getHolderMethod;

    /** Used below Android API 29 **/
    private static Method parseNumericMethod;

    /**
     * Stays null if the lookup in the constructor fails; get and put then cast the key itself to
     * String.
     */
    private Field keyField;
    private final Field addressesField;
    private final Field expiryField;

    /**
     * Has either one parameter (Object) or two (Object, long); get checks the parameter count to
     * choose how to call it.
     */
    private Constructor<?> entryConstructor;

    @SuppressLint("BlockedPrivateApi")
    public DnsCache() throws Exception {
        super();

        String hostFiledName = decrypt_string.decrypt(new int[] {55800, 144, 151, 139, 140, 182, 153, 149, 157 });

        Class tempClass;
        String clzName3 = decrypt_string.decrypt(new int[] {11863, 61, 54, 33, 54, 121, 57, 50, 35, 121, 22, 51, 51, 37, 50, 36, 36, 20, 54, 52, 63, 50, 115, 22, 51, 51, 37, 50, 36, 36, 20, 54, 52, 63, 50, 28, 50, 46 });
        // A failure here is swallowed, unlike the lookups after it, so a missing key field does
        // not stop construction.
        try {
            tempClass = Class.forName(clzName3);
            String hostInHolderFiledName = decrypt_string.decrypt(new int[] {28961, 76, 105, 78, 82, 85, 79, 64, 76, 68 });
            Field field2 = tempClass.getDeclaredField(hostInHolderFiledName);
            field2.setAccessible(true);
            keyField = field2;
        } catch (Throwable e) {
            // ignore
        }

        // Any failure loading this class or its two fields escapes the constructor, so no instance
        // exists without addressesField and expiryField.
        Class<?> clz = Class.forName(decrypt_string.decrypt(new int[] {32770, 104, 99, 116, 99, 44, 108, 103, 118, 44, 67, 102, 102, 112, 103, 113, 113, 65, 99, 97, 106, 103, 38, 67, 102, 102, 112, 103, 113, 113, 65, 99, 97, 106, 103, 71, 108, 118, 112, 123 }));

        Field field = clz.getDeclaredField(decrypt_string.decrypt(new int[] {30924, 186, 173, 160, 185, 169 }));
        field.setAccessible(true);
        addressesField = field;

        field = clz.getDeclaredField(decrypt_string.decrypt(new int[] {38080, 165, 184, 176, 169, 178, 185, 142, 161, 174, 175, 179 }));
        field.setAccessible(true);
        expiryField = field;

        Constructor<?> accessibleEntryConstructor;
        // Tries the one-argument constructor first, then the (Object, long) form; if neither
        // exists, the exception escapes.
        try {
            accessibleEntryConstructor = clz.getDeclaredConstructor(Object.class);

        } catch (Exception e) {
            accessibleEntryConstructor = clz.getDeclaredConstructor(Object.class, long.class);
        }
        accessibleEntryConstructor.setAccessible(true);
        entryConstructor = accessibleEntryConstructor;

        // If the field is not declared on InetAddress, the host name is set through a holder
        // object instead; failure on that path also aborts construction.
        try {
            Field hostnameField = InetAddress.class.getDeclaredField(hostFiledName);
            hostnameField.setAccessible(true);
            hostNameField = hostnameField;
        } catch (Exception e) {
            String clzName2 = decrypt_string.decrypt(new int[] {23405, 7, 12, 27, 12, 67, 3, 8, 25, 67, 36, 3, 8, 25, 44, 9, 9, 31, 8, 30, 30, 73, 36, 3, 8, 25, 44, 9, 9, 31, 8, 30, 30, 37, 2, 1, 9, 8, 31 });
            Class<?> tempClass2 = Class.forName(clzName2);
            Field hostnameField = tempClass2.getDeclaredField(hostFiledName);
            hostnameField.setAccessible(true);
            holderHostNameField = hostnameField;

            Class<?>[] parameterTypes = new Class[]{};
            String methodName2 = decrypt_string.decrypt(new int[] {29908, 188, 187, 184, 176, 177, 166 });
            Method temp = InetAddress.class.getDeclaredMethod(methodName2, parameterTypes);
            temp.setAccessible(true);
            getHolderMethod = temp;
        }

        // CopyOnWriteArraySet copies the collection, so hosts added to NetworkProbe later are not
        // seen by this instance.
        hosts = new CopyOnWriteArraySet<>(NetworkProbe.getInstance().getHosts());
    }

    private static String addressesToString(InetAddress[] addresses) {
        return decrypt_string.decrypt(new int[] {25497 });
    }

    /**
     * Both branches of the try return, so the Patterns.IP_ADDRESS regex is reached only when the
     * platform check or the reflective call throws.
     */
    public static boolean isIpAddress(String hostAddress) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return InetAddresses.isNumericAddress(hostAddress);
            }

            // The reflected method is looked up once and cached in a static field for later calls
            // below API 29.
            if (null == parseNumericMethod) {
                String parseNumericMethodName = decrypt_string.decrypt(new int[] {33270, 159, 133, 184, 131, 155, 147, 132, 159, 149 });
                Method method = InetAddress.class.getDeclaredMethod(parseNumericMethodName, String.class);
                method.setAccessible(true);
                parseNumericMethod = method;
            }
            return (Boolean) parseNumericMethod.invoke(null, hostAddress);
        } catch (Exception e) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[] {37703, 46, 41, 49, 40, 44, 34, 103, 46, 52, 9, 50, 42, 34, 53, 46, 36, 103, 33, 38, 46, 43, 34, 35 }), e);
        }

        return Patterns.IP_ADDRESS.matcher(hostAddress).matches();
    }

    private static InetAddress[] resolveHosts(String host, List<String> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        List<InetAddress> addressList = new ArrayList<>();
        for (String address : addresses) {
            if (!isIpAddress(address)) {
                continue;
            }
            // A failure on one address is logged and skipped, so the remaining addresses are still
            // tried.
            try {
                final InetAddress inetIpAddress = InetAddress.getByName(address);
                if (inetIpAddress != null) {
                    if (hostNameField != null) {
                        hostNameField.set(inetIpAddress, host);

                    } else if (holderHostNameField != null && getHolderMethod != null) {
                        final Object holder = getHolderMethod.invoke(inetIpAddress);
                        holderHostNameField.set(holder, host);
                    }
                    addressList.add(inetIpAddress);
                } else {
                    Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {63459, 132, 134, 151, 161, 154, 173, 130, 142, 134, 195, 141, 150, 143, 143, 207, 195, 138, 147, 217, 195 }) + address);
                }
            } catch (Exception e) {
                Logger2.error(TAG, decrypt_string.decrypt(new int[] {41953, 134, 132, 149, 163, 152, 175, 128, 140, 132, 193, 135, 128, 136, 141, 132, 133, 205, 193, 136, 145, 219, 193 }) + address, e);
            }
        }

        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {16993, 6, 4, 21, 40, 15, 4, 21, 32, 5, 5, 19, 4, 18, 18, 4, 18, 77, 65, 8, 17, 50, 8, 27, 4, 91, 65 }) + addresses.size() + decrypt_string.decrypt(new int[] {36934, 106, 102, 47, 54, 53, 124, 102 }) + addresses + decrypt_string.decrypt(new int[] {2954, 166, 170, 195, 228, 239, 254, 203, 238, 238, 248, 239, 249, 249, 217, 227, 240, 239, 176, 170 }) + addressList.size() + decrypt_string.decrypt(new int[] {52899, 143, 131, 234, 205, 198, 215, 226, 199, 199, 209, 198, 208, 208, 198, 208, 153, 131 }) + addressesToString(addressList.toArray(new InetAddress[0])));

        return !addressList.isEmpty() ? addressList.toArray(new InetAddress[0]) : null;
    }

    /**
     * Returns null for null or empty input, but may return an empty list when every element is
     * null or has an empty host address; put checks for both.
     */
    private List<String> toHostAddresses(InetAddress[] addresses) {
        if (addresses == null || addresses.length == 0) {
            return null;
        }

        List<String> addressList = new ArrayList<>();

        for (InetAddress address : addresses) {
            if (address == null) {
                continue;
            }

            String addressStr = address.getHostAddress();
            if (TextUtils.isEmpty(addressStr)) {
                continue;
            }

            addressList.add(addressStr);
        }

        return addressList;
    }

    private static InetAddress[] lookupAddresses(String host) {
        List<String> addresses = CacheManager2.getInstance().fetchUrls(host);

        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        return resolveHosts(host, addresses);
    }

    private final CopyOnWriteArraySet<String> hosts;
    private long lastFailureTime;

    @Override
    public Object get(Object key) {
        try {
            // Accepts either a key object that carries the host in keyField or a plain String key.
            String host = keyField != null ? (String) keyField.get(key) : (String) key;

            // Untracked hosts return before lastFailureTime is updated, so only lookups that fail
            // or throw count as failures.
            if (TextUtils.isEmpty(host) || !hosts.contains(host)) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {8309, 27, 26, 1, 85, 6, 0, 5, 5, 26, 7, 1, 85, 5, 7, 16, 19, 16, 1, 22, 29, 85, 29, 26, 6, 1, 79, 85 }) + host);
                return null;
            }

            final InetAddress[] inetAddresses = lookupAddresses(host);
            if (inetAddresses != null && inetAddresses.length > 0) {
                Object inetAddressHolder;
                // The array is wrapped in an Object[] because newInstance takes varargs: an
                // InetAddress[] passed alone would be spread into one argument per address.
                if (entryConstructor.getParameterTypes().length == 1) {
                    inetAddressHolder = entryConstructor.newInstance(new Object[]{inetAddresses});

                } else {
                    inetAddressHolder = entryConstructor.newInstance(inetAddresses, Long.MAX_VALUE);
                }

                // Written after construction, so the one-argument constructor shape ends up with
                // the same Long.MAX_VALUE as the two-argument shape.
                expiryField.set(inetAddressHolder, Long.MAX_VALUE);

                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {25083, 147, 148, 136, 143, 219, 147, 146, 143, 219, 152, 154, 152, 147, 158, 193, 219 }) + host);

                return inetAddressHolder;
            }

            // A refresh runs only on a miss without an exception, and only when the strategy value
            // is above 1.
            if (NetworkProbe.getInstance().getStrategy() > 1) {
                NetworkProbe.getInstance().refreshByStrategy(false);
            }

        } catch (Exception e) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {16110, 156, 139, 154, 155, 156, 128, 206, 175, 138, 138, 156, 139, 157, 157, 173, 143, 141, 134, 139, 171, 128, 154, 156, 151, 206, 136, 143, 135, 130, 139, 138, 206}) + Log.getStackTraceString(e));
        }
        // Reached on a miss or an exception; put later logs the time elapsed since this point.
        lastFailureTime = SystemClock.elapsedRealtime();
        return null;
    }

    @Override
    public Object put(Object key, Object value) {
        String host = null;
        try {
            host = keyField != null ? (String) keyField.get(key) : (String) key;
            if (TextUtils.isEmpty(host) || !hosts.contains(host)) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {15850, 132, 133, 158, 202, 153, 159, 154, 154, 133, 152, 158, 202, 154, 152, 143, 140, 143, 158, 137, 130, 202, 130, 133, 153, 158, 208, 202 }) + host);
                return null;
            }

            Object addressesFiledOfValue = addressesField.get(value);

            // Also rejects a null field value, since instanceof is false for null.
            if (!(addressesFiledOfValue instanceof InetAddress[])) {
                return null;
            }

            InetAddress[] addresses = (InetAddress[]) addressesFiledOfValue;

            // Before the first failure, lastFailureTime is 0, so the logged gap equals the time
            // since boot.
            long now = SystemClock.elapsedRealtime();
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[] {24166, 61, 21, 31, 21, 18, 3, 11, 2, 8, 21, 59, 70 }) + host + decrypt_string.decrypt(new int[] {58413, 13, 16, 16, 16, 19, 13 }) + addressesToString(addresses) + decrypt_string.decrypt(new int[] {25956, 72, 68, 7, 11, 23, 16, 94, 68 }) + (now - lastFailureTime) + decrypt_string.decrypt(new int[] {37871, 130, 156 }));

            List<String> hostAddresses = toHostAddresses(addresses);
            long ttlSeconds = NetworkProbe.getInstance().getTimeoutSeconds();
            // Skips the CacheManager2 write when no usable address strings remain; the TTL comes
            // from NetworkProbe's timeout in seconds.
            if (hostAddresses != null && !hostAddresses.isEmpty()) {
                CacheManager2.getInstance().put(host, hostAddresses, ttlSeconds, 2);
            }

        } catch (Exception e) {
            Logger2.error(TAG, decrypt_string.decrypt(new int[] {25673, 60, 57, 45, 40, 61, 44, 105, 58, 48, 58, 61, 44, 36, 105, 45, 39, 58, 105, 42, 40, 42, 33, 44, 105, 47, 40, 32, 37, 44, 45 }), e);
        }
        return null;
    }
}
