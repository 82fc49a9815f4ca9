/*
 * Keeps process-wide video settings in static fields: four I/O timeouts shared by every caller,
 * and a statistics listener. init prepares the SDK and, on older Android versions, the preload
 * manager. applyConfig overwrites the timeouts from a JSON object, and reportStats forwards to the
 * registered listener. The timeouts are public static fields, so they can also be assigned
 * directly without applyConfig's checks.
 */
package com.bykv.vk.openvk.component.video.config;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.cache.CacheManagerApi;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.api.log.SdkInitializer;
import com.bykv.vk.openvk.component.video.core.cache.preload.PreloadManager;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 应用级别配置
 */
public class VideoConfig {

    /**
     * All four timeouts start at 10, and applyConfig puts them back to 10 when a key is missing or
     * a value is negative.
     */
    public static int closeTimeout = 10;
    public static int writeTimeout = 10;
    public static int openTimeout = 10;
    public static int readTimeout = 10;

    public static void init(Context context) {
        SdkInitializer.init(context);
        // PreloadManager.getInstance() is called only below Android 6.0 (API 23); on newer
        // versions init does nothing beyond SdkInitializer.init.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PreloadManager.getInstance();
        }
    }


    public static void applyConfig(JSONObject config) {
        String tag = decrypt_string.decrypt(new int[]{12129, 44, 4, 5, 8, 0, 34, 14, 15, 7, 8, 6});
        // A null config returns before anything changes, keeping the current timeouts.
        if (config == null) return;

        try {
            // optInt returns 10 for a missing or unparsable key. A value of 0 passes both this and
            // the negative check below.
            openTimeout = config.optInt(decrypt_string.decrypt(new int[]{44830, 109, 110, 114, 127, 109, 118}), 10);
            closeTimeout = config.optInt(decrypt_string.decrypt(new int[]{56114, 64, 87, 69, 83, 64, 86}), 10);
            readTimeout = config.optInt(decrypt_string.decrypt(new int[]{12041, 107, 123, 104, 103, 109}), 10);
            writeTimeout = config.optInt(decrypt_string.decrypt(new int[]{62685, 178, 169, 181, 184, 175}), 10);
            if (openTimeout < 0) {
                openTimeout = 10;
            }
            if (closeTimeout < 0) {
                closeTimeout = 10;
            }
            if (readTimeout < 0) {
                readTimeout = 10;
            }
            if (writeTimeout < 0) {
                writeTimeout = 10;
            }

            Logger2.info(tag, decrypt_string.decrypt(new int[]{60343, 196, 199, 219, 214, 196, 223, 138}), openTimeout,
                    decrypt_string.decrypt(new int[]{40800, 76, 18, 5, 23, 1, 18, 4, 93}), closeTimeout,
                    decrypt_string.decrypt(new int[]{63388, 176, 254, 238, 253, 242, 248, 161}), readTimeout,
                    decrypt_string.decrypt(new int[]{43275, 39, 100, 127, 99, 110, 121, 54}), writeTimeout);
        } catch (Throwable e) {
            // Any failure is logged with the tag and leaves in place whichever timeouts were
            // already assigned.
            Logger2.error(tag, e.getMessage());
        }
    }

    private static CacheManagerApi statsListener;

    public static void setStatsListener(CacheManagerApi listener) {
        statsListener = listener;
    }

    /**
     * 上报统计
     */
    public static void reportStats() {
        // Without a registered listener this does nothing; with one, it calls the listener's
        // cleanup method.
        if (statsListener != null) {
            statsListener.cleanup();
        }
    }

    public static int getOpenTimeout() {
        return openTimeout;
    }

    public static int getCloseTimeout() {
        return closeTimeout;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static int getWriteTimeout() {
        return writeTimeout;
    }
}
