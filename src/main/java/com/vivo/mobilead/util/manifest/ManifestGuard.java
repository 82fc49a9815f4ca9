/*
 * A lazily created singleton that validates the host app's setup through runChecks. The checks run
 * in a fixed order: requested permissions, then a declared activity, then an integer meta-data
 * value. Each failing check throws IllegalStateException, so the first failure stops the checks
 * after it. Apart from the singleton reference, the class holds no state.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class ManifestGuard {

    /**
     * volatile makes double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile ManifestGuard instance;

    private ManifestGuard() {
    }

    public static ManifestGuard getInstance() {
        if (instance == null) {
            synchronized (ManifestGuard.class) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance.
                if (instance == null) {
                    instance = new ManifestGuard();
                }
            }
        }
        return instance;
    }


    private void checkMetaData(Context context) {

        String tag = decrypt_string.decrypt(new int[]{60142, 171, 150, 141, 139, 158, 154, 135, 129, 128, 173, 134, 139,
                141, 133, 189, 139, 130, 136});
        boolean isANR = false;
        int meta = 0;
        try {
            // metaData is null when the app declares no meta-data, so the getInt below throws and
            // is caught like any other read failure.
            Bundle savedInstanceState = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Defaults to 0 when the key is absent or not an int, and a 0 then fails the
            // comparison below.
            meta = savedInstanceState.getInt(decrypt_string.decrypt(new int[]{61529, 47, 48, 47, 54, 6, 56, 61, 6, 47, 60, 43, 42,
                    48, 54, 55, 6, 58, 54, 61, 60}), 0);
            VADLog.i(tag, decrypt_string.decrypt(new int[]{1900, 45, 2, 8, 30, 3, 5, 8, 33, 13, 2, 5, 10, 9,
                    31, 24, 90012, 90466, 94696, 95524, 90176, 87195, 86}) + meta);
        } catch (Exception e) {
            // A failed read only logs and skips the value check instead of throwing.
            isANR = true;
            VADLog.i(tag, decrypt_string.decrypt(new int[]{20791, 118, 89, 83, 69, 88, 94, 83, 122, 86, 89, 94, 81, 82, 68,
                    67, 79389, 68039, 79673, 69448, 66941, 100, 115, 124, 74623, 79387, 66240, 82}));
        }

        // Only a successfully read meta-data value that does not match fails the check
        if (!isANR && meta != 6274) {
            // For example, a missing key gives meta 0, which is not 6274, so this logs and throws;
            // only 6274 passes.
            VADLog.i(tag, decrypt_string.decrypt(new int[]{58056, 137, 166, 172, 186, 167, 161, 172, 133, 169, 166, 161, 174,
                    173, 187, 188, 111441, 111533, 102528, 99812, 110911, 109766, 113847, 112258, 155, 140, 131, 112982,
                    95373, 102528, 99812, 110911, 109765, 104942, 228, 155, 140, 131, 102528, 99812, 110911, 73170, 254,
                    250, 255, 252}));
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{23233, 128, 175, 165, 179, 174, 168, 165,
                    140, 160, 175, 168, 167, 164, 178, 181, 68440, 68516, 75913, 81389, 67894, 70863, 66750, 69259, 146,
                    133, 138, 65887, 117892, 75913, 81389, 67894, 70860, 74215}));
        }


    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkRequiredPermissions(context);
    }

    /**
     * checkMetaData is private, so this is its only caller.
     */
    public void runChecks(Context context) {
        checkPermissions(context);
        checkActivityDeclared(context);
        checkMetaData(context);
    }


    public boolean checkActivityDeclared(Context context) {
        // Resolves a decrypted class name within the app's own package, and returns true only
        // because failure throws.
        return ManifestChecker.assertActivityResolvable(context,
                decrypt_string.decrypt(new int[]{41550, 45, 33, 35, 96, 56, 39, 56, 33, 96, 35, 33, 44, 39, 34, 43, 47,
                42, 96, 57, 43, 44, 96, 24, 39, 56, 33, 15, 10, 29, 10, 5, 25, 43, 44, 24, 39, 43, 57}));
    }
}
