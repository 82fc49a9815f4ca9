/*
 * Holds two static start-up hooks. initIfAllowed starts a ConfigChecker on a worker thread only
 * when SdkManager reports the SDK enabled and Helpers.isDynamicEnv returns false. verifyInterfaces
 * throws a RuntimeException unless the canonical names of ISdkClient and IClientPolicy equal two
 * fixed decrypted strings.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkInitializer {
    public static void initIfAllowed(Context context) {
        if (SdkManager.getInstance().getSdkEnabled() && !Helpers.isDynamicEnv()) {
            // The logged isDynamicEnv value is false here, since the guard just required it.
            LOG.i(decrypt_string.decrypt(new int[]{20940, 159, 169, 160, 170, 152, 169, 191, 184, 129, 173, 162, 173, 171, 169, 190}), decrypt_string.decrypt(new int[]{39851, 248, 206, 199, 205, 255, 206, 216, 223, 255, 202, 216, 192, 139, 216, 223, 202, 217, 223, 135, 139, 194, 216, 239, 210, 197, 202, 198, 194, 200, 150}) + Helpers.isDynamicEnv());
            // The check runs on a worker thread, so this method returns before the check finishes.
            ThreadUtils.runOnWorkerThread(new ConfigChecker(context));
        }
    }

    public static void verifyInterfaces() {
        boolean implementsClient = TextUtils.equals(decrypt_string.decrypt(new int[]{56256, 163, 175, 173, 238, 182, 169, 182, 175, 238, 181, 174, 169, 175, 174, 179, 164, 171, 238, 175, 176, 165, 174, 238, 179, 168, 161, 178, 165, 164, 238, 137, 147, 164, 171, 131, 172, 169, 165, 174, 180}), ISdkClient.class.getCanonicalName());
        boolean implementsPolicy = TextUtils.equals(decrypt_string.decrypt(new int[]{11328, 35, 47, 45, 110, 54, 41, 54, 47, 110, 53, 46, 41, 47, 46, 51, 36, 43, 110, 47, 48, 37, 46, 110, 51, 40, 33, 50, 37, 36, 110, 9, 3, 44, 41, 37, 46, 52, 16, 47, 44, 41, 35, 57}), IClientPolicy.class.getCanonicalName());
        // Either mismatch is fatal, so a build in which either interface ends up under a different
        // qualified name stops here with an exception.
        if (!implementsClient || !implementsPolicy) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{64330, 9, 38, 43, 57, 57, 106, 60, 47, 56, 35, 44, 51, 106, 47, 56, 56, 37, 56, 102, 106, 58, 38, 47, 43, 57, 47, 106, 43, 58, 58, 47, 36, 46, 106, 62, 34, 47, 106, 44, 37, 38, 38, 37, 61, 35, 36, 45, 106, 41, 37, 36, 44, 35, 45, 63, 56, 43, 62, 35, 37, 36, 106, 98, 26, 56, 37, 13, 63, 43, 56, 46, 99, 100, 106, 64, 67, 103, 33, 47, 47, 58, 106, 41, 38, 43, 57, 57, 106, 41, 37, 39, 100, 60, 35, 60, 37, 100, 63, 36, 35, 37, 36, 57, 46, 33, 100, 96, 96, 106, 49, 106, 96, 113, 106, 55, 64, 67, 103, 46, 37, 36, 62, 61, 43, 56, 36, 106, 41, 37, 39, 100, 60, 35, 60, 37, 100, 63, 36, 35, 37, 36, 57, 46, 33, 100, 96, 96, 64}));
        }
    }
}
