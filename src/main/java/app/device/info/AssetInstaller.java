package app.device.info;

import android.content.Context;

import java.io.File;

/**
 * Copies the SDK's asset folder (named by the host at registration) into the app's files
 * directory, where the native library reads it.
 */
final class AssetInstaller {
    private AssetInstaller() {
    }

    static boolean copyAssets(Context context, String assetDir) {
        if (context == null || assetDir == null || assetDir.length() == 0) {
            return false;
        }
        return ServiceBootstrap.copyAssets(context, assetDir, new File(context.getFilesDir(), assetDir).getAbsolutePath());
    }
}
