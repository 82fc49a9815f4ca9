/*
 * Picks a vendor-specific AsyncSource from the lowercased Build.MANUFACTURER and exposes its value
 * through getVendorValue with a fixed wait limit. Separately, it reads integer extras from a
 * sticky system broadcast into a map. The constructor checks the manufacturer against eleven
 * substrings in a fixed order, and the first hit decides the source. With a null context or no
 * hit, provider stays null and getVendorValue returns a fixed fallback string. getStickyExtras is
 * static and takes its context from ContextHolder rather than from the instance.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.context.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoFetcher {
    private Context context;
    private AsyncSource provider;

    /**
     * Wait limit handed to getWithTimeout by getVendorValue, shared by every instance.
     */
    private static final long timeoutMillis = 150L;

    public DeviceInfoFetcher(Context context) {
        this.context = context;
        AsyncSource source;
        // A null context skips the manufacturer check, so provider is left null.
        if (context != null) {
            // Lowercasing first makes the substring checks ignore case. Branch order matters when
            // a manufacturer string contains more than one of the substrings, because only the
            // first match is used.
            String maker = Build.MANUFACTURER.toLowerCase();
            if (maker.contains(decrypt_string.decrypt(new int[]{44892, 61, 47, 41, 47}))) {
                source = new ServiceSource(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{53626, 18, 15, 27, 13, 31, 19}))) {
                source = new OemProviderB(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{12180, 248, 241, 250, 251, 226, 251}))) {
                source = new OemProviderC(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{33782, 155, 147, 159, 140, 131}))) {
                source = new ProviderSource(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{10290, 92, 71, 80, 91, 83}))) {
                source = new BundleSource(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{50938, 149, 148, 159, 138, 150, 143, 137}))) {
                source = new OemProviderF(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{34632, 39, 56, 56, 39}))) {
                source = new OemProviderG(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{14234, 233, 251, 247, 233, 239, 244, 253}))) {
                source = new OemProviderH(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{22044, 106, 117, 106, 115}))) {
                source = new ContentResolverSource(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{40780, 52, 37, 45, 35, 33, 37}))) {
                source = new ReflectiveSource(context);
            } else if (maker.contains(decrypt_string.decrypt(new int[]{21155, 217, 215, 198}))) {
                source = new ServiceBinderSource(context);
            } else {
                source = null;
            }
        } else {
            source = null;
        }
        this.provider = source;
    }

    /**
     * Sets neither field, so getVendorValue on such an instance always returns the fallback
     * string.
     */
    public DeviceInfoFetcher() {

    }

    /**
     * Runs the same ordered match as the constructor, but returns a new source on each call
     * instead of storing it. A null context gives null.
     */
    private AsyncSource createProvider() {
        if (context == null) {
            return null;
        }

        String maker = Build.MANUFACTURER.toLowerCase();
        if (maker.contains(decrypt_string.decrypt(new int[]{45550, 143, 157, 155, 157}))) {
            return new ServiceSource(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{20141, 197, 216, 204, 218, 200, 196}))) {
            return new OemProviderB(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{22437, 201, 192, 203, 202, 211, 202}))) {
            return new OemProviderC(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{45650, 63, 55, 59, 40, 39}))) {
            return new ProviderSource(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{37124, 106, 113, 102, 109, 101}))) {
            return new BundleSource(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{8933, 138, 139, 128, 149, 137, 144, 150}))) {
            return new OemProviderF(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{46931, 60, 35, 35, 60}))) {
            return new OemProviderG(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{16172, 95, 77, 65, 95, 89, 66, 75}))) {
            return new OemProviderH(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{62600, 254, 225, 254, 231}))) {
            return new ContentResolverSource(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{13533, 165, 180, 188, 178, 176, 180}))) {
            return new ReflectiveSource(context);
        } else if (maker.contains(decrypt_string.decrypt(new int[]{13373, 71, 73, 88}))) {
            return new ServiceBinderSource(context);
        } else {
            return null;
        }
    }

    /**
     * Builds a map of up to five integers read from the current sticky broadcast for one fixed
     * action. The first three extras are stored under the same keys they are read with, while the
     * last two are stored under separate map keys. A missing extra reads as 0, except the third,
     * which defaults to 100.
     */
    public static Map<String, Integer> getStickyExtras() {
        String thirdKey = decrypt_string.decrypt(new int[]{27537, 226, 242, 240, 253, 244});
        String secondKey = decrypt_string.decrypt(new int[]{41995, 103, 110, 125, 110, 103});
        String firstKey = decrypt_string.decrypt(new int[]{8508, 79, 72, 93, 72, 73, 79});
        String fourthExtraKey = decrypt_string.decrypt(new int[]{60520, 28, 13, 5, 24, 13, 26, 9, 28, 29, 26, 13});
        String fifthExtraKey = decrypt_string.decrypt(new int[]{34442, 252, 229, 230, 254, 235, 237, 239});
        String fourthMapKey = decrypt_string.decrypt(new int[]{10853, 17, 0, 8, 21});
        String fifthMapKey = decrypt_string.decrypt(new int[]{15565, 187, 162, 161});

        Map<String, Integer> extras = new HashMap<String, Integer>();
        int fifthValue = 0;
        int fourthValue = 0;
        int firstValue = 0;
        int secondValue = 0;
        int thirdValue = 100;
        // No application context in ContextHolder means an empty map.
        Context applicationContext = ContextHolder.context;

        if (applicationContext == null) {
            return extras;
        }

        Intent stickyIntent;
        try {
            // A null receiver only returns the current sticky broadcast
            stickyIntent = applicationContext.registerReceiver(null,
                    new IntentFilter(decrypt_string.decrypt(new int[]{52377, 248, 247, 253, 235, 246, 240, 253, 183, 240, 247, 237, 252, 247, 237, 183, 248, 250, 237, 240, 246, 247, 183, 219, 216, 205, 205, 220, 203, 192, 198, 218, 209, 216, 215, 222, 220, 221})));

            // When no sticky broadcast exists for the action, the map comes back empty.
            if (stickyIntent == null) {
                return extras;
            }
            firstValue = stickyIntent.getIntExtra(firstKey, 0);
            secondValue = stickyIntent.getIntExtra(secondKey, 0);
            thirdValue = stickyIntent.getIntExtra(thirdKey, 100);
        } catch (Exception e) {
            return extras;
        }

        // Each later step has its own catch, so a failure returns only what was put before it. The
        // first three entries are added together, and only after the fifth extra is read. For
        // example, if reading the fourth extra throws, the map is empty. If putting the fifth
        // entry throws, the map holds four entries.
        try {
            fourthValue = stickyIntent.getIntExtra(fourthExtraKey, 0);
        } catch (Exception e) {
            return extras;
        }

        try {
            fifthValue = stickyIntent.getIntExtra(fifthExtraKey, 0);
            extras.put(firstKey, firstValue);
            extras.put(secondKey, secondValue);
            extras.put(thirdKey, thirdValue);
        } catch (Exception e) {
            return extras;
        }

        try {
            extras.put(fourthMapKey, fourthValue);
        } catch (Exception e) {
            return extras;
        }

        try {
            extras.put(fifthMapKey, fifthValue);
        } catch (Exception e) {
        }
        return extras;
    }

    /**
     * Without a provider, the fallback string comes back at once with no wait. Otherwise the value
     * comes from the source under the fixed limit, and AsyncSource decides what a timeout returns.
     */
    public final String getVendorValue() {
        if (provider == null) {
            return decrypt_string.decrypt(new int[]{64877});
        }
        return provider.getWithTimeout(timeoutMillis);
    }
}
