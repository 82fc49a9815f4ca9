/*
 * Writes an empty, time-stamped marker file into a fixed directory under the app's files dir, but
 * only when ProcessRunner is enabled. createMarkerOnce guards this with an AtomicBoolean, so only
 * the first call in the process tries to create the file. getValue reports whether that first call
 * happened, not whether the file was written.
 */
package com.ralnevan.insight.marker;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.runtime.ProcessRunner;
import com.common.decrypt_string;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StartupMarker {

    private static AtomicBoolean started = new AtomicBoolean(false);

    /**
     * markers文件只创建一次
     * @return 是否成功
     */
    public static boolean createMarkerOnce() {
        // The lock makes the check and the set one step, so two racing threads cannot both get
        // through.
        synchronized (started) {
            if (started.get()) {
                return false;
            }
            // Set before the file is made, so a failed creation is never retried through
            // createMarkerOnce.
            started.set(true);
        }
        return createMarker();
    }

    public static boolean createMarker() {
        // When disabled, returns false without creating any directory.
        if (!ProcessRunner.isEnabled()) {
            return false;
        }
        Throwable th;
        try {
            File filesDir = ApmConfig.getAppContext().getFilesDir();
            try {
                File pathFile = new File(filesDir, decrypt_string.decrypt(new int[]{
                        45361, 80, 65, 92, 88, 95, 66, 88,
                        86, 89, 69, 30, 82, 67, 80, 66,
                        89, 114, 94, 92, 92, 80, 95, 85
                }));
                // The mkdirs result is ignored; if the directory is missing, createNewFile throws
                // and false is returned.
                pathFile.mkdirs();
                try {
                    // The name is a fixed prefix plus the current milliseconds. If the file
                    // already exists, createNewFile returns false but this still returns true.
                    new File(pathFile, decrypt_string.decrypt(new int[] { 15053, 253, 146 })+System.currentTimeMillis()).createNewFile();
                    return true;
                } catch (Throwable th2) {
                    th = th2;
                    return false;
                }
            } catch (Throwable th3) {
                th = th3;
                return false;
            }
        } catch (Throwable th4) {
            th = th4;
            return false;
        }
    }

    /** Whether this process already wrote its start marker. */
    public static boolean getValue() {
        return started.get();
    }
}
