/*
 * Holds one crash, either captured live from a thread and throwable or restored from a saved file
 * whose name is the record id.
 */
package com.qq.e.comm.plugin.crashreport;

import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.crash.CrashConfig;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.util.UUID;

class CrashRecord {

    final String recordId;

    final String uuid;

    final Thread thread;
    final Throwable throwable;
    final StackTraceElement[] stackTrace;

    final long timestamp;
    final long uptime;

    final boolean onMainThread;

    File file;
    byte[] payload;

    /**
     * Expects recordId as a timestamp, a '-', then the uuid. Because only the first '-' splits,
     * "123-ab-cd" gives timestamp 123 and uuid "ab-cd". With no '-', indexOf returns -1 and
     * substring(0, -1) throws. Thread, throwable and trace stay null, which the uploader uses to
     * tell restored records apart.
     */
    public CrashRecord(String recordId, File file) {
        this.recordId = recordId;
        int e = recordId.indexOf('-');
        this.uuid = recordId.substring(e + 1);

        this.thread = null;
        this.throwable = null;
        this.stackTrace = null;

        this.timestamp = Long.parseLong(recordId.substring(0, e));
        this.uptime = 0;

        this.file = file;
        this.payload = FileUtils2.readBytes(file);
        this.onMainThread = false;
    }

    public CrashRecord(Thread thread, Throwable throwable) {
        this.uuid = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
        this.recordId = this.timestamp + decrypt_string.decrypt(new int[]{44445,176}) + this.uuid;
        // Milliseconds between the configured start time and the crash.
        this.uptime = this.timestamp - CrashConfig.getStartTime();
        this.thread = thread;
        this.throwable = throwable;
        this.stackTrace = throwable.getStackTrace();
        this.onMainThread = (thread == Looper.getMainLooper().getThread());
    }
}
