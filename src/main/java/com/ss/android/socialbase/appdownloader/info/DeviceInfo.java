/*
 * Builds one user-agent string at class load from Build fields. The release version is appended
 * twice. The model is added only when the codename equals a fixed string, and the build id is
 * added when present. Each of these parts is skipped when its field is empty.
 */
package com.ss.android.socialbase.appdownloader.info;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

public class DeviceInfo {
    /**
     * Computed once in the static block when the class is first used.
     */
    public static final String userAgent;

    // Built once from the release, model and build id of the device
    static {
        StringBuilder stringBuilder = new StringBuilder();
        // Empty fields drop their parts, so a device with no release and no id gets only the fixed
        // pieces.
        boolean isAndroidRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean isAndroidBuild = !TextUtils.isEmpty(Build.ID);
        // The model is used only when the codename equals a fixed string and the model is
        // non-empty.
        boolean isDevelopmentVersion = decrypt_string.decrypt(new int[]{38305, 243, 228, 237}).equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        stringBuilder.append(decrypt_string.decrypt(new int[]{58888, 73, 120, 120, 76, 103, 127, 102, 100, 103, 105, 108, 109, 122}));
        if (isAndroidRelease) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{7366, 233})).append(Build.VERSION.RELEASE);
        }
        stringBuilder.append(decrypt_string.decrypt(new int[]{22012, 220, 212, 176, 149, 146, 137, 132, 199, 220, 169, 199, 220, 189, 146, 152, 142, 147, 149, 152}));
        // The same separator goes before the release and before the model.
        String separator = decrypt_string.decrypt(new int[]{60182, 54});
        if (isAndroidRelease) {
            stringBuilder.append(separator).append(Build.VERSION.RELEASE);
        }
        // The inner segment is opened only when a model or a build id will follow it.
        if (isDevelopmentVersion || isAndroidBuild) {
            stringBuilder.append(decrypt_string.decrypt(new int[]{26888, 51}));
            if (isDevelopmentVersion) {
                stringBuilder.append(separator).append(Build.MODEL);
            }
            if (isAndroidBuild) {
                stringBuilder.append(decrypt_string.decrypt(new int[]{23033, 217, 187, 140, 144, 149, 157, 214})).append(Build.ID);
            }
        }
        stringBuilder.append(decrypt_string.decrypt(new int[]{41264, 25}));
        userAgent = stringBuilder.toString();
    }
}
